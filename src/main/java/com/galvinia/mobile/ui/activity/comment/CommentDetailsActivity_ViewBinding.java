/*
 * Connects CommentDetailsActivity's pullRefreshView and llComment fields to their views, and
 * routes clicks on tv_comment to onViewClicked. Each required view throws if it is missing. unbind
 * nulls the fields, detaches the click listener and allows only one call.
 */
package com.galvinia.mobile.ui.activity.comment;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class CommentDetailsActivity_ViewBinding implements Unbinder {
    private CommentDetailsActivity target;

    /**
     * The tv_comment view is kept here so unbind can remove its listener.
     */
    private View commentView;

    public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target, View source) {
        this.target = target;

        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayoutCompat.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
        commentView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks opens the
        // input dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CommentDetailsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
        target.llComment = null;

        // The listener is removed before the reference is dropped, so later clicks no longer reach
        // the activity.
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
