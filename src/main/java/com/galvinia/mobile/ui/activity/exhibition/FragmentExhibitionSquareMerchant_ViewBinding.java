/*
 * Binds FragmentExhibitionSquareMerchant's list, search field and empty layout to views in its
 * layout, and sends search-button clicks to onClickSearch. unbind releases all of these.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentExhibitionSquareMerchant_ViewBinding implements Unbinder {
    private FragmentExhibitionSquareMerchant target;

    private View viewSearch;

    public FragmentExhibitionSquareMerchant_ViewBinding(final FragmentExhibitionSquareMerchant target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type fails here, and the quoted name identifies the
        // field in the error.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickSearch'");
        viewSearch = view;
        // The debouncing listener drops rapid repeated taps, so one burst of clicks starts one
        // search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSearch(v);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentExhibitionSquareMerchant target = this.target;
        // A second unbind call throws instead of silently running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pullRefreshView = null;
        target.etKey = null;
        target.llEmpty = null;

        // Removing the listener stops the button from calling into the fragment after unbinding.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
