/*
 * Screen for adding or editing one education entry of a resume. launch packs an existing entry's
 * fields into the intent, and initData either fills the form from them or hides delete when no id
 * is given. The click handlers collect school, major, degree and two month dates. Degree options
 * are fetched on first use and cached in degreeList, which save also uses to turn the shown degree
 * name into its code. Save and delete each send one request and, on success, return RESULT_OK and
 * finish.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.app.Activity;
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
import com.galvinia.mobile.entity.recruitment.RecruitmentEducation;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.UtilDateTime;

import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.dialog.ConfirmDialog;

public class ActivityResumeMineEducation extends BaseActivity {

    private static final String[] degreeNames = {"初中", "高中", "中专", "大专", "本科", "硕士", "博士", "MBA", "其他"};

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_title)
    EditText etMainjob;
    /**
     * Field names do not follow the view ids: tvEducation is bound to tv_date_start and shows the
     * degree name, tvDateStart uses tv_date_end, and tvDateEnd uses tv_size, so go by these ids
     * when editing the layout.
     */
    @BindView(R.id.tv_date_start)
    TextView tvEducation;
    @BindView(R.id.tv_date_end)
    TextView tvDateStart;
    @BindView(R.id.tv_size)
    TextView tvDateEnd;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Id from the intent. In add mode it is an empty string, not null, because getIntentString
     * maps a missing extra to "", and it is sent as-is on save.
     */
    private String educationId;
    /**
     * Degree options from the server, null until onClickEducation first fetches them. Each item
     * pairs a display name nameCn with a code sn.
     */
    private List<RecruitmentBaseInfo> degreeList;

    @Override
    public void initData() {
        educationId = getIntentString("id");
        // A non-empty id means edit mode, so the form is pre-filled with the values launch put in
        // the bundle. The degree code itself is read later, in onClickSave.
        if (CollectionUtils.isNotEmpty(educationId)) {
            etName.setText(getIntentString("schoolName"));
            etMainjob.setText(getIntentString("specialty"));
            tvEducation.setText(getIntentString("degreeName"));
            tvDateStart.setText(getIntentString("startDate"));
            tvDateEnd.setText(getIntentString("endDate"));
        } else {
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.title_education;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_education;
    }

    /**
     * Handles the ll_size row and sets the graduation month. The picked year and month are joined
     * as year-month, e.g. {"2014","06"} gives "2014-06". If a chosen start month is later, it
     * shows a toast and leaves the old value shown.
     */
    @OnClick(R.id.ll_size)
    public void onClickDateEnd(View view) {
        new DialogMonth(this, "毕业时间", "2014", "06", true,
            dialog -> {
                String[] dates = dialog.getSelectedValues();
                String date = String.format("%1$s-%2$s", dates[0], dates[1]);
                String dateStart = tvDateStart.getText().toString();
                // An empty start or the placeholder 请选择 means there is nothing to compare against
                // yet.
                if (CollectionUtils.isNotEmpty(dateStart) && !"请选择".equals(dateStart)) {
                    UtilDateTime ut = new UtilDateTime();
                    if (ut.parseDate("yyyy-MM", dateStart).after(ut.parseDate("yyyy-MM", date))) {
                        toast("入学时间不能大于毕业时间");
                        return;
                    }
                }
                tvDateEnd.setText(String.format("%1$s-%2$s", dates[0], dates[1]));
            }
        ).show();
    }

    /**
     * Handles the ll_date_end row and sets the enrollment month, mirroring onClickDateEnd. With
     * end "2014-06", picking 2015 and 09 gives "2015-09", which is after the end, so it shows a
     * toast and keeps the old start. Equal months pass because after is strict.
     */
    @OnClick(R.id.ll_date_end)
    public void onClickDateStart(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        new DialogMonth(this, "入学时间", "2010", "01", true,
            dialog -> {
                String[] dates = dialog.getSelectedValues();
                String date = String.format("%1$s-%2$s", dates[0], dates[1]);
                String dateEnd = tvDateEnd.getText().toString();
                if (CollectionUtils.isNotEmpty(dateEnd) && !"请选择".equals(dateEnd)) {
                    UtilDateTime ut = new UtilDateTime();
                    if (ut.parseDate("yyyy-MM", date).after(ut.parseDate("yyyy-MM", dateEnd))) {
                        toast("入学时间不能大于毕业时间");
                        return;
                    }
                }
                tvDateStart.setText(date);
            }
        ).show();
    }

    /**
     * Handles the ll_date_start row and opens the degree picker, preselecting the current text, or
     * 高中 when it is empty.
     */
    @OnClick(R.id.ll_date_start)
    public void onClickEducation(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (CollectionUtils.isNotEmpty(degreeList)) {
            String[] degreeNames = RecruitmentBaseInfo.GetName(degreeList);
            String degree = CollectionUtils.isNotEmpty(tvEducation.getText().toString())
                ? tvEducation.getText().toString() : "高中";
            new DialogSelector(this, degreeNames, "学历", degree,
                    this::onDegreeSelected).show();
        } else {
            // Degree options not loaded yet: fetch them, then reopen the selector
            swipeBackHelper.bindRequest(
                    RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeBaseInfo("degree")
                    , LoadingHelper.LoadingState.LOADING
            ).subscribe(new ApiObserver<RecruitmentBaseInfo>() {
                @Override
                protected void onSuccess(Response<RecruitmentBaseInfo> response) {
                    super.onSuccess(response);
                    if (CollectionUtils.isNotEmpty(response.list)) {
                        degreeList = response.list;
                        // Clears the rapid-click guard so the re-entrant call below is not dropped
                        // as a fast click. That call finds degreeList filled and opens the
                        // selector. An empty response list leaves nothing opened.
                        UtilDateTime.resetClickFast();
                        onClickEducation(null);
                    }
                }
            });
        }
    }

    /**
     * Checks fields in the order school, major, start, end, degree. The first missing one shows a
     * toast and stops before any request.
     */
    @OnClick(R.id.tv_save)
    public void onClickSave(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        String name = etName.getText().toString();
        String mainjob = etMainjob.getText().toString();
        String degree = tvEducation.getText().toString();
        String dateStart = tvDateStart.getText().toString();
        String dateEnd = tvDateEnd.getText().toString();

        if (!CollectionUtils.isNotEmpty(name)) {
            toast("请输入学校名称");
            return;
        }
        if (!CollectionUtils.isNotEmpty(mainjob)) {
            toast("请输入专业名称");
            return;
        }
        if (!(CollectionUtils.isNotEmpty(dateStart) && !"请选择".equals(dateStart))) {
            toast("请选择入学时间");
            return;
        }
        if (!(CollectionUtils.isNotEmpty(dateEnd) && !"请选择".equals(dateEnd))) {
            toast("请选择毕业时间");
            return;
        }

        if (!(CollectionUtils.isNotEmpty(degree) && !"请选择".equals(degree))) {
            toast("请选择学历");
            return;
        }
        // Replace the displayed degree name with its code
        if (CollectionUtils.isNotEmpty(degreeList)) {
            // If no item's nameCn matches, the displayed name itself is sent as the degree.
            for (RecruitmentBaseInfo item : degreeList) {
                if (degree.equals(item.nameCn)) {
                    degree = item.sn;
                    break;
                }
            }
        } else {
            // degreeList is only filled by opening the picker, so an empty list means the shown
            // degree is still the one from launch, and its code is taken from the intent.
            degree = getIntentString("degree");
        }

        swipeBackHelper.bindRequest(
                RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeSaveEducation(
                        educationId, dateStart, dateEnd, name, mainjob, degree),
                LoadingHelper.LoadingState.LOADING
        ).subscribe(new ApiObserver<String>() {
            @Override
            protected void onSuccess(Response<String> response) {
                super.onSuccess(response);
                toast("保存成功");
                // RESULT_OK tells the activity that called launch that the entry changed.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @OnClick(R.id.tv_delete)
    public void onClickDelete(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if (educationId == null) {
            return;
        }
        // Asks for confirmation first. Only onConfirm sends the delete request; cancel does
        // nothing.
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                swipeBackHelper.bindRequest(
                        RetrofitClient.getInstance().createService(RecruitmentApiService.class).resumeDelEducation(educationId),
                        LoadingHelper.LoadingState.LOADING
                ).subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        toast("删除成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
            @Override public void cancel() { }
        });
        dialog.setMessage("确定删除该教育经历吗?");
        dialog.show();
    }

    private void onDegreeSelected(DialogSelector selector) {
        tvEducation.setText(selector.getSelectedValue());
    }

    /**
     * Returns "" instead of null for a missing extra, so callers can test with isNotEmpty and pass
     * the value straight to setText.
     */
    public String getIntentString(String key) {
        String val = getIntent().getStringExtra(key);
        return val == null ? "" : val;
    }

    /**
     * Opens the editor with request code 1. A null education sends an empty bundle, which opens
     * the form in add mode.
     */
    public static void launch(Activity activity, RecruitmentEducation education) {
        Bundle bundle = new Bundle();
        if (education != null) {
            bundle.putString("id", education.id);
            bundle.putString("schoolName", education.schoolName);
            bundle.putString("specialty", education.specialty);
            bundle.putString("degree", education.degree);
            bundle.putString("degreeName", education.degreeName);
            bundle.putString("startDate", education.startDate);
            bundle.putString("endDate", education.endDate);
        }
        IntentLauncher.startForResultWithBundle(activity, ActivityResumeMineEducation.class, bundle
                , 1);
    }

}
