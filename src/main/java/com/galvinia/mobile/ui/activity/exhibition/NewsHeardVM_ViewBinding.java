/*
 * Assigns NewsHeardVM's topIv from the given view by id and fails at once if the layout has no
 * top_iv. unbind() clears that field and throws if it is called a second time.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class NewsHeardVM_ViewBinding implements Unbinder {
    private NewsHeardVM target;

    public NewsHeardVM_ViewBinding(NewsHeardVM obj, View source) {
        target = obj;

        obj.topIv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'topIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsHeardVM target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topIv = null;
    }
}
