/*
 * Binds the pullRefreshView field of UserCommentManagerActivity from the source view and clears it
 * on unbind. Because target is nulled first, a second unbind throws IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class UserCommentManagerActivity_ViewBinding implements Unbinder {
    private UserCommentManagerActivity target;

    public UserCommentManagerActivity_ViewBinding(UserCommentManagerActivity target, View source) {
        this.target = target;

        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        UserCommentManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind hits the check above instead of running
        // twice.
        this.target = null;

        target.pullRefreshView = null;
    }
}
