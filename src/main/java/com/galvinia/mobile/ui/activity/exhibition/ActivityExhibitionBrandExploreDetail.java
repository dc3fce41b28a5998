/*
 * Shows a brand's photo galleries and text under four tabs: products, stores, factories and
 * joining conditions. onContentBound reads the opening tab and group index from the launching
 * extras and sets up a horizontal group menu and a two-column staggered photo grid. initData wires
 * both adapters and starts the request, and only when data returns does updateTabState pick the
 * lists for the opening tab. The two adapters show the currentProducts and currentImages lists,
 * which tab taps and menu taps replace and then push back into the adapters. Tapping a photo opens
 * a full-screen preview of every photo in the current group.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.StringUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.image.ImageLoader;
import com.bumptech.glide.RequestBuilder;
import app.divider.DividerDecoration2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrandContinueEntivity;
import com.galvinia.mobile.entity.exhibition.ImagesBean;
import com.galvinia.mobile.entity.exhibition.ProductsBean;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;
import com.galvinia.mobile.ui.adapter.exhibition.MyAdapterMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌探馆详情
 */
public class ActivityExhibitionBrandExploreDetail extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title_0)      TextView tv0;
    @BindView(R.id.v_title_0)       View v0;
    @BindView(R.id.tv_title_1)      TextView tv1;
    @BindView(R.id.v_title_1)       View v1;
    @BindView(R.id.tv_title_2)      TextView tv2;
    @BindView(R.id.v_title_2)       View v2;
    @BindView(R.id.tv_title_3)      TextView tv3;
    @BindView(R.id.v_title_3)       View v3;
    @BindView(R.id.rl_rlayout)      RelativeLayout rlLayout;
    @BindView(R.id.rv_menu)         RecyclerView  rvMenu;
    @BindView(R.id.rv_image)        RecyclerView  rvImage;
    @BindView(R.id.sv_text)         ScrollView    svText;
    @BindView(R.id.tv_text)         TextView      tvContent;
    @BindView(R.id.rl_empty)        RelativeLayout rlEmpty; //无数据
    @BindView(R.id.recy_ll)         LinearLayout   recyLayout;

    /**
     * Set to this activity in onContentBound; the tab handlers read it for color lookups.
     */
    private Context                     context;
    private String                      brandId;  //品牌id
    private int                         type;    //tab 类型，0产品，1门店，2工厂，3入驻条件
    private int                         position;   //每个分组中的第几个

    /**
     * Null until the request delivers data. onClickTitle ignores taps while it is null, and
     * updateTabState dereferences it without a check.
     */
    private ExhibitionBrandContinueEntivity brandData;

    /**
     * Groups shown in the menu for the current tab; the menu listener looks up a group's photos
     * here by the tapped index.
     */
    private List<ProductsBean> currentProducts = new ArrayList<>();
    /**
     * Photos of the selected group, shown in the grid and handed to the preview on a tap. Both
     * lists are replaced rather than edited, so each replacement is followed by setItems on the
     * matching adapter.
     */
    private List<ImagesBean>   currentImages = new ArrayList<>();

    MyAdapterMenu  menuAdapter;
    MyAdapterImage imageAdapter;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_brand_explore_detail;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        context = this;
        applyStatusBarPadding();
        // Missing int extras read as 0, which selects the products tab and its first group; a
        // missing id leaves brandId null for the request.
        brandId = extras.getString("id");
        type = extras.getInt("type");
        position = extras.getInt("position");

        // Each photo gets half of 10dp on every side, so two neighbouring photos end up 10dp
        // apart. For example, at density 3, 10dp is 30px and each side gets 15px.
        rvImage.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this, 10)));
        // Two vertical columns whose cells keep their own heights, which onBindViewHolder computes
        // per photo.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvImage.setLayoutManager(mLayoutManager);

        LinearLayoutManager menumanager = new LinearLayoutManager(this);
        menumanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMenu.setLayoutManager(menumanager);
        // The provider passes every menu position to isDividerEnabled, which returns false for any
        // position.
        DividerDecoration2 divider  = new DividerDecoration2.DividerBuilder(getActivity())
                .colorRes(R.color.whiteColor)  //颜色
                .size(DensityUtils.dp2px(getActivity(), 4))
                .visibilityProvider((position, parent) -> isDividerEnabled(position,parent))   //设置是否有divider
                .build();
        rvMenu.addItemDecoration(divider);
    }

    private static boolean isDividerEnabled(int position, RecyclerView parent) {
        return false;
    }

    /**
     * Gives every item the same margin on all four sides, equal to half the requested spacing.
     * Edge items get no special case, so the outer edges get half the gap that appears between
     * items.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        public SpaceItemDecoration(int space) {
            // Integer division drops an odd pixel: 31px becomes 15px per side, leaving 30px
            // between items.
            spacing=space/2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top=spacing;  //(行间距)半径
            outRect.bottom=spacing;  //"下"(行间距)半径
            outRect.left=spacing;  //(列间距)半径

            outRect.right=spacing;  //"右"(列间距)半径
        }

    }

    /**
     * Builds both adapters over the still empty lists, attaches them, then starts the request. The
     * lists are filled only when the response reaches updateTabState.
     */
    @Override
    public void initData() {
        // imageAdapter is assigned a few lines below. The listener only reads it on a tap, after
        // initData has returned.
        menuAdapter = new MyAdapterMenu(currentProducts, this, new MyAdapterMenu.OnMenuClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the currentProducts field at tap time, so it indexes whichever tab's
                // groups were last assigned, not the list given to the constructor.
                currentImages = currentProducts.get(position).images;
                menuAdapter.setSelectedPosition(position);

                imageAdapter.setItems(currentImages);
            }
        });
        //开始时设置某个tab 的某个位置 选中
        menuAdapter.setSelectedPosition(position);
        imageAdapter = new MyAdapterImage(currentImages, this);

        rvMenu.setAdapter(menuAdapter);
        rvImage.setAdapter(imageAdapter);

        loadBrandImages();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    /**
     * Grid adapter for the current group's photos. Each cell gets a fixed column width and a
     * height scaled to the photo's aspect ratio, and a tap is routed to the activity's onClick.
     */
    class MyAdapterImage extends BaseListAdapter<ImagesBean> {
        int itemWidth;
        RequestBuilder imageOptions;

        public MyAdapterImage(List<ImagesBean> items, Context context) {
            super(items, context);
            // Column width is half of the screen width less 30dp; for example, a 1080px screen at
            // density 3 gives (1080 - 90) / 2 = 495px.
            itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 30))/2.0);

            ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
            options.placeholderRes = R.color.lightGreyColor;
            // The request options, with a light grey placeholder, are built once and reused on
            // every bind.
            imageOptions = ImageLoader.request(context, options);
        }

        @Override
        public int getItemCount() {
            return getItems().size();
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            // Returns no holder; this adapter creates its cells in onCreateViewHolder instead.
            return null;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<ImagesBean> holder, int position) {
            // The cast holds because onCreateViewHolder creates only VHDetail holders.
            MyAdapterImage.VHDetail vh = (MyAdapterImage.VHDetail) holder;
            vh.detailIv.setScaleType(ImageView.ScaleType.FIT_XY);
            vh.detailIv.setClickable(true);
            // Stores the adapter position on the view so the shared onClick can tell which photo
            // was tapped.
            vh.detailIv.setTag(R.id.position, position);
            vh.detailIv.setOnClickListener(ActivityExhibitionBrandExploreDetail.this::onClick);
            // Layout params are set on every bind because a recycled cell may have shown a photo
            // of a different shape.
            vh.detailIv.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, calcItemHeight(itemWidth, getItems().get(position))));
            // A photo without a URL shows the fullscreen placeholder drawable instead of being
            // loaded.
            if (getItems().get(position).fileUrl != null) {
                ImageLoader.loadUrl(imageOptions, vh.detailIv, getItems().get(position).fileUrl);
            } else {
                vh.detailIv.setImageResource(R.mipmap.bg_placeholder_fullscreem);
            }
        }

        @Override
        public BaseViewHolder<ImagesBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyAdapterImage.VHDetail(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_photo_image, parent, false), context);
        }

        /**
         * Scales the photo's height to the column width, keeping its aspect ratio: width 495 and a
         * 1000x2000 photo give 495 / 1000 * 2000 = 990px. A null photo, or a zero width or height,
         * returns a 90dp fallback, which also avoids dividing by zero.
         */
        int calcItemHeight(int width, ImagesBean img) {
            if (img == null || img.width == 0 || img.height == 0) {
                return DensityUtils.dp2px(context, 90);
            }
            return (int) (width/((float)img.width)*img.height);
        }

        class VHDetail extends BaseViewHolder<ImagesBean> {

            @BindView(R.id.iv)      ImageView detailIv;

            public VHDetail(View itemView, Context context) {
                super(itemView, context);
            }
        }
    }



    @OnClick(R.id.ic_back)
    public void onClickBtn(View v) {
        finish();
    }

    /**
     * Switches tabs by comparing the tapped view with each title. The tapped title turns black and
     * its underline shows; the others turn grey and their underlines hide.
     */
    @OnClick({R.id.tv_title_0, R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3})
    public void onClickTitle(View v) {
        // Tab taps do nothing until the request has delivered data.
        if (brandData == null) {
            return;
        }
        v0.setVisibility(v==tv0 ? View.VISIBLE : View.INVISIBLE);
        v1.setVisibility(v==tv1 ? View.VISIBLE : View.INVISIBLE);
        v2.setVisibility(v==tv2 ? View.VISIBLE : View.INVISIBLE);
        v3.setVisibility(v==tv3 ? View.VISIBLE : View.INVISIBLE);
        tv0.setTextColor(v==tv0 ? Color.BLACK : ContextCompat.getColor(context, R.color.darkGreyColor));
        tv1.setTextColor(v==tv1 ? Color.BLACK : ContextCompat.getColor(context, R.color.darkGreyColor));
        tv2.setTextColor(v==tv2 ? Color.BLACK : ContextCompat.getColor(context, R.color.darkGreyColor));
        tv3.setTextColor(v==tv3 ? Color.BLACK : ContextCompat.getColor(context, R.color.darkGreyColor));
        // The joining-conditions tab hides the menu and grid and shows the scrolling text. It
        // leaves both lists and adapters untouched.
        if (v == tv3) {
            rlLayout.setVisibility(View.GONE);
            rvImage.setVisibility(View.GONE);
            svText.setVisibility(View.VISIBLE);

            tvContent.setText(brandData.joinConditions);
        } else {
            rlLayout.setVisibility(View.VISIBLE);
            rvImage.setVisibility(View.VISIBLE);
            svText.setVisibility(View.GONE);

            // The other tabs open their first group, index 0, whatever position extra was used at
            // start.
            if (v == tv0) {
                currentImages = brandData.products.get(0).images;
                currentProducts = brandData.products;
            } else if (v == tv1) {
                currentImages = brandData.storeImages.get(0).images;
                currentProducts = brandData.storeImages;
            } else if (v == tv2) {
                currentImages = brandData.factoryImages.get(0).images;
                currentProducts = brandData.factoryImages;
            }

            // Menu and grid are refreshed together so the groups and photos shown belong to the
            // same tab.
            menuAdapter.setItems(currentProducts);
            imageAdapter.setItems(currentImages);
        }
    }

    /**
     * Opens the preview for a grid tap. The tapped index comes from the tag set in
     * onBindViewHolder, and every current photo is converted to a static URL in order, so that
     * index points to the same photo in the preview.
     */
    @Override
    public void onClick(View v) {
        // Nothing opens when the current group has no photos.
        if (!CollectionUtils.isNotEmpty(currentImages)) {
            return;
        }
        int position = (int) v.getTag(R.id.position);

        ArrayList<String> images = new ArrayList<>();
        for (int i=0; i<currentImages.size(); i++) {
            images.add(StringUtils.toStaticUrl(currentImages.get(i).fileUrl));
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArrayList("images", images);
        IntentLauncher.startWithBundle(getActivity(), ImagePreviewActivity.class, bundle);
    }


    /**
     * Sets the opening tab from the type extra once data has arrived. Tabs 0 to 2 take their group
     * list and the photos of the group at the position extra; tab 3 shows the joining-conditions
     * text instead.
     */
    private void updateTabState() {
        switch (type) {
            case 0:
                v0.setVisibility(View.VISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tv0.setTextColor(Color.BLACK);
                tv1.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tv2.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tv3.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));

                rlLayout.setVisibility(View.VISIBLE);
                rvImage.setVisibility(View.VISIBLE);
                svText.setVisibility(View.GONE);

                // The position extra indexes the group list directly, so it must be a valid index
                // into that tab's groups.
                currentImages = brandData.products.get(position).images;
                currentProducts = brandData.products;
                break;
            case 1:
                v0.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tv0.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tv3.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));

                rlLayout.setVisibility(View.VISIBLE);
                rvImage.setVisibility(View.VISIBLE);
                svText.setVisibility(View.GONE);

                currentImages = brandData.storeImages.get(position).images;
                currentProducts = brandData.storeImages;
                break;
            case 2:
                v0.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tv0.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tv1.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tv2.setTextColor(Color.BLACK);
                tv3.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));

                rlLayout.setVisibility(View.VISIBLE);
                rvImage.setVisibility(View.VISIBLE);
                svText.setVisibility(View.GONE);

                currentImages = brandData.factoryImages.get(position).images;
                currentProducts = brandData.factoryImages;
                break;
            case 3:
                v0.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.VISIBLE);
                tv0.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tv1.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tv2.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tv3.setTextColor(Color.BLACK);

                rlLayout.setVisibility(View.GONE);
                rvImage.setVisibility(View.GONE);
                svText.setVisibility(View.VISIBLE);

                tvContent.setText(brandData.joinConditions);
                break;
        }

        // Case 3, or a type outside 0 to 3, leaves both lists unchanged, so on the first load the
        // adapters get back the initial empty lists.
        menuAdapter.setItems(currentProducts);
        imageAdapter.setItems(currentImages);
    }

    /**
     * Requests the brand's galleries by brandId with the normal loading state. A null response
     * shows the no-data view and hides the list area. A non-null one is stored before
     * updateTabState runs, because that method reads brandData.
     */
    private void loadBrandImages() {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class).getExhibitionBrandImages(brandId), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<ExhibitionBrandContinueEntivity>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                    }

                    @Override
                    protected void onData(ExhibitionBrandContinueEntivity data) {
                        super.onData(data);
                        if (data == null) {
                            rlEmpty.setVisibility(View.VISIBLE);
                            recyLayout.setVisibility(View.GONE);
                        } else {
                            brandData = data;
                            updateTabState();
                        }
                    }
                });
    }
}
