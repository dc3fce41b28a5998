/*
 * Single-field text editor opened for result. initData reads the value, title, hint and maxLength
 * extras, caps input with a LengthFilter and shows how many characters remain. Each edit
 * recomputes that count in afterTextChanged, and the done button returns the text under the value
 * extra with RESULT_OK.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;

import app.common.IntentLauncher;
import app.common.CollectionUtils;

public class ActivityResumeMineBaseInfoInput extends BaseActivity implements TextWatcher {
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_count) TextView tvHint;

    /**
     * Character limit from the maxLength extra, 1000 when the extra is absent. Both the filter and
     * the counter read it.
     */
    private int maxLength;

    /**
     * The caller supplies requestCode, so this one screen can serve several fields; the resume
     * editor uses 66.
     */
    public static void start(Activity activity, String value, String title, String hint, int maxLength, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putInt("maxLength", maxLength);
        IntentLauncher.startForResultWithBundle(activity, ActivityResumeMineBaseInfoInput.class, bundle, requestCode);
    }

    @Override
    public void initData() {
        maxLength = getIntent().getIntExtra("maxLength", 1000);
        tvHint.setText(String.format("还可以输入%1$d字", maxLength));
        tvTitle.setText(getIntent().getStringExtra("title"));
        etContent.setHint(getIntent().getStringExtra("hint"));
        String value = getIntent().getStringExtra("value");
        if (CollectionUtils.notEmpty(value))
            etContent.setText(value);

        etContent.addTextChangedListener(this);
        // Stops typed or pasted text at maxLength characters.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {}});
    }

    @Override
    public int getTitleRes() {
        return R.string.feed_back;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_baseinfo_input;
    }

    @OnClick(R.id.btn_done)
    public void onClickPositive(View view) {
        Intent intent = new Intent();
        // The text is returned untrimmed, even when empty.
        intent.putExtra("value", etContent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Empty TextWatcher callbacks; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Remaining count; for example, maxLength 1000 with 12 characters entered gives 988.
        int len = maxLength - etContent.getText().length();
        tvHint.setText(String.format("还可以输入%1$d字", len));
    }
}
