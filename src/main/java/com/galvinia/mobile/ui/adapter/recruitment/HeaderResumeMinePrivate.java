/*
 * Shows a header with a switch and turns user toggles of that switch into a local broadcast
 * carrying the new state. setSwitchChecked sets the switch from code with its listener detached
 * and then attaches this object, so only later user toggles reach onCheckedChanged. That method
 * sends ACTION_HEADER_RESUME_MINE_PRIVATE_OPEN with a boolean extra.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.ui.view.SwitchButton;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.viewmodel.BaseViewModel;

public class HeaderResumeMinePrivate extends BaseViewModel<JobInfoEntity> implements SwitchButton.OnCheckedChangeListener {

    @BindView(R.id.iv_switch)
    SwitchButton switchButton;

    DalvoRoBroadcastManager broadcastManager;

    public HeaderResumeMinePrivate(Context context) {
        super(context);
        broadcastManager=DalvoRoBroadcastManager.getInstance(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_resume_mine_private;
    }

    @Override
    public void bindData() {

    }
    /**
     * Detaching the listener first keeps this change made from code from sending a broadcast.
     * switchButton must already be bound.
     */
    public void setSwitchChecked(boolean checked) {
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(checked);
        switchButton.setOnCheckedChangeListener(this);
    }
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        //广播 开启
        Bundle extras=new Bundle();
        // Receivers read the new switch state under the key open.
        extras.putBoolean("open",isChecked);
        broadcastManager.sendBroadcast("ACTION_HEADER_RESUME_MINE_PRIVATE_OPEN",extras);
    }
}
