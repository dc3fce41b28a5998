/*
 * Adapter for a list that mixes one header of job subscription settings (view type 2) with job
 * rows (view type 1). All header edits go into one shared RecruitmentJobSubscriberSetting,
 * subscriberSetting. Each edit then calls notifyDataSetChanged, and the header redraws from that
 * object in VHHeader.bind. Dialog-based choices load their option lists from the server on first
 * use and then re-run their own click handler. Type, industry and location choices start
 * ActivityResumeMineSelector with request code 65, so the hosting activity must forward its
 * results to onActivityResult. subscriberSetting must be assigned from outside before the header
 * is bound or clicked.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.dialog.DialogSelector;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentBaseInfo;
import com.galvinia.mobile.entity.recruitment.RecruitmentJobSubscriberSetting;
import com.galvinia.mobile.ui.activity.mine.ActivityBooking;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;
import com.galvinia.mobile.ui.activity.recruitment.ActivityResumeMineSelector;
import com.galvinia.mobile.ui.view.SwitchButton;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.common.CollectionUtils;
import app.common.StringUtils;
import app.image.ImageLoader;

public class BookingAdapterResume extends BaseListAdapter<BookingAdapterResume.ListItem> {
    /**
     * The four lookup lists stay null until a server load returns a non-empty list. After that,
     * later clicks open the dialog directly with no request.
     */
    List<RecruitmentBaseInfo> degreeList;
    /**
     * Needed for swipeBackHelper, which the lookup requests are bound through.
     */
    ActivityBooking activity;
    List<RecruitmentBaseInfo> salaryList;
    List<RecruitmentBaseInfo> companySizeList;
    List<RecruitmentBaseInfo> workYearList;
    /**
     * Shared with the header holder: bind stores this same reference, so the holder's text
     * watchers and the adapter's handlers write into one object.
     */
    public RecruitmentJobSubscriberSetting subscriberSetting;

    public BookingAdapterResume(List<ListItem> items, Context context) {
        super(items, context);
        // The context must be an ActivityBooking, or this cast throws ClassCastException.
        activity = (ActivityBooking) context;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    /**
     * Stores the chosen label, then its serial number found by that label in workYearList. The
     * redraw shows the label in tvWork.
     */
    private void onWorkYearSelected(DialogSelector dialogSelector) {
        subscriberSetting.workYearName= dialogSelector.getSelectedValue();
        subscriberSetting.workYear= RecruitmentBaseInfo.GetSNByName(workYearList, subscriberSetting.workYearName);
        notifyDataSetChanged();
    }

    private void onPublishTimeSelected(DialogSelector dialogSelector) {
        subscriberSetting.publishTimeName= dialogSelector.getSelectedValue();
        // Maps the label to a day count: "7天内" gives "7", "15天内" gives "15", and any other value,
        // "30天内" included, gives "30". The header then shows it as, for example, "15天".
        subscriberSetting.publishTime= ("7天内".equals(subscriberSetting.publishTimeName)) ? "7" : ("15天内".equals(subscriberSetting.publishTimeName) ? "15" : "30");
        notifyDataSetChanged();
    }

    private void onDegreeSelected(DialogSelector dialogSelector) {
        subscriberSetting.degreeName= dialogSelector.getSelectedValue();
        subscriberSetting.degree= RecruitmentBaseInfo.GetSNByName(degreeList, subscriberSetting.degreeName);
        notifyDataSetChanged();
    }

    private void onSalarySelected(DialogSelector dialogSelector) {
        subscriberSetting.salaryName =dialogSelector.getSelectedValue();
        // Looks the serial number up by the same selected value that was just stored as
        // salaryName.
        subscriberSetting.salary = RecruitmentBaseInfo.GetSNByName(salaryList, dialogSelector.getSelectedValue());
        notifyDataSetChanged();
    }

    private void onCompanySizeSelected(DialogSelector dialogSelector) {
        subscriberSetting.companySizeName= dialogSelector.getSelectedValue();
        subscriberSetting.companySize= RecruitmentBaseInfo.GetSNByName(companySizeList, subscriberSetting.companySizeName);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<ListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from ListItem.type through getItemViewType: 1 inflates a job row and 2
        // the settings header.
        switch (viewType) {
            case 1:
                return new VHJob(inflater.inflate(R.layout.item_recruitment_job_booking, null), context);
            case 2:
                return new VHHeader(inflater.inflate(R.layout.item_recruitment_booking_setting, null), context);
            default:
                return null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped before data is read, so data may be null only on that
        // path.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch(requestCode) {
            // 65 is the request code passed by onClickType, onClickIndustry and onClickLocation.
            // The type extra tells which of the three answered.
            case 65:
                int type=data.getIntExtra("type", -1);/*1：岗位类别，2：行业类别，3：地区*/
                ArrayList<String> selectedSNs=data.getStringArrayListExtra("selectedSN");
                ArrayList<String> selectedNames=data.getStringArrayListExtra("selectedName");
                StringBuffer names=null;
                StringBuffer sns=null;
                // Serial numbers are joined with "|" only when both extras are non-empty, for
                // example ["12","34"] gives "12|34". This is the format the click handlers later
                // split to preselect entries.
                for (int i = 0; CollectionUtils.isNotEmpty(selectedSNs) && CollectionUtils.isNotEmpty(selectedNames) && i < selectedSNs.size(); i++) {
                    String sn=selectedSNs.get(i);
                    if (sns==null) {
                        sns=new StringBuffer();
                    } else {
                        sns.append("|");
                    }
                    sns.append(sn);
                }
                // Names are joined with ",", for example ["A","B"] gives "A,B", and are built even
                // when no serial numbers came back.
                for (int i = 0; CollectionUtils.isNotEmpty(selectedNames) && i < selectedNames.size(); i++) {
                    String name=selectedNames.get(i);
                    if (names==null) {
                        names=new StringBuffer();
                    } else {
                        names.append(",");
                    }
                    names.append(name);
                }
                // An empty selection yields empty strings, which overwrite the previous choice
                // rather than keep it.
                String selectedType=names == null ?"":names.toString();
                String selectedSN=sns == null?"":sns.toString();
                // A missing type extra (-1) or any other value leaves the setting as it was, but
                // the list is still redrawn.
                if(type==1) {//岗位类别
                    subscriberSetting.positionTypeName= selectedType;
                    subscriberSetting.positionType= selectedSN;
                } else if(type==2) {//行业类别
                    subscriberSetting.industryName= selectedType;
                    subscriberSetting.industry= selectedSN;
                } else if(type==3) {//地区
                    subscriberSetting.cityName= selectedType;
                    subscriberSetting.city= selectedSN;
                }
                notifyDataSetChanged();
                break;
        }
    }

    public void onPushStatusChanged(SwitchButton view, boolean isChecked) {
        // No redraw is needed because the switch already shows the new state; only the stored
        // "1"/"0" changes.
        subscriberSetting.status = isChecked ? "1" : "0";
    }

    public void onClickDegree(View v) {
        // This is the only dialog handler that tolerates a missing setting; the others read
        // subscriberSetting without a check.
        if(subscriberSetting==null) return;
        // When the list is loaded, a dialog opens, preselecting the stored degree name or "高中" if
        // none is stored.
        if (CollectionUtils.isNotEmpty(degreeList)) {
            new DialogSelector(activity,
                    RecruitmentBaseInfo.GetName(degreeList),
                    "学历",
                    CollectionUtils.hasValue(subscriberSetting.degreeName)?subscriberSetting.degreeName:"高中",
                    dialogSelector -> onDegreeSelected(dialogSelector))
                    .show();
        } else {
            // The degree list is fetched under a loading indicator. On a non-empty reply it is
            // stored and onClickDegree runs again, which now takes the dialog branch. An empty
            // reply shows nothing and leaves the list null, so the next tap retries.
            activity.swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                    .resumeBaseInfo("degree"), LoadingHelper.LoadingState.LOADING)
                    .subscribe(new ApiObserver<RecruitmentBaseInfo>() {
                        @Override
                        protected void onSuccess(Response<RecruitmentBaseInfo> response) {
                            super.onSuccess(response);
                            if (CollectionUtils.isNotEmpty(response.list)) {
                                degreeList=response.list;
                                // Clears the fast-click state kept by UtilDateTime before
                                // re-entering the handler from the response.
                                UtilDateTime.resetClickFast();
                                onClickDegree(null);
                            }
                        }
                    });
        }
    }

    public void onClickIndustry(View v) {
        // Repeated taps caught by isClickFast start no second selector.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ArrayList<String> selectedSNs=null;
        if(CollectionUtils.hasValue(subscriberSetting.industry)){
            // split takes a regex, so the pipe is escaped. For example, "12|34" becomes
            // ["12","34"] for preselection. With no stored value the list stays null and the
            // selector opens with nothing chosen.
            String[] SNs=subscriberSetting.industry.split("\\|");
            selectedSNs=new ArrayList<>();
            for (String sn:SNs) {
                selectedSNs.add(sn);
            }
        }
        // Type 2 is passed here and comes back in the "type" extra, so onActivityResult writes
        // industry and industryName.
        ActivityResumeMineSelector.start((Activity)context, "行业类别", 2, 3, selectedSNs, 65);
    }
    public void onClickLocation(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ArrayList<String> selectedSNs=null;
        if(CollectionUtils.hasValue(subscriberSetting.city)){
            String[] SNs=subscriberSetting.city.split("\\|");
            selectedSNs=new ArrayList<>();
            for (String sn:SNs) {
                selectedSNs.add(sn);
            }
        }
        // Type 3 makes onActivityResult write city and cityName.
        ActivityResumeMineSelector.start((Activity)context, "工作地点", 3, 3, selectedSNs, 65);

    }

    public void onClickSalary(View v) {
        if(CollectionUtils.isNotEmpty(salaryList)) {
            // Same lazy-load pattern as onClickDegree, using the "salary" list and preselecting
            // "5K-10K" when no salary name is stored.
            new DialogSelector(context,
                    RecruitmentBaseInfo.GetName(salaryList),
                    "月薪范围",
                    CollectionUtils.hasValue(subscriberSetting.salaryName) ? subscriberSetting.salaryName : "5K-10K",
                    dialogSelector -> onSalarySelected(dialogSelector))
                    .show();
        } else {
            activity.swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                    .resumeBaseInfo("salary"), LoadingHelper.LoadingState.LOADING)
                    .subscribe(new ApiObserver<RecruitmentBaseInfo>() {
                        @Override
                        protected void onSuccess(Response<RecruitmentBaseInfo> response) {
                            super.onSuccess(response);
                            if (CollectionUtils.isNotEmpty(response.list)) {
                                salaryList=response.list;
                                UtilDateTime.resetClickFast();
                                onClickSalary(null);
                            }
                        }
                    });
        }
    }

    public void onClickPushCycle(View v) {
        // The cycle is the tapped view's tag. The header parses it as an int and highlights only 5
        // or 10, so a non-numeric tag makes the next bind throw NumberFormatException.
        String cycle=(String)v.getTag();
        subscriberSetting.pushCycle=cycle;
        notifyDataSetChanged();
    }

    public void onClickCompanySize(View v) {
        if(CollectionUtils.isNotEmpty(companySizeList)) {
            // Same lazy-load pattern with the "companyscale" list and a default preselection of
            // "50-100人".
            new DialogSelector(context,
                    RecruitmentBaseInfo.GetName(companySizeList),
                    "公司规模",
                    CollectionUtils.hasValue(subscriberSetting.companySizeName) ? subscriberSetting.companySizeName : "50-100人",
                    dialogSelector -> onCompanySizeSelected(dialogSelector))
                    .show();
        } else {
            activity.swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                    .resumeBaseInfo("companyscale"), LoadingHelper.LoadingState.LOADING)
                    .subscribe(new ApiObserver<RecruitmentBaseInfo>() {
                        @Override
                        protected void onSuccess(Response<RecruitmentBaseInfo> response) {
                            super.onSuccess(response);
                            if (CollectionUtils.isNotEmpty(response.list)) {
                                companySizeList=response.list;
                                UtilDateTime.resetClickFast();
                                onClickCompanySize(null);
                            }
                        }
                    });
        }
    }

    public void onClickWorkYear(View v) {
        if (CollectionUtils.isNotEmpty(workYearList)) {
            // Same lazy-load pattern with the "workyear" list; the stored work-year name is
            // preselected when present.
            new DialogSelector(context,
                    RecruitmentBaseInfo.GetName(workYearList),
                    "工作经验",
                    CollectionUtils.hasValue(subscriberSetting.workYearName)?subscriberSetting.workYearName:"5K-10K",
                    dialogSelector -> onWorkYearSelected(dialogSelector))
                    .show();
        } else {
            activity.swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                    .resumeBaseInfo("workyear"), LoadingHelper.LoadingState.LOADING)
                    .subscribe(new ApiObserver<RecruitmentBaseInfo>() {
                        @Override
                        protected void onSuccess(Response<RecruitmentBaseInfo> response) {
                            super.onSuccess(response);
                            if (CollectionUtils.isNotEmpty(response.list)) {
                                workYearList=response.list;
                                UtilDateTime.resetClickFast();
                                onClickWorkYear(null);
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item, header included.
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItems().get(position).type;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<ListItem> holder, int position) {
        // Job rows take their ListItem through holder.data. Any other type is cast to VHHeader and
        // drawn from subscriberSetting, not from its ListItem.
        if(getItemViewType(position)==1) {
            holder.data = getItems().get(position);
            holder.bind();
        } else {
            ((VHHeader)holder).bind(subscriberSetting);
        }
    }

    /**
     * One row of the list: type 1 rows carry a job, and the header row is built with its type
     * alone, so its job stays null.
     */
    public static class ListItem {

        int type;
        JobInfoEntity job;

        public ListItem(int type) {
            this.type=type;
        }

        public ListItem(int type, JobInfoEntity job) {
            this.type=type;
            this.job = job;

        }
    }

    public void onClickDate(View v) {
        // Always preselects "7天内", whatever publish time is stored.
        new DialogSelector(context,
                new String[] {"7天内", "15天内", "30天内"},
                "发布时间",
                "7天内",
                dialogSelector -> onPublishTimeSelected(dialogSelector))
                .show();
    }

    public void onClickType(View v) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ArrayList<String> selectedSNs=null;
        if(CollectionUtils.hasValue(subscriberSetting.positionType)){
            String[] SNs=subscriberSetting.positionType.split("\\|");
            selectedSNs=new ArrayList<>();
            for (String sn:SNs) {
                selectedSNs.add(sn);
            }
        }
        // Type 1 makes onActivityResult write positionType and positionTypeName.
        ActivityResumeMineSelector.start((Activity)context, "岗位类别", 1, 3, selectedSNs, 65);
    }

    class VHJob extends BaseViewHolder<ListItem> {
        @BindView(R.id.tv_type)
        public TextView tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_salary)
        TextView tvSalary;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv)
        ImageView iv;

        public VHJob(View itemView, Context context) {
            super(itemView, context);
            // The listener reads data when tapped, so it opens whichever job was bound to this
            // recycled holder last.
            itemView.setOnClickListener(v -> openJobDetail(context, v));
        }

        private void openJobDetail(Context context, View v) {
            // Needs the holder's context to be an Activity; the job id and source are passed on as
            // stored.
            ActivityJobDetail.launch((Activity) context, data.job.id, data.job.source);
        }

        @Override
        protected int placeholderResId() {
            return R.mipmap.ic_placeholder_horizontal;
        }

        @Override
        protected int errorResId() {
            return R.mipmap.ic_placeholder_horizontal;
        }

        @Override
        public void bind() {
            // Sources "2" and "3" show a tag label. Other non-empty sources hide it with
            // INVISIBLE, which keeps its space, and so does an empty source.
            if (CollectionUtils.hasValue(data.job.source)) {
                switch (data.job.source) {
                    case "2":
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText("爆破");
                        break;
                    case "3":
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText("猎头");
                        break;
                    default:
                        tvType.setVisibility(View.INVISIBLE);
                        break;
                }
            } else {
                tvType.setVisibility(View.INVISIBLE);
            }
            tvSalary.setText(data.job.salaryRange);
            if (CollectionUtils.hasValue(data.job.jobName)) {
                // Names over 12 characters are cut to their first 11 plus "...". A 15-character
                // name shows as 14 characters, while a 12-character name is shown whole.
                if (data.job.jobName.length() > 12) {
                    tvName.setText(data.job.jobName.substring(0, 11));
                    tvName.append("...");
                } else {
                    tvName.setText(data.job.jobName);
                }
            } else {
                tvName.setText("");
            }
            tvDate.setText(data.job.publishTimes);
            tvAddress.setText(data.job.companyName);
            // The logo path is turned into a full URL by StringUtils.toStaticUrl; the placeholder
            // and error images come from the two overrides above.
            ImageLoader.loadUrlDefault(glideRequest, iv, StringUtils.toStaticUrl(data.job.logo));
            // Degree, work years and city are joined with " | " in that order.
            tvInfo.setText(StringUtils.joinNonEmpty(" | ", new String[] {data.job.degreeStr, data.job.workYearStr, data.job.cityName}));
        }
    }

    class VHHeader extends BaseViewHolder<ListItem> {
        @BindView(R.id.iv_switch)
        SwitchButton sb;
        @BindView(R.id.et_title)
        EditText etTitle;
        @BindView(R.id.et_email)
        EditText etEmail;
        @BindView(R.id.tv_day_5)
        TextView tvDay5;
        @BindView(R.id.tv_day_10)
        TextView tvDay10;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_industry)
        TextView tvIndustry;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_salary)
        TextView tvSalary;
        @BindView(R.id.tv_work)
        TextView tvWork;
        @BindView(R.id.tv_education)
        TextView tvEducation;
        /**
         * The setting last passed to bind, which the text watchers write into. Until the first
         * bind it is null, so typing is not stored.
         */
        private RecruitmentJobSubscriberSetting setting;

        VHHeader(View view, Context context) {
            super(view, context);
            // Listeners are attached once per holder and route to the adapter, so every header
            // action edits subscriberSetting and triggers the adapter's redraw.
            sb.setOnCheckedChangeListener(BookingAdapterResume.this::onPushStatusChanged);
            view.findViewById(R.id.ll_type).setOnClickListener(BookingAdapterResume.this::onClickType);
            view.findViewById(R.id.ll_industry).setOnClickListener(BookingAdapterResume.this::onClickIndustry);
            view.findViewById(R.id.ll_location).setOnClickListener(BookingAdapterResume.this::onClickLocation);
            view.findViewById(R.id.ll_date).setOnClickListener(BookingAdapterResume.this::onClickDate);
            view.findViewById(R.id.ll_size).setOnClickListener(BookingAdapterResume.this::onClickCompanySize);
            view.findViewById(R.id.ll_salary).setOnClickListener(BookingAdapterResume.this::onClickSalary);
            view.findViewById(R.id.ll_work).setOnClickListener(BookingAdapterResume.this::onClickWorkYear);
            view.findViewById(R.id.ll_education).setOnClickListener(BookingAdapterResume.this::onClickDegree);
            tvDay5.setOnClickListener(BookingAdapterResume.this::onClickPushCycle);
            tvDay10.setOnClickListener(BookingAdapterResume.this::onClickPushCycle);
            etTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(setting!=null) {
                        // Each edit writes the whole field text into keyWord. The setText calls in
                        // bind also fire this, writing back the value just shown.
                        setting.keyWord=etTitle.getText().toString();
                    }
                }
            });
            etEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    if(setting!=null) {
                        // Same as the title watcher, storing the full text into email on every
                        // change.
                        setting.email=etEmail.getText().toString();
                    }
                }
            });
        }

        @Override
        public void bind() {

        }

        public void bind(RecruitmentJobSubscriberSetting jobSubscriberSetting) {
            // A null setting leaves the views and the stored reference as they were.
            if(jobSubscriberSetting==null) return;
            setting = jobSubscriberSetting;
            sb.setChecked("1".equals(jobSubscriberSetting.status));
            etTitle.setText(jobSubscriberSetting.keyWord);
            etEmail.setText(jobSubscriberSetting.email);
            int pushCycle = -1;
            // An empty or missing cycle gives -1, which highlights neither button; a non-numeric
            // value throws.
            if(CollectionUtils.hasValue(jobSubscriberSetting.pushCycle))pushCycle = Integer.parseInt(jobSubscriberSetting.pushCycle);
            updatePushCycleView(pushCycle);
            tvType.setText(jobSubscriberSetting.positionTypeName==null?"":jobSubscriberSetting.positionTypeName);
            tvIndustry.setText(jobSubscriberSetting.industryName==null?"":jobSubscriberSetting.industryName);
            tvLocation.setText(jobSubscriberSetting.cityName==null?"":jobSubscriberSetting.cityName);
            // The day count gets the "天" suffix, so "15" shows as "15天"; a null value shows empty.
            tvDate.setText(jobSubscriberSetting.publishTime==null ?"":String.format("%1$s天",jobSubscriberSetting.publishTime));
            tvSize.setText(jobSubscriberSetting.companySizeName==null ?"":jobSubscriberSetting.companySizeName);
            tvSalary.setText(jobSubscriberSetting.salaryName==null?"":jobSubscriberSetting.salaryName);
            tvWork.setText(jobSubscriberSetting.workYearName==null?"":jobSubscriberSetting.workYearName);
            tvEducation.setText(jobSubscriberSetting.degreeName==null?"":jobSubscriberSetting.degreeName);
        }

        /**
         * A value of 5 or 10 highlights exactly that button in orange with white text. Any other
         * value greys both.
         */
        void updatePushCycleView(int pushCycle) {
            if(pushCycle == 5) {
                tvDay5.setBackgroundResource(R.drawable.bg_rectangle_orange);
                tvDay5.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
                tvDay10.setBackgroundResource(R.drawable.bg_rectangle_gray);
                tvDay10.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            } else if(pushCycle == 10) {
                tvDay5.setBackgroundResource(R.drawable.bg_rectangle_gray);
                tvDay5.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tvDay10.setBackgroundResource(R.drawable.bg_rectangle_orange);
                tvDay10.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
            } else {
                tvDay5.setBackgroundResource(R.drawable.bg_rectangle_gray);
                tvDay5.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
                tvDay10.setBackgroundResource(R.drawable.bg_rectangle_gray);
                tvDay10.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            }
        }
    }
}
