/*
 * Fills the header of an exhibition detail screen from one ExhibitionDetailEntity: main image, a
 * status label or day counter, title, dates, visitor and exhibitor figures, a paged grid of menu
 * buttons, city and address, and an optional advert banner. bindExhibition stores the entity in
 * the exhibition field, and every click handler reads that field, so it must run before any of
 * them. Menu taps arrive in onClick carrying the Integer tag that MenuPagerAdapter put on each
 * button. The navigation button opens MapDialog either directly or through BuildingRoomDialog,
 * which calls back into showMap. Both dialogs are created on first use and then reused.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.text.Spanned;
import app.viewmodel.BaseViewModel;
import com.bumptech.glide.RequestBuilder;
import app.widget.banner.BannerAdapter;
import app.image.ImageLoader;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.ToastUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.dialog.MapDialog;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.entity.comment.NavigationEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.entity.news.ADEntity;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class HeaderExhibitionDetail extends BaseViewModel<Object> implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.iv_header)
    ImageView iv;
    /**
     * Built once in the constructor with the large placeholder, then reused for every main-image
     * load.
     */
    protected RequestBuilder<Bitmap> bitmapRequest;

    @BindView(R.id.tv_timeout)
    TextView tvTimeout;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.tv_header_day)
    TextView tvDay;
    @BindView(R.id.tv_header_day_lb)
    TextView tvDayLb;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_visitor_business_are)
    LinearLayout llContainerVisitorBusinessSquare;
    @BindView(R.id.tv_header_visitor)
    TextView tvVisitor;
    @BindView(R.id.tv_header_business)
    TextView tvBusiness;
    @BindView(R.id.tv_header_square)
    TextView tvSquare;

    @BindView(R.id.tv_header_city)
    TextView tvCity;


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.pager_indicator)
    BannerCirclePageIndicator indicator;

    @BindView(R.id.tv_header_area)
    TextView tvAddress;
    @BindView(R.id.tv_header_address)
    TextView tvAddressEng;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.viewPager)
    NestedViewPager viewPagerAD;
    @BindView(R.id.banner_indicator)
    BannerCirclePageIndicator adIndicator;

    /**
     * Replaced by a new adapter on each bindExhibition call that has adverts.
     */
    private BannerAdapter adAdapter;

    /**
     * Null until bindExhibition runs. The click handlers dereference it without a null check.
     */
    ExhibitionDetailEntity exhibition;
    MapDialog mapDialog;
    /**
     * Built from the maps list at its first use and reused after that, so a later bindExhibition
     * does not change the buildings it lists.
     */
    BuildingRoomDialog roomDialog;

    public HeaderExhibitionDetail(Context context) {
        super(context);
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = R.drawable.bg_placeholder_large;
        bitmapRequest = ImageLoader.request(context, options);
    }

    /**
     * The position comes from the advert banner and indexes exhibitionAdverts, whose order matches
     * the banner's URL list. The bounds check skips positions past the end of the list. The
     * context must be an Activity for the cast.
     */
    private void openAdvert(int position) {
        if (position < exhibition.exhibitionAdverts.size()) {
            H5Activity.start((Activity) context, exhibition.exhibitionAdverts.get(position).linkUrl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_exhibition_detail;
    }

    @Override
    public void initViews() {

    }

    public SpannableString buildTitle(String cn, String en) {
        if (cn == null) {
            cn = " ";
        }
        if (en == null) {
            en = " ";
        }
        SpannableString title = new SpannableString(cn + "　" + en);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.darkGreyColor));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtils.spToPx(context, 16));
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        // SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge does not take the second title's
        // style.
        title.setSpan(styleSpan, cn.length() + 1, cn.length() + en.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(colorSpan, cn.length() + 1, cn.length() + en.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(absoluteSizeSpan, cn.length() + 1, cn.length() + en.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return title;
    }

    /**
     * With no maps it shows a toast. With exactly one map it copies that map's name, address and
     * coordinates into a fresh NavigationEntity and opens the map. With two or more it shows the
     * building picker.
     */
    @OnClick({R.id.rl_navigation})
    public void onClickBuildingRoom(View view) {
        if (!CollectionUtils.isNotEmpty(exhibition.maps)) {
            ToastUtils.showToast(context, "暂无展馆信息");
            return;
        }
        if (exhibition.maps.size() == 1) {
            NavigationEntity entity = new NavigationEntity();
            entity.buildingName = exhibition.maps.get(0).buildingName;
            entity.buildingAddress = exhibition.maps.get(0).buildingAddress;
            entity.latitude = exhibition.maps.get(0).latitude;
            entity.longitude = exhibition.maps.get(0).longitude;
            showMap(entity);
            return;
        }
        if (roomDialog == null) {
            roomDialog = new BuildingRoomDialog(context, this, exhibition.maps);
        }
        // The check avoids calling show on a dialog that is already on screen after repeated taps.
        if (!roomDialog.isShowing()) {
            roomDialog.show();
        }
    }

    /**
     * Creates a new card view on every tap, passing it the current entity.
     */
    @OnClick({R.id.rl_path})
    public void onClickCard(View view) {
        ExhibitionCardView exhibitionCardView = new ExhibitionCardView(context, exhibition);
        exhibitionCardView.show();
    }

    /**
     * Reads the Integer tag set by bindMenuItem. The (int) cast unboxes it, so a view whose tag is
     * null or not an Integer would throw here.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle;
        int key = (int) view.getTag();
        switch (key) {
            case 1:
                onClickBroadcast(view);
                break;
            case 2:
                onClickSubscribe(view);
                break;
            case 3:
                // Cases 3 and 4 open their screens only when the host activity reports a logged-in
                // user. This cast requires the context to be ActivityExhibitionDetail.
                if (((ActivityExhibitionDetail) context).ensureLoggedIn()) {
                    bundle = new Bundle();
                    bundle.putString("exhibitionId", exhibition.id);
                    IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionJourneySearch.class, bundle);
                }
                break;
            case 4:
                if (((ActivityExhibitionDetail) context).ensureLoggedIn()) {
                    bundle = new Bundle();
                    bundle.putString("exhibitionId", exhibition.id);
                    // Request code 200 routes the result back to the host activity's
                    // onActivityResult.
                    IntentLauncher.startForResultWithBundle((Activity) context, ActivityExhibitionNoteAdd.class, bundle, 200);
                }
                break;
            case 5:
                bundle = new Bundle();
                bundle.putString("exhibitionId", exhibition.id);
                // Puts a null string in the bundle when there is no main image, instead of
                // throwing.
                bundle.putString("exhibitionImage", exhibition.mainImage == null ? null : exhibition.mainImage.fileUrl);
                IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionNews.class, bundle);
                break;
            case 6:
                bundle = new Bundle();
                // The extra is keyed "activityId", but its value is the exhibition id.
                bundle.putString("activityId", exhibition.id);
                IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionActivity.class, bundle);
                break;
            case 7:
                bundle = new Bundle();
                bundle.putString("exhibitionId", exhibition.id);
                IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionPhoto.class, bundle);
                break;
        }
    }

    /**
     * 打开预先登记
     */
    public void onClickSubscribe(View view) {
        // Menu tag 2. Opens the web page at subscribeUrl, passing an image resource and a message
        // text in the same bundle.
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", exhibition.subscribeUrl);

        bundle.putInt("imageRes", R.mipmap.bg_empty_explore);
        bundle.putString("text", "展会举办方暂未提供资料，请稍后再试");

        IntentLauncher.startWithBundle((Activity) context, H5Activity.class, bundle);
    }

    /**
     * Menu tag 1. Sends a broadcast through DalvoRoBroadcastManager whose action is this class's
     * fully qualified name. Whatever registered for that action does the work.
     */
    public void onClickBroadcast(View view) {
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.HeaderExhibitionDetail");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the menu indicator's dot in step with the swiped page. Auto-scroll is turned off for
     * this indicator in bindExhibition.
     */
    @Override
    public void onPageSelected(int position) {
        indicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Creates the dialog lazily and always sets the entity, even while the dialog is visible, so a
     * new building replaces the shown one.
     */
    public void showMap(NavigationEntity entity) {
        if (mapDialog == null) {
            mapDialog = new MapDialog(context);
        }
        mapDialog.setEntity(entity);
        if (!mapDialog.isShowing()) {
            mapDialog.show();
        }
    }


    /**
     * The field is assigned before the null check, so a null argument clears the stored entity and
     * leaves the views unchanged.
     */
    public void bindExhibition(ExhibitionDetailEntity exhibition) {
        this.exhibition = exhibition;
        if (exhibition == null) {
            return;
        }
        ImageEntity image = exhibition.mainImage;
        // Clearing first cancels any pending load into iv, so an earlier request cannot overwrite
        // the placeholder.
        if (image == null) {
            ImageLoader.clear(context, iv);
            iv.setImageResource(R.drawable.bg_placeholder_large);
        } else {
            ImageLoader.loadUrl(bitmapRequest, iv, image.fileUrl);
        }
        // status "60" shows the timeout label, "50" days since opening, "40" a countdown
        if ("60".equals(this.exhibition.status)) {
            tvTimeout.setVisibility(View.VISIBLE);
            llCount.setVisibility(View.GONE);
        } else if ("50".equals(this.exhibition.status)) {
            tvTimeout.setVisibility(View.GONE);

            llCount.setVisibility(View.VISIBLE);

            tvDayLb.setText("已开展");
            tvDay.setText(this.exhibition.getStartDay());
        } else if ("40".equals(this.exhibition.status)) {
            tvTimeout.setVisibility(View.GONE);

            llCount.setVisibility(View.VISIBLE);

            tvDayLb.setText("倒计时");
            tvDay.setText(this.exhibition.getDayToStart());
        } else {
            tvTimeout.setVisibility(View.GONE);
            llCount.setVisibility(View.GONE);
        }

        tvTitle.setText(buildTitle(exhibition.title, exhibition.subTitle));

        // setText then append keeps holdDate and adds the time after a separator in grey. For
        // example, holdDate "A" and holdTime "B" show "A | B".
        tvDate.setText(this.exhibition.holdDate);
        if (CollectionUtils.hasText(this.exhibition.holdTime)) {

            tvDate
                    .append(Html.fromHtml(String.format(" | <font color=\"#757575\">%s</font>", this.exhibition.holdTime)));

        }
        // If any one of the three figures is empty, the whole row is hidden.
        if (TextUtils.isEmpty(this.exhibition.visitor) || TextUtils.isEmpty(this.exhibition.company) || TextUtils.isEmpty(this.exhibition.area)) {
            llContainerVisitorBusinessSquare.setVisibility(View.GONE);
        } else {
            tvVisitor.setText(this.exhibition.visitor);
            tvBusiness.setText(this.exhibition.company);
            tvSquare.setText(this.exhibition.area);
        }

        // A new adapter is built on every bind, so its pages reflect the current entity's news,
        // activities and images.
        MenuPagerAdapter adapter = new MenuPagerAdapter(context, this.exhibition, this);
        indicator.setAutoScroll(false);
        // Keeps up to two pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // The indicator's dot count matches the adapter's page count, for example two dots for
        // five menu items.
        indicator.setCount(adapter.getCount());


        tvCity.setText(String.format("%1$s·%2$s", this.exhibition.country, this.exhibition.city));
        tvAddress.setText(this.exhibition.buildingName);
        tvAddressEng.setText(this.exhibition.buildingAddress);

        if (CollectionUtils.isNotEmpty(this.exhibition.exhibitionAdverts)) {
            flAd.setVisibility(View.VISIBLE);
            // URLs are collected in list order, so the banner position passed to openAdvert
            // indexes the same advert.
            List<String> list = new ArrayList<>();
            for (ADEntity entity : this.exhibition.exhibitionAdverts) {
                list.add(entity.imageUrl);
            }
            adAdapter = new BannerAdapter(context, viewPagerAD, list);
            viewPagerAD.setAdapter(adAdapter);
            adIndicator.setViewPager(viewPagerAD);
            adIndicator.setAutoScroll(true);
            adIndicator.startAutoScroll();
            adIndicator.setCount(list.size());
            adAdapter.addOnPageSelectedListener(adIndicator);
            // Starts on the first advert with no animation.
            viewPagerAD.setCurrentItem(0, false);
            adAdapter.setOnItemClickListener(position -> openAdvert(position));
        } else {
            flAd.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the menu into pages of four buttons. All pages are inflated once in the constructor
     * and reused by instantiateItem.
     */
    private static class MenuPagerAdapter extends PagerAdapter {

        private class MenuItem {
            String label;
            /**
             * The tag value that onClick switches on.
             */
            int id;
            int iconRes;

            MenuItem(String label, int id, int icon) {
                this.label = label;
                this.id = id;
                iconRes = icon;

            }
        }

        Context context;
        ExhibitionDetailEntity exhibition;
        View.OnClickListener clickListener;

        LayoutInflater inflater;

        List<MenuItem> menuItems = new ArrayList<>();
        List<View> pages = new ArrayList<>();

        MenuPagerAdapter(Context context, ExhibitionDetailEntity exhibition, View.OnClickListener clickListener) {

            this.exhibition = exhibition;
            this.context = context;
            this.clickListener = clickListener;

            inflater = LayoutInflater.from(context);

            // The calendar and pre-registration items are always present, and the other three only
            // when their lists are non-empty. That gives 2 to 5 items, so one or two pages.
            menuItems.add(new MenuItem("添加到日历", 1, R.mipmap.ic_exhibition_calendar));
            menuItems.add(new MenuItem("预先登记", 2, R.mipmap.ic_exhibition_singup));
            if (CollectionUtils.isNotEmpty(exhibition.news)) {
                menuItems.add(new MenuItem("展会新闻", 5, R.mipmap.ic_exhibition_new));
            }
            if (CollectionUtils.isNotEmpty(exhibition.activitys)) {
                menuItems.add(new MenuItem("同期活动", 6, R.mipmap.ic_exhibition_activity));
            }
            if (CollectionUtils.isNotEmpty(exhibition.images)) {
                menuItems.add(new MenuItem("现场图集", 7, R.mipmap.ic_exhibition_photo));
            }
            buildPages();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Rounds up to whole pages. Five items give 5/4 = 1.25, so 2 pages; two items give 1.
            return (int) Math.ceil(this.menuItems.size() / 4f);
        }

        // each page holds up to four menu items, starting at offset
        View createPage(int offset) {
            // buildPages only passes offsets below the item count, so the first slot always has an
            // item to bind.
            View view = inflater.inflate(R.layout.header_exhibition_detail_pager, null, false);
            ViewGroup item1 = view.findViewById(R.id.ll_0);
            ViewGroup item2 = view.findViewById(R.id.ll_1);
            ViewGroup item3 = view.findViewById(R.id.ll_2);
            ViewGroup item4 = view.findViewById(R.id.ll_3);

            bindMenuItem(item1, menuItems.get(offset));
            if ((offset + 1) < menuItems.size()) {
                item2.setVisibility(View.VISIBLE);
                bindMenuItem(item2, menuItems.get(offset + 1));
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the items that are
                // shown keep their grid positions.
                item2.setVisibility(View.INVISIBLE);
            }
            if ((offset + 2) < menuItems.size()) {
                item3.setVisibility(View.VISIBLE);
                bindMenuItem(item3, menuItems.get(offset + 2));
            } else {
                item3.setVisibility(View.INVISIBLE);
            }
            if ((offset + 3) < menuItems.size()) {
                item4.setVisibility(View.VISIBLE);
                bindMenuItem(item4, menuItems.get(offset + 3));
            } else {
                item4.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        /**
         * Assumes each slot's first child is the icon and its second child is the label. The
         * Integer tag is read back in the host's onClick.
         */
        void bindMenuItem(ViewGroup container, MenuItem item) {

            ImageView iv = (ImageView) container.getChildAt(0);
            TextView tv = (TextView) container.getChildAt(1);
            iv.setImageResource(item.iconRes);
            tv.setText(item.label);
            container.setOnClickListener(this.clickListener);
            container.setTag(item.id);
        }

        void buildPages() {
            // Computes the same page count as getCount and builds pages at offsets 0, 4, 8 and so
            // on.
            int max = (int) Math.ceil(this.menuItems.size() / 4f);
            for (int i = 0; i < max; i++) {
                View view = createPage(i * 4);
                pages.add(view);
            }


        }

        /**
         * Only detaches the view. It stays in pages and is reattached by instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);

            return pages.get(position);
        }
    }

    /**
     * A bottom sheet listing one row per building. Tapping a row hands its NavigationEntity to the
     * host's showMap and closes the sheet.
     */
    public static class BuildingRoomDialog extends Dialog implements View.OnClickListener {

        Context context;
        HeaderExhibitionDetail host;
        LinearLayoutCompat container;

        public BuildingRoomDialog(Context context, HeaderExhibitionDetail host, List<NavigationEntity> cities) {
            super(context, R.style.bottom_dialog);
            this.context = context;
            this.host = host;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_building_room, null);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            container = view.findViewById(R.id.llc_container);

            // Walks the list backwards and inserts each row at index 0, so the rows end up in list
            // order, ahead of any children the layout already has. For [A, B, C] the inserts are
            // C, then B C, then A B C.
            for (int i = cities.size() - 1; i > -1; i--) {
                addBuildingItem(cities.get(i));
            }
            setContentView(view);

        }

        void addBuildingItem(NavigationEntity entity) {
            TextView tv = new TextView(context);
            // Stores the entity under the R.id.value key so onClick can read it back from the
            // tapped view.
            tv.setTag(R.id.value, entity);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            // The single-argument setTextSize uses sp units.
            tv.setTextSize(15);
            tv.setText(entity.buildingName);
            tv.setOnClickListener(this);
            // Each row fills the width and is 45dp tall.
            LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 45));
            this.container.addView(tv, 0, lp);
        }

        /**
         * The cancel button shares this listener with the rows.
         */
        @Override
        public void onClick(View v) {
            host.showMap((NavigationEntity) v.getTag(R.id.value));
            dismiss();
        }

        /**
         * Stretches the dialog window to the full screen width and anchors it to the bottom edge.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = this.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            layoutParams.width = metrics.widthPixels;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }
}
