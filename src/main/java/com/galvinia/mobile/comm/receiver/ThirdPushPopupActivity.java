/*
 * Popup activity that the Alibaba Cloud push SDK opens when a notification from the auxiliary push
 * channel is tapped. The SDK calls onSysNoticeOpened with the title, content and extra map. The
 * activity then restarts MainActivity, routes the extras through
 * JPushReceiver.openTargetFromPayload and finishes itself.
 */
package com.galvinia.mobile.comm.receiver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;
import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.MainActivity;
import com.dalvoro.common.Mylog;

import java.util.Map;

/**
 * 辅助通道指定打开的弹窗activity。
 */
public class ThirdPushPopupActivity extends AndroidPopupActivity {
    final String tag = "ThirdPushPopupActivity";
    private Handler handler;

    public ThirdPushPopupActivity() {
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Mylog.info("辅助推送通道指定打开的弹窗activity: ThirdPushPopupActivity Bundle:"+savedInstanceState);
        // Shows the popup layout while the SDK delivers the notification to onSysNoticeOpened.
        setContentView(R.layout.demo_activity_third_push);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The home (up) item closes the popup, and every other item is passed to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extraMap) {
        Log.d(tag, "Receive ThirdPush notification"
                + ", title: " + title
                + ", content: " + content
                + ", extraMap: " + extraMap);

        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
        // above it, so the target screen opened next has the home screen beneath it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Gson turns the extra map into a JSON object whose values are all strings. Keys such as
        // page and pageId therefore route as they do in the other channels, but a media entry
        // arrives as text and never as a nested object.
        JPushReceiver.openTargetFromPayload(this,new Gson().toJson(extraMap));
        finish();
    }
}
