/*
 * ButterKnife view binding for ActivityResumeMinePrivate: the constructor looks up R.id.prrv in
 * source and assigns it to pullRefreshView, and unbind clears that reference again.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

/**
 * Description: 隐私设置
 */
public class ActivityResumeMinePrivate_ViewBinding implements Unbinder {

    private ActivityResumeMinePrivate target;

    public ActivityResumeMinePrivate_ViewBinding(ActivityResumeMinePrivate target, View source) {
        this.target = target;
        // Throws at bind time if R.id.prrv is missing from the layout or is not a
        // PullRefreshRecyclerView.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityResumeMinePrivate target = this.target;
        if (target == null) {
            // A second unbind call fails here, because the first one has already set target to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pullRefreshView = null;
    }
}
