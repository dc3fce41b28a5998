/*
 * Shows one exhibition card with a cover, a hot marker, titles, scope, a country flag, a city and
 * venue line, a date, and a status area that shows a countdown, a start day or an ended label. The
 * booking button opens the detail screen for the bound exhibition id. In the countdown state the
 * holder subscribes to a per-second tick broadcast, and each tick refreshes the four countdown
 * fields. receiverRegistered tracks that subscription across bind's status branches and the item
 * view's attach and detach callbacks. Ticks stop when the view leaves the window and resume on
 * reattach if the status is still "40".
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionDetail;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.image.ImageLoader;
import app.common.IntentLauncher;
import app.gallery.BaseViewHolder;

public class VHExhibitionNormal extends BaseViewHolder<ExhibitionEntity>
        implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<Object> {
    @BindView(R.id.iv)
    ScaleImageView imageView;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.ll_status_day)
    LinearLayout llDate;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.ll_status_count)
    LinearLayout llCount;
    @BindView(R.id.tv_count_day)
    TextView tvCountDay;
    @BindView(R.id.tv_count_h)
    TextView tvCountH;
    @BindView(R.id.tv_count_m)
    TextView tvCountM;
    @BindView(R.id.tv_count_s)
    TextView tvCountS;
    @BindView(R.id.tv_news_title)
    TextView tvTitle;
    @BindView(R.id.tv_news_title_eng)
    TextView tvTitleEng;
    @BindView(R.id.tv_news_desc)
    TextView tvDesc;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_new_exhibition)
    TextView tvCity;
    @BindView(R.id.tv_new_exhibition_eng)
    TextView tvCityEng;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_date_out)
    TextView tvDateOut;
    @BindView(R.id.bBooking)
    Button bt;
    private DalvoRoBroadcastManager broadcastManager;
    /**
     * Lets bind avoid a second registration when a status-"40" item is rebound, and lets the other
     * branches know whether to unregister.
     */
    private boolean receiverRegistered = false;

    public VHExhibitionNormal(View itemView, Context context) {
        super(itemView, context);
        itemView.addOnAttachStateChangeListener(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        // The lambda reads data when the click happens, so it opens whichever exhibition is bound
        // at that moment, not the one bound at construction.
        bt.setOnClickListener(v -> openDetail(context, v));
    }

    private void openDetail(Context context, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", ((ExhibitionEntity) data).id);
        // Casts context to Activity, so the holder must be created with an Activity context or a
        // click throws ClassCastException.
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionDetail.class, bundle);
    }

    @Override
    public void bind() {
        // With no data bound, the views keep whatever they showed before.
        if (data == null) return;
        if (((ExhibitionEntity) data).cover != null && ((ExhibitionEntity) data).cover.fileUrl != null) {
            ImageLoader.loadUrl(glideRequest, imageView, ((ExhibitionEntity) data).cover.fileUrl);
        } else {
            ImageLoader.clear(context, imageView);
            imageView.setImageResource(R.drawable.bg_placeholder_small);
        }
        // topFlag is a Boolean, so null counts as not hot; INVISIBLE keeps the icon's space in the
        // layout.
        ivHot.setVisibility(((ExhibitionEntity) data).topFlag != null && ((ExhibitionEntity) data).topFlag ?
                View.VISIBLE : View.INVISIBLE);
        tvTitle.setText(((ExhibitionEntity) data).title);
        tvTitleEng.setText(((ExhibitionEntity) data).subTitle);
        tvDesc.setText(((ExhibitionEntity) data).scope);

        if (((ExhibitionEntity) data).countryInfo != null && ((ExhibitionEntity) data).countryInfo.icon != null) {
            ImageLoader.loadUrl(glideRequest, ivFlag, ((ExhibitionEntity) data).countryInfo.icon);
        } else {
            ImageLoader.clear(context, ivFlag);
            ivFlag.setImageResource(R.drawable.bg_placeholder_small);
        }
        // Cleared first because the lines below use append, which would otherwise add to the
        // previous item's text. City "A" with building "B" gives "A·B", and a building with no
        // city gives "·B".
        tvCity.setText("");
        if (((ExhibitionEntity) data).cityInfo != null) {
            tvCity.append(((ExhibitionEntity) data).cityInfo.nameCn);
        }
        if (((ExhibitionEntity) data).buildingName != null) {
            tvCity.append("·");
            tvCity.append(((ExhibitionEntity) data).buildingName);
        }
        tvCityEng.setText(TextUtils.isEmpty(((ExhibitionEntity) data).subBuildingName)
                ? "" : ((ExhibitionEntity) data).subBuildingName);
        tvDate.setText(((ExhibitionEntity) data).holdDate);

        // "40" shows the countdown, "50" the start day, anything else the ended state
        switch (((ExhibitionEntity) data).status) {
            case "40":
                llDate.setVisibility(View.GONE);
                tvDateOut.setVisibility(View.GONE);
                // Exhibitions more than six months away hide the countdown and never subscribe to
                // ticks.
                if (data.isAfterSixMonth()) {
                    llCount.setVisibility(View.GONE);
                } else {
                    llCount.setVisibility(View.VISIBLE);
                    // Fills the countdown at once so it does not sit empty until the first tick
                    // arrives.
                    updateCountdown();
                    if (!receiverRegistered) {
                        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
                        receiverRegistered = true;
                    }
                }
                break;
            case "50":
                llCount.setVisibility(View.GONE);
                tvDateOut.setVisibility(View.GONE);
                llDate.setVisibility(View.VISIBLE);
                tvDay.setText(data.getStartDay());
                if (receiverRegistered) {
                    broadcastManager.unregisterReceiver(this);
                    receiverRegistered = false;
                }
                break;
            default:
                llCount.setVisibility(View.GONE);
                llDate.setVisibility(View.GONE);
                tvDateOut.setVisibility(View.VISIBLE);
                if (receiverRegistered) {
                    broadcastManager.unregisterReceiver(this);
                    receiverRegistered = false;
                }
                break;
        }
    }

    /**
     * getCountDate's array must have at least four entries; indices 0 to 3 fill the day, hour,
     * minute and second fields in that order.
     */
    void updateCountdown() {
        if (data == null) return;
        String[] countdown = ((ExhibitionEntity) data).getCountDate();
        tvCountDay.setText(countdown[0]);
        tvCountH.setText(countdown[1]);
        tvCountM.setText(countdown[2]);
        tvCountS.setText(countdown[3]);
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object broadcastToken) {
        updateCountdown();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Unlike bind, this does not check the six-month rule; any status-"40" item registers
        // again on reattach.
        if (data != null && ((ExhibitionEntity) data).status.equals("40")) {
            broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
            receiverRegistered = true;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregisters unconditionally so a holder that is off the window receives no ticks. It
        // also resets the flag so the next bind or attach registers again.
        broadcastManager.unregisterReceiver(this);
        receiverRegistered = false;
    }
}
