/*
 * Assigns FragmentEmploymentRecord's pullRefreshView from the layout, which initData and
 * loadRecords use directly. Binding throws if the view is missing or has another type, and unbind
 * clears the field and throws IllegalStateException on a repeated call.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentEmploymentRecord_ViewBinding implements Unbinder {
    private FragmentEmploymentRecord target;

    public FragmentEmploymentRecord_ViewBinding(FragmentEmploymentRecord target, View source) {
        this.target = target;

        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentEmploymentRecord target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
    }
}
