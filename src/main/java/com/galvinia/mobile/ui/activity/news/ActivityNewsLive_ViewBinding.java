/*
 * Looks up an ActivityNewsLive's list, header, comment-count and download views in a source view
 * and stores them in the activity. Each of eleven tappable views gets one debounced listener that
 * forwards to an activity handler, and btn_back and btn_nav both lead to onClickBack. The
 * constructor binds everything in one pass. unbind reverses it once, nulling the nine activity
 * fields and detaching every listener.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

/**
 * Binds the views and click handlers of ActivityNewsLive. Every view is required; btn_nav,
 * btn_favorite and btn_share are kept as fields and also get their click handlers.
 */
public class ActivityNewsLive_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private ActivityNewsLive target;

    /**
     * There is one private field per clickable view, whether or not the activity also holds that
     * view, so unbind can reach every listener.
     */
    private View viewRlAllComment;

    private View viewBtnBack;

    private View viewBtnNav;

    private View viewBtnComment;

    private View viewLlDownloadCancel;

    private View viewLlDownloadPositive;

    private View viewBtnFavorite;

    private View viewLlPhotoDownload;

    private View viewLlPhotoFace;

    private View viewLlPhotoSort;

    private View viewBtnShare;

    public ActivityNewsLive_ViewBinding(final ActivityNewsLive target, View source) {
        this.target = target;

        // Required lookups throw on a missing or mistyped view, and because they run in sequence,
        // a failure leaves earlier activity fields set and later ones null.
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
        target.llPhotoBtn = Utils.findRequiredViewAsType(source, R.id.ll_photo_btn, "field 'llPhotoBtn'", LinearLayout.class);
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.rlHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_header_view, "field 'rlHeaderView'", RelativeLayout.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_all_comment, "method 'onClickAllComment'");
        viewRlAllComment = view;
        // The debouncing gate in the library is shared by all such listeners, so two buttons
        // tapped in quick succession may run only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAllComment(p0);
            }
        });
        // btn_back and btn_nav are separate views with separate listeners that both call
        // onClickBack with the tapped view, so that argument is all that tells them apart.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onClickBack'");
        // One lookup feeds both btnNav and the listener, and castView throws if btn_nav is not an
        // ImageButton.
        target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", ImageButton.class);
        viewBtnNav = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClickComment'");
        viewBtnComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComment(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_download_cancel, "method 'onClickDownloadCancel'");
        viewLlDownloadCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The download cancel and confirm handlers take no argument, so the tapped view is
                // dropped here, and changing their signatures means changing these two calls.
                target.onClickDownloadCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_download_positive, "method 'onClickDownloadPositive'");
        viewLlDownloadPositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDownloadPositive();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onClickFavorite'");
        // btnFavorite and btnShare are also cast from the same lookup that their listeners are
        // attached to.
        target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
        viewBtnFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFavorite(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_photo_download, "method 'onClickPhotoDownload'");
        viewLlPhotoDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The three photo actions each pass the tapped view to their own handler, and each
                // view keeps a private field only for unbind.
                target.onClickPhotoDownload(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_photo_face, "method 'onClickPhotoFace'");
        viewLlPhotoFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhotoFace(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_photo_sort, "method 'onClickPhotoSort'");
        viewLlPhotoSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhotoSort(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClickShare'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageButton.class);
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before this.target is nulled, so the fields below can
        // still be cleared and a second unbind finds null and throws.
        ActivityNewsLive target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFavorite = null;
        target.btnNav = null;
        target.btnShare = null;
        target.llComment = null;
        target.llDownload = null;
        target.llPhotoBtn = null;
        target.pullRefreshView = null;
        target.rlHeaderView = null;
        target.tvCommentNum = null;

        // Each listener holds the final target captured in the constructor, so detaching them
        // stops the views from keeping the activity reachable.
        viewRlAllComment.setOnClickListener(null);
        viewRlAllComment = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnNav.setOnClickListener(null);
        viewBtnNav = null;
        viewBtnComment.setOnClickListener(null);
        viewBtnComment = null;
        viewLlDownloadCancel.setOnClickListener(null);
        viewLlDownloadCancel = null;
        viewLlDownloadPositive.setOnClickListener(null);
        viewLlDownloadPositive = null;
        viewBtnFavorite.setOnClickListener(null);
        viewBtnFavorite = null;
        viewLlPhotoDownload.setOnClickListener(null);
        viewLlPhotoDownload = null;
        viewLlPhotoFace.setOnClickListener(null);
        viewLlPhotoFace = null;
        viewLlPhotoSort.setOnClickListener(null);
        viewLlPhotoSort = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
    }
}
