// Stand-in for Alicloud push's AndroidPopupActivity: the page a tapped vendor-channel notification opens; it hands the notice in its intent to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * The intent carries the notice as extras "title", "summary" and "extraMap" (a JSON object in a
 * string). Started without them, the page gets no notice.
 */
public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && (intent.hasExtra("title") || intent.hasExtra("summary") || intent.hasExtra("extraMap"))) {
            onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    MessageReceiver.toMap(intent.getStringExtra("extraMap")));
        }
    }

    protected abstract void onSysNoticeOpened(String title, String content, Map<String, String> extraMap);
}
