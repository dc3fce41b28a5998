/*
 * Sets a new password for one of the accounts linked to a phone number. initData reads mobile from
 * the extras, builds the account popup and loads the linked accounts, showing the first one by
 * default. Choosing an account in the popup updates selectedIndex. On submit, the two matching
 * passwords and the chosen account's id go to resetPwd, and success returns to an existing
 * LoginActivity.
 */
package com.galvinia.mobile.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.entity.account.LinkAccountEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import common.ActivityNavigator;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import popup.AccountPopupWindow;

public class FoundPwdActivity extends BaseActivity {
    @BindView(R.id.tv_select_account)
    TextView tvSelectAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;

    private String mobile;

    /**
     * Stays null until getLinkAccounts succeeds; onViewClicked does nothing while it is null or
     * empty.
     */
    private List<LinkAccountEntity> linkAccounts;
    private AccountPopupWindow accountPopup;
    /**
     * Defaults to 0, which matches the first account shown when the list loads.
     */
    private int selectedIndex;



    private boolean validateInputs() {
        String msg = null;
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            msg = "请输入新密码";
        } else if (TextUtils.isEmpty(etPwdConfirm.getText().toString())) {
            msg = "请再次输入新密码";
        } else if (!etPwd.getText().toString().equals(etPwdConfirm.getText().toString())) {
            msg = "两次输入密码不一致";
        }

        if (msg == null)
            return true;

        swipeBackHelper.showToast(msg);

        return false;
    }

    /**
     * Keeps the list order so popup positions line up with linkAccounts indexes. For example, with
     * [A id 7, B id 9], position 1 maps to id 9.
     */
    private List<String> toAccountNames(List<LinkAccountEntity> linkAccounts) {
        List<String> ret = new ArrayList<>();

        for (LinkAccountEntity entity : linkAccounts) {
            ret.add(entity.account);
        }

        return ret;
    }

    /**
     * Stores the position, shows that account's name and closes the popup.
     */
    private void onAccountSelected(AdapterView parent, View view, int position, long id) {
        selectedIndex = position;
        tvSelectAccount.setText(linkAccounts.get(position).account);
        accountPopup.dismiss();
    }

    private void showAccountPopup(View v) {
        accountPopup.showAsDropDown(tvSelectAccount);
    }

    @Override
    public int getTitleRes() {
        return R.string.found_pwd;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_found_pwd;
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked(View v) {
        if (!validateInputs())
            return;

        // Silently ignores the tap when no accounts are loaded yet or the phone has none.
        if (linkAccounts == null || linkAccounts.isEmpty())
            return;

        // Sends mobile, the selected account's id and the new password; the confirmation text
        // itself is not sent.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class).resetPwd(mobile, linkAccounts.get(selectedIndex).id, etPwd.getText().toString()), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>() {
            @Override
            protected void onData(String s) {
                super.onData(s);
                ActivityNavigator.startWithFlags(FoundPwdActivity.this, LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        });
    }

    @Override
    public void initData() {
        // Only mobile is read from the extras, and it is used for both the lookup and the reset.
        mobile = extras.getString("mobile");

        accountPopup = new AccountPopupWindow(this);
        accountPopup.setOnItemClickListener((parent, view, position, id) -> onAccountSelected(parent, view, position, id));

        tvSelectAccount.setOnClickListener(view -> showAccountPopup(view));

        // The lookup uses LoadingState.NORMAL, whereas the reset uses LOADING.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class).getLinkAccounts(mobile), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<LinkAccountEntity>() {
            @Override
            protected void onSuccess(Response<LinkAccountEntity> response) {
                super.onSuccess(response);
                linkAccounts = response.list;

                accountPopup.setData(toAccountNames(response.list));

                // Presets the label to the first account to match selectedIndex 0. An empty list
                // leaves the label unchanged.
                if (!response.list.isEmpty())
                    tvSelectAccount.setText(response.list.get(0).account);
            }
        });
    }
}
