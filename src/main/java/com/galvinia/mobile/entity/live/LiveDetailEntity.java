/*
 * Holds one live broadcast's detail: titles, schedule, cover images, stream media and replays,
 * timeline photos, share fields, comments and related broadcasts. Its only logic is getStyleTitle,
 * which prefers titleStyle over title.
 */
package com.galvinia.mobile.entity.live;

import android.text.TextUtils;

import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.entity.news.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 直播 </p>
 */
public class LiveDetailEntity {
    /**
     * The LIVE_* codes are strings, matching the String type field, while the TYPE_* and PHOTO_*
     * codes are ints, matching showType and photoType.
     */
    public static final String LIVE_VIDEO = "1";
    public static final String LIVE_PHOTO = "2";
    public static final String LIVE_VIDEO_PHOTO = "3";
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_DETAIL = 3;
    //1表格。2按时间轴3瀑布流
    public static final int PHOTO_GRID = 1;
    public static final int PHOTO_TIME = 2;
    public static final int PHOTO_STAGGERED = 3;
    public String id;
    public String title;
    public String titleStyle;
    public String summary;
    public String status;
    public String startTime;
    public String finishTime;
    public String type;
    public String publishTime;
    public ImageEntity launchImage;
    public ImageEntity mainImage;
    public ImageEntity coverImage;
    public MediaEntity media;
    public ArrayList<MediaEntity> vods;
    public List<LivePhoto> photos;
    /**
     * Defaults to the staggered layout (3), and showType defaults to TYPE_VIDEO (1), until
     * something else assigns them.
     */
    public int photoType = PHOTO_STAGGERED;
    public int showType = TYPE_VIDEO;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    public Boolean join;
    public String homePage;
    public String shareTitle;
    public String shareImage;
    public String shareSummary;
    public String shareLink;
    public int commentNum;
    public ArrayList<CommentEntity> comments;
    public ArrayList<LiveDetailEntity> relations;
    public String imageCount;
    public boolean selectedAble;
    /**
     * Starts as an empty list, so callers can add to it without a null check unless the field is
     * reassigned.
     */
    public List<ImageEntity> selectedImage = new ArrayList<>();
    //详情页 历史详情专用
    public long publishTimestamp;

    /**
     * Returns titleStyle unless it is null or empty; otherwise returns title, which may itself be
     * null.
     */
    public String getStyleTitle() {
        return TextUtils.isEmpty(titleStyle) ? title : titleStyle;
    }
}
