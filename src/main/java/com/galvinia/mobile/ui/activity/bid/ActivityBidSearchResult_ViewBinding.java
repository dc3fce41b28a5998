/*
 * Connects ActivityBidSearchResult to its layout. The constructor finds each required view in
 * source by id and stores it in the matching activity field. It also wires the overlay and
 * search-button clicks to onClickBackground and onClickSearch through debouncing listeners. The
 * two clickable views are kept so that unbind can detach their listeners after clearing the
 * activity fields, and unbind may run only once.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityBidSearchResult_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ActivityBidSearchResult target;

    private View vHalfView;
    private View searchView;

    public ActivityBidSearchResult_ViewBinding(final ActivityBidSearchResult target, View source) {
        this.target = target;

        View view;
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
        // The description names the field and the method; findRequiredView puts it in the error it
        // raises when the id is missing from source.
        view = Utils.findRequiredView(source, R.id.v_half, "field 'vHalf' and method 'onClickBackground'");
        target.vHalf = view;
        vHalfView=view;
        // Debouncing drops rapid repeat clicks, so one tap dismisses the popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackground(v);
            }
        });
        target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvCategory= Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.tvAre = Utils.findRequiredViewAsType(source, R.id.tv_are, "field 'tvAre'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // tv_search gets only a click handler and no field binding.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClickSearch'");
        searchView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSearch(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityBidSearchResult target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
        target.llCategory = null;
        target.vHalf = null;
        target.etKey = null;
        target.llEmpty = null;
        target.tvType = null;
        target.tvCategory = null;
        target.tvAre = null;
        target.tvDate = null;
        target.tvMoney = null;

        // Listeners are removed through the saved views, because the activity's vHalf field was
        // just nulled and tv_search has no field at all.
        vHalfView.setOnClickListener(null);
        vHalfView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
