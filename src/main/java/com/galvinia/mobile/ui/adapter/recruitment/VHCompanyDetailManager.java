/*
 * Shows a company's managers as a horizontal strip of cards inside one row of the company detail
 * list. The inner ManagerAdapter is given an empty list and does not use it. Its count and each
 * card's logo, name, position and intro come straight from the outer holder's
 * data.detail.companyManagers. Rebinding the row with new data therefore only needs
 * notifyDataSetChanged(). Each card stores its position as a view tag. A tap uses that tag and the
 * company id to open ActivityCompanyManager.
 */
package com.galvinia.mobile.ui.adapter.recruitment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobile.entity.recruitment.JobManagerEntity;
import com.galvinia.mobile.ui.activity.recruitment.ActivityCompanyManager;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.divider.DividerDecoration2;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.StringUtils;

import app.image.ImageLoader;

class VHCompanyDetailManager extends BaseViewHolder<CompanyDetailAdapter.CompanyDetailItem> {

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ManagerAdapter adapter;

    public VHCompanyDetailManager(View itemView, Context context) {
        super(itemView, context);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The strip's own size does not depend on how many cards it holds.
        recyclerView.setHasFixedSize(true);
        // Puts a 6dp white gap between neighbouring cards.
        recyclerView.addItemDecoration(
                new DividerDecoration2.DividerBuilder(context)
                        .colorRes(R.color.whiteColor)
                        .size(DensityUtils.dp2px(context, 6))
                        .build());
    }

    @Override
    protected int placeholderResId() {
        return R.mipmap.ic_placeholder_grid;
    }

    @Override
    protected int errorResId() {
        return R.mipmap.ic_placeholder_grid;
    }

    @Override
    public void bind() {
        // The first bind creates and attaches the adapter. Later binds only refresh it, since the
        // adapter reads the holder's current data directly.
        if (adapter == null) {
            adapter = new ManagerAdapter(new ArrayList<>(), context);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class ManagerAdapter extends BaseListAdapter<ExhibitionActivity> implements View.OnClickListener {

        public ManagerAdapter(List<ExhibitionActivity> items, Context context) {
            super(items, context);
        }

        @Override
        public int getItemCount() {
            // The count comes from companyManagers, not the constructor list, so that list must be
            // non-null once the adapter is attached.
            return VHCompanyDetailManager.this.data.detail.companyManagers.size();
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_detial_manager, null);
            // One listener, the adapter itself, serves every card; onClick finds which card was
            // tapped from its position tag.
            view.setOnClickListener(this);
            return new BaseViewHolder<>(view, context);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<ExhibitionActivity> holder, int position) {
            // The tag is rewritten on every bind so a recycled card reports its current position.
            holder.itemView.setTag(R.id.position, position);
            ImageView iv = holder.itemView.findViewById(R.id.iv);
            TextView tvName = holder.itemView.findViewById(R.id.tv_name);
            TextView tvNote = holder.itemView.findViewById(R.id.tv_note);
            TextView tvDesc = holder.itemView.findViewById(R.id.tv_desc);

            JobManagerEntity manager = VHCompanyDetailManager.this.data.detail.companyManagers.get(position);
            // The logo path is turned into a full URL with toStaticUrl and loaded through the
            // outer holder's glideRequest.
            ImageLoader.loadUrlDefault(VHCompanyDetailManager.this.glideRequest, iv, StringUtils.toStaticUrl(manager.logo));
            tvName.setText(manager.name);
            tvNote.setText(manager.position);
            tvDesc.setText(manager.intro);
        }

        @Override
        public void onClick(View v) {
            // Ignores rapid repeat taps. It also returns without navigating unless both detail and
            // its company pass CollectionUtils.isNotEmpty.
            if (UtilDateTime.isClickFast()) {
                return;
            }
            if (!CollectionUtils.isNotEmpty(VHCompanyDetailManager.this.data.detail)) {
                return;
            }
            if (!CollectionUtils.isNotEmpty(VHCompanyDetailManager.this.data.detail.company)) {
                return;
            }
            // The Integer cast relies on the tag set in onBindViewHolder, and context must be an
            // Activity.
            ActivityCompanyManager.start((Activity)context, VHCompanyDetailManager.this.data.detail.company.id, (Integer)v.getTag(R.id.position));
        }

    }

}
