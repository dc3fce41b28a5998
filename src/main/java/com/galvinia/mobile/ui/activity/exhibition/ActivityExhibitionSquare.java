/*
 * Runs a three-page screen. The pages come from SquarePagerAdapter, and updateTitleSelection keeps
 * two sets of three titles and three indicator views in step with the chosen page. The page can
 * change through a title tap, a swipe, a broadcast or the "type" extra, and each page change is
 * broadcast back as ACTION_TAB_CHANGE with its position. Scroll broadcasts fade hsvContent out and
 * hsvBar in, and a hall-list broadcast opens a map dialog. onContentBound must run first, because
 * it creates broadcastManager and registers the four received actions that onDestroy later
 * unregisters.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.List;

import app.common.LogUtil;
import app.common.StatusBarUtils;

public class ActivityExhibitionSquare extends BaseActivity implements DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_title0)
    TextView tvTitle0;
    @BindView(R.id.tv_title0_bar)
    TextView tvTitle0Bar;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title1_bar)
    TextView tvTitle1Bar;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title2_bar)
    TextView tvTitle2Bar;
    @BindView(R.id.v_title0_bar)
    View vTitle0Bar;
    @BindView(R.id.v_title1_bar)
    View vTitle1Bar;
    @BindView(R.id.v_title2_bar)
    View vTitle2Bar;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.hsv_bar)
    HorizontalScrollView hsvBar;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    /**
     * Set in onContentBound; showKeyboardIfRequested and onDestroy both use it, so neither may run
     * before that.
     */
    DalvoRoBroadcastManager broadcastManager;
    /**
     * Built on the first SELECT_ALL_HALL broadcast from that broadcast's list and reused
     * afterwards, so lists carried by later broadcasts never reach the dialog.
     */
    DialogHeaderExhibitionSquareMap mapDialog;
    @BindView(R.id.hsv_content)
    HorizontalScrollView hsvContent;
    /**
     * Read once in onContentBound. selectedColor marks the chosen tvTitleN and normalColor the
     * chosen bar title, while unchosen titles in both sets get darkGreyColor.
     */
    int normalColor, selectedColor;
    SquarePagerAdapter pagerAdapter;

    /**
     * Sends the keyboard broadcast only when the launching intent has showKeyboard equal to 1; a
     * missing extra reads as 0 and sends nothing.
     */
    private void showKeyboardIfRequested() {
        if (getIntent().getIntExtra("showKeyboard", 0) == 1)
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT_KEYBORD");
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public void finishPage() {

    }

    @Override
    public void initData() {
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_square;
    }

    @OnClick(R.id.btn_back)
    public void onClickBack(View view) {
        finish();
    }

    /**
     * Each title and its bar twin map to the same page index. The titles are recolored before the
     * jump, and false makes the pager switch without a sliding animation.
     */
    @OnClick({R.id.tv_title0, R.id.tv_title1, R.id.tv_title2, R.id.tv_title0_bar, R.id.tv_title1_bar, R.id.tv_title2_bar})
    public void onClickTitle(View view) {
        if (view == tvTitle0 || view == tvTitle0Bar) {
            updateTitleSelection(0);
            viewPager.setCurrentItem(0, false);
        } else if (view == tvTitle1 || view == tvTitle1Bar) {
            updateTitleSelection(1);
            viewPager.setCurrentItem(1, false);
        } else if (view == tvTitle2 || view == tvTitle2Bar) {
            updateTitleSelection(2);
            viewPager.setCurrentItem(2, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching the views of a
        // finished activity, and a dialog still showing is dismissed so it does not outlive the
        // activity window.
        broadcastManager.unregisterReceiver(this);
        if (mapDialog != null && mapDialog.isShowing())
            mapDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object object) {
        String action = intent.getAction();
        switch (action) {
            // Jumps straight to page 2, the merchant page in SquarePagerAdapter, then asks for the
            // search keyboard with the same broadcast that showKeyboardIfRequested sends.
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT":
                updateTitleSelection(2);
                viewPager.setCurrentItem(2, false);
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT_KEYBORD");
                break;
            case "com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE":
                // Negative dy is clamped to 0, which gives a rate of 0, leaving hsvBar fully
                // transparent and hsvContent opaque.
                float mTotalScrolled = Math.max(intent.getFloatExtra("dy", 0), 0);
                LogUtil.logDefault("mTotalScrolled:" + mTotalScrolled);
                float min = 50;
                float max = 2 * min + 32;
                // The rate rises linearly from 0 at dy 50 to 1 at dy 182 (50 + 132). For example,
                // dy 116 gives 66 / 132 = 0.5, so both strips sit at half alpha and llBar is gone
                // because 0.5 exceeds 0.2. dy 70 gives about 0.15, so llBar stays visible.
                float bottomStickyTitleVisiableRate = Math.min(Math.max(mTotalScrolled - min, 0) / max, 1);
                // Both tests must hold. If hsvContent is 100 px tall, dy 190 gives a rate of 1 but
                // fails 190 > 200, so the else branch keeps hsvContent laid out at alpha 0.
                if (bottomStickyTitleVisiableRate > 0.99 &&//完全隐藏;
                        mTotalScrolled > 2 * hsvContent.getHeight()//上面的tab完全看不到
                ) {
                    hsvContent.setVisibility(View.GONE);
                    ViewCompat.setAlpha(hsvContent, 0);
                    ViewCompat.setAlpha(hsvBar, 1);
                    llBar.setVisibility(View.GONE);
                } else {
                    hsvContent.setVisibility(View.VISIBLE);
                    ViewCompat.setAlpha(hsvBar, bottomStickyTitleVisiableRate);
                    ViewCompat.setAlpha(hsvContent, 1 - bottomStickyTitleVisiableRate);
                    llBar.setVisibility(bottomStickyTitleVisiableRate > 0.2 ? View.GONE : View.VISIBLE);
                }

                break;
            case "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitonDetailAboutPageRoom.SELECTED_HALL":
                updateTitleSelection(1);
                // Moves to page 1, the map page, through the one-argument setCurrentItem, which
                // allows an animated scroll, unlike the other page jumps here.
                viewPager.setCurrentItem(1);
                break;
            case "com.galvinia.mobile.ui.activity.exhibition.SELECT_ALL_HALL":
                // The broadcast object must be a List; it is cast unchecked and handed over only
                // when the dialog is first built.
                if (mapDialog == null) {
                    mapDialog = new DialogHeaderExhibitionSquareMap(this, (List) object);
                }
                if (!mapDialog.isShowing())
                    mapDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to viewPager defers the keyboard request until after the messages already queued
        // on the main thread. It repeats on every resume while the intent still has showKeyboard
        // equal to 1.
        viewPager.post(() -> showKeyboardIfRequested());
    }

    void applyStatusBarStyle() {
        // Both branches paint the status bar white; only API 21 and up also push rlHeader down by
        // the status bar height. The cast requires rlHeader's parent to be a LinearLayout, and
        // setMargins overwrites the other three margins with 0.
        if (Build.VERSION.SDK_INT >= 21) {
            swipeBackHelper.setStatusBarColor(ContextCompat.getColor(this, R.color.whiteColor));
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlHeader.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            rlHeader.setLayoutParams(layoutParams);
        } else {
            swipeBackHelper.setStatusBarColor(ContextCompat.getColor(this, R.color.whiteColor));
        }
    }

    /**
     * Applies color when condition holds and darkGreyColor otherwise, so every call leaves a
     * defined color whatever the view showed before.
     */
    void setTitleColor(TextView textView, boolean condition, int color) {
        if (condition) {
            textView.setTextColor(color);
        } else {
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreyColor));
        }
    }


    @Override
    public void onContentBound() {
        super.onContentBound();
        hsvContent.setTag(1);
        normalColor = ContextCompat.getColor(this, R.color.blackColor);
        selectedColor = ContextCompat.getColor(this, R.color.orangeColor);
        broadcastManager = DalvoRoBroadcastManager.getInstance(getActivity());
        // Only these four actions reach onReceiveDalvoRoBroadcast; ACTION_TAB_CHANGE and the
        // keyboard action are sent from here but not received.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.SELECT_ALL_HALL");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ItemExhibitonDetailAboutPageRoom.SELECTED_HALL");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_ON_SCROLL_CHANGE");
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.exhibition.ACTION_SEARCH_MERCHANT");
        applyStatusBarStyle();
        pagerAdapter = new SquarePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page's fragment attached once it is created,
        // rather than letting distant pages be torn down.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitleSelection(position);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_TAB_CHANGE", bundle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A missing extra reads as 0 and leaves the pager on its first page; 1 or 2 opens that
        // page without animation.
        int type = getIntent().getIntExtra("type", 0);
        if (type != 0) {
            updateTitleSelection(type);
            viewPager.setCurrentItem(type, false);
        }
    }

    /**
     * Positions outside 0 to 2 leave all six titles dark grey and all three indicators invisible,
     * which keeps them laid out, unlike GONE.
     */
    void updateTitleSelection(int position) {
        setTitleColor(tvTitle0, position == 0, selectedColor);
        setTitleColor(tvTitle1, position == 1, selectedColor);
        setTitleColor(tvTitle2, position == 2, selectedColor);

        setTitleColor(tvTitle0Bar, position == 0, normalColor);
        setTitleColor(tvTitle1Bar, position == 1, normalColor);
        setTitleColor(tvTitle2Bar, position == 2, normalColor);

        vTitle0Bar.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        vTitle1Bar.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        vTitle2Bar.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Caches each fragment in a field so that getItem returns the same instance on repeat calls;
     * each new fragment receives the activity's intent extras as arguments.
     */
    class SquarePagerAdapter extends FragmentPagerAdapter {
        FragmentExhibitionSquareLocation locationFragment;
        FragmentExhibitionSquareMerchant merchantFragment;
        FragmentExhibitionSquareMap mapFragment;

        public SquarePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the location page and 1 the map page; any other position, in practice
            // 2 since getCount is 3, is the merchant page.
            if (position == 0) {
                if (locationFragment != null)
                    return locationFragment;
                locationFragment = new FragmentExhibitionSquareLocation();
                locationFragment.setArguments(getIntent().getExtras());
                return locationFragment;
            }
            if (position == 1) {
                if (mapFragment != null)
                    return mapFragment;
                mapFragment = new FragmentExhibitionSquareMap();
                mapFragment.setArguments(getIntent().getExtras());
                return mapFragment;
            }
            if (merchantFragment != null)
                return merchantFragment;
            merchantFragment = new FragmentExhibitionSquareMerchant();
            merchantFragment.setArguments(getIntent().getExtras());
            return merchantFragment;
        }
    }
}
