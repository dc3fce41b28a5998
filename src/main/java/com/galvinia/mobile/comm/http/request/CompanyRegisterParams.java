/*
 * Company registration body: company name, phone, account and password, plus a code and its key.
 */
package com.galvinia.mobile.comm.http.request;

public class CompanyRegisterParams {

  public String companyName;
  public String tel;
  public String account;
  public String password;

  public String codeKey;
  public String code;

}
