/*
 * Shows the linked accounts passed in through the "accounts" extra and lets the user pick one from
 * a drop-down popup. Confirming returns the chosen account's id as "accountId" with RESULT_OK. The
 * "accountType" extra is read in getTitleRes and decides the title and whether a login tip is
 * shown; until then accountType keeps its BIND_PHONE default.
 */
package com.galvinia.mobile.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.widget.SimpleListPopup;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.account.LinkAccountEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 选择帐户 </p>
 */
public class SelectAccountActivity extends BaseActivity {
    @BindView(R.id.tv_select_account)
    TextView tvSelectAccount;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    private List<LinkAccountEntity> accounts;
    /**
     * Index into accounts of the current choice. It stays 0 until the popup reports another
     * position, which matches the first account shown by initData, so confirming without opening
     * the popup returns the first account's id.
     */
    private int selectedIndex;
    private SimpleListPopup accountPopup;
    private AccountType accountType = AccountType.BIND_PHONE;

    private List<String> getAccountNames() {
        List<String> list = new ArrayList<>();
        for (LinkAccountEntity account : accounts) {
            list.add(account.account);
        }
        return list;
    }

    /**
     * LOGIN and FOUND_PWD share one title. The -1 fallback is reached only by an enum value with
     * no case here.
     */
    private int titleResForAccountType() {
        switch (accountType) {
            case LOGIN:
            case FOUND_PWD:
                return R.string.select_account_login;
            case BIND_PHONE:
                return R.string.bind_phone;
        }
        return -1;
    }


    private void onAccountSelected(AdapterView parent, View view, int position, long id) {
        selectedIndex = position;
        tvSelectAccount.setText(accounts.get(position).account);
        accountPopup.dismiss();
    }

    private void showAccountPopup() {
        // The popup and its list of names are built on the first show only, so later shows reuse
        // the names taken from accounts at that time.
        if (null == accountPopup) {
            accountPopup = new SimpleListPopup(this);
            accountPopup.setData(getAccountNames());
            accountPopup.setOnItemClickListener(this::onAccountSelected);
        }

        accountPopup.showAsDropDown(tvSelectAccount);
    }

    @Override
    public void initData() {
        accounts = (List<LinkAccountEntity>) (extras.getSerializable("accounts"));
        // An empty list makes get(0) throw IndexOutOfBoundsException.
        tvSelectAccount.setText(accounts.get(0).account);
    }

    @Override
    public int getTitleRes() {
        // valueOf throws if the extra is missing or does not exactly match an enum name, so
        // "login" in lower case fails.
        accountType = AccountType.valueOf(extras.getString("accountType"));
        return titleResForAccountType();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_account;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("accountType", accountType.name());
    }

    @OnClick({R.id.tv_select_account, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_account:
                showAccountPopup();
                break;
            case R.id.btn_sure:
                Intent intent = new Intent();
                intent.putExtra("accountId", accounts.get(selectedIndex).id);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Only LOGIN sets a remark; other types leave tvRemark with the text from the layout.
        switch (accountType) {
            case LOGIN:
                tvRemark.setText(getResources().getString(R.string.login_select_account_tip));
                break;
        }
    }

    public enum AccountType {
        LOGIN,
        BIND_PHONE,
        FOUND_PWD
    }
}
