/*
 * Binds MainActivity's three view fields from a root view and clears them again on unbind. Each
 * instance keeps its target until unbind, and a second unbind call throws IllegalStateException.
 */
package com.galvinia.mobile.ui;

import android.view.View;
import android.widget.TabWidget;

import androidx.fragment.app.FragmentTabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.ViewAudioProgress;

public class MainActivity_ViewBinding implements Unbinder {


    private MainActivity target;

    /**
     * findRequiredViewAsType fails when an id is missing or its view has the wrong type, so
     * activity_main must contain all three ids.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
        target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
        target.audioProgress = Utils.findRequiredViewAsType(source, R.id.view_audio_progress, "field 'audioProgress'", ViewAudioProgress.class);
    }

    /**
     * Nulls its own target reference first, so a repeated call hits the IllegalStateException.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tabs = null;
        target.tabhost = null;
        target.audioProgress = null;
    }
}
