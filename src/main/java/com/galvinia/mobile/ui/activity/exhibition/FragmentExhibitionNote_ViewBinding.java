/*
 * Connects the note fragment to its inflated layout. It finds the views by id and assigns the
 * annotated fields. It attaches debouncing listeners that forward clicks to onClickPublic,
 * onClickMine and, from both the add icon and the discover text, onClickAdd. unbind undoes all of
 * it, clearing the fragment's fields and detaching every listener.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionNote_ViewBinding implements Unbinder {
    private FragmentExhibitionNote target;

    /**
     * Kept so unbind can remove the listeners. The add and discover views have no matching field
     * in the fragment.
     */
    private View viewTvPublic;
    private View viewTvMine;
    private View viewIvAdd;
    private View viewTvDiscover;

    public FragmentExhibitionNote_ViewBinding(FragmentExhibitionNote target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView fail with a message built from this description;
        // castView checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_public, "field 'tvPublic' and method 'onClickPublic'");
        target.tvPublic = Utils.castView(view, R.id.tv_public, "field 'tvPublic'", TextView.class);
        viewTvPublic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickPublic(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onClickMine'");
        target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
        viewTvMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMine(clicked);
            }
        });
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv_exhibition_global, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);

        // Bound for its click only; the fragment keeps no reference to this view.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClickAdd'");
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAdd(clicked);
            }
        });
        // A second view routed to the same handler as the add icon, so both start the same
        // login-or-add flow.
        view = Utils.findRequiredView(source, R.id.tv_discover, "method 'onClickAdd'");
        viewTvDiscover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAdd(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentExhibitionNote target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPublic = null;
        target.tvMine = null;
        target.pullRefreshView = null;
        target.llEmpty = null;

        // Removing the listeners stops the views from calling into the fragment after unbinding.
        viewTvPublic.setOnClickListener(null);
        viewTvPublic = null;
        viewTvMine.setOnClickListener(null);
        viewTvMine = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewTvDiscover.setOnClickListener(null);
        viewTvDiscover = null;
    }
}
