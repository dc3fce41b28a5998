package com.galvinia.mobile.comm.http.request;

/**
 * Maps each image-code purpose to an int code from 0 to 2, read through getType.
 */
public enum ImageCodeType{

  REFRESH(0), LOGIN(1), GET_MSG_CODE(2);

  int type;

  ImageCodeType(int type) {
    this.type = type;
  }


  public int getType() {
    return this.type;
  }
}
