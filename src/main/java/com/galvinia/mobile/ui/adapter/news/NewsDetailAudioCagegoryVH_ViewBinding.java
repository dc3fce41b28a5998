/*
 * Copies four views of a NewsDetailAudioCagegoryVH from source into its fields and routes taps on
 * tv_booking to onClickBooking. unbind() undoes both and may run only once.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

/**
 * Binds the views and the subscribe click of NewsDetailAudioCagegoryVH. Every view is required.
 */
public class NewsDetailAudioCagegoryVH_ViewBinding implements Unbinder {
    private NewsDetailAudioCagegoryVH target;

    /**
     * Kept apart from target.tvBooking, which unbind() nulls first, so the listener can still be
     * removed.
     */
    private View viewTvBooking;

    public NewsDetailAudioCagegoryVH_ViewBinding(final NewsDetailAudioCagegoryVH target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tVDescription = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tVDescription'", TextView.class);
        View view;
        // One lookup serves both the field and the click, and its description names both in any
        // not-found error.
        view = Utils.findRequiredView(source, R.id.tv_booking, "field 'tvBooking' and method 'onClickBooking'");
        target.tvBooking = Utils.castView(view, R.id.tv_booking, "field 'tvBooking'", TextView.class);
        viewTvBooking = view;
        // Repeat taps in quick succession are dropped by DebouncingOnClickListener before doClick
        // is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBooking(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewsDetailAudioCagegoryVH target = this.target;
        // Clearing target marks the binding spent, so a second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tvTitle = null;
        target.tvBooking = null;
        target.tVDescription = null;

        viewTvBooking.setOnClickListener(null);
        viewTvBooking = null;
    }
}
