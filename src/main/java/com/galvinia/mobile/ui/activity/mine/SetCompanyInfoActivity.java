/*
 * Edits a free-text company description. The text arrives in the companyInfo extra and a counter
 * shows its length against 200. On confirm, the edited text goes back to the caller under the same
 * key with RESULT_OK; MineAccountSettingActivity reads that key for request code 8.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;

import app.common.CollectionUtils;

public class SetCompanyInfoActivity extends BaseActivity {


    @BindView(R.id.et_company_info)
    EditText etCompanyInfo;
    @BindView(R.id.tv_word_num)
    TextView tvWordNum;

    @Override
    public void initData() {
        String tempCompanyInfo = extras.getString("companyInfo");
        etCompanyInfo.setText(tempCompanyInfo);
        // Moves the cursor to the end of the prefilled text; with no text there is nothing to
        // select.
        if (CollectionUtils.isNotEmpty(tempCompanyInfo)) {
            etCompanyInfo.setSelection(tempCompanyInfo.length());
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.update_company_info;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_update_company_info;
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        Intent intent = new Intent();
        // Sends the text even if it is unchanged or empty; the caller decides what to do with it.
        intent.putExtra("companyInfo", etCompanyInfo.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        etCompanyInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the full current text, so 12 characters show "12/200"; the 200 is only
                // displayed here, not enforced.
                tvWordNum.setText(String.format("%d/200", etCompanyInfo.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
