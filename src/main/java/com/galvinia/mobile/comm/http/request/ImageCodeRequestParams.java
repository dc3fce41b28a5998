/*
 * Image-code request; codeKey defaults to the creation time in milliseconds, as text.
 */
package com.galvinia.mobile.comm.http.request;

public class ImageCodeRequestParams {
  public String codeKey = String.valueOf(System.currentTimeMillis());
  public int type;
  public String account;
}
