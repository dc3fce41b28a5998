/*
 * Connects ActivityMine's view fields and click handlers to the views under a given root view, and
 * later detaches them. The constructor looks up each required view by id and casts it into the
 * target's field. For each clickable view it installs a DebouncingOnClickListener that calls the
 * matching handler, and it keeps that view here. unbind then nulls the target's view fields,
 * clears and drops those listeners, and may run only once.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityMine_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private ActivityMine target;

    /**
     * Views that got a click listener, kept so unbind can remove every listener, including on
     * views such as back and header that have no field in the target.
     */
    private View recruitmentView;
    private View employmentView;
    private View qualificationsView;
    private View switchView;
    private View backView;
    private View headerView;
    private View feedbackView;
    private View reportView;
    private View shareView;
    private View favoriteView;
    private View bookingView;
    private View commentView;
    private View contributeView;
    private View aboutView;
    private View accountSetView;

    /**
     * source is the root to search. A missing id or a view of the wrong type throws, and the
     * quoted text names the field or method in that error message.
     */
    public ActivityMine_ViewBinding(final ActivityMine target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener.
        View view;
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", ViewGroup.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", ViewGroup.class);
        target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // One view serves as both the llRecruitment field and the click target for
        // onClickRecruitment, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.ll_recruitment, "field 'llRecruitment' and method 'onClickRecruitment'");
        target.llRecruitment = Utils.castView(view, R.id.ll_recruitment, "field 'llRecruitment'", LinearLayout.class);
        recruitmentView = view;
        // DebouncingOnClickListener lets one click through and ignores further ones until it
        // re-enables itself on the next main-thread pass, so the handler runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickRecruitment(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_employment, "field 'llEmployment' and method 'onClickEmployment'");
        target.llEmployment = Utils.castView(view, R.id.ll_employment, "field 'llEmployment'", LinearLayout.class);
        employmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEmployment(clickedView);
            }
        });
        // These views are only assigned to fields and get no listener, so unbind only nulls them.
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_qualifications, "field 'llQualifications' and method 'onClickQualifications'");
        target.llQualifications = Utils.castView(view, R.id.ll_qualifications, "field 'llQualifications'", LinearLayout.class);
        qualificationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickQualifications(clickedView);
            }
        });
        // The switch's click calls onClickPush with no argument; the switch has already toggled by
        // then, so isChecked reads the new state.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'aSwitch' and method 'onClickPush'");
        target.aSwitch = Utils.castView(view, R.id.iv_switch, "field 'aSwitch'", Switch.class);
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickPush();
            }
        });
        // The back button only needs a listener, so it has no field in the target.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack(clickedView);
            }
        });
        // rl_header is a separate view from rl_header_view; its click goes to onClickSetter, which
        // opens account settings or login.
        view = Utils.findRequiredView(source, R.id.rl_header, "method 'onClickSetter'");
        headerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSetter(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClickFeedback'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFeedback(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_report, "method 'onClickReport'");
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickReport(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClickShare'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickShare(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_favorite, "method 'onClickFavorite'");
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFavorite(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_booking, "method 'onClickBooking'");
        bookingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBooking(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onClickComment'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickComment(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contribute, "method 'onClickContribute'");
        contributeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickContribute(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClickAbout'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAbout(clickedView);
            }
        });
        // onClickAccountSet takes no parameter, so the clicked view is dropped.
        view = Utils.findRequiredView(source, R.id.ll_account_set, "method 'onClickAccountSet'");
        accountSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAccountSet();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityMine target = this.target;
        // A second call fails fast instead of touching views that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first, so the check above catches any later call.
        this.target = null;

        // Nulling the target's view fields stops it from holding on to views after the layout is
        // released.
        target.llRoot = null;
        target.rlHeaderView = null;
        target.llHeader = null;
        target.civHeader = null;
        target.tvName = null;
        target.llRecruitment = null;
        target.llEmployment = null;
        target.tvComplete = null;
        target.llLive = null;
        target.tvVersion = null;
        target.llQualifications = null;
        target.aSwitch = null;

        // Each listener is removed before its reference is dropped, so the views no longer point
        // at handlers that call the target.
        recruitmentView.setOnClickListener(null);
        recruitmentView = null;
        employmentView.setOnClickListener(null);
        employmentView = null;
        qualificationsView.setOnClickListener(null);
        qualificationsView = null;
        switchView.setOnClickListener(null);
        switchView = null;
        backView.setOnClickListener(null);
        backView = null;
        headerView.setOnClickListener(null);
        headerView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        bookingView.setOnClickListener(null);
        bookingView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        contributeView.setOnClickListener(null);
        contributeView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        accountSetView.setOnClickListener(null);
        accountSetView = null;
    }
}
