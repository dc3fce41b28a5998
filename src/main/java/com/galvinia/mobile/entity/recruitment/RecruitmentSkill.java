/*
 * Holds one skill entry of a resume, linked by resumeId, with a level code and a level name.
 */
package com.galvinia.mobile.entity.recruitment;

/**
 * 招聘技能
 */
public class RecruitmentSkill {

  public String id;

  public String resumeId;

  public String skillName;

  public String level;

  public String levelName;

  public String sid;

  public String createTime;

}
