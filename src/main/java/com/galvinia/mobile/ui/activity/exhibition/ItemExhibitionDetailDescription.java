/*
 * Shows an exhibition's HTML statement as text and, when the detail says so, a button that opens
 * the exhibition's website in H5Activity. bindData must run before a tap, since the tap reads the
 * stored detail.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.ui.activity.H5Activity;

import app.common.IntentLauncher;
import app.common.StringUtils;

import app.viewmodel.BaseViewModel;

public class ItemExhibitionDetailDescription extends BaseViewModel<Object> {

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.btn)
    Button btn;
    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailDescription(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_description;
    }

    @Override
    public void initViews() {

    }

    public void bindData(ExhibitionDetailEntity obj) {
        this.detail = obj;
        tv.setText(StringUtils.fromHtml(obj.statement));
        // The button is GONE, taking no space, when websiteDisplay is false.
        btn.setVisibility(detail.websiteDisplay ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn)
    public void onClickWebside(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", detail.website);
        // Alongside the url, an image resource and a message go under "imageRes" and "text". The
        // context must be an Activity.
        bundle.putInt("imageRes", R.mipmap.bg_empty_explore);
        bundle.putString("text", "展会举办方暂未提供资料，请稍后再试");
        IntentLauncher.startWithBundle((Activity) context, H5Activity.class, bundle);
    }

}
