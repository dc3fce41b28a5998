/*
 * Connects a DialogSelector to its views: the constructor fills the target's title and
 * number-picker fields and attaches click listeners, and unbind later undoes all of it. Two
 * different views, the cancel text and the outer area, both call onClickCancel, so tapping outside
 * the content acts like cancel.
 */
package com.galvinia.mobile.comm.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.NumberPickerView;

public class DialogSelector_ViewBinding implements Unbinder {
    /**
     * Non-null exactly while bound; unbind uses it to refuse a second call.
     */
    private DialogSelector target;
    /**
     * The clickable views are kept only so that unbind can detach their listeners.
     */
    private View cancelView;
    private View outerView;
    private View positiveView;

    public DialogSelector_ViewBinding(final DialogSelector target, View source) {
        this.target = target;
        // A required lookup: ButterKnife fails with the quoted field description if the layout
        // lacks this id or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.npSelector = Utils.findRequiredViewAsType(source, R.id.np_selector, "field 'npSelector'", NumberPickerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
        cancelView = view;
        // The debouncing listener drops a click that arrives right after another one, so a quick
        // double tap does not cancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickCancel(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_outer, "method 'onClickCancel'");
        outerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickCancel(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_positive, "method 'onClickPositive'");
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickPositive(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogSelector dialogSelector = target;
        if (dialogSelector != null) {
            target = null;
            dialogSelector.tvTitle = null;
            dialogSelector.npSelector = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            outerView.setOnClickListener(null);
            outerView = null;
            positiveView.setOnClickListener(null);
            positiveView = null;
            return;
        }
        // Reached only when unbind runs again after target was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
