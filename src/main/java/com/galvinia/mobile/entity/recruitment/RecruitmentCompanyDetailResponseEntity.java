/*
 * Holds a company detail page response: company info, contacts, tags, brands, images, addresses,
 * courses and departments. It also records which kind of data and which kind of job it carries.
 */
package com.galvinia.mobile.entity.recruitment;

import com.galvinia.mobile.entity.common.AddressEntity;
import com.galvinia.mobile.entity.common.ShareResponseEntity;
import com.galvinia.mobile.entity.mine.CompanyInfoEntity;

import java.util.List;

public class RecruitmentCompanyDetailResponseEntity {

  /**
   * dataType takes DATA_DETAIL or DATA_JOBS, and jobType takes JOB_NORMAL or JOB_BAOPO.
   */
  public static int DATA_DETAIL = 1;
  public static int DATA_JOBS = 2;

  public static int JOB_NORMAL = 1;
  public static int JOB_BAOPO = 2;

  public int bgRandom;
  public CompanyInfoEntity company;
  public JobManagerEntity companyLinkman;
  public String jobCount;
  public String processRate;// 成功率
  public String processTime;// 平均处理时效
  public List<CompanyTagEntity> companyTags;
  public List<CompanyTagEntity> companyBrands;
  public List<CompanyImageEntity> companyImages;
  public List<AddressEntity> companyAddresses;
  public List<JobManagerEntity> companyManagers;
  public List<CompanyCoursesEntity> companyCourses;
  public List<CompanyDepartment> departments;
  /**
   * The defaults are read from the static fields when each instance is created, so later changes
   * to those static fields do not affect instances that already exist.
   */
  public int jobType = JOB_NORMAL;
  public String baopoJobCount;
  public String selectedDepartmentId;
  public int dataType = DATA_DETAIL;
  public String loginTimeStr;
  public boolean login;
  public ShareResponseEntity share;
}
