/*
 * Hosts a two-page tab pager: a global exhibition list and a headline news page, with tab titles
 * taken from the adapter. Selecting a page sends a broadcast whose action names that page's class,
 * and page 1 adds a dynamicValue bundle. While the view exists, the fragment listens for a
 * tab-reselect broadcast and asks the adapter to refresh the pager's current page. The adapter
 * caches the two fragments it creates or that the FragmentManager restores, and refreshPage
 * depends on that cache.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobile.ui.activity.recruitment.ActivityMine;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.news.fragment.HeaderNewsFragment;
import common.ActivityNavigator;
import app.common.StatusBarUtils;
import app.ui.base.BaseFragment;

/**
 * Receives broadcasts only between onCreateView and onDestroyView.
 */
public class FragmentExhibition extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_exhibition)
    HackyViewPager viewPager;
    ExhibitionPagerAdapter pagerAdapter;

    @Override
    public void initData() {
        // With only two pages, a limit of 2 keeps both pages alive once they have been created.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ExhibitionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        // Page 0 carries no extras. Its action string is the global list
                        // fragment's class name.
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.FragmentExhibitionGlobal");
                        break;
                    case 1:
                        Bundle bundle = new Bundle();
                        // "31" is the same value the adapter puts on the header fragment's
                        // dynamicValue.
                        bundle.putString("dynamicValue", "31");
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after setAdapter, so the tabs are built from getPageTitle: 全球展会 and 头条.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 返回到展会首页
     *
     * @return 是否处理了
     */
    public boolean backToFirstTab() {
        // Returns true only when it actually switched pages, so a caller can use false to run its
        // own back handling.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
            return true;
        }
        return false;
    }

    /**
     * 当前页重复点击
     */
    public void onTabSelected(int position) {
        // position is the broadcast's "type" extra and only 0 reacts. The refresh targets the
        // pager's current item, not position, so type 0 while page 1 is showing calls
        // headerFragment.scrollToTop.
        switch (position) {
            case 0:
                pagerAdapter.refreshPage(viewPager.getCurrentItem());
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_exhibition;
    }

    @OnClick(R.id.iv_mine)
    public void onClickMine(View view) {
        Bundle bundle = new Bundle();
        ActivityNavigator.startWithBundle(
                getActivity(),
                ActivityMine.class,
                bundle);
    }

    @OnClick(R.id.ll_search)
    public void onClickSearch(View view) {
        Bundle bundle = new Bundle();
        ActivityNavigator.startWithBundle(
                getActivity(),
                ActivityExhibitionSearchResult.class,
                bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // onCreateView can run again for the same instance after onDestroyView, so any earlier
        // registration is removed before the new one.
        broadcastManager.unregisterReceiver(this);
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, broadcasts stop, so onTabSelected never touches a pager whose
        // view has been destroyed.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object intentData) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED":
                // A missing "type" extra gives -1, which onTabSelected ignores.
                onTabSelected(intent.getIntExtra("type", -1));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A white status bar paired with dark-mode icons so the status text stays readable.
        toolbarController.setStatusBarColor(Color.WHITE);
        StatusBarUtils.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        adjustStatusBarPadding();
    }

    private static class ExhibitionPagerAdapter extends FragmentPagerAdapter {

        /**
         * Cached page fragments, filled by getItem or by instantiateItem when the FragmentManager
         * returns an existing fragment.
         */
        FragmentExhibitionGlobal globalFragment;

        HeaderNewsFragment headerFragment;

        public ExhibitionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages; getPageTitle and getItem both cover positions 0 and 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "全球展会";
                case 1:
                    return "头条";
            }

            // Positions outside 0 and 1 get no title.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (globalFragment != null) {
                        return globalFragment;
                    }
                    globalFragment = new FragmentExhibitionGlobal();
                    return globalFragment;
                // Case 1 falls through to default, so every position other than 0 yields the
                // header fragment.
                case 1:

                default:
                    if (headerFragment != null) {
                        return headerFragment;
                    }
                    headerFragment = new HeaderNewsFragment();
                    // The header page is set up with dynamicValue "31" and otherNewsId "313".
                    headerFragment.dynamicValue = "31";
                    headerFragment.otherNewsId = "313";
                    return headerFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns a fragment the FragmentManager already holds, for
            // example after state restore, without calling getItem. Re-caching it here keeps
            // refreshPage pointing at the attached instance rather than a new one that was never
            // shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                globalFragment = (FragmentExhibitionGlobal) item;
            } else {
                headerFragment = (HeaderNewsFragment) item;
            }
            return item;
        }

        public void refreshPage(int position) {
            // The fragment for that position must already have been instantiated by the adapter, or
            // its field is still null.
            switch (position) {
                case 0:
                    globalFragment.scrollToTopAndRefresh();
                    // Any position other than 0 or 1 does nothing.
                    break;
                case 1:
                    headerFragment.scrollToTop();
                    break;

            }
        }
    }
}
