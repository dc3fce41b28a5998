/*
 * Static screen whose content comes entirely from its layout; it supplies only the title and
 * layout resources and loads no data.
 */
package com.galvinia.mobile.ui.activity.mine;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;

public class ActivityContributeLike extends BaseActivity {
    @Override
    public void initData() {
    }

    @Override
    public int getTitleRes() {
        return R.string.we_like;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_contribute_like;
    }

}
