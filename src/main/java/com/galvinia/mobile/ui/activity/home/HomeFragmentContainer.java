/*
 * Hosts four news pages in a ViewPager whose tabs are filled from the adapter's page titles. Each
 * page selection, and one posted send for the first page, broadcasts that page's "dynamicValue" on
 * a fixed action string. The fragment also listens for a tab-selected action; when its "type"
 * extra is 2, it scrolls the current page back to the top. The adapter keeps a reference to each
 * page's fragment, so refreshTab reaches the same instance the pager shows. The receiver is
 * registered in onCreateView and unregistered in onDestroyView, so broadcasts are handled only
 * while the view exists.
 */
package com.galvinia.mobile.ui.activity.home;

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

import app.common.IntentLauncher;
import app.common.StatusBarUtils;
import app.news.NewsFragment;
import app.ui.base.BaseFragment;
import app.ui.tab.TabContentFragment;

public class HomeFragmentContainer extends BaseFragment implements DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.vp_exhibition)
    HackyViewPager viewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Set in initData; onTabSelected goes through it to reach the current page.
     */
    HomeFragmentPagerAdapter pagerAdapter;

    /**
     * Starts the search screen with an empty bundle, so no query or category is passed.
     */
    @OnClick(R.id.ib_search)
    public void onClickSearch(View view) {
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(getActivity(), ActivityHomeSearch.class, bundle);
    }

    @OnClick(R.id.ib_mine)
    public void onClickMine(View view) {
        Bundle bundle = new Bundle();
        IntentLauncher.startWithBundle(getActivity(), ActivityMine.class, bundle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_container;
    }

    @Override
    public void initData() {
        // A limit of 5 is above the page count of 4, so once created all four pages stay attached
        // while swiping.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                Bundle bundle = new Bundle();
                if (position == 0) {
                    bundle.putString("dynamicValue", "11");
                } else if (position == 1) {
                    bundle.putString("dynamicValue", "12");
                } else if (position == 2) {
                    bundle.putString("dynamicValue", "13");
                }else if (position == 3) {
                    bundle.putString("dynamicValue", "14");
                }
               broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not call onPageSelected for the page shown at start, so page 0's value is
        // sent once here. Posting it delays the send until after the current setup has run.
        viewPager.post(this::sendDesignBroadcast);
        // Tab labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void sendDesignBroadcast() {
        Bundle bundle = new Bundle();
        bundle.putString("dynamicValue", "11");
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.DesignFragment", bundle);
    }

    /**
     * Only index 2 has an effect. The -1 default used when the extra is missing is ignored, like
     * every other index.
     */
    public void onTabSelected(int tabIndex) {
        if (tabIndex == 2) {
            pagerAdapter.refreshTab(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        adjustStatusBarPadding();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A white status bar paired with the dark status-bar mode call.
        toolbarController.setStatusBarColor(Color.WHITE);
        StatusBarUtils.setStatusBarDarkMode(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Any earlier registration is dropped before registering again, and onDestroyView drops it
        // once more, which ties the registration to the view's lifetime.
        broadcastManager.unregisterReceiver(this);
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        // Only the tab-selected action is handled; any other action falls through with no effect.
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_TAB_SELECTED":
                onTabSelected(intent.getIntExtra("type", -1));
                break;
        }
    }

    /**
     * Static, so it holds no reference to the container. Its four fields cache the page fragments
     * by position.
     */
    private static class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
        TabContentFragment recommendFragment;
        TabContentFragment civilFragment;
        TabContentFragment officeFragment;
        TabContentFragment internationalFragment;


        public HomeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        /**
         * FragmentPagerAdapter can hand back a fragment the FragmentManager already holds without
         * calling getItem, for example after recreation. Capturing the instance here keeps the
         * fields pointing at the fragments actually on screen. The cast requires every page to be
         * a TabContentFragment.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    recommendFragment = (TabContentFragment) item;
                    break;
                case 1:
                    civilFragment = (TabContentFragment) item;
                    break;
                case 2:
                    officeFragment = (TabContentFragment) item;
                    break;
                case 3:
                    internationalFragment = (TabContentFragment) item;
                    break;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 3 get a null title.
            String title = null;
            switch (position) {
                case 0:
                    title = "推荐";
                    break;
                case 1:
                    title = "民用";
                    break;
                case 2:
                    title = "办公";
                    break;
                case 3:
                    title = "国际";
                    break;
            }
            return title;
        }

        /**
         * Returns the cached fragment when there is one. Otherwise it creates one with that page's
         * dynamicValue and otherNewsId pair. The default branch serves position 3 and any larger
         * position.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (recommendFragment != null) {
                        return recommendFragment;
                    } else {
                        recommendFragment = new TabContentFragment();
                        recommendFragment.dynamicValue = "11";
                        recommendFragment.otherNewsId = "103";
                        return recommendFragment;
                    }
                case 1:
                    if (civilFragment != null) {
                        return civilFragment;
                    } else {
                        civilFragment = new TabContentFragment();
                        civilFragment.dynamicValue = "12";
                        civilFragment.otherNewsId = "113";
                        return civilFragment;
                    }
                case 2:
                    if (officeFragment != null) {
                        return officeFragment;
                    } else {
                        officeFragment = new TabContentFragment();
                        officeFragment.dynamicValue = "13";
                        officeFragment.otherNewsId = "123";
                        return officeFragment;
                    }
                default:
                    if (internationalFragment != null) {
                        return internationalFragment;
                    } else {
                        internationalFragment = new TabContentFragment();
                        internationalFragment.dynamicValue = "14";
                        internationalFragment.otherNewsId = "133";
                        return internationalFragment;
                    }
            }
        }

        /**
         * Each TabContentFragment field is assigned to a NewsFragment variable, so scrollToTop
         * works for every page. Positions outside 0 to 3 return without doing anything.
         */
        public void refreshTab(int position) {
            NewsFragment newsFragment = null;
            switch (position) {
                case 0:
                    newsFragment = recommendFragment;
                    break;
                case 1:
                    newsFragment = civilFragment;
                    break;
                case 2:
                    newsFragment = officeFragment;
                    break;
                case 3:
                    newsFragment = internationalFragment;
                    break;
                default:
                    return;
            }
            newsFragment.scrollToTop();
        }
    }
}
