/*
 * Assigns the five views of a BookingAdapterCategory.VH row from the row view: the logo image,
 * title, subtitle, booking summary text and subscribe icon. Unbind clears them again.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class BookingAdapterCategory$VH_ViewBinding implements Unbinder {
    private BookingAdapterCategory.VH target;

    public BookingAdapterCategory$VH_ViewBinding(BookingAdapterCategory.VH target, View source) {
        this.target = target;

        // Each lookup fails at once if its id is absent or the view has the wrong type, so the row
        // layout must contain all five.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitlSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitlSub'", TextView.class);
        target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tvBooking'", TextView.class);
        target.ivBooking = Utils.findRequiredViewAsType(source, R.id.iv_booking, "field 'ivBooking'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookingAdapterCategory.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeated unbind throw instead of clearing the fields
        // twice.
        this.target = null;

        target.iv = null;
        target.tvTitle = null;
        target.tvTitlSub = null;
        target.tvBooking = null;
        target.ivBooking = null;
    }
}
