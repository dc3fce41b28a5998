/*
 * Pairs a job subscription id with one page of JobInfoEntity results wrapped in PageResult.
 */
package com.galvinia.mobile.entity.mine;

import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.entity.news.JobInfoEntity;

/**
 * 职位订阅返回实体
 */
public class BookingJobsResponse {
    /**职位订阅id*/
    public String subscribeId;
    public PageResult<JobInfoEntity> pageResult;
}
