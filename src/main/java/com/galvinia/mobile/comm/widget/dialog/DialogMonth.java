/*
 * Shows a bottom-sheet dialog with a title and two pickers, year and month. Years run from 1900 to
 * 2100, or up to the current year when limitToNow is set. limitToNow also ends the current year's
 * months at the current month. Only the year picker has a listener: when a year change alters the
 * number of months, onValueChanged replaces the month list and moves to its first row. Confirm
 * hands the dialog to the listener, which reads getSelectedValues.
 */
package com.galvinia.mobile.comm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.NumberPickerView;

import java.util.Calendar;

import app.common.CollectionUtils;

public class DialogMonth extends Dialog implements NumberPickerView.OnValueChangedListener {

    private static final String[] CHINESE_MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.np_year)
    NumberPickerView npYear;

    @BindView(R.id.np_month)
    NumberPickerView npMonth;

    /**
     * Today's year and 1-based month, filled only when limitToNow is true and left at 0 otherwise.
     */
    int currentYear, currentMonth, currentDay;

    public interface OnMonthSelectedListener {
        void onConfirm(DialogMonth dialog);
    }

    OnMonthSelectedListener callback;

    boolean limitToNow;

    public DialogMonth(Context context, String title, String currentYear, String currentMonth, boolean limitToNow, OnMonthSelectedListener callback) {
        super(context, R.style.bottom_dialog);
        this.callback = callback;
        this.limitToNow = limitToNow;
        if (limitToNow) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            this.currentYear = c.get(Calendar.YEAR);
            // Calendar months count from 0, so 1 is added to match the month strings "01" to "12".
            this.currentMonth = c.get(Calendar.MONTH) + 1;
            this.currentDay = c.get(Calendar.DAY_OF_MONTH);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_resume_select_month, null));
        // Fills tvTitle and both pickers and attaches the click handlers before any of them is
        // used below.
        ButterKnife.bind(this, this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        tvTitle.setText(title);

        npYear.setWrapSelectorWheel(false);
        npMonth.setWrapSelectorWheel(false);
        String[] years = getYears();
        // The year must be an exact four-digit string such as "1990"; anything else falls back to
        // "1900".
        if (CollectionUtils.isNotEmpty(currentYear)) {
            npYear.updateDisplayedValuesAndPickedIndex(years, indexOfValue(years, currentYear), true);
        } else {
            npYear.updateDisplayedValues(years, true);
        }

        // getMonthsOfYear reads the year picker, so the year list must be set first; a month must
        // be zero-padded, such as "03", to match.
        String[] months = getMonthsOfYear();
        if (CollectionUtils.isNotEmpty(currentMonth)) {
            npMonth.updateDisplayedValuesAndPickedIndex(months, indexOfValue(months, currentMonth), true);
        } else {
            npMonth.updateDisplayedValues(months, true);
        }

        // Attached only after both pickers are filled, because onValueChanged reads the year
        // picker through getMonthsOfYear.
        npYear.setOnValueChangedListener(this);
    }

    /**
     * Returns the position of the exact match, or 0 when nothing matches.
     */
    private static int indexOfValue(String[] items, String value) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
        // Example: with limitToNow and current month 5, moving from an earlier year to the current
        // year turns 12 months into 5, so the list is replaced. Moving between two earlier years
        // keeps 12 months, so this returns early and the month stays.
        String[] months = getMonthsOfYear();
        // 月份数量变化时刷新月份列表，需要重复设置两次
        if (months.length == npMonth.getDisplayedValues().length) {
            return;
        }
        // The displayed month is not carried over; row 0, "01", is picked.
        npMonth.updateDisplayedValuesAndPickedIndex(months, 0, true);
        npMonth.updateDisplayedValuesAndPickedIndex(months, 0, true);
    }

    /**
     * Returns year and month as displayed, for example {"1990", "03"}.
     */
    public String[] getSelectedValues() {
        return new String[]{npYear.getContentByCurrValue(), npMonth.getContentByCurrValue()};
    }

    /**
     * Gives "01" to "12", or "01" up to the current month when limitToNow is set and the year
     * picker displays the current year.
     */
    public String[] getMonthsOfYear() {
        int months = 12;
        int year = Integer.valueOf(npYear.getContentByCurrValue());
        if (limitToNow && year == currentYear) {
            months = currentMonth;
        }
        String[] res = new String[months];
        for (int i = 0; i < months; i++) {
            res[i] = String.format("%1$02d", i + 1);
        }
        return res;
    }

    /**
     * 1900 to 2100 inclusive gives 201 entries; with limitToNow the list ends at the current year.
     */
    public String[] getYears() {
        int endYear = 2100;
        if (limitToNow) {
            endYear = currentYear;
        }
        int count = endYear - 1900 + 1;
        String[] years = new String[count];
        for (int i = 0; i < count; i++) {
            years[i] = String.valueOf(1900 + i);
        }
        return years;
    }

    @OnClick({R.id.tv_cancel, R.id.v_outer})
    public void onClickCancel(View view) {
        dismiss();
    }

    @OnClick({R.id.tv_positive})
    public void onClickPositive(View view) {
        // The listener runs before dismiss and receives this dialog, from which it reads
        // getSelectedValues.
        if (callback != null) {
            callback.onConfirm(this);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = getContext().getResources().getDisplayMetrics().heightPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

}
