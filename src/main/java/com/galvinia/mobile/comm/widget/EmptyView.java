/*
 * Overlay that shows one of three inflated panels, a loading animation, an empty message or a load
 * error with a reload button, chosen by an EmptyViewState. setEmptyType stores the state and
 * switches panels at once, while setEmptyText and setErrorText only store strings that are applied
 * on the next switch to EMPTY or ERROR. Tapping reload calls the listener and turns the button
 * into a disabled loading label until ERROR is set again, which re-enables it. No panel is changed
 * until setEmptyType is first called.
 */
package com.galvinia.mobile.comm.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvinia.mobile.R;

public class EmptyView extends FrameLayout {
    public interface OnReloadListener {
        void onReload();
    }

    public enum EmptyViewState {
        LOADING,
        EMPTY,
        ERROR
    }

    private OnReloadListener reloadListener;

    private View loadingView;   //进度布局
    private View loadErrorView; //加载错误布局（重试）
    private TextView reloadButton;  //重新加载
    private ImageView loadingIcon;  //进度图标
    private TextView errorText;     //错误描述
    private View emptyView;         //空布局
    private TextView emptyText;     //空布局功能描述
    private ImageView emptyIcon;    //空布局图标
    /**
     * Only the starting value; the panels keep their layout visibility until setEmptyType runs.
     */
    private EmptyViewState emptyType = EmptyViewState.LOADING;

    private AnimationDrawable loadingAnimation;

    private String emptyTextValue;
    private String errorTextValue;

    public EmptyView(Context context){
        super(context);
        initViews();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * With no listener the tap is ignored and the button stays enabled, so it never sits on the
     * loading label.
     */
    private void onReloadClick(View v) {
        if (reloadListener != null) {
            reloadListener.onReload();
            v.setEnabled(false);
            ((TextView) v).setText(getResources().getString(R.string.loading));
        }
    }

    /**
     * Each state makes exactly one panel visible, and the animation runs only in LOADING so it
     * stops when another panel is shown.
     */
    private void updateViewState() {
        switch (emptyType) {
            case LOADING:
                loadingAnimation.start();
                loadingView.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
                loadErrorView.setVisibility(GONE);
                break;
            case EMPTY:
                loadingAnimation.stop();
                loadingView.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
                loadErrorView.setVisibility(GONE);
                // A null stored text keeps whatever the layout or an earlier switch set.
                if (emptyTextValue != null)
                    emptyText.setText(emptyTextValue);
                break;
            case ERROR:
                loadingAnimation.stop();
                loadingView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                loadErrorView.setVisibility(VISIBLE);
                // Restores the button after a reload tap disabled it and changed its label.
                reloadButton.setEnabled(true);
                reloadButton.setText(getResources().getString(R.string.reload));
                if (errorTextValue != null)
                    errorText.setText(errorTextValue);
                break;
        }
    }

    protected void initViews() {
        inflate(getContext(), R.layout.layout_empty, this);
        loadingView = findViewById(R.id.rl_loading);
        emptyView = findViewById(R.id.rl_empty);
        loadErrorView = findViewById(R.id.ll_load_error);
        loadingIcon = findViewById(R.id.iv_loading);
        // The loading icon's drawable in the layout must be an AnimationDrawable, or this cast
        // throws.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        errorText = loadErrorView.findViewById(R.id.tv_load_error);
        emptyIcon = emptyView.findViewById(R.id.iv_empty_ic);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        reloadButton = findViewById(R.id.btnReload);
        reloadButton.setOnClickListener(this::onReloadClick);
    }

    public EmptyViewState getEmptyType() {
        return emptyType;
    }

    public void setEmptyIc(int resId) {
        emptyIcon.setImageResource(resId);
    }

    /**
     * Takes effect only on the next setEmptyType(EMPTY); calling it after that does not refresh
     * the shown text.
     */
    public void setEmptyText(String text) {
        emptyTextValue = text;
    }

    public void setEmptyType(EmptyViewState type) {
        emptyType = type;
        updateViewState();
    }

    public void setErrorText(String text) {
        errorTextValue = text;
    }

    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }
}
