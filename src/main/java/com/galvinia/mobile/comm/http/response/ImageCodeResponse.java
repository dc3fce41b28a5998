/*
 * Image-code reply: the image, its key, and whether a code is needed.
 */
package com.galvinia.mobile.comm.http.response;

public class ImageCodeResponse {

  public String codeImg;
  public String codeKey;
  public boolean need;
}
