// Stand-in for Alicloud push's MessageReceiver: turns a push intent into the callback it stands for; nothing is pushed by itself, the host sends the intents a push would.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Intents: action {@link #ACTION_RECEIVE} with extra "type" = "notification" (title, summary,
 * extraMap), "message" (title, content) or "inApp" (title, summary, extraMap, openType,
 * openActivity, openUrl); {@link #ACTION_OPENED} (title, summary, extraMap, openType, where 4
 * means the click opens nothing); {@link #ACTION_REMOVED} (messageId). extraMap is a JSON object
 * in a string.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    static final int OPEN_TYPE_NONE = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        switch (String.valueOf(intent.getAction())) {
            case ACTION_RECEIVE: {
                String type = intent.getStringExtra("type");
                if ("message".equals(type)) {
                    onMessage(context, new CPushMessage(title, intent.getStringExtra("content")));
                } else if ("inApp".equals(type)) {
                    onNotificationReceivedInApp(context, title, summary, toMap(extraMap), intent.getIntExtra("openType", 1),
                            intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
                } else {
                    onNotification(context, title, summary, toMap(extraMap));
                }
                break;
            }
            case ACTION_OPENED:
                if (intent.getIntExtra("openType", 1) == OPEN_TYPE_NONE) {
                    onNotificationClickedWithNoAction(context, title, summary, extraMap);
                } else {
                    onNotificationOpened(context, title, summary, extraMap);
                }
                break;
            case ACTION_REMOVED:
                onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    /**
     * The extraMap JSON object as a map; null when there is none or it is not a JSON object.
     */
    static Map<String, String> toMap(String json) {
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
