// Stand-in for the Weibo SDK's WbShareHandler: the app reaches it only when the Weibo client is installed, which it never is here.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
    }

    /**
     * The color of the progress bar the Weibo client shows while sharing.
     */
    public void setProgressColor(int color) {
    }

    /**
     * Hands the message to the Weibo client; with no client on the phone nothing is sent.
     */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
    }
}
