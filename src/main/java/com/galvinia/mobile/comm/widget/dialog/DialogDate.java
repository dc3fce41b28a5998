/*
 * Shows a bottom-sheet dialog with year, month and day pickers whose lists depend on each other.
 * Years run from 1900 to 2100, or up to the current year when limitToNow is set. limitToNow also
 * ends the current year's months at the current month and the current month's days at today. The
 * constructor fills year, then month, then day, since each list is computed from the pickers
 * already filled. A year or month change calls onValueChanged, which rebuilds the month and day
 * lists when their length changes and tries to keep the displayed month and day.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.NumberPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.common.CollectionUtils;

public class DialogDate extends Dialog implements NumberPickerView.OnValueChangedListener {

    private static final String[] CHINESE_MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    @BindView(R.id.np_year)
    NumberPickerView npYear;

    @BindView(R.id.np_month)
    NumberPickerView npMonth;

    @BindView(R.id.np_day)
    NumberPickerView npDay;

    /**
     * Today's year, month (1 to 12) and day, set only when limitToNow is true and left at 0
     * otherwise.
     */
    int currentYear, currentMonth, currentDay;

    public interface OnDateSelectedListener {
        void onConfirm(DialogDate dialog);
    }

    OnDateSelectedListener callback;

    /**
     * When true, the year, month and day lists end at today.
     */
    boolean limitToNow;

    public DialogDate(Context context, String title, String currentYear, String currentMonth, String currentDay, boolean limitToNow, OnDateSelectedListener callback) {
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

        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_resume_select_date, null));
        // Fills the three picker fields and attaches the click handlers before the pickers are
        // used below.
        ButterKnife.bind(this, this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);


        String[] years = getYears();
        npYear.setWrapSelectorWheel(false);
        npMonth.setWrapSelectorWheel(false);
        npDay.setWrapSelectorWheel(false);

        if (CollectionUtils.isNotEmpty(currentYear)) {
            // indexOfValue needs an exact match, so currentYear must be a four-digit string such
            // as "1990"; anything else falls back to row 0, "1900".
            npYear.updateDisplayedValuesAndPickedIndex(years, indexOfValue(years, currentYear), true);
        } else {
            npYear.updateDisplayedValues(years, true);
        }

        // getMonthsOfYear reads the year picker, so the year list must be set before this call.
        String[] months = getMonthsOfYear();
        if (CollectionUtils.isNotEmpty(currentMonth)) {
            // Month strings are zero-padded, so "3" matches no row and "01" is picked, while "03"
            // matches.
            npMonth.updateDisplayedValuesAndPickedIndex(months, indexOfValue(months, currentMonth), true);
        } else {
            npMonth.updateDisplayedValues(months, true);
        }

        // At opening, the day count comes from the picked year and month. It is rebuilt on each
        // year or month change.
        String[] days = getDaysInMonth(Integer.valueOf(npYear.getContentByCurrValue()), Integer.valueOf(npMonth.getContentByCurrValue()));
        // Day strings are zero-padded too, so "05" matches and "5" falls back to "01".
        if (CollectionUtils.isNotEmpty(currentDay)) {
            npDay.updateDisplayedValuesAndPickedIndex(days, indexOfValue(days, currentDay), true);
        } else {
            npDay.updateDisplayedValues(days, true);
        }

        // Only year and month get listeners, and they are attached last because onValueChanged
        // reads all three pickers.
        npYear.setOnValueChangedListener(this);
        npMonth.setOnValueChangedListener(this);
    }


    /**
     * Returns the position of the exact match, or 0 when nothing matches, so an unknown value
     * lands on the first row.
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
        if (picker == npDay) {
            return;
        }
        int year = Integer.valueOf(npYear.getContentByCurrValue());
        int month = Integer.valueOf(npMonth.getContentByCurrValue());

        // Compared against the list the picker displays now, which was built for the year before
        // this change.
        String[] months = getMonthsOfYear();
        // 月份数量变化时刷新月份列表，需要重复设置两次
        if (months.length != npMonth.getDisplayedValues().length) {
            // Finds the displayed month in the new list, or index 0 ("01") if the list no longer
            // contains it. Example: with limitToNow and current month 5, moving to the current
            // year while "11" is displayed gives a five-entry list and picks "01".
            int index = indexOfValue(months, npMonth.getContentByCurrValue());
            npMonth.updateDisplayedValuesAndPickedIndex(getMonthsOfYear(), index, true);
            npMonth.updateDisplayedValuesAndPickedIndex(getMonthsOfYear(), index, true);
        }

        // Read before the day list changes, so the same day number can be picked again in the new
        // month.
        String content = npDay.getContentByCurrValue();
        // Read again because the month update above may have changed the picked month.
        month = Integer.valueOf(npMonth.getContentByCurrValue());
        String[] days = getDaysInMonth(year, month);

        // 天数变化时刷新日期列表
        if (days.length != npDay.getDisplayedValues().length) {
            // Example: "31" is displayed and a 30-day month is picked, so no "31" is found and
            // "01" is picked.
            int index = indexOfValue(days, content);
            npDay.updateDisplayedValuesAndPickedIndex(days, index, true);
            npDay.updateDisplayedValuesAndPickedIndex(days, index, true);
        }
    }

    /**
     * Builds zero-padded day strings for the month by stepping a Calendar one day at a time until
     * its month changes, so the count follows the calendar's month lengths, leap years included. A
     * null year or month keeps the calendar's current year and month.
     */
    String[] getDaysInMonth(Integer year, Integer month) {
        Calendar calendar = Calendar.getInstance();
        if (year != null && month != null) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
        }
        // All three fields are set before any get, so they resolve to the 1st of the chosen month,
        // and a current day of 31 cannot push a 30-day month into the next one.
        calendar.set(Calendar.DATE, 1);
        // Zero-based month that the loop stops on leaving.
        int currentMonth = calendar.get(Calendar.MONTH);
        List<String> days = new ArrayList<>();
        do {
            days.add(String.format("%1$02d", calendar.get(Calendar.DATE)));
            calendar.add(Calendar.DATE, 1);

        } while (currentMonth == calendar.get(Calendar.MONTH));

        // For the current year and month, subList(0, currentDay) keeps days 1 through currentDay;
        // for example, a currentDay of 15 leaves "01" to "15".
        if (limitToNow && year != null && month != null && year == currentYear && month == this.currentMonth) {
            days = days.subList(0, currentDay);
        }
        return days.toArray(new String[days.size()]);
    }

    /**
     * Returns year, month and day as displayed, for example {"1990", "03", "05"}.
     */
    public String[] getSelectedDate() {
        return new String[]{npYear.getContentByCurrValue(), npMonth.getContentByCurrValue(), npDay.getContentByCurrValue()};
    }

    /**
     * Gives "01" to "12", or "01" up to the current month when limitToNow is set and the year
     * picker displays the current year; the year picker must already be filled.
     */
    String[] getMonthsOfYear() {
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
    String[] getYears() {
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
        // getSelectedDate.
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
