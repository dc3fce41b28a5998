/*
 * Holds one hot keyword entry with its image, position, link and type strings.
 */
package com.galvinia.mobile.entity.recruitment;

public class RecruitmentHotKeywords {

  public String keyword;
  public String image;
  public String position;
  public String href;
  public String type;
  
}
