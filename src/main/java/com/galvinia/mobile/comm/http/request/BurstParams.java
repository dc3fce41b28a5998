/*
 * Report body carrying contact details, position, text content and a list of image resource ids.
 */
package com.galvinia.mobile.comm.http.request;

import java.util.List;

public class BurstParams {

  public String mobile;
  public String name;
  public String company;
  public String position;
  public String content;
  public List<String> imageResIds;

}
