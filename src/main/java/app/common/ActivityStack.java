/*
 * Tracks open activities in one shared list ordered by their last push, so callers can read the
 * top page or close every page; each list access is synchronized.
 */
package app.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面: 页面创建时 push, 销毁时 removeActivity, 最后 push 的在顶部
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        // Removing first moves an activity that is pushed again to the top, instead of listing it
        // twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最后打开且还没销毁的页面, 没有时为 null
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭所有页面
     */
    public synchronized void finishAll() {
        // Loops over a copy so the list can change while pages finish without breaking the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
