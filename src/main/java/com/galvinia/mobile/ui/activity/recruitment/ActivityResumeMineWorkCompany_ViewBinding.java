/*
 * Connects the views of ActivityResumeMineWorkCompany's layout to the activity's fields and click
 * handlers. The constructor looks up each view in the source layout and assigns the typed fields
 * on the target. It also attaches debounced click listeners that forward to the target's handlers.
 * unbind reverses this by nulling the fields and detaching every listener, and it may run only
 * once.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityResumeMineWorkCompany_ViewBinding implements Unbinder {
    /**
     * Held until unbind and nulled there, which is how a second unbind call is detected.
     */
    private ActivityResumeMineWorkCompany target;

    /**
     * Views that carry a click listener are kept here so unbind can detach the listeners; the
     * date, size, type and desc rows are never stored on the target, so these fields are the only
     * references to them.
     */
    private View viewSave;
    private View viewDelete;
    private View viewDateStart;
    private View viewDateEnd;
    private View viewSize;
    private View viewType;
    private View viewDesc;

    public ActivityResumeMineWorkCompany_ViewBinding(final ActivityResumeMineWorkCompany target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is absent from the
        // layout or the view is of another class, so a layout change that drops or retypes a view
        // fails at bind time.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
        target.tvDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // The save view is both a field and a click target, so it is looked up once as a plain
        // View, then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClickSave'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewSave = view;
        // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a
        // fast double tap reaches onClickSave once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickDelete'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelete(p0);
            }
        });
        // The row containers are only click targets, so each is found as a plain View and never
        // assigned to the target.
        view = Utils.findRequiredView(source, R.id.ll_date_start, "method 'onClickDateStart'");
        viewDateStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDateStart(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date_end, "method 'onClickDateEnd'");
        viewDateEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDateEnd(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_size, "method 'onClickSize'");
        viewSize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSize(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClickType'");
        viewType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickType(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onClickAddress'");
        viewDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddress(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local and nulling the field first makes a second call throw
        // instead of clearing the fields twice.
        ActivityResumeMineWorkCompany target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etTitle = null;
        target.tvDateStart = null;
        target.tvDateEnd = null;
        target.tvSize = null;
        target.tvType = null;
        target.tvDesc = null;
        target.tvSave = null;
        target.tvDelete = null;

        // Each anonymous listener captures target, so removing it from its view stops the view
        // from keeping the activity reachable after unbind.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewDateStart.setOnClickListener(null);
        viewDateStart = null;
        viewDateEnd.setOnClickListener(null);
        viewDateEnd = null;
        viewSize.setOnClickListener(null);
        viewSize = null;
        viewType.setOnClickListener(null);
        viewType = null;
        viewDesc.setOnClickListener(null);
        viewDesc = null;
    }
}
