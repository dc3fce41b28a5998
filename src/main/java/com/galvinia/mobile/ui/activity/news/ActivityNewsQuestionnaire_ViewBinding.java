/*
 * Connects the activity_news_questionnaire layout to ActivityNewsQuestionnaire. The constructor
 * sets three view fields by id and routes four clickable views to handlers through debouncing
 * listeners. unbind reverses both steps and can run only once.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityNewsQuestionnaire_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private ActivityNewsQuestionnaire target;

    private View viewNav;

    private View viewBack;

    private View viewComment;

    private View viewShare;

    public ActivityNewsQuestionnaire_ViewBinding(final ActivityNewsQuestionnaire target, View source) {
        this.target = target;

        // Required lookups fail when an id is absent or has the wrong type. The error message
        // names the field or method.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
        View view;
        // btn_nav is looked up once and used both as the btnNav field and as a click target.
        view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickBack'");
        target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
        viewNav = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        // btn_back has no field. Like btn_nav, it calls onClickBack.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClickComment'");
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComment(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClickShare'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare(p0);
            }
        });
    }

    /**
     * A second call throws. It clears the target's view fields and every click listener, so the
     * views no longer reference the activity.
     */
    @Override
    public void unbind() {
        ActivityNewsQuestionnaire target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
        target.rlHeaderView = null;
        target.btnNav = null;

        viewNav.setOnClickListener(null);
        viewNav = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
