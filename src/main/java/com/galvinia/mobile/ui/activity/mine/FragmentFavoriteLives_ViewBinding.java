/*
 * Binds the views of a FragmentFavoriteLives layout onto the fragment's fields and routes clicks
 * on the delete and clear-all views to its onViewClicked. The constructor looks up each view in
 * source and throws an exception naming the field or method when one is missing. It keeps the
 * clickable views so that unbind can detach their listeners. unbind may run only once, and
 * afterwards the fragment holds no views from this layout.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentFavoriteLives_ViewBinding implements Unbinder {
    private FragmentFavoriteLives target;
    private View tvDeleteView;
    private View tvEmptyClearView;

    public FragmentFavoriteLives_ViewBinding(final FragmentFavoriteLives target, View source) {
        this.target = target;
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.rlHandler = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'rlHandler'", RelativeLayout.class);
        // tv_delete is looked up once and serves both as the tvDelete field and as a click source,
        // so the description names both uses.
        View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        this.tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tv_empty_clear has no field on the fragment, only a click handler, so the view is kept
        // here solely so that unbind can remove its listener.
        View viewSource = Utils.findRequiredView(source, R.id.tv_empty_clear, "method 'onViewClicked'");
        this.tvEmptyClearView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentFavoriteLives target = this.target;
        // A second unbind reaches this point because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.pullRefreshView = null;
        target.rlHandler = null;
        target.tvDelete = null;
        this.tvDeleteView.setOnClickListener(null);
        this.tvDeleteView = null;
        this.tvEmptyClearView.setOnClickListener(null);
        this.tvEmptyClearView = null;
    }
}
