/*
 * Builds a downward-pulling drop-down menu on PopMenu that holds an AppRecyclerView created in
 * code, and keeps that view's inner RecyclerView in a field.
 */
package com.galvinia.mobile.comm.widget.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.gallery.view.PopMenu;

import java.util.List;

public class DropDownListView extends PopMenu {

    private RecyclerView recyclerView;


    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullStyle(PopMenu.PullStyle.DOWN);
        initRecyclerView();


    }

    private void initRecyclerView() {
        AppRecyclerView appRecyclerView = new AppRecyclerView(getContext());
        recyclerView = appRecyclerView.getRecyclerView();
        // The list is full width with wrapped height, so it takes only the vertical space its rows
        // need inside the menu.
        appRecyclerView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(appRecyclerView);

    }


    public void setDataSource(List<String> listData) {
    }
}
