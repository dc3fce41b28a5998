/*
 * Holds one education entry of a resume, linked by resumeId; degree has a paired degreeName, and
 * the dates are kept as strings beside a separate dateStr.
 */
package com.galvinia.mobile.entity.recruitment;

/**
 * 招聘教育
 */
public class RecruitmentEducation {

  public String id;

  public String resumeId;

  public String degree;
  public String degreeName;

  public String schoolName;

  public String specialty;

  public String educationDescribe;

  public String startDate;

  public String endDate;

  public String sid;

  public String dateStr;

}
