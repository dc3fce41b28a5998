/*
 * Shows hot search keywords as tappable tags in a flow layout inside a home-list row. While the
 * tag layout is attached to a window, the holder listens for an update broadcast that carries a
 * keyword list, and it replaces its tags with that list. Tapping a tag broadcasts the tapped
 * keyword. The items list is shared by the tag adapter and the click handler, and only refresh
 * changes it, notifying the adapter afterwards.
 */
package com.galvinia.mobile.ui.adapter.home;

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

public class VHHomeSearchCategory extends BaseViewHolder<String> implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<List<String>> {
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;

    List<String> items;
    TagAdapter<String> adapter;

    LayoutInflater inflater;
    DalvoRoBroadcastManager broadcastManager;

    public VHHomeSearchCategory(View itemView, Context context) {
        super(itemView, context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        // Registration follows attach and detach of the tag layout, so keyword updates arrive only
        // while the row is on screen.
        tagFlowLayout.addOnAttachStateChangeListener(this);

        inflater = LayoutInflater.from(context);
        // The adapter wraps the same list object that items holds, and refresh changes that list
        // in place rather than replacing it, so the adapter sees every update.
        tagFlowLayout.setAdapter(adapter = new TagAdapter<String>(items = new ArrayList<>()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_bid_label_hot, parent, false);
                tv.setText(s);
                return tv;
            }
        });

        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // Position indexes items directly, which matches the tags shown because both the tags
            // and items come from the one list.
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.adapter.home.ACTION_ONCLICK_HOTKEY", items.get(position));
            return true;
        });
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, List<String> hotkeyList) {
        refresh(hotkeyList);
    }

    public void refresh(List<String> hotkeyList) {
        // A null or empty list clears all tags, so an empty update removes the keywords instead of
        // keeping the old ones.
        if (CollectionUtils.isNotEmpty(hotkeyList)) {
            items.clear();
            items.addAll(hotkeyList);
        } else {
            items.clear();
        }
        adapter.notifyDataChanged();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.adapter.home.ACTION_UPDATE_HOTKEY");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        broadcastManager.unregisterReceiver(this);
    }
}
