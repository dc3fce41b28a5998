/*
 * Binds the three filter labels of HeaderEmploymentRecord and routes their taps to onClickAll,
 * onClickPerson and onClickCompany. Each label is looked up once and stored both in the target's
 * field and in a private field here. That second copy lets unbind still detach each listener after
 * it has nulled the target's fields.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class HeaderEmploymentRecord_ViewBinding implements Unbinder {
  private HeaderEmploymentRecord target;

  private View viewAll;

  private View viewPerson;

  private View viewCompany;

  public HeaderEmploymentRecord_ViewBinding(final HeaderEmploymentRecord target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, so a missing id reports everything
    // that depends on it. castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClickAll'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    viewAll = view;
    // A debouncing listener suppresses near-simultaneous repeat taps, so one tap leads to one
    // broadcast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onClickPerson'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    viewPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPerson(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onClickCompany'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompany(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeaderEmploymentRecord target = this.target;
    // unbind may run only once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvPerson = null;
    target.tvCompany = null;

    // Listeners are removed through the stored views, because the target's fields are already null
    // at this point.
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewPerson.setOnClickListener(null);
    viewPerson = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
  }
}
