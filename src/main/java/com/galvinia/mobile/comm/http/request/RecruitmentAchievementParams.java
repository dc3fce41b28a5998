/*
 * Body for submitting a work: its details go in composition and its images in imgs, both created
 * non-null.
 */
package com.galvinia.mobile.comm.http.request;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentAchievementParams {

  /**
   * The nested class is not static, so an instance needs an enclosing one, which this initializer
   * supplies.
   */
  public RecruitmentAchievementComposition composition = new RecruitmentAchievementComposition();
  public List<String> imgs = new ArrayList<>();

  //作品
  public class RecruitmentAchievementComposition {

    //作品id
    public String id;
    //作品名称
    public String compositionName;
    //作品其余
    public String compositionDescribe;
    //作品封面
    public String coverImg;
    //完成日期
    public String finishTime;

  }

}
