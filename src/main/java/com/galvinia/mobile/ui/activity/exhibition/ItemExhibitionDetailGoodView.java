/*
 * Abstract base for a view model that supplies its own layout id and click handler, and that is
 * built with a null context.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;

import app.viewmodel.BaseViewModel;

public abstract  class ItemExhibitionDetailGoodView extends BaseViewModel<Object> implements View.OnClickListener{
    @Override
    protected abstract int getLayoutId();

    protected ItemExhibitionDetailGoodView() {
        super(null);
    }
}
