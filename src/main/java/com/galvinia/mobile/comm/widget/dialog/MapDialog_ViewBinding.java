/*
 * Binds a MapDialog. For each of the four map rows it looks up one view, casts it into the
 * dialog's field and attaches a click listener that calls the matching handler; it then binds the
 * empty notice and the cancel button. Because the listeners call methods on the target, a subclass
 * that overrides a handler receives these clicks too. unbind clears the fields and listeners once
 * and throws if it is called again.
 */
package com.galvinia.mobile.comm.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class MapDialog_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind and used as the guard against a second unbind.
     */
    private MapDialog target;
    private View gdView;
    private View bdView;
    private View txView;
    private View googleView;
    private View cancelView;

    public MapDialog_ViewBinding(final MapDialog target, View source) {
        this.target = target;
        // One lookup serves both the field and the listener; castView fails if the view with this
        // id is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_gd, "field 'tvGD' and method 'onClickMapGD'");
        target.tvGD = Utils.castView(view, R.id.tv_gd, "field 'tvGD'", TextView.class);
        gdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickMapGD(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bd, "field 'tvBD' and method 'onClickMapBD'");
        target.tvBD = Utils.castView(view, R.id.tv_bd, "field 'tvBD'", TextView.class);
        bdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickMapBD(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tx, "field 'tvTX' and method 'onClickMapTX'");
        target.tvTX = Utils.castView(view, R.id.tv_tx, "field 'tvTX'", TextView.class);
        txView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickMapTX(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_google, "field 'tvGG' and method 'onClickMapGoogle'");
        target.tvGG = Utils.castView(view, R.id.tv_google, "field 'tvGG'", TextView.class);
        googleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickMapGoogle(v);
            }
        });
        // The empty notice gets only a field and has no click handler.
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.btn_empty, "field 'tvEmpty'", TextView.class);
        // The cancel button gets only a listener, because no field in the dialog holds it.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickCancel(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the view fields on the dialog so it no longer refers to the layout after unbind,
        // then detaches each stored listener.
        MapDialog mapDialog = target;
        if (mapDialog != null) {
            target = null;
            mapDialog.tvGD = null;
            mapDialog.tvBD = null;
            mapDialog.tvTX = null;
            mapDialog.tvGG = null;
            mapDialog.tvEmpty = null;
            gdView.setOnClickListener(null);
            gdView = null;
            bdView.setOnClickListener(null);
            bdView = null;
            txView.setOnClickListener(null);
            txView = null;
            googleView.setOnClickListener(null);
            googleView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
