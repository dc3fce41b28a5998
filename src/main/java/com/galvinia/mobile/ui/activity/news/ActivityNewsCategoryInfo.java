/*
 * Shows the contact details of one news category and up to two QR code images. initData fetches
 * the category by the id passed through launch, fills the text views, and shows or hides the code
 * blocks depending on which URLs are present, loading images through the request built in
 * onCreate. Tapping a code opens it alone in ImagePreviewActivity with downloading enabled.
 */
package com.galvinia.mobile.ui.activity.news;

import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.entity.news.NewsCategory;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.StringUtils;

import app.image.ImageLoader;

public class ActivityNewsCategoryInfo extends BaseActivity implements View.OnLongClickListener
{
    public static final void launch(Activity context, NewsCategory category)
    {
        Bundle bundle =
                new Bundle();
        bundle.putString("categoryId", category.id);
        // Started with startForResultWithBundle and request code 1; only the category id is
        // passed, the details are fetched here.
        IntentLauncher.startForResultWithBundle(context, ActivityNewsCategoryInfo.class, bundle, 1);
    }
    
    @Override
    public int getTitleRes()
    {
        return R.string.visit_more;
    }
    
    @Override
    public int getLayoutRes()
    {
        return R.layout.activity_news_category_info;
    }
    
    @Override
    public void initData()
    {
        swipeBackHelper.showLoading();
        swipeBackHelper.bindRequest(
                RetrofitClient.getInstance().createService(NewsApiService.class).getNewCategoryInfo(getIntent().getStringExtra("categoryId")),
                LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<NewsCategory>()
        {
            @Override
            protected void showMessage(String msg)
            {
                super.showMessage(msg);
                // On failure the empty view switches to its error state and is not removed.
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }
            
            @Override
            protected void onData(NewsCategory data)
            {
                super.onData(data);
                category = data;
                tvName.setText(category.nickname);
                tvNameWC.setText(category.weixinMpName);
                tvAccountWC.setText(category.weixinMpAccount);
                tvAccountWCOwner.setText(category.realname);
                tvPhone.setText(category.tel);
                
                // Four cases: both URLs load both images; only qiqiQR hides ll_wc as INVISIBLE;
                // only weixinQR hides ll_77 as INVISIBLE; neither hides the whole ll_code block as
                // GONE. INVISIBLE keeps the hidden half's space, so the remaining code stays in
                // place, while GONE drops the block from the layout.
                if (CollectionUtils.hasText(category.qiqiQR) || CollectionUtils.hasText(category.weixinQR))
                {
                    if (CollectionUtils.hasText(category.qiqiQR))
                    {
                        if (CollectionUtils.hasText(category.weixinQR))
                        {
                            ImageLoader.loadUrl(imageLoader, ivCodeWC, category.weixinQR);
                        }
                        else
                        {
                            findViewById(R.id.ll_wc).setVisibility(View.INVISIBLE);
                        }
                        ImageLoader.loadUrl(imageLoader, ivCode77, category.qiqiQR);
                    }
                    else
                    {
                        ImageLoader.loadUrl(imageLoader, ivCodeWC, category.weixinQR);
                        findViewById(R.id.ll_77).setVisibility(View.INVISIBLE);
                    }
                }
                else
                {
                    findViewById(R.id.ll_code).setVisibility(View.GONE);
                }
                
                swipeBackHelper.removeEmptyView();
            }
        });
    }
    
    @Override
    public void onContentBound()
    {
        super.onContentBound();
        // Both code images get this activity as their long-click listener.
        ivCode77.setOnLongClickListener(this);
        ivCodeWC.setOnLongClickListener(this);
    }
    
    public void onClickCode77(View view)
    {
        // Opens the preview only when the category has a qiqiQR URL; the list holds that one
        // image, converted by StringUtils.toStaticUrl, shown from position 0 with downloading
        // allowed.
        if (CollectionUtils.hasText(category.qiqiQR))
        {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.toStaticUrl(category.qiqiQR));
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putBoolean("downloadAble", true);
            bundle.putStringArrayList("images", list);
            IntentLauncher.startWithBundle(this, ImagePreviewActivity.class, bundle);
        }
    }
    
    public void onClickCodeWC(View view)
    {
        // Same as onClickCode77, for the weixinQR image.
        if (CollectionUtils.hasText(category.weixinQR))
        {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.toStaticUrl(category.weixinQR));
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putBoolean("downloadAble", true);
            bundle.putStringArrayList("images", list);
            IntentLauncher.startWithBundle(this, ImagePreviewActivity.class, bundle);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Placeholder and error both use the grid placeholder, so a failed QR load looks the same
        // as one still loading.
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = R.mipmap.ic_placeholder_grid;
        options.errorRes = R.mipmap.ic_placeholder_grid;
        imageLoader = ImageLoader.request(this, options);
    }
    
    @Override
    public boolean onLongClick(View view)
    {
        // Returning false leaves the long press unconsumed, so the view's regular click handling
        // still applies.
        return false;
    }
    
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account_wc)
    TextView tvAccountWC;
    @BindView(R.id.tv_name_wc)
    TextView tvNameWC;
    @BindView(R.id.tv_account_wc_owner)
    TextView tvAccountWCOwner;
    @BindView(R.id.iv_code_77)
    ImageView ivCode77;
    @BindView(R.id.iv_code_wc)
    ImageView ivCodeWC;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Set by the info request; null until it succeeds.
     */
    NewsCategory category;
    /**
     * Glide bitmap request built in onCreate and passed to each ImageLoader.loadUrl call here.
     */
    RequestBuilder<Bitmap> imageLoader;
}
