/*
 * Backs the footer view of the user's page. Its single TextView shows which center the user can
 * switch to, and tapping it asks the MineTabHost to switch center. updateTitle changes only the
 * text, while updateMode also restyles the colours and the trailing arrow icon.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;

import app.view.MineTabHost;

import app.viewmodel.BaseViewModel;

public class MineCenterFooter extends BaseViewModel {
    @BindView(R.id.tv)
    TextView tv;
    private MineTabHost callback;

    public MineCenterFooter(Context context, MineTabHost callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_footer_view;
    }

    @Override
    public void bindData() {

    }

    /**
     * true shows the company center label and false the job center label; colours and icon are
     * left as they are.
     */
    public void updateTitle(boolean isRecuit) {
        tv.setText(isRecuit ? context.getResources().getString(R.string.job_company_center) : context.getResources().getString(R.string.job_center));
    }

    public void updateMode(int mode) {
        // Mode 1 gives the mine center label on the primary colour with black text and the
        // mine-center arrow; any other mode gives the job center label on black with white text.
        tv.setText(mode == 1 ? context.getResources().getString(R.string.mine_center) : context.getResources().getString(R.string.job_center));
        Drawable right = ContextCompat.getDrawable(context, mode == 1 ? R.mipmap.ic_to_mine_center : R.mipmap.ic_to_job_center);
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        tv.setBackgroundColor(mode == 1 ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.BLACK);
        tv.setTextColor(mode == 1 ? ContextCompat.getColor(context, R.color.blackColor) : Color.WHITE);
        tv.setCompoundDrawables(null, null, right, null);
    }

    @OnClick(R.id.tv)
    public void onViewClicked() {
        callback.switchCenter();
    }
}
