/*
 * Runs the user's profile page for the recruitment side of the app. On creation it sets up the
 * avatar loader, the version label and a header sized around the status bar. On resume or login it
 * fetches the name, avatar and resume completion through two separate requests. The recruitment
 * and employment rows are toggled by the stored isCompanyLogin flag, yet onResume ends by hiding
 * both rows. Account settings open under request code 1025, so onActivityResult can reload data or
 * close this screen. Share info is fetched once, cached in shareEntity and reused for every later
 * share dialog.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.common.AppInfoStore;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.StatusBarUtils;
import app.common.ToastUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.ResultCode;
import app.http.RetrofitClient;
import app.image.ImageLoader;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.mine.AppShareInfoEntity;
import com.galvinia.mobile.entity.mine.UserInfoEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.comment.UserCommentManagerActivity;
import com.galvinia.mobile.ui.activity.mine.ActivityAbout;
import com.galvinia.mobile.ui.activity.mine.ActivityBooking;
import com.galvinia.mobile.ui.activity.mine.ActivityContribute;
import com.galvinia.mobile.ui.activity.mine.ActivityQualifications;
import com.galvinia.mobile.ui.activity.mine.FavoriteActivity;
import com.galvinia.mobile.ui.activity.mine.FeedBackActivity;
import com.galvinia.mobile.ui.activity.mine.MineAccountSettingActivity;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.UtilEnvironment;

import dialog.ShareDialog;

public class ActivityMine extends BaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.rl_header_view)
    ViewGroup rlHeaderView;

    @BindView(R.id.ll_header)
    ViewGroup llHeader;

    @BindView(R.id.civ_header)
    ImageView civHeader;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.ll_recruitment)
    LinearLayout llRecruitment;

    @BindView(R.id.ll_employment)
    LinearLayout llEmployment;

    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @BindView(R.id.ll_live)
    LinearLayout llLive;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.ll_qualifications)
    LinearLayout llQualifications;

    @BindView(R.id.iv_switch)
    Switch aSwitch;

    /**
     * Placeholder view that fills the status bar area on API 21 and 22 only; initStatusBar creates
     * it, and on other versions it stays null.
     */
    View statusBarView;

    /**
     * Glide request built once in onCreate with the default avatar as placeholder and error image;
     * loadUserData reuses it for every avatar load.
     */
    private RequestBuilder imageOptions;

    // 分享相关
    private ShareEntity shareEntity;

    /**
     * Replaced on every showShareDialog call, so it holds only the most recent dialog.
     */
    private ShareDialog shareDialog;

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mine_recruitment;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholder and error image are the same default avatar, so a missing URL and a failed
        // load look alike.
        ImageLoader.LoadOptions loadOptions = new ImageLoader.LoadOptions();
        loadOptions.placeholderRes = R.mipmap.ic_mine_user_normal;
        loadOptions.errorRes = R.mipmap.ic_mine_user_normal;
        imageOptions = ImageLoader.request(this, loadOptions);
        // The live row is hidden on this screen and nothing in this class shows it again.
        llLive.setVisibility(View.GONE);
        // Root is stretched to at least the full display height in pixels.
        llRoot.setMinimumHeight(getResources().getDisplayMetrics().heightPixels);

        UtilEnvironment ue = new UtilEnvironment();
        String versionName = ue.getCurrentVersionName("v");
        // As an example, if getCurrentVersionName returns v1.2, the label reads 版本号:v1.2.
        tvVersion.setText(String.format("版本号:%1$s", versionName));

        // Needs the bound views, which are already used above after super.onCreate.
        initStatusBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ShareManager receives each pause, restart and resume, so its state follows this
        // activity's lifecycle.
        ShareManager.getInstance(this).onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ShareManager.getInstance(this).onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShareManager.getInstance(this).onResume();

        // Only a logged-in user gets the row toggle and a data reload; guests keep whatever
        // initData set.
        if (swipeBackHelper.isLoggedIn()) {
            boolean isCompanyLogin=AppInfoStore.getInstance(this.getActivity()).getValue("isCompanyLogin",Boolean.class);
           if(isCompanyLogin)
           {
               llRecruitment.setVisibility(View.GONE);
               llEmployment.setVisibility(View.GONE);
           }
           else
           {
               llRecruitment.setVisibility(View.VISIBLE);
               llEmployment.setVisibility(View.VISIBLE);
           }
            loadUserData();
        }

        // Runs after the toggle above and regardless of login, so both rows are gone after every
        // resume.
        hideRecruitmentViews();
    }

    /**
     * Hides the recruitment and employment rows; called at the end of onResume after any
     * flag-based toggle.
     */
    private void hideRecruitmentViews() {
        llRecruitment.setVisibility(View.GONE);
        llEmployment.setVisibility(View.GONE);
    }

    /**
     * 初始化状态栏View
     */
    protected void initStatusBar() {
        // All layout changes below apply only from API 21 (LOLLIPOP) on; older devices keep the
        // layout as inflated.
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            swipeBackHelper.setStatusBarColor(Color.parseColor("#1B1B1B"));

            // 设置titlebar
            FrameLayout.LayoutParams statusBarParams = (FrameLayout.LayoutParams) rlHeaderView.getLayoutParams();
            statusBarParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // The title bar grows by the status bar height and pads its content down by the same
            // amount. For example, a 144px toolbar and a 72px status bar give a 216px bar with
            // 72px top padding.
            statusBarParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(this);
            rlHeaderView.setLayoutParams(statusBarParams);
            rlHeaderView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

            // 设置header的高度
            LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) llHeader.getLayoutParams();
            // The header's target height is 152dp plus the status bar height, and its top padding
            // equals the full title bar height computed above, so the header content starts below
            // that bar.
            int height = DensityUtils.dp2px(this, 152);
            headerParams.height = height + StatusBarUtils.getStatusBarHeight(this);
            llHeader.setPadding(0, statusBarParams.height, 0, 0);
        }
        // 当版本不低于LOLLIPOP、低于M时，通过放入占位View的方式，实现顶部状态栏背景色填充
        if (version >= Build.VERSION_CODES.LOLLIPOP && version < Build.VERSION_CODES.M) {
            // API 21 and 22 get a black placeholder of status bar height added to fl_header_view;
            // from API 23 on, no placeholder is added.
            int statuBarHeight = StatusBarUtils.getStatusBarHeight(this);
            statusBarView = new View(this);
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statuBarHeight));
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.blackColor));
            ViewCompat.setElevation(statusBarView, 0f);
            ((FrameLayout) findViewById(R.id.fl_header_view)).addView(statusBarView);
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Resets the labels and reloads user data once the login flow reports success.
        initData();
    }

    @Override
    public void initData() {
        // Texts are reset first, so a guest sees the login prompt and no stale completion value.
        tvName.setText("点击登录账号");
        tvComplete.setText("");

        if (swipeBackHelper.isLoggedIn()) {
            boolean isCompanyLogin=AppInfoStore.getInstance(this.getActivity()).getValue("isCompanyLogin",Boolean.class);
            // Unlike onResume and onActivityResult, a non-company login does not make the rows
            // visible here; it leaves them as they are.
            if(isCompanyLogin)
            {
                llRecruitment.setVisibility(View.GONE);
                llEmployment.setVisibility(View.GONE);
            }
           loadUserData();
        }
    }

    private void loadUserData() {
        // Both requests go out independently through bindRequest with the LOADING state. Each
        // observer passes a response to its base class only when the code equals
        // ResultCode.success, so any other code updates nothing.
        ApiObserver<UserInfoEntity> observer = new ApiObserver<UserInfoEntity>() {
            @Override
            public void onNext(Response<UserInfoEntity> response) {
                if (response.code.equals(ResultCode.success.getValue())) {
                    super.onNext(response);
                }
            }

            @Override
            protected void onData(UserInfoEntity data) {
                super.onData(data);
                // The avatar loads through imageOptions, so a missing or failing URL shows the
                // default avatar.
                ImageLoader.loadUrlDefault(imageOptions, civHeader, data.avatar);
                tvName.setText(data.name);
            }

            // Errors are swallowed, so the name and avatar keep their previous values.
            @Override
            public void onError(Throwable e) {
            }
        };
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(MineApiService.class).getUserInfoEntity(), LoadingHelper.LoadingState.LOADING).subscribe(observer);

        ApiObserver<String> observer1 = new ApiObserver<String>() {
            @Override
            public void onNext(Response<String> response) {
                if (response.code.equals(ResultCode.success.getValue())) {
                    super.onNext(response);
                }
            }

            @Override
            protected void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // For example, data "80" shows 简历完成度80%; the doubled %% produces the literal
                // percent sign.
                tvComplete.setText(String.format("简历完成度%1$s%%", response.data));
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeRatio(), LoadingHelper.LoadingState.LOADING).subscribe(observer1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK returns are handled; any other result leaves the screen untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (swipeBackHelper.isLoggedIn()) {
                boolean isCompanyLogin=AppInfoStore.getInstance(this.getActivity()).getValue("isCompanyLogin",Boolean.class);
                if(isCompanyLogin)
                {
                    llRecruitment.setVisibility(View.GONE);
                    llEmployment.setVisibility(View.GONE);
                }
                else
                {
                    llRecruitment.setVisibility(View.VISIBLE);
                    llEmployment.setVisibility(View.VISIBLE);
                }

                loadUserData();
            } else {
                // Request 1025 comes from account settings, so returning OK while logged out
                // closes this screen too.
                if (requestCode == 1025) {
                    finish();
                }
            }
        }
    }

    @OnClick({R.id.btn_back})
    public void onClickBack(View v) {
        finish();
    }

    @OnClick(R.id.ll_about)
    public void onClickAbout(View v) {
        IntentLauncher.start(this, ActivityAbout.class);
    }

    @OnClick(R.id.ll_account_set)
    public void onClickAccountSet() {
        if (swipeBackHelper.isLoggedIn()) {
            // Code 1025 ties the result to onActivityResult; guests are sent to login instead.
            IntentLauncher.startForResult(this, MineAccountSettingActivity.class, 1025);
        } else {
            swipeBackHelper.startLogin();
        }
    }

    @OnClick(R.id.ll_booking)
    public void onClickBooking(View v) {
        IntentLauncher.start(this, ActivityBooking.class);
    }

    @OnClick(R.id.ll_comment)
    public void onClickComment(View v) {
        IntentLauncher.start(this, UserCommentManagerActivity.class);
    }

    @OnClick(R.id.ll_contribute)
    public void onClickContribute(View v) {
        IntentLauncher.start(this, ActivityContribute.class);
    }

    @OnClick(R.id.ll_employment)
    public void onClickEmployment(View v) {
        // Returns early when isClickFast reports a fast repeat tap, so a double tap does not open
        // two record screens.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        IntentLauncher.start(this, ActivityEmploymentRecord.class);
    }

    @OnClick(R.id.ll_favorite)
    public void onClickFavorite(View v) {
        IntentLauncher.start(this, FavoriteActivity.class);
    }

    @OnClick(R.id.rl_feedback)
    public void onClickFeedback(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Feedback and report both open FeedBackActivity and differ only in the titleName string
        // resource passed in the bundle.
        bundle.putInt("titleName", R.string.feed_back);
        IntentLauncher.startWithBundle(this, FeedBackActivity.class, bundle);
    }

    @OnClick(R.id.iv_switch)
    public void onClickPush() {
        // Reads isChecked after the toggle and shows the matching success toast.
        String text = aSwitch.isChecked() ? "打开推送成功" : "关闭推送成功";
        ToastUtils.showToast(this, text);
    }

    @OnClick(R.id.ll_qualifications)
    public void onClickQualifications(View v) {
        IntentLauncher.start(this, ActivityQualifications.class);
    }

    @OnClick(R.id.ll_recruitment)
    public void onClickRecruitment(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Request code 1; an OK return while logged in refreshes the rows and the user data in
        // onActivityResult.
        IntentLauncher.startForResult(this, ActivityResumeMine.class, 1);
    }

    @OnClick(R.id.ll_report)
    public void onClickReport(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("titleName", R.string.feed_report);
        IntentLauncher.startWithBundle(this, FeedBackActivity.class, bundle);
    }

    @OnClick(R.id.rl_header)
    public void onClickSetter(View v) {
        if (swipeBackHelper.isLoggedIn()) {
            // Same behaviour as onClickAccountSet, triggered from the header instead.
            IntentLauncher.startForResult(this, MineAccountSettingActivity.class, 1025);
        } else {
            swipeBackHelper.startLogin();
        }
    }

    @OnClick(R.id.rl_share)
    public void onClickShare(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }

        // A cached shareEntity skips the network. Otherwise share info is fetched, cached by
        // setShareInfo, and the dialog is shown when the data arrives.
        if (shareEntity != null) {
            showShareDialog();
        } else {
            ApiObserver<AppShareInfoEntity> observer = new ApiObserver<AppShareInfoEntity>() {
                @Override
                protected void onData(AppShareInfoEntity data) {
                    super.onData(data);
                    setShareInfo(data);
                    showShareDialog();
                }
            };
            swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(MineApiService.class).getAppShareInfo(), LoadingHelper.LoadingState.LOADING).subscribe(observer);
        }
    }

    /**
     * Maps the server's share info to a ShareEntity: link, icon, name and summary become link URL,
     * preview image, title and description.
     */
    private void setShareInfo(AppShareInfoEntity data) {
        shareEntity = new ShareEntity();
        shareEntity.linkUrl = data.link;
        shareEntity.previewImgUrl = data.icon;
        shareEntity.title = data.name;
        shareEntity.shareDescription = data.summary;
    }

    /**
     * Builds a fresh dialog on each call from the current shareEntity; both callers set
     * shareEntity before calling it.
     */
    public void showShareDialog() {
        shareDialog = new ShareDialog(getActivity());
        shareDialog.setShareEntity(shareEntity);
        shareDialog.show();
    }
}
