/*
 * Binds ActivityExhibitionNews's empty-state layout and pull-to-refresh list by id, throwing with
 * the field named if either is missing or has another type. unbind clears both fields once. A
 * second call throws IllegalStateException because target is nulled first.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityExhibitionNews_ViewBinding implements Unbinder {
    private ActivityExhibitionNews target;

    public ActivityExhibitionNews_ViewBinding(ActivityExhibitionNews target, View source) {
        this.target = target;

        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityExhibitionNews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
        target.pullRefreshView = null;
    }
}
