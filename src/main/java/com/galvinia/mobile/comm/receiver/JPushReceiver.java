/*
 * Turns a push payload into screen navigation. openTargetFromPayload parses the payload as JSON
 * and picks a target activity from page and pageType, or falls back to newsId. It then launches
 * the target either directly or on top of MainActivity, depending on whether the app is in the
 * foreground. The Alibaba Cloud receiver, service and popup activity all call this static method;
 * onReceive only logs the broadcast.
 */
package com.galvinia.mobile.comm.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvinia.mobile.ui.MainActivity;
import com.galvinia.mobile.ui.activity.bid.ActivityBidDetail;
import com.galvinia.mobile.ui.activity.news.ActivityCategoryDetail;
import com.galvinia.mobile.ui.activity.news.ActivityNewsDetailAudio;
import com.galvinia.mobile.ui.activity.news.ActivityNewsDetailVideo;
import com.galvinia.mobile.ui.activity.news.NewsDetailsActivity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.CollectionUtils;
import app.common.LogUtil;
import app.common.NewsNavigator;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * 解析消息体，判断打开是哪个页面
     */
    public static final void openTargetFromPayload(Context context, String payload) {
        // Returns before any parsing, launching nothing, when CollectionUtils.isNotEmpty reports
        // the payload empty.
        if (!CollectionUtils.isNotEmpty(payload)) return;
        try {
            JSONObject jsonObject = new JSONObject(payload);
            // optString yields an empty string for a missing key, so absent fields lead to the
            // TextUtils.isEmpty checks below rather than to an exception.
            String id = jsonObject.optString("newsId");
            String page = jsonObject.optString("page");
            String pageId = jsonObject.optString("pageId");
            String pageType = jsonObject.optString("pageType");
            LogUtil.logDefault("广播参数: " + id + "-" + page + "-" + pageId + "-" + pageType);
            Intent intent = null;
            // Routing by page needs all three of page, pageId and pageType; if any is empty, the
            // newsId form is used instead. For example, {"page":"4","pageId":"12","pageType":"1"}
            // opens ActivityJobDetail with id 12 and source 1.
            if (!TextUtils.isEmpty(page) && !TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(pageType)) {
                switch (page) {
                    // Page 0 returns without starting anything, not even MainActivity. A page
                    // value outside 0 to 6 leaves intent null.
                    case "0":// 跳转首页
                        return;
                    case "1":// 跳转新闻详情
                        // Types 1 to 3 go to the generic news screen. Any type not listed leaves
                        // intent null, which later launches MainActivity alone.
                        switch (pageType) {
                            case "1":
                            case "2":
                            case "3":
                                intent = new Intent(context, NewsDetailsActivity.class);
                                break;
                            case "5": // 视频
                                // A video opens the video screen only when media is a JSON object
                                // containing playId. A media key without playId leaves intent
                                // null, and no media key falls back to the generic news screen.
                                // The audio case below follows the same rule.
                                if (jsonObject.has("media")) {
                                    JSONObject media = jsonObject.optJSONObject("media");
                                    if (media != null && media.has("playId")) {
                                        intent = new Intent(context, ActivityNewsDetailVideo.class);
                                        intent.putExtra("newsId", pageId);
                                        intent.putExtra("videoId", media.optString("playId"));
                                        if (media.has("size"))
                                            intent.putExtra("videoSize", media.optString("size"));
                                    }
                                } else {
                                    intent = new Intent(context, NewsDetailsActivity.class);
                                }
                                break;
                            case "4": // 音频
                                if (jsonObject.has("media")) {
                                    JSONObject media = jsonObject.optJSONObject("media");
                                    if (media != null && media.has("playId")) {
                                        intent = new Intent(context, ActivityNewsDetailAudio.class);
                                        intent.putExtra("newsId", pageId);
                                        intent.putExtra("audioId", media.optString("playId"));
                                    }
                                } else {
                                    intent = new Intent(context, NewsDetailsActivity.class);
                                }
                                break;
                            default:
                                break;
                        }
                        // Sets newsId on whichever type-specific screen was chosen, repeating the
                        // value the video and audio branches already set.
                        if (intent != null) intent.putExtra("newsId", pageId);
                        break;
                    case "2":// 跳转到栏目页
                        intent = new Intent(context, ActivityCategoryDetail.class);
                        intent.putExtra("categoryId", pageId);
                        break;
                    case "3":// 跳转到免费参展
                        intent = new Intent(context, ActivityCategoryDetail.class);
                        intent.putExtra("exhibitionId", pageId);
                        break;
                    case "4":// 跳转到招聘详情
                        intent = new Intent(context, ActivityJobDetail.class);
                        intent.putExtra("id", pageId);
                        intent.putExtra("source", "1");
                        break;
                    case "5":// 跳转到公司详情
                        intent = new Intent(context, ActivityCompanyDetail.class);
                        intent.putExtra("id", pageId);
                        intent.putExtra("source", "1");
                        break;
                    case "6":// 跳转到招标详情
                        intent = new Intent(context, ActivityBidDetail.class);
                        intent.putExtra("id", pageId);
                        break;
                }
            } else {
                // In the fallback form, a payload without newsId opens nothing, while
                // {"newsId":"99"} opens NewsDetailsActivity with newsId 99.
                if (TextUtils.isEmpty(id)) return;
                intent = new Intent();
                intent.setClass(context, NewsDetailsActivity.class);
                Bundle b = new Bundle();
                b.putString("newsId", id);
                intent.putExtras(b);
            }

            // When no target was chosen or the app is in the background, MainActivity becomes the
            // root of a new back stack with the target, if any, on top. Pressing back from the
            // detail screen therefore returns to the home screen.
            if (intent == null || !NewsNavigator.isAppInForeground(context)) {
                Intent homeIntent = new Intent();
                homeIntent.setClass(context, MainActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                Intent[] array = new Intent[intent == null ? 1 : 2];
                array[0] = homeIntent;
                if (intent != null) {
                    array[1] = intent;
                }

                // API levels above KITKAT start the stack directly. Older levels wrap it in a
                // one-shot PendingIntent with request code -1 and send it, printing the trace if
                // it was cancelled.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    context.startActivities(array);
                } else {
                    PendingIntent pendingIntent = PendingIntent.getActivities(context, -1, array, PendingIntent.FLAG_ONE_SHOT);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The context may belong to a receiver or service rather than an activity, and
                // starting an activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } catch (JSONException e) {
            // Only the JSONObject constructor throws here, so a payload that is not a JSON object
            // is printed and nothing is launched.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logDefault("极光接收到广播 :JPushReceiver: " + intent.getAction());
        // Logs the action of each broadcast and returns when the action is null.
        if (intent.getAction() == null) return;
        if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
        }
    }

}
