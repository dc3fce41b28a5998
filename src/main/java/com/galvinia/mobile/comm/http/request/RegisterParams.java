/*
 * Account registration by mobile number, SMS code and password.
 */
package com.galvinia.mobile.comm.http.request;

public class RegisterParams {

  public String mobile;

  public String smsCode;

  public String password;

}
