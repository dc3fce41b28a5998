/*
 * Attaches the news-favorites layout to FragmentFavoriteNews. The list, the bottom handler bar and
 * the delete button become fields, and both the delete and clear-all views forward clicks to
 * onViewClicked, which tells them apart by view id. A lookup throws an exception naming the field
 * or method when a view is missing from source. unbind reverses all of this and may run only once.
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

public class FragmentFavoriteNews_ViewBinding implements Unbinder {
    private FragmentFavoriteNews target;
    private View tvDeleteView;
    private View tvEmptyClearView;

    public FragmentFavoriteNews_ViewBinding(final FragmentFavoriteNews target, View source) {
        this.target = target;
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.rlHandler = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'rlHandler'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        this.tvDeleteView = view;
        // Clicks pass through a debouncing listener, so rapid repeated taps do not each reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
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
        FragmentFavoriteNews target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so that a repeated unbind hits the exception above. The
        // listeners are removed so the detached views no longer call into the fragment.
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
