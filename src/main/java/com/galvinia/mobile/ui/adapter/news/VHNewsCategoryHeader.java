/*
 * Shows a news category's header in a list, with cover, round avatar, name, intro and a follow
 * button, and hands follow, share and more taps to the hosting context. The constructor wires the
 * three tap areas and builds a separate request for the avatar; bind then fills every view from
 * data, falling back to placeholders when a URL is missing. Taps read the last bound data and
 * reach a callback only when the context implements CategoryListener.
 */
package com.galvinia.mobile.ui.adapter.news;

import com.bumptech.glide.RequestBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.CollectionUtils;
import app.common.StringUtils;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobile.entity.news.NewsCategory;
import com.galvinia.mobile.entity.news.NewsCategoryItem;

import de.hdodenhof.circleimageview.CircleImageView;

public class VHNewsCategoryHeader extends BaseViewHolder<NewsCategoryItem> implements View.OnClickListener {

    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_subscript)
    TextView tvSubscribe;
    @BindView(R.id.rl_subscript)
    RelativeLayout rlSubscript;
    @BindView(R.id.rl_shere)
    RelativeLayout rlShare;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;

    /**
     * Image request used for the avatar alone, carrying the _h placeholder and error images, so
     * the avatar's fallback differs from the one used with the cover's glideRequest.
     */
    protected RequestBuilder<Bitmap> headerRequest;

    @Override
    protected int placeholderResId() {
        return R.mipmap.ic_placeholder_news_category;
    }

    @Override
    protected int errorResId() {
        return R.mipmap.ic_placeholder_news_category;
    }

    /**
     * The tap areas get their listeners right after super(...), so the bound fields must already
     * be filled when the superclass constructor returns.
     */
    public VHNewsCategoryHeader(View itemView, Context context) {
        super(itemView, context);
        rlSubscript.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlMore.setOnClickListener(this);
        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = R.mipmap.ic_placeholder_news_category_h;
        options.errorRes = R.mipmap.ic_placeholder_news_category_h;
        headerRequest = ImageLoader.request(context, options);
    }

    @Override
    public void bind() {
        // A cover counts as present only when the object exists and its fileUrl is not empty;
        // otherwise the view is cleared and reset to the placeholder, so a reused holder does not
        // keep the previous category's cover.
        if (data.category.cover != null && CollectionUtils.isNotEmpty(data.category.cover.fileUrl)) {
            ImageLoader.loadUrlDefault(glideRequest, iv, StringUtils.toStaticUrl(data.category.cover.fileUrl));
        } else {
            ImageLoader.clear(context, iv);
            iv.setImageResource(R.mipmap.ic_placeholder_news_category);
        }
        if (data.category.avatar != null && CollectionUtils.isNotEmpty(data.category.avatar.fileUrl)) {
            ImageLoader.loadUrlDefault(headerRequest, ivHeader, StringUtils.toStaticUrl(data.category.avatar.fileUrl));
        } else {
            ImageLoader.clear(context, ivHeader);
            ivHeader.setImageResource(R.mipmap.ic_placeholder_news_category_h);
        }
        tvName.setText(data.category.nickname);
        tvDesc.setText(data.category.intro);
        // Both branches set text, icon and colour together, because a reused holder may still show
        // the other state; the leading space in each label keeps the text off the left icon.
        if (data.category.isSubscribe) {
            tvSubscribe.setText(" 已关注");
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tick_black,0,0,0);
            tvSubscribe.setTextColor(ContextCompat.getColor(context,R.color.darkGreyColor));
        } else {
            tvSubscribe.setText(" 关注");
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_plus_black,0,0,0);
            tvSubscribe.setTextColor(ContextCompat.getColor(context,R.color.blackColor));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_subscript) {//关注
            if (context instanceof CategoryListener) {
                // When subscribeEnable is false the follow tap is dropped here, even though a
                // listener is present.
                if(!data.category.subscribeEnable) {
                    return;
                }
                ((CategoryListener) context).onSubscribeClick(data.category);
            }
        } else if (v.getId() == R.id.rl_shere) {//分享
            if (context instanceof CategoryListener) {
                ((CategoryListener) context).onShareClick(data.category);
            }
        } else if (v.getId() == R.id.rl_more) {//更多
            if (context instanceof CategoryListener) {
                ((CategoryListener) context).onMoreClick(data.category);
            }
        }
    }

    /**
     * Implemented by the hosting context, which receives the category of the tapped header.
     */
    public interface CategoryListener {
        void onSubscribeClick(NewsCategory category);

        void onShareClick(NewsCategory category);

        void onMoreClick(NewsCategory category);
    }

}
