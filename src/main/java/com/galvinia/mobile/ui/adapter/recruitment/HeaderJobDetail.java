/*
 * Fills a job-detail header from the RecruitmentJobDetailResponseEntity held in the inherited data
 * field. bindData copies job, company and publisher fields into the views and shows or hides whole
 * sections depending on which fields are present. The view fields stay null until
 * HeaderJobDetail_ViewBinding assigns them, so that binding has to run before bindData or any
 * click handler. Three click handlers read the same data afterwards: one opens the company page,
 * one shows a map dialog for the job's coordinates, and one asks the hosting ActivityJobDetail to
 * reload.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.dialog.MapDialog;
import com.galvinia.mobile.comm.widget.dialog.MapMarkDialog;
import com.galvinia.mobile.entity.comment.NavigationEntity;
import com.galvinia.mobile.entity.mine.CompanyInfoEntity;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.recruitment.JobManagerEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentJobDetailResponseEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityCompanyDetail;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.common.CollectionUtils;
import app.common.LogUtil;
import app.common.StringUtils;
import app.image.ImageLoader;
import app.viewmodel.BaseViewModel;

public class HeaderJobDetail extends BaseViewModel<RecruitmentJobDetailResponseEntity> {
    @BindView(R.id.tv_department) TextView tvDepartment;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_job) TextView tvJob;
    @BindView(R.id.tv_salary) TextView tvSalary;
    @BindView(R.id.tv_job_info) TextView tvJobInfo;

    @BindView(R.id.iv) ImageView ivCompany;
    @BindView(R.id.tv_name_company) TextView tvCompanyName;
    @BindView(R.id.tv_type_company) TextView tvCompanyType;

    @BindView(R.id.ll_job_temptation) LinearLayout llJobTemptation;
    @BindView(R.id.tfl_job_temptation) TagFlowLayout tagJobTemptation;

    @BindView(R.id.ll_job_description) LinearLayout llJobDescription;
    @BindView(R.id.ll_job_address) LinearLayout llJobAddress;

    @BindView(R.id.ll_job_publisher) LinearLayout llJobPublisher;

    @BindView(R.id.tfl_job_tag) TagFlowLayout tagJobTag;
    @BindView(R.id.tv_job_des) TextView tvJobDesc;
    @BindView(R.id.tv_address) TextView tvAddress;

    @BindView(R.id.tv_name_flag) TextView tvManagerFirstName;
    @BindView(R.id.tv_name_manager) TextView tvManagerFullName;
    @BindView(R.id.tv_job_manager_percent) TextView tvManagerPercent;
    @BindView(R.id.tv_job_manager_day) TextView tvManagerDay;

    @BindView(R.id.ll_connection) LinearLayout llConnection;
    @BindView(R.id.cd_connection) CardView cdConnection;
    @BindView(R.id.rl_no_login) RelativeLayout rlNoLogin;
    @BindView(R.id.tv_connection_name_flag) TextView tvConnectionName;
    @BindView(R.id.tv_connection_name) TextView tvConnectionFullName;
    @BindView(R.id.tv_connection_phone) TextView tvConnectionPhone;
    @BindView(R.id.tv_connection_tel) TextView tvConnectionTel;
    @BindView(R.id.tv_connection_email) TextView tvConnectionEmail;

    @BindView(R.id.ivAD) ImageView ivAD;
    @BindView(R.id.iv_title_job) ImageView ivTitleJob;

    /**
     * Shared by both tag adapters in bindData to inflate one TextView per tag.
     */
    LayoutInflater inflater;
    /**
     * Created on the first valid map click and then reused, so repeated clicks update one dialog
     * instead of stacking new ones.
     */
    MapDialog mapDialog;

    public HeaderJobDetail(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_job_detail;
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.ic_placeholder_horizontal;
    }

    @Override
    protected int getErrorRes() {
        return R.mipmap.ic_placeholder_horizontal;
    }

    @Override
    public void bindData() {
        // Dereferenced without null checks below, so data, data.job and data.company must all be
        // set before bindData runs.
        JobInfoEntity job = data.job;
        CompanyInfoEntity company = data.company;

        // An empty or missing department still yields the label with nothing after the colon, so
        // the row never disappears.
        tvDepartment.setText(String.format("所属部门: %1$s",
                CollectionUtils.isNotEmpty(job.departmentName)
                        ? job.departmentName : ""));
        tvDate.setText(job.publishTimes);

        tvJob.setText(job.jobName);

        tvSalary.setText(job.salaryRange);
        // Four job attributes are merged into one line separated by " | "; how empty values are
        // treated is decided by StringUtils.joinNonEmpty.
        tvJobInfo.setText(StringUtils.joinNonEmpty(" | ",
                job.degreeStr,
                job.workYearStr,
                job.typeName,
                job.ageRange));

        // The logo path goes through StringUtils.toStaticUrl before loading, and glideRequest
        // comes from BaseViewModel.
        ImageLoader.loadUrlDefault(glideRequest, ivCompany, StringUtils.toStaticUrl(company.logo));
        tvCompanyName.setText(company.name);
        tvCompanyType.setText(StringUtils.joinNonEmpty(" | ",
                company.industryNames,
                company.natureStr,
                company.scaleStr));

        // The highlights section is hidden entirely when there are no highlights, instead of
        // showing an empty tag area.
        if (CollectionUtils.hasItems(job.highlights)) {
            llJobTemptation.setVisibility(View.VISIBLE);
            tagJobTemptation.setAdapter(new TagAdapter<String>(job.highlights) {
                @Override
                public View getView(FlowLayout parent, int position, String value) {
                    // Inflating with a null parent and attachToRoot false returns the TextView
                    // itself, ready for the flow layout to add; layout params from the item's root
                    // are not applied.
                    TextView item = (TextView) inflater.inflate(R.layout.item_job_label_temptation, null , false);
                    item.setText(value);
                    return item;
                }
            });
        } else {
            llJobTemptation.setVisibility(View.GONE);
        }

        // The section shows when either tags or intro is present, so one of the two may be empty
        // while the section is visible.
        if (CollectionUtils.hasItems(job.tags) || CollectionUtils.isNotEmpty(job.intro)) {
            llJobDescription.setVisibility(View.VISIBLE);
            tagJobTag.setAdapter(new TagAdapter<String>(job.tags) {
                @Override
                public View getView(FlowLayout parent, int position, String value) {
                    TextView item = (TextView) inflater.inflate(R.layout.item_job_label_tag, null , false);
                    item.setText(value);
                    return item;
                }
            });
            // Set on every visible pass so text from an earlier bind is replaced.
            tvJobDesc.setText(job.intro);
        } else {
            llJobDescription.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(job.address)) {
            llJobAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(job.address);
        } else {
            llJobAddress.setVisibility(View.GONE);
        }

        // A null publisher hides the publisher block; each field inside is guarded separately so a
        // partial publisher still renders.
        JobManagerEntity publisher = data.publisher;
        if (publisher != null) {
            llJobPublisher.setVisibility(View.VISIBLE);
            // The first character serves as an avatar letter, e.g. name "Li" shows "L"; the
            // isNotEmpty guard keeps substring from failing on an empty name.
            tvManagerFirstName.setText(CollectionUtils.isNotEmpty(publisher.name)
                    ? publisher.name.substring(0, 1) : "");
            tvManagerFullName.setText(CollectionUtils.isNotEmpty(publisher.name)
                    ? publisher.name : "");
            // The rate gets a percent sign appended, so processRate "85" displays as "85%"; a
            // missing rate shows an empty string.
            tvManagerPercent.setText(CollectionUtils.isNotEmpty(publisher.processRate)
                    ? String.format("%1$s%%", publisher.processRate) : "");
            // processTime gets a day suffix appended, e.g. "3" becomes "3天".
            tvManagerDay.setText(CollectionUtils.isNotEmpty(publisher.processTime)
                    ? String.format("%1$s天", publisher.processTime) : "");
        } else {
            llJobPublisher.setVisibility(View.GONE);
        }

        // Contact details are only shown to logged-in users; others see a login prompt.
        if (data.login) {
            LogUtil.logDefault("已登录");
            // The contact card needs at least one of mobile, tel or email; with none, the whole
            // connection block is hidden even for logged-in users.
            if (CollectionUtils.isNotEmpty(job.mobile)
                || CollectionUtils.isNotEmpty(job.tel)
                || CollectionUtils.isNotEmpty(job.email)) {
                llConnection.setVisibility(View.VISIBLE);
                cdConnection.setVisibility(View.VISIBLE);
                rlNoLogin.setVisibility(View.GONE);

                // With no linkman, the two name views are not written, so they keep whatever text
                // they already had.
                if (CollectionUtils.isNotEmpty(job.linkman)) {
                    tvConnectionName.setText(job.linkman.substring(0, 1));
                    tvConnectionFullName.setText(job.linkman);
                }

                // Each contact line is shown or hidden on its own, so a job with only an email
                // shows just that row.
                if (CollectionUtils.isNotEmpty(job.mobile)) {
                    tvConnectionPhone.setText(job.mobile);
                    tvConnectionPhone.setVisibility(View.VISIBLE);
                } else {
                    tvConnectionPhone.setVisibility(View.GONE);
                }

                if (CollectionUtils.isNotEmpty(job.tel)) {
                    tvConnectionTel.setText(job.tel);
                    tvConnectionTel.setVisibility(View.VISIBLE);
                } else {
                    tvConnectionTel.setVisibility(View.GONE);
                }

                if (CollectionUtils.isNotEmpty(job.email)) {
                    tvConnectionEmail.setText(job.email);
                    tvConnectionEmail.setVisibility(View.VISIBLE);
                } else {
                    tvConnectionEmail.setVisibility(View.GONE);
                }
            } else {
                llConnection.setVisibility(View.GONE);
            }
        } else {
            LogUtil.logDefault("未登录");
            // The outer block stays visible so the login prompt has a container, while the card
            // that holds contact details is hidden.
            llConnection.setVisibility(View.VISIBLE);
            cdConnection.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rl_company)
    public void onClickCompany(View view) {
        // Null checks let a click before data is loaded do nothing instead of crashing; the cast
        // assumes the context is an Activity.
        if (data != null && data.company != null && data.job != null) {
            ActivityCompanyDetail.start((Activity) context,
                    data.company.id,
                    data.job.source);
        }
    }

    @OnClick(R.id.tv_address_map)
    public void onClickAddress(View view) {
        // Both coordinates must be present; otherwise the user gets a toast and no dialog opens.
        if (CollectionUtils.isNotEmpty(data.job.longitude)
            && CollectionUtils.isNotEmpty(data.job.dimension)) {
            if (mapDialog == null) {
                mapDialog = new MapMarkDialog(context);
            }

            NavigationEntity entity = new NavigationEntity();
            entity.buildingName = data.job.address;
            entity.buildingAddress = data.job.address;
            entity.longitude = data.job.longitude;
            // The field named dimension is the value passed as latitude.
            entity.latitude = data.job.dimension;

            // The entity is replaced on every click, so a reused dialog always shows this job's
            // address.
            mapDialog.setEntity(entity);

            // The isShowing check keeps a second click from calling show on a dialog that is
            // already open.
            if (!mapDialog.isShowing()) {
                mapDialog.show();
            }
        } else {
            Toast.makeText(context, "地址未完善 请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tv_login)
    public void onClickLogin(View view) {
        // Only an ActivityJobDetail host can react; with any other context the click does nothing.
        if (context instanceof ActivityJobDetail) {
            ((ActivityJobDetail) context).reloadPage();
        }
    }
}
