package com.galvinia.mobile.comm.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvinia.mobile.R;

public class DefaultEmptyView extends EmptyView {
    private android.widget.TextView loadingTip;

    private EmptyViewState state = EmptyViewState.LOADING;
    private android.widget.TextView emptyTextView, errorTextView, reloadButton2;
    private android.widget.ImageView loadingImage, emptyIcon2;
    private View progressBar2, emptyView2, errorView;

    private String emptyText2, errorText2;
    private EmptyView.OnReloadListener reloadListener2;

    public DefaultEmptyView(Context context) {
        super(context);
    }

    /**
     * The button stays disabled with the loading text until setEmptyType(ERROR) re-enables it.
     * This blocks repeated reloads. With no listener a click does nothing.
     */
    private void onReloadClick(View view) {
        if (reloadListener2 != null) {
            reloadListener2.onReload();
            view.setEnabled(false);
            ((TextView)view).setText(getResources().getString(R.string.loading));
        }
    }

    private void updateViewState() {
        // Each branch sets all three panels, so exactly one is visible.
        switch (state) {
            case ERROR:
                progressBar2.setVisibility(GONE);
                emptyView2.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                reloadButton2.setEnabled(true);
                reloadButton2.setText(getResources().getString(R.string.reload));
                // A null message keeps the text already shown.
                if (errorText2 != null) {
                    errorTextView.setText(errorText2);
                }
                break;
            case EMPTY:
                progressBar2.setVisibility(GONE);
                emptyView2.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                if (emptyText2 != null) {
                    emptyTextView.setText(emptyText2);
                }
                break;
            case LOADING:
                progressBar2.setVisibility(VISIBLE);
                emptyView2.setVisibility(GONE);
                errorView.setVisibility(GONE);
                break;
        }
    }

    /**
     * This does not call updateViewState, so the layout's own visibilities hold until setEmptyType
     * is called.
     */
    @Override
    protected void initViews() {
        inflate(getContext(), R.layout.layout_empty, this);
        progressBar2 = findViewById(R.id.rl_loading);
        loadingTip = findViewById(R.id.tv_loading_tip);
        emptyView2 = findViewById(R.id.rl_empty);
        errorView = findViewById(R.id.ll_load_error);
        loadingImage = findViewById(R.id.iv_loading);
        errorTextView = errorView.findViewById(R.id.tv_load_error);
        emptyIcon2 = emptyView2.findViewById(R.id.iv_empty_ic);
        emptyTextView = emptyView2.findViewById(R.id.tv_empty);
        reloadButton2 = findViewById(R.id.btnReload);
        reloadButton2.setOnClickListener(this::onReloadClick);
        loadingTip.setVisibility(VISIBLE);
        loadingImage.setImageResource(R.mipmap.ic_loading_point);
    }

    @Override
    public void setEmptyIc(int iconId) {
        // This applies at once, unlike setEmptyText and setErrorText.
        emptyIcon2.setImageResource(iconId);
    }

    @Override
    public void setEmptyText(String message) {
        // This is only stored. It shows on the next setEmptyType(EMPTY).
        emptyText2 = message;
    }

    @Override
    public void setEmptyType(EmptyViewState emptyType) {
        state = emptyType;
        updateViewState();
    }

    @Override
    public void setErrorText(String message) {
        errorText2 = message;
    }

}
