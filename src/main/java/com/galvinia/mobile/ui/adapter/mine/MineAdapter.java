/*
 * Shows the list of options on the user's own page and turns a tap on a row into navigation. Each
 * row holder binds a title, a left icon resolved by name and a fixed right arrow. On click, the
 * holder picks a target from its layout position. userType decides between opening in-app screens
 * and asking the MineTabHost to open a route. recruitMode, which can be set at any time through
 * setRecruitMode, switches which route table is used.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.mine.MineEntity;
import com.galvinia.mobile.ui.activity.comment.UserCommentManagerActivity;
import com.galvinia.mobile.ui.activity.mine.ActivityAbout;
import com.galvinia.mobile.ui.activity.mine.ActivityBooking;
import com.galvinia.mobile.ui.activity.mine.ActivityContribute;
import com.galvinia.mobile.ui.activity.mine.FavoriteActivity;

import app.common.IntentLauncher;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.view.MineTabHost;

import java.util.List;

/**
 * 我的主界面选项列表通用适配器
 */
public class MineAdapter extends BaseListAdapter<MineEntity> {
    /**
     * Receives route strings from row clicks; supplied once in the constructor.
     */
    private MineTabHost navigator;
    /**
     * Read on every click rather than at bind time, so changing it takes effect on the next tap
     * without rebinding rows.
     */
    private boolean recruitMode;
    /**
     * Only the value 1 sends clicks to the route tables; every other value opens activities
     * through openPage.
     */
    private int userType;

    public MineAdapter(List<MineEntity> list, Context context, int userType, MineTabHost navigator) {
        super(list, context);
        this.userType = userType;
        this.navigator = navigator;
    }

    public void setRecruitMode(boolean recruitMode) {
        this.recruitMode = recruitMode;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return new VH(inflater.inflate(R.layout.item_mine, null), context);
    }

    public class VH extends BaseViewHolder<MineEntity> {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public VH(View itemView, Context context) {
            super(itemView, context);
            itemView.setOnClickListener(this::onItemClick);
        }

        /**
         * Positions 1 to 4 map to recruiter routes; position 0 and any other position do nothing.
         */
        private void navigateRecruit() {
            switch (getLayoutPosition()) {
                case 1:
                    navigator.openRoute("/recruit/jobManage/onlineJob");
                    break;
                case 2:
                    navigator.openRoute("/recruit/recruitManage");
                    break;
                case 3:
                    navigator.openRoute("/recruit/gongsi");
                    break;
                case 4:
                    navigator.openRoute("/recruit/setAccount");
                    break;
            }
        }

        private void navigateMine() {
            if (recruitMode) {
                // 招聘模式下，跳转到招聘界面
                navigateRecruit();
                return;
            }
            // Example: with recruitMode false, a tap on position 3 opens "/my/collectJob";
            // positions outside 1 to 5 are ignored.
            switch (getLayoutPosition()) {
                case 1:
                    navigator.openRoute("/my/resumeEdit");
                    break;
                case 2:
                    navigator.openRoute("/my/applyRecord");
                    break;
                case 3:
                    navigator.openRoute("/my/collectJob");
                    break;
                case 4:
                    navigator.openRoute("/my/jobSub");
                    break;
                case 5:
                    navigator.openRoute("/my/setAccount/PrivacySet");
                    break;
            }
        }

        private void onItemClick(View v) {
            if (userType == 1) {
                navigateMine();
            } else {
                openPage();
            }
        }

        private void openPage() {
            // Stays null for positions outside 1 to 5, so the check below skips the launch.
            Class<? extends Activity> page = null;
            switch (getLayoutPosition()) {
                case 1:
                    page = ActivityAbout.class;
                    break;
                case 2:
                    page = FavoriteActivity.class;
                    break;
                case 3:
                    page = ActivityBooking.class;
                    break;
                case 4:
                    page = UserCommentManagerActivity.class;
                    break;
                case 5:
                    page = ActivityContribute.class;
                    break;
            }
            if (page != null) {
                startPage(page);
            }
        }

        /**
         * Casts the holder's context to Activity, so the adapter must be built with an Activity
         * context or the tap throws ClassCastException.
         */
        private void startPage(Class<? extends Activity> page) {
            IntentLauncher.start((Activity) context, page);
        }

        @Override
        public void bind() {
            super.bind();

            tvTitle.setText(data.name);

            // The icon is found by the resource name held in data.icon, looked up among this
            // package's mipmap resources.
            Drawable left = ContextCompat.getDrawable(context, context.getResources().getIdentifier(data.icon, "mipmap", context.getPackageName()));
            // setCompoundDrawables draws with each drawable's own bounds, so both drawables are
            // given their intrinsic size first; without this they would have empty bounds and not
            // show.
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());

            Drawable right = ContextCompat.getDrawable(context, R.mipmap.ic_arrow_right);
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());

            tvTitle.setCompoundDrawables(left, null, right, null);
        }
    }
}
