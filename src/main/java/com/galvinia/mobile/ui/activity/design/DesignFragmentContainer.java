/*
 * Hosts a four-page design news screen: a ViewPager, fed by DesignPagerAdapter, holds one
 * NewsFragment per page, each given its own otherNewsId and dynamicValue, and is linked to a
 * TabLayout. When a page is selected, and once after the first layout, the container broadcasts
 * that page's dynamicValue on the DesignFragment action. While its view exists it listens for the
 * tab-selected action, registering in onCreateView and unregistering in onDestroyView. A tab type
 * of 1 scrolls the current page to the top. The toolbar buttons open the mine and search
 * activities.
 */
package com.galvinia.mobile.ui.activity.design;

import android.content.Context;
import android.content.Intent;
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
import com.galvinia.mobile.ui.activity.home.ActivityHomeSearch;
import com.galvinia.mobile.ui.activity.recruitment.ActivityMine;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.common.IntentLauncher;
import app.common.StatusBarUtils;
import app.news.NewsFragment;
import app.ui.base.BaseFragment;

// 设计
public class DesignFragmentContainer extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {

    /**
     * Assigned in initData; onTabSelected goes through it to reach the live pages.
     */
    DesignPagerAdapter pagerAdapter;

    @BindView(R.id.vp_exhibition)
    HackyViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Keeps one NewsFragment per position in its own fields so refreshFragment can reach each
     * page. instantiateItem overwrites them with whatever the FragmentManager returns, which can
     * be a restored fragment rather than one built in getItem.
     */
    private static class DesignPagerAdapter extends FragmentPagerAdapter {

        NewsFragment allFragment;
        NewsFragment newChineseFragment;
        NewsFragment luxuryFragment;
        NewsFragment nordicFragment;

        public DesignPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the four cases handled in getPageTitle, getItem, instantiateItem,
            // refreshFragment and onPageSelected.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "全部";
                case 1:
                    return "新中式";
                case 2:
                    return "轻奢";
                case 3:
                    return "北欧风";
            }
            // A position outside 0..3 gets no title.
            return null;
        }

        /**
         * Builds each page lazily and caches it. Every position other than 0, 1 and 2 falls into
         * the last branch and shares the fourth fragment. Example: position 1 yields a fragment
         * with otherNewsId "213" and dynamicValue "22", the same value onPageSelected broadcasts
         * for position 1.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (allFragment != null) {
                    return allFragment;
                }
                allFragment = new NewsFragment();
                allFragment.otherNewsId = "203";
                allFragment.dynamicValue = "21";
                return allFragment;
            } else if (position == 1) {
                if (newChineseFragment != null) {
                    return newChineseFragment;
                }
                newChineseFragment = new NewsFragment();
                newChineseFragment.otherNewsId = "213";
                newChineseFragment.dynamicValue = "22";
                return newChineseFragment;
            } else if (position == 2) {
                if (luxuryFragment != null) {
                    return luxuryFragment;
                }
                luxuryFragment = new NewsFragment();
                luxuryFragment.otherNewsId = "223";
                luxuryFragment.dynamicValue = "23";
                return luxuryFragment;
            } else {
                if (nordicFragment != null) {
                    return nordicFragment;
                }
                nordicFragment = new NewsFragment();
                nordicFragment.otherNewsId = "233";
                nordicFragment.dynamicValue = "24";
                return nordicFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem reuses a fragment already attached under this position's tag,
            // or else calls getItem. Storing the result keeps the cached fields pointing at the
            // instance actually shown.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    allFragment = (NewsFragment) item;
                    break;
                case 1:
                    newChineseFragment = (NewsFragment) item;
                    break;
                case 2:
                    luxuryFragment = (NewsFragment) item;
                    break;
                case 3:
                    nordicFragment = (NewsFragment) item;
                    break;
            }
            return item;
        }

        /**
         * Scrolls the page at the given position to its top. A field is set only once getItem or
         * instantiateItem has run for that position. A position outside 0..3 does nothing.
         */
        public void refreshFragment(int position) {
            switch (position) {
                case 0:
                    allFragment.scrollToTop();
                    return;
                case 1:
                    newChineseFragment.scrollToTop();
                    return;
                case 2:
                    luxuryFragment.scrollToTop();
                    return;
                case 3:
                    nordicFragment.scrollToTop();
                    return;
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_design_container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarController.setStatusBarColor(-1);
        StatusBarUtils.setStatusBarDarkMode(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Drops any earlier registration before listening for the one action
        // onReceiveDalvoRoBroadcast handles. onCreateView runs again each time the view is
        // recreated.
        broadcastManager.unregisterReceiver(this);
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED");
        return v;
    }

    @Override
    public void initData() {
        // The limit of 5 exceeds the four pages, so the pager keeps all of them created and
        // refreshFragment finds every field filled once the pager has populated.
        viewPager.setOffscreenPageLimit(5);
        // The child FragmentManager ties the pages to this fragment rather than to the activity.
        pagerAdapter = new DesignPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions 0 to 3 send dynamicValue "21" to "24", matching what getItem gives
                // those pages. Any other position sends an empty bundle.
                Bundle bundle = new Bundle();
                if (position == 0) {
                    bundle.putString("dynamicValue", "21");
                } else if (position == 1) {
                    bundle.putString("dynamicValue", "22");
                } else if (position == 2) {
                    bundle.putString("dynamicValue", "23");
                } else if (position == 3) {
                    bundle.putString("dynamicValue", "24");
                }
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);
            }
        });
        // Setting the adapter does not fire onPageSelected for the first page, so its value "21"
        // is sent here, posted to run after the pager's pending layout.
        viewPager.post(() -> sendTabBroadcast());
        // Tab labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Sends the same broadcast onPageSelected sends for position 0.
     */
    private void sendTabBroadcast() {
        Bundle bundle = new Bundle();
        bundle.putString("dynamicValue", "21");
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so tab-selected broadcasts stop once the view
        // is gone.
        broadcastManager.unregisterReceiver(this);
    }

    /**
     * Only type 1 scrolls the visible page. Any other value is ignored, including the -1 that
     * onReceiveDalvoRoBroadcast passes when the extra is absent.
     */
    public void onTabSelected(int index) {
        if (index == 1) {
            pagerAdapter.refreshFragment(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        String action = intent.getAction();
        // Only the tab-selected action is acted on; every other action falls to the empty default.
        switch (action) {
            case "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED":
                onTabSelected(intent.getIntExtra("type", -1));
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ib_mine)
    public void onClickMine(View v) {
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(getActivity(), ActivityMine.class, bundle);
    }

    @OnClick(R.id.ib_search)
    public void onClickSearch(View v) {
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(getActivity(), ActivityHomeSearch.class, bundle);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Runs after the base content binding and adds status-bar padding to this fragment's
        // layout.
        adjustStatusBarPadding();
    }
}
