/*
 * Holds one portfolio item of a resume, linked by resumeId, with a name, a description, a cover
 * image and a list of image strings.
 */
package com.galvinia.mobile.entity.recruitment;

import java.util.List;

/**
 * 招聘作品库
 */
public class RecruitmentComposition {

  public String id;

  public String resumeId;

  public String compositionName;

  public String compositionDescribe;

  public String finishTime;

  public String coverImg;

  public List<String> images;

}
