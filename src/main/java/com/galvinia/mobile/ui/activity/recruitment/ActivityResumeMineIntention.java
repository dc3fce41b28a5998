/*
 * Edits a job-seeking intention. The start method packs an existing RecruitmentIntension into a
 * Bundle, and initData builds a fresh working copy from those extras and fills the form. Each
 * picker then writes its choice back into that shared intention object. Position, industry and
 * city come back from a selector screen through onActivityResult under request code 65. Salary
 * comes from an in-place two-column dialog, and work status from a list fetched once from the
 * server and cached. Saving checks the required fields in order, posts them to the recruitment
 * API, and on success returns RESULT_OK and closes.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.dialog.DialogMonth;
import com.galvinia.mobile.comm.widget.dialog.DialogSelector;
import com.galvinia.mobile.entity.recruitment.RecruitmentBaseInfo;
import com.galvinia.mobile.entity.recruitment.RecruitmentIntension;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.view.NumberPickerView;
import com.galvinia.mobile.ui.view.SwitchButton;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.common.CollectionUtils;
import app.common.IntentLauncher;

// 求职意向-添加/编辑
public class ActivityResumeMineIntention extends BaseActivity {
	@BindView(R.id.tv_position)
	TextView tvPosition;
	@BindView(R.id.tv_industry)
	TextView tvIndustry;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.tv_salary)
	TextView tvSalary;
	@BindView(R.id.tv_status)
	TextView tvStatus;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.sb)
	SwitchButton sb; // 薪资是否面议 1是 0否
	@BindView(R.id.tv_save)
	TextView tvSave;
	/**
	 * Working copy built in initData from the launch extras. The pickers overwrite its fields and
	 * onClickSave sends them, so it must exist before any click handler runs.
	 */
	RecruitmentIntension intention;
	/**
	 * Work status choices fetched on demand by onClickStatus. It is null until the first
	 * successful fetch, and later taps reuse it without another request.
	 */
	private List<RecruitmentBaseInfo> statusOptions;

	/**
	 * Callback for the salary dialog. It strips the K suffix from both picked labels and compares
	 * them as integers. Picking 10K and 4K gives 10 > 4, so a toast is shown and the label and
	 * intention stay unchanged. Picking 4K and 10K shows 4K-10K and stores 4 and 10 as minimum and
	 * maximum. Equal ends, such as 6K and 6K, are accepted.
	 */
	private void setSalaryRange(DialogMonth dlg) {
		String[] selectedMonths = dlg.getSelectedValues();
		String min = selectedMonths[0].replace("K", "");
		String max = selectedMonths[1].replace("K", "");
		if (Integer.parseInt(min) > Integer.parseInt(max)) {
			toast("月薪范围错误 请重新选择");
			return;
		}

		tvSalary.setText(String.format("%1$s-%2$s", selectedMonths[0], selectedMonths[1]));
		// The raw labels, still carrying K, are kept as view tags under the value and position
		// ids.
		tvSalary.setTag(R.id.value, selectedMonths[0]);
		tvSalary.setTag(R.id.position, selectedMonths[1]);
		this.intention.salaryMin = min;
		this.intention.salaryMax = max;
	}

	/**
	 * Shows the picked status name and looks up its code in statusOptions by that name. This
	 * relies on statusOptions being loaded, which onClickStatus ensures before it opens the
	 * dialog.
	 */
	private void onStatusSelected(DialogSelector dialogSelector) {
		tvStatus.setText(dialogSelector.getSelectedValue());
		intention.nowStatus = RecruitmentBaseInfo.GetSNByName(statusOptions, dialogSelector.getSelectedValue());
	}

	/**
	 * Copies each intention field into its own extra, including the display names and the
	 * negotiable flag. It then opens this screen for a result with request code 1.
	 */
	public static void start(Activity activity, RecruitmentIntension intension) {
		Bundle bundle = new Bundle();
		bundle.putString("id", intension.id);
		bundle.putString("industry", intension.industry);
		bundle.putString("industryNames", intension.industryNames);
		bundle.putString("city", intension.city);
		bundle.putString("cityNames", intension.cityNames);
		bundle.putString("nowStatus", intension.nowStatus);
		bundle.putString("nowStatusStr", intension.nowStatusStr);
		bundle.putString("position", intension.position);
		bundle.putString("positionNames", intension.positionNames);
		bundle.putString("positionTitle", intension.positionTitle);
		bundle.putString("salaryMax", intension.salaryMax);
		bundle.putString("salaryMin", intension.salaryMin);
		bundle.putString("salary", intension.salary);
		bundle.putBoolean("salaryNegotiable", intension.salaryNegotiable);
		IntentLauncher.startForResultWithBundle(activity, ActivityResumeMineIntention.class, bundle, 1);
	}

	@Override
	public void initData() {
		// Every string field comes from getIntentString, so a missing extra becomes an empty
		// string and no field starts as null.
		this.intention = new RecruitmentIntension();
		this.intention.position = getIntentString("position");
		this.intention.positionNames = getIntentString("positionNames");
		this.intention.industry = getIntentString("industry");
		this.intention.industryNames = getIntentString("industryNames");
		this.intention.positionTitle = getIntentString("positionTitle");
		this.intention.salary = getIntentString("salary");
		this.intention.salaryMin = getIntentString("salaryMin");
		this.intention.salaryMax = getIntentString("salaryMax");
		this.intention.nowStatus = getIntentString("nowStatus");
		this.intention.nowStatusStr = getIntentString("nowStatusStr");
		this.intention.city = getIntentString("city");
		this.intention.cityNames = getIntentString("cityNames");
		// A missing flag defaults to false, which leaves the negotiable switch off.
		this.intention.salaryNegotiable = getIntent().getBooleanExtra("salaryNegotiable", false);
		tvPosition.setText(this.intention.positionNames);
		tvIndustry.setText(this.intention.industryNames);
		etName.setText(this.intention.positionTitle);
		tvSalary.setText(this.intention.salary);
		tvStatus.setText(this.intention.nowStatusStr);
		tvAddress.setText(this.intention.cityNames);
		sb.setChecked(this.intention.salaryNegotiable);
	}

	@Override
	public int getTitleRes() {
		return R.string.resume_intention;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_resume_mine_intention;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns that are not RESULT_OK leave the form unchanged.
		if (resultCode != Activity.RESULT_OK) return;
		// All three selector launches share request code 65, so the type extra in the result
		// decides which field is updated.
		if (requestCode == 65) {
			int type = data.getIntExtra("type", -1);
			ArrayList<String> selectedSn = data.getStringArrayListExtra("selectedSN");
			ArrayList<String> selectedName = data.getStringArrayListExtra("selectedName");

			// Codes are joined with | and names with commas: codes [a, b] and names [A, B] give
			// the value a|b and the text A,B. Codes are joined only when names are also present.
			// An absent or empty list yields an empty string, which clears that field.
			StringBuffer names = null;
			StringBuffer values = null;
			if (CollectionUtils.isNotEmpty(selectedSn) && CollectionUtils.isNotEmpty(selectedName)) {
				for (int i = 0; i < selectedSn.size(); i++) {
					String sn = selectedSn.get(i);
					if (values == null) {
						values = new StringBuffer();
					} else {
						values.append("|");
					}
					values.append(sn);
				}
			}

			if (CollectionUtils.isNotEmpty(selectedName)) {
				for (int i = 0; i < selectedName.size(); i++) {
					String name = selectedName.get(i);
					if (names == null) {
						names = new StringBuffer();
					} else {
						names.append(",");
					}
					names.append(name);
				}
			}
			String selectedText = names == null ? "" : names.toString();
			String selectedValue = values == null ? "" : values.toString();
			// Any other type, including the -1 default when the extra is missing, changes nothing.
			if (type == 1) {// 职位类型
				tvPosition.setText(selectedText);
				tvPosition.setTag(R.id.value, selectedValue);
				this.intention.position = selectedValue;
			} else if (type == 2) {// 期望行业
				tvIndustry.setText(selectedText);
				tvIndustry.setTag(R.id.value, selectedValue);
				this.intention.industry = selectedValue;
			} else if (type == 3) {// 期望工作地
				tvAddress.setText(selectedText);
				tvAddress.setTag(R.id.value, selectedValue);
				this.intention.city = selectedValue;
			}
		}
	}

	@OnClick(R.id.ll_address)
	public void onClickAddress(View view) {
		// Returns early when UtilDateTime.isClickFast reports a quick repeat tap, so one tap opens
		// one selector.
		if (UtilDateTime.isClickFast()) return;

		// The type argument 3 corresponds to the type 3 branch in onActivityResult. The current
		// codes are passed through parseSelectedSns so they go to the selector.
		ActivityResumeMineSelector.start(this, "工作地点", 3, 3, ActivityResumeMineSelector.parseSelectedSns(this.intention.city), 65);
	}

	@OnClick(R.id.ll_industry)
	public void onClickIndustry(View view) {
		if (UtilDateTime.isClickFast()) return;
		ActivityResumeMineSelector.start(this, "行业类别", 2, 3, ActivityResumeMineSelector.parseSelectedSns(this.intention.industry), 65);
	}

	@OnClick(R.id.ll_position)
	public void onClickPosition(View view) {
		if (UtilDateTime.isClickFast()) return;
		ActivityResumeMineSelector.start(this, "职位类型", 1, 3, ActivityResumeMineSelector.parseSelectedSns(this.intention.position), 65);
	}

	@OnClick(R.id.ll_salary)
	public void onClickSalary(View view) {
		// Stored bounds are plain numbers, so the K suffix is added back to match the dialog
		// labels (8 becomes 8K). Empty bounds are passed as null.
		String selectedMinSalary = null;
		String selectedMaxSalary = null;
		if (CollectionUtils.isNotEmpty(this.intention.salaryMin)) {
			selectedMinSalary = String.format("%1$sK", this.intention.salaryMin);
		}
		if (CollectionUtils.isNotEmpty(this.intention.salaryMax)) {
			selectedMaxSalary = String.format("%1$sK", this.intention.salaryMax);
		}
		DialogMonth dlgSalary = new SalaryRangeDialog(this, "期望月薪", selectedMinSalary, selectedMaxSalary, dlg -> setSalaryRange(dlg));
		dlgSalary.show();
	}

	/**
	 * Reuses the two-column month dialog as a salary picker. The minimum goes in the month slot
	 * and the maximum in the year slot, both columns list K values, and the year and month
	 * captions are hidden.
	 */
	class SalaryRangeDialog extends DialogMonth {
		public SalaryRangeDialog(Context context, String title, String selectedMon, String selectedYear, OnMonthSelectedListener onSelected) {
			super(context, title, selectedMon, selectedYear, false, onSelected);
			findViewById(R.id.tv_lb_year).setVisibility(View.GONE);
			findViewById(R.id.tv_lb_month).setVisibility(View.GONE);
		}

		@Override
		public void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
		}

		@Override
		public String[] getMonthsOfYear() {
			return new String[] {
				"2K",
				"4K",
				"6K",
				"8K",
				"10K",
				"15K",
				"20K",
				"25K",
				"30K",
				"35K",
				"40K",
				"45K",

				"50K",
				"60K",

				"70K",
				"80K",
				"90K",
				"100K",
			};
		}

		@Override
		public String[] getYears() {
			return new String[] {
				"2K",
				"4K",
				"6K",
				"8K",
				"10K",
				"15K",
				"20K",
				"25K",
				"30K",
				"35K",
				"40K",
				"45K",
				"50K",
				"60K",
				"70K",
				"80K",
				"90K",
				"100K",

			};
		}
	}

	@OnClick(R.id.tv_save)
	public void onClickSave(View view) {
		String positionTitle = etName.getText().toString();
		String salaryNegotiable = sb.isChecked() ? "1" : "0";
		if (!CollectionUtils.isNotEmpty(this.intention.position)) {
			toast("请选择职位类别");
			return;
		}
		if (!CollectionUtils.isNotEmpty(this.intention.industry)) {
			toast("请选择行业类别");
			return;
		}
		if (!CollectionUtils.isNotEmpty(positionTitle)) {
			toast("请输入职位名称");
			return;
		}
		if (!CollectionUtils.isNotEmpty(intention.salaryMin)) {
			toast("请选期望月薪");
			return;
		}
		if(!CollectionUtils.isNotEmpty(intention.salaryMax)){
			toast("请选期望月薪");
			return;
		}

		if (!CollectionUtils.isNotEmpty(intention.nowStatus)) {
			toast("请选择工作状态");
			return;
		}
		if(!CollectionUtils.isNotEmpty(intention.city)){
			toast("请选择工作地点");
			return;
		}

		// The request is bound to swipeBackHelper with a loading state. Success sets RESULT_OK and
		// finishes; other outcomes are handled by ApiObserver.
		swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeMineSetIntention(
			this.intention.industry,
			this.intention.city,
			this.intention.nowStatus,
			this.intention.position,
			positionTitle,
			this.intention.salaryMax,
			this.intention.salaryMin,
			salaryNegotiable
		), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>() {
			@Override
			protected void onSuccess(Response<String> response) {
				super.onSuccess(response);
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@OnClick(R.id.ll_status)
	public void onClickStatus(View view) {
		// On first use this method runs twice. With no cached options it fetches the work status
		// list, stores it, and calls itself with a null view. That second call opens the selector
		// with the current status text passed in.
		if (CollectionUtils.isNotEmpty(statusOptions)) {
			String[] titles = RecruitmentBaseInfo.GetName(statusOptions);
			new DialogSelector(this, titles, "工作状态", tvStatus.getText().toString(), dialogSelector -> {
				onStatusSelected(dialogSelector);
			}).show();
		}
		else {
			// 先加载工作状态选项，加载完成后再弹出选择框
			swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeBaseInfo("workstatus"), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<RecruitmentBaseInfo>() {
				@Override
				protected void onSuccess(Response<RecruitmentBaseInfo> response) {
					super.onSuccess(response);
					// An empty list is not stored, so no dialog opens and the next tap fetches
					// again.
					if (CollectionUtils.isNotEmpty(response.list)) {
						statusOptions = response.list;
						onClickStatus(null);
					}
				}
			});
		}
	}

	/**
	 * Returns the named string extra, or an empty string when the extra is absent.
	 */
	public String getIntentString(String name) {
		String data = getIntent().getStringExtra(name);
		return data == null ? "" : data;
	}
}
