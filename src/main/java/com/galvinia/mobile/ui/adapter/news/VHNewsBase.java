/*
 * Base holder for news rows. On bind it runs the parent binding and then rebuilds two rows inside
 * the item: small bordered labels for the ad, hot and top flags, and plain text counts from the
 * entity's statistics. Either row is hidden when it ends up with nothing to show. Tapping the item
 * opens the bound entity through NewsNavigator, unless the tap follows the previous one too
 * quickly. The item layout must contain ll_flag and ll_statistics, since bind uses both without
 * null checks.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.dalvoro.util.UtilDateTime;

import app.common.AppInfoStore;
import app.common.DensityUtils;
import app.common.NewsNavigator;
import app.gallery.BaseViewHolder;

public class VHNewsBase extends BaseViewHolder<NewsEntity> {
  AppInfoStore formatter;
  private LinearLayoutCompat flagLayout;
  private LinearLayoutCompat statisticsLayout;

  public VHNewsBase(View itemView, Context context) {
    super(itemView, context);
    formatter = AppInfoStore.getInstance(context);
    flagLayout = itemView.findViewById(R.id.ll_flag);
    statisticsLayout = itemView.findViewById(R.id.ll_statistics);
    // The lambda reads data at click time, so it opens whatever entity this reused holder was
    // bound to most recently.
    itemView.setOnClickListener(view -> onItemClick(context, view));
  }

  /**
   * Gets placeholder resource identifier.
   *
   * @return the placeholder resource identifier
   */
  @Override
  protected int placeholderResId() {
    return R.drawable.bg_placeholder;
  }

  @Override
  public void bind() {
    // Parent binding runs first, then the flag and statistics rows are rebuilt.
    super.bind();
    bindFlags();
    bindStatistics();
  }

  private TextView createFlagView(String text) {
    TextView tv = new TextView(context);
    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    // Labels get 2dp horizontal and 1dp vertical padding, converted to pixels for the screen
    // density.
    int padding1 = DensityUtils.dpToPx(context, 1);
    int padding2 = DensityUtils.dpToPx(context, 2);
    tv.setPadding(padding2, padding1, padding2, padding1);
    tv.setTextSize(10);
    tv.setBackgroundResource(R.drawable.bg_yellow_stroke);
    tv.setText(text);
    tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    return tv;
  }

  private TextView createStatisticView(String text) {
    TextView tv = new TextView(context);
    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    tv.setTextSize(12);
    tv.setTextColor(ContextCompat.getColor(context, R.color.subtitle_color));
    tv.setText(text);
    return tv;
  }

  private void bindFlags() {
    // Holders are reused, so without clearing, labels from earlier items would pile up.
    flagLayout.removeAllViews();
    if (data.adFlag) {
      // Labels are added in ad, hot, top order, one for each flag that is set.
      flagLayout.addView(createFlagView("广告"));
    }
    if (data.hotFlag) {
      flagLayout.addView(createFlagView("热点"));
    }
    if (data.topFlag) {
      flagLayout.addView(createFlagView("置顶"));
    }
    // No flags set means the row is hidden so it takes no space.
    flagLayout.setVisibility(flagLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
  }

  private void bindStatistics() {
    statisticsLayout.removeAllViews();
    // A null statistics object hides the row; otherwise each non-null count adds one text, so all
    // five null leaves a visible but empty row.
    if (data.statistics != null) {
      statisticsLayout.setVisibility(View.VISIBLE);
      if (data.statistics.read != null) {
        statisticsLayout.addView(createStatisticView(String.format("%s阅读", data.statistics.read)));
      }
      if (data.statistics.favorite != null) {
        statisticsLayout.addView(createStatisticView(String.format("%s收藏", data.statistics.favorite)));
      }
      if (data.statistics.comment != null) {
        statisticsLayout.addView(createStatisticView(String.format("%s评论", data.statistics.comment)));
      }
      if (data.statistics.forward != null) {
        statisticsLayout.addView(createStatisticView(String.format("%s转发", data.statistics.forward)));
      }
      if (data.statistics.praise != null) {
        // Only the praise object is null-checked; its praisedNumber is formatted as is.
        statisticsLayout.addView(createStatisticView(String.format("%s点赞", data.statistics.praise.praisedNumber)));
      }
    } else {
      statisticsLayout.setVisibility(View.GONE);
    }
  }

  private void onItemClick(Context context, View view) {
    // Taps that come too soon after the previous one are dropped.
    if (UtilDateTime.isClickFast())
      return;

    // The cast requires the holder's context to be an Activity.
    NewsNavigator.jumpToNews((Activity) context, data);
  }
}
