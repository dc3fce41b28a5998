/*
 * Shows the title and summary of the live item's detail. Tapping the detail view opens an in-app
 * web page for that item; the views and the click come from VHNewsLiveDescription_ViewBinding.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;

import app.gallery.BaseViewHolder;

public class VHNewsLiveDescription extends BaseViewHolder<ActivityNewsLive.ListItem> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    public VHNewsLiveDescription(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * The page address is a fixed base with data.detail.id and a from=detail query appended. The
     * context must be an Activity for the cast.
     */
    @OnClick(R.id.tv_detail)
    public void onClickDetail() {
        H5Activity.start((Activity)context,
                "https://www.newsportal.example/live/#/live/foreshow/" + data.detail.id + "?from=detail");
    }

    @Override
    public void bind() {
        int style = data.detail.showType;
        // The title comes from getStyleTitle on the detail rather than from a plain field.
        tvTitle.setText(data.detail.getStyleTitle());
        tvDesc.setText(data.detail.summary);
    }
}
