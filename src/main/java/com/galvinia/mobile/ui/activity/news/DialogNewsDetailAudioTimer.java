/*
 * Controls the auto-stop timer of the shared MediaPlayerHelper from a bottom sheet with an on/off
 * switch and five steps: four preset minute counts and a custom entry. Tapping a step writes its
 * minutes to the player or opens ActivityNewsDetailAudioSetting, and toggling the switch writes 0
 * or 30. updateUi reads the player's minutes back to set the switch, highlight the matching step
 * and show the stop-time text. The dialog listens for the stop-time broadcast only between show
 * and dismiss and refreshes on each one. onCreate sizes the window and draws the first state.
 */
package com.galvinia.mobile.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.DensityUtils;
import app.common.MediaPlayerHelper;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.SwitchButton;
import com.dalvoro.util.DalvoRoBroadcastManager;

public class DialogNewsDetailAudioTimer extends Dialog implements DalvoRoBroadcastManager.Receiver<Object>, SwitchButton.OnCheckedChangeListener {
    Context context;
    /**
     * Five entries in each array: indexes 0 to 3 are the preset steps and 4 is custom, filled in
     * the constructor in id order.
     */
    ImageView[] stepIcons;
    TextView[] stepLabels;
    MediaPlayerHelper playerController;
    @BindView(R.id.iv_switch)
    SwitchButton sbSwitch;
    @BindView(R.id.tv_tip)
    TextView tvDate;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    @BindView(R.id.v_line)
    View vLing;

    /**
     * Set before each setChecked call made in code, so that onCheckedChanged skips the call
     * instead of writing a new timer back to the player.
     */
    boolean ignoreSwitchChange;

    DalvoRoBroadcastManager broadcastManager;

    public DialogNewsDetailAudioTimer(Context context) {
        super(context, R.style.bottom_dialog);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_news_detail_audio_timer, null);
        setContentView(view);
        ButterKnife.bind(this, this);
        // findViewById can run here because setContentView has already been called.
        stepIcons = new ImageView[]{findViewById(R.id.iv_0), findViewById(R.id.iv_1), findViewById(R.id.iv_2), findViewById(R.id.iv_3), findViewById(R.id.iv_4)};
        stepLabels = new TextView[]{findViewById(R.id.tv_0), findViewById(R.id.tv_1), findViewById(R.id.tv_2), findViewById(R.id.tv_3), findViewById(R.id.tv_4)};
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.playerController = MediaPlayerHelper.getInstance((Activity) context);

        //初始化滑块状态
        sbSwitch.setTag(R.id.value, false);
        // The R.id.value tag holds the switch state last drawn by updateUi; onCheckedChanged reads
        // the tag, not isChecked, to choose the new minutes.
        sbSwitch.setOnCheckedChangeListener(this);

        //计算分线间距
        int margin = (int) (DensityUtils.getScreenWidth(context) / 5.0 / 2.0);
        // Each inset is a tenth of the screen width, so the line runs between the centers of the
        // first and fifth of five equal columns; on a 1080 px screen, 1080 / 5 / 2 = 108 px per
        // side.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vLing.getLayoutParams();
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        vLing.setLayoutParams(lp);
    }

    /**
     * 刷新界面
     */
    void updateUi() {
        // Zero minutes means no timer: the switch is drawn off, the steps are hidden and control
        // falls through to the fallback text below.
        if (playerController.getStopTimerMinutes() == 0) {
            ignoreSwitchChange = true;
            sbSwitch.setChecked(false);
            ignoreSwitchChange = false;
            sbSwitch.setTag(R.id.value, false);
            llExpand.setVisibility(View.GONE);
        } else {
            ignoreSwitchChange = true;
            sbSwitch.setChecked(true);
            ignoreSwitchChange = false;
            sbSwitch.setTag(R.id.value, true);
            llExpand.setVisibility(View.VISIBLE);

            //15，30，60，90 分钟
            stepIcons[0].setImageResource(playerController.getStopTimerMinutes() == 15 ? R.mipmap.ic_audio_detail_step_1 : R.mipmap.ic_audio_detail_step_0);
            stepIcons[1].setImageResource(playerController.getStopTimerMinutes() == 30 ? R.mipmap.ic_audio_detail_step_1 : R.mipmap.ic_audio_detail_step_0);
            stepIcons[2].setImageResource(playerController.getStopTimerMinutes() == 60 ? R.mipmap.ic_audio_detail_step_1 : R.mipmap.ic_audio_detail_step_0);
            stepIcons[3].setImageResource(playerController.getStopTimerMinutes() == 90 ? R.mipmap.ic_audio_detail_step_1 : R.mipmap.ic_audio_detail_step_0);

            stepLabels[0].setTextColor(ContextCompat.getColor(context, playerController.getStopTimerMinutes() == 15 ? R.color.blackColor : R.color.darkGreyColor));
            stepLabels[1].setTextColor(ContextCompat.getColor(context, playerController.getStopTimerMinutes() == 30 ? R.color.blackColor : R.color.darkGreyColor));
            stepLabels[2].setTextColor(ContextCompat.getColor(context, playerController.getStopTimerMinutes() == 60 ? R.color.blackColor : R.color.darkGreyColor));
            stepLabels[3].setTextColor(ContextCompat.getColor(context, playerController.getStopTimerMinutes() == 90 ? R.color.blackColor : R.color.darkGreyColor));

            //第5项为自定义
            int minutes = playerController.getStopTimerMinutes();
            // The custom step lights for any nonzero value outside the presets; 45 minutes lights
            // step 4, while 30 lights only step 1.
            boolean check = minutes != 0
                    && minutes != 15
                    && minutes != 30
                    && minutes != 60
                    && minutes != 90;
            stepIcons[4].setImageResource( !check ? R.mipmap.ic_audio_detail_step_0 : R.mipmap.ic_audio_detail_step_1);
            stepLabels[4].setTextColor(ContextCompat.getColor(context, !check ? R.color.darkGreyColor : R.color.blackColor));

            //截止时间
            tvDate.setText(playerController.getStopTimeText());
            // If the player's stop-time text is empty, control falls through to the same fallback
            // text as the off state.
            if(tvDate.getText().length() >= 1) return;
        }
        tvDate.setText("不开启");

    }


    /**
     * 关闭按钮
     */
    @OnClick({R.id.tv_cancel, R.id.v_outer})
    public void onClickCandel(View view){
        dismiss();
    }

    /**
     * 设置自动停止
     */
    @OnClick({R.id.iv_0, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4})
    public void onClickTimer(View view) {
        // Each step view carries its value as a String tag: "-1" opens the settings page with the
        // selector shown, and any other tag must be a decimal integer for Integer.parseInt and is
        // used as minutes.
        switch ((String)view.getTag()) {
            //自定义
            case "-1":
                Intent intent = new Intent(context, ActivityNewsDetailAudioSetting.class);
                intent.putExtra("showSelector", true);
                context.startActivity(intent);
                break;

            default:
                //15， 30，60， 90
                playerController.setStopTimer(Integer.parseInt((String)view.getTag()));
                break;
        }
    }

    /**
     * 打开自动停止设置
     */
    @OnClick({R.id.ll_expand})
    public void onClickExpand(View view) {
        // Opens the settings page without the showSelector extra, unlike the custom step.
        Intent intent = new Intent(context, ActivityNewsDetailAudioSetting.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        // Draws the player's current timer as soon as the window exists, before any broadcast
        // arrives.
        updateUi();
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent,Object data) {
        switch (intent.getAction()) {
            case "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME":
                ignoreSwitchChange = true;
                updateUi();
                break;
        }

    }

    @Override
    public void show() {
        super.show();
        // Registered after super.show() and unregistered in dismiss, so stop-time updates arrive
        // only while the dialog is shown.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_PLAYER_STOP_TIME");
    }

    @Override
    public void onCheckedChanged(SwitchButton sb, boolean isChecked) {
        // A skipped change clears the flag, so the next toggle by the user is handled.
        if (ignoreSwitchChange) {
            ignoreSwitchChange = false;
            return;
        }

        //更新自动停止标志
        int minutes = (Boolean)sbSwitch.getTag(R.id.value) ? 0 : 30;
        // If the last drawn state was on, a toggle sends 0 to stop the timer; if it was off, it
        // starts a 30 minute timer. The tag changes only when updateUi runs.
        playerController.setStopTimer(minutes);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        broadcastManager.unregisterReceiver(this);
    }
}
