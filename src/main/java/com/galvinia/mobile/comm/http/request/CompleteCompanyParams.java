/*
 * Contact details (name, mobile, email and position) sent to complete a company record.
 */
package com.galvinia.mobile.comm.http.request;

public class CompleteCompanyParams {
  public String name;
  public String mobile;
  public String email;
  public String position;
}
