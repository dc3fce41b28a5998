/*
 * Full-screen pager over a live item's photos that also shows the faces detected in the current
 * photo. onCreate binds the views, then initData reads the start position and image list from the
 * extras, and showImages fills the pager, the index label and the face row. Every page change
 * updates position and the label and requests the faces for that photo. Tapping a face opens
 * ActivityNewsLivePhotoDetect for it, and tapping a page closes the screen. The static start
 * method launches this screen and uses ActivityNewsLive.runningActivity to decide whether a
 * calling detect screen is finished.
 */
package com.galvinia.mobile.ui.activity.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.DownloadImageService;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.news.LiveApiService;
import com.galvinia.mobile.entity.news.ImageEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.widget.banner.BannerAdapter;

import app.common.ActivityStack;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.StringUtils;

/**
 * 直播图片预览界面
 */
public class ActivityNewsLivePreview extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.image_preview_viewPager) ViewPager imagePreviewViewPager;
    @BindView(R.id.fl_face) FrameLayout flFaceContainer;
    @BindView(R.id.tv_index) TextView tvIndex;
    @BindView(R.id.ll_header) LinearLayoutCompat llcHeader;
    @BindView(R.id.iv_collapse) ImageView ivCollapse;
    @BindView(R.id.ll_header_expanded) LinearLayout llExpanded;
    /**
     * Kept for onClickDownload, which saves the photo at the current position.
     */
    List<ImageEntity> images;
    int position;

    public void initData() {
        // An empty or missing list leaves the pager without an adapter.
        int position = getIntent().getExtras().getInt("position");
        ArrayList<ImageEntity> list = getIntent().getExtras().getParcelableArrayList("imageOriginal");
        if(CollectionUtils.isNotEmpty(list)){
            showImages(position, list);
        }
    }

    void showImages(int position, List<ImageEntity> imageList) {
        LogUtil.logDefault("entity 加载图片");
        this.images = imageList;
        this.position = position;
        // The pager gets the static URL of every photo; loadImage below decides how each one is
        // fetched.
        ArrayList<String> smallImgs = new ArrayList<>(imageList.size());
        for (ImageEntity entity : imageList) {
            smallImgs.add(StringUtils.toStaticUrl(entity.fileUrl));
        }

        BannerAdapter adapter = new BannerAdapter(this, imagePreviewViewPager, smallImgs, true, false){
            @Override
            public void loadImage(int position, String src, ImageView image) {
                ImageEntity entity = imageList.get(position);
                // A photo with a known size of at least 1x1 is loaded by Glide at exactly that
                // pixel size, with a 120000 ms timeout. Any other photo falls back to the
                // adapter's default loading.
                if(entity != null && entity.width >= 1 && entity.height >= 1){
                    LogUtil.logDefault("查看大图加载原图:"+src+" w:"+entity.width+" h:"+entity.height);
                    BaseRequestOptions<RequestOptions> options = new RequestOptions();
                    options.timeout(120000);
                    options.override(entity.width, entity.height);
                    Glide.with(ActivityNewsLivePreview.this).asDrawable().apply(options).load(src).into(image);
                    return;
                }

                super.loadImage(position, src, image);
            }
        };

        // Keeps up to four pages on each side of the current one alive, so nearby full-size images
        // are not reloaded while swiping.
        imagePreviewViewPager.setOffscreenPageLimit(4);
        imagePreviewViewPager.setAdapter(adapter);
        adapter.setOnItemClickListener(position1 -> onBackPressedFromPager(position1));
        // The label and face row for the starting photo are set directly below, because the page
        // listener is only added afterwards.
        adapter.setCurrentPosition(position);
        if(imageList.size() == 0){
            tvIndex.setVisibility(View.GONE);
        }else {
            // The label is one-based, so position 0 of 5 photos shows "1/5".
            tvIndex.setText(String.format("%d/%d", position + 1, imageList.size()));
            loadFaces(imageList.get(position));
        }

        adapter.addOnPageSelectedListener(position2 -> onPageSelected(imageList, position2));
    }

    private void onBackPressedFromPager(int position) {
        finish();
    }

    private void onPageSelected(List<ImageEntity> imageList,  int position) {
        this.position = position;
        tvIndex.setText(String.format("%d/%d", position + 1, imageList.size()));
        loadFaces(imageList.get(position));
    }

    private void loadFaces(ImageEntity entity) {
        // Each call creates a new LoadingHelper that shows the loading state while the face
        // request runs.
        LoadingHelper.create(this).bindLoading(LoadingHelper.LoadingState.LOADING,
                RetrofitClient.getInstance().createService(LiveApiService.class).getImageFace(entity.id))
                .subscribe(new ApiObserver<ImageEntity>(){

                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        flFaceContainer.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    protected void onSuccess(Response<ImageEntity> response) {
                        super.onSuccess(response);
                        // The previous photo's faces are removed first, so the row only shows the
                        // current photo's faces; an error instead hides the whole face panel.
                        llcHeader.removeAllViews();
                        if(CollectionUtils.isNotEmpty(response.list)){
                            flFaceContainer.setVisibility(View.VISIBLE);
                            int width = DensityUtils.dp2px(getApplication(), 40);
                            for (ImageEntity faceImage : response.list) {
                                CircleImageView faceView = new CircleImageView(getApplication());
                                // The face entity rides on the view's tag, and onClick reads it
                                // back to open the detect screen.
                                faceView.setTag(R.id.value, faceImage);
                                faceView.setOnClickListener(ActivityNewsLivePreview.this);
                                Glide.with(getBaseContext()).asDrawable().apply(new RequestOptions()).load(faceImage.fileUrl).into(faceView);
                                llcHeader.addView(faceView, new LinearLayoutCompat.LayoutParams(width, width));
                            }
                        }else {
                            flFaceContainer.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    public static void start(Activity act, String newsId, ArrayList<ImageEntity> images, int currentPosition) {
        Bundle bd = new Bundle();
        bd.putString("newsId", newsId);
        bd.putInt("position", currentPosition);
        bd.putParcelableArrayList("imageOriginal", images);
        IntentLauncher.startWithBundle(act, ActivityNewsLivePreview.class, bd);
        // Mirror of ActivityNewsLivePhotoDetect.start: only a detect-screen caller is checked. The
        // first one is recorded in runningActivity, and any other detect screen calling later is
        // finished after the launch.
        if (act instanceof ActivityNewsLivePhotoDetect) {
            if (ActivityNewsLive.runningActivity == null) {
                ActivityNewsLive.runningActivity = act;
            } else if (ActivityNewsLive.runningActivity != act) {
                act.finish();
            }
        }
    }

    /**
     * Collapse and expand swap which of the collapse icon and the expanded header is visible; both
     * keep their space because INVISIBLE is used.
     */
    @OnClick(R.id.iv_collapse)
    public void onClickCollapse(View view){
        ivCollapse.setVisibility(View.INVISIBLE);
        llExpanded.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_expanded)
    public void onClickExpanded(View view){
        ivCollapse.setVisibility(View.VISIBLE);
        llExpanded.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.tv_download)
    public void onClickDownload(View view){
        // Downloads only the photo on screen, and only after showImages has set images and the
        // position is in range.
        if(images != null && position < images.size()) {
            DownloadImageService.startImageDownload(this, Arrays.asList(images.get(position)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_preview);
        // Binding must come before initData, because showImages writes to the bound views.
        ButterKnife.bind(this);
        initData();
        // Registered on the shared activity stack here and removed again in onDestroy.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        ImageEntity entity = (ImageEntity)v.getTag(R.id.value);
        Activity act = this;
        // The news ID is passed on from this screen's own extras.
        ActivityNewsLivePhotoDetect.start(act, getIntent().getStringExtra("newsId"), entity);
    }
}
