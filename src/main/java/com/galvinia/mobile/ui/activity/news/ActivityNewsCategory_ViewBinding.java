/*
 * Looks up two layout views and four header buttons of an ActivityNewsCategory in a source view
 * and stores the views the activity declares fields for. Taps on the left buttons go to
 * onClickBack and taps on the right ones go to onClickShare. The constructor binds everything at
 * once, and unbind undoes it and may run only once per binding.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

/**
 * Binds the views and click handlers of ActivityNewsCategory. The header buttons of both
 * states (the white ones over the cover and the coloured ones in the bar) go back and share.
 */
public class ActivityNewsCategory_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which nulls it to mark the binding as cleared.
     */
    private ActivityNewsCategory target;

    /**
     * The activity has no field for ib_left_w, so this is the only reference that lets unbind
     * detach its listener.
     */
    private View viewIbLeftW;

    private View viewIbLeftC;

    private View viewIbRightW;

    private View viewIbRightC;

    public ActivityNewsCategory_ViewBinding(final ActivityNewsCategory target, View source) {
        this.target = target;

        // Each required lookup throws if source lacks the id or the view has another type, so a
        // failure here leaves the later fields unset.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ib_left_w, "method 'onClickBack'");
        viewIbLeftW = view;
        // The library's debouncing listener drops a tap that comes before clicks are re-enabled on
        // the main thread, so a fast double tap runs onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_left_c, "field 'ibLeft' and method 'onClickBack'");
        // One lookup serves both the field and the listener, and castView throws if ib_left_c is
        // not an ImageButton.
        target.ibLeft = Utils.castView(view, R.id.ib_left_c, "field 'ibLeft'", ImageButton.class);
        viewIbLeftC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_right_w, "method 'onClickShare'");
        viewIbRightW = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_right_c, "field 'ibRight' and method 'onClickShare'");
        target.ibRight = Utils.castView(view, R.id.ib_right_c, "field 'ibRight'", ImageButton.class);
        viewIbRightC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityNewsCategory target = this.target;
        // The target is copied before this.target is nulled, so the first call can still clear the
        // fields and a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibLeft = null;
        target.ibRight = null;
        target.pullRefreshView = null;
        target.rlHeaderView = null;

        // Each listener holds the final target captured in the constructor, so detaching them
        // stops the buttons from reaching the activity.
        viewIbLeftW.setOnClickListener(null);
        viewIbLeftW = null;
        viewIbLeftC.setOnClickListener(null);
        viewIbLeftC = null;
        viewIbRightW.setOnClickListener(null);
        viewIbRightW = null;
        viewIbRightC.setOnClickListener(null);
        viewIbRightC = null;
    }
}
