/*
 * Binds the single switch view of HeaderResumeMinePrivate into its switchButton field and nulls it
 * again on unbind. A second unbind throws IllegalStateException.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.SwitchButton;

public class HeaderResumeMinePrivate_ViewBinding implements Unbinder {
  private HeaderResumeMinePrivate target;

  public HeaderResumeMinePrivate_ViewBinding(HeaderResumeMinePrivate target, View source) {
    this.target = target;

    // Throws if iv_switch is missing from source or is not a SwitchButton.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'switchButton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    HeaderResumeMinePrivate target = this.target;
    // Because target is nulled just below, this check is what rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButton = null;
  }
}
