/*
 * Adds a placeholder view beside a ListView and registers it as the list's empty view.
 */
package app.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ListViewHelper {

    /**
     * 把空视图加入ListView的父布局，并设为ListView的emptyView
     *
     * @param listView     - 要添加空视图的ListView
     * @param defaultLayer - 空视图
     */
    public static void attachEmptyView(ListView listView, View defaultLayer) {
        // The parent is cast to ViewGroup, so the ListView must already be attached to a layout.
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(defaultLayer);
        listView.setEmptyView(defaultLayer);
    }
}
