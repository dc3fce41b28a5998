/*
 * Holds a job detail response: the job, its company, similar jobs, share data and publisher. The
 * collected, login and applyed flags are primitives, so they read false until set.
 */
package com.galvinia.mobile.entity.recruitment;

import com.galvinia.mobile.entity.common.ShareResponseEntity;
import com.galvinia.mobile.entity.mine.CompanyInfoEntity;
import com.galvinia.mobile.entity.news.JobInfoEntity;

import java.util.List;

public class RecruitmentJobDetailResponseEntity {
    public JobInfoEntity job;
    public CompanyInfoEntity company;
    public List<JobInfoEntity> similarJobs;
    public ShareResponseEntity share;
    public boolean collected;
    public boolean login;
    public boolean applyed;
    public JobManagerEntity publisher;
}
