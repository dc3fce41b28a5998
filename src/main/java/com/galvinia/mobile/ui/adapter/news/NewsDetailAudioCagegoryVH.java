/*
 * Binds the catalog header of an audio news detail: the catalog icon (or a placeholder), name,
 * summary, and a subscribe button. The button's icon and "subscribed" or "subscribe" label follow
 * catalog.isSubscribe. Clicking it is forwarded to the hosting context when that implements
 * BookingListener; the holder itself never changes the subscription.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobile.entity.news.NewsDetailsEntity;

import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

public class NewsDetailAudioCagegoryVH extends BaseViewHolder<ItemDataNewsDetailAudio> {
    @BindView(R.id.iv_header)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_booking)
    public TextView tvBooking;
    @BindView(R.id.tv_desc)
    TextView tVDescription;
    public NewsDetailAudioCagegoryVH(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.news_detail_audio_category, null), context);
    }
    @Override
    public void bind() {
        NewsDetailsEntity newsDetailsEntity = data.newsDetailsEntity;
        // The placeholder is used when there is no catalog or no icon URL.
        if (newsDetailsEntity.catalog != null && newsDetailsEntity.catalog.icon != null)
            ImageLoader.loadUrl(glideRequest, iv, newsDetailsEntity.catalog.icon);
        else
            iv.setImageResource(R.drawable.bg_placeholder);
        tvTitle.setText(newsDetailsEntity.catalog.name);
        tVDescription.setText(newsDetailsEntity.catalog.summary);
        // The booked icon pairs with the subscribed label, and the booking icon with the subscribe
        // label.
        if (newsDetailsEntity.catalog.isSubscribe) {
            tvBooking.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_audio_detail_booked, 0, 0, 0);
            tvBooking.setText("已订阅");
        }
        else {
            tvBooking.setText("订阅");
            tvBooking.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_audio_detail_booking, 0, 0, 0);
        }
    }
    @OnClick(R.id.tv_booking)
    public void onClickBooking(View v) {
        // Clicks do nothing unless the context implements BookingListener.
        if (context instanceof BookingListener) {
            ((BookingListener) context).onBookingClicked(NewsDetailAudioCagegoryVH.this);
        }
    }
    /**
     * The implementer receives the holder, so it can update tvBooking after changing the
     * subscription.
     */
    public interface BookingListener {
        void onBookingClicked(NewsDetailAudioCagegoryVH vh);
    }
}
