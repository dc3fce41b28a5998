/*
 * Binds one exhibition entry into a card showing cover, hot badge, titles, country flag, city and
 * building line, hold date, and a status-dependent block. The status-dependent block is a
 * countdown, a start day or a date-out label. While the status is "40" and isAfterSixMonth() is
 * false, the holder subscribes itself to the broadcast manager, and each broadcast re-reads the
 * countdown from the entity. The `registered` flag is shared by bind() and the attach/detach
 * callbacks, so a recycled holder drops its subscription when it leaves the window or rebinds to
 * another status.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

/**
 * 预订展会的viewholder
 */
public class VHExhibitionBooking extends BaseViewHolder<ExhibitionEntity> implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.iv)
    ScaleImageView imageView;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.tv_news_title)
    TextView tvTitle;
    @BindView(R.id.tv_news_title_eng)
    TextView tvTitleEng;

    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_new_exhibition)
    TextView tvCity;
    @BindView(R.id.tv_new_exhibition_eng)
    TextView tvCityEng;
    @BindView(R.id.tv_date)
    TextView tvDate;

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

    @BindView(R.id.tv_date_out)
    TextView tvDateOut;

    /**
     * Tracks whether this holder is currently subscribed, so bind() does not register twice on
     * repeated binds and only unregisters when needed.
     */
    private boolean registered = false;
    private DalvoRoBroadcastManager broadcastManager;

    public VHExhibitionBooking(View parent, Context context) {
        super(parent, context);
        // Listening on the item view lets the subscription follow the window attachment, not just
        // binding.
        parent.addOnAttachStateChangeListener(this);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
    }

    @Override
    public void bind() {
        if (null == data) return;
        // A missing cover clears any earlier image request first, so a recycled view does not show
        // the previous item's picture over the placeholder.
        if (data.cover == null || data.cover.fileUrl == null) {
            ImageLoader.clear(context, imageView);
            imageView.setImageResource(R.drawable.bg_placeholder_small);
        } else ImageLoader.loadUrl(glideRequest, imageView, data.cover.fileUrl);

        // topFlag is a nullable Boolean, so null counts as not hot; INVISIBLE keeps the badge's
        // space in the layout.
        ivHot.setVisibility(data.topFlag != null && data.topFlag ? View.VISIBLE : View.INVISIBLE);
        tvTitle.setText(data.title);
        tvTitleEng.setText(data.subTitle);

        if (data.countryInfo == null || data.countryInfo.icon == null) {
            ImageLoader.clear(context, ivFlag);
            ivFlag.setImageResource(R.drawable.bg_placeholder_small);
        } else ImageLoader.loadUrl(glideRequest, ivFlag, data.countryInfo.icon);

        // Cleared first because the following appends would otherwise add to the text left by the
        // previous bind; e.g. city "上海" with building "X" gives "上海·X", and a building with no
        // city gives "·X".
        tvCity.setText("");
        if (data.cityInfo != null) tvCity.append(data.cityInfo.nameCn);
        if (data.buildingName != null) {
            tvCity.append("·");
            tvCity.append(data.buildingName);
        }

        tvCityEng.setText(!TextUtils.isEmpty(data.subBuildingName) ? data.subBuildingName : "");

        tvDate.setText(data.holdDate);

        // Each case sets all three of llCount, llDate and tvDateOut, since a recycled view may
        // carry visibility from another status; any other status leaves them as they were.
        switch (data.status) {
            case "40":
                llDate.setVisibility(View.GONE);
                tvDateOut.setVisibility(View.GONE);
                // When isAfterSixMonth() is true the countdown is hidden and no subscription is
                // made, so an existing one stays as it was.
                if (data.isAfterSixMonth()) {
                    llCount.setVisibility(View.GONE);
                } else {
                    llCount.setVisibility(View.VISIBLE);
                    // Filled once immediately so the digits are correct before the first broadcast
                    // arrives.
                    updateCountdown();
                    if (!registered) {
                        broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
                        registered = true;
                    }
                }
                break;

            case "50":
                llCount.setVisibility(View.GONE);
                llDate.setVisibility(View.VISIBLE);
                tvDateOut.setVisibility(View.GONE);
                tvDay.setText(data.getStartDay());
                // The other statuses show no countdown, so any subscription left from a previous
                // bind is dropped.
                if (registered) {
                    broadcastManager.unregisterReceiver(this);
                    registered = false;
                }
                break;

            case "60":
                llCount.setVisibility(View.GONE);
                llDate.setVisibility(View.GONE);
                tvDateOut.setVisibility(View.VISIBLE);

                if (registered) {
                    broadcastManager.unregisterReceiver(this);
                    registered = false;
                }
                break;
        }
    }

    void updateCountdown() {
        if (null == data) return;

        // getCountDate() must return at least four strings, used in order as days, hours, minutes
        // and seconds.
        String[] date = data.getCountDate();
        tvCountDay.setText(date[0]);
        tvCountH.setText(date[1]);
        tvCountM.setText(date[2]);
        tvCountS.setText(date[3]);
    }


    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        // The broadcast payload is ignored; every delivery just redraws the countdown from the
        // bound entity.
        updateCountdown();
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        // Re-subscribes a view coming back on screen only for status "40"; unlike bind(), this
        // does not check isAfterSixMonth() or the registered flag.
        if (data != null && "40".equals(data.status)) {
            broadcastManager.registerReceiver(this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
            registered = true;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregisters unconditionally when leaving the window, whether or not a subscription
        // exists, and resets the flag so bind() can register again.
        broadcastManager.unregisterReceiver(this);
        registered = false;
    }
}
