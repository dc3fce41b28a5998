/*
 * Creates or edits one work-experience entry of a resume. start packs an existing RecruitmentWork
 * into intent extras, and initData rebuilds it; a non-empty id means edit mode, otherwise the
 * delete button is hidden. The work object is the shared state. The date dialogs, the industry
 * selector (request 65), the description input (66) and the company-size dialog each write both
 * the visible text and the matching work field, while company name and job title are read from
 * their edit texts only at save. Save and delete both return RESULT_OK and finish on success.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.app.Activity;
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
import com.galvinia.mobile.entity.recruitment.RecruitmentWork;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.http.LoadingHelper;
import app.http.ApiObserver;
import app.http.RetrofitClient;

import app.common.IntentLauncher;
import app.common.CollectionUtils;

import app.dialog.ConfirmDialog;

/**
 * 录入工作经历
 */
public class ActivityResumeMineWorkCompany extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Holds the coded values the server needs (industry SNs joined with "|", size SN, "year-month"
     * dates); the text views show only display names.
     */
    private RecruitmentWork work;
    /**
     * Company-size options, fetched on the first size click and then reused for the activity's
     * lifetime.
     */
    private List<RecruitmentBaseInfo> companySizes;

    @Override
    public void initData() {
        work = new RecruitmentWork();
        // getIntentString turns a missing id into "", so hasText(work.id) alone decides between
        // edit and create mode.
        work.id = getIntentString("id");
        if (CollectionUtils.hasText(work.id)) {
            work.companyName = getIntentString("companyName");
            work.jobTitle = getIntentString("jobTitle");
            work.startDate = getIntentString("startDate");
            work.endDate = getIntentString("endDate");
            work.companySize = getIntentString("companySize");
            work.companySizeName = getIntentString("companySizeName");
            work.companyIndustry = getIntentString("companyIndustry");
            work.companyIndustryNames = getIntentString("companyIndustryNames");
            work.jobDescribe = getIntentString("jobDescribe");

            etName.setText(work.companyName);
            etTitle.setText(work.jobTitle);
            tvDateStart.setText(work.startDate);
            tvDateEnd.setText(work.endDate);
            tvSize.setText(work.companySizeName);
            tvType.setText(work.companyIndustryNames);
            tvDesc.setText(work.jobDescribe);
        } else {
            // Create mode: nothing exists on the server yet, so there is nothing to delete.
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.title_work_company;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_work_company;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves the form and the work object unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Industry selector result (code 65 from onClickType). Names are joined with "," for
            // display. SNs are joined with "|" and stored, e.g. ["a","b"] becomes "a|b". An empty
            // SN list clears companyIndustry along with the text.
            case 65:
                ArrayList<String> selectedSn = data
                        .getStringArrayListExtra("selectedSN");
                ArrayList<String> selectedName = data
                        .getStringArrayListExtra("selectedName");
                StringBuffer namesStr = null;
                for (String n : selectedName) {
                    if (namesStr == null) {
                        namesStr = new StringBuffer();
                    } else {
                        namesStr.append(",");
                    }
                    namesStr.append(n);
                }
                tvType.setText(namesStr == null ? "" : namesStr.toString());

                if (CollectionUtils.hasItems(selectedSn)) {
                    StringBuffer selectedStr = null;
                    for (String sn : selectedSn) {
                        if (selectedStr == null) {
                            selectedStr = new StringBuffer();
                        } else {
                            selectedStr.append("|");
                        }
                        selectedStr.append(sn);
                    }
                    work.companyIndustry = selectedStr.toString();
                } else {
                    work.companyIndustry = "";
                }
                break;
            // Description result from the input screen opened with request code 66; it updates
            // both the text and work.jobDescribe.
            case 66:
                tvDesc.setText(data.getStringExtra("value"));
                work.jobDescribe = data.getStringExtra("value");
                break;
        }
    }

    @OnClick(R.id.ll_desc)
    public void onClickAddress(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ActivityResumeMineBaseInfoInput.start(this, tvDesc.getText().toString(), "工作描述",
                "请输入对工作的描述", 1000, 66);
    }

    @OnClick(R.id.ll_date_end)
    public void onClickDateEnd(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // The picked month is written back in onEndMonthPicked.
        new DialogMonth(this, "任职时间 (终)", "2019", "1", true, ActivityResumeMineWorkCompany.this::onEndMonthPicked).show();
    }

    /**
     * Joins the picked year and month with "-". For example, values {"2020","03"} give "2020-03",
     * and the same string is shown and stored in work.endDate.
     */
    private void onEndMonthPicked(DialogMonth dialog) {
        String[] months = dialog.getSelectedValues();
        tvDateEnd.setText(String.format("%1$s-%2$s", months[0], months[1]));
        work.endDate = String.format("%1$s-%2$s", months[0], months[1]);
    }

    @OnClick(R.id.ll_date_start)
    public void onClickDateStart(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Same flow as the end date, but the result goes to onStartMonthPicked and work.startDate.
        new DialogMonth(this, "任职时间 (始)", "2010", "01", true, ActivityResumeMineWorkCompany.this::onStartMonthPicked).show();
    }

    /**
     * Formats the start date exactly like onEndMonthPicked, so both dates share the "year-month"
     * shape sent on save.
     */
    private void onStartMonthPicked(DialogMonth dialog) {
        String[] months = dialog.getSelectedValues();
        tvDateStart.setText(String.format("%1$s-%2$s", months[0], months[1]));
        work.startDate = String.format("%1$s-%2$s", months[0], months[1]);
    }

    @OnClick({R.id.tv_delete})
    public void onClickDelete(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Delete needs a server id. A confirm dialog runs before the request, and only success
        // returns RESULT_OK and closes the screen.
        if (!CollectionUtils.hasText(work.id)) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void onConfirm() {
                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                        .resumeDelWork(work.id), LoadingHelper.LoadingState.LOADING)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void onSuccess(Response<String> response) {
                                super.onSuccess(response);
                                toast("删除成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        });
        dialog.setMessage("确定删除该工作经历吗?");
        dialog.show();
    }

    @OnClick({R.id.tv_save})
    public void onClickSave(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        String companyName = etName.getText().toString();
        String jobTitle = etTitle.getText().toString();
        // Checks run in a fixed order: job title, industry, start date, end date, company name,
        // company size. Only the first missing field is reported.
        if (!CollectionUtils.hasText(jobTitle)) {
            toast("请输入职位名称");
            return;
        } else if (!CollectionUtils.hasText(work.companyIndustry)) {
            toast("请选择行业类别");
            return;
        } else if (!CollectionUtils.hasText(work.startDate)) {
            toast("请选择任职时间 (始)");
            return;
        } else if (!CollectionUtils.hasText(work.endDate)) {
            toast("请选择任职时间 (终)");
            return;
        } else if (!CollectionUtils.hasText(companyName)) {
            toast("请输入公司名称");
            return;
        } else if (!CollectionUtils.hasText(work.companySize)) {
            toast("请选择公司规模");
            return;
        }

        // In create mode the empty id is sent as null rather than "".
        String workId = CollectionUtils.hasText(work.id) ?
                work.id : null;
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                .resumeSaveWork(workId, work.startDate, work.endDate, companyName, work.companyIndustry,
                        jobTitle, work.jobDescribe, work.companySize), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        toast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @OnClick(R.id.ll_type)
    public void onClickType(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // The current "|"-joined SNs are parsed back into a preselection. Request code 65 routes
        // the result to the industry branch of onActivityResult.
        ActivityResumeMineSelector.start(this, "行业类别", 2,
                3, ActivityResumeMineSelector.parseSelectedSns(work.companyIndustry), 65);
    }

    @OnClick(R.id.ll_size)
    public void onClickSize(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // With cached sizes, opens the selector preselected by the current size text. Otherwise it
        // fetches the "companyscale" list, caches it, resets the click debounce and calls itself
        // again so the dialog opens right after the fetch. An empty response opens nothing, and
        // the next click retries.
        if (CollectionUtils.hasItems(companySizes)) {
            String[] nameArray = RecruitmentBaseInfo.GetName(companySizes);
            String selectName = tvSize.getText().toString().trim();
            new DialogSelector(this, nameArray, "公司规模", selectName, ActivityResumeMineWorkCompany.this::onCompanySizePicked).show();
        } else {
            swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                    .resumeBaseInfo("companyscale"), LoadingHelper.LoadingState.LOADING)
                    .subscribe(new ApiObserver<RecruitmentBaseInfo>() {
                        @Override
                        protected void onSuccess(Response<RecruitmentBaseInfo> response) {
                            super.onSuccess(response);
                            if (CollectionUtils.hasItems(response.list)) {
                                companySizes = response.list;
                                UtilDateTime.resetClickFast();
                                onClickSize(null);
                            }
                        }
                    });
        }
    }

    /**
     * Shows the picked name and looks up its SN in companySizes. This dialog only opens once
     * companySizes is filled, so the lookup list is present.
     */
    private void onCompanySizePicked(DialogSelector dialog) {
        tvSize.setText(dialog.getSelectedValue());
        work.companySize = RecruitmentBaseInfo.GetSNByName(companySizes, dialog.getSelectedValue());
    }

    /**
     * A null work gives an empty bundle and so create mode. Either way the screen opens for a
     * result with request code 1.
     */
    public static void start(Activity context, RecruitmentWork work) {
        Bundle bundle = new Bundle();
        if (work != null) {
            bundle.putString("id", work.id);
            bundle.putString("startDate", work.startDate);
            bundle.putString("endDate", work.endDate);
            bundle.putString("companyName", work.companyName);
            bundle.putString("companySize", work.companySize);
            bundle.putString("companySizeName", work.companySizeName);
            bundle.putString("companyIndustry", work.companyIndustry);
            bundle.putString("companyIndustryNames", work.companyIndustryNames);
            bundle.putString("jobTitleId", work.jobTitleId);
            bundle.putString("jobTitle", work.jobTitle);
            bundle.putString("jobDescribe", work.jobDescribe);
        }
        IntentLauncher.startForResultWithBundle(context, ActivityResumeMineWorkCompany.class, bundle, 1);
    }

    /**
     * Missing and empty extras both come back as "", so callers never see null.
     */
    public String getIntentString(String key) {
        String value = getIntent().getStringExtra(key);
        if (!CollectionUtils.hasText(value)) {
            return "";
        }
        return value;
    }

}
