/*
 * Shows news categories as rows with a logo, name, intro, a subscriber and article summary, and a
 * subscribe toggle icon. Tapping the row opens the category detail screen with the category id.
 * Tapping the icon checks login, then subscribes or unsubscribes through the news API. On success
 * the holder flips the category's isSubscribe flag, updates the icon if the row still shows that
 * category, and sends a data-change broadcast.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.news.NewsApiService;
import com.galvinia.mobile.entity.news.NewsCategory;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.activity.news.ActivityCategoryDetail;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.List;

import app.http.RetrofitClient;
import app.http.ApiObserver;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.ToastUtils;

import app.image.ImageLoader;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BookingAdapterCategory extends BaseListAdapter<NewsCategory> {
    /**
     * Obtained once per adapter and used by the success callback of every row's subscribe request.
     */
    DalvoRoBroadcastManager broadcastManager;

    public BookingAdapterCategory(List<NewsCategory> items, Context context) {
        super(items, context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return new VH(inflater.inflate(R.layout.item_layout_booking_category, null), context);
    }

    public class VH extends BaseViewHolder<NewsCategory> {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_title_sub)
        TextView tvTitlSub;
        @BindView(R.id.tv_booking)
        TextView tvBooking;
        @BindView(R.id.iv_booking)
        ImageView ivBooking;

        public VH(View itemView, Context context) {
            super(itemView, context);
            itemView.setOnClickListener(v -> onItemClick(context, v));
            ivBooking.setOnClickListener(this::onBookingClick);
        }

        private void onItemClick(Context context, View v) {
            // A tap that isClickFast reports as too quick returns early, so a double tap does not
            // open the detail screen twice.
            if (UtilDateTime.isClickFast()) return;
            Bundle bundle = new Bundle();
            bundle.putString("categoryId", data.id);
            IntentLauncher.startWithBundle((Activity) context, ActivityCategoryDetail.class, bundle);
        }

        private void onBookingClick(View view) {
            // The same throttle guards the icon, so a quick double tap does not send two subscribe
            // requests.
            if (UtilDateTime.isClickFast()) return;
            toggleSubscribe(data);
        }

        @Override
        protected int placeholderResId() {
            return R.drawable.bg_placeholder;
        }

        @Override
        public void bind() {
            super.bind();
            // A missing or blank logo falls back to a local placeholder image instead of a URL
            // load.
            if (CollectionUtils.hasText(data.logo)) {
                ImageLoader.loadUrl(glideRequest, iv, data.logo);
            } else {
                ImageLoader.loadResource(context, iv, R.mipmap.ic_placeholder_small);
            }
            tvTitle.setText(data.name);
            tvTitlSub.setText(data.intro);
            ivBooking.setImageResource(data.isSubscribe ? R.mipmap.ic_booking_center_tick : R.mipmap.ic_booking_center_add);

            // Example: a subscriber text of "12" and a subject text of "30" give "12人已订阅, 更新至30篇".
            // A subscriber text of "0" or a non-numeric one drops the first part, leaving
            // "更新至30篇". If both are blank, the label is empty.
            StringBuffer buffer = new StringBuffer();
            if (CollectionUtils.hasText(data.getSubscriberText())) {
                try {
                    if (Integer.parseInt(data.getSubscriberText()) > 0) {
                        buffer.append(String.format("%1$s人已订阅", data.getSubscriberText()));
                    }
                } catch (NumberFormatException nfe) {
                    // not a number: the subscriber count is left out
                }
            }

            if (CollectionUtils.hasText(data.getSubjectText())) {
                // The separator is added only when the subscriber part was written, so the text
                // never starts with a comma.
                if (buffer.length() > 0) {
                    buffer.append(", ");
                }
                buffer.append(String.format("更新至%1$s篇", data.getSubjectText()));
            }
            tvBooking.setText(buffer.toString());
        }


        /**
         * Without a logged-in user, this starts login and sends nothing. The context is cast to
         * BaseActivity, so the adapter needs that kind of context. The category's current
         * isSubscribe picks the call: cancel when true, subscribe when false. The request runs on
         * the IO scheduler, and the observer's callbacks run on the main thread, where the views
         * are touched.
         */
        public void toggleSubscribe(NewsCategory category) {
            if (!((BaseActivity) context).swipeBackHelper.isLoggedIn()) {
                ((BaseActivity) context).swipeBackHelper.startLogin();
                return;
            }
            (category.isSubscribe ?
                    RetrofitClient.getInstance().createService(NewsApiService.class).cancelSubscribeCategory(category.id) :
                    RetrofitClient.getInstance().createService(NewsApiService.class).subscribeCategory(category.id))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<String>() {
                @Override
                protected void showMessage(String message) {
                    super.showMessage(message);
                    // Any message reported through the observer is followed by a fixed
                    // network-error toast.
                    ToastUtils.showToast(context, "网络错误 请重试");
                }

                @Override
                protected void onSuccess(Response<String> data) {
                    super.onSuccess(data);
                    // The flag is flipped only after the server reports success, so the icon and
                    // the next toggle follow the confirmed state.
                    if (category.isSubscribe) {
                        category.isSubscribe = false;
                        ToastUtils.showToast(context, "取消订阅成功");
                        // The row may have been rebound to another category while the request ran.
                        // The identity check stops a reused row's icon from changing for a
                        // different item.
                        if (VH.this.data == category) ivBooking.setImageResource(R.mipmap.ic_booking_center_add);
                    } else {
                        category.isSubscribe = true;
                        ToastUtils.showToast(context, "订阅成功");
                        if (VH.this.data == category) ivBooking.setImageResource(R.mipmap.ic_booking_center_tick);
                    }
                    // Sent after both outcomes, so listeners learn of subscriptions and
                    // cancellations alike.
                    broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.ActivityBooking.ACTION_DATA_CHANGE");
                }
            });
        }

    }
}
