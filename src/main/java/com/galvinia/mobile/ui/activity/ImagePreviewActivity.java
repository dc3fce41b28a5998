/*
 * Full-screen swipeable image viewer driven by intent extras: a "position" start index plus either
 * an "images" list of URLs or an "imageOriginal" list of ImageEntity objects. loadImagesFromIntent
 * picks a preview mode for each list that is present. Each mode fills the ViewPager through a
 * BannerAdapter, closes the screen on a tap, and keeps a "current/total" counter in tvIndex
 * updated on page changes. If both lists are present, both modes run, and the entity mode is set
 * up second, so its adapter replaces the URL one.
 */
package com.galvinia.mobile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.ActivityStack;
import app.common.CollectionUtils;
import app.common.LogUtil;
import app.common.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.widget.banner.BannerAdapter;

/**
 * 图片预览，支持左右滑动
 */
public class ImagePreviewActivity extends AppCompatActivity implements View.OnLongClickListener {
    @BindView(R.id.image_preview_viewPager)
    ViewPager         imagePreviewViewPager;
    @BindView(R.id.tv_index)
    TextView          tvIndex;
    /**
     * Holds the entity list only in entity mode; it is assigned in showEntityPreview and never set
     * for URL previews.
     */
    List<ImageEntity> images;

    /**
     * The tapped index is ignored; any tap simply closes the viewer.
     */
    private void finishFromEntityPreview(int index) {
        finish();
    }

    private void updateEntityIndex(List<ImageEntity> images, int index) {
        // The counter is 1-based, so index 0 of 5 images shows "1/5".
        String indexName = String.format("%d/%d", index + 1, images.size());
        tvIndex.setText(indexName);
    }

    private void finishFromUrlPreview(int index) {
        finish();
    }

    private void updateUrlIndex(List<String> images, int index) {
        String indexName = String.format("%d/%d", index + 1, images.size());
        tvIndex.setText(indexName);
    }

    public void loadImagesFromIntent() {
        // Bundle.getInt returns 0 when "position" is absent, so the preview starts at the first
        // image by default.
        int     paramPosition = getIntent().getExtras().getInt("position");
        List<String> paramImages = getIntent().getExtras().getStringArrayList("images");
        if (CollectionUtils.hasItems(paramImages)) {
            showUrlPreview(paramPosition, paramImages);
        }
        ArrayList<ImageEntity> imageOriginal = getIntent().getExtras().getParcelableArrayList(
            "imageOriginal");
        if (CollectionUtils.hasItems(imageOriginal)) {
            showEntityPreview(paramPosition, imageOriginal);
        }
    }

    void showEntityPreview(int paramPosition, final List<ImageEntity> images) {
        LogUtil.logDefault("entity 加载图片");
        this.images = images;
        // Builds the URL list the adapter pages over, one entry per entity and in the same order,
        // so adapter positions index straight into images.
        List<String> urls = new ArrayList<>(images.size());
        for (ImageEntity image : images) {
            urls.add(StringUtils.toStaticUrl(image.fileUrl));
        }
        BannerAdapter bannerAdapter = new BannerAdapter(this, imagePreviewViewPager, urls, true,
            false) {
            // Read once per adapter from the "downloadAble" extra (default false); only when true
            // does each page get the long-press listener.
            boolean downloadable = ImagePreviewActivity.this.getIntent().getBooleanExtra("downloadAble", false);

            @Override
            public void loadImage(int position, String url, ImageView imageView) {
                if (downloadable) {
                    imageView.setOnLongClickListener(ImagePreviewActivity.this);
                }
                final ImageEntity imageEntity = images.get(position);
                // Without an entity or a positive width and height there is no size to request, so
                // the page falls back to the adapter's own loading.
                if (imageEntity == null || imageEntity.width < 1 || imageEntity.height < 1) {
                    //调用父类，重新加载
                    super.loadImage(position, url, imageView);
                    return;
                }
                LogUtil.logDefault(
                    "查看大图加载原图:" + url + " w:" + imageEntity.width + " h:" + imageEntity.height);
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                // 2 * 60 * 1000 gives a 120000 ms request timeout, long enough for full-size
                // originals.
                options.timeout(2 * 60 * 1000);
                // Asks Glide for exactly the stored pixel size, so the image is decoded at its
                // original dimensions rather than fitted to the view.
                options.override(imageEntity.width, imageEntity.height);
                //加载原始文件
                Glide.with(ImagePreviewActivity.this)
                    .asDrawable()
                    .apply(options)
                    .load(url)
                    .into(imageView);
            }
        };
        // Keeps up to 4 pages on each side of the current one alive, so nearby images are not
        // reloaded while swiping.
        imagePreviewViewPager.setOffscreenPageLimit(4);
        imagePreviewViewPager.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(
            position -> ImagePreviewActivity.this.finishFromEntityPreview(position));
        bannerAdapter.setCurrentPosition(paramPosition);
        // An empty list hides the counter entirely instead of showing a zero total.
        if (images.size() == 0) {
            tvIndex.setVisibility(View.GONE);
        } else {
            // Initial counter from the requested start, e.g. position 2 in 5 images shows "3/5";
            // later swipes update it through the listener below.
            String indexName = String.format("%d/%d", paramPosition + 1, images.size());
            tvIndex.setText(indexName);
        }
        bannerAdapter.addOnPageSelectedListener(
            position -> ImagePreviewActivity.this.updateEntityIndex(images, position));
    }

    void showUrlPreview(int paramPosition, final List<String> images) {
        LogUtil.logDefault("url 加载图片");
        // URL mode passes the URL list directly and has no per-image sizes, so every page uses the
        // adapter's default loading.
        BannerAdapter bannerAdapter = new BannerAdapter(this, imagePreviewViewPager, images, true, true);
        imagePreviewViewPager.setOffscreenPageLimit(4);
        imagePreviewViewPager.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(
            position -> ImagePreviewActivity.this.finishFromUrlPreview(position));
        bannerAdapter.setCurrentPosition(paramPosition);
        if (images.size() == 0) {
            tvIndex.setVisibility(View.GONE);
        } else {
            String indexName = String.format("%d/%d", paramPosition + 1, images.size());
            tvIndex.setText(indexName);
        }
        bannerAdapter.addOnPageSelectedListener(
            position -> ImagePreviewActivity.this.updateUrlIndex(images, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);

        // Views must already be bound here because both preview modes write to the pager and
        // counter fields.
        loadImagesFromIntent();
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the push in onCreate so the shared stack does not keep a destroyed activity.
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public boolean onLongClick(View v) {
        LogUtil.logDefault("onLongClick");
        // Returning false leaves the long press unconsumed; the handler only logs it.
        return false;
    }
}
