/*
 * Holds one exhibition's listing data and derives display values from startTime against the device
 * clock: a countdown split into days, hours, minutes and seconds, the days since opening, whether
 * the start lies more than six months ahead, and whether a subscribe link exists. Each time method
 * reads System.currentTimeMillis() on every call, so results change from call to call.
 */
package com.galvinia.mobile.entity.exhibition;

import android.text.TextUtils;

import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.Calendar;

public class ExhibitionEntity {
    public String id;
    public Long finishTime; // 展会结束时间
    public int freeDays;
    public Long startTime; // 展会开始时间
    public String status;
    public String title;
    public String address;
    public String subAddress;  // 详细地址
    public String buildingName;
    public String subBuildingName;
    public String scope;  // 主要展品
    public String holdDate; // 展会时间
    public String holdTime; // 展会时间
    public ImageEntity logo; // logo图片
    public String coverStyle; // 封面图样式
    public ImageEntity cover; // 封面图片
    public Boolean topFlag; // 是否置顶
    public CityEntity cityInfo;
    public CityEntity countryInfo;

    public String subTitle;
    public String subscribeUrl;

    public boolean isChecked;


    // 根据展会开始时间 计算展会距离当前时间
    public String[] getCountDate() {
        if (startTime == null) {
            // A missing start gives four zeros, the same result as a start that has already
            // passed.
            return new String[]{"0", "0", "0", "0"};
        }
        long cTime = System.currentTimeMillis();
        long time = startTime - cTime;
        if (time < 0) {
            return new String[]{"0", "0", "0", "0"};
        }
        float seconds = time / 1000F; // 剩余有多少秒
        float minutes = seconds / 60F; // 剩余有多少分钟
        float hours = minutes / 60F; // 剩余有多少小时
        float days = hours / 24F; // 剩余有多少天
        // Each part subtracts the larger units already counted; for 90,061,000 ms left, days is
        // about 1.042, so day=1, hour=floor(25.017-24)=1, min=floor(1501.017-1500)=1,
        // second=floor(90061-90060)=1, giving {"1","1","1","1"}.
        int day = (int) Math.floor(days); // 剩余多少天
        int hour = (int) Math.floor(hours - day * 24);  // 在满了24小时后，还余多少小时
        int min = (int) Math.floor((minutes - (day * 24 + hour) * 60));//不够一小时的剩余多少分钟
        // 不够一小时的剩余多少秒
        int second = (int) Math.floor((seconds - ((day * 24 + hour) * 60 + min) * 60));
        return new String[]{String.valueOf(day), String.valueOf(hour), String.valueOf(min), String.valueOf(second)};
    }

    // 根据展会开始时间 计算展会已开始多少天
    public String getStartDay() {
        if (startTime == null) {
            return "0";
        }
        long cTime = System.currentTimeMillis();
        long time = cTime - startTime;
        if (time < 0) {
            return "0";
        }
        float seconds = time / 1000F; // 已过去多少秒
        float minutes = seconds / 60F; // 已过去多少分钟
        float hours = minutes / 60F; // 已过去多少小时
        float days = hours / 24F; // 已过去多少天
        // Rounds up, so 1 ms after the start already gives "1", while exactly at the start (time
        // 0) gives "0".
        int day = (int) Math.ceil(days); // 向上取整的天数
        return String.valueOf(day);
    }

    // 是否在展会时间6个月之前
    public boolean isAfterSixMonth() {
        if (startTime == null) {
            // No start time is treated as more than six months away.
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.add moves by calendar months, so month lengths are left to Calendar; the result
        // is true only when now plus six months is strictly before the start.
        calendar.add(Calendar.MONTH, 6);

        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(startTime);

        return calendar.before(startTimeCalendar);
    }

    // 展会是否可以预约
    public boolean isSubscribeAble() {
        // True when subscribeUrl is neither null nor empty.
        return !TextUtils.isEmpty(subscribeUrl);
    }
}
