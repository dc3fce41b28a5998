/*
 * Keeps a view's expanded flag and a component id hint, and round-trips both through a Bundle.
 * After restoring an expanded state, it tells an enclosing CoordinatorLayout that the view changed
 * so that dependent views lay out again.
 */
package app.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

/**
 * 扩展的状态
 */
public final class ExpandState {
	private final View view;
	private boolean expanded = false;
	private int componentIdHint = 0;

	public ExpandState(ExpandableWidget expandable) {
		// The widget must itself be a View, or this cast throws ClassCastException.
		view = (View) expandable;
	}

	/**
	 * Only a direct CoordinatorLayout parent is notified; any other parent, or none, makes this a
	 * no-op.
	 */
	private void notifyCoordinator() {
		ViewParent parent = view.getParent();
		if (parent instanceof CoordinatorLayout) {
			((CoordinatorLayout)parent).dispatchDependentViewsChanged(view);
		}
	}

	/**
	 * 获取组件id
	 * @return id
	 */
	public int getComponentIdHint() {
		return componentIdHint;
	}

	/**
	 * 获取是否已经展开的状态
	 * @return state
	 */
	public boolean isExpanded() {
		return expanded;
	}

	public void restoreState(Bundle bundle) {
		expanded = bundle.getBoolean("expanded", false);
		componentIdHint = bundle.getInt("expandedComponentIdHint", 0);

		if (expanded) {
			notifyCoordinator();
		}
	}

	public Bundle saveState() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("expanded", expanded);
		bundle.putInt("expandedComponentIdHint", componentIdHint);
		return bundle;
	}

	/**
	 * 设置组件id
	 * @param id ComponentId
	 */
	public void setComponentIdHint(int id) {
		componentIdHint = id;
	}
}
