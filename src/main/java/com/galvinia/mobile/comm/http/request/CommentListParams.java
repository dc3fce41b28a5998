/*
 * Paging parameters for a comment list, extended with the id of the subject whose comments are
 * wanted.
 */
package com.galvinia.mobile.comm.http.request;

import app.comment.loader.PagedListController;

public class CommentListParams extends PagedListController.PageParams {
  public String subjectId;

  public CommentListParams(String subjectId) {
    this.subjectId = subjectId;
  }
}
