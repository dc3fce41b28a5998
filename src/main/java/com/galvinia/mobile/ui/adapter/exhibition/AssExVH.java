/*
 * Declares a response callback that also implements attach-state listening and the broadcast
 * manager's Receiver interface. It is built with null for both base constructor arguments.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;

import com.dalvoro.util.DalvoRoBroadcastManager;

import callback.ResponseCallback;

public class AssExVH extends ResponseCallback implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<Object> {

    protected AssExVH() {
        super(null, null);
    }

}
