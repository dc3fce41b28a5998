/*
 * Hosts a FragmentMine in a container and passes pause, restart and resume on to the ShareManager
 * obtained for this activity.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.os.Bundle;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.utils.ShareManager;
import com.galvinia.mobile.ui.activity.BaseActivity;

import fragment.FragmentMine;

public class ActivityMine extends BaseActivity {

	@Override
	public void initData() {
	}

	@Override
	public int getTitleRes() {
		return R.string.mine;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_mine;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A fresh start is the only case that adds the fragment. After recreation the fragment
		// manager restores the one already added, and adding it again would stack a second copy.
		if (bundle == null) {
			FragmentMine fr = new FragmentMine();
			getSupportFragmentManager().beginTransaction()//
					.add(R.id.activity_mine_container, fr)//
					.commit();
		}
	}

	@Override
    protected void onPause() {
        super.onPause();
		ShareManager.getInstance(this).onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
		ShareManager.getInstance(this).onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
		ShareManager.getInstance(this).onResume();
    }
}
