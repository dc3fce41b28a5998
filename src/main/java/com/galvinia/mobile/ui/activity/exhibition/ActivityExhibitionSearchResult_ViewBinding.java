/*
 * Looks up each bound view by id in the source view and assigns it to the matching activity field,
 * and unbind clears those fields again. findRequiredView and findRequiredViewAsType fail when a
 * view is missing or has the wrong type.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityExhibitionSearchResult_ViewBinding implements Unbinder {
    private ActivityExhibitionSearchResult target;

    public ActivityExhibitionSearchResult_ViewBinding(ActivityExhibitionSearchResult target, View source) {
        this.target = target;

        target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        target.tvLocaltion = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocaltion'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.llLocationDate = Utils.findRequiredViewAsType(source, R.id.ll_location_date, "field 'llLocationDate'", LinearLayout.class);
        // vHalf is a plain View field, so it is looked up without a type check.
        target.vHalf = Utils.findRequiredView(source, R.id.v_half, "field 'vHalf'");
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_timeout, "field 'tvTimeOut'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityExhibitionSearchResult target = this.target;
        // target is cleared on the first call, so any second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etKey = null;
        target.tvLocaltion = null;
        target.tvDate = null;
        target.pullRefreshView = null;
        target.llLocationDate = null;
        target.vHalf = null;
        target.tvStart = null;
        target.tvTimeOut = null;
    }
}
