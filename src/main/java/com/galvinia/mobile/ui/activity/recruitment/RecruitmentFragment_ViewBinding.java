/*
 * Binds a RecruitmentFragment's view fields and click handlers to views found in the source
 * layout, and undoes that in unbind. The constructor looks up each required view, casting it where
 * the field has a specific type. It sets a DebouncingOnClickListener on four clickable views, and
 * each listener forwards to one of the fragment's onClick methods. Those four views are kept in
 * this binding so unbind can remove their listeners after clearing the fragment's fields. unbind
 * may run only once.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class RecruitmentFragment_ViewBinding implements Unbinder {
    private RecruitmentFragment target;

    /**
     * The clickable views are held here because ib_mine, rl_company and rl_jobs have no field in
     * the fragment, yet unbind still has to detach their listeners.
     */
    private View viewRlSearch;
    private View viewIbMine;
    private View viewRlCompany;
    private View viewRlJobs;

    public RecruitmentFragment_ViewBinding(final RecruitmentFragment target, View source) {
        this.target = target;

        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeaderView'", RelativeLayout.class);
        // rl_search is both the rlSearch field and a click source, so it is found once as a plain
        // View and then cast. The description string names both uses in the error raised if the id
        // is missing.
        View view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClickSearch'");
        target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        viewRlSearch = view;
        // DebouncingOnClickListener hands the click to doClick and ignores repeated clicks that
        // arrive before it re-enables itself on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSearch(v);
            }
        });
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.vCompany = Utils.findRequiredView(source, R.id.v_company, "field 'vCompany'");
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_jobs, "field 'tvJob'", TextView.class);
        target.vJob = Utils.findRequiredView(source, R.id.v_jobs, "field 'vJob'");
        // ib_mine only triggers onClickMine; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.ib_mine, "method 'onClickMine'");
        viewIbMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMine(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickCompany'");
        viewRlCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCompany(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_jobs, "method 'onClickJobs'");
        viewRlJobs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickJobs(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecruitmentFragment target = this.target;
        // The first unbind nulls target, so a second call throws here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlHeaderView = null;
        target.rlSearch = null;
        target.ivTitle = null;
        target.llTitleBar = null;
        target.pullRefreshView = null;
        target.tvCompany = null;
        target.vCompany = null;
        target.tvJob = null;
        target.vJob = null;

        // Removing the listeners means the retained views no longer reach the fragment through the
        // anonymous listeners, which capture target.
        viewRlSearch.setOnClickListener(null);
        viewRlSearch = null;
        viewIbMine.setOnClickListener(null);
        viewIbMine = null;
        viewRlCompany.setOnClickListener(null);
        viewRlCompany = null;
        viewRlJobs.setOnClickListener(null);
        viewRlJobs = null;
    }
}
