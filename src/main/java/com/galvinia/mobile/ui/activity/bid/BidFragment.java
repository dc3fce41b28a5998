/*
 * Hosts a four-page tabbed pager with bidding, winning-bid and project lists plus a case page, and
 * buttons that open the mine and search screens. initData installs BidPagerAdapter, links the tab
 * layout and sends a broadcast whenever a page is selected, so the matching page can react. The
 * adapter creates each page fragment once and caches it, and instantiateItem keeps those cache
 * fields in step with the fragments the FragmentManager actually shows. While the view exists the
 * fragment listens for the tab-selected broadcast; a type of 3 scrolls the current page back to
 * the top and refreshes it through refreshPage.
 */
package com.galvinia.mobile.ui.activity.bid;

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

import app.common.IntentLauncher;
import app.common.StatusBarUtils;
import app.ui.base.BaseFragment;

import fragment.BidCaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobile.ui.activity.recruitment.ActivityMine;
import com.dalvoro.util.DalvoRoBroadcastManager;

/**
 * 招投标主页
 */
public class BidFragment extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.vp_exhibition)
    HackyViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Assigned in initData; onTabChanged reaches the cached page fragments through it.
     */
    BidPagerAdapter pagerAdapter;

    @Override
    public void initData() {
        // A limit of 5 exceeds the 4 pages, so once created every page stays alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter = new BidPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int value) {}

            @Override
            public void onPageSelected(int position) {
                Bundle bundle = new Bundle();
                // Page 3 is the case page; it gets the design-fragment action with dynamicValue
                // "41", matching the value given to caseFragment in getItem.
                if (position == 3) {
                    bundle.putString("dynamicValue", "41");
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);
                } else {
                    // The list pages receive their position as "type", the same value each
                    // FragmentBidList gets as its "type" argument in getItem.
                    bundle.putInt("type", position);
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.FragmentBidList", bundle);
                }
            }
        });
        // ViewPager does not report the initial page through onPageSelected, so the first page's
        // broadcast is sent here, deferred until the pager's message queue runs.
        viewPager.post(this::sendDefaultTabBroadcast);
        // Tab labels come from BidPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void sendDefaultTabBroadcast() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.FragmentBidList", bundle);
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_bid_old;
    }

    @OnClick(R.id.ib_mine)
    public void onClickMine(View view) {
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(getActivity(), ActivityMine.class, bundle);
    }

    @OnClick(R.id.ib_search)
    public void onClickSearch(View view) {
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(getActivity(), ActivityBidSearch.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Unregistering first keeps a recreated view from leaving this receiver registered twice.
        broadcastManager.unregisterReceiver(this);
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so tab broadcasts are ignored while the
        // view is gone.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED":
                // A missing "type" extra reads as -1, which onTabChanged ignores.
                onTabChanged(intent.getIntExtra("type", -1));
                break;
        }
    }

    public void onTabChanged(int type) {
        // Only type 3 acts, and it refreshes whichever page is showing, not a fixed one.
        if (type == 3) {
            pagerAdapter.refreshPage(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarController.setStatusBarColor(Color.WHITE);
        StatusBarUtils.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        adjustStatusBarPadding();
    }

    /**
     * Caches one fragment per position so refreshPage can reach them; the static nesting keeps it
     * from holding the outer fragment.
     */
    private static class BidPagerAdapter extends FragmentPagerAdapter {
        FragmentBidList biddingList;
        FragmentBidList winList;
        FragmentBidList projectList;
        BidCaseFragment caseFragment;

        public BidPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "招标";
                case 1:
                    return "中标";
                case 2:
                    return "项目";
                case 3:
                    return "案例";
            }
            // Positions outside 0 to 3 get no title.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position builds its fragment only on first request and reuses the cached one
            // after that; any position other than 0, 1 or 2 yields the case fragment.
            Fragment fragment;
            if (position == 0) {
                if (biddingList != null) {
                    fragment = biddingList;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", position);
                    biddingList = new FragmentBidList();
                    fragment = biddingList;
                    biddingList.setArguments(bundle);
                }
            } else if (position == 1) {
                if (winList != null) {
                    fragment = winList;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", position);
                    winList = new FragmentBidList();
                    fragment = winList;
                    winList.setArguments(bundle);
                }
            } else if (position == 2) {
                if (projectList != null) {
                    fragment = projectList;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", position);
                    projectList = new FragmentBidList();
                    fragment = projectList;
                    projectList.setArguments(bundle);
                }
            } else {
                if (caseFragment != null) {
                    fragment = caseFragment;
                } else {
                    caseFragment = new BidCaseFragment();
                    fragment = caseFragment;
                    // These values are set directly on the fragment's fields, unlike the list
                    // pages, which get theirs through an arguments bundle.
                    caseFragment.dynamicValue = "41";
                    caseFragment.otherNewsId = "433";
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager can hand back a fragment it already holds, for example after
            // state is restored, without calling getItem, so the cache is refreshed from the
            // result here.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                biddingList = (FragmentBidList) fragment;
            } else if (position == 1) {
                winList = (FragmentBidList) fragment;
            } else if (position == 2) {
                projectList = (FragmentBidList) fragment;
            } else {
                caseFragment = (BidCaseFragment) fragment;
            }
            return fragment;
        }

        /**
         * Requires the page at that position to have been instantiated, because the cached fields
         * are only filled then. Positions outside 0 to 3 do nothing.
         */
        public void refreshPage(int position) {
            switch (position) {
                case 0:
                    biddingList.scrollToTopAndRefresh();
                    break;
                case 1:
                    winList.scrollToTopAndRefresh();
                    break;
                case 2:
                    projectList.scrollToTopAndRefresh();
                    break;
                case 3:
                    caseFragment.scrollToTop();
                    break;
            }
        }
    }
}
