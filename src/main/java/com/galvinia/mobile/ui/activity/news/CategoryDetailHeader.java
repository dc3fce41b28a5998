/*
 * Renders the header of a news category page from a NewsCategory: cover image, round icon, title,
 * description, an optional intro line, a follow toggle and a share button. The constructor builds
 * one image request with a small placeholder and routes taps on the follow and share containers to
 * onClick. bindData fills every view from the data model, and onClick passes taps on to an
 * OnHeaderActionListener set through setListener. bindData calls setSubscribed, which can also be
 * called on its own to flip the follow label after a change without rebinding.
 */
package com.galvinia.mobile.ui.activity.news;

import com.bumptech.glide.RequestBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.CollectionUtils;
import app.http.LoadingHelper;
import app.image.ImageLoader;
import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.NewsCategory;

import app.viewmodel.BaseViewModel;

public class CategoryDetailHeader extends BaseViewModel<NewsCategory> implements View.OnClickListener {
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_cover)
    ImageView ivConver;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dec)
    TextView tvDescription;
    @BindView(R.id.tv_expandable)
    TextView tvIntro;

    @BindView(R.id.tv_subscript)
    TextView tvSubscribe;
    @BindView(R.id.rl_subscript)
    RelativeLayout rlSubscript;
    @BindView(R.id.rl_shere)
    RelativeLayout rlShare;

    LoadingHelper requestManager;
    /**
     * Shared request with a small placeholder; both the cover and the header icon load through it.
     */
    protected RequestBuilder<Bitmap> placeholderOptions;
    CategoryDetailHeader.OnHeaderActionListener listener;

    public CategoryDetailHeader(Context context) {
        super(context);
        this.requestManager = LoadingHelper.create(context);
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = R.drawable.bg_placeholder_small;
        this.placeholderOptions = ImageLoader.request(context, options);

        // Listeners are set right after super returns, so the bound views must already be non-null
        // by then, or this line throws NullPointerException.
        this.rlSubscript.setOnClickListener(this);
        this.rlShare.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_category_detail;
    }

    @Override
    public void bindData() {
        // The cover is cleared before the large placeholder is set, so an image from an earlier
        // bind does not stay on the view.
        if (TextUtils.isEmpty(data.logo)) {
            ImageLoader.clear(context, ivConver);
            ivConver.setImageResource(R.drawable.bg_placeholder_large);
        } else {
            ImageLoader.loadImage(placeholderOptions, ivConver, data.logo);
        }

        // An empty icon clears the header view and sets resource 0, which leaves it with no
        // drawable.
        if (TextUtils.isEmpty(data.icon)) {
            ImageLoader.clear(context, ivHeader);
            ivHeader.setImageResource(0);
        } else {
            // The icon load is posted to the cover view's queue, so it runs after bindData returns
            // and reads data.icon at that later time.
            ivConver.post(() -> loadHeaderIcon());
        }

        tvTitle.setText(data.name);
        tvDescription.setText(data.intro);
        // The intro line and white background appear only when this check passes; otherwise the
        // intro is hidden and the root gets the fixed parsed color.
        if (CollectionUtils.isNotEmpty(data.intro)) {
            tvIntro.setVisibility(View.VISIBLE);
            tvIntro.setText(data.intro);
            rlRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.whiteColor));
        } else {
            tvIntro.setVisibility(View.GONE);
            rlRoot.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        setSubscribed(data.isSubscribe);
    }

    private void loadHeaderIcon() {
        ImageLoader.loadUrlDefault(placeholderOptions, ivHeader, data.icon);
    }

    public void setListener(CategoryDetailHeader.OnHeaderActionListener listener) {
        this.listener = listener;
    }
    /**
     * Both branches pass the current data, so the listener gets whatever bindData last used; with
     * no listener set, taps do nothing.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v.getId() == R.id.rl_subscript) {
            listener.onSubscribe(data);
        }
        if (v.getId() == R.id.rl_shere) {
            listener.onShare(data);
        }
    }

    /**
     * Text, leading icon and color change together: true gives the followed label with a tick in
     * dark grey, false gives the follow label with a plus in black.
     */
    public void setSubscribed(boolean isSubscribed){
        if(isSubscribed){
            tvSubscribe.setText(" 已关注");
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tick_black, 0, 0, 0);
            tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
        }else{
            tvSubscribe.setText(" 关注");
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_plus_black, 0, 0, 0);
            tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
        }
    }

    /**
     * Receives the bound category on follow or share taps; it is package-private, so only types in
     * this package can implement it.
     */
    interface OnHeaderActionListener {
        void onSubscribe(NewsCategory category);

        void onShare(NewsCategory category);
    }
}
