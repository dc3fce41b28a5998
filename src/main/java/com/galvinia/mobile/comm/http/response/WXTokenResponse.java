/*
 * Token reply holding openid and access_token, with errmsg for a failed request.
 */
package com.galvinia.mobile.comm.http.response;

public class WXTokenResponse {

  public String openid;
  public String access_token;
  public String errmsg;

}
