/*
 * Edits one project-experience entry of a resume. start() packs an existing RecruitmentProject's
 * fields into the launch bundle, and initData() copies them back into the form when an id is
 * present. The click handlers fill the dates from month dialogs and the description from a
 * separate input screen. Save checks the name, the duty and both dates, then sends every field
 * with projectId to resumeSaveProject. Delete works only for an entry that has an id and calls
 * resumeDelProject after confirmation. Either success sets RESULT_OK and finishes, so the
 * launching screen can react.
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
import com.galvinia.mobile.entity.recruitment.RecruitmentProject;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.UtilDateTime;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.dialog.ConfirmDialog;

/**
 * Description: 项目
 */
public class ActivityResumeMineProject extends BaseActivity {

    /**
     * Request code for opening the description input screen; onActivityResult matches it to write
     * the returned "value" extra into tvDesc.
     */
    private static final int REQUEST_DESCRIBE = 65;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Empty string, not null, for a new entry, because getExtra maps a missing extra to "". This
     * blank id blocks delete and is passed unchanged to resumeSaveProject.
     */
    private String projectId;

    /**
     * 跳转到[添加/修改/删除]项目经历
     */
    public static void start(Activity activity, RecruitmentProject project) {
        Bundle bundle = new Bundle();
        // With a null project the bundle stays empty, so the screen opens as a blank form for
        // adding an entry.
        if (project != null) {
            bundle.putString("id", project.id);//项目id
            bundle.putString("projectName", project.projectName);//项目名称
            bundle.putString("projectDuty", project.projectDuty);//项目职责
            bundle.putString("startDate", project.startDate);//开始时间
            bundle.putString("endDate", project.endDate);//结束时间
            bundle.putString("projectDescribe", project.projectDescribe);//项目描述
        }
        // Launched for result with request code 1, so the caller's onActivityResult sees RESULT_OK
        // after a save or a delete.
        IntentLauncher.startForResultWithBundle(activity, ActivityResumeMineProject.class, bundle, 1);
    }

    @Override
    public void initData() {
        projectId = getExtra("id");

        // The presence of an id decides edit mode; without one the views keep their layout text,
        // which onClickSave tests against the "请选择" prompt.
        if (CollectionUtils.isNotEmpty(projectId)) {
            etName.setText(getExtra("projectName"));//项目名称
            etTitle.setText(getExtra("projectDuty"));//项目职责
            tvDateStart.setText(getExtra("startDate"));//开始时间
            tvDateEnd.setText(getExtra("endDate"));//结束时间
            tvDesc.setText(getExtra("projectDescribe"));//项目描述
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.title_project;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_project;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK, such as the user backing out of the input screen, leaves the
        // form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_DESCRIBE) {
            tvDesc.setText(data.getStringExtra("value"));
        }
    }

    /**
     * 项目时间 (始)
     */
    @OnClick(R.id.ll_date_start)
    public void onClickDateStart(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // The lambda passes the dialog to updateStartDate once a month is picked.
        new DialogMonth(this, "项目时间 (始)", "2019", "01", true, d -> updateStartDate(d)).show();
    }

    /**
     * 项目时间 (终)
     */
    @OnClick(R.id.ll_date_end)
    public void onClickDateEnd(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        new DialogMonth(this, "项目时间 (终)", "2019", "01", true, d -> updateEndDate(d)).show();
    }

    /**
     * 删除项目经历
     */
    @OnClick(R.id.tv_delete)
    public void onClickDelete(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // An entry without an id has never been saved, so there is nothing to delete and the tap
        // is ignored.
        if (!CollectionUtils.isNotEmpty(projectId)) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // A successful delete returns RESULT_OK and closes the screen. Only onSuccess is
                // overridden, so any other outcome is handled by ApiObserver and the screen stays
                // open.
                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeDelProject(projectId), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onSuccess(Response<String> t) {
                        super.onSuccess(t);
                        toast("删除成功");

                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
        dialog.setMessage("确定删除该项目经历吗?");
        dialog.show();
    }

    /**
     * 工作描述
     */
    @OnClick(R.id.ll_desc)
    public void onClickDesc(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // Passes the current description as the starting text; the edited text comes back through
        // onActivityResult under REQUEST_DESCRIBE.
        ActivityResumeMineBaseInfoInput.start(this, tvDesc.getText().toString(), "工作描述", "可从您的优势、工作细节或个人表现进行描述", 1000, REQUEST_DESCRIBE);
    }

    /**
     * 保存
     */
    @OnClick(R.id.tv_save)
    public void onClickSave(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        String name = etName.getText().toString();//项目名称
        String title = etTitle.getText().toString();//项目职责
        String dateStart = tvDateStart.getText().toString();//开始时间
        String dateEnd = tvDateEnd.getText().toString();//结束时间
        String desc = tvDesc.getText().toString();//项目描述
        // Checks run in form order and stop at the first failure, so only one toast is shown. The
        // description is optional and may be sent empty.
        if (!CollectionUtils.isNotEmpty(name)) {
            toast("请输入项目名称");
            return;
        }
        if (!CollectionUtils.isNotEmpty(title)) {
            toast("请输入项目职责");
            return;
        }
        // A date that still shows "请选择" counts as not chosen, just like an empty one.
        if (!CollectionUtils.isNotEmpty(dateStart) || "请选择".equals(dateStart)) {
            toast("项目时间 (始)");
            return;
        }
        if (!CollectionUtils.isNotEmpty(dateEnd) || "请选择".equals(dateEnd)) {
            toast("项目时间 (终)");
            return;
        }

        // projectId is "" for a new entry and the stored id for an edit, so this one call covers
        // both adding and updating.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeSaveProject(projectId, dateStart, dateEnd, name, title, desc), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<String>() {
            @Override
            protected void onSuccess(Response<String> t) {
                super.onSuccess(t);
                toast("保存成功");

                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void updateStartDate(DialogMonth d) {
        String[] re = d.getSelectedValues();
        // Joins the dialog's first two selected values with a hyphen, e.g. {"2019","01"} becomes
        // "2019-01".
        tvDateStart.setText(String.format("%1$s-%2$s", re[0], re[1]));
    }

    private void updateEndDate(DialogMonth d) {
        String[] re = d.getSelectedValues();
        tvDateEnd.setText(String.format("%1$s-%2$s", re[0], re[1]));
    }

    /**
     * Returns "" instead of null for a missing extra, so callers can setText and test for
     * emptiness without null checks.
     */
    public String getExtra(String key) {
        String stringExtra = getIntent().getStringExtra(key);
        return stringExtra == null ? "" : stringExtra;
    }
}
