/*
 * Connects the intention screen to its layout. The constructor looks up each required view by id
 * under the given root and assigns it to the screen's fields. It also sets a
 * DebouncingOnClickListener on six clickable views, each forwarding to the matching click method.
 * The clickable views are kept so that unbind can later detach their listeners and null every
 * reference.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.SwitchButton;

public class ActivityResumeMineIntention_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null target marks the bindings as already released.
	 */
	private ActivityResumeMineIntention target;

	/**
	 * These clickable views are held only so unbind can remove their listeners.
	 */
	private View salaryView;

	private View positionView;

	private View industryView;

	private View addressView;

	private View saveView;

	private View statusView;

	public ActivityResumeMineIntention_ViewBinding(final ActivityResumeMineIntention target, View source) {
		this.target = target;

		// Each lookup is required: a missing id or a wrong view type makes binding fail, and the
		// quoted text names the field in the error.
		View view;
		target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
		target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
		target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
		target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
		target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
		target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
		target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SwitchButton.class);
		// The save view is both the tvSave field and the click target for onClickSave.
		view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClickSave'");
		target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
		saveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickSave(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_position, "method 'onClickPosition'");
		positionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickPosition(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_industry, "method 'onClickIndustry'");
		industryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickIndustry(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_salary, "method 'onClickSalary'");
		salaryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickSalary(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_status, "method 'onClickStatus'");
		statusView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickStatus(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClickAddress'");
		addressView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickAddress(v);
			}
		});
	}

	@Override
	public void unbind() {
		ActivityResumeMineIntention target = this.target;
		// A second call throws, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clears the screen's view fields so it holds no views after unbinding.
		target.tvPosition = null;
		target.tvIndustry = null;
		target.etName = null;
		target.tvSalary = null;
		target.tvStatus = null;
		target.tvAddress = null;
		target.sb = null;
		target.tvSave = null;

		// Removing the listeners stops clicks from reaching the released screen.
		saveView.setOnClickListener(null);
		saveView = null;
		positionView.setOnClickListener(null);
		positionView = null;
		industryView.setOnClickListener(null);
		industryView = null;
		salaryView.setOnClickListener(null);
		salaryView = null;
		statusView.setOnClickListener(null);
		statusView = null;
		addressView.setOnClickListener(null);
		addressView = null;
	}
}
