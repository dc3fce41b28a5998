/*
 * Shows an exhibition's image groups as a horizontal strip of title tabs above a pager with one
 * fragment per group. initData shows the loading state and calls loadImages, which fetches the
 * groups for the "exhibitionId" extra. On success it rebuilds the tabs, highlights one of them,
 * refreshes the pager and posts a jump to the selected page. selectedImageId is the shared state:
 * onContentBound sets it from the "imageId" extra, a tab tap sets it in onClickTitle, and a swipe
 * sets it in onPageSelected. These paths end in highlightTitle and, for taps and loads, in
 * setCurrentItem through indexOfSelected.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobile.entity.exhibition.ExhibitionImage;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

public class ActivityExhibitionPhoto extends BaseActivity {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    /**
     * Groups from the last successful fetch; null before that. getCount reports 0 while it is
     * null.
     */
    List<ExhibitionImage> exhibitionImages;
    /**
     * Id of the group whose tab is highlighted; null means the first group.
     */
    String selectedImageId;
    /**
     * Assigned only once, when the pager adapter is first created.
     */
    List<ImageEntity> currentItems;

    /**
     * Created on the first successful fetch and reused on every reload.
     */
    PhotoPagerAdapter pagerAdapter;

    @Override
    public int getIconRes() {
        return R.mipmap.global_photo;
    }

    @Override
    public int getToolbarLayoutRes() {
        return super.getToolbarLayoutRes();
    }

    @Override
    public void initData() {
        swipeBackHelper.showLoading();
        // The error view's reload action reruns the same fetch.
        swipeBackHelper.getEmptyView().setReloadListener(() -> {
            reload();
        });

        loadImages(RefreshMode.NORMAL);
    }

    private void reload() {
        loadImages(RefreshMode.NORMAL);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_now_pic;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_photo;
    }

    /**
     * The tab's R.id.value tag holds the group id set when the tabs were built. The page change is
     * posted to the pager's queue, so it runs after this click handler returns.
     */
    public void onClickTitle(View view) {
        selectedImageId = (String)view.getTag(R.id.value);
        highlightTitle();
        viewPager.post(() -> {
            setCurrentPage();
        });
    }

    private void setCurrentPage() {
        // Passes false, so the pager jumps without a scroll animation.
        viewPager.setCurrentItem(indexOfSelected(), false);
    }

    void highlightTitle() {
        // Compares every tab's id tag with selectedImageId: the match turns orange and is scrolled
        // into view, and the others turn dark grey. Both branches use 17 sp, so only the colour
        // marks the selection.
        for (int i = 0; i < llTitle.getChildCount(); i++) {
            TextView textView = (TextView)llTitle.getChildAt(i);
            if (selectedImageId != null
                    && selectedImageId.equals(textView.getTag(R.id.value))) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.orangeColorMore));
                // Posted to the scroll view's queue, so the tab's x position is read later rather
                // than inside this loop.
                hsv.post(() -> {
                    scrollTitleTo(textView);
                });
            } else {
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGreyColor));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }
        }
    }

    private void scrollTitleTo(TextView textView) {
        // Scrolls so the tab's left edge sits at the start of the strip.
        hsv.smoothScrollTo((int)textView.getX(), 0);
    }

    private void loadImages(RefreshMode refreshMode) {
        // Switches to the loading state before every request, including reloads.
        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.LOADING);

        swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                        .getExhibitionImages(getIntent().getStringExtra("exhibitionId")),
                        LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<ExhibitionImage>() {
                    private void restoreCurrentPage() {
                        viewPager.setCurrentItem(indexOfSelected(), false);
                    }

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        // Failures show the error state, which carries the reload action.
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onSuccess(Response<ExhibitionImage> value) {
                        super.onSuccess(value);
                        // getCount reads this field, so the notifyDataSetChanged call below picks
                        // up the new group count.
                        exhibitionImages = value.list;
                        if (pagerAdapter == null) {
                            // On the first success getCurrentItems may also set selectedImageId to
                            // the first group's id if none was given.
                            pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
                            currentItems = getCurrentItems();
                            viewPager.setAdapter(pagerAdapter);
                        }

                        if (CollectionUtils.isNotEmpty(exhibitionImages)) {
                            swipeBackHelper.removeEmptyView();
                            // Rebuilds the tabs from scratch. Each tab stores its index under
                            // R.id.position and its group id under R.id.value.
                            llTitle.removeAllViews();
                            for (int i = 0; i < exhibitionImages.size(); i++) {
                                // A 16 dp right padding separates the tabs, and a 10 dp top
                                // padding sits above the text.
                                int padding = DensityUtils.dp2px(getActivity(), 16);
                                TextView tv = new TextView(getActivity());
                                tv.setGravity(Gravity.CENTER);
                                tv.setText(exhibitionImages.get(i).name);
                                tv.setTag(R.id.position, Integer.valueOf(i));
                                tv.setTag(R.id.value, exhibitionImages.get(i).id);
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                                tv.setPadding(0, DensityUtils.dp2px(getActivity(), 10), padding, 0);
                                tv.setOnClickListener(ActivityExhibitionPhoto.this::onClickTitle);
                                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackColor));
                                llTitle.addView(tv, new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                            }

                            // Highlights first, then refreshes the pager, then posts the page jump
                            // so setCurrentItem runs after the adapter's count has been updated.
                            highlightTitle();
                            pagerAdapter.notifyDataSetChanged();
                            viewPager.post(() -> {
                                restoreCurrentPage();
                            });
                        } else {
                            // An empty result shows the empty state and leaves the existing tabs
                            // and pages as they were.
                            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.EMPTY);
                        }
                    }
                });
    }

    /**
     * Returns the group at position when it lies in 0..size-1, otherwise null; with 3 groups,
     * position 3 gives null.
     */
    ExhibitionImage getImage(int position) {
        if (position > -1 && position < exhibitionImages.size()) {
            return exhibitionImages.get(position);
        }
        return null;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the selection from the page index and re-highlights the tabs.
                // The pager is not moved because it already shows that page.
                selectedImageId = exhibitionImages.get(position).id;
                highlightTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Sets the initial selection from the "imageId" extra.
        selectedImageId = getIntent().getStringExtra("imageId");
    }

    /**
     * When selectedImageId is null, sets it to the first group's id as a side effect. Returns the
     * matching group's items, or a new empty list if nothing matches or there are no groups.
     */
    List<ImageEntity> getCurrentItems() {
        if (CollectionUtils.isNotEmpty(exhibitionImages)) {
            if (selectedImageId == null) {
                selectedImageId = exhibitionImages.get(0).id;
            }

            for (ExhibitionImage item : exhibitionImages) {
                if (selectedImageId.equals(item.id)) {
                    return item.items;
                }
            }
        }
        return new ArrayList<>();
    }

    class PhotoPagerAdapter extends FragmentPagerAdapter {
        SparseArray<FragmentExhibitionPhotoPage> fragmentCache = new SparseArray<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The default argument builds a new page on every call, but a cached page for position
            // is returned instead and the new one is discarded. append then stores the chosen
            // instance under position.
            FragmentExhibitionPhotoPage f = fragmentCache.get(position, FragmentExhibitionPhotoPage.newInstance(position));
            fragmentCache.append(position, f);
            return f;
        }

        @Override
        public int getCount() {
            return exhibitionImages != null ? exhibitionImages.size() : 0;
        }
    }

    /**
     * Linear search over the groups that returns 0 for a null id or no match. With ids [a, b, c],
     * "c" gives 2 and "z" gives 0.
     */
    int indexOfSelected() {
        if (selectedImageId == null) {
            return 0;
        }
        for (int i = 0; i < exhibitionImages.size(); i++) {
            if (selectedImageId.equals(exhibitionImages.get(i).id)) {
                return i;
            }
        }
        return 0;
    }
}
