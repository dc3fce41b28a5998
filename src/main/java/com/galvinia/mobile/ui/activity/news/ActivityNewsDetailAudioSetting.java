/*
 * Lets the user choose when audio playback stops and whether stopping is enabled, keeping both in
 * the shared MediaPlayerHelper and showing them in six rows of text and check icons.
 * onContentBound collects the rows, builds the custom-time dialog and runs the first refreshViews.
 * Clicks on preset rows and the dialog's positive button both end in onTimerSelected, which saves
 * the minutes and refreshes the rows. The switch writes its flag straight to the helper. The
 * nested MyDialog offers hour and minute pickers and reports their total in minutes through
 * TimeSelectedListener.
 */
package com.galvinia.mobile.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.view.NumberPickerView;
import com.galvinia.mobile.ui.view.SwitchButton;

import app.common.MediaPlayerHelper;

public class ActivityNewsDetailAudioSetting extends BaseActivity {

    @BindView(R.id.sb_switch)
    SwitchButton sbSwitch;
    /**
     * Indexed by row: rows 0 to 4 are the presets 0, 15, 30, 60 and 90 minutes, and row 5 is the
     * custom time; the array is filled in onContentBound.
     */
    TextView[] timeTexts;
    ImageView[] timeIcons;
    MediaPlayerHelper audioPlayer;
    MyDialog timerDialog;

    /**
     * The new flag is the switch's checked state passed as `show`.
     */
    private void onSwitchChanged(final SwitchButton button, final boolean show) {
        // The switch state goes only to the helper, and refreshViews reads it back through
        // isStopEnabled.
        audioPlayer.setStopEnabled(show);
    }

    @OnClick({R.id.rl_0, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5})
    public void onClickItem(final View v) {
        // Each row view must carry a String tag. "-1" opens the custom dialog, and any other tag
        // is parsed as minutes, so a tag of "30" stores 30 and marks row 2. A null tag makes the
        // switch throw, and a non-numeric tag makes parseInt throw.
        String value = (String) v.getTag();
        switch (value) {
            case "-1":
                // The isShowing check stops a second tap from showing a dialog that is already
                // open.
                if (!timerDialog.isShowing()) {
                    timerDialog.show();
                }
                break;
            default:
                int newMinutes = Integer.parseInt(value);
                onTimerSelected(newMinutes);
                break;
        }
    }

    private void onTimerSelected(final int newMinutes) {
        // The value is saved first so that refreshViews reads the new value.
        audioPlayer.setStopTimer(newMinutes);
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the launching intent asks for the selector, the dialog opens on every resume, not
        // only the first; timerDialog must already have been created by onContentBound.
        if (getIntent()
                .getBooleanExtra("showSelector", false)) {
            timerDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because timerDialog is assigned only in onContentBound.
        if (timerDialog != null) {
            timerDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getTitleRes() {
        return R.string.title_audio_timer_setting;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_news_details_setting;
    }

    @Override
    public void initData() {
        // The views are filled by onContentBound, which calls refreshViews.
    }

    /**
     * Rebuilds every row from the helper, so it can be called after any change. A row shows its
     * icon only when the stored minutes match it, and only in that case does its text carry
     * getStopTimeText.
     */
    public void refreshViews() {
        sbSwitch.setChecked(audioPlayer.isStopEnabled());
        sbSwitch.setTag(R.id.value, audioPlayer.isStopEnabled());

        // 0
        timeTexts[0].setVisibility(View.GONE);
        // Row 0 never shows text; it shows only the icon, and only when the stored minutes are 0.
        timeIcons[0].setVisibility(audioPlayer.getStopTimerMinutes() == 0 ? View.VISIBLE : View.GONE);

        // 15
        timeTexts[1].setText(audioPlayer.getStopTimerMinutes() == 15 ? audioPlayer.getStopTimeText() : "");
        timeIcons[1].setVisibility(audioPlayer.getStopTimerMinutes() == 15 ? View.VISIBLE : View.GONE);

        // 30
        timeTexts[2].setText(audioPlayer.getStopTimerMinutes() == 30 ? audioPlayer.getStopTimeText() : "");
        timeIcons[2].setVisibility(audioPlayer.getStopTimerMinutes() == 30 ? View.VISIBLE : View.GONE);

        // 60
        timeTexts[3].setText(audioPlayer.getStopTimerMinutes() == 60 ? audioPlayer.getStopTimeText() : "");
        timeIcons[3].setVisibility(audioPlayer.getStopTimerMinutes() == 60 ? View.VISIBLE : View.GONE);

        // 90
        timeTexts[4].setText(audioPlayer.getStopTimerMinutes() == 90 ? audioPlayer.getStopTimeText() : "");
        timeIcons[4].setVisibility(audioPlayer.getStopTimerMinutes() == 90 ? View.VISIBLE : View.GONE);

        // -1
        final int time = audioPlayer.getStopTimerMinutes();
        // The custom row covers any value outside the presets except -1. For example, 80 minutes
        // (1 h 20 from the dialog) fails all six comparisons, so row 5 shows its icon and text
        // while rows 0 to 4 stay blank.
        final boolean showCustom = time != -1 && time != 0 && time != 15 && time != 30 && time != 60 && time != 90;
        timeTexts[5].setText(showCustom ? audioPlayer.getStopTimeText() : "");
        timeIcons[5].setVisibility(showCustom ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        // MyDialog also calls getInstance, so the activity and the dialog both work with the
        // helper returned from it.
        audioPlayer = MediaPlayerHelper.getInstance(getActivity());

        // set values
        timeTexts = new TextView[]{findViewById(R.id.tv_01), findViewById(R.id.tv_11), findViewById(R.id.tv_21), findViewById(R.id.tv_31), findViewById(R.id.tv_41), findViewById(R.id.tv_51)};
        timeIcons = new ImageView[]{findViewById(R.id.iv_0), findViewById(R.id.iv_1), findViewById(R.id.iv_2), findViewById(R.id.iv_3), findViewById(R.id.iv_4), findViewById(R.id.iv_5)};
        audioPlayer.setShowProgress(false);

        // set events
        sbSwitch.setOnCheckedChangeListener((button, show) -> onSwitchChanged(button, show));
        // The dialog's positive button feeds its total minutes into the same path that a preset
        // row uses.
        timerDialog = new MyDialog(this, minutes -> {
            onTimerSelected(minutes);
        });

        // First fill of the rows; timeTexts and timeIcons stay null until the lines above, so
        // refreshViews cannot run any earlier.
        refreshViews();
    }

    /**
     * Bottom-styled dialog holding the hour and minute pickers; it only reports a choice through
     * its listener and leaves storing the value to the caller.
     */
    public static class MyDialog extends Dialog {

        @BindView(R.id.np_hours)
        NumberPickerView npHours;
        @BindView(R.id.np_minutes)
        NumberPickerView npMinutes;

        MediaPlayerHelper hourOptions;
        TimeSelectedListener listener;

        public MyDialog(Context context, final TimeSelectedListener listener) {
            super(context, R.style.bottom_dialog);
            this.listener = listener;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            final View v = LayoutInflater.from(context).inflate(R.layout.dialog_news_detail_audio_setting, null);
            setContentView(v);
            // Binds this dialog's own fields and clicks against its content view, so
            // setContentView must run first.
            ButterKnife.bind(this, this);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);

            hourOptions = MediaPlayerHelper.getInstance((Activity) context);
            // Hours run from 0 to 12 and minutes from 0 to 59, so the largest choice is 12*60+59 =
            // 779 minutes.
            npHours.updateDisplayedValues(hourValues(), true);
            npMinutes.updateDisplayedValues(minuteValues(), true);
        }

        String[] hourValues() {
            String[] values = new String[13];
            for (int i = 0; i < 13; i++) {
                values[i] = String.valueOf(i);
            }
            return values;
        }

        String[] minuteValues() {
            String[] values = new String[60];
            for (int i = 0; i < 60; i++) {
                values[i] = String.valueOf(i);
            }
            return values;
        }

        @OnClick({R.id.v_outer, R.id.tv_cancel})
        public void onClickCancel(final View v) {
            dismiss();
        }

        @OnClick({R.id.tv_positive})
        public void onClickPositive(final View v) {
            if (listener != null) {
                // Picker contents are the digit strings built by hourValues and minuteValues, so
                // parseInt always gets a number; 1 h and 20 min gives 1*60+20 = 80.
                int hour = Integer.parseInt(npHours.getContentByCurrValue());
                int minute = Integer.parseInt(npMinutes.getContentByCurrValue());
                listener.onTimeSelected(hour * 60 + minute);
            }
            // The dialog is dismissed even when no listener is set.
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Stretches the window to the full display width and height and pins it to the bottom.
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            lp.height = getContext().getResources().getDisplayMetrics().heightPixels;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

        interface TimeSelectedListener {
            void onTimeSelected(int minutes);
        }
    }
}
