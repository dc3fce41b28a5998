/*
 * Looks up the category header, icon, name and date views of a vertical booking row once the
 * parent binding has bound the vertical-news fields. unbind clears these fields first and the
 * parent's last, and it throws if it is called a second time.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.adapter.news.NewsVerticalVH_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookingAdapterNews$VHBookingVertical_ViewBinding extends NewsVerticalVH_ViewBinding {
  /**
   * A null value after unbind marks the binding as released.
   */
  private BookingAdapterNews.VHBookingVertical target;

  public BookingAdapterNews$VHBookingVertical_ViewBinding(BookingAdapterNews.VHBookingVertical target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the quoted field, when the id is absent or the found view has a different
    // type.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingAdapterNews.VHBookingVertical target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHeader = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvDate = null;

    super.unbind();
  }
}
