/*
 * Binds GIFLoadingView's six view fields to their layout ids and clears them again on unbind. Each
 * required lookup throws if its id is missing or of the wrong type, so the layout must contain all
 * six views. unbind may run only once; a second call throws IllegalStateException.
 */
package com.galvinia.mobile.comm.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class GIFLoadingView_ViewBinding implements Unbinder {
    private GIFLoadingView target;

    public GIFLoadingView_ViewBinding(GIFLoadingView target, View source) {
        this.target = target;

        target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loadingIcon, "field 'loadingIcon'", ImageView.class);
        target.loadText = Utils.findRequiredViewAsType(source, R.id.loadText, "field 'loadText'", TextView.class);
        target.noMore = Utils.findRequiredView(source, R.id.ll_no_more, "field 'noMore'");
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RelativeLayout.class);
        target.tvLoadError = Utils.findRequiredViewAsType(source, R.id.tv_load_error, "field 'tvLoadError'", TextView.class);
        target.loadView = Utils.findRequiredViewAsType(source, R.id.rl_load_view, "field 'loadView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GIFLoadingView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.loadingIcon = null;
        target.loadText = null;
        target.noMore = null;
        target.contentView = null;
        target.tvLoadError = null;
        target.loadView = null;
    }
}
