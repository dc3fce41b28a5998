/*
 * Binds the fragment's appWebView field to the view with id appWebView when constructed. It fails
 * if that view is missing or of another type. unbind clears the field once.
 */
package com.galvinia.mobile.ui.activity.burst;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.AppWebView;

public class BurstFragment_ViewBinding implements Unbinder {
    private BurstFragment fragment;

    public BurstFragment_ViewBinding(BurstFragment fragment, View view) {
        this.fragment = fragment;

        fragment.appWebView = Utils.findRequiredViewAsType(view, R.id.appWebView, "field 'appWebView'", AppWebView.class);
    }

    @Override
    public void unbind() {
        BurstFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes the null check above throw on any second unbind.
        this.fragment = null;

        fragment.appWebView = null;
    }
}
