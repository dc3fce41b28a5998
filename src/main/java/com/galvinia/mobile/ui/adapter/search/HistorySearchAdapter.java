package com.galvinia.mobile.ui.adapter.search;

import android.content.Context;

import com.galvinia.mobile.R;

import java.util.List;

/**
 * Words searched before, one row each, as the hot words show.
 */
public class HistorySearchAdapter extends HotSearchAdapter {

    public HistorySearchAdapter(List<String> words, Context context) {
        super(words, context);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_history_search;
    }
}
