package com.galvinia.mobile.ui.activity.news;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;

/**
 * Shows activity_questionnaire with title resource 0. initData loads nothing.
 */
public class ActivityQuestionnaire extends BaseActivity {

    @Override
    public void initData() {

    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_questionnaire;
    }
}
