/*
 * A full-screen card over the activity window that shows an exhibition's building name and
 * address, each with its sub variant. show attaches the card to the window's decor view, sets the
 * full-screen flag and turns a portrait screen to landscape. hide, bound to the close icon,
 * removes the overlay and the flag and asks for portrait. hide uses the activity recorded by show,
 * so show must have run first with an Activity context.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;

public class ExhibitionCardView extends RelativeLayout {
    Context context;
    Activity activity;
    ExhibitionDetailEntity detail;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_name_en)
    TextView tvNameEn;

    @BindView(R.id.tv_address_en)
    TextView tvAddressEn;

    public ExhibitionCardView(Context context, ExhibitionDetailEntity detail) {
        super(context);
        this.context = context;
        this.detail = detail;
        // Inflating with attachToRoot true makes the bound views children of the card itself.
        LayoutInflater.from(context).inflate(R.layout.exhibition_card_view, this, true);
        ButterKnife.bind(this);
        tvName.setText(detail.buildingName);
        tvNameEn.setText(detail.subBuildingName);
        tvAddress.setText(detail.buildingAddress);
        tvAddressEn.setText(detail.subBuildingAddress);
    }

    public void show() {
        // With a context that is not an Activity, nothing is shown and activity stays null.
        if (context instanceof Activity) {
            activity = (Activity) context;
            FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView();
            contentView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            int ori = getResources().getConfiguration().orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @OnClick(R.id.iv_close)
    public void hide(View v) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout contentView = (FrameLayout) getParent();
        contentView.removeView(this);
        // Portrait is requested on close whatever the orientation was before show.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
