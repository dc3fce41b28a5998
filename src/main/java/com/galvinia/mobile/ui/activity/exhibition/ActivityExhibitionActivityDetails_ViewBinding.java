/*
 * Connects the web view, header layout and nav button to the detail activity's fields, and sends
 * nav button clicks to popBack. It keeps the button so unbind can remove the listener before the
 * fields are cleared.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class ActivityExhibitionActivityDetails_ViewBinding implements Unbinder {
    private ActivityExhibitionActivityDetails target;

    private View btnNavView;

    public ActivityExhibitionActivityDetails_ViewBinding(final ActivityExhibitionActivityDetails target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
        // Looked up once as a plain View, then cast to ImageButton for the field; the same view
        // also gets the click listener.
        View view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'popBack'");
        target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
        btnNavView = view;
        // The debouncing listener drops rapid repeat taps, so popBack runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.popBack();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityExhibitionActivityDetails target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.rlHeaderView = null;
        target.btnNav = null;

        // Removes the click listener so the button no longer calls popBack on a cleared target.
        btnNavView.setOnClickListener(null);
        btnNavView = null;
    }
}
