/*
 * Holder type for live list items with no views and no bind override. Its protected constructor
 * passes a null view and a null context upward.
 */
package com.galvinia.mobile.ui.adapter.news;

import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;

import app.gallery.BaseViewHolder;

public class VHNewsLiveStaggered extends BaseViewHolder<ActivityNewsLive.ListItem> {
    protected VHNewsLiveStaggered() {
        super(null, null);
    }
}
