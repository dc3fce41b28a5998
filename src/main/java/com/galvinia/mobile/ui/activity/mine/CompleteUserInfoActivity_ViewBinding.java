/*
 * Binds the AppRecyclerView field of a CompleteUserInfoActivity by id and nulls it in unbind. A
 * missing or mistyped view makes the constructor throw, and a second unbind throws because the
 * target reference is cleared first.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;

public class CompleteUserInfoActivity_ViewBinding implements Unbinder {
    private CompleteUserInfoActivity target;

    public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target, View source) {
        this.target = target;

        target.appRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_recycler_view, "field 'appRecyclerView'", AppRecyclerView.class);
    }

    @Override
    public void unbind() {
        CompleteUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appRecyclerView = null;
    }
}
