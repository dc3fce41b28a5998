/*
 * Declares a holder bound to a whole ExhibitionCardResponse, built with null for both base
 * constructor arguments.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import app.gallery.BaseViewHolder;

import com.galvinia.mobile.comm.http.response.ExhibitionCardResponse;

public class ExhibitionCardAdapter$HeaderVH extends BaseViewHolder<ExhibitionCardResponse> {

    protected ExhibitionCardAdapter$HeaderVH() {
        super(null, null);
    }

}
