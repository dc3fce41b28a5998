/*
 * Gives BaseActivity only a layout and a title setting. Everything the screen shows comes from
 * activity_questionnaire and the base class.
 */
package com.galvinia.mobile.ui.activity.news;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;

/**
 * Shows activity_questionnaire with no title resource (-1). initData loads nothing.
 */
public class ActivityQuestionnaire extends BaseActivity {

    @Override
    public void initData() {

    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_questionnaire;
    }
}
