/*
 * Collects email, name, job and phone for a company account and sends them to completeCompanyInfo.
 * The activity closes once the server returns data. Nothing is sent unless all four fields are
 * non-empty, and initData has no setup to do.
 */
package com.galvinia.mobile.ui.activity.user;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.request.CompleteCompanyParams;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.ui.activity.BaseActivity;

import app.common.ReflectFieldMapper;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

public class CompanyRegisterCompleteActivity extends BaseActivity {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @Override
    public void initData() {

    }

    @Override
    public int getTitleRes() {
        return R.string.company_complete;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_company_complete;
    }

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
        if (!isInputValid()) {
            return;
        }

        // Each input's text is copied as-is into the request object. Job goes into position and
        // phone into mobile.
        CompleteCompanyParams params = new CompleteCompanyParams();
        params.email = etEmail.getText().toString();
        params.name = etName.getText().toString();
        params.position = etJob.getText().toString();
        params.mobile = etPhone.getText().toString();

        // The params object is turned into a field map for completeCompanyInfo. The call is
        // wrapped with LoadingState.LOADING, and only onData is overridden, so errors use
        // ApiObserver's default handling.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(AccountApiService.class).completeCompanyInfo(ReflectFieldMapper.toFieldMap(params)), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>() {
            @Override
            protected void onData(String s) {
                super.onData(s);
                // The screen closes only after the server answers with data, not when the tap is
                // made.
                finish();
            }
        });
    }

    /**
     * Checks the fields in order and returns at the first empty one. For example, a filled email
     * with an empty name returns false without looking at job or phone.
     */
    private boolean isInputValid() {
        if(TextUtils.isEmpty(etEmail.getText().toString()))
            return false;

        if (TextUtils.isEmpty(etName.getText().toString()))
            return false;

        if (TextUtils.isEmpty(etJob.getText().toString()))
            return false;

        if (TextUtils.isEmpty(etPhone.getText().toString()))
            return false;

        return true;
    }
}
