/*
 * Attaches the views of a brand contact card to a VHExhibitioinBrandConnect holder and wires the
 * website link's click to the holder's onClickBtn. The constructor looks up each required view by
 * id and throws if one is missing or has the wrong type. Unbind clears every field and removes the
 * click listener, and it may run only once.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VHExhibitioinBrandConnect_ViewBinding implements Unbinder {
  private VHExhibitioinBrandConnect target;

  /**
   * Kept apart from target.brandWebSite so unbind can still reach the view after it has cleared
   * the holder's fields.
   */
  private View brandWebSiteView;

  public VHExhibitioinBrandConnect_ViewBinding(final VHExhibitioinBrandConnect target,
      View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.conCompany = Utils.findRequiredViewAsType(source, R.id.connect_company, "field 'conCompany'", TextView.class);
    target.conCompanyStub = Utils.findRequiredViewAsType(source, R.id.connect_company_stub, "field 'conCompanyStub'", TextView.class);
    target.conAd = Utils.findRequiredViewAsType(source, R.id.connect_ad, "field 'conAd'", TextView.class);
    target.conMail = Utils.findRequiredViewAsType(source, R.id.connect_mail, "field 'conMail'", TextView.class);
    target.conTel = Utils.findRequiredViewAsType(source, R.id.connect_tel, "field 'conTel'", TextView.class);
    target.conUrl = Utils.findRequiredViewAsType(source, R.id.connect_url, "field 'conUrl'", TextView.class);
    target.conWeChat = Utils.findRequiredViewAsType(source, R.id.connect_wechat, "field 'conWeChat'", TextView.class);
    target.brandRl = Utils.findRequiredViewAsType(source, R.id.brand_rl, "field 'brandRl'", RelativeLayout.class);
    // Found as a plain View first, so the same reference serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.brand_website, "field 'brandWebSite' and method 'onClickBtn'");
    target.brandWebSite = Utils.castView(view, R.id.brand_website, "field 'brandWebSite'", TextView.class);
    brandWebSiteView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VHExhibitioinBrandConnect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.conCompany = null;
    target.conCompanyStub = null;
    target.conAd = null;
    target.conMail = null;
    target.conTel = null;
    target.conUrl = null;
    target.conWeChat = null;
    target.brandRl = null;
    target.brandWebSite = null;

    // Removing the listener also drops the view's reference to target held inside it.
    brandWebSiteView.setOnClickListener(null);
    brandWebSiteView = null;
  }
}
