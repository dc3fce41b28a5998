/*
 * Lists favorited jobs on the favorites screen and lets the user re-apply to them from the list.
 * Each row's holder fills name, salary, date, a joined info line, logo, a status label and a
 * checkbox from a JobInfoEntity. An adapter-wide edit mode shows the checkboxes and blocks the
 * status and detail taps. Toggling a checkbox writes isChecked onto the entity and notifies the
 * listener. A successful apply on a status-2 row sets it to status 1 and redraws the list. The
 * hosting context must be a FavoriteActivity, whose swipeBackHelper supplies the login check and
 * the request binding.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.ui.activity.mine.FavoriteActivity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;
import com.galvinia.mobile.ui.activity.recruitment.ActivityResumeMine;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.image.ImageLoader;
import app.common.CollectionUtils;

public class FavoriteAdapterResume extends BaseListAdapter<JobInfoEntity> {

    /**
     * Cast from the constructor's context, so any other context type throws ClassCastException
     * there. Used for toasts, colors and the login and request helpers.
     */
    FavoriteActivity activity;

    /**
     * Shared by all holders: bind reads it for checkbox visibility, and the status and detail
     * click handlers return early while it is true.
     */
    private boolean editMode;

    private OnCheckChangeListener checkChangeListener;


    public FavoriteAdapterResume(List<JobInfoEntity> items, Context context) {
        super(items, context);
        activity = ((FavoriteActivity) context);
    }


    public boolean isEditMode() {
        return editMode;
    }

    public void setCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        // Inflated without a parent, so the inflater does not apply layout params from the row's
        // root.
        return new VH(inflater.inflate(R.layout.item_resume_favorite, null), context);
    }

    public class VH extends BaseViewHolder<JobInfoEntity> {

        @BindView(R.id.btn_check)
        ImageButton btnCheck;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_salary)
        TextView tvSalary;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public VH(View itemView, Context context) {
            super(itemView, context);
            // Listeners are attached once per holder. Each reads the holder's current data or tag
            // at click time, so they follow the holder when it is rebound to another entity.
            btnCheck.setOnClickListener(v -> toggleChecked(v));

            tvStatus.setOnClickListener(v -> sendResume(context, v));
            itemView.setOnClickListener(v -> openJobDetail(context, v));
        }

        /**
         * Flips the button's selected state and copies it onto the bound entity, so bind restores
         * it when the row is redrawn. Then it notifies the listener if one is set.
         */
        private void toggleChecked(View v) {
            btnCheck.setSelected(!btnCheck.isSelected());
            data.isChecked = btnCheck.isSelected();
            if (checkChangeListener != null) {
                checkChangeListener.onCheckChanged();
            }
        }

        private void sendResume(Context context, View v) {
            if (editMode) return;
            // The entity is read from the tag that bind stores on tvStatus; after bind it is the
            // same entity as data.
            JobInfoEntity jobInfoEntity = (JobInfoEntity) v.getTag(R.id.value);
            // 1 已投递 2 重新投递
            if (jobInfoEntity.status == 2) {
                // Without login, the login flow starts and no request is sent, so the user has to
                // tap again afterwards.
                if (!activity.swipeBackHelper.isLoggedIn()) {
                    activity.swipeBackHelper.startLogin();
                } else {
                    // Sends jobId and source, with the loading state shown through the activity's
                    // helper.
                    activity.swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).
                            sendJobRequest(jobInfoEntity.jobId, jobInfoEntity.source), LoadingHelper.LoadingState.LOADING)
                            .subscribe(new ApiObserver<String>() {
                                @Override
                                public void onNext(Response<String> entity) {
                                    // These two response codes are handled here instead of by the
                                    // default ApiObserver handling. The message is toasted when it
                                    // is non-empty, and the user's resume screen opens.
                                    if (entity.code.equals("1216037") || entity.code.equals("1216043")) {
                                        if (CollectionUtils.isNotEmpty(entity.message))
                                            activity.toast(entity.message);
                                        ActivityResumeMine.start((Activity) context);
                                    } else {
                                        super.onNext(entity);
                                    }
                                }

                                @Override
                                protected void onData(String d) {
                                    super.onData(d);
                                    // Marks the entity as applied. notifyDataSetChanged then
                                    // rebinds every row, so this one shows the new status name in
                                    // dark grey.
                                    jobInfoEntity.status = 1;
                                    notifyDataSetChanged();
                                    activity.toast("投递成功");
                                }
                            });
                }
            }
        }


        private void openJobDetail(Context context, View v) {
            if (editMode) return;
            ActivityJobDetail.launch((Activity) context, data.jobId, data.source);
        }


        @Override
        protected int placeholderResId() {
            return R.drawable.bg_placeholder;
        }


        @Override
        public void bind() {
            super.bind();

            tvName.setText(data.jobName);
            tvSalary.setText(data.salary);
            // The range fallback is used only when salary is empty and both bounds are present;
            // minSalary 8 and maxSalary 12 give 【8K-12K】.
            if (!CollectionUtils.isNotEmpty(data.salary) && CollectionUtils.isNotEmpty(data.minSalary) && CollectionUtils.isNotEmpty(data.maxSalary)) {
                tvSalary.setText(String.format("【%1$sK-%2$sK】", data.minSalary, data.maxSalary));
            }
            tvDate.setText(data.publishTimes);
            // Builds the info text: city, work years and degree joined by " | " with empty parts
            // skipped, then a line break and the company name. City A, years B, no degree and
            // company C give A | B, a newline, then C. With all three parts empty, the text starts
            // with the line break.
            StringBuffer sb = null;
            if (CollectionUtils.isNotEmpty(data.jobCityName)) {
                sb = new StringBuffer();
                sb.append(data.jobCityName);
            }
            if (CollectionUtils.isNotEmpty(data.workYearStr)) {
                // A fresh buffer means no earlier part was added, so no separator goes before this
                // one.
                if (sb == null) sb = new StringBuffer();
                else sb.append(" | ");
                sb.append(data.workYearStr);
            }

            if (CollectionUtils.isNotEmpty(data.degreeStr)) {
                if (sb == null) sb = new StringBuffer();
                else sb.append(" | ");
                sb.append(data.degreeStr);
            }

            if (sb == null) sb = new StringBuffer("\n");
            else sb.append("\n");

            sb.append(data.companyName);
            tvInfo.setText(sb.toString());

            ImageLoader.loadUrlDefault(glideRequest, iv, data.logo);

            // Checkbox visibility and state are reapplied on every bind because holders are reused
            // across entities.
            btnCheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
            btnCheck.setSelected(data.isChecked);

            tvStatus.setText(data.getStatusName());
            // sendResume reads the entity back from this tag.
            tvStatus.setTag(R.id.value, data);

            // Orange marks rows open for re-apply (status 2); every other status uses dark grey.
            tvStatus.setTextColor(ContextCompat.getColor(activity, data.status == 2 ? R.color.orangeColor : R.color.darkGreyColor));
        }
    }

    /**
     * Rebinds every row, so checkbox visibility and the click guards take effect at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Fired after each checkbox toggle with no arguments, so the receiver has to scan the
     * entities' isChecked flags itself.
     */
    public interface OnCheckChangeListener {
        void onCheckChanged();
    }

}
