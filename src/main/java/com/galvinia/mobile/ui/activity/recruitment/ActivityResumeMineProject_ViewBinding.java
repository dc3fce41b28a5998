/*
 * Wires ActivityResumeMineProject's layout to its fields and click handlers. The constructor finds
 * each required view and casts it to the field's type. For the five clickable views it installs a
 * DebouncingOnClickListener that forwards to the matching onClick method. Those clickable views
 * are kept in fields so that unbind can detach their listeners after it nulls the activity's view
 * references.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

/**
 * Description: 项目
 */
public class ActivityResumeMineProject_ViewBinding implements Unbinder {

    private ActivityResumeMineProject target;

    /**
     * Held only so unbind can remove the listeners; ll_date_start, ll_date_end and ll_desc have no
     * field of their own in the activity.
     */
    private View saveView;
    private View deleteView;
    private View dateStartView;
    private View dateEndView;
    private View descView;

    public ActivityResumeMineProject_ViewBinding(ActivityResumeMineProject target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout mismatch fails at bind time rather than on first use.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
        target.tvDateEnd = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // tv_save is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClickSave'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveView = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after the previous one,
        // in addition to the isClickFast check inside each handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickDelete'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelete(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date_start, "method 'onClickDateStart'");
        dateStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDateStart(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date_end, "method 'onClickDateEnd'");
        dateEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDateEnd(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onClickDesc'");
        descView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDesc(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityResumeMineProject target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etName = null;
        target.etTitle = null;
        target.tvDateStart = null;
        target.tvDateEnd = null;
        target.tvDesc = null;
        target.tvSave = null;
        target.tvDelete = null;

        // Removing the listeners drops the anonymous classes that reference the activity, so these
        // views no longer keep it reachable.
        saveView.setOnClickListener(null);
        saveView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        dateStartView.setOnClickListener(null);
        dateStartView = null;
        dateEndView.setOnClickListener(null);
        dateEndView = null;
        descView.setOnClickListener(null);
        descView = null;
    }
}
