/*
 * Connects a DialogHeaderExhibitionSquareMap to its views. rv_room is assigned to recyclerView,
 * and both the close icon and the cancel text are wired to onClickClose, so either one dismisses
 * the dialog. unbind may run only once; it clears the field and both listeners.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class DialogHeaderExhibitionSquareMap_ViewBinding implements Unbinder {
    private DialogHeaderExhibitionSquareMap target;

    private View ivCloseView;
    private View tvCancelView;

    public DialogHeaderExhibitionSquareMap_ViewBinding(DialogHeaderExhibitionSquareMap target, View source) {
        this.target = target;

        View view;
        // Throws if rv_room is missing or is not a RecyclerView, and the message names the field
        // recyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose(v);
            }
        });
        // The view local is reused here. The cancel button keeps its own reference so that unbind
        // can detach its listener separately.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickClose'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogHeaderExhibitionSquareMap target = this.target;
        // target doubles as the flag showing the binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
