/*
 * Receives Alibaba Cloud push callbacks through the SDK's MessageReceiver and logs each one under
 * the AlicloudReceiver tag. Only opening a notification has an effect: its extra string is handed
 * to JPushReceiver.openTargetFromPayload, which parses it and starts the matching screen. This
 * receiver, AlicloudService and ThirdPushPopupActivity therefore share one routing path.
 */
package com.galvinia.mobile.comm.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * 辅助通道的消息接收BroadcastReceiver，接收通知及消息打开动作。
 */

public class AlicloudReceiver extends MessageReceiver {

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Logs each custom key and value when extras are present, and a single line when the map
        // is null.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i("AlicloudReceiver", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Log.i("AlicloudReceiver", "@收到通知 && 自定义消息为空");
        }
        Log.i("AlicloudReceiver", "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // cPushMessage is dereferenced directly to read its title and content.
        Log.i("AlicloudReceiver", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i("AlicloudReceiver", "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
        // Here the extras arrive as one string rather than a map. openTargetFromPayload returns
        // early when CollectionUtils reports that string empty, and catches the JSONException if
        // it is not a JSON object.
        JPushReceiver.openTargetFromPayload(context,extraMap);
    }

        @Override
        protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
            Log.i("AlicloudReceiver", "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
        }

        @Override
        protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
            Log.i("AlicloudReceiver", "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);

        }

        @Override
        public void onNotificationRemoved(Context context, String messageId) {
            Log.i("AlicloudReceiver", "onNotificationRemoved ： " + messageId);

        }
    }
