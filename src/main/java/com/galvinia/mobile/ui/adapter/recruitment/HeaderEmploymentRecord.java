/*
 * Shows a three-way filter header for the employment record list and reports the chosen filter by
 * broadcast. Each tap gives its own label the orange background, clears the other two, and sends
 * ACTION_HEADER_EMPLOYMENT_RECORD_ONCLICK with an int "type": 0 for tv_all, 1 for tv_person and 2
 * for tv_company. bindData fills nothing, so what the list shows is decided by whoever receives
 * that broadcast.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.viewmodel.BaseViewModel;

public class HeaderEmploymentRecord extends BaseViewModel<NewsEntity> {

    @BindView(R.id.tv_all)
    TextView tvAll;

    @BindView(R.id.tv_person)
    TextView tvPerson;

    @BindView(R.id.tv_company)
    TextView tvCompany;

    /**
     * Obtained once in the constructor from the context; all three handlers send through it.
     */
    DalvoRoBroadcastManager broadcastManager;

    public HeaderEmploymentRecord(Context context) {
        super(context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_employment_record;
    }

    @Override
    public void bindData() {

    }


    @OnClick(R.id.tv_all)
    public void onClickAll(View view){
       tvAll.setBackgroundResource(R.drawable.bg_rectangle_orange);
       // A resource id of 0 removes the background, so exactly one label stays highlighted after
       // any tap.
       tvPerson.setBackgroundResource(0);
       tvCompany.setBackgroundResource(0);
        Bundle bundle = new Bundle();
        bundle.putInt("type",0);
        broadcastManager.sendBroadcast("ACTION_HEADER_EMPLOYMENT_RECORD_ONCLICK",bundle);
    }

    @OnClick(R.id.tv_person)
    public void onClickPerson(View view){
        tvAll.setBackgroundResource(0);
        tvPerson.setBackgroundResource(R.drawable.bg_rectangle_orange);
        tvCompany.setBackgroundResource(0);
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        broadcastManager.sendBroadcast("ACTION_HEADER_EMPLOYMENT_RECORD_ONCLICK",bundle);
    }

    @OnClick(R.id.tv_company)
    public void onClickCompany(View view){
        tvAll.setBackgroundResource(0);
        tvPerson.setBackgroundResource(0);
        tvCompany.setBackgroundResource(R.drawable.bg_rectangle_orange);
        Bundle bundle = new Bundle();
        bundle.putInt("type",2);
        broadcastManager.sendBroadcast("ACTION_HEADER_EMPLOYMENT_RECORD_ONCLICK",bundle);
    }
}
