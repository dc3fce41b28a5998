/*
 * Header row that writes the photo group's timerShaftTimes text into its date view. It reads
 * data.photo, so items bound here must carry a photo group.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;

import app.gallery.BaseViewHolder;

public class VHNewsLiveTitlePhoto extends BaseViewHolder<ActivityNewsLive.ListItem> {
    @BindView(R.id.tv_date)
    TextView tvDate;

    public VHNewsLiveTitlePhoto(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        tvDate.setText(data.photo.timerShaftTimes);
    }
}
