/*
 * Login-only screen with two tabs, backed by a ViewPager whose adapter keeps one fragment per
 * page. The adapter remembers the fragment instances it creates or restores. That lets the
 * activity pass a login success to both fragments and an activity result to the second one.
 * Pressing back on the second tab returns to the first instead of closing the screen.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.common.StatusBarUtils;

public class ActivityBooking extends BaseActivity {
    DalvoRoBroadcastManager broadcastManager;

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // The null check skips the refresh while no adapter has been created yet.
        if (pagerAdapter != null) {
            pagerAdapter.refreshFragments();
        }
    }

    /**
     * Builds the two pages lazily and caches them in newsFragment and resumeFragment. Position 0
     * is a FragmentBookingNews, position 1 a FragmentBookingResume, and any other position yields
     * null.
     */
    private static class BookingPagerAdapter extends FragmentPagerAdapter {
        FragmentBookingNews newsFragment;
        FragmentBookingResume resumeFragment;

        public BookingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (newsFragment != null) {
                    return newsFragment;
                }
                newsFragment = new FragmentBookingNews();
                return newsFragment;
            } else if (position == 1) {
                if (resumeFragment != null) {

                    return resumeFragment;
                }
                resumeFragment = new FragmentBookingResume();
                return resumeFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the fragment manager already holds a fragment for this page, super returns that
            // instance without calling getItem. The cached fields are refreshed here so they point
            // at the fragment actually shown, not at a new one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                newsFragment = (FragmentBookingNews) fragment;
            } else if (position == 1) {
                resumeFragment = (FragmentBookingResume) fragment;
            }
            return fragment;
        }

        /**
         * tabLayout reads these titles for tabs 0 and 1 through setupWithViewPager.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "新闻";
            } else if (position == 1) {
                return "职位";
            }
            return null;
        }

        /**
         * Calls onLoginSuccess on whichever of the two fragments exist; a page not yet created is
         * skipped.
         */
        public void refreshFragments() {
            if (newsFragment != null) {
                newsFragment.onLoginSuccess();
            }

            if (resumeFragment != null) {
                resumeFragment.onLoginSuccess();
            }
        }

        /**
         * Only the page at index 1 receives the result, and only while it is the current item;
         * with currentItem 0 the result is dropped.
         */
        public void forwardActivityResult(int requestCode, int resultCode, Intent data, int currentItem) {
            if (currentItem == 1) {
                resumeFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @BindView(R.id.vp_exhibition)
    HackyViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    BookingPagerAdapter pagerAdapter;

    @Override
    public void initData() {
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(pagerAdapter = new BookingPagerAdapter(getSupportFragmentManager()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setAdapter, so the tabs are filled from the adapter's two page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            pagerAdapter.forwardActivityResult(requestCode, resultCode, data, viewPager.getCurrentItem());
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.booking_center;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_booking;
    }

    @Override
    public void onBackPressed() {
        // Closes the screen only from the first page, or when the pager has no adapter. On page 1,
        // back moves to page 0 instead.
        if (pagerAdapter == null || viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());

        StatusBarUtils.setStatusBarDarkMode(getActivity());
    }
}
