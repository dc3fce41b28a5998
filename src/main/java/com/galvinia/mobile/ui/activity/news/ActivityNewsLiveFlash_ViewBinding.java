/*
 * Connects an ActivityNewsLiveFlash to its inflated layout. The constructor looks up five required
 * views by ID and stores them in the activity's fields. It then gives four clickable views
 * debounced listeners: back and close go to onViewClicked, share goes to onClickShare and status
 * goes to onClickStatus. The clicked views are kept in this object's own fields so unbind can
 * later detach their listeners.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class ActivityNewsLiveFlash_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first by unbind; a null value marks bindings that were
     * already released.
     */
    private ActivityNewsLiveFlash target;

    /**
     * Held only so unbind can remove the listener from this view, since the activity keeps no
     * field for it.
     */
    private View viewBack;
    private View viewClose;
    private View viewStatus;
    private View viewShare;

    public ActivityNewsLiveFlash_ViewBinding(final ActivityNewsLiveFlash target, View source) {
        this.target = target;

        View view;
        target.appWebView = Utils.findRequiredViewAsType(source, R.id.appWebView, "field 'appWebView'", AppWebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        // The back and close buttons both call onViewClicked with the clicked view, so that method
        // gets the same call for either button and only the view tells them apart.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClickShare'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_status, "method 'onClickStatus'");
        viewStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStatus(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is nulled before anything else, so a second unbind throws
        // IllegalStateException instead of touching the views again.
        ActivityNewsLiveFlash target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appWebView = null;
        target.tvTitle = null;
        target.llError = null;
        target.tvError = null;
        target.ivError = null;

        // Each stored view loses its listener before its reference is dropped, so a view that
        // outlives the binding no longer calls into the released activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewStatus.setOnClickListener(null);
        viewStatus = null;
    }
}
