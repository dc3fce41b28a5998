/*
 * Looks up the required TextView with id tv_more_exhibition in the source view for an ExhibitionVH
 * and keeps it only in a local variable. unbind throws IllegalStateException on every call,
 * reporting that the bindings are already cleared.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ExhibitionCardAdapter$ExhibitionVH_ViewBinding implements Unbinder {
    public ExhibitionCardAdapter$ExhibitionVH_ViewBinding(ExhibitionCardAdapter$ExhibitionVH target, View source) {

        TextView tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more_exhibition, "field 'tvMore'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
