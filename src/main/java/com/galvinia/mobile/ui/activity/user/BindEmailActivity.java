/*
 * Screen for binding an email address. The bind button validates the text field; if the input
 * passes, it calls bindEmail, and on success it returns the address to the caller with RESULT_OK
 * and finishes.
 */
package com.galvinia.mobile.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.ui.activity.BaseActivity;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.PhoneValidator;

public class BindEmailActivity extends BaseActivity
{
    @BindView(R.id.et_email)
    EditText etEmail;

    @Override
    public int getTitleRes()
    {
        return R.string.bind_email;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.activity_bind_email;
    }

    @Override
    public void initData()
    {
    }

    @OnClick(R.id.btn_bind)
    public void onViewClicked()
    {
        // Checks run in order, first for empty input and then for format via
        // PhoneValidator.isEmail, and only input passing both is sent. Each failure shows a toast
        // and keeps the user on the screen.
        if (TextUtils.isEmpty(etEmail.getText().toString()))
        {
            swipeBackHelper.showToast("请输入邮箱");
        }
        else if (!PhoneValidator.isEmail(etEmail.getText().toString()))
        {
            swipeBackHelper.showToast("请输入正确的邮箱");
        }
        else
        {
            swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class).bindEmail(etEmail.getText().toString(), true), LoadingHelper.LoadingState.LOADING)
                    .subscribe(new ApiObserver<String>()
                    {
                        @Override
                        protected void onData(String s)
                        {
                            super.onData(s);
                            Intent intent = new Intent();
                            // The text is read again when the reply arrives, so the "email" extra
                            // holds whatever the field contains at that moment.
                            intent.putExtra("email", etEmail.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }
    }
}
