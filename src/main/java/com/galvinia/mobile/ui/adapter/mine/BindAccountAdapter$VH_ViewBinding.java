/*
 * Assigns the name, value and status text fields of a BindAccountAdapter.VH row from views found
 * by id under the row view, and clears all three fields on unbind. A second unbind fails because
 * the target is already cleared.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class BindAccountAdapter$VH_ViewBinding implements Unbinder {
    private BindAccountAdapter.VH target;

    public BindAccountAdapter$VH_ViewBinding(BindAccountAdapter.VH target, View source) {
        this.target = target;

        // Each lookup fails at once if its id is absent or the view is not a TextView, so the row
        // layout must contain all three.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        BindAccountAdapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvValue = null;
        target.tvStatus = null;
    }
}
