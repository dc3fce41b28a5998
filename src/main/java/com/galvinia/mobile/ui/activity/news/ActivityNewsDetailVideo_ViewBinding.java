/*
 * Extends the parent binding with the video player field. The parent constructor binds the shared
 * news views first, and unbind clears videoPlayer before handing over to the parent's unbind.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;

import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.ViewVideoPlayer;

public class ActivityNewsDetailVideo_ViewBinding extends NewsDetailsActivity_ViewBinding {
  private ActivityNewsDetailVideo target;

  public ActivityNewsDetailVideo_ViewBinding(ActivityNewsDetailVideo target, View source) {
    super(target, source);

    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", ViewVideoPlayer.class);
  }

  @Override
  public void unbind() {
    ActivityNewsDetailVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind fails here, before the parent's own check is reached.
    this.target = null;

    target.videoPlayer = null;

    super.unbind();
  }
}
