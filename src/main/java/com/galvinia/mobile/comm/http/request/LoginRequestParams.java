/*
 * Login body: account and password, plus a verification code and its key.
 */
package com.galvinia.mobile.comm.http.request;

public class LoginRequestParams {
  public String account;
  public String password;
  public String code;
  public String codeKey;
}
