/*
 * Declares a view model over NewsResponse whose protected constructor passes null to
 * BaseViewModel, so only subclasses or same-package code can build it.
 */
package com.galvinia.mobile.ui.activity.design;

import com.galvinia.mobile.comm.http.response.NewsResponse;

import app.viewmodel.BaseViewModel;

public class DesignHeaderVM extends BaseViewModel<NewsResponse> {

    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    protected DesignHeaderVM() {
        super(null);
    }

}
