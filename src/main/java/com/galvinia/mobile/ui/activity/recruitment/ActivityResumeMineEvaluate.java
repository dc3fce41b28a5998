/*
 * Activity with an empty initData that returns 0 for both its title and its layout resource.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import com.galvinia.mobile.ui.activity.BaseActivity;

public class ActivityResumeMineEvaluate extends BaseActivity {

    @Override
    public void initData() {

    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }
}
