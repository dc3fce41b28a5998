/*
 * Binds a row showing the first cover image or a large placeholder, the styled title and the
 * liveTimes text. Unlike the other holders shown, bind does not call super.bind().
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;

import app.common.CollectionUtils;
import app.common.StringUtils;
import app.image.ImageLoader;

public class LiveNewsVH extends VHNewsBase{
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;

    public LiveNewsVH(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        // Only the first cover is used; with no covers the large placeholder is loaded.
        if (CollectionUtils.isNotEmpty(data.covers)) {
            ImageLoader.loadUrl(glideRequest, iv, data.covers.get(0).fileUrl);
        } else {
            ImageLoader.loadPlaceholderLarge(context, iv);
        }
        tvTitle.setText(StringUtils.fromHtml(data.getStyleTitle()));
        tvDate.setText(data.liveTimes);
    }
}
