package app.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.cn.gallery.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import pager.PageListener;

/**
 * Endless image pager over a list of URLs. With two or more images it keeps three pages: the
 * previous, the current and the next image. Whenever a swipe settles on a side page the images
 * are shifted and the pager jumps back to the middle page, so the list wraps around both ways.
 * A single image gets one page and no wrapping. Page listeners are told the image index, not the
 * pager position.
 */
public class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private ViewPager viewPager;
    private List<String> urls;
    private int currentIndex;
    private List<ImageView> imageViews = new ArrayList<>();
    private RequestBuilder<Bitmap> requestBuilder;
    private List<PageListener> pageListeners = new ArrayList<>();
    private OnItemClickListener clickListener;
    private boolean scrolling;

    public BannerAdapter(Context context, ViewPager viewPager, List<String> urls) {
        this(context, viewPager, urls, false, true);
    }

    /**
     * @param usePhotoView pages are zoomable PhotoViews instead of plain ImageViews
     * @param isInitRequestBuilder whether the pages are loaded right away; pass false when a
     *                             subclass's loadImage needs fields that are set after this
     *                             constructor, and call setCurrentPosition to load them
     */
    public BannerAdapter(Context context, ViewPager viewPager, List<String> urls, boolean usePhotoView, boolean isInitRequestBuilder) {
        this.context = context;
        this.viewPager = viewPager;
        this.urls = urls == null ? new ArrayList<String>() : urls;
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(this);

        RequestOptions options = new RequestOptions();
        options.timeout(120000);
        options.override(1080, 1920);
        requestBuilder = Glide.with(context).asBitmap().apply(options);

        int pageCount = this.urls.size() == 1 ? 1 : (this.urls.isEmpty() ? 0 : 3);
        for (int i = 0; i < pageCount; i++) {
            imageViews.add(usePhotoView ? createPhotoView() : createImageView());
        }
        if (isInitRequestBuilder) {
            updatePages();
        }
    }

    private PhotoView createPhotoView() {
        PhotoView photoView = new PhotoView(context);
        photoView.setZoomable(true);
        photoView.setOnViewTapListener((view, x, y) -> onClick(view));
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return photoView;
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setClickable(true);
        imageView.setOnClickListener(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Loads the image of index into the page that shows it. A page already holding that URL is
     * left alone.
     */
    private void showImage(ImageView imageView, int index) {
        String url = urls.get(index);
        if (url.equals(imageView.getTag())) {
            return;
        }
        imageView.setTag(url);
        loadImage(index, url, imageView);
    }

    /**
     * Fills the pages around currentIndex, tells the listeners, and moves the pager to the page
     * that shows currentIndex.
     */
    private void updatePages() {
        if (imageViews.isEmpty()) {
            return;
        }
        if (imageViews.size() == 1) {
            showImage(imageViews.get(0), 0);
        } else {
            int size = urls.size();
            showImage(imageViews.get(0), (currentIndex - 1 + size) % size);
            showImage(imageViews.get(1), currentIndex);
            showImage(imageViews.get(2), (currentIndex + 1) % size);
        }
        for (PageListener listener : pageListeners) {
            listener.onPageChanged(currentIndex);
        }
        viewPager.setCurrentItem(imageViews.size() == 1 ? 0 : 1, false);
    }

    /**
     * Loads url into imageView. Subclasses may load it another way, e.g. at its original size.
     */
    public void loadImage(int position, String url, ImageView imageView) {
        requestBuilder.clone().load(url).into(imageView);
    }

    public void addOnPageSelectedListener(PageListener listener) {
        pageListeners.add(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Shows the image at position, e.g. the one tapped in a grid before the preview opened.
     */
    public void setCurrentPosition(int position) {
        if (position >= 0 && position < urls.size()) {
            currentIndex = position;
        }
        updatePages();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Acts only once a swipe has settled on a side page.
        if (imageViews.size() < 3 || positionOffset != 0 || position == 1) {
            return;
        }
        if (!scrolling) {
            // Not a swipe, e.g. the first layout: just move to the middle page.
            viewPager.post(() -> viewPager.setCurrentItem(1, false));
            return;
        }
        int size = urls.size();
        currentIndex = position > 1 ? (currentIndex + 1) % size : (currentIndex - 1 + size) % size;
        updatePages();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(currentIndex);
        }
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
