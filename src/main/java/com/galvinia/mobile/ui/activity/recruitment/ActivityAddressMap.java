/*
 * Declares a screen on the shared base activity that returns 0 for both its title and layout
 * resources and loads nothing in initData.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import com.galvinia.mobile.ui.activity.BaseActivity;

public class ActivityAddressMap extends BaseActivity {

  @Override
  public int getTitleRes() {
    return 0;
  }

  @Override
  public int getLayoutRes() {
    return 0;
  }

  @Override
  public void initData() {

  }
}
