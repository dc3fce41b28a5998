/*
 * Shows one of three panels inside an EmptyView, switching between them by the current
 * EmptyViewState: a loading spinner, an empty message, or an error message with a reload button.
 * initViews inflates the layout and looks up every child view, so it has to run before
 * setEmptyType, which reads those references. The text setters only store strings, which reach the
 * screen the next time setEmptyType moves to the matching state. Tapping reload hands control to
 * the registered listener and locks the button until the state is set to ERROR again.
 */
package com.galvinia.mobile.comm.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvinia.mobile.R;

public class DefaultEmptyView extends EmptyView {
    private android.widget.TextView loadingTip;

    /**
     * Starts as LOADING, but the panels only follow it once setEmptyType calls updateViewState.
     */
    private EmptyViewState state = EmptyViewState.LOADING;
    private android.widget.TextView emptyTextView, errorTextView, reloadButton;
    private android.widget.ImageView loadingImage, emptyIcon;
    private View progressBar, emptyView, errorView;

    private String emptyText, errorText;
    private EmptyView.OnReloadListener reloadListener;

    public DefaultEmptyView(Context context) {
        super(context);
    }

    /**
     * Does nothing without a listener. Otherwise the button is disabled and relabelled as loading
     * so further taps are ignored, and only the ERROR branch of updateViewState enables it again.
     */
    private void onReloadClick(View view) {
        if (reloadListener != null) {
            reloadListener.onReload();
            view.setEnabled(false);
            ((TextView)view).setText(getResources().getString(R.string.loading));
        }
    }

    private void updateViewState() {
        switch (state) {
            case ERROR:
                progressBar.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                reloadButton.setEnabled(true);
                reloadButton.setText(getResources().getString(R.string.reload));
                // A null errorText keeps whatever the error label already shows.
                if (errorText != null) {
                    errorTextView.setText(errorText);
                }
                break;
            case EMPTY:
                progressBar.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                if (emptyText != null) {
                    emptyTextView.setText(emptyText);
                }
                break;
            case LOADING:
                // LOADING only toggles visibility, leaving the reload button and both labels as
                // they were.
                progressBar.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected void initViews() {
        inflate(getContext(), R.layout.layout_empty, this);
        progressBar = findViewById(R.id.rl_loading);
        loadingTip = findViewById(R.id.tv_loading_tip);
        emptyView = findViewById(R.id.rl_empty);
        errorView = findViewById(R.id.ll_load_error);
        loadingImage = findViewById(R.id.iv_loading);
        errorTextView = errorView.findViewById(R.id.tv_load_error);
        emptyIcon = emptyView.findViewById(R.id.iv_empty_ic);
        emptyTextView = emptyView.findViewById(R.id.tv_empty);
        reloadButton = findViewById(R.id.btnReload);
        reloadButton.setOnClickListener(this::onReloadClick);
        loadingTip.setVisibility(VISIBLE);
        loadingImage.setImageResource(R.mipmap.ic_loading_point);
    }

    @Override
    public void setEmptyIc(int iconId) {
        emptyIcon.setImageResource(iconId);
    }

    @Override
    public void setEmptyText(String message) {
        emptyText = message;
    }

    @Override
    public void setEmptyType(EmptyViewState emptyType) {
        state = emptyType;
        updateViewState();
    }

    @Override
    public EmptyViewState getEmptyType() {
        return state;
    }

    @Override
    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public void setErrorText(String message) {
        errorText = message;
    }

}
