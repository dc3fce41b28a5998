/*
 * Drives the account settings list: a header at position 0, a footer at the last position and one
 * row per MineAccountSettingEntity in between. Each entity row is shown either as a section title
 * or as a tappable setting. A tap on a setting picks a target screen by the entity's type and
 * fills a Bundle from the entity and from whichever user info the owner set. It then starts that
 * screen for a result with a type-specific request code. The setters feed this click handling,
 * which reads their values at tap time.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.mine.CompleteUserInfoEntity;
import com.galvinia.mobile.entity.mine.MineAccountSettingEntity;
import com.galvinia.mobile.entity.mine.UserInfoEntity;
import com.galvinia.mobile.ui.activity.mine.ChangeNameActivity;
import com.galvinia.mobile.ui.activity.mine.SetCompanyInfoActivity;
import com.galvinia.mobile.ui.activity.user.BindAccountActivity;
import com.galvinia.mobile.ui.activity.user.IndustryActivity;
import com.galvinia.mobile.ui.activity.user.RoleCheckActivity;
import com.galvinia.mobile.ui.activity.user.UpdatePwdActivity;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.StringUtils;

public class MineAccountSettingAdapter extends BaseListAdapter<MineAccountSettingEntity> {

    /**
     * When true, bind shows ivOk for rows with a value and hides it otherwise. When false, bind
     * leaves ivOk's visibility as it was.
     */
    private boolean showCheck;
    private UserInfoEntity userInfo;
    /**
     * Passed to the industry and role screens as isComplete.
     */
    private boolean complete;
    /**
     * When set, its industry and position are put into the Bundle after the userInfo values and
     * replace them.
     */
    private CompleteUserInfoEntity completeUserInfo;

    public MineAccountSettingAdapter(List<MineAccountSettingEntity> items, Context context) {
        super(items, context);
    }


    @Override
    public int getItemCount() {
        // Two extra positions are added for header and footer: three entities give five positions,
        // with the entities at 1 to 3 and the footer at 4.
        return getItems().size() + 2;
    }

    /**
     * Type codes: 0 header, 2 footer, 4 section (itemType 0), 3 any other setting. With no
     * entities the count is 2, so position 1 is the footer.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 0;
        }

        if (position == getItemCount() - 1) {
            return 2;
        }
        // Shifted by one because the header occupies position 0.
        if (getItems().get(position - 1).itemType == 0) {
            return 4;
        }
        return 3;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<MineAccountSettingEntity> holder, int position) {
        // Header and footer holders carry no entity and are left unbound.
        if (getItemViewType(position) == 0 || getItemViewType(position) == 2) {
            return;
        }
        holder.data = getItems().get(position - 1);
        holder.bind();
    }

    @Override
    public BaseViewHolder<MineAccountSettingEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Header and footer wrap the headerView and footerView held by the base adapter
                // instead of inflating a layout.
                return new BaseViewHolder<>(headerView, context);
            case 2:
                return new BaseViewHolder<>(footerView, context);
            case 4:
                return new SectionVH(inflater.inflate(R.layout.item_mine_setting_section, null), context);
            default:
                return new ItemVH(inflater.inflate(R.layout.item_mine_setting, null), context);

        }
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setCompleteUserInfo(CompleteUserInfoEntity completeUserInfo) {
        this.completeUserInfo = completeUserInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public class SectionVH extends BaseViewHolder<MineAccountSettingEntity> {

        @BindView(R.id.tv_section)
        TextView tvSection;

        public SectionVH(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void bind() {
            tvSection.setText(data.name);
        }
    }

    public class ItemVH extends BaseViewHolder<MineAccountSettingEntity> {

        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.iv_ok)
        ImageView ivOk;

        public ItemVH(View itemView, Context context) {
            super(itemView, context);
            // One Bundle per holder, reused for every click; keys put for an earlier entity stay
            // in it after the holder is rebound.
            Bundle bundle = new Bundle();
            itemView.setOnClickListener(v -> onItemClick(bundle, context, v));
        }

        /**
         * Maps data.type to a target: 1 is company info (request 8), 2 industry (9), 3 role (10),
         * 0 and 4 name editing (7 and 12), and 6 password (request -1). Type 5 opens account
         * binding directly without a result, and any other type does nothing.
         */
        private void onItemClick(Bundle bundle, Context context, View v) {
            Class activity = null;
            int requestCode = -1;
            switch (data.type) {
                case 1:
                    bundle.putString("companyInfo", data.value);
                    activity = SetCompanyInfoActivity.class;
                    requestCode = 8;
                    break;
                case 2:
                    if (userInfo != null) {
                        // The completeUserInfo value is put second, so it wins when both sources
                        // are set.
                        bundle.putString("industry", userInfo.identityIndustry);
                    }
                    if (completeUserInfo != null) {
                        bundle.putString("industry", StringUtils.joinList(completeUserInfo.industry, ","));
                    }
                    bundle.putBoolean("isComplete", complete);
                    bundle.putBoolean("isLead", false);
                    activity = IndustryActivity.class;
                    requestCode = 9;
                    break;
                case 3:
                    if (userInfo != null) {
                        bundle.putString("position", userInfo.identityPosition);
                    }
                    if (completeUserInfo != null) {
                        bundle.putString("position", completeUserInfo.position);
                    }
                    bundle.putBoolean("isComplete", complete);
                    bundle.putBoolean("isLead", false);
                    activity = RoleCheckActivity.class;
                    requestCode = 10;
                    break;
                case 6:
                    // isSetPwd is true when no user info is known or the user has no password yet.
                    bundle.putBoolean("isSetPwd", userInfo != null ? !userInfo.hasPassword : true);
                    activity = UpdatePwdActivity.class;
                    break;
                case 5:
                    IntentLauncher.start((Activity) context, BindAccountActivity.class);
                    return;

                case 0:
                case 4:
                    bundle.putString("CHANGE_NAME", data.value);
                    // Type 0 maps to extra 0 with request 7; type 4 maps to extra 1 with request
                    // 12.
                    bundle.putInt("type",data.type == 0 ? 0 : 1);
                    requestCode = data.type == 0 ? 7 : 12;
                    activity = ChangeNameActivity.class;
                    break;
                default:
                    return;
            }

            startTargetActivity(activity, requestCode, bundle);
        }

        private void startTargetActivity(Class<? extends Activity> target, int requestCode, Bundle bundle) {
            // The holder's context must be an Activity; the cast throws otherwise.
            IntentLauncher.startForResultWithBundle((Activity) context, target, bundle, requestCode);
        }


        @Override
        public void bind() {
            tvLeft.setText(data.name);
            // Rows that are not clickable lose the arrow. Clickable rows get it with bounds set to
            // its intrinsic size, which setCompoundDrawables needs in order to draw it.
            if (!data.isCanClick) {
                tvRight.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_arrow_right);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvRight.setCompoundDrawables(null, null, drawable, null);
            }
            if (CollectionUtils.isNotEmpty(data.value)) {
                tvRight.setText(data.value);
                if (showCheck) {
                    ivOk.setVisibility(View.VISIBLE);
                }
            } else {
                if (showCheck) ivOk.setVisibility(View.GONE);
                // Clearing the text stops a recycled row from showing the previous entity's value.
                tvRight.setText("");
            }
        }
    }


}
