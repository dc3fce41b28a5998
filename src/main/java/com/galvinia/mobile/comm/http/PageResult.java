/*
 * Holds one page of items in content; paged endpoints return it inside Response.
 */
package com.galvinia.mobile.comm.http;

import java.util.List;

public class PageResult<T> {

  public List<T> content;

}
