/*
 * Builds its children in code: a grey time label on the left and a horizontal progress bar taking
 * the rest of the row. show starts a Runnable that reads the delegate, fills both views and
 * reposts itself through the view's message queue. hide and onDetachedFromWindow remove that
 * Runnable, and a tap is forwarded to the delegate's onDetailClick.
 */
package com.galvinia.mobile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.MediaPlayerHelper;

/**
 * Bar over the main tabs while audio plays in the background: the played time, the length and a
 * progress line, read from the player once a second while shown. A tap opens the playing item's
 * page through the delegate.
 */
public class ViewAudioProgress extends LinearLayout implements View.OnClickListener {

    public interface OnDetailClickListener {
        void onDetailClick(View view);
    }

    /**
     * Delay in milliseconds between reads; show posts the first read with no delay.
     */
    private static final long UPDATE_INTERVAL = 1000;

    private MediaPlayerHelper delegate;
    private TextView timeText;
    private ProgressBar progressBar;

    /**
     * Reads first, then reposts itself, so it keeps running until removeCallbacks takes it off the
     * queue.
     */
    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public ViewAudioProgress(Context context) {
        this(context, null);
    }

    public ViewAudioProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 10 dp in pixels; the top and bottom padding use half of it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding / 2, padding, padding / 2);

        timeText = new TextView(context);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeText.setTextColor(0xFF666666);
        addView(timeText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The horizontal style gives a determinate bar, and a max of 100 matches the percentage
        // from getProgressPercent.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Width 0 with weight 1 gives the bar all the width the label leaves.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = padding;
        addView(progressBar, params);

        setOnClickListener(this);
    }

    public void setDelegate(MediaPlayerHelper delegate) {
        this.delegate = delegate;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing first means repeated show calls keep a single chain of updates instead of
        // reading the player twice per second.
        removeCallbacks(updateTask);
        post(updateTask);
    }

    public void hide() {
        // Stops the chain before the bar is hidden, so no reads happen while it is gone.
        removeCallbacks(updateTask);
        setVisibility(GONE);
    }

    private void updateProgress() {
        // Without a delegate both views keep their last values, though the task still reposts.
        if (delegate == null) {
            return;
        }
        timeText.setText(delegate.formatCurrentPosition() + " / " + delegate.formatDuration());
        progressBar.setProgress(delegate.getProgressPercent());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop when the view leaves its window.
        removeCallbacks(updateTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        // With no delegate set, a tap does nothing.
        if (delegate != null) {
            delegate.onDetailClick(view);
        }
    }
}
