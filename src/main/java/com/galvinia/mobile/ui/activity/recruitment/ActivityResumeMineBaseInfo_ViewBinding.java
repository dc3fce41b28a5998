/*
 * Binds an ActivityResumeMineBaseInfo to its layout. Fourteen display and input views (an image,
 * text views, and edit texts for name, QQ and height) are stored in activity fields. Eleven rows
 * plus tv_save get debounced listeners, each forwarding the tapped view to its own handler, and
 * ll_phone is also stored as llPhone. unbind, callable once, nulls the fifteen fields and detaches
 * the twelve listeners.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

/**
 * Binds the views and click handlers of ActivityResumeMineBaseInfo. Its @OnClick ids are the raw
 * numbers of the app's first build: R.id.ll_header ll_header, R.id.ll_phone ll_phone, R.id.ll_email
 * ll_email, R.id.ll_birthplace ll_birthplace, R.id.ll_birthday ll_birthday, R.id.ll_sex ll_sex, R.id.ll_place
 * ll_place, R.id.ll_desc ll_desc, R.id.ll_date_work ll_date_work, R.id.ll_education ll_education, R.id.ll_marriage
 * ll_marriage and R.id.tv_save tv_save (ids are numbered in name order).
 */
public class ActivityResumeMineBaseInfo_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so null means the bindings are already cleared.
     */
    private ActivityResumeMineBaseInfo target;
    /**
     * There is one field per clickable view, named after its row, so unbind can detach listeners
     * even on rows the activity has no field for.
     */
    private View viewHeader;
    private View viewPhone;
    private View viewEmail;
    private View viewBirthplace;
    private View viewBirthday;
    private View viewSex;
    private View viewPlace;
    private View viewDesc;
    private View viewDateWork;
    private View viewEducation;
    private View viewMarriage;
    private View viewSave;

    public ActivityResumeMineBaseInfo_ViewBinding(final ActivityResumeMineBaseInfo target, View source) {
        this.target = target;

        // This one local is reused for each clickable lookup, and each result is copied to its own
        // field before the next lookup overwrites it.
        View view;
        // The fourteen lookups run in order, and the first missing id or wrong type throws and
        // leaves the remaining activity fields unset.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.tvBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthDay'", TextView.class);
        // et_name, et_qq and et_height must be EditText in the layout, so a type mismatch fails at
        // bind time rather than on first use.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
        target.etQQ = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQQ'", EditText.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvDateWork = Utils.findRequiredViewAsType(source, R.id.tv_date_work, "field 'tvDateWork'", TextView.class);
        target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
        target.tvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'tvMarriage'", TextView.class);
        target.tvBirthPlace = Utils.findRequiredViewAsType(source, R.id.tv_birthplace, "field 'tvBirthPlace'", TextView.class);
        target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
        // The ll_header row is the clickable view, while iv_header is bound only as a field and
        // gets no listener here.
        view = Utils.findRequiredView(source, R.id.ll_header, "method 'onClickHeader'");
        viewHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHeader(p0);
            }
        });
        // ll_phone is the only row also stored in the activity, cast as a LinearLayout from this
        // same lookup.
        view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onClickPhone'");
        target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhone(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_email, "method 'onClickEmail'");
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEmail(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthplace, "method 'onClickBirthplace'");
        viewBirthplace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBirthplace(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClickBirthday'");
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBirthday(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClickSex'");
        viewSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSex(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_place, "method 'onClickPlace'");
        viewPlace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlace(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onClickDesc'");
        viewDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDesc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date_work, "method 'onClickDateWork'");
        viewDateWork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDateWork(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_education, "method 'onClickEducation'");
        viewEducation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEducation(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_marriage, "method 'onClickMarriage'");
        viewMarriage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMarriage(p0);
            }
        });
        // Save is bound on the text view tv_save rather than on a row, and like the rest it passes
        // the tapped view to its handler.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityResumeMineBaseInfo target = this.target;
        // this.target is already null on a second call, so that call throws before touching any
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.tvPhone = null;
        target.tvSex = null;
        target.tvEmail = null;
        target.tvBirthDay = null;
        target.etName = null;
        target.tvPlace = null;
        target.etQQ = null;
        target.tvDesc = null;
        target.tvDateWork = null;
        target.tvEducation = null;
        target.tvMarriage = null;
        target.tvBirthPlace = null;
        target.etHeight = null;
        target.llPhone = null;

        // Each listener captures the final target, so detaching all twelve leaves no view holding
        // the activity after unbind.
        viewHeader.setOnClickListener(null);
        viewHeader = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewBirthplace.setOnClickListener(null);
        viewBirthplace = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewSex.setOnClickListener(null);
        viewSex = null;
        viewPlace.setOnClickListener(null);
        viewPlace = null;
        viewDesc.setOnClickListener(null);
        viewDesc = null;
        viewDateWork.setOnClickListener(null);
        viewDateWork = null;
        viewEducation.setOnClickListener(null);
        viewEducation = null;
        viewMarriage.setOnClickListener(null);
        viewMarriage = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
