/*
 * Lists the user's bound accounts, including mobile, email and third-party platforms, and lets the
 * user bind or unbind entries. The item list is read from an asset JSON in onContentBound.
 * loadBindInfo then fetches the server's state, resets every item, fills mobile and email by
 * position, and fills third-party items by matching openidType to the item's type. Tapping a
 * verified item opens a confirm dialog that unbinds it; tapping an unverified item starts a
 * ShareManager login. A finished third-party login arrives through thirdPartyListener for weibo
 * and qq, or through a WeChat broadcast for weixin; it calls loginByThird with a bind tag and
 * reloads the list.
 */
package com.galvinia.mobile.ui.activity.user;

import app.widget.divider.DividerDecoration;

import android.content.Intent;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.comm.receiver.WXReceiver;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobile.entity.account.BindAccountEntity;
import com.galvinia.mobile.entity.account.BindInfo;
import com.galvinia.mobile.entity.account.ThirdAccountEntity;
import com.galvinia.mobile.entity.mine.LoginEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.mine.BindAccountAdapter;

import java.io.IOException;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.CollectionUtils;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import app.dialog.ConfirmDialog;

public class BindAccountActivity extends BaseActivity
{
    @BindView(R.id.app_recycler_view)
    AppRecyclerView appRecyclerView;

    private BindAccountAdapter bindAdapter;
    /**
     * Loaded in onContentBound. onData writes by position, so entry 0 must be mobile and entry 1
     * email.
     */
    private List<BindInfo> bindInfos;

    /**
     * 解除绑定前的确认
     */
    private ConfirmDialog unbindDialog;

    /**
     * 当前点击解除绑定或者绑定的平台
     */
    private PlatformType currentPlatform;

    /**
     * Request codes compared in onActivityResult; an OK result with either code reloads the list,
     * and an OK result with any other code goes to ShareManager.
     */
    private static final int REQUEST_CODE_BIND_EMAIL = 16;
    private static final int REQUEST_CODE_BIND_MOBILE = 17;

    @Override
    public int getTitleRes()
    {
        return R.string.bind_account;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.activity_bind_account;
    }

    @Override
    public void initData()
    {
        registerWxReceiver();
        loadBindInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result is neither reloaded nor passed to
        // ShareManager.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == REQUEST_CODE_BIND_EMAIL || requestCode == REQUEST_CODE_BIND_MOBILE)
            {
                loadBindInfo();
            }
            else
            {
                ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private WXReceiver wxReceiver;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        WXReceiver.unregister(this, wxReceiver);
    }

    private void registerWxReceiver()
    {
        // The receiver passes WeChat auth codes to onWxAuthCode. WeChat binds finish this way
        // rather than through thirdPartyListener, which is why bindThirdPlatform leaves
        // authCallback null for weixin.
        wxReceiver = new WXReceiver(this::onWxAuthCode);
        WXReceiver.register(this, wxReceiver);
    }

    private void loadBindInfo()
    {
        // A new service instance is created on each load rather than reused.
        final Observable<Response<BindAccountEntity>> call = RetrofitClient.getInstance()
                .createService(AccountApiService.class)
                .bindAccountList();
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<BindAccountEntity>()
        {
            @Override
            protected void showMessage(String s)
            {
                super.showMessage(s);
            }

            @Override
            protected void onData(BindAccountEntity bindAccountEntity)
            {
                super.onData(bindAccountEntity);

                // Resetting first makes entries missing from this response show as empty and
                // unverified; the loop below only sets the entries that match.
                resetBindInfo();
                bindInfos.get(0).value = bindAccountEntity.mobile;
                // Only a status of 1 counts as verified; any other value, including 0, leaves
                // isVerity false.
                bindInfos.get(0).isVerity = bindAccountEntity.mobileStatus == 1;

                bindInfos.get(1).value = bindAccountEntity.email;
                bindInfos.get(1).isVerity = bindAccountEntity.emailStatus == 1;
                if (CollectionUtils.isNotEmpty(bindAccountEntity.vos))
                {
                    for (ThirdAccountEntity accountEntity : bindAccountEntity.vos)
                    {
                        for (BindInfo bindInfo : bindInfos)
                        {
                            // Matching is exact string equality. For example, a vo with openidType
                            // "qq" and nickname N marks every item whose type is "qq" as verified,
                            // with value N.
                            if (accountEntity.openidType.equals(bindInfo.type))
                            {
                                bindInfo.isVerity = true;
                                bindInfo.value = accountEntity.nickname;
                            }
                        }
                    }
                }
                // A full refresh, because any item may have changed.
                bindAdapter.notifyDataSetChanged();
            }
        });
    }

    private void resetBindInfo()
    {
        for (BindInfo bindInfo : bindInfos)
        {
            bindInfo.isVerity = false;
            bindInfo.value = "";
        }
    }

    private void unbindCurrentPlatform()
    {
        final Observable<Response<String>> call = RetrofitClient.getInstance().createService(AccountApiService.class)
                .unBindAccount(currentPlatform.name());
        swipeBackHelper.bindRequest(call, LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>()
        {
            @Override
            protected void showMessage(String s)
            {
                super.showMessage(s);
            }

            @Override
            protected void onData(String s)
            {
                super.onData(s);
                // Reloading after success makes the list show the platform as unbound.
                loadBindInfo();
            }
        });
    }

    @Override
    public void onContentBound()
    {
        super.onContentBound();
        try
        {
            // On IOException the stack trace is printed and bindInfos and bindAdapter stay unset,
            // but the divider below is still added.
            String content = FileUtils.readAsString(getAssets().open("bind_account_info.json"));
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<BindInfo> type at runtime,
            // so Gson builds BindInfo objects rather than maps.
            bindInfos = gson.fromJson(content, new TypeToken<List<BindInfo>>()
            {
            }.getType());
            bindAdapter = new BindAccountAdapter(bindInfos, this);
            bindAdapter.setListener(this::onBindItemClick);
            appRecyclerView.setAdapter(bindAdapter);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        appRecyclerView.getRecyclerView().addItemDecoration(
                new DividerDecoration.DividerBuilder(this)
                        .color(R.color.colorGrey)
                        .size(1)
                        .marginRes(R.dimen.item_margin, R.dimen.item_margin)
                        .build());

    }

    /**
     * 绑定条目被点击
     */
    private void onBindItemClick(BindInfo bindInfo)
    {
        // The platform is kept in a field because the unbind confirmation and the asynchronous
        // login callbacks read it later. Any type other than "weixin" or "weibo" maps to qq.
        currentPlatform = PlatformType.fromName(bindInfo.type);
        if (bindInfo.isVerity)
        {
            // showUnbindDialog builds the dialog only once; later taps reuse it and only update
            // the message, which names the platform's displayName.
            if (unbindDialog == null)
            {
                showUnbindDialog();
            }
            unbindDialog.setMessage(String.format("是否解除%s绑定?", currentPlatform.displayName));
            unbindDialog.show();
        }
        else
        {
            bindThirdPlatform();
        }
    }

    /**
     * 绑定第三方
     */
    private void bindThirdPlatform()
    {
        ShareManager shareManager = ShareManager.getInstance(this);
        ShareManager.Platform platform = null;
        ShareManager.AuthCallback authCallback = null;
        // Chooses the ShareManager platform for the stored currentPlatform; the default branch
        // returns without starting a login.
        switch (currentPlatform)
        {
            case weixin:
                {
                    platform = ShareManager.Platform.WX;
                    break;
                }
            case weibo:
                {
                    platform = ShareManager.Platform.WB;
                    authCallback = thirdPartyListener ;
                    break;
                }
            case qq:
                {
                    platform = ShareManager.Platform.QQ;
                    authCallback = thirdPartyListener;
                    break;
                }
            default:
                {
                    return;
                }
        }
        shareManager.login(platform, authCallback);
    }

    /**
     * 微信绑定返回的code
     *
     * @param authCode 微信跳转的code
     */
    private void onWxAuthCode(String authCode)
    {
        // Exchanges the WeChat code for an openId and token, then continues in
        // onThirdPartyAuthSuccess.
        ShareManager.getInstance(this).requestWechatToken(authCode, this::onThirdPartyAuthSuccess);
    }

    private void onThirdPartyAuthSuccess(String openId, String accessToken)
    {
        // The token request is asynchronous, so the activity may be finishing by the time it
        // returns; in that case the bind request is skipped.
        if (!isFinishing()) {
            loginWithThirdParty(openId, accessToken);
        }
    }

    private void loginWithThirdParty(String openId, String accessToken) {
        // The login endpoint is used for binding, and the last argument tags the call; for weibo
        // the tag is "personal_bind_weibo".
        final Observable<Response<LoginEntity>> bindCall = RetrofitClient.getInstance().createService(AccountApiService.class).loginByThird(currentPlatform.name(), openId, accessToken, String.format("personal_bind_%s", currentPlatform.name()));
        swipeBackHelper.bindRequest(bindCall, LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<LoginEntity>() {
            @Override
            protected void onData(LoginEntity loginEntity) {
                super.onData(loginEntity);
                loadBindInfo();
            }
        });
    }

    /**
     * Used for weibo and qq. A failure shows the message as a toast and leaves currentPlatform
     * unchanged.
     */
    private ShareManager.AuthCallback thirdPartyListener = new ShareManager.AuthCallback() {
        @Override
        public void onAuthorized(ShareManager.Platform platform, final String openId, final String accessToken) {
            loginWithThirdParty(openId, accessToken);
        }

        @Override
        public void onAuthFailed(String message) {
            swipeBackHelper.showToast(message);
        }
    };

    /**
     * Creates the dialog on the first call only and does not show it; onBindItemClick sets the
     * message and shows it.
     */
    public void showUnbindDialog()
    {
        if (unbindDialog == null)
        {
            unbindDialog = new ConfirmDialog(this);
            unbindDialog.setConfirmText("解绑");
            unbindDialog.setConfirmListener(new ConfirmDialog.ConfirmListener()
            {
                @Override
                public void onConfirm()
                {
                    // Unbinds whatever currentPlatform holds at confirm time, which is the
                    // platform of the most recently tapped item.
                    unbindCurrentPlatform();
                }

                @Override
                public void cancel()
                {
                }
            });
        }
    }

    public enum PlatformType
    {
        weixin("微信"),
        weibo("微博"),
        qq("QQ");

        /**
         * Shown in the unbind confirmation message.
         */
        String displayName;

        PlatformType(String displayName)
        {
            this.displayName = displayName;
        }

        /**
         * Maps by exact name, and any other string, including "qq", yields qq. A null name throws
         * NullPointerException, as any switch on a null String does.
         */
        public static PlatformType fromName(String name)
        {
            switch (name)
            {
                case "weixin":
                    return weixin;
                case "weibo":
                    return weibo;
                default:
                    return qq;
            }
        }
    }

}
