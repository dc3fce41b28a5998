/*
 * Shows hot search keywords as tags and relays taps on them. The keywords live in hotKeys, the
 * list the TagAdapter is built on. Updates arrive as broadcasts carrying a List<String>; they
 * replace the list's contents in place, and then the adapter is told to redraw. The holder listens
 * only while tagFlowLayout is attached to a window, registering on attach and unregistering on
 * detach. A tag tap sends the tapped keyword out as another broadcast.
 */
package com.galvinia.mobile.ui.adapter.bid;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.dalvoro.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.gallery.BaseViewHolder;

import app.common.CollectionUtils;

/**
 * 热点关键词viewholder
 */
public class VHBidSearchHot extends BaseViewHolder<String> implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<List<String>> {
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;

    LayoutInflater inflater;
    /**
     * This is the instance handed to the adapter, so it is changed in place and never reassigned.
     */
    List<String> hotKeys;
    TagAdapter<String> adapter;
    DalvoRoBroadcastManager broadcastManager;

    public VHBidSearchHot(View itemView, Context context) {
        super(itemView, context);
        // The manager must be set before any attach callback runs, because both attach and detach
        // use it.
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        tagFlowLayout.addOnAttachStateChangeListener(this);

        inflater = LayoutInflater.from(context);
        hotKeys = new ArrayList<>();
        // Each tag view is inflated with attachToRoot false, so it takes the parent's layout
        // params but is returned unattached for the layout to place.
        adapter = new TagAdapter<String>(hotKeys) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_bid_label_hot,
                        parent, false);
                tv.setText(s);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(adapter);

        tagFlowLayout.setOnTagClickListener((view, position, parent) -> onTagClick(view, position, parent));
    }

    private boolean onTagClick(View view, int position, FlowLayout parent) {
        // position indexes hotKeys directly because the adapter draws from that same list.
        // Returning true reports the tap as handled.
        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.adapter.bid.ACTION_ONCLICK_HOTKEY", hotKeys.get(position));
        return true;
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, List<String> extras) {
        updateHotKeys(extras);
    }

    public void updateHotKeys(List<String> datas) {
        // A non-empty list replaces the current keys. A null or empty list clears them all.
        if (CollectionUtils.isNotEmptyList(datas)) {
            hotKeys.clear();
            hotKeys.addAll(datas);
        } else {
            hotKeys.clear();
        }
        // The adapter is notified on every update, including a clear, so an empty update removes
        // the tags on screen.
        adapter.notifyDataChanged();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Registration pairs with the unregister on detach, so a detached holder receives no
        // keyword updates.
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.bid.ACTION_UPDATE_HOTKEY");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        broadcastManager.unregisterReceiver(this);
    }
}
