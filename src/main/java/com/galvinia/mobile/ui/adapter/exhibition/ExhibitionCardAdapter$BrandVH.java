/*
 * Abstract holder bound to a list of ExhibitionBrand entries. It leaves onClick to subclasses and
 * passes null for both base constructor arguments.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;

import app.gallery.BaseViewHolder;

import com.galvinia.mobile.comm.http.response.ExhibitionCardResponse;

import java.util.List;

public abstract class ExhibitionCardAdapter$BrandVH extends BaseViewHolder<List<ExhibitionCardResponse.ExhibitionBrand>> implements View.OnClickListener {

    protected ExhibitionCardAdapter$BrandVH() {
        super(null, null);
    }

}
