/*
 * Finds the photo page's RecyclerView by id for its annotated field and clears that field on
 * unbind. The lookup fails if the layout lacks the id.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class FragmentExhibitionPhotoPage_ViewBinding implements Unbinder {
    private FragmentExhibitionPhotoPage target;

    public FragmentExhibitionPhotoPage_ViewBinding(FragmentExhibitionPhotoPage target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentExhibitionPhotoPage target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
