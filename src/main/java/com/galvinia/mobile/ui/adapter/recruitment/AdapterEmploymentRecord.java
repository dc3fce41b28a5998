/*
 * Shows a list of job-application records, one row per JobInfoEntity, and lets a row expand to
 * show an interview notice or a rejection note. The adapter builds VH holders and passes itself as
 * the click listener for each row's status label. VH.bind fills a row from its entity and stores
 * that entity as the label's tag. A status click reads the tag back in onClick, flips the entity's
 * isExpanded flag and redraws the whole list, so the expanded state lives in the data, not in the
 * views. A tap anywhere else on the row opens the job detail screen.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityJobDetail;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;
import app.common.ToastUtils;

public class AdapterEmploymentRecord extends BaseListAdapter<JobInfoEntity> implements
        View.OnClickListener {
    /**
     * Receives rows that have nothing to expand; when it is null, such clicks do nothing.
     */
    OnJobInfoClickListener listener;
    /**
     * Passed unchanged to every VH; only the value 2 shows the type label for rows the user did
     * not apply to.
     */
    int mode;

    public AdapterEmploymentRecord(List<JobInfoEntity> list,
                                   Context context,
                                   OnJobInfoClickListener listener,
                                   int mode) {
        super(list, context);
        this.listener = listener;
        this.mode = mode;
    }

    public interface OnJobInfoClickListener {
        void onJobInfoClick(JobInfoEntity jobInfoEntity);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        // The row is inflated with a null parent, so the layout_* attributes of its root have no
        // parent to resolve against at this point.
        return new VH(inflater.inflate(R.layout.item_employment_record, null, false),
                context,
                this,
                mode);
    }

    @Override
    public void onClick(View v) {
        // The entity is the tag that VH.bind writes under R.id.value on the status label, and this
        // listener is registered only on that label.
        JobInfoEntity tag = (JobInfoEntity) v.getTag(R.id.value);
        // Toggle the details when there is something to show, otherwise hand the item to the listener
        if (tag.isExpanded || tag.interview != null || tag.weedout != null) {
            // Flipping the flag on the shared entity and then calling notifyDataSetChanged makes
            // bind redraw every row. For example, a row with an interview and isExpanded false
            // becomes true, and its description block appears.
            tag.isExpanded = !tag.isExpanded;
            notifyDataSetChanged();
        } else {
            if (listener != null) {
                listener.onJobInfoClick(tag);
            }
        }
    }

    /**
     * Its view fields are filled by AdapterEmploymentRecord$VH_ViewBinding, whose ids must match
     * these annotations.
     */
    static class VH extends BaseViewHolder<JobInfoEntity> {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_salary)
        TextView tvSalary;
        @BindView(R.id.tv_job_type)
        TextView tvJobType;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_name_company)
        TextView tvNameCompany;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.ll_desc)
        LinearLayout llDesc;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        int mode;

        public VH(View itemView, Context context, View.OnClickListener listener, int mode) {
            super(itemView, context);
            this.mode = mode;
            // The row click reads data only when the tap happens, so it acts on whatever entity
            // the holder was last bound to.
            itemView.setOnClickListener(v -> openJobDetail(context, v));
            tvStatus.setOnClickListener(listener);
        }

        private void openJobDetail(Context context, View v) {
            // Details open only when both jobId and source are non-empty; otherwise a toast is
            // shown. The context is cast to Activity, so the adapter must be built with an
            // Activity context.
            if (CollectionUtils.isNotEmpty(data.jobId) && CollectionUtils.isNotEmpty(data.source)) {
                ActivityJobDetail.launch((Activity) context,data.jobId,data.source);
            }else {
                ToastUtils.showToast(context, "职位无效 请稍后重试");
            }
        }

        @Override
        public void bind() {
            tvName.setText(data.jobTitle);
            tvSalary.setText(data.salary);

            // Rows the user applied to always hide the type label; the other rows show it only in
            // mode 2.
            if (data.apply) {
                tvJobType.setText("个人投递");
                tvJobType.setVisibility(View.GONE);
            } else {
                tvJobType.setText("企业邀请");
                tvJobType.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
            }
            // Builds the date line from createTime and cityName and adds the separator only when
            // both exist: time T and city C give "T | C", and a city alone gives "C". When both
            // are empty, sb stays null.
            StringBuffer sb = null;
            if (CollectionUtils.isNotEmpty(data.createTime)) {
                sb = new StringBuffer();
                sb.append(data.createTime);
            }
            if (CollectionUtils.isNotEmpty(data.cityName)) {
                if (sb == null) {
                    sb = new StringBuffer();
                } else {
                    sb.append(" | ");
                }
                sb.append(data.cityName);
            }
            tvDate.setText(sb);
            tvNameCompany.setText(data.companyName);
            tvStatus.setText(data.getStatusNameRecord());
            // Stored under R.id.value so that onClick can tell which entity the tapped status
            // label belongs to.
            tvStatus.setTag(R.id.value,data);

            if (CollectionUtils.isNotEmpty(data.source)) {
                // Only sources "2" and "3" show a type badge. Any other source, or none, makes the
                // badge INVISIBLE, which keeps its space so the row does not shift.
                switch (data.source) {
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
                }
            } else {
                tvType.setVisibility(View.INVISIBLE);
            }

            // Only statuses 4 and 5 can be expanded, so only they get an arrow
            boolean show = data.status == 4 || data.status == 5;
            // A resource id of 0 clears the right-hand drawable, so a row outside statuses 4 and 5
            // loses any arrow left from an earlier binding of a recycled view.
            int drawableResId = 0;
            if (show) {
                if (data.isExpanded) {
                    drawableResId = R.mipmap.ic_arrow_up_gray;
                } else {
                    drawableResId = R.mipmap.ic_arrow_down_gray;
                }
            }
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);

            // An interview takes priority over weedout when both are present. With neither, name
            // and desc stay empty and the block shows only a line break.
            if (data.isExpanded) {
                llDesc.setVisibility(View.VISIBLE);
                String name = "";
                String desc = "";
                if (data.interview != null) {
                    name = String.format("%1$s给您发来面试通知:", data.interview.linkman);
                    // The interview text opens with two full-width spaces as an indent, followed
                    // by four labelled lines built from linkman, interviewTime, address and tel.
                    desc = new StringBuffer("　　")
                            .append(data.interview.intro)
                            .append("\n")
                            .append(String.format("联 系 人 ：%1$s\n", data.interview.linkman))
                            .append(String.format("面试时间 ：%1$s\n", data.interview.interviewTime))
                            .append(String.format("面试地址 ：%1$s\n", data.interview.address))
                            .append(String.format("联系电话 ：%1$s\n", data.interview.tel))
                            .toString();
                } else if (data.weedout != null) {
                    name = data.weedout.companyName;
                    desc = data.weedout.intro;
                }

                // Because content starts with name, the span range from 0 to name.length() covers
                // exactly the heading line. The heading is drawn 1.1 times larger and in the black
                // colour. An empty name gives zero-length spans.
                String content = String.format("%1$s\n%2$s", name, desc);
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blackColor)),
                        0,
                        name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDesc.setText(spannableString);
            } else {
                llDesc.setVisibility(View.GONE);
            }
        }
    }
}
