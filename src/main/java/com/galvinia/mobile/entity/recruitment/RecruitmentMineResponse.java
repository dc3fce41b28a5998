/*
 * Bundles a resume record with its expectations and with lists of work, education, project, tag,
 * portfolio and skill entries. Each entry type in those lists carries a resumeId.
 */
package com.galvinia.mobile.entity.recruitment;

import java.util.List;

/**
 * 招聘 我的简历
 */
public class RecruitmentMineResponse {
    
    public RecruitmentDetail resume;
    
    public RecruitmentIntension resumeIntension;
    
    public List<RecruitmentWork> resumeWorks;
    
    public List<RecruitmentEducation> resumeEducations;
    
    public List<RecruitmentProject> resumeProjects;
    
    public List<RecruitmentTag> resumeTags;
    
    public List<RecruitmentComposition> resumeCompositions;
    
    public List<RecruitmentSkill> resumeSkills;
    
    /** 简历完成度 */
    public String ratio;
    
    public String loginTime;
    
}
