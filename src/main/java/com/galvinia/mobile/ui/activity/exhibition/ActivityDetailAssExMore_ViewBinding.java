/*
 * Connects the PullRefreshRecyclerView with id ex_more_recycler_view to the activity's
 * refreshRecyclerView field, and unbind sets that field back to null.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityDetailAssExMore_ViewBinding implements Unbinder {
    private ActivityDetailAssExMore target;

    public ActivityDetailAssExMore_ViewBinding(ActivityDetailAssExMore target, View source) {
        this.target = target;

        // Fails at once if the layout has no such view or it is not a PullRefreshRecyclerView.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.ex_more_recycler_view, "field 'refreshRecyclerView'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityDetailAssExMore target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
