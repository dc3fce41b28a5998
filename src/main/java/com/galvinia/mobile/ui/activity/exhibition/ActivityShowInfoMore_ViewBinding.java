/*
 * Connects an ActivityShowInfoMore to its inflated views. The constructor looks up the text view,
 * the web view and the back button by id, and sends back-button clicks to onClickBack; unbind
 * undoes this once.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class ActivityShowInfoMore_ViewBinding implements Unbinder {
    private ActivityShowInfoMore target;

    private View btnBackView;

    public ActivityShowInfoMore_ViewBinding(ActivityShowInfoMore target, View source) {
        this.target = target;

        View view;
        target.webTV = Utils.findRequiredViewAsType(source, R.id.web_tv, "field 'webTV'", TextView.class);
        target.appWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'appWebView'", AppWebView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        btnBackView = view;
        // The DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first one, so a double tap calls onClickBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityShowInfoMore target = this.target;
        // The first call nulls target, so target also marks the binding as cleared and a second
        // unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webTV = null;
        target.appWebView = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
