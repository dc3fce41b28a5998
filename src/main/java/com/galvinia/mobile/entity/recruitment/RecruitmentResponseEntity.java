/*
 * Holds recruitment home page data; dataType says which kind of page it is, using TYPE_NORMAL or
 * TYPE_SALARY.
 */
package com.galvinia.mobile.entity.recruitment;

import com.galvinia.mobile.entity.common.BannerEntity;
import com.galvinia.mobile.entity.news.JobInfoEntity;

import java.util.List;

public class RecruitmentResponseEntity {

  /** 招聘首页轮播图 */
  public List<BannerEntity> banners;

  /**
   * These are String values, so compare them with dataType using equals, not ==.
   */
  public static final String TYPE_NORMAL = "1";
  public static final String TYPE_SALARY = "2";

  /** 1 普通首页 2 高薪珍藏 */
  public String dataType;

  /** 最热职位 */
  public List<JobInfoEntity> hotJobs;

  /** 猎头代招 */
  public List<JobInfoEntity> hunterJobs;

  /** 高薪珍藏列表 */
  public List<JobInfoEntity> highSalaryJobs;

  public String hunterJobUrl;

}
