package com.galvinia.mobile.comm.http.request;

import app.comment.loader.PagedListController;

/**
 * Paging fields come from PageParams; liveId selects whose comments are listed.
 */
public class LiveCommentListParams extends PagedListController.PageParams {
  public String liveId;

  public LiveCommentListParams(String liveId) {
    this.liveId = liveId;
  }
}
