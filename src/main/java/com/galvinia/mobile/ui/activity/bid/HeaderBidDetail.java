/*
 * Declares a header view model over a NewsEntity, whose only constructor is protected and passes a
 * null context to the base class.
 */
package com.galvinia.mobile.ui.activity.bid;

import com.galvinia.mobile.entity.news.NewsEntity;

import app.viewmodel.BaseViewModel;

public class HeaderBidDetail extends BaseViewModel<NewsEntity> {

  protected HeaderBidDetail() {
    super(null);
  }

  @Override
  protected int getLayoutId() {
    throw new AbstractMethodError();
  }

}
