/*
 * Binds ActivityExhibitionJourneySearch's list, header and search field by id, and routes
 * debounced clicks on the cancel and confirm views to onClickCancel and onClickPositive. Those two
 * views are kept in private fields so unbind can remove their listeners. unbind clears everything
 * once and throws if called again.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityExhibitionJourneySearch_ViewBinding implements Unbinder {
    private ActivityExhibitionJourneySearch target;

    private View cancelView;
    private View positiveView;

    public ActivityExhibitionJourneySearch_ViewBinding(ActivityExhibitionJourneySearch target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if its id is missing from source or the view has
        // another type.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv_exhibition_global, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_positive, "method 'onClickPositive'");
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPositive(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityExhibitionJourneySearch target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind throws instead of
        // running a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
        target.rlHeader = null;
        target.etKey = null;

        // Clearing the listeners releases the anonymous listeners' references to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        positiveView.setOnClickListener(null);
        positiveView = null;
    }
}
