/*
 * Binds the category header, icon, name and date views of a horizontal booking row after the
 * parent constructor has bound the inherited horizontal-news fields. unbind releases this class's
 * four fields before the parent releases its own, and it throws if the binding was already
 * cleared.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.adapter.news.NewsHorizontalVH_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookingAdapterNews$VHBookingHorizontal_ViewBinding extends NewsHorizontalVH_ViewBinding {
  /**
   * Becomes null once unbind has run; a later unbind then throws.
   */
  private BookingAdapterNews.VHBookingHorizontal target;

  public BookingAdapterNews$VHBookingHorizontal_ViewBinding(
      BookingAdapterNews.VHBookingHorizontal target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view
    // type does not match.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingAdapterNews.VHBookingHorizontal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHeader = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvDate = null;

    super.unbind();
  }
}
