/*
 * Connects FragmentFavoriteResume to its layout. The list, handler bar, delete button, login panel
 * and login button become fields. The delete and clear-all views forward clicks to onViewClicked
 * and the login button to onClickLogin. Each lookup throws an exception naming the field or method
 * when the view is absent. The three clickable views are kept so unbind can detach their
 * listeners; unbind also nulls all five fields and may run only once.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class FragmentFavoriteResume_ViewBinding implements Unbinder {
    private FragmentFavoriteResume target;
    private View tvDeleteView;
    private View tvEmptyClearView;
    private View tvLoginView;

    public FragmentFavoriteResume_ViewBinding(final FragmentFavoriteResume target, View source) {
        this.target = target;
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pullRefreshView, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.rlHandler = Utils.findRequiredViewAsType(source, R.id.rl_handler, "field 'rlHandler'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        this.tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llEmptyLogin = Utils.findRequiredViewAsType(source, R.id.ll_empty_login, "field 'llEmptyLogin'", LinearLayout.class);
        // tv_empty_login is both the tvLoginBtn field and the click source for onClickLogin, so
        // one lookup serves both uses.
        View view2 = Utils.findRequiredView(source, R.id.tv_empty_login, "field 'tvLoginBtn' and method 'onClickLogin'");
        target.tvLoginBtn = Utils.castView(view2, R.id.tv_empty_login, "field 'tvLoginBtn'", TextView.class);
        this.tvLoginView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLogin(clickedView);
            }
        });
        // tv_empty_clear is only a click source with no field on the fragment, so it is kept here
        // just for unbind.
        View viewSource = Utils.findRequiredView(source, R.id.tv_empty_clear, "method 'onViewClicked'");
        this.tvEmptyClearView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentFavoriteResume target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw above. Removing the listeners stops
        // the detached views from calling back into the fragment after its views are gone.
        this.target = null;
        target.pullRefreshView = null;
        target.rlHandler = null;
        target.tvDelete = null;
        target.llEmptyLogin = null;
        target.tvLoginBtn = null;
        this.tvDeleteView.setOnClickListener(null);
        this.tvDeleteView = null;
        this.tvLoginView.setOnClickListener(null);
        this.tvLoginView = null;
        this.tvEmptyClearView.setOnClickListener(null);
        this.tvEmptyClearView = null;
    }
}
