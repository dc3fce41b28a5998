/*
 * Declares a holder bound to a list of ExhibitionActivity entries, passing null for both base
 * constructor arguments.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import app.gallery.BaseViewHolder;

import com.galvinia.mobile.entity.exhibition.ExhibitionActivity;

import java.util.List;

public class ExhibitionCardAdapter$ActivityVH extends BaseViewHolder<List<ExhibitionActivity>> {

    protected ExhibitionCardAdapter$ActivityVH() {
        super(null, null);
    }

}
