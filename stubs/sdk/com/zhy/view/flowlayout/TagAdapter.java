// Stand-in for the tag flow layout library's TagAdapter: the tags' data and the view made for each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> tagDatas;
    /** The layout showing this adapter, rebuilt on notifyDataChanged. */
    TagFlowLayout layout;

    /**
     * The list is read live, so later changes to it show after notifyDataChanged. A null list
     * gives no tags.
     */
    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Rebuilds the layout's tag views from the data.
     */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    View createView(FlowLayout parent, int position) {
        return getView(parent, position, getItem(position));
    }
}
