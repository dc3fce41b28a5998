/*
 * Search result row. bind fills the HTML-rendered title, the category name (empty when there is
 * none), and the publish time formatted against the server's current time. It also shows the first
 * cover image and a media indicator. bind does not call the base bind, so the base flag and
 * statistics rows are not rebuilt for this row.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;

import app.common.AppInfoStore;
import app.common.StringUtils;
import app.image.ImageLoader;

public class VHNewsSearch extends VHNewsBase {
  @BindView(R.id.tv)
  TextView tv;
  @BindView(R.id.iv)
  ImageView iv;
  @BindView(R.id.tv_type)
  TextView tvType;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.iv_type)
  ImageView ivType;
  @BindView(R.id.tv_video_time)
  TextView tvVideoTime;
  AppInfoStore appInfoStore;

  public VHNewsSearch(View itemView, Context context) {
    super(itemView, context);
    // Supplies the server current time used to format the publish date.
    appInfoStore = AppInfoStore.getInstance(context);
  }

  @Override
  public void bind() {
    tv.setText(StringUtils.fromHtml(data.getStyleTitle()));
    tvType.setText(data.category == null ? "" : data.category.name);
    tvDate.setText(data.getFormatPublishTimes(appInfoStore.getServerCurrentTime()));
    // With no covers, the image is cleared so a reused holder does not keep the previous item's
    // picture.
    if (data.covers != null && data.covers.size() > 0) {
      ImageLoader.loadUrl(glideRequest, iv, data.covers.get(0).fileUrl);
    } else {
      iv.setImageBitmap(null);
    }
    // Media type 2 shows the duration text, type 1 shows the type icon, and no media or any other
    // type hides both.
    int type = data.media != null ? data.media.type : -1;
    switch (type) {
      case 2:
        ivType.setVisibility(View.GONE);
        tvVideoTime.setVisibility(View.VISIBLE);
        tvVideoTime.setText(data.media.duration);
        break;
      case 1:
        ivType.setVisibility(View.VISIBLE);
        tvVideoTime.setVisibility(View.GONE);
        break;
      default:
        ivType.setVisibility(View.GONE);
        tvVideoTime.setVisibility(View.GONE);
    }
  }
}
