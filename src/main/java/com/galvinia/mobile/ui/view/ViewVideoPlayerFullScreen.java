/*
 * Full-screen variant of the player that takes over the same shared media player. enterFullScreen
 * lays this view over the activity's decor view, attaches the video output to its own container,
 * syncs state, sets the full-screen window flag and turns a portrait screen landscape.
 * exitFullScreen undoes these steps and tells the delegate, which reattaches the video to the
 * inline player. The stored type and orientation pick the visible controls and the layout.
 */
package com.galvinia.mobile.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.dalvoro.util.UtilDateTime;

public class ViewVideoPlayerFullScreen extends ViewVideoPlayer {

    ImageView snapshotView;
    int videoType2;
    int orientation;
    Activity activity;
    ViewVideoPlayer parentPlayer;

    AnimatorSet snapshotRemoveAnim;
    AnimatorSet controlsAnim;

    public ViewVideoPlayerFullScreen(Context context, int videoType, int orientation) {
        // videoType2 holds the type until enterFullScreen applies it through setTypeVideo. The
        // snapshot set removes snapshotView from its FrameLayout parent when it ends.
        super(context);

        videoType2 = videoType;
        this.orientation = orientation;

        snapshotRemoveAnim = new AnimatorSet();
        snapshotRemoveAnim.setDuration(500);
        snapshotRemoveAnim.setInterpolator(new LinearInterpolator());
        snapshotRemoveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((FrameLayout) snapshotView.getParent()).removeView(snapshotView);
            }
        });
        controlsAnim = new AnimatorSet();
        controlsAnim.setDuration(300);
        controlsAnim.setInterpolator(new LinearInterpolator());
    }

    @OnClick({R.id.iv_close_h,R.id.iv_exit_h})
    @Override
    public void onClickFullScreen(View view) {
        // Bound to both close buttons: it stops the progress loop and the hide timer before this
        // view leaves the window, then exits.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.removeMessages(MSG_HIDE_CONTROLS);
        exitFullScreen();
    }

    @Override
    @OnClick(R.id.iv_share_finish)
    public void onClickFinishShare(View view){
        // Exits full screen before calling the delegate, so the inline player is back in place
        // before it defers its share by 500 ms.
        if (UtilDateTime.isClickFast()) {
            return;
        }
        if(delegate != null){
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            handler.removeMessages(MSG_HIDE_CONTROLS);
            exitFullScreen();
            delegate.onShareRequested(this);
        }
    }

    public void exitFullScreen() {
        // Depends on activity, which enterFullScreen sets only when the context is an Activity.
        // The snapshot taken after removal lands in this view's own background, and the
        // orientation is forced back to portrait whatever it was before entering.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((FrameLayout) getParent()).removeView(this);
        mediaPlayer.takeSnapshot(ViewVideoPlayerFullScreen.this::setFullScreenBitmap);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (delegate != null) {
            delegate.onExitFullScreen();
        }
    }

    interface FullScreenDelegate {

        void onExitFullScreen();

        void onShareRequested(ViewVideoPlayerFullScreen player);
    }

    FullScreenDelegate delegate;
    public void setDelegate(FullScreenDelegate delegate) {
        this.delegate = delegate;
    }

    public void enterFullScreen(ViewVideoPlayer player) {
        // Does nothing unless the context is an Activity. syncPlayerState runs after the video is
        // attached so the controls match the player's state; a screen already in landscape is left
        // as it is.
        parentPlayer = player;
        setTypeVideo(videoType2);
        if (this.context instanceof Activity) {
            activity = (Activity) this.context;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mediaPlayer.attachToContainer(videoView);
            syncPlayerState();
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (isPortrait) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    private void setFullScreenBitmap(Bitmap bitmap) {
        ivBg.setImageBitmap(bitmap);
    }

    @Override
    int getLayoutResource() {
        // An orientation of 0 from getVideoOrientation selects the horizontal layout, and any
        // other value selects the vertical one.
        return (orientation == 0
                ? R.layout.view_video_player_larger_h: R.layout.view_video_player_larger_v);
    }

}
