/*
 * Hosts a four-tab employment-record screen that only personal accounts may open. Each tab is a
 * FragmentEmploymentRecord built for its position index and cached by the nested adapter. When a
 * tab becomes selected, that tab's fragment is asked to load only if it has nothing shown yet. The
 * first tab gets the same call through a posted runnable, because selecting the initial page does
 * not fire onPageSelected.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobile.ui.activity.BaseActivity;

import app.common.AppInfoStore;

/**
 * Requires login, and closes again at once for company accounts.
 */
public class ActivityEmploymentRecord extends BaseActivity {

    @BindView(R.id.vp_exhibition)
    HackyViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Assigned in initData; refreshPage and the page listener depend on this being set before any
     * page change arrives.
     */
    EmploymentPagerAdapter pagerAdapter;

    /**
     * Posted from initData so it runs after the pager has laid out and getItem(0) has filled the
     * cache; if it ran earlier, refreshPage would find no fragment and do nothing.
     */
    private void selectFirstPage() {
        pagerAdapter.refreshPage(0);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    /**
     * A stored "isCompanyLogin" flag of true shows a toast asking for a personal-account login and
     * finishes the screen; super.onLoginSuccess is still called in both cases.
     */
    @Override
    public void onLoginSuccess() {
        //企业账号不可访问
        if(AppInfoStore.getInstance(getActivity()).getValue("isCompanyLogin",Boolean.class)){
            toast("请登录个人账号");
            finish();
        }
        super.onLoginSuccess();
    }

    @Override
    public void initData() {
        // With four pages, a limit of 4 keeps every tab's fragment alive, so switching tabs does
        // not destroy loaded lists.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter = new EmploymentPagerAdapter(getSupportFragmentManager()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                pagerAdapter.refreshPage(position);
            }
        });

        tabLayout.setupWithViewPager(viewPager);

        viewPager.post(this::selectFirstPage);
    }

    @Override
    public int getTitleRes() {
        return R.string.title_employment_record;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_employment_record;
    }

    /**
     * Maps tab positions 0 to 3 to fragments and titles; the fragments array doubles as the lookup
     * used by refreshPage.
     */
    private static class EmploymentPagerAdapter extends FragmentPagerAdapter {

        FragmentEmploymentRecord[] fragments = new FragmentEmploymentRecord[4];

        public EmploymentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Does nothing for a position whose fragment getItem has not created yet.
         */
        public void refreshPage(int position) {
            FragmentEmploymentRecord fragment = fragments[position];
            if (fragment == null) return;
            fragment.refreshIfEmpty();
        }

        @Override
        public int getCount() {
            return 4;
        }

        /**
         * Titles are all, awaiting contact, interview and not suitable; any other position yields
         * null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) return "全部";
            if (position == 1) return "待沟通";
            if (position == 2) return "面试";
            if (position == 3) return "不合适";
            return null;
        }

        /**
         * Creates each position's fragment once and reuses it from the array afterwards.
         */
        @Override
        public Fragment getItem(int position) {
            FragmentEmploymentRecord fragment = fragments[position];
            if (fragment == null) {
                fragment = FragmentEmploymentRecord.newInstance(position);
                fragments[position] = fragment;
            }
            return fragment;
        }
    }
}
