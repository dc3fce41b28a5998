/*
 * Binds the view with id prrv into ActivityHomeSearchCategory.pullRefreshView when constructed,
 * and clears that field on unbind.
 */
package com.galvinia.mobile.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityHomeSearchCategory_ViewBinding implements Unbinder {
    private ActivityHomeSearchCategory target;

    public ActivityHomeSearchCategory_ViewBinding(ActivityHomeSearchCategory target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the layout has no prrv view of this type.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityHomeSearchCategory target = this.target;
        // Only one unbind is allowed; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
    }
}
