// Stand-in for Alicloud push's AliyunMessageIntentService: the intent-service path for the same push intents as MessageReceiver.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Takes the intents described on {@link MessageReceiver} and calls the matching callback with
 * this service as the context.
 */
public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        switch (String.valueOf(intent.getAction())) {
            case MessageReceiver.ACTION_RECEIVE: {
                String type = intent.getStringExtra("type");
                if ("message".equals(type)) {
                    onMessage(this, new CPushMessage(title, intent.getStringExtra("content")));
                } else if ("inApp".equals(type)) {
                    onNotificationReceivedInApp(this, title, summary, MessageReceiver.toMap(extraMap), intent.getIntExtra("openType", 1),
                            intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
                } else {
                    onNotification(this, title, summary, MessageReceiver.toMap(extraMap));
                }
                break;
            }
            case MessageReceiver.ACTION_OPENED:
                if (intent.getIntExtra("openType", 1) == MessageReceiver.OPEN_TYPE_NONE) {
                    onNotificationClickedWithNoAction(this, title, summary, extraMap);
                } else {
                    onNotificationOpened(this, title, summary, extraMap);
                }
                break;
            case MessageReceiver.ACTION_REMOVED:
                onNotificationRemoved(this, intent.getStringExtra("messageId"));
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
}
