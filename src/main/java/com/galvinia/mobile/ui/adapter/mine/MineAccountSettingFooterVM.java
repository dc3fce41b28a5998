/*
 * Footer view model of the account settings list, holding one button. A click forwards to loginOut
 * on the hosting context when that context is a PageView and is ignored otherwise. setButtonText
 * changes the label and needs the button bound first; bindData has nothing to fill.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.content.Context;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;

import app.view.PageView;

import app.viewmodel.BaseViewModel;

public class MineAccountSettingFooterVM extends BaseViewModel {
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;

    private PageView logoutListener;

    @Override
    protected int getLayoutId() {
        return R.layout.item_mine_setting_footer;
    }

    @Override
    public void bindData() {

    }

    public MineAccountSettingFooterVM(Context context) {
        super(context);
        if (context instanceof PageView) {
            logoutListener = (PageView) context;
        }
    }

    public void setButtonText(String s){
        btnLoginOut.setText(s);
    }


    @OnClick(R.id.btn_login_out)
    public void onViewClicked() {
        if(logoutListener != null){
            logoutListener.loginOut();
        }
    }
}
