/*
 * Delivers an authorization code to the AuthCodeListener given at construction, using an
 * app-internal broadcast with action com.galvinia.mobile.wxAuth. Callers register the receiver
 * with register and must later call unregister with the same instance, because unregisterReceiver
 * throws for a receiver that is not registered.
 */
package com.galvinia.mobile.comm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class WXReceiver extends BroadcastReceiver {
    private AuthCodeListener listener;

    public WXReceiver(AuthCodeListener listener) {
        this.listener = listener;
    }

    public static void register(Context context, WXReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galvinia.mobile.wxAuth");
        // From API 33 on, RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts.
        // Older APIs lack this overload, so there the sender must hold the app's own signature
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // A null scheduler handler means onReceive runs on the main thread.
            context.registerReceiver(receiver, intentFilter, "com.galvinia.mobile.permission.WX_CALLBACK", null);
        }
    }

    public static void unregister(Context context, WXReceiver receiver) {
        context.unregisterReceiver(receiver);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.galvinia.mobile.wxAuth")) {
            // getStringExtra returns null when the broadcast carries no wxAuthCode, and that null
            // is passed to the listener unchanged.
            listener.onAuthCode(intent.getStringExtra("wxAuthCode"));
        }
    }

    public interface AuthCodeListener {
        void onAuthCode(String code);
    }
}
