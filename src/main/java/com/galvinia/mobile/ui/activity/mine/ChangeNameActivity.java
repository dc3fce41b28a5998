/*
 * Lets the user edit one name and hands it back to the caller. The incoming extras choose the
 * title and prefill the text, and the confirm button returns the text under the same "CHANGE_NAME"
 * key with RESULT_OK. CompleteUserInfoActivity reads that key for its request codes 7 and 12.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;

import app.common.CollectionUtils;

public class ChangeNameActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;

    private int getTitleResId() {
        // Type 0 gives the personal-name title and 1 gives the company-name title; any other value
        // yields -1, which getTitleRes passes on unchanged.
        int type = extras.getInt("type");
        switch (type) {
            case 0:
                return R.string.update_name;
            case 1:
                return R.string.update_company_name;
            default:
                return -1;
        }
    }

    @Override
    public int getTitleRes() {
        return getTitleResId();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_change_name;
    }

    @Override
    public void initData() {
        String name = extras.getString("CHANGE_NAME");
        etName.setText(name);
        // Puts the cursor after the prefilled text, e.g. at index 5 for a five-character name.
        if (CollectionUtils.isNotEmpty(name)) etName.setSelection(name.length());
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        Intent data = new Intent();
        data.putExtra("CHANGE_NAME", etName.getText().toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
