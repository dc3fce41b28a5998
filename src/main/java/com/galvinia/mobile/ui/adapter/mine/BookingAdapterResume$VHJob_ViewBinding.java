/*
 * Finds the seven widgets of a job row in a given item view by resource id and stores them in the
 * fields of a BookingAdapterResume.VHJob. Construction must come before the holder binds data, and
 * unbind clears the same fields again, once only.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class BookingAdapterResume$VHJob_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind so that a repeated call can be told apart and rejected.
     */
    private BookingAdapterResume.VHJob target;

    public BookingAdapterResume$VHJob_ViewBinding(BookingAdapterResume.VHJob target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another view class; the quoted text names
        // the field in the error.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookingAdapterResume.VHJob target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the holder is marked as released even while they are being
        // nulled.
        this.target = null;

        target.tvType = null;
        target.tvName = null;
        target.tvSalary = null;
        target.tvDate = null;
        target.tvInfo = null;
        target.tvAddress = null;
        target.iv = null;
    }
}
