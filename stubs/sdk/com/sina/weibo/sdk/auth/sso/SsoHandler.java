// Stand-in for the Weibo SDK's SsoHandler: answers as a phone without the Weibo client, so authorization fails.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    /**
     * There is no Weibo client to sign in with, so the listener's failure path runs at once.
     */
    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("您还未安装微博客户端"));
    }

    /**
     * No authorization is ever handed to another app, so no result comes back to read.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
