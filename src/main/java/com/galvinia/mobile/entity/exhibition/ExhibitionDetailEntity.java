/*
 * Exhibition detail payload with date helpers that compare startTime and finishTime, as epoch
 * milliseconds, with the system clock. getStartDay counts days since the start, while
 * getDayToStart and getDayToFinish count days until the start's midnight and until the finish; all
 * three return strings. isStart and isTimeout report whether now is past each time. A null time
 * makes the counters return "0", isStart false and isTimeout true.
 */
package com.galvinia.mobile.entity.exhibition;

import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.NavigationEntity;
import com.galvinia.mobile.entity.news.ADEntity;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.entity.news.NewsEntity;

import java.util.Calendar;
import java.util.List;

public class ExhibitionDetailEntity {

    public String id;
    public String title;
    public String subTitle;
    public String status;
    public ImageEntity mainImage;//主题背景图
    public List<ExhibitionImage> images;
    public String price;
    public String country;
    public String city;
    public String area;//场地面积
    public String holdDate;//开展日期
    public String holdTime;
    public String intro;
    public String statement;
    public String visitor;
    public String company;//参展企业
    public String scope;
    public String latitude;
    public String longitude;
    public String buildingName;
    public String buildingAddress;
    public String subBuildingName;
    public String subBuildingAddress;
    public String subscribeUrl; //预约链接
    public String shareTitle;
    public String shareSummary;
    public String shareLink;
    public String shareImage;
    public boolean join;        //是否参与过
    public ImageEntity layoutImageLarge;//平面图
    public ImageEntity layoutImage;//平面图缩列图
    public List<ADEntity> exhibitionAdverts;
    public List<ExhibitionZone> zones;//展区
    public boolean websiteDisplay;//是否显示了官网说明
    public String website;//官网
    public String traffic;

    public List<RelationsEntity> relations;

    public List<CommentEntity> comments;
    public List<NavigationEntity> maps;
    public List<NewsEntity> news;
    public List<ExhibitionActivity> activitys;

    public String getStartDay() {
        if (startTime == null) {
            return "0";
        }
        // Milliseconds since the start; a negative value means the exhibition has not started yet
        // and is reported as "0".
        long subTime = System.currentTimeMillis() - startTime.longValue();
        if (subTime < 0) {
            return "0";
        }
        // Any partial day rounds up: 36 hours is 129,600,000 ms, which becomes 1.5 days and then
        // 2, and even 1 ms gives 1.
        return String.valueOf((int) Math.ceil(subTime / 1000f / 60f / 60f / 24f));
    }

    public String getDayToStart() {
        if (startTime == null) {
            return "0";
        }
        Calendar calendar = Calendar.getInstance();
        // Unboxing startTime is reached only after the null check above, so it cannot throw here.
        calendar.setTimeInMillis(startTime);
        // Moving the start to local midnight makes the count go by calendar day rather than by
        // hour.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long currentTime = System.currentTimeMillis();
        // At 10:00 with a start two days later, midnight is 38 hours away, so 1.58 rounds up to 2;
        // a start earlier today gives -0.42, which becomes 0, and yesterday gives -1.
        return String.valueOf((int) Math.ceil((calendar.getTimeInMillis() - currentTime) / 1000d / 60 / 60 / 24));
    }

    public boolean isStart() {
        if (startTime == null) {
            return false;
        }
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTimeInMillis(System.currentTimeMillis());

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(startTime);

        // Calendar.after compares instants, so this is true only once now is strictly later than
        // startTime.
        return calendarCurrent.after(calendarStart);
    }

    public boolean isTimeout() {
        if (finishTime == null) {
            // A missing finishTime counts as already finished.
            return true;
        }
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTimeInMillis(System.currentTimeMillis());
        Calendar calendarFinish = Calendar.getInstance();
        calendarFinish.setTimeInMillis(finishTime);
        return calendarCurrent.after(calendarFinish);
    }

    public String getDayToFinish() {
        if (finishTime == null) {
            return "0";
        }
        long currentTime = System.currentTimeMillis();
        // There is no midnight step here: 25 hours left gives 1.04, which rounds up to 2, a finish
        // 10 hours ago gives 0, and one 30 hours ago gives -1.
        return String.valueOf((int) Math.ceil((finishTime - currentTime) / 1000d / 60 / 60 / 24));
    }

    /**
     * Boxed Longs so that null can mean an unknown time; startTime feeds three helpers and
     * finishTime two.
     */
    public Long startTime;
    public Long finishTime;
}
