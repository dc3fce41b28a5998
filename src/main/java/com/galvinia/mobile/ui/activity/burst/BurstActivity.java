/*
 * Hosts one BurstFragment with no toolbar and passes this activity's extras on as the fragment's
 * arguments.
 */
package com.galvinia.mobile.ui.activity.burst;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.activity.BaseActivity;

@Deprecated
public class BurstActivity extends BaseActivity {

    @Override
    public void initData() {

    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_burst;
    }

    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void afterViewCreated() {
        super.afterViewCreated();
        Fragment fragment = new BurstFragment();
        fragment.setArguments(extras);
        // replace() leaves only this fragment in fl_burst_content. The fragment can read
        // "fileType" from these arguments when no ResponseCallback host supplies the path type.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_burst_content, fragment).commit();
    }
}
