/*
 * Holds one work entry of a resume, linked by resumeId. Company size, company industry and job
 * title each keep a code or id next to a display name, and the dates are strings.
 */
package com.galvinia.mobile.entity.recruitment;

/**
 * 招聘工作
 */
public class RecruitmentWork {

  public String id;

  public String resumeId;

  public String jobTitleId;

  public String jobTitle;

  public String companyName;

  public String companySizeName;

  public String companySize;

  public String companyIndustryNames;

  public String companyIndustry;

  public String jobDescribe;

  public String startDate;

  public String endDate;

  public String dateStr;

  public String sid;

}
