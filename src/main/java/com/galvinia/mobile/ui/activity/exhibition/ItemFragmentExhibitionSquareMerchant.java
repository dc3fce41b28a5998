/*
 * Fills one merchant card from a ContentBean and handles its three click actions. bind() colors
 * the card and shows the header when isTopItem() reports a top item for the holder's listType. It
 * then flattens every building's halls and booths into tag labels for the TagFlowLayout and shows
 * or hides each detail row by whether its text is empty. The journey and note handlers first go
 * through checkLogin(), which opens the phone login screen when no token is stored. The top link
 * opens the brand detail screen. bind() and the click handlers rely on the view fields that the
 * matching binding class assigns.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.entity.exhibition.BoothsBean;
import com.galvinia.mobile.entity.exhibition.ContentBean;
import com.galvinia.mobile.entity.exhibition.HallsBean;
import com.galvinia.mobile.ui.activity.user.LoginByPhoneActivity;
import com.dalvoro.util.UtilColor;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.gallery.BaseViewHolder;

import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.ToastUtils;

public class ItemFragmentExhibitionSquareMerchant extends BaseViewHolder<ContentBean> {

    @BindView(R.id.cd)
    CardView cardView;

    @BindView(R.id.tfl_room)
    TagFlowLayout tflRoom;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.ll_brand)
    LinearLayout llBrand;

    @BindView(R.id.tv_brand)
    TextView tvBrand;

    @BindView(R.id.ll_country)
    LinearLayout llCountry;

    @BindView(R.id.tv_country)
    TextView tvCountry;

    @BindView(R.id.ll_style)
    LinearLayout llStyle;

    @BindView(R.id.tv_style)
    TextView tvStyle;

    @BindView(R.id.ll_product)
    LinearLayout llProduct;

    @BindView(R.id.tv_product)
    TextView tvProduct;

    @BindView(R.id.ll_web)
    LinearLayout llWeb;

    @BindView(R.id.tv_web)
    TextView tvWeb;

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;

    @BindView(R.id.rl_footer)
    RelativeLayout rlFooter;

    @BindView(R.id.brand_mobile_websit_top)
    TextView brandMobileWebsitTop;

    /**
     * Selects which top flag isTopItem() reads: 2 reads listTop, 1 reads hallTop, and any other
     * value never marks the item as top.
     */
    int listType;

    /**
     * listType is fixed for the life of the holder and is not read from the bound data.
     */
    public ItemFragmentExhibitionSquareMerchant(View item, Context context, int listType) {
        super(item, context);
        this.listType = listType;
    }


    @Override
    public void bind() {
        // Both branches set the card color and header visibility, so binding the holder a second
        // time to another item leaves nothing from the earlier item.
        if (isTopItem()) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orangeColor));
            rlHeader.setVisibility(View.VISIBLE);

            // The top link is shown only when brandId is present, the same condition
            // onClickWebsize() checks before acting.
            brandMobileWebsitTop.setVisibility(TextUtils.isEmpty(data.brandId) ? View.GONE : View.VISIBLE);
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.lightGreyColor));
            rlHeader.setVisibility(View.GONE);
        }


        // A fresh list is built on every bind. Each label is a new BoothsBean holding only the
        // joined text and the source color, so the data's own booths stay unchanged.
        List<BoothsBean> rooms = new ArrayList<>();

        // When buildings is null the loop ends at once and the tag list stays empty. Each label
        // joins hallName and booth with no separator, so hall "A" with booth "12" gives "A12".
        for (int i = 0; data.buildings != null && i < data.buildings.size(); i++) {
            for (HallsBean halls : data.buildings.get(i).halls) {
                for (BoothsBean boothsBean : halls.booths) {
                    BoothsBean b = new BoothsBean();
                    b.booth = String.format("%1$s%2$s", halls.hallName, boothsBean.booth);
                    b.color = boothsBean.color;
                    rooms.add(b);
                }
            }
        }

        // A new adapter replaces the previous one on each bind. getView inflates a fresh TextView
        // per tag and colors it from the booth's color string, falling back to light grey when
        // CollectionUtils reports that string as empty.
        tflRoom.setAdapter(new TagAdapter<BoothsBean>(rooms) {
            @Override
            public View getView(FlowLayout parent, int position, BoothsBean room) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_merchant_room, null, false);
                tv.setText(room.booth);
                tv.setBackgroundColor(CollectionUtils.isNotEmpty(room.color) ? UtilColor.parse(room.color) : ContextCompat.getColor(context, R.color.lightGreyColor));

                return tv;
            }
        });

        // Every detail row below follows one pattern: hide the row when its text is empty,
        // otherwise show it and set the text, so each row's state is set explicitly on every bind.
        tvName.setText(data.companyName);
        if (TextUtils.isEmpty(data.brandName)) {
            llBrand.setVisibility(View.GONE);
        } else {
            llBrand.setVisibility(View.VISIBLE);
            tvBrand.setText(data.brandName);
        }
        // A null countryInfo hides the country row in the same way as an empty nameCn.
        if (data.countryInfo != null) {
            if (TextUtils.isEmpty(data.countryInfo.nameCn)) {
                llCountry.setVisibility(View.GONE);
            } else {
                llCountry.setVisibility(View.VISIBLE);
                tvCountry.setText(data.countryInfo.nameCn);
            }
        } else {
            llCountry.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.style)) {
            llStyle.setVisibility(View.GONE);
        } else {
            llStyle.setVisibility(View.VISIBLE);
            tvStyle.setText(data.style);
        }
        if (TextUtils.isEmpty(data.product)) {
            llProduct.setVisibility(View.GONE);
        } else {
            llProduct.setVisibility(View.VISIBLE);
            tvProduct.setText(data.product);
        }
        if (TextUtils.isEmpty(data.website)) {
            llWeb.setVisibility(View.GONE);
        } else {
            llWeb.setVisibility(View.VISIBLE);
            tvWeb.setText(data.website);
        }
        if (TextUtils.isEmpty(data.tel)) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(data.tel);
        }
        if (TextUtils.isEmpty(data.address)) {
            llAddress.setVisibility(View.GONE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(data.address);
        }
    }

    /**
     * Reads the stored token. When there is none, it starts LoginByPhoneActivity for a result with
     * request code 3 and returns false so the caller stops. context must be an Activity here or
     * the cast throws, and FLAG_ACTIVITY_SINGLE_TOP keeps a login screen already on top from being
     * stacked again.
     */
    boolean checkLogin() {
        String token = AppInfoStore.getInstance(context).getValue("token", String.class);
        if (!CollectionUtils.isNotEmpty(token)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginByPhoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ((Activity) context).startActivityForResult(intent, 3);
            return false;
        }
        return true;
    }

    /**
     * Each listType reads a different Boolean, and the CollectionUtils check runs before that
     * Boolean is unboxed in the && expression.
     */
    boolean isTopItem() {
        if (listType == 2)
            return CollectionUtils.isNotEmpty(data.listTop) && data.listTop;

        if (listType == 1)
            return CollectionUtils.isNotEmpty(data.hallTop) && data.hallTop;

        return false;
    }


    /**
     * Does nothing unless checkLogin() passes. It sends a one-element id list to addMyJourney with
     * LoadingHelper tying a loading state to the call, shows server messages as toasts through
     * showMessage, and shows a fixed toast on success.
     */
    @OnClick({R.id.tv_journey})
    public void onClickJourney(View view) {
        if (!checkLogin())
            return;
        List<String> companyIds = new ArrayList<>();
        companyIds.add(data.id);
        LoadingHelper.create(context)
                .bindLoading(LoadingHelper.LoadingState.LOADING, RetrofitClient.getInstance().createService(ExhibitionApiService.class).addMyJourney(companyIds))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void showMessage(String message) {
                        super.showMessage(message);
                        ToastUtils.showToast(context, message);
                    }

                    @Override
                    protected void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        ToastUtils.showToast(context, "加入行程成功");
                    }
                });
    }

    /**
     * After the login check, opens ActivityExhibitionNoteAdd with the item's id and company name
     * under the keys companyId and companyName.
     */
    @OnClick({R.id.tv_note})
    public void onClickNote(View view) {
        if (!checkLogin())
            return;
        Bundle bundle = new Bundle();
        bundle.putString("companyId", data.id);
        bundle.putString("companyName", data.companyName);
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionNoteAdd.class, bundle);
    }

    /**
     * Returns without action when either id or brandId is empty. Otherwise it opens
     * ActivityExhibitionBrandDetail with data.id under the key exhibitionId.
     */
    @OnClick(R.id.brand_mobile_websit_top)
    public void onClickWebsize(View view) {
        if (TextUtils.isEmpty(data.id) || TextUtils.isEmpty(data.brandId))
            return;

        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", data.id);
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionBrandDetail.class, bundle);
    }
}
