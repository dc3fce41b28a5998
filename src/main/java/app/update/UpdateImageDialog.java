/*
 * Non-cancellable update dialog that shows a looping carousel of image urls above an update
 * button, which triggers a confirm callback. setImages turns the entities into url strings, builds
 * an ImagePagerAdapter over the dialog's pager and wires the page indicator to it. The adapter
 * keeps at most three views for the previous, current and next pages. When a swipe settles on an
 * outer page, it shifts its url index with wraparound, reloads the three views and jumps back to
 * the middle page, then tells each registered PageListener the new url index.
 */
package app.update;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cn.gallery.lib.photoview.PhotoView;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.StringUtils;

import com.bumptech.glide.request.RequestOptions;

import app.widget.banner.BannerAdapter;

import pager.PageListener;

public class UpdateImageDialog extends BaseDialog {

    private NestedViewPager viewPager;
    /**
     * Assigned only after the super constructor has already run initView; setImages passes it to
     * the adapter.
     */
    private Context context;
    private ImagePagerAdapter adapter;
    private BannerCirclePageIndicator indicator;
    private ActionCallback confirmCallback;
    private TextView updateButton;

    public UpdateImageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setTitle(String title) {

    }

    public void setDescription(String content) {

    }

    public void setForce(boolean isForce) {

    }

    public void setConfirmCallback(ActionCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setImages(List<ImageEntity> images) {
        ArrayList<String> urls = new ArrayList<>();
        // A null list gives an empty url list, and entities whose fileUrl fails the emptiness
        // check are skipped, so url indexes can differ from entity indexes.
        for (int i = 0; images != null && i < images.size(); i++) {
            ImageEntity image = images.get(i);
            if (CollectionUtils.isNotEmpty(image.fileUrl)) {
                urls.add(StringUtils.toStaticUrl(image.fileUrl));
            }
        }
        // Each call replaces the adapter, and the adapter's constructor clears the pager's earlier
        // page-change listeners before adding its own.
        adapter = new ImagePagerAdapter(context, viewPager, urls);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setAutoScroll(false);
        // The indicator counts real urls, not the three reused pages.
        indicator.setCount(urls.size());
        adapter.addPageListener(indicator);
        /** 设置Banner默认展示位置 */
        viewPager.setCurrentItem(1, false);
        // These listeners receive url indexes from updatePages after each shift.
        adapter.addPageListener(UpdateImageDialog::onPageChanged);
        adapter.setClickListener(UpdateImageDialog::onImageClick);
    }

    private static void onImageClick(int index) {

    }

    private static void onPageChanged(int index) {

    }

    public void setCurrentPage(int index) {

    }

    /**
     * Disabling the button keeps repeated taps from calling the callback again; setConfirmCallback
     * must have been called before the first tap.
     */
    private void onUpdateClick(View view) {
        updateButton.setEnabled(false);
        updateButton.setText("正在更新中...");
        confirmCallback.onAction();
    }

    /**
     * Runs from BaseDialog's constructor before this class's constructor body, which is why it
     * uses the parameter and not the context field; the view fields have no initializers, so the
     * values set here survive. Back presses and outside touches cannot dismiss the dialog.
     */
    @Override
    protected void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_app_update_image, null);
        viewPager = contentView.findViewById(R.id.viewPager);
        indicator = contentView.findViewById(R.id.banner_indicator);
        updateButton = contentView.findViewById(R.id.tv_update);
        updateButton.setOnClickListener(this::onUpdateClick);
        setContentView(contentView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Pager adapter that fakes an endless carousel with three reused views. View 0 shows the url
     * before currentIndex, view 1 the current url and view 2 the one after, wrapping at both ends.
     * It also serves as the pager's page-change listener and as the click listener for plain image
     * views.
     */
    public class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
        private Context context;
        /**
         * Index into urls, kept between 0 and urls.size() - 1 by the wraparound in onPageScrolled.
         */
        private int currentIndex; // 当前图片位置
        private ArrayList<ImageView> imageViews;//ImageView & PhotoView的集合
        private List<String> urls; //图片地址列表
        private RequestBuilder requestBuilder;//图片加载配置
        private ViewPager viewPager;
        private List<PageListener> pageListeners = new ArrayList<>();
        private BannerAdapter.OnItemClickListener clickListener;

        public ImagePagerAdapter(Context context, ViewPager mViewPager, List<String> urls) {
            this(context, mViewPager, urls, false, true);
        }

        /**
         * With a null or empty url list no views are created, so getCount reports zero pages; a
         * single Glide request builder is built here and reused for every load.
         */
        public ImagePagerAdapter(Context context, ViewPager mViewPager, List<String> urls, boolean usePhotoView, boolean isInitRequestBuilder) {
            this.context = context;
            this.urls = urls;
            viewPager = mViewPager;
            // Removing earlier listeners keeps a previous adapter on the same pager from reacting
            // to swipes.
            mViewPager.clearOnPageChangeListeners();
            mViewPager.addOnPageChangeListener(this);

            RequestOptions options = new RequestOptions();
            //图片加载的超时时间
            options.timeout(120000);
            //图片加载的尺寸
            options.override(1080, 1920);
            //获取加载图片的request对象
            requestBuilder = Glide.with(context).asDrawable().apply(options);

            if (urls != null && !urls.isEmpty()) {
                //1.初始化ImageView & PhotoView
                initPages(usePhotoView);
                //2.加载图片
                loadInitialPages();
            }
        }

        /**
         * Needs at least two urls, because it touches all three views; onPageScrolled calls it
         * only then. Example with 3 urls and currentIndex 0: view 0 gets urls[2], view 1 gets
         * urls[0] and view 2 gets urls[1].
         */
        private void updatePages() {
            int index;

            if (currentIndex == 0) {
                String url = urls.get(urls.size() - 1);
                ImageView resultView = imageViews.get(0);
                //保持图片地址为当前需要加载的图片
                if (resultView.getTag(R.id.value) != null && resultView.getTag(R.id.value).equals(url)) {

                } else {
                    // Tagging the view with its url lets the check above skip restarting a load
                    // for a url the view already shows.
                    resultView.setTag(R.id.value, url);
                    index = urls.size() - 1;
                    loadImage(index, url, resultView);
                }
            } else {
                //左向绘制
                String url = urls.get(currentIndex - 1);
                ImageView resultView = imageViews.get(0);
                //保持图片地址为当前需要加载的图片
                if (resultView.getTag(R.id.value) != null && resultView.getTag(R.id.value).equals(url)) {

                } else {
                    resultView.setTag(R.id.value, url);
                    index = currentIndex - 1;
                    loadImage(index, url, resultView);
                }
            }

            String url = urls.get(currentIndex);
            ImageView resultView = imageViews.get(1);
            //保持图片地址为当前需要加载的图片
            if (resultView.getTag(R.id.value) != null && resultView.getTag(R.id.value).equals(url)) {

            } else {
                resultView.setTag(R.id.value, url);
                index = currentIndex;
                loadImage(index, url, resultView);
            }

            // At the last url the next page wraps to urls[0].
            if (currentIndex == urls.size() - 1) {
                //倒数
                String url1 = urls.get(0);
                ImageView resultView1 = imageViews.get(2);
                //保持图片地址为当前需要加载的图片
                if (resultView1.getTag(R.id.value) != null && resultView1.getTag(R.id.value).equals(url1)) {

                } else {
                    resultView1.setTag(R.id.value, url1);
                    index = 0;
                    loadImage(index, url1, resultView1);
                }
            } else {
                //右向绘制
                if (currentIndex == 0 && urls.size() == 2) {
                    // With two urls and currentIndex 0 this picks urls[1], the same entry the
                    // normal branch would give.
                    String url1 = urls.get(urls.size() - 1);
                    ImageView resultView1 = imageViews.get(2);
                    //保持图片地址为当前需要加载的图片
                    if (resultView1.getTag(R.id.value) != null && resultView1.getTag(R.id.value).equals(url1)) {

                    } else {
                        resultView1.setTag(R.id.value, url1);
                        index = urls.size() - 1;
                        loadImage(index, url1, resultView1);
                    }
                } else {
                    //正常情况
                    String url1 = urls.get(currentIndex + 1);
                    ImageView resultView1 = imageViews.get(2);
                    //保持图片地址为当前需要加载的图片
                    if (resultView1.getTag(R.id.value) != null && resultView1.getTag(R.id.value).equals(url1)) {

                    } else {
                        resultView1.setTag(R.id.value, url1);
                        index = currentIndex + 1;
                        loadImage(index, url1, resultView1);
                    }
                }
            }
            /** 设置Banner当前展示的位置 */
            for (PageListener listener : pageListeners) {
                listener.onPageChanged(currentIndex);
            }
            // Jumping back to page 1 without animation means a further swipe in either direction
            // lands on an outer page again.
            viewPager.setCurrentItem(1, false);
        }

        /**
         * Zoomable page whose taps report currentIndex through onPhotoTap.
         */
        private PhotoView createPhotoView() {
            PhotoView imageView = new PhotoView(context);
            imageView.setZoomable(true);
            imageView.setOnViewTapListener(this::onPhotoTap);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        private void onPhotoTap(View view, float v, float v1) {
            if (clickListener != null) {
                clickListener.onItemClick(currentIndex);
            }
        }

        /**
         * Plain page stretched to fill the pager; clicks go to onClick, which reports
         * currentIndex.
         */
        private ImageView createImageView() {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setClickable(true);
            imageView.setOnClickListener(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        /**
         * A single url gets one view and no wraparound; more urls get three views, even for two
         * urls, where the outer views show the same url.
         */
        private void initPages(boolean usePhotoView) {
            //实例化控件集合
            imageViews = new ArrayList<>();
            if (urls.size() == 1) {
                //ImageView | PhotoView
                imageViews.add(usePhotoView ? createPhotoView() : createImageView());
            } else {
                for (int i = 0; i < 3; i++) {
                    //ImageView | PhotoView
                    imageViews.add(usePhotoView ? createPhotoView() : createImageView());
                }
            }
        }

        /**
         * For several urls view i shows url i - 1, except view 0, which wraps to the last url;
         * with 4 urls that is urls[3], urls[0], urls[1], matching currentIndex 0.
         */
        private void loadInitialPages() {
            if (urls.size() == 1) {
                //1.只有1个的时候特殊加载
                String url = urls.get(0);
                ImageView resultView = imageViews.get(0);
                if (resultView.getTag(R.id.value) != null && resultView.getTag(R.id.value).equals(url)) {

                } else {
                    resultView.setTag(R.id.value, url);
                    loadImage(0, url, resultView);
                }
            } else {
                //2.大于1的用以下的加载方式
                for (int i = 0; i < 3; i++) {
                    int index = i - 1;
                    if (i == 0) {
                        index = urls.size() - 1;
                    }
                    String url = urls.get(index);
                    ImageView resultView = imageViews.get(i);

                    if (resultView.getTag(R.id.value) != null && resultView.getTag(R.id.value).equals(url)) {

                    } else {
                        resultView.setTag(R.id.value, url);
                        loadImage(index, url, resultView);
                    }
                }
            }
        }

        /**
         * Every load goes through the shared requestBuilder, so all images get its timeout and
         * target size.
         */
        public void loadImage(int position, String url, ImageView imageView) {
            requestBuilder.load(url).into(imageView);
        }

        public void setClickListener(BannerAdapter.OnItemClickListener ll) {
            clickListener = ll;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Acts only when a scroll has fully settled on an outer page: position 2 moves
            // currentIndex forward and position 0 moves it back, wrapping at both ends. E.g. with
            // 3 urls and currentIndex 2, settling on page 2 gives 3, which wraps to 0. A single
            // url has nothing to shift.
            if (urls.size() == 1) {
                return;
            }

            if (0 != positionOffset) {
                return;
            }

            if (position == 1) { // 停止切换
                return;
            }

            int i = currentIndex;
            if (position > 1) { //右滑(用户看到的左滑)
                currentIndex = ++i;
            } else { //左滑(用户看到右滑)
                currentIndex = --i;
            }
            //向右循环
            if (currentIndex == -1) {
                currentIndex = urls.size() - 1;
            } else if (currentIndex == urls.size()) { //向左循环
                currentIndex = 0;
            }
            updatePages();
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // imageViews stays null when the adapter got no urls, which gives zero pages.
            return imageViews == null ? 0 : imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same views are reused, so one may still be attached from before; addView throws
            // for a view that already has a parent.
            ImageView iv = imageViews.get(position);
            if (iv.getParent() != null) {
                ((ViewGroup) iv.getParent()).removeView(iv);
            }
            container.addView(iv);
            return iv;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is its own view.
            return arg0 == arg1;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(currentIndex);
            }
        }

        public void addPageListener(PageListener pageListener) {
            // Listeners are called in the order they were registered.
            pageListeners.add(pageListener);
        }
    }
}
