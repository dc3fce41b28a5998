/*
 * Binds a row with no image: the styled title, the category name with a click listener on it, and
 * the publish time formatted relative to the server's current time. data must be set before bind.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;

import app.common.StringUtils;

public class NOImageVH extends VHNewsBase implements View.OnClickListener {

    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_type)
    TextView tvNewsType;
    @BindView(R.id.tv_news_total)
    public TextView tvNewsTotal;


    public NOImageVH(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void bind() {
        super.bind();
        tvNewsTitle.setText(StringUtils.fromHtml(data.getStyleTitle()));
        // Unlike CategoryNewsListVH, there is no null check here, so data.category must be
        // non-null.
        tvNewsType.setText(data.category.name);
        tvNewsType.setOnClickListener(this);
        // The publish time is formatted relative to the server's current time.
        tvNewsTotal.setText(data.getFormatPublishTimes(formatter.getServerCurrentTime()));
    }

    @Override
    public void onClick(View view) {

    }
}
