/*
 * Requests a message code for mobile, with smsType plus a code and its key.
 */
package com.galvinia.mobile.comm.http.request;

public class SendMsgParams {
  public String mobile;
  public int smsType;
  public String codeKey;
  public String code;
}
