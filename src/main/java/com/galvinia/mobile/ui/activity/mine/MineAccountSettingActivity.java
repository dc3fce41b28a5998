/*
 * Builds the account settings list and keeps it in step with the user's profile. initData reads
 * the rows from the mine_setting.json asset, attaches the header, footer and adapter, then fetches
 * the profile; loadUserInfo copies its fields into fixed row positions 1 to 5 (name, self info,
 * industry, position, company). Editor screens report back through onActivityResult, which sends
 * name, self info and company changes to the server and updates the local copy only after the
 * server accepts them. Every change that is applied calls setResult(RESULT_OK), so the screen that
 * opened this one can tell something changed.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobile.entity.mine.MineAccountSettingEntity;
import com.galvinia.mobile.entity.mine.UserInfoEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.mine.MineAccountSettingAdapter;
import com.galvinia.mobile.ui.adapter.mine.MineAccountSettingFooterVM;
import com.galvinia.mobile.ui.adapter.mine.MineAccountSettingHeaderVM;

import com.google.gson.reflect.TypeToken;

import app.view.PageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.common.AppInfoStore;
import app.common.ImageUploader;
import app.common.SessionManager;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

/**
 * 账号设置
 */
public class MineAccountSettingActivity extends BaseActivity implements PageView {

    /**
     * Filled in by MineAccountSettingActivity_ViewBinding from the layout's app_recycler_view.
     */
    @BindView(R.id.app_recycler_view)
    AppRecyclerView appRecyclerView;

    private MineApiService apiService;
    private MineAccountSettingAdapter adapter;
    /**
     * Rows shown by the adapter; later code writes rows 1 to 5 by index, so the asset's order
     * decides which row shows which profile field.
     */
    private List<MineAccountSettingEntity> settingEntities;

    private MineAccountSettingHeaderVM headerVm;
    /**
     * Stays null until loadUserInfo succeeds; the industry and position result cases write into it
     * directly, so they rely on that load having finished.
     */
    private UserInfoEntity userInfo;

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public void initData() {
        // If the asset cannot be read, the exception is only printed and the list, adapter and
        // header stay unset, but the profile request below still runs.
        try {
            settingEntities = new Gson().fromJson(com.galvinia.mobile.comm.utils.FileUtils.readAsString(getAssets().open("mine_setting.json")), new TypeToken<List<MineAccountSettingEntity>>() {
            }.getType());
            // Removes the second-to-last row for company logins; with eight rows, index 6 goes.
            // Indices 1 to 5 used later only stay correct while the removed row comes after them.
            if (AppInfoStore.getInstance(this).getValue("isCompanyLogin", boolean.class)) {
                settingEntities.remove(settingEntities.size() - 2);
            }
            adapter = new MineAccountSettingAdapter(settingEntities, this);
            headerVm = new MineAccountSettingHeaderVM(this);
            appRecyclerView.setHeaderView(headerVm.getView());
            appRecyclerView.setFooterView(new MineAccountSettingFooterVM(this).getView());
            appRecyclerView.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        }
        apiService = RetrofitClient.getInstance().createService(MineApiService.class);
        loadUserInfo();
    }

    @Override
    public int getTitleRes() {
        return R.string.account_setting;
    }

    /**
     * 加载个人信息
     */
    private void loadUserInfo() {
        // The returned profile fills the header avatar, gives the adapter the whole entity and
        // copies five fields into rows 1 to 5 before one redraw.
        swipeBackHelper.bindRequest(apiService.getUserInfoEntity(), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<UserInfoEntity>() {
                    @Override
                    protected void onData(UserInfoEntity userInfoEntity) {
                        super.onData(userInfoEntity);
                        userInfo = userInfoEntity;
                        adapter.setUserInfo(userInfoEntity);
                        headerVm.setData(userInfoEntity.avatar);
                        settingEntities.get(1).value = userInfo.name;
                        settingEntities.get(2).value = userInfo.selfInfo;
                        settingEntities.get(3).value = userInfo.identityIndustryName;
                        settingEntities.get(4).value = userInfo.identityPositionName;
                        settingEntities.get(5).value = userInfo.companyName;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void loginOut() {
        // The success and error paths both clear the stored login and finish with RESULT_OK, so
        // the user is logged out locally even when the server call fails.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class).loginOut(), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        super.onData(s);
                        setResult(Activity.RESULT_OK);
                        SessionManager.clearLoginInfo();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        setResult(Activity.RESULT_OK);
                        SessionManager.clearLoginInfo();
                        finish();
                    }
                });
    }

    /**
     * 更新个人信息
     */
    private void updateSelfInfo(final String s) {
        // s is captured so the same text the server accepted is written to userInfo and row 2;
        // nothing local changes if the request fails.
        swipeBackHelper.bindRequest(apiService.changeInfo(s), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String result) {
                        super.onData(result);
                        userInfo.selfInfo = s;
                        settingEntities.get(2).value = s;
                        adapter.notifyDataSetChanged();
                        setResult(Activity.RESULT_OK);
                    }
                });
    }

    /**
     * 更新公司
     */
    private void updateCompanyName(final String s) {
        // Same flow as updateSelfInfo, but for the company name, which lives in row 5.
        swipeBackHelper.bindRequest(apiService.changeCompanyName(s), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String result) {
                        super.onData(result);
                        userInfo.companyName = s;
                        settingEntities.get(5).value = s;
                        adapter.notifyDataSetChanged();
                        setResult(Activity.RESULT_OK);
                    }
                });
    }

    /**
     * 更新名字
     */
    private void updateName(final String s) {
        // Same flow as updateSelfInfo, but for the name, which lives in row 1.
        swipeBackHelper.bindRequest(apiService.changeName(s), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String result) {
                        super.onData(result);
                        userInfo.name = s;
                        settingEntities.get(1).value = s;
                        adapter.notifyDataSetChanged();
                        setResult(Activity.RESULT_OK);
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Codes 7 and 12 both read the CHANGE_NAME extra but update
        // different fields, and 8 reads companyInfo, the key SetCompanyInfoActivity returns.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7:
                    updateName(data.getStringExtra("CHANGE_NAME"));
                    break;
                case 8:
                    updateSelfInfo(data.getStringExtra("companyInfo"));
                    break;
                case 12:
                    updateCompanyName(data.getStringExtra("CHANGE_NAME"));
                    break;
                case 9:
                    // Industry and position are only applied locally; no server request is made
                    // for codes 9 and 10.
                    userInfo.identityIndustry = data.getStringExtra("industry");
                    userInfo.identityIndustryName = data.getStringExtra("industry_name");
                    settingEntities.get(3).value = userInfo.identityIndustryName;
                    adapter.notifyDataSetChanged();
                    setResult(RESULT_OK);
                    break;
                case 10:
                    userInfo.identityPosition = data.getStringExtra("position");
                    userInfo.identityPositionName = data.getStringExtra("position_name");
                    settingEntities.get(4).value = userInfo.identityPositionName;
                    adapter.notifyDataSetChanged();
                    setResult(RESULT_OK);
                    break;
                case 6:
                    ArrayList<String> elements = data.getStringArrayListExtra("selectPhotos");
                    // Only the first selected photo is uploaded, and an empty selection does
                    // nothing.
                    if (!elements.isEmpty()) {
                        String path = elements.get(0);
                        uploadAvatar(path);
                    }
                    break;
            }
        }
    }

    /**
     * 上传自己头像
     */
    private void uploadAvatar(String path) {
        // Two steps: the file upload returns a URL, and only then is that URL saved as the avatar
        // on the server.
        ImageUploader.uploadFile(path, ImageUploader.UploadType.AVATAR, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(List<UploadImgResponse> responses) {
                swipeBackHelper.bindRequest(apiService.updateUserAvatar(responses.get(0).fileUrl), LoadingHelper.LoadingState.NORMAL)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void onData(String s) {
                                super.onData(s);
                                // The header shows the new avatar only after the server accepts
                                // the URL.
                                headerVm.setData(responses.get(0).fileUrl);
                                setResult(Activity.RESULT_OK);
                            }
                        });
            }

            @Override
            public void onError(String mess) {
                // Upload failures are shown as a toast; failures of the later avatar update go to
                // ApiObserver's own error handling.
                swipeBackHelper.showToast(mess);
            }
        });
    }
}
