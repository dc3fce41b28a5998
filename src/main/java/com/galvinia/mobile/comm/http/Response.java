/*
 * Generic envelope for server replies: payload in data or list, alongside code, status and
 * message.
 */
package com.galvinia.mobile.comm.http;

import java.util.List;

public class Response<T> {

  public List<T> list;
  public T data;
  public String code;
  public int status;
  public String message;
  public long responseTime;

}
