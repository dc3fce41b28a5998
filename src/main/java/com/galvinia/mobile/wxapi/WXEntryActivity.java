/*
 * Receives WeChat SDK callbacks and turns successful login and share results into broadcasts for
 * the rest of the app. On creation and on each new intent, the intent goes to the WeChat API
 * object from ShareManager, which calls back onReq or onResp here. onResp broadcasts the login
 * code or a share flag, then closes the activity.
 */
package com.galvinia.mobile.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.galvinia.mobile.comm.utils.ShareManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ShareManager.getInstance(this).getWxApi().handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent being handled when
        // the activity is reused.
        setIntent(intent);
        ShareManager.getInstance(this).getWxApi().handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) { //判定请求成功，取出微信登录或分享返回的数据并广播出去
            if (baseResp instanceof SendAuth.Resp) { // 微信登录
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                Intent intent = new Intent();
                intent.putExtra("wxAuthCode", authResp.code);
                intent.setAction("com.galvinia.mobile.wxAuth");
                // Restricting the broadcast to this app's package means only receivers inside the
                // app get the login code.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            } else if (baseResp instanceof SendMessageToWX.Resp) { // 微信分享
                SendMessageToWX.Resp resp = (SendMessageToWX.Resp) baseResp;
                boolean isShareSuccess = resp.errCode == 0;
                Log.e("TAG", "WX share callback,isShareSuccess = " + isShareSuccess);

                Intent intent = new Intent();
                intent.putExtra("wx_share_callBack", isShareSuccess);
                intent.setAction("com.galvinia.mobile.wxShare");
                sendBroadcast(intent);
            }
        }
        // This runs for every response, including errors and unrecognised types, so the activity
        // closes after each callback it receives.
        finish();
    }
}
