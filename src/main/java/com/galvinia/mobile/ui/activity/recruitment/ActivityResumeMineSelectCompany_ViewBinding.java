/*
 * ButterKnife binding for ActivityResumeMineSelectCompany that assigns etKey and pullRefreshView
 * from the inflated source view and nulls both in unbind; no click listeners are set here.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

/**
 * Description: 选择公司
 */
public class ActivityResumeMineSelectCompany_ViewBinding implements Unbinder {

    private ActivityResumeMineSelectCompany target;

    public ActivityResumeMineSelectCompany_ViewBinding(ActivityResumeMineSelectCompany target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type.
        target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityResumeMineSelectCompany target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etKey = null;
        target.pullRefreshView = null;
    }
}
