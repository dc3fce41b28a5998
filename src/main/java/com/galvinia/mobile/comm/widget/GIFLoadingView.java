/*
 * Footer for a load-more list, implementing LoadMoreView: it spins an icon while loading, shows
 * tappable error text when loading fails, and can show a "no more" tip when hidden. Its child
 * views are bound by ButterKnife from layout_gif_loading, and the content area starts gone. Each
 * interface method switches the visibility of the content area, load row, error text and tip.
 * Tapping the error text notifies the reload listener and returns to the load row.
 */
package com.galvinia.mobile.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.comment.loader.LoadMoreView;

import com.galvinia.mobile.R;

public class GIFLoadingView extends FrameLayout implements LoadMoreView {

    @BindView(R.id.loadingIcon)
    ImageView loadingIcon;
    @BindView(R.id.loadText)
    TextView loadText;
    @BindView(R.id.ll_no_more)
    View noMore;
    @BindView(R.id.contentView)
    RelativeLayout contentView;
    @BindView(R.id.tv_load_error)
    TextView tvLoadError;
    @BindView(R.id.rl_load_view)
    RelativeLayout loadView;

    private RotateAnimation rotateAnimation;
    /**
     * Shared by all instances; it keeps the spin at constant speed through each cycle.
     */
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    boolean needDisplayNoMoreTip;

    LoadMoreView.ReloadListener reLoadListener;
    public GIFLoadingView(Context context) {
        super(context);
        init();
    }

    public GIFLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_gif_loading, this);
        // Binding has to follow inflation directly because the lines below use the bound fields.
        ButterKnife.bind(this, this);
        contentView.setVisibility(GONE);
        tvLoadError.setOnClickListener(this::onRetryClick);

        // Two full turns about the icon's center every 1.2 seconds, repeated until clearAnimation
        // is called.
        rotateAnimation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    private void onRetryClick(View view) {
        // The view returns to the load row even with no listener set, but the spin is not
        // restarted here; showLoading does that.
        if (reLoadListener != null) {
            reLoadListener.onReload();
        }
        tvLoadError.setVisibility(GONE);
        loadView.setVisibility(VISIBLE);
    }

    @Override
    public void hideFooter() {
        loadingIcon.clearAnimation();
        // With the tip on, the content stays visible and the load row gives way to the no-more
        // row; otherwise the whole content area is hidden.
        if (needDisplayNoMoreTip) {
            contentView.setVisibility(VISIBLE);
            loadView.setVisibility(GONE);
            noMore.setVisibility(VISIBLE);
        } else {
            contentView.setVisibility(GONE);
        }
    }

    @Override
    public void showEndOfList() {
        loadView.setVisibility(VISIBLE);
        tvLoadError.setVisibility(GONE);
        // INVISIBLE hides the content but keeps its space in the layout, unlike GONE in
        // hideFooter.
        contentView.setVisibility(INVISIBLE);
        loadingIcon.setVisibility(VISIBLE);
        noMore.setVisibility(GONE);
    }

    @Override
    public void showLoadError() {
        tvLoadError.setVisibility(VISIBLE);
        loadView.setVisibility(GONE);
    }

    @Override
    public void showLoading() {
        contentView.setVisibility(VISIBLE);
        loadingIcon.clearAnimation();
        // Clearing first makes the spin restart from angle zero instead of stacking animations.
        loadingIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void resetError() {
        tvLoadError.setVisibility(GONE);
        loadView.setVisibility(VISIBLE);
        contentView.setVisibility(INVISIBLE);
        loadingIcon.clearAnimation();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setNeedDisplayNoMoreTip(boolean needDisplayNoMoreTip) {
        this.needDisplayNoMoreTip = needDisplayNoMoreTip;
    }

    @Override
    public void setReLoadListener(ReloadListener reloadListener) {
        reLoadListener = reloadListener;
    }

}
