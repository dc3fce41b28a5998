/*
 * Binds the pull-refresh list and the empty layout of a FragmentBidList by ID through ButterKnife,
 * which fails at bind time if a view is missing or has another type. unbind nulls both fields and
 * the stored target, and throws if it is called again.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentBidList_ViewBinding implements Unbinder {
    private FragmentBidList target;

    public FragmentBidList_ViewBinding(FragmentBidList target, View source) {
        this.target = target;

        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FragmentBidList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
        target.llEmpty = null;
    }
}
