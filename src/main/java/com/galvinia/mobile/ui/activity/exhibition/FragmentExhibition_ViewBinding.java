/*
 * Binds FragmentExhibition's view pager and tab layout to views in its layout, and routes the
 * "mine" and search buttons to onClickMine and onClickSearch. unbind clears the fields and the
 * listeners.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;

public class FragmentExhibition_ViewBinding implements Unbinder {
    private FragmentExhibition target;

    private View viewMine;

    private View viewSearch;

    public FragmentExhibition_ViewBinding(final FragmentExhibition target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at binding time if the id is missing or the view has another
        // type, and the error names the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_exhibition, "field 'viewPager'", HackyViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // Both buttons use debouncing listeners, so a quick double tap runs the handler once.
        view = Utils.findRequiredView(source, R.id.ib_mine, "method 'onClickMine'");
        viewMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMine(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickSearch'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSearch(v);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentExhibition target = this.target;
        // Binding can be cleared only once; a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;

        // Detaching both click listeners stops the buttons from calling into a fragment that no
        // longer holds its views.
        viewMine.setOnClickListener(null);
        viewMine = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
