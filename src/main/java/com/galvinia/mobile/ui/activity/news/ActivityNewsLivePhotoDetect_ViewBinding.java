/*
 * Connects an ActivityNewsLivePhotoDetect to its layout. The constructor stores the pull-refresh
 * list and the two button bars in the activity's fields. It then gives the sort,
 * select-for-download, cancel and confirm views debounced listeners that call the matching onClick
 * methods. The four clickable views are kept here so unbind can detach their listeners; unbind
 * nulls the activity's fields and works once, with a second call throwing IllegalStateException.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;

public class ActivityNewsLivePhotoDetect_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a null value marks bindings that were already released.
     */
    private ActivityNewsLivePhotoDetect target;

    private View viewDownloadImage;
    private View viewSort;
    private View viewCancelDownload;
    private View viewDownload;

    public ActivityNewsLivePhotoDetect_ViewBinding(final ActivityNewsLivePhotoDetect target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the ID is absent or the view has another type, so the
        // layout must contain all three views.
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.prrv, "field 'pullRefreshView'", PullRefreshRecyclerView.class);
        target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
        target.llPhotoBtn = Utils.findRequiredViewAsType(source, R.id.ll_photo_btn, "field 'llPhotoBtn'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_photo_sort, "method 'onClickSort'");
        viewSort = view;
        // DebouncingOnClickListener drops further clicks until the next frame, in addition to the
        // isClickFast checks inside the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSort(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo_download, "method 'onClickDownloadImage'");
        viewDownloadImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDownloadImage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_download, "method 'onClickCancelDownload'");
        viewCancelDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelDownload(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClickDownload'");
        viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDownload(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityNewsLivePhotoDetect target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshView = null;
        target.llDownload = null;
        target.llPhotoBtn = null;

        // Listeners are removed before the references are dropped, so a retained view cannot call
        // into the released activity.
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewDownloadImage.setOnClickListener(null);
        viewDownloadImage = null;
        viewCancelDownload.setOnClickListener(null);
        viewCancelDownload = null;
        viewDownload.setOnClickListener(null);
        viewDownload = null;
    }
}
