/*
 * Numbers message-code purposes from 1 to 5; getType returns the number to place in request
 * fields.
 */
package com.galvinia.mobile.comm.http.request;

public enum MsgType {
  LOGIN(1), REGISTER(2), FORGET(3), BIND_PHONE(4), BIND_ACCOUNT(5);

  int type;

  MsgType(int type) {
    this.type = type;
  }


  public int getType() {
    return this.type;
  }
}
