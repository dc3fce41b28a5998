/*
 * Lists favorite news items in one row layout, with a check button on each row for selecting
 * items. The row holder reads the adapter's selectMode and listener. Its bind shows the title, the
 * first cover, a live badge, a questionnaire badge and a media-type marker, and it shows the check
 * button only in select mode. Tapping the check button flips the entity's isChecked flag and calls
 * the listener, and tapping the row opens the news item, but only outside select mode.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.NewsEntity;

import java.util.List;

import app.common.NewsNavigator;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

/**
 * Adapter for favorite news
 */
public class FavoriteAdapterNews extends BaseListAdapter<NewsEntity> {

    private boolean selectMode;
    private SelectionListener listener;

    public FavoriteAdapterNews(List<NewsEntity> data, Context context) {
        super(data, context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return new VH(inflater.inflate(R.layout.item_layout_favorite, null), context);
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinds all rows so the check buttons appear or hide together.
        notifyDataSetChanged();
    }

    public class VH extends BaseViewHolder<NewsEntity> {

        @BindView(R.id.btn_check)
        ImageButton btnCheck;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_video_time)
        TextView tvVideoTime;
        @BindView(R.id.ll_questionnaire)
        LinearLayout llQuestionnaire;
        @BindView(R.id.tv_questionnaire)
        TextView tvQuestionnaire;
        @BindView(R.id.tv_questionnaire_hint)
        TextView tvQuestionnaireHint;
        @BindView(R.id.rl_live)
        RelativeLayout rlLive;
        @BindView(R.id.giv_live)
        GifImageView gifLive;

        public VH(View itemView, Context context) {
            super(itemView, context);
            btnCheck.setOnClickListener(this::onCheckClicked);
            // Row taps cast the adapter's context to Activity, so that context must be an
            // Activity.
            itemView.setOnClickListener(v -> this.onItemClicked(context, v));
        }

        private void onCheckClicked(View v) {
            // The flag is stored on the entity so bind can restore the state when the view is
            // recycled.
            btnCheck.setSelected(!btnCheck.isSelected());
            ((NewsEntity) data).isChecked = btnCheck.isSelected();
            if (listener != null) listener.onSelectionChanged();
        }

        private void onItemClicked(Context context, View v) {
            // While selecting, row taps do nothing, so choosing items never navigates away.
            if (selectMode) return;
            NewsNavigator.jumpToNews((Activity) context, (NewsEntity) data);
        }

        @Override
        protected int placeholderResId() {
            return R.drawable.bg_placeholder;
        }

        @Override
        public void bind() {
            super.bind();

            // set main content
            tvTitle.setText(data.title);
            // Only the first cover is shown; a null or empty cover list hides the image.
            if (data.covers != null && data.covers.size() > 0) {
                iv.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(glideRequest, iv, data.covers.get(0).fileUrl);
            } else {
                iv.setVisibility(View.GONE);
            }

            // check button
            btnCheck.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            btnCheck.setSelected(((NewsEntity) data).isChecked);

            // live status
            if (data.type == 8) {
                // Type 8 is a live item. Status "2" gets the living background with the animated
                // GIF shown, "1" gets the will-play background, and any other status gets the
                // lived background; the GIF is hidden in both of those last cases.
                rlLive.setVisibility(View.VISIBLE);
                if ("2".equals(data.status)) {
                    rlLive.setBackgroundResource(R.mipmap.bg_living_black);
                    gifLive.setVisibility(View.VISIBLE);
                } else {
                    if ("1".equals(data.status)) {
                        rlLive.setBackgroundResource(R.mipmap.ic_live_will_play);
                    } else {
                        rlLive.setBackgroundResource(R.mipmap.bg_lived);
                    }
                    gifLive.setVisibility(View.INVISIBLE);
                }
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                rlLive.setVisibility(View.INVISIBLE);
            }

            // questionnaire
            if (data.type == 9) {
                // Type 9 is a questionnaire item; for other types the badge is hidden but keeps
                // its space.
                llQuestionnaire.setVisibility(View.VISIBLE);
                // A participant count of "0" shows NEW with a join prompt; any other value is
                // shown as the count with an already-joined hint.
                if ("0".equals(data.participants)) {
                    tvQuestionnaire.setText("NEW");
                    tvQuestionnaireHint.setText("我来参与");
                } else {
                    tvQuestionnaire.setText(data.participants);
                    tvQuestionnaireHint.setText("人已参与");
                }
            } else {
                llQuestionnaire.setVisibility(View.INVISIBLE);
            }

            // media type indicator
            int mediaType = data.media == null ? -1 : data.media.type;
            // A missing media object maps to -1, so it falls to the default case and hides both
            // markers. For example, media.type 2 hides the icon and shows the duration text.
            switch (mediaType) {
                case 1:
                    // Type 1 shows only the type icon, with no duration.
                    ivType.setVisibility(View.VISIBLE);
                    tvVideoTime.setVisibility(View.GONE);
                    break;
                case 2:
                    ivType.setVisibility(View.GONE);
                    tvVideoTime.setVisibility(View.VISIBLE);
                    tvVideoTime.setText(data.media.duration);
                    break;
                default:
                    ivType.setVisibility(View.GONE);
                    tvVideoTime.setVisibility(View.GONE);
                    break;
            }

        }
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

}
