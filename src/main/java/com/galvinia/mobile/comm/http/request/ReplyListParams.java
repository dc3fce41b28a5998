/*
 * Paging parameters for the replies to one comment, identified by commentId.
 */
package com.galvinia.mobile.comm.http.request;

import app.comment.loader.PagedListController;

public class ReplyListParams extends PagedListController.PageParams {
  public String commentId;

  public ReplyListParams(String commentId) {
    this.commentId = commentId;
  }
}
