/*
 * Welcome pager that shows a fixed set of full-screen images with a page indicator and disables
 * the back key. onCreate wires the ViewPager, a WelcomePagerAdapter built from the image
 * resources, and a BannerCirclePageIndicator that follows page selection. onClickStart leaves the
 * screen, sending a first-time user to the login lead screen and recording that the first open
 * happened, and sending anyone else to the main screen.
 */
package com.galvinia.mobile.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.user.LoginLeadActivity;

import java.util.ArrayList;

import app.common.AppInfoStore;
import app.common.IntentLauncher;

/**
 * 展示欢迎页的功能界面
 */
public class WelcomeActivity extends AppCompatActivity {
    /**
     * One page per entry; the array length also sets the indicator's dot count.
     */
    private static final int[]              imageResIds = new int[]{R.mipmap.ic_launcher_bottom_logo, R.mipmap.bg_top_date};
    WelcomePagerAdapter pagerAdapter;
    ViewPager           viewPager;
    BannerCirclePageIndicator indicator;

    @Override
    public void onBackPressed() {
        //禁用该页面的后退
    }

    /**
     * The first-open flag is set only after the login lead screen has been launched, so only the
     * first start goes there and every later one opens the main screen.
     */
    public void onClickStart(View v) {
        final AppInfoStore appInfoStore = AppInfoStore.getInstance(getApplication());
        if (appInfoStore.isFirstOpen()) {
            IntentLauncher.start(this, LoginLeadActivity.class);
            appInfoStore.markFirstOpenDone();
        } else {
            IntentLauncher.start(this, MainActivity.class);
        }
        // Finishing removes the welcome screen from the back stack, so back from the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        this.viewPager = findViewById(R.id.vp_welcome);
        this.indicator = findViewById(R.id.banner_indicator);
        // The indicator is linked to the pager before the adapter exists, and the page count is
        // set explicitly below instead of being read from the adapter.
        indicator.setViewPager(viewPager);
        this.pagerAdapter = new WelcomePagerAdapter(this, imageResIds);
        viewPager.setAdapter(
                pagerAdapter);
        // Auto scrolling is off, so pages change only when the user swipes.
        indicator.setAutoScroll(false);
        indicator.setCount(imageResIds.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                /**
                 * 位置指示器跟随移动
                 */
                indicator.setCurrentPage(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJRWAApplication.onActivityResumed(this);
    }

    /**
     * Builds one ImageView per resource up front and hands the same views back out, so pages are
     * never recreated while swiping.
     */
    static class WelcomePagerAdapter extends PagerAdapter {
        private Context                context;
        private ArrayList<ImageView> imageViews;
        public WelcomePagerAdapter(Context context, int[] imgResID) {
            super();
            this.context = context;
            this.imageViews = new ArrayList<>();
            for (int i = 0; i < imgResID.length; i++) {
                ImageView imageView = createPageView(imgResID[i]);
                this.imageViews.add(imageView);
            }
        }

        private ImageView createPageView(int resId) {
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(resId);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached here; it stays in imageViews so instantiateItem can
            // reattach it.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = imageViews.get(position);
            // A view can have only one parent, so one still attached from an earlier instantiate
            // is detached first; adding it otherwise would throw IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so a page matches when the
            // key is that view.
            return view == o;
        }
    }
}
