/*
 * Wires a DialogNewsDetailAudioRecommend to its views. Two fields are looked up and cast, and the
 * cancel text and the outer view each get a debouncing click listener that calls onClickCancel.
 * The two click views are kept in fields so that unbind can detach their listeners as well as null
 * the target's fields. unbind may run only once; a second call throws.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.EmptyView;

public class DialogNewsDetailAudioRecommend_ViewBinding implements Unbinder {
    private DialogNewsDetailAudioRecommend target;
    private View viewCancel;
    private View viewOuter;

    public DialogNewsDetailAudioRecommend_ViewBinding(DialogNewsDetailAudioRecommend target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        // Click targets are required as well, so a layout without tv_cancel or v_outer fails here
        // rather than leaving the dialog with no way to close.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_outer, "method 'onClickCancel'");
        viewOuter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DialogNewsDetailAudioRecommend target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;

        // Listeners are removed before the references are dropped, so later taps on these views no
        // longer reach the unbound dialog.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOuter.setOnClickListener(null);
        viewOuter = null;
    }
}
