/*
 * Comment on a questionnaire resource, with text and image ids, all set through the constructor.
 */
package com.galvinia.mobile.comm.http.request;

import java.util.List;

public class QuestionnaireCommentParams {
  public String resourceId;
  public String intro;
  public List<String> imageIds;

  /**
   * Stores the caller's list reference, so later changes to that list show here.
   */
  public QuestionnaireCommentParams(String resourceId, String intro, List<String> imageIds) {
    this.resourceId = resourceId;
    this.intro = intro;
    this.imageIds = imageIds;
  }
}
