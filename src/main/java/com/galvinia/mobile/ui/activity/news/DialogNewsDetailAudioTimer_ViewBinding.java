/*
 * Connects a DialogNewsDetailAudioTimer to its views. A switch, a tip text and a divider become
 * dialog fields, tv_cancel and v_outer both call onClickCandel, and ll_expand is both a field and
 * calls onClickExpand. Every handler receives the tapped view. unbind clears the four fields and
 * all thirteen listeners and can run only once.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.view.SwitchButton;

/**
 * Binds the views and click handlers of DialogNewsDetailAudioTimer. The five timer rows, icon and
 * text alike, all go to onClickTimer.
 */
public class DialogNewsDetailAudioTimer_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so null means the bindings are gone.
     */
    private DialogNewsDetailAudioTimer target;

    private View viewTvCancel;

    private View viewVOuter;

    private View viewIv0;

    private View viewIv1;

    private View viewIv2;

    private View viewIv3;

    private View viewIv4;

    private View viewTv0;

    private View viewTv1;

    private View viewTv2;

    private View viewTv3;

    private View viewTv4;

    private View viewLlExpand;

    public DialogNewsDetailAudioTimer_ViewBinding(final DialogNewsDetailAudioTimer target, View source) {
        this.target = target;

        // Field names do not follow the ids here: sbSwitch comes from iv_switch and tvDate from
        // tv_tip, so search the layout by id rather than by field name.
        target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'sbSwitch'", SwitchButton.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvDate'", TextView.class);
        // vLing is bound as a plain View, so any view type with id v_line passes the type check.
        target.vLing = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLing'", View.class);
        View view;
        // tv_cancel and v_outer have separate listeners but the same handler, so a tap on v_outer
        // acts exactly like a tap on the cancel text.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCandel'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCandel(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_outer, "method 'onClickCandel'");
        viewVOuter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCandel(p0);
            }
        });
        // Each timer view passes itself to onClickTimer, and that view is the only thing here that
        // identifies which timer was chosen; each still gets its own private field so unbind can
        // detach it.
        view = Utils.findRequiredView(source, R.id.iv_0, "method 'onClickTimer'");
        viewIv0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_1, "method 'onClickTimer'");
        viewIv1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_2, "method 'onClickTimer'");
        viewIv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_3, "method 'onClickTimer'");
        viewIv3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_4, "method 'onClickTimer'");
        viewIv4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_0, "method 'onClickTimer'");
        viewTv0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_1, "method 'onClickTimer'");
        viewTv1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_2, "method 'onClickTimer'");
        viewTv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_3, "method 'onClickTimer'");
        viewTv3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_4, "method 'onClickTimer'");
        viewTv4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimer(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_expand, "field 'llExpand' and method 'onClickExpand'");
        // ll_expand is cast from the same lookup it listens on, and castView throws if it is not a
        // LinearLayout.
        target.llExpand = Utils.castView(view, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
        viewLlExpand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickExpand(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DialogNewsDetailAudioTimer target = this.target;
        // The first call nulls target, so a second call stops here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbSwitch = null;
        target.tvDate = null;
        target.llExpand = null;
        target.vLing = null;

        // Every listener captures target, and clearing all thirteen ends the views' references to
        // the dialog.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewVOuter.setOnClickListener(null);
        viewVOuter = null;
        viewIv0.setOnClickListener(null);
        viewIv0 = null;
        viewIv1.setOnClickListener(null);
        viewIv1 = null;
        viewIv2.setOnClickListener(null);
        viewIv2 = null;
        viewIv3.setOnClickListener(null);
        viewIv3 = null;
        viewIv4.setOnClickListener(null);
        viewIv4 = null;
        viewTv0.setOnClickListener(null);
        viewTv0 = null;
        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv3.setOnClickListener(null);
        viewTv3 = null;
        viewTv4.setOnClickListener(null);
        viewTv4 = null;
        viewLlExpand.setOnClickListener(null);
        viewLlExpand = null;
    }
}
