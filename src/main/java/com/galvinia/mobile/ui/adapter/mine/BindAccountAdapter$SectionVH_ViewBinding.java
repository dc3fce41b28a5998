/*
 * Assigns the section title field of BindAccountAdapter.SectionVH from the text view with the
 * matching id under the row view, failing when it is missing or not a TextView, and clears that
 * field on unbind.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class BindAccountAdapter$SectionVH_ViewBinding implements Unbinder {
    private BindAccountAdapter.SectionVH target;

    public BindAccountAdapter$SectionVH_ViewBinding(BindAccountAdapter.SectionVH target, View source) {
        this.target = target;

        target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    }

    @Override
    public void unbind() {
        BindAccountAdapter.SectionVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before the field is cleared makes any later unbind hit the guard
        // above.
        this.target = null;

        target.tvSection = null;
    }
}
