/*
 * Holds one project entry of a resume, linked by resumeId, with its name, duty, description and
 * string dates.
 */
package com.galvinia.mobile.entity.recruitment;

/**
 * 招聘 项目
 */
public class RecruitmentProject {

  public String id;

  public String resumeId;

  public String projectName;

  public String projectDuty;

  public String projectDescribe;

  public String startDate;

  public String endDate;

  public String sid;

  public String dateStr;

}
