/*
 * Holds a resume's personal record as public strings. Several coded values are paired with a
 * display field, such as degree and degreeName, sex and sexName, and nowCity and nowCityName. open
 * is the only primitive flag, so it reads false until it is set.
 */
package com.galvinia.mobile.entity.recruitment;

public class RecruitmentDetail {
  public String sid;
  public String loginTime;
  public String sn;
  public String name;
  public String age;
  public String height;
  public String degree;
  public String degreeName;
  public String nowCity;
  public String nowCityName;
  public String lastCompany;
  public String lastPosition;
  public String selfInfo;
  public String email;
  public String mobile;
  public String qq;
  public String headimg;
  public String workDate;
  public String emailStatus;
  public String mobileStatus;
  public String userId;
  public String id;
  public String type;
  public String marriage;
  public String marriageName;
  public String sex;
  public String sexName;
  public String birthday;
  public String birthCity;
  public String birthCityName;
  public String workYear;
  public String title;
  public boolean open;
  public String selfDescribe;

}
