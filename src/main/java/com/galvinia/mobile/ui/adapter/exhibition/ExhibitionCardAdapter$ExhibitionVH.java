/*
 * Declares a holder bound to a list of ExhibitionEntity items, with null passed for both base
 * constructor arguments.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import app.gallery.BaseViewHolder;

import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;

import java.util.List;

public class ExhibitionCardAdapter$ExhibitionVH extends BaseViewHolder<List<ExhibitionEntity>> {

    protected ExhibitionCardAdapter$ExhibitionVH() {
        super(null, null);
    }

}
