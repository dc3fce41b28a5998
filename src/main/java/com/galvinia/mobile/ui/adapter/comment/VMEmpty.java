/*
 * Shows an empty-state row made of an image and a text, both bound from the item_empty layout. The
 * image resource id is kept in a field so bindData can apply it again. setImageResId and
 * setEmptyText change the views directly, so they require the views to be bound first.
 */
package com.galvinia.mobile.ui.adapter.comment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;

import app.viewmodel.BaseViewModel;

public class VMEmpty extends BaseViewModel<String> {
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * Defaults to 0 until setImageResId is called, and bindData applies whatever value it holds.
     */
    int imageResId;
    @BindView(R.id.tv)
    TextView tv;

    @Override // viewmodel.BaseViewModel
    protected int getLayoutId() {
        return R.layout.item_empty;
    }

    public VMEmpty(Context context) {
        super(context);
    }

    @Override // viewmodel.BaseViewModel
    public void bindData() {
        this.iv.setImageResource(this.imageResId);
        this.tv.setText(this.data);
    }

    /**
     * Stores the id for later rebinds and also updates the image right away.
     */
    public void setImageResId(int i) {
        this.imageResId = i;
        this.iv.setImageResource(i);
    }

    /**
     * Routes the text through setData so that a later bindData shows the same string.
     */
    public void setEmptyText(String str) {
        setData(str);
        this.tv.setText(this.data);
    }
}
