/*
 * Connects the PullRefreshRecyclerView with id prrv to the activity's pullRefreshView field, and
 * unbind clears it again.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityExhibitionActivity_ViewBinding implements Unbinder {
    private ActivityExhibitionActivity target;

    public ActivityExhibitionActivity_ViewBinding(ActivityExhibitionActivity target, View source) {
        this.target = target;

        // Fails straight away if prrv is missing from the layout or is the wrong type.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityExhibitionActivity target = this.target;
        // Unbinding twice throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
    }
}
