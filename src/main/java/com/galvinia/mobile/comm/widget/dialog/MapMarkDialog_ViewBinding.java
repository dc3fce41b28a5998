/*
 * Binds a MapMarkDialog by first running the parent binding, then fetching the four map rows again
 * and setting new listeners on them. setOnClickListener replaces the parent's listener, so each
 * row ends up with one listener; either listener would reach the overridden handlers through
 * virtual dispatch. unbind releases this class's references and then hands over to the parent's
 * unbind for the shared fields.
 */
package com.galvinia.mobile.comm.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class MapMarkDialog_ViewBinding extends MapDialog_ViewBinding {
    /**
     * Separate from the parent's private target; each class guards its own unbind with its own
     * field.
     */
    private MapMarkDialog target;
    private View markGdView;
    private View markBdView;
    private View markTxView;
    private View markGoogleView;

    public MapMarkDialog_ViewBinding(final MapMarkDialog target, View source) {
        super(target, source);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.tv_gd, "method 'onClickMapGD'");
        markGdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickMapGD(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bd, "method 'onClickMapBD'");
        markBdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickMapBD(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tx, "method 'onClickMapTX'");
        markTxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickMapTX(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_google, "method 'onClickMapGoogle'");
        markGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickMapGoogle(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Subclass state is cleared first. super.unbind then detaches the same views again and
        // clears the dialog's fields, and it throws if the parent binding was already unbound.
        if (target != null) {
            target = null;
            markGdView.setOnClickListener(null);
            markGdView = null;
            markBdView.setOnClickListener(null);
            markBdView = null;
            markTxView.setOnClickListener(null);
            markTxView = null;
            markGoogleView.setOnClickListener(null);
            markGoogleView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
