/*
 * Wires the exhibition detail screen's views into an ActivityExhibitionDetail. The constructor
 * looks up each view by id inside source, stores seven of them in the activity's fields and
 * attaches debounced click listeners that forward to the activity's handler methods. The eight
 * private View fields keep every clickable view so unbind can detach its listener later. unbind
 * works once after construction: it nulls the activity's view fields and removes every listener
 * this class set.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ActivityExhibitionDetail_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings are already cleared.
     */
    private ActivityExhibitionDetail target;

    /**
     * Held so unbind can reach each clickable view. These fields are the only reference here to
     * the back, back-to-top, more, share icon and comment views, which have no field on the
     * activity.
     */
    private View favoriteView;
    private View shareView;
    private View navView;
    private View backView;
    private View backTopView;
    private View moreView;
    private View meShareView;
    private View commentView;

    public ActivityExhibitionDetail_ViewBinding(ActivityExhibitionDetail target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, with the quoted description in its message, if the id is
        // absent from source or the view has another type. A layout missing any of these ids
        // therefore fails at bind time.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.linearLayoutCompat = Utils.findRequiredViewAsType(source, R.id.llc_container, "field 'linearLayoutCompat'", LinearLayout.class);
        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
        // A view that is both a field and a click target is looked up once and then type-checked
        // by castView, so the field and the listener use the same instance.
        view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onClickFavorite'");
        target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", TextView.class);
        favoriteView = view;
        // The debouncing listener drops rapid repeat clicks before doClick runs, and the handler
        // receives the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFavorite(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClickShare'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare(v);
            }
        });
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        // btn_nav and btn_back below both call onClickBack. btn_share and iv_me_share both call
        // onClickShare. Each of these handlers can therefore be reached from two views.
        view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickBack'");
        target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
        navView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        // A view bound only for its click handler gets no activity field, so the private field is
        // its only reference here.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_top, "method 'onClickBackTop'");
        backTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackTop(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_me_more, "method 'onClickMore'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMore(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_me_share, "method 'onClickShare'");
        meShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClickAllComment'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAllComment(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityExhibitionDetail target = this.target;
        // Reading target and nulling it first makes a second unbind throw instead of clearing
        // views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view hierarchy.
        target.scrollView = null;
        target.linearLayoutCompat = null;
        target.rlHeaderView = null;
        target.btnFavorite = null;
        target.btnShare = null;
        target.tvCommentNum = null;
        target.btnNav = null;

        // Removing each listener also drops that anonymous listener's reference to the activity,
        // which it holds through target.
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        navView.setOnClickListener(null);
        navView = null;
        backView.setOnClickListener(null);
        backView = null;
        backTopView.setOnClickListener(null);
        backTopView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        meShareView.setOnClickListener(null);
        meShareView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
