/*
 * Header view model showing the user's avatar, whose data holds the image source handed to Glide.
 * bindData loads it scaled to 200 by 200 pixels, with the default user icon as placeholder and
 * error image. Tapping the avatar opens the gallery in crop mode for a single image, with a square
 * 75 dp crop and request code 6.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;

import com.bumptech.glide.Glide;

import gallery.GalleryOptions;

import app.image.ImageLoader;

import app.common.DensityUtils;

import app.viewmodel.BaseViewModel;

public class MineAccountSettingHeaderVM extends BaseViewModel<String> {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    public MineAccountSettingHeaderVM(Context context) {
        super(context);
        // Builds glideRequest with the same fallback icon for both placeholder and error.
        ImageLoader.LoadOptions opts = new ImageLoader.LoadOptions();
        opts.placeholderRes = R.mipmap.ic_mine_user_normal;
        opts.errorRes = R.mipmap.ic_mine_user_normal;
        glideRequest = ImageLoader.request(context, opts);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_account_setting_header;
    }

    @Override
    public void bindData() {
        Glide.with(context).load(data).override(200, 200)
                .placeholder(R.mipmap.ic_mine_user_normal)
                .error(R.mipmap.ic_mine_user_normal)
                .into(ivAvatar);
    }

    @OnClick(R.id.iv_avatar)
    public void onViewClicked() {

        // 75 dp converted to pixels, for example 150 on a screen with density 2.0.
        int d = DensityUtils.dp2px(context, 75);
        new GalleryOptions.GalleryBuilder()
                .maxCount(1).cropSize(d, d).build().start((Activity) context, GalleryActivity.SelectMode.CROP, 6);


    }
}
