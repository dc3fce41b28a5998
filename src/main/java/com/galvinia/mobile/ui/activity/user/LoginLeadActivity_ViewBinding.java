/*
 * Connects five buttons of a LoginLeadActivity layout to the activity's onViewClicked method, and
 * later removes those connections. The constructor finds each button by id in the source view and
 * keeps a reference to it. It then gives each button a debouncing click listener that passes the
 * clicked view to the target. unbind clears the target, removes every listener and drops the kept
 * references. It may run only once after construction, because a second call throws.
 */
package com.galvinia.mobile.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class LoginLeadActivity_ViewBinding implements Unbinder {
    private LoginLeadActivity target;

    /**
     * These views are kept only so that unbind can detach their listeners.
     */
    private View viewLogin;
    private View viewRegister;
    private View viewLoginByQq;
    private View viewLoginByWeChat;
    private View viewLoginByWb;

    public LoginLeadActivity_ViewBinding(final LoginLeadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the string names this
        // binding in that error.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        viewLogin = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has
        // been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five buttons reach the same method, and the target tells them apart by the
                // id of p0.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_by_qq, "method 'onViewClicked'");
        viewLoginByQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_by_we_chat, "method 'onViewClicked'");
        viewLoginByWeChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_by_wb, "method 'onViewClicked'");
        viewLoginByWb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks the binding as already cleared, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the target.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewLoginByQq.setOnClickListener(null);
        viewLoginByQq = null;
        viewLoginByWeChat.setOnClickListener(null);
        viewLoginByWeChat = null;
        viewLoginByWb.setOnClickListener(null);
        viewLoginByWb = null;
    }
}
