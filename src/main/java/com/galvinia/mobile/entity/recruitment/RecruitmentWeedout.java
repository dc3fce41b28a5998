/*
 * Holds one rejection record: the company name, a note and the creation time, as strings.
 */
package com.galvinia.mobile.entity.recruitment;

/**
 * 招聘 淘汰记录
 */
public class RecruitmentWeedout {

  public String companyName;

  public String intro;

  public String createTime;

}
