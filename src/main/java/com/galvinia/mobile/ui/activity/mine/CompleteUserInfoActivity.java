/*
 * Gathers profile details in a settings-style list and sends each change to the server as soon as
 * it arrives. initData builds the rows from the complete_info.json asset and adds a header and
 * footer view. The editing screens report back through onActivityResult, keyed by request code.
 * Each text result is written both to userInfo, which is the request body, and to the matching
 * list row, then submitted. An avatar result takes a separate upload-then-update path. The skip
 * menu item ends the screen with RESULT_OK.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.utils.FileUtils;
import com.galvinia.mobile.comm.widget.recyclerView.AppRecyclerView;
import com.galvinia.mobile.entity.mine.CompleteUserInfoEntity;
import com.galvinia.mobile.entity.mine.MineAccountSettingEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityRecruitmentWeb;
import com.galvinia.mobile.ui.adapter.mine.MineAccountSettingAdapter;
import com.galvinia.mobile.ui.adapter.mine.MineAccountSettingFooterVM;
import com.galvinia.mobile.ui.adapter.mine.MineAccountSettingHeaderVM;

import app.view.PageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.ui.menu.MenuItem2;

import com.google.gson.reflect.TypeToken;

import app.common.ImageUploader;

public class CompleteUserInfoActivity extends BaseActivity implements PageView {
    @BindView(R.id.app_recycler_view)
    AppRecyclerView appRecyclerView;
    private MineAccountSettingAdapter accountSettingAdapter;

    /**
     * Created lazily by onActivityResult, so any field the user never edits here is still null
     * when submitted.
     */
    private CompleteUserInfoEntity userInfo;
    /**
     * onActivityResult writes results into fixed indices 1, 3, 4, 5 and 6, so the row order in the
     * asset must match those indices.
     */
    private List<MineAccountSettingEntity> settingEntities;
    /**
     * Kept so a finished avatar update can show the new image in the header.
     */
    private MineAccountSettingHeaderVM headerViewModel;

    @Override
    public int getTitleRes() {
        return R.string.complete_info;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_recycler_view;
    }

    private void onSkipClicked(View view) {
        finishWithResult();
    }

    @Override
    public void loginOut() {
        String path = AppDirectories.getInstance(getActivity()).getTypePath(AppDirectories.PathType.RECRUIT);
        Intent intent = new Intent(getActivity(), ActivityRecruitmentWeb.class);
        intent.putExtra("h5Url", String.format("file://%1$s#%2$s", path, "/my/resumeEdit"));
        startActivity(intent);
    }

    @Override
    public MenuItem2[] getMenuItems() {
        MenuItem2 item = new MenuItem2();
        item.title = getResources().getString(R.string.stroll);
        item.type = MenuItem2.TitleActionType.TEXT;
        // initData looks up this same id to attach the skip handler.
        item.viewId = R.id.tv_skip;
        return new MenuItem2[]{item};
    }

    /**
     * Back is swallowed here, and swipe-back is disabled in initData, so the skip item and
     * finishWithResult are how this class lets the user leave.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initData() {
        swipeBackHelper.setSwipeEnabled(false);

        findViewById(R.id.tv_skip).setOnClickListener(this::onSkipClicked);

        try {
            // Gson needs the TypeToken's generic type to build MineAccountSettingEntity items; a
            // raw List type would produce untyped maps.
            settingEntities = (List<MineAccountSettingEntity>) new Gson().fromJson(FileUtils.readAsString(getAssets().open("complete_info.json")), new TypeToken<List<MineAccountSettingEntity>>() {
            }.getType());
            accountSettingAdapter = new MineAccountSettingAdapter(settingEntities, this);
            accountSettingAdapter.setCompleteUserInfo(userInfo);
            accountSettingAdapter.setComplete(true);
            headerViewModel = new MineAccountSettingHeaderVM(this);
            appRecyclerView.setHeaderView(headerViewModel.getView());
            MineAccountSettingFooterVM footerVM = new MineAccountSettingFooterVM(this);
            footerVM.setButtonText("继续完善简历");
            appRecyclerView.setFooterView(footerVM.getView());
            appRecyclerView.setAdapter(accountSettingAdapter);

        } catch (IOException e1) {
            e1.printStackTrace();

        }
    }

    /**
     * Ends with RESULT_OK and no data, the same result the skip item produces.
     */
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Works in two steps. ImageUploader first sends the file, then the first returned fileUrl is
     * saved as the avatar through updateUserAvatar. Only after that second call succeeds are
     * userInfo and the header updated. Upload errors are shown as a toast.
     */
    private void uploadAvatar(String path) {
        ImageUploader.uploadFile(path, ImageUploader.UploadType.AVATAR, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(List<UploadImgResponse> responses) {
                swipeBackHelper.bindRequest(RetrofitClient.getInstance().
                        createService(MineApiService.class).updateUserAvatar(responses.get(0).fileUrl), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onData(String data) {
                        super.onData(data);
                        userInfo.avatar = responses.get(0).fileUrl;
                        headerViewModel.setData(responses.get(0).fileUrl);
                    }
                });
            }

            @Override
            public void onError(String error) {
                swipeBackHelper.showToast(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (userInfo == null) userInfo = new CompleteUserInfoEntity();
            // Request codes map to rows: 7 name to row 1, 8 self info to row 3, 9 industry to row
            // 4, 10 position to row 5, 12 company name to row 6. Code 6 is the avatar photo
            // picker.
            switch (requestCode) {
                case 6:
                    List<String> avatarList = data.getStringArrayListExtra("selectPhotos");
                    uploadAvatar(avatarList.get(0));
                    break;
                case 7:
                    // Codes 7 and 12 both come from ChangeNameActivity, which returns the text
                    // under CHANGE_NAME.
                    userInfo.nickname = data.getStringExtra("CHANGE_NAME");
                    settingEntities.get(1).value = userInfo.nickname;
                    break;
                case 12:
                    userInfo.companyName = data.getStringExtra("CHANGE_NAME");
                    settingEntities.get(6).value = userInfo.companyName;
                    break;
                case 8:
                    userInfo.selfInfo = data.getStringExtra("companyInfo");
                    settingEntities.get(3).value = userInfo.selfInfo;
                    break;
                case 10:
                    // The request body gets the position value, while the row shows position_name
                    // as its display text.
                    userInfo.position = data.getStringExtra("position");
                    settingEntities.get(5).value = data.getStringExtra("position_name");
                    accountSettingAdapter.notifyDataSetChanged();
                    break;
                case 9:
                    // The comma-joined string becomes a list, e.g. "3,7" gives ["3", "7"], while
                    // the row shows industry_name.
                    userInfo.industry = Arrays.asList(data.getStringExtra("industry").split(","));
                    settingEntities.get(4).value = data.getStringExtra("industry_name");
                    accountSettingAdapter.notifyDataSetChanged();
                    break;
            }
            // The avatar is saved by its own update call in uploadAvatar, so code 6 skips the full
            // submit and the list refresh.
            if(requestCode!=6){
                accountSettingAdapter.notifyDataSetChanged();
                submitUserInfo();
            }
        }
    }

    /**
     * Sends what has been collected so far; the fields still null leave the user's own as they are.
     */
    private void submitUserInfo() {
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(MineApiService.class).completeUserInfo(userInfo), LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<String>());
    }
}
