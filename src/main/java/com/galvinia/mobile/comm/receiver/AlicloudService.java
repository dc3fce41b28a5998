/*
 * Receives the same Alibaba Cloud push callbacks as AlicloudReceiver, but through the SDK's
 * AliyunMessageIntentService base class, and logs them under the AlicloudService tag. Only an
 * opened notification leads to navigation, by passing its extra string to
 * JPushReceiver.openTargetFromPayload.
 */
package com.galvinia.mobile.comm.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class AlicloudService extends AliyunMessageIntentService {

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Unlike AlicloudReceiver, this does not log the extra map; only the title and summary are
        // logged.
        Log.i("AlicloudService", "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i("AlicloudService", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i("AlicloudService", "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
        // The extra string is parsed as a JSON object, and its page, pageId and pageType fields
        // (or newsId) decide which screen opens.
        JPushReceiver.openTargetFromPayload(context,extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("AlicloudService", "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("AlicloudService", "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("AlicloudService", "onNotificationRemoved ： " + messageId);
    }
}
