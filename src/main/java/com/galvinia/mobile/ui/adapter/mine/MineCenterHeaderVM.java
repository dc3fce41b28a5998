/*
 * Backs the header of the user's page, whose three tappable views share one click handler that
 * branches on the tapped view's id. The header has no data to bind; two taps open screens directly
 * and the third is passed to the MineTabHost.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.mine.FeedBackActivity;
import com.galvinia.mobile.ui.activity.mine.MineAccountSettingActivity;

import app.view.MineTabHost;

import app.common.IntentLauncher;

import app.viewmodel.BaseViewModel;

public class MineCenterHeaderVM extends BaseViewModel {
    private MineTabHost callback;

    public MineCenterHeaderVM(Context context, MineTabHost callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_center_header_view;
    }

    @Override
    public void bindData() {

    }

    @OnClick({R.id.tv_mode_change, R.id.tv_rmd, R.id.tv_to_setting})
    public void onViewClicked(View view) {
        // tv_mode_change opens the feedback screen and tv_to_setting the account settings screen;
        // both cast context to Activity, so the header needs an Activity context.
        switch (view.getId()) {
            case R.id.tv_mode_change:
                IntentLauncher.start((Activity) context, FeedBackActivity.class);
                break;
            case R.id.tv_rmd:
                callback.onRmdClick();
                break;
            case R.id.tv_to_setting:
                IntentLauncher.start((Activity) context, MineAccountSettingActivity.class);
                break;
        }
    }
}
