/*
 * Holds one tag string of a resume, linked by resumeId, with its creation time.
 */
package com.galvinia.mobile.entity.recruitment;

/**
 * 招聘 自我评价
 */
public class RecruitmentTag {

  public String id;

  public String resumeId;

  public String tag;

  public String createTime;

}
