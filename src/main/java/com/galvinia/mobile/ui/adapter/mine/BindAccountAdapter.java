/*
 * Adapts a list of BindInfo entries to a settings-style list. Header entries show a section title,
 * and other entries show an account row with a name, a value and a verified or unverified status.
 * onCreateViewHolder picks the holder kind from getItemViewType, and onBindViewHolder gives the
 * item to the holder before calling bind. Tapping a row of type "mobile" or "email" starts a
 * screen for a result from the hosting activity. Other types go to the listener set through
 * setListener, if there is one.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.account.BindInfo;
import com.galvinia.mobile.ui.activity.user.BindEmailActivity;
import com.galvinia.mobile.ui.activity.user.UpdatePhoneActivity;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.common.IntentLauncher;

public class BindAccountAdapter extends BaseListAdapter<BindInfo> {

    public BindAccountAdapter(List<BindInfo> items, Context context) {
        super(items, context);
    }

    // 4: section header, 3: account row
    @Override
    public int getItemViewType(int position) {
        BindInfo data = getItems().get(position);
        return data.isHeader ? 4 : 3;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<BindInfo> holder, int position) {
        super.onBindViewHolder(holder, position);
        // Data must be assigned before bind(), because both holder kinds read it there.
        holder.data = getItems().get(position);
        holder.bind();
    }

    @Override
    public BaseViewHolder<BindInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            return new SectionVH(inflater.inflate(R.layout.item_mine_setting_section, null), context);
        }
        return new VH(inflater.inflate(R.layout.item_bind_account, null),context);
    }


    public class SectionVH extends BaseViewHolder<BindInfo> {
        @BindView(R.id.tv_section)
        TextView tvSection;

        public SectionVH(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void bind() {
            super.bind();
            tvSection.setText(data.name);
        }
    }

    public class VH extends BaseViewHolder<BindInfo> {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public VH(View itemView, Context context) {
            super(itemView, context);
            itemView.setOnClickListener(this::openBindPage);
        }

        private void openBindPage(View view) {
            switch (data.type) {
                case "mobile":
                    // The context is cast to Activity, so these rows need an Activity context. 16
                    // and 17 are the request codes that the activity gets back with the result.
                    IntentLauncher.startForResult((Activity) context, UpdatePhoneActivity.class, 16);
                    break;
                case "email":
                    IntentLauncher.startForResult((Activity) context, BindEmailActivity.class, 17);
                    break;
                default:
                    // With no listener set, a tap on a row of any other type does nothing.
                    if (listener != null) {
                        listener.onItemClick(data);
                    }
                    break;
            }
        }

        @Override
        public void bind() {
            super.bind();
            tvName.setText(data.name);
            tvValue.setText(data.value);
            // isVerity picks both the label ("verified" or "not verified") and its color: the
            // primary color when verified, gray otherwise.
            tvStatus.setText(data.isVerity ? "已验证" : "未验证");
            tvStatus.setTextColor(ContextCompat.getColor(context, data.isVerity ? R.color.colorPrimary : R.color.grayColor));
        }
    }


    /**
     * Every VH reads this field at click time, so a listener set after the rows are built still
     * takes effect.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BindInfo bindInfo);
    }
}
