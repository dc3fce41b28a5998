/*
 * Turns a news item, a banner, or a tap inside a web page into a bundle plus the page class that
 * shows it. jumpByType and jumpToBanner build a NewsEntity and hand it to jumpToNews, which picks
 * the target and starts it through IntentLauncher. isAppInForeground stands apart and checks the
 * running processes for this package.
 */
package app.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.galvinia.mobile.entity.common.BannerEntity;
import com.galvinia.mobile.entity.news.MediaEntity;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.activity.H5Activity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsDetailAudio;
import com.galvinia.mobile.ui.activity.news.ActivityNewsDetailVideo;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;
import com.galvinia.mobile.ui.activity.news.ActivityNewsQuestionnaire;
import com.galvinia.mobile.ui.activity.news.NewsDetailsActivity;

import java.util.List;

/**
 * 按资讯类型打开对应的页面. 每个页面都从 extras 的 "newsId" 读资讯 id.
 * <ul>
 * <li>音频(4)带 media.playId: 音频页, 另带 "audioId"; 没有 playId 时打开文章页</li>
 * <li>视频(5)带 media.playId: 视频页, 另带 "videoId" 和 "videoSize"; 没有 playId 时打开文章页</li>
 * <li>直播(8): 直播页</li>
 * <li>问卷(6, 列表中为 9): 问卷页</li>
 * <li>文字(1)、文图(2)、图集(3)和其它: 文章页</li>
 * </ul>
 */
public class NewsNavigator {
    /** 直播, 列表中插入的直播资讯 */
    public static final int TYPE_LIVE = 8;
    /** 问卷, 列表中插入的问卷资讯 */
    public static final int TYPE_SURVEY = 9;

    public static void jumpToNews(Activity activity, NewsEntity news) {
        Bundle bundle = new Bundle();
        bundle.putString("newsId", news.getNewsId());
        MediaEntity media = news.media;
        // Computed once, and read only by the audio and video cases; it needs both a media object
        // and a playId.
        boolean playable = media != null && CollectionUtils.isNotEmpty(media.playId);
        Class<?> target;
        switch (news.getNewsType()) {
            case NewsEntity.TYPE_AUDIO:
                if (playable) {
                    target = ActivityNewsDetailAudio.class;
                    bundle.putString("audioId", media.playId);
                } else {
                    target = NewsDetailsActivity.class;
                }
                break;
            case NewsEntity.TYPE_VIDEO:
                if (playable) {
                    target = ActivityNewsDetailVideo.class;
                    bundle.putString("videoId", media.playId);
                    // videoSize is only put when it is known, so the video page can receive a
                    // bundle without that key.
                    if (media.size != null) {
                        bundle.putString("videoSize", media.size);
                    }
                } else {
                    target = NewsDetailsActivity.class;
                }
                break;
            case TYPE_LIVE:
                target = ActivityNewsLive.class;
                break;
            case NewsEntity.TYPE_QUESTIONNAIRE:
            case TYPE_SURVEY:
                target = ActivityNewsQuestionnaire.class;
                break;
            default:
                target = NewsDetailsActivity.class;
                break;
        }
        // Every case assigns target, so each call opens one page, and the bundle always carries
        // newsId.
        IntentLauncher.startWithBundle(activity, target, bundle);
    }

    /**
     * 网页里点资讯: type 为资讯类型, media 为它的音视频(没有时为 null).
     * 打开页面只用类型、id 和音视频, tabId 用不到.
     */
    public static void jumpByType(Activity activity, int type, int tabId, String id, MediaEntity media) {
        // A bare entity is enough because jumpToNews reads the item only through getNewsId,
        // getNewsType and media.
        NewsEntity news = new NewsEntity();
        news.id = id;
        news.type = type;
        news.media = media;
        jumpToNews(activity, news);
    }

    /**
     * 轮播图: 链接跳转(1)和 H5(2)打开 webUrl 网页; 视频播放(4)按视频资讯打开;
     * 其它按 contentId 和 contentType 打开资讯. 没有可打开的内容时不动.
     */
    public static void jumpToBanner(Activity activity, BannerEntity banner) {
        // Link and H5 banners return here even without a webUrl, so they never fall through to the
        // news route below.
        if (banner.contentSubType == 1 || banner.contentSubType == 2) {
            if (CollectionUtils.isNotEmpty(banner.webUrl)) {
                H5Activity.start(activity, banner.webUrl);
            }
            return;
        }
        // A banner with no contentId has nothing to open and does nothing.
        if (!CollectionUtils.isNotEmpty(banner.contentId)) {
            return;
        }
        NewsEntity news = new NewsEntity();
        news.id = banner.contentId;
        news.contentType = banner.contentType;
        news.media = banner.media;
        // Only the video-play subtype sets a type; other banners keep the entity's default type,
        // with contentType carried alongside.
        if (banner.contentSubType == 4) {
            news.type = NewsEntity.TYPE_VIDEO;
        }
        jumpToNews(activity, news);
    }

    /**
     * 本应用的进程是否在前台(有页面正在显示)
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which is treated as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly after the package is checked; processes with other
            // names are skipped.
            if (context.getPackageName().equals(process.processName)) {
                // Only IMPORTANCE_FOREGROUND counts, so any lower importance, such as a visible
                // but covered page, returns false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
