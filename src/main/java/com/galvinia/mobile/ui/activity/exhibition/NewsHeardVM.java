/*
 * Shows one header image from a URL string. An empty string shows the large placeholder drawable,
 * and anything else is loaded into topIv through ImageLoader with the model's glideRequest.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.galvinia.mobile.R;

import app.image.ImageLoader;

import app.viewmodel.BaseViewModel;

public class NewsHeardVM extends BaseViewModel<String> {
    @BindView(R.id.top_iv)
    ImageView topIv;


    public NewsHeardVM(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_heard_vm;
    }

    @Override
    public void bindData() {

        // The early return means ImageLoader is never called with an empty URL.
        if (TextUtils.isEmpty(data)) {
            topIv.setImageResource(R.drawable.bg_placeholder_large);
            return;
        }

        ImageLoader.loadUrl(glideRequest, topIv, data);
    }
}
