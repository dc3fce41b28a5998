/*
 * Binds SelectAccountActivity's account and remark text views and wires clicks on the account text
 * and the confirm button to its onViewClicked. The clicked view is passed along so the activity
 * can switch on its id. A lookup fails if an id is absent or has the wrong type, and unbind clears
 * the fields and listeners and throws if called a second time.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class SelectAccountActivity_ViewBinding implements Unbinder {
    private SelectAccountActivity target;

    private View tvSelectAccountView;
    private View btnSureView;

    public SelectAccountActivity_ViewBinding(final SelectAccountActivity target, View source) {
        this.target = target;

        View view;
        // The account text is both a bound field and a click target, so the view is found once,
        // then cast, and also kept for removing its listener later.
        view = Utils.findRequiredView(source, R.id.tv_select_account, "field 'tvSelectAccount' and method 'onViewClicked'");
        target.tvSelectAccount = Utils.castView(view, R.id.tv_select_account, "field 'tvSelectAccount'", TextView.class);
        tvSelectAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectAccountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvSelectAccount = null;
        target.tvRemark = null;

        // Clearing each listener releases the anonymous listener's captured reference to the
        // activity.
        tvSelectAccountView.setOnClickListener(null);
        tvSelectAccountView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
