/*
 * Binds etName and wires the btn_sure click to onViewClicked for a ChangeNameActivity, then undoes
 * both in unbind. The button is kept in its own field because the activity holds only the
 * EditText, and unbind must remove the listener from that same view.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
    private ChangeNameActivity target;

    private View sureButton;

    public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        sureButton = view;
        // ButterKnife's DebouncingOnClickListener collapses taps that arrive in quick succession
        // into one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;

        // Removing the listener drops its reference to the target, so the button no longer reaches
        // the unbound activity.
        sureButton.setOnClickListener(null);
        sureButton = null;
    }
}
