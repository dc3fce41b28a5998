/*
 * Finds the pager, face container, index text and header layouts of an ActivityNewsLivePreview in
 * a source view and writes them into the activity's fields. Taps on iv_collapse, iv_expanded and
 * tv_download are routed to the matching activity handlers. unbind reverses this once: it nulls
 * every field it set and detaches all three listeners.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;
import com.galvinia.mobile.R;

/**
 * Binds the views and click handlers of ActivityNewsLivePreview. Every view is required.
 */
public class ActivityNewsLivePreview_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, and null afterwards marks the binding as cleared.
     */
    private ActivityNewsLivePreview target;

    private View viewIvCollapse;

    private View viewIvExpanded;

    private View viewTvDownload;

    public ActivityNewsLivePreview_ViewBinding(final ActivityNewsLivePreview target, View source) {
        this.target = target;

        // The lookups run in order, and the first missing or wrongly typed view throws, leaving
        // only the earlier activity fields set.
        target.imagePreviewViewPager = Utils.findRequiredViewAsType(source, R.id.image_preview_viewPager, "field 'imagePreviewViewPager'", ViewPager.class);
        target.flFaceContainer = Utils.findRequiredViewAsType(source, R.id.fl_face, "field 'flFaceContainer'", FrameLayout.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.llcHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llcHeader'", LinearLayoutCompat.class);
        target.llExpanded = Utils.findRequiredViewAsType(source, R.id.ll_header_expanded, "field 'llExpanded'", LinearLayout.class);
        View view;
        // iv_collapse is both stored as ivCollapse and clickable, so it is cast from this one
        // lookup rather than found twice.
        view = Utils.findRequiredView(source, R.id.iv_collapse, "field 'ivCollapse' and method 'onClickCollapse'");
        target.ivCollapse = Utils.castView(view, R.id.iv_collapse, "field 'ivCollapse'", ImageView.class);
        viewIvCollapse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCollapse(p0);
            }
        });
        // The activity keeps no field for iv_expanded or tv_download, so the private fields here
        // are unbind's only handles on them.
        view = Utils.findRequiredView(source, R.id.iv_expanded, "method 'onClickExpanded'");
        viewIvExpanded = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickExpanded(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClickDownload'");
        viewTvDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDownload(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityNewsLivePreview target = this.target;
        // A second unbind finds target already null and throws rather than touching the cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagePreviewViewPager = null;
        target.flFaceContainer = null;
        target.tvIndex = null;
        target.llcHeader = null;
        target.ivCollapse = null;
        target.llExpanded = null;

        // The listeners capture target, so clearing them lets these views stop referencing the
        // activity.
        viewIvCollapse.setOnClickListener(null);
        viewIvCollapse = null;
        viewIvExpanded.setOnClickListener(null);
        viewIvExpanded = null;
        viewTvDownload.setOnClickListener(null);
        viewTvDownload = null;
    }
}
