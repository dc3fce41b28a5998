/*
 * Wraps the WeChat, QQ and Weibo SDKs behind one process-wide instance for login and sharing.
 * login records authPlatform and dispatches per platform, and auth callbacks drop results whose
 * platform no longer matches. The host activity must forward onActivityResult so Weibo and QQ
 * logins complete. share optionally downloads and shrinks a preview image, builds the platform
 * request, then records pendingPlatform and pendingShare. The host's onPause, onRestart and
 * onResume calls drive a delayed check that reports the share through ShareListener or a
 * broadcast; paths that open SDK screens cast the stored context to Activity, so it must be one.
 */
package com.galvinia.mobile.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.ApiService;
import com.galvinia.mobile.comm.http.service.comm.CommApiService;
import com.galvinia.mobile.entity.ShareEntity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.LogUtil;
import app.http.RetrofitClient;
import app.media.BitmapUtils;
import app.dialog.ProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShareManager {

    /**
     * Receives the platform's user id and access token; for WX it is not called, since loginWechat
     * takes no callback.
     */
    public interface AuthCallback {
        void onAuthorized(Platform platform, final String openId, String accessToken);

        void onAuthFailed(String error);
    }

    /**
     * fromId maps 0 to WX, 1 to QQ and any other value, such as 2 or 99, to WB; the name is the
     * lowercase tag returned by getName.
     */
    public enum Platform {
        WX(0, "weixin"), QQ(1, "qq"), WB(2, "weibo");

        int id;
        String name;

        Platform(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public static Platform fromId(int id) {
            switch (id) {
                case 0:
                    return WX;
                case 1:
                    return QQ;
                default:
                    return WB;
            }
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Ids step by ten from 10 to 50.
     */
    public enum ShareChannel {
        WX(10), WX_MOMENTS(20), WB(30), QQ(40), QZONE(50);

        int id;

        ShareChannel(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public interface TokenCallback {
        public void onToken(String openId, String accessToken);
    }


    public interface ShareListener {
        void onShared(ShareChannel shareChannel);
    }


    private static ShareManager instance;
    /**
     * Platform of the most recent login; the auth listeners and onActivityResult act only while it
     * still matches their own platform.
     */
    private Platform authPlatform;
    /**
     * Guards WbSdk.install so installWeiboSdk runs at most once per instance.
     */
    private boolean weiboSdkInstalled = false;
    private IUiListener qqAuthListener;
    private IWXAPI wxApi;
    private Tencent tencent;
    private SsoHandler ssoHandler;
    private WbShareHandler weiboShareHandler;
    private Context context;
    private ShareListener shareListener;
    /**
     * Set together with pendingPlatform after a share request is sent, and cleared by onResume or
     * onShareReturned; both must be non-null for onShareReturned to report.
     */
    private ShareEntity pendingShare;
    private Platform pendingPlatform;
    /**
     * Defaults to WX and changes only in shareToWechat, so getShareChannel reports the last WeChat
     * share's chat or Moments choice.
     */
    private ShareChannel shareChannel = ShareChannel.WX;
    private int scene;
    /**
     * Set false by onPause and true by onResume, so it tells onShareReturned whether the activity
     * has resumed since it was last paused.
     */
    private boolean returnedFromShare = false;
    /**
     * Shared by the thumbnail download and the token request; each of them replaces it with a new
     * dialog.
     */
    private ProgressDialog loadingDialog;

    private ShareManager(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance. Later calls keep the instance and its SDK handles but
     * switch to the given context, so the latest activity is the one used for Activity casts and
     * toasts.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareManager.class) {
                instance = new ShareManager(context);
            }
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    private void initQq() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    /**
     * Builds a new share handler on every call, bound to the current context, which must be an
     * Activity.
     */
    private void initWeibo() {
        weiboShareHandler = new WbShareHandler((Activity) context);
        weiboShareHandler.setProgressColor(R.color.colorAccent);
        weiboShareHandler.registerApp();
    }

    private void initWechat() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Registers the Weibo app key and redirect URL with WbSdk; callers gate it with
     * weiboSdkInstalled.
     */
    private void installWeiboSdk() {
        AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY"
                , "https://api.weibo.com/oauth2/default.html", "all");
        WbSdk.install(context, authInfo);
    }

    /**
     * No callback is passed or stored, so login's AuthCallback is not used for WX;
     * requestWechatToken is the method that turns an auth code into openid and token.
     */
    private void loginWechat() {
        if (wxApi == null) initWechat();
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        JJRWAApplication.markExternalJump();
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);
    }

    /**
     * Each call builds a new SsoHandler, which onActivityResult must feed for authorize to finish.
     * Cancellation invokes neither callback method.
     */
    private void loginWeibo(final AuthCallback callback) {
        if (!weiboSdkInstalled) {
            installWeiboSdk();
            weiboSdkInstalled = true;
        }
        JJRWAApplication.markExternalJump();
        ssoHandler = new SsoHandler((Activity) context);
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                // Drops a late result when a login on another platform started after this one.
                if (authPlatform != Platform.WB) return;
                callback.onAuthorized(Platform.WB, oauth2AccessToken.getUid(), oauth2AccessToken.getToken());
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                callback.onAuthFailed(wbConnectErrorMessage.getErrorMessage());
            }
        });
    }

    /**
     * When the Tencent session is already valid, nothing is started and the callback is not
     * called. The listener is kept in a field because onActivityResult hands it to
     * Tencent.onActivityResultData.
     */
    private void loginQq(final AuthCallback callback) {
        if (tencent == null) initQq();
        if (!tencent.isSessionValid()) {
            JJRWAApplication.markExternalJump();
            qqAuthListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    if (authPlatform != Platform.QQ) return;
                    // optString yields empty strings when openid or access_token is absent.
                    JSONObject jsonObject = (JSONObject) o;
                    callback.onAuthorized(Platform.QQ, jsonObject.optString("openid"), jsonObject.optString("access_token"));
                }

                @Override
                public void onError(UiError uiError) {
                    callback.onAuthFailed(uiError.errorMessage);
                }

                @Override
                public void onCancel() {

                }
            };
            tencent.login((Activity) context, "get_user_info", qqAuthListener);
        }
    }

    /**
     * Scans each installed package for the TIM client, which shareToQq and shareImage accept in
     * place of QQ.
     */
    private boolean isTimInstalled() {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo pi : packages) {
            if (pi.packageName.equals("com.tencent.tim")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the current millisecond count to the type, e.g. "webpage" plus 12345 gives
     * "webpage12345", so successive requests get distinct transaction tags; a null type gives just
     * the number.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * QQ takes the preview image as a URL, so no download happens on this path. shareType 0 goes
     * to QQ chat and any other value to Qzone, and the success listener reports QZONE for
     * shareType 1 and QQ otherwise.
     */
    private void shareToQq(final ShareEntity entity) {
        if (tencent == null) initQq();
        if (!tencent.isQQInstalled(context) && !isTimInstalled()) {
            Toast.makeText(context, "您还未安装QQ客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        JJRWAApplication.markExternalJump();

        final Bundle params = new Bundle();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(entity.previewImgUrl);
        params.putStringArrayList("imageUrl", arrayList);
        params.putString("targetUrl", entity.linkUrl);
        params.putString("title", entity.title);
        params.putString("summary", entity.shareDescription);
        params.putString("site", context.getResources().getString(R.string.app_name) + "YOUR_QQ_APP_ID");
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (shareListener != null)
                    shareListener.onShared(entity.shareType == 1 ? ShareChannel.QZONE : ShareChannel.QQ);
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(context, uiError.errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        };
        if (entity.shareType == 0)
            tencent.shareToQQ((Activity) context, params, listener);
        else
            tencent.shareToQzone((Activity) context, params, listener);

        // Reporting and pending state follow right after the SDK call returns, not after a
        // confirmed share; onShareReturned reads pendingShare later.
        reportShare("tencent_share");
        pendingPlatform = Platform.QQ;
        pendingShare = entity;
    }

    /**
     * result is an optional thumbnail; without it the message carries no thumbData.
     */
    private void shareToWechat(final ShareEntity entity, byte[] result) {
        if (wxApi == null) initWechat();
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        JJRWAApplication.markExternalJump();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = entity.linkUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = entity.title;
        msg.description = entity.shareDescription;
        if (result != null) {
            msg.thumbData = result;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = buildTransaction("webpage");
        // shareType is passed straight as the WeChat scene, where 0 is WXSceneSession (chat) and 1
        // is WXSceneTimeline (Moments); shareChannel mirrors that as WX or WX_MOMENTS.
        req.scene = entity.shareType;
        wxApi.sendReq(req);
        shareChannel = entity.shareType == 0 ? ShareChannel.WX : ShareChannel.WX_MOMENTS;
        reportShare("wx_share");
        pendingPlatform = Platform.WX;
        pendingShare = entity;
    }


    /**
     * The Weibo client check comes before SDK install, so nothing is set up when the client is
     * missing; a fresh share handler is built on each call through initWeibo.
     */
    private void shareToWeibo(final ShareEntity entity, byte[] b) {
        if (!WbSdk.isWbInstall(context)) {
            Toast.makeText(context, "您还未安装微博客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!weiboSdkInstalled) {
            installWeiboSdk();
            weiboSdkInstalled = true;
        }
        JJRWAApplication.markExternalJump();
        initWeibo();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = entity.title;
        webpageObject.description = entity.shareDescription;


        webpageObject.actionUrl = entity.linkUrl;
        webpageObject.defaultText = "Webpage 默认文案";

        if (b != null) {
            webpageObject.thumbData = b;
        }
        weiboMessage.mediaObject = webpageObject;
        weiboShareHandler.shareMessage(weiboMessage, false);
        reportShare("wb_share");
        pendingPlatform = Platform.WB;
        pendingShare = entity;
    }

    /**
     * Encodes as JPEG at quality 90 into memory. When needRecycle is true the bitmap is recycled
     * after encoding, so the caller must not use it afterwards.
     */
    public static byte[] compressBitmap(Bitmap bm, boolean needRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        if (needRecycle) {
            bm.recycle();
        }
        byte[] byteArray = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Passes the tag with a count of 1L to v2.b_2.reportEffectPoint.
     */
    private void reportShare(String channel) {
        v2.b_2.reportEffectPoint(channel, 1L);
    }

    /**
     * Downloads previewImgUrl on an IO thread, shrinks the bytes, and switches to the main thread
     * before building the share, where toasts and SDK calls run. A failed download or shrink still
     * shares, only without a thumbnail. Only WB and WX are handled; for any other platform the
     * dialog closes and nothing is shared.
     */
    private void shareWithThumbnail(final ShareEntity entity, final Platform platform) {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.show();
        RetrofitClient.getInstance().createService(CommApiService.class)
                .download(entity.previewImgUrl).flatMap(responseBody -> readResponseBytes(responseBody))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<byte[]>() {
            @Override
            public void onNext(byte[] bytes) {
                loadingDialog.dismiss();

                switch (platform) {
                    case WB:
                        shareToWeibo(entity, bytes);
                        break;
                    case WX:
                        shareToWechat(entity, bytes);
                        break;
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                switch (platform) {
                    case WB:
                        shareToWeibo(entity, null);
                        break;
                    case WX:
                        shareToWechat(entity, null);
                        break;
                }
            }
        });
    }

    /**
     * Reads the whole body into memory, then hands the bytes and 32768L to
     * BitmapUtils.compressBytes. An exception here is turned by flatMap into onError, which then
     * shares without a thumbnail.
     */
    private static ObservableSource<byte[]> readResponseBytes(ResponseBody httpResponse) throws Exception {
        return Observable.just(BitmapUtils.compressBytes(httpResponse.bytes(), 32768L));
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void login(Platform type, AuthCallback callback) {
        // Set before dispatch so listeners left from an earlier login on another platform ignore
        // their results.
        this.authPlatform = type;
        switch (type) {
            case QQ:
                loginQq(callback);
                break;
            case WX:
                loginWechat();
                break;
            case WB:
                loginWeibo(callback);
                break;
        }
    }

    /**
     * WB and WX download the preview first when its URL is non-null; QQ always shares directly.
     */
    public void share(Platform platform, ShareEntity entity) {
        switch (platform) {
            case WB:
                if (entity.previewImgUrl != null) shareWithThumbnail(entity, Platform.WB);
                else shareToWeibo(entity, null);
                break;
            case WX:
                if (entity.previewImgUrl != null) shareWithThumbnail(entity, Platform.WX);
                else shareToWechat(entity, null);
                break;
            case QQ:
                shareToQq(entity);
                break;
        }
    }

    /**
     * Unlike share, this neither reports, sets pending state nor marks an external jump, so no
     * ShareListener call or broadcast follows. isMoments matters only for WX.
     */
    public void shareImage(Platform platform, boolean isMoments, String imagePath) {
        switch (platform) {
            case WB:
                if (!WbSdk.isWbInstall(context)) {
                    Toast.makeText(context, "您还未安装微博客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!weiboSdkInstalled) {
                    installWeiboSdk();
                    weiboSdkInstalled = true;
                }
                initWeibo();
                Bitmap b = BitmapFactory.decodeFile(imagePath);
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(b);
                b.recycle();
                weiboMessage.mediaObject = imageObject;
                // 发送请求消息到微博，唤起微博分享界面
                weiboShareHandler.shareMessage(weiboMessage, false);
                break;
            case WX:
                if (wxApi == null) initWechat();
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }

                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                final WXImageObject imgObj = new WXImageObject(bitmap);
                final WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                // A 96 by 96 copy becomes the thumbnail, and compressBitmap recycles it once it is
                // encoded.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 96, 96, true);
                bitmap.recycle();
                msg.thumbData = compressBitmap(scaled, true);
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = isMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
                break;
            case QQ:
                if (tencent == null) initQq();
                if (!tencent.isQQInstalled(context) && !isTimInstalled()) {
                    Toast.makeText(context, "您还未安装QQ客户端", Toast.LENGTH_SHORT).show();
                    return;
                }

                final Bundle params = new Bundle();
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(imagePath);
                params.putStringArrayList("imageUrl", arrayList);
                params.putInt("req_type", 3);
                Bundle extMap = new Bundle();
                extMap.putString("hulian_extra_scene", "");
                extMap.putString("hulian_call_back", "");
                params.putBundle("extMap", extMap);
                // QQ gets a local file path here rather than a URL, and no listener, so the Qzone
                // result is not observed.
                tencent.publishToQzone((Activity) context, params, null);
                break;
        }
    }

    /**
     * Marks that the activity has left the foreground, which arms the check in onShareReturned.
     */
    public void onPause() {
        LogUtil.logText("AuthManager", "activityOnPause:" + pendingPlatform + " " + returnedFromShare);
        returnedFromShare = false;
    }

    /**
     * Posts the check 200 ms later only while a share is pending. If onResume runs before then, it
     * clears pendingPlatform and sets returnedFromShare, and the check does nothing.
     */
    public void onRestart() {
        LogUtil.logText("AuthManager", "activityOnRestart:" + pendingPlatform + " " + returnedFromShare);
        // 从分享跳过去再跳回来
        if (pendingPlatform != null) new Handler().postDelayed(this::onShareReturned, 200);
    }

    /**
     * Clearing pendingPlatform means a pending share is reported only if onShareReturned ran
     * before this.
     */
    public void onResume() {
        LogUtil.logText("AuthManager", "activityOnResume:" + pendingPlatform + " " + returnedFromShare);
        pendingPlatform = null;
        returnedFromShare = true;
    }

    /**
     * Reports once and then clears both pending fields. QQ goes to the listener as QZONE for
     * shareType 1, else QQ. WX sends the com.galvinia.mobile.wxShare broadcast with
     * wx_share_callBack true instead of calling the listener. WB has no case, so its pending state
     * is just cleared.
     */
    private void onShareReturned() {
        if (!returnedFromShare && pendingShare != null && pendingPlatform != null) {
            LogUtil.logText("AuthManager", "activityOnRestart: 分享成功，留在微信");
            if (shareListener != null)
                switch (pendingPlatform) {
                    case QQ:
                        shareListener.onShared(pendingShare.shareType == 1 ? ShareChannel.QZONE : ShareChannel.QQ);
                        break;
                    case WX: {
                        final Intent trackIntent = new Intent("com.galvinia.mobile.wxShare");
                        trackIntent.putExtra("wx_share_callBack", true);
                        context.sendBroadcast(trackIntent);
                        break;
                    }
                }
            pendingPlatform = null;
            pendingShare = null;
        }
    }

    /**
     * Routes the result only to the SDK of the latest login, so a handler from another platform's
     * earlier login is not fed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null && authPlatform == Platform.WB)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        if (qqAuthListener != null && authPlatform == Platform.QQ)
            Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
    }

    /**
     * Clears the static reference so the next getInstance builds a new object; this object's
     * fields are left as they are.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }

    public ShareChannel getShareChannel() {
        return shareChannel;
    }

    /**
     * Exchanges a WeChat auth code for openid and access_token over HTTP. A non-empty errmsg shows
     * a toast and skips the callback. A null body, a read failure or a missing field also skips
     * it, the last two through the caught exceptions. A network failure shows a toast.
     */
    public void requestWechatToken(String code, final TokenCallback callback) {
        loadingDialog = new ProgressDialog(context);
        loadingDialog.show();
        RetrofitClient.getInstance().createService(ApiService.class)
                .getWXToken(String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        loadingDialog.dismiss();
                        try {
                            if (response.body() != null) {
                                String rsp = response.body().string();
                                JSONObject object = new JSONObject(rsp);
                                if (!TextUtils.isEmpty(object.optString("errmsg"))) {
                                    Toast.makeText(context, object.optString("errmsg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String openId = object.getString("openid");
                                String at = object.getString("access_token");
                                callback.onToken(openId, at);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        loadingDialog.dismiss();
                        Toast.makeText(context, "网络请求错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Null until some WeChat path has run initWechat.
     */
    public IWXAPI getWxApi() {
        return wxApi;
    }

    public int getScene() {
        return scene;
    }
}
