/*
 * Shows an exhibition's HTML introduction and, when the expand area is tapped, opens
 * ActivityShowInfoMore with the raw introduction text. bindData stores the detail that the tap
 * later reads, so it must run first.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;

import app.common.StringUtils;

import app.viewmodel.BaseViewModel;

public class ItemExhibitionDetailIntroduction extends BaseViewModel<Object> {

    @BindView(R.id.tv_description)
    TextView tvDescription;
    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailIntroduction(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_introduction;
    }

    @Override
    public void initViews() {

    }

    public void bindData(ExhibitionDetailEntity entity) {
        this.detail = entity;
        tvDescription.setText(StringUtils.fromHtml(entity.intro));
    }

    @OnClick(R.id.ll_expand)
    public void onClickExpand(View v) {
        Intent intent = new Intent(context, ActivityShowInfoMore.class);
        // The unrendered intro string travels under the "imageType" key, and the receiving screen
        // must read it by that key.
        intent.putExtra("imageType", detail.intro);
        context.startActivity(intent);
    }

}
