/*
 * Finds each widget of the booking settings header in a given item view by its resource id and
 * stores it in the matching field of a BookingAdapterResume.VHHeader. The constructor must run
 * before the holder touches any of these fields. unbind later clears the same fields and may be
 * called only once.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.SwitchButton;

public class BookingAdapterResume$VHHeader_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private BookingAdapterResume.VHHeader target;

    public BookingAdapterResume$VHHeader_ViewBinding(BookingAdapterResume.VHHeader target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.sb = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'sb'", SwitchButton.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.tvDay5 = Utils.findRequiredViewAsType(source, R.id.tv_day_5, "field 'tvDay5'", TextView.class);
        target.tvDay10 = Utils.findRequiredViewAsType(source, R.id.tv_day_10, "field 'tvDay10'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
        target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
        target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    }

    @Override
    public void unbind() {
        BookingAdapterResume.VHHeader target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the item's views.
        target.sb = null;
        target.etTitle = null;
        target.etEmail = null;
        target.tvDay5 = null;
        target.tvDay10 = null;
        target.tvType = null;
        target.tvIndustry = null;
        target.tvLocation = null;
        target.tvDate = null;
        target.tvSize = null;
        target.tvSalary = null;
        target.tvWork = null;
        target.tvEducation = null;
    }
}
