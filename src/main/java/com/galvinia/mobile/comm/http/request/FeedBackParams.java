/*
 * Feedback body with text, contact details and image ids; source defaults to "12".
 */
package com.galvinia.mobile.comm.http.request;

import java.util.List;

public class FeedBackParams {

  public String content;

  public String mobile;

  public String email;

  public List<String> imageResIds;

  public String source = "12";
}
