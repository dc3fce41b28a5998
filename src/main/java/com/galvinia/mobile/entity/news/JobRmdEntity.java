/*
 * Groups recommended JobInfoEntity postings under one company, with the city, industry, company id
 * and name, and an ImageEntity logo.
 */
package com.galvinia.mobile.entity.news;

import java.util.List;

public class JobRmdEntity {
    /**
     * 城市
     */
    public String city;
    /**
     * 行业
     */
    public String industry;
    /**
     * 公司id
     */
    public String companyId;
    /**
     * 公司名
     */
    public String companyName;
    /**
     * 公司logo,这个预留
     */
    public ImageEntity logo;
    /**
     * 推荐的职位列表
     */
    public List<JobInfoEntity> jobs;
}
