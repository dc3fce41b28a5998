/*
 * Fills a brand contact card: company names, address, email, phone, website and WeChat text, plus
 * a horizontal list of individual contacts. The card shows nothing until setBrand stores the
 * brand, hands its contacts to the nested adapter and sets each field's text and visibility.
 * Tapping the website view then opens H5Activity with the brand's website. The nested MyAdapter
 * counts rows from its own items but reads each row's text from the enclosing holder's
 * data.contacts. setBrand passes that same brand.contacts list to setItems.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import app.widget.divider.DividerDecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ContactsBean;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobile.ui.activity.H5Activity;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitioinBrandConnect extends BaseViewHolder<ExhibitionBrand> {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.connect_company)
    TextView conCompany;
    @BindView(R.id.connect_company_stub)
    TextView conCompanyStub;
    @BindView(R.id.connect_ad)
    TextView conAd;
    @BindView(R.id.connect_mail)
    TextView conMail;
    @BindView(R.id.connect_tel)
    TextView conTel;
    @BindView(R.id.connect_url)
    TextView conUrl;
    @BindView(R.id.connect_wechat)
    TextView conWeChat;
    @BindView(R.id.brand_rl)
    RelativeLayout brandRl;
    @BindView(R.id.brand_website)
    TextView brandWebSite;

    private LinearLayoutManager layoutManager;
    /**
     * Kept so setBrand can replace the items of the adapter attached to rv.
     */
    private MyAdapter contactAdapter;

    public VHExhibitioinBrandConnect(View itemView, Context context) {
        super(itemView, context);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.addItemDecoration(new DividerDecoration.DividerBuilder(context)
                .color(R.color.whiteColor)
                .size(DensityUtils.dpToPx(context,5))
                .build());

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int tempPosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = rv.getChildAt(0);
                if (firstVisibleItemView != null) {
                    int itemLeft = firstVisibleItemView.getLeft();
                }
            }
        });

        // Created with an empty list so the RecyclerView has an adapter before any brand arrives;
        // setBrand replaces the items later.
        contactAdapter = new MyAdapter(new ArrayList<>(), context);
        rv.setAdapter(contactAdapter);
    }

    public void setBrand(ExhibitionBrand brand){
        this.data = brand;

        // Both brand and brand.brand must be non-null, since they are dereferenced without a
        // check.
        contactAdapter.setItems(brand.contacts);

        // integration brand
        conCompany.setText(data.brand.companyName);
        conCompanyStub.setText(data.brand.companySubName);
        conAd.setText(data.brand.address);
        // Each optional field is hidden when CollectionUtils.isNotEmpty reports its value empty. A
        // rebind for a brand that lacks the field therefore hides a view that an earlier brand had
        // shown.
        conAd.setVisibility(CollectionUtils.isNotEmpty(data.brand.address)?View.VISIBLE:View.GONE);
        conMail.setText(data.brand.email);
        conMail.setVisibility(CollectionUtils.isNotEmpty(data.brand.email)?View.VISIBLE:View.GONE);
        conTel.setText(data.brand.tel);
        conTel.setVisibility(CollectionUtils.isNotEmpty(data.brand.tel)?View.VISIBLE:View.GONE);
        conUrl.setText(data.brand.website);
        conUrl.setVisibility(CollectionUtils.isNotEmpty(data.brand.website)?View.VISIBLE:View.GONE);
        conWeChat.setText(data.brand.weixin);
        conWeChat.setVisibility(CollectionUtils.isNotEmpty(data.brand.weixin)?View.VISIBLE:View.GONE);

        // The website controls three views together: the URL text, the brandRl block and the
        // brandWebSite link, which are shown or hidden as one.
        if(CollectionUtils.isNotEmpty(data.brand.website)){
            conUrl.setText(data.brand.website);
            conUrl.setVisibility(View.VISIBLE);

            brandRl.setVisibility(View.VISIBLE);
            brandWebSite.setVisibility(View.VISIBLE);

        }else{
            conUrl.setVisibility(View.GONE);

            brandRl.setVisibility(View.GONE);
            brandWebSite.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.brand_website)
    public void onClickBtn(View v){
        // Reads data.brand.website at click time, so it needs a prior setBrand. The link is
        // visible only when that website is non-empty.
        Intent H5Intent = new Intent(context, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("h5Url",data.brand.website);
        H5Intent.putExtras(bundle);
        context.startActivity(H5Intent);
    }

    class MyAdapter extends BaseListAdapter<ContactsBean> {
        public MyAdapter(List<ContactsBean> items, Context context) {
            super(items, context);
        }

        @Override
        public int getItemCount() {
                // Rows come from the items set by setBrand, while onBindViewHolder indexes
                // data.contacts. Each position is valid only while both refer to the same list.
                return getItems().size();
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            // Inflated without a parent, so the root layout attributes in the XML are not applied.
            return new VHBrandConnect(inflater.inflate(R.layout.item_exhibition_brand_connect_detail,null),context);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<ContactsBean> holder, int position) {
            VHBrandConnect vh = (VHBrandConnect)holder;
            // The address view shows the contact's position field.
            vh.connectName.setText(data.contacts.get(position).name);
            vh.connectAddress.setText(data.contacts.get(position).position);
            vh.connectPhone.setText(data.contacts.get(position).tel);
        }

        class VHBrandConnect extends BaseViewHolder<ContactsBean>{

            @BindView(R.id.connect_name)
            TextView connectName;
            @BindView(R.id.connect_address)
            TextView connectAddress;
            @BindView(R.id.connect_phone)
            TextView connectPhone;

            public VHBrandConnect(View itemView, Context context) {
                super(itemView, context);
            }
        }
    }


}
