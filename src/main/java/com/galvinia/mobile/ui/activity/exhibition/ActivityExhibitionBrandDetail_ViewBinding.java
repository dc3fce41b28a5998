/*
 * Binds ActivityExhibitionBrandDetail's views: the constructor looks up the required views in
 * source, assigns pullRefreshView, btnNav and rlHeaderView on the target, and gives the five
 * buttons debouncing click listeners that all call onClickFinish. The clicked views are kept in
 * fields so unbind can detach their listeners. unbind clears the target's fields and listeners and
 * can run once; a second call throws IllegalStateException because target is already null.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityExhibitionBrandDetail_ViewBinding implements Unbinder {
    private ActivityExhibitionBrandDetail target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View viewBtnNav;
    private View viewBtnBack;
    private View viewAddJourney;
    private View viewAddNote;
    private View viewShare;

    public ActivityExhibitionBrandDetail_ViewBinding(final ActivityExhibitionBrandDetail target, View source) {
        this.target = target;

        View view;
        // The required lookups fail when the layout lacks the id, so every id bound here must
        // exist in the activity's layout.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        // btn_nav is both a field and a click target, so it is looked up once, then cast to
        // ImageButton for the field.
        view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickFinish'");
        target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
        viewBtnNav = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish(v);
            }
        });
        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
        // btn_back is bound only for its click; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickFinish'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.brand_detail_add_journey, "method 'onClickFinish'");
        viewAddJourney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.brand_detail_add_note, "method 'onClickFinish'");
        viewAddNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.brand_detail_share, "method 'onClickFinish'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFinish(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityExhibitionBrandDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's view fields drops its references to the bound views.
        target.pullRefreshView = null;
        target.btnNav = null;
        target.rlHeaderView = null;

        viewBtnNav.setOnClickListener(null);
        viewBtnNav = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewAddJourney.setOnClickListener(null);
        viewAddJourney = null;
        viewAddNote.setOnClickListener(null);
        viewAddNote = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
