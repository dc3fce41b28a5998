/*
 * Describes an uploaded file: id, name, URL, suffix, size and dimensions, all held as strings.
 */
package com.galvinia.mobile.comm.http.response;

@SuppressWarnings("unused")
public class UploadImgResponse {

  public String dataRatio;
  public String fileSize;
  public String fileUrl;
  public String height;
  public String id;
  public String name;
  public String suffix;
  public String width;

}
