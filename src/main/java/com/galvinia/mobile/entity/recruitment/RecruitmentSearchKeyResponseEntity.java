/*
 * Holds the hot search keywords as plain strings, together with a list of hot jobs.
 */
package com.galvinia.mobile.entity.recruitment;

import com.galvinia.mobile.entity.news.JobInfoEntity;

import java.util.List;

public class RecruitmentSearchKeyResponseEntity {

  public List<String> hotKeywords;

  public List<JobInfoEntity> hotJobs;
}
