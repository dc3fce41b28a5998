/*
 * Binds the role-check screen's two grid layouts and its complete button to a RoleCheckActivity,
 * and undoes that binding in unbind. The constructor looks up each view in the given root and
 * fails if an id is absent or has the wrong type. Clicks on the button go through a debouncing
 * listener to onViewClicked, and unbind may run at most once.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.grid.GridLayout;

public class RoleCheckActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    private RoleCheckActivity target;

    private View btnCompleteView;

    public RoleCheckActivity_ViewBinding(final RoleCheckActivity target, View source) {
        this.target = target;

        View view;
        target.glParent = Utils.findRequiredViewAsType(source, R.id.gl_parent, "field 'glParent'", GridLayout.class);
        target.glChild = Utils.findRequiredViewAsType(source, R.id.gl_child, "field 'glChild'", GridLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
        btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RoleCheckActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.glParent = null;
        target.glChild = null;

        // Removing the listener drops the anonymous listener's captured reference to the activity.
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
    }
}
