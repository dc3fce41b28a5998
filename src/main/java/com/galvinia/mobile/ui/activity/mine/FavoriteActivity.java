/*
 * Shows saved favorites in five tabbed pages, one fragment each, with a shared edit toggle in the
 * toolbar. The pager adapter creates and tracks the fragments, and the activity drives each page's
 * edit mode through it by position. The toggle is found and hidden in onContentBound.
 * refreshEditButton then syncs its selected state, label and visibility to the current page when
 * the page changes, when back leaves edit mode, and when an ACTION_DATA_CHANGE broadcast arrives.
 * The receiver for that broadcast is registered in onContentBound and removed in onDestroy.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import app.ui.menu.MenuItem2;

import app.common.StatusBarUtils;

public class FavoriteActivity extends BaseActivity implements DalvoRoBroadcastManager.Receiver<Object> {
    /**
     * Sent through DalvoRoBroadcastManager to make the activity re-read the current page's edit
     * state and favorite count.
     */
    static final String ACTION_DATA_CHANGE = "com.galvinia.mobile.ui.activity.mine.FavoriteActivity.ACTION_DATA_CHANGE";
    @BindView(R.id.vp_exhibition)
    HackyViewPager viewPager;
    /**
     * Assigned in initData; the edit, back and refresh paths all go through it.
     */
    FavoritePagerAdapter pagerAdapter;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.news_favorite;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_favorite;
    }

    /**
     * Looked up in onContentBound by the id tv_edit that getMenuItems gives its one item.
     */
    private TextView editButton;
    private DalvoRoBroadcastManager broadcastManager;

    /**
     * Flips the selected state, sets the matching label, and pushes the new state to the current
     * page alone; the other pages keep their own edit mode.
     */
    private void onEditClicked(View v) {
        editButton.setSelected(!editButton.isSelected());
        editButton.setText(editButton.isSelected() ? "取消" : "编辑");
        pagerAdapter.setEditing(viewPager.getCurrentItem(), editButton.isSelected());
    }

    @Override
    public void initData() {
        // With a limit of 3 and five pages, page 0 keeps pages 1 to 3 alive beside it, so page 4's
        // fragment is not created until the user moves away from page 0. The adapter's helpers
        // need that page already instantiated.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter = new FavoritePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshEditButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager builds one tab per page, takes the labels from getPageTitle, and
        // keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Back unwinds in steps: leave edit mode on the current page, else jump to the first page,
     * else close. For example, on page 2 while editing, three presses leave edit mode, go to page
     * 0, then finish, provided page 0 is not in edit mode.
     */
    @Override
    public void onBackPressed() {
        if (pagerAdapter.isEditing(viewPager.getCurrentItem())) {
            pagerAdapter.setEditing(viewPager.getCurrentItem(), false);
            refreshEditButton(viewPager.getCurrentItem());
        } else {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onContentBound.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object o) {
        String action = intent.getAction();
        switch (action) {
            case ACTION_DATA_CHANGE:
                refreshEditButton(viewPager.getCurrentItem());
                break;
        }
    }

    @Override
    public MenuItem2[] getMenuItems() {
        MenuItem2 item = new MenuItem2();
        item.type = MenuItem2.TitleActionType.TEXT;
        item.title = "编辑";
        item.viewId = R.id.tv_edit;
        return new MenuItem2[]{item};
    }

    /**
     * Visibility follows the page's favorite count, e.g. a count of 0 hides the button and 4 shows
     * it, so an empty page offers no edit toggle.
     */
    void refreshEditButton(int pos) {
        editButton.setSelected(pagerAdapter.isEditing(pos));
        editButton.setText(pagerAdapter.isEditing(pos) ? "取消" : "编辑");
        editButton.setVisibility(pagerAdapter.getFavoriteCount(pos) > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Registered here and matched by the unregister in onDestroy.
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(this, ACTION_DATA_CHANGE);
        StatusBarUtils.setStatusBarDarkMode(getActivity());

        editButton = findViewById(R.id.tv_edit);
        editButton.setOnClickListener(this::onEditClicked);
        // Hidden until refreshEditButton sees a page with at least one favorite.
        editButton.setVisibility(View.GONE);
    }

    /**
     * getItem caches one fragment per position, and instantiateItem records the instance the pager
     * actually shows (including restored ones), so the helpers below reach the same instance the
     * pager shows. Each helper expects that position to have been instantiated already; before
     * that, the field is null.
     */
    private static class FavoritePagerAdapter extends FragmentPagerAdapter {
        FragmentFavoriteNews newsFragment;
        FragmentFavoriteExhibition exhibitionFragment;
        FragmentFavoriteBid bidFragment;
        FragmentFavoriteLives livesFragment;
        FragmentFavoriteResume resumeFragment;

        public FavoritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (newsFragment != null) {
                    return newsFragment;
                } else {
                    return newsFragment = new FragmentFavoriteNews();
                }
            }
            if (position == 1) {
                if (exhibitionFragment != null) {
                    return exhibitionFragment;
                } else {
                    return exhibitionFragment = new FragmentFavoriteExhibition();
                }
            }
            if (position == 2) {
                if (bidFragment != null) {
                    return bidFragment;
                } else {
                    return bidFragment = new FragmentFavoriteBid();
                }
            }
            if (position == 3) {
                if (livesFragment != null) {
                    return livesFragment;
                }
                return livesFragment = new FragmentFavoriteLives();
            }
            if (position == 4) {
                if (resumeFragment != null) {
                    return resumeFragment;
                }
                return resumeFragment = new FragmentFavoriteResume();
            }
            // Not reached for the five positions that getCount reports.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each cast matches the fragment type that getItem creates for that position.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                newsFragment = (FragmentFavoriteNews) item;
            } else if (position == 1) {
                exhibitionFragment = (FragmentFavoriteExhibition) item;
            } else if (position == 2) {
                bidFragment = (FragmentFavoriteBid) item;
            } else if (position == 3) {
                livesFragment = (FragmentFavoriteLives) item;
            } else if (position == 4) {
                resumeFragment = (FragmentFavoriteResume) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Must stay in step with the five branches in getItem, getPageTitle and the three
            // helpers.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "文章";
            }
            if (position == 1) {
                return "展会";
            }
            if (position == 2) {
                return "招标";
            }
            if (position == 3) {
                return "直播";
            }
            if (position == 4) {
                return "职位";
            }
            return null;
        }

        /**
         * Positions 0 and 4 report isAllSelected, the others report isEditMode, and positions
         * outside 0 to 4 return false.
         */
        public boolean isEditing(int position) {
            if (position == 0) {
                return newsFragment.isAllSelected();
            }
            if (position == 1) {
                return exhibitionFragment.isEditMode();
            }
            if (position == 2) {
                return bidFragment.isEditMode();
            }
            if (position == 3) {
                return livesFragment.isEditMode();
            }
            if (position == 4) {
                return resumeFragment.isAllSelected();
            }
            return false;
        }

        /**
         * Drives the edit button's visibility; positions outside 0 to 4 report 0.
         */
        public int getFavoriteCount(int position) {
            if (position == 0) {
                return newsFragment.getNewsCount();
            }
            if (position == 1) {
                return exhibitionFragment.getDataCount();
            }
            if (position == 2) {
                return bidFragment.getDataCount();
            }
            if (position == 3) {
                return livesFragment.getDataCount();
            }
            if (position == 4) {
                return resumeFragment.getResumeCount();
            }
            return 0;
        }

        /**
         * Returns whatever the fragment's setEditMode returns, or false for an unknown position;
         * onEditClicked and onBackPressed do not use the result.
         */
        public boolean setEditing(int position, boolean edit) {
            if (position == 0) {
                return newsFragment.setEditMode(edit);
            }

            if (position == 1) {
                return exhibitionFragment.setEditMode(edit);
            }

            if (position == 2) {
                return bidFragment.setEditMode(edit);
            }
            if (position == 3) {
                return livesFragment.setEditMode(edit);
            }
            if (position == 4) {
                return resumeFragment.setEditMode(edit);
            }
            return false;
        }
    }
}
