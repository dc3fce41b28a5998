/*
 * Header view model that shows a main image and an image count from a LiveDetailEntity and, when
 * its layout is tapped, a dropdown popup 5dp below it with three option views. The popup is
 * created on the first tap and reused for later taps. Every option click dismisses it.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.live.LiveDetailEntity;

import app.common.DensityUtils;
import app.image.ImageLoader;

import app.viewmodel.BaseViewModel;

public class HeaderNewsLivePhotoDetect extends BaseViewModel<LiveDetailEntity> {
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_count)
    TextView tvCount;

    ViewOptionsPopup popupWindow;

    public HeaderNewsLivePhotoDetect(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_live_face_header;
    }

    @Override
    public void bindData() {
        // Requires data.mainImage to be non-null; bindData dereferences it without a check.
        ImageLoader.loadUrlDefault(glideRequest, ivHeader, data.mainImage.fileUrl);
        tvCount.setText(data.imageCount);
    }

    @OnClick({R.id.rl_layout})
    public void onClickLayout(View view) {
        // Created lazily on the first tap, then reused so repeated taps show the same window.
        if (popupWindow == null) {
            popupWindow = new ViewOptionsPopup(context);
        }
        // The 5dp vertical gap is converted to pixels for the current screen density.
        popupWindow.showAsDropDown(rlLayout, 0, DensityUtils.dp2px(context, 5));
    }

    class ViewOptionsPopup extends PopupWindow implements View.OnClickListener {

        ViewOptionsPopup(Context context) {
            // R.style.PopWindow is passed as the default style resource for the window.
            super(context, null, 0, R.style.PopWindow);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_live_layout, null, false);
            setContentView(contentView);
            setOutsideTouchable(false);
            // Focusable so the popup receives focus and key events while shown.
            setFocusable(true);

            contentView.findViewById(R.id.tv_grid).setOnClickListener(this);
            contentView.findViewById(R.id.tv_time).setOnClickListener(this);
            contentView.findViewById(R.id.tv_flow).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_grid) {
            } else if (view.getId() == R.id.tv_time) {
            } else if (view.getId() == R.id.tv_flow) {
            }
            // Runs after every click, whichever of the three views was tapped.
            dismiss();
        }
    }
}
