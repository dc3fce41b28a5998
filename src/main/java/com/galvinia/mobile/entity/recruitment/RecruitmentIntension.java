/*
 * Holds a resume's job expectations. Coded fields such as city, industry and position have
 * separate name fields, and salary has a minimum, a maximum and a negotiable flag.
 */
package com.galvinia.mobile.entity.recruitment;

/**
 * 招聘 期望
 */
public class RecruitmentIntension {

  public String nowStatusStr;

  public String salaryMin;

  public String nowStatus;

  public String positionTitle;

  public String industryNames;

  public String salary;

  public String industry;

  public String id;

  public String city;

  public boolean salaryNegotiable;

  public String salaryMax;

  public String positionNames;

  public String resumeId;

  public String position;

  public String sid;

  public String cityNames;
}
