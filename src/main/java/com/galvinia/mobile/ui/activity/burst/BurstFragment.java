/*
 * Shows a local file in a web view and feeds photos the user picks back into that page.
 * onViewCreated chooses the file path. It uses the host's display mode when the attached context
 * is a ResponseCallback, and otherwise the "fileType" argument. afterViewCreated gives the web
 * view's JS handler this fragment as its bridge, and openGallery starts a multi-select picker
 * under request code 10. The picked paths are compressed asynchronously and then uploaded, and the
 * upload responses go to the page through the JS handler. One progress dialog covers the whole
 * compress-then-upload run. The pending compression is disposed in onDestroy.
 */
package com.galvinia.mobile.ui.activity.burst;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.base.BaseFragment;
import listener.ActivityLifecycle;

import butterknife.BindView;

import com.cn.gallery.activity.GalleryActivity;
import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.utils.AppDirectories;
import com.galvinia.mobile.comm.widget.AppWebView;

import app.media.BitmapUtils;

import app.dialog.ProgressDialog;

import gallery.GalleryOptions;

import callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ImageUploader;
import io.reactivex.disposables.Disposable;

@Deprecated
public class BurstFragment extends BaseFragment implements ActivityLifecycle {
    @BindView(R.id.appWebView)
    AppWebView appWebView;

    /**
     * Kept so onDestroy can dispose a compression that is still running when the fragment is
     * destroyed.
     */
    private Disposable compressTask;

    /**
     * Created on the first compression and reused after that. It stays up through compression and
     * upload and is dismissed on a compression error, on upload success or on upload error.
     */
    ProgressDialog loadingDialog;

    @Override
    public void initData() {

    }

    @Override
    public void openGallery() {
        GalleryOptions gallery = new GalleryOptions.GalleryBuilder().build();
        // 10 is the request code checked in onActivityResult
        gallery.start(this, GalleryActivity.SelectMode.MULTI, 10);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_webview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK stops here, before the request code is checked, so data
        // is read only after an OK result.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 10) {
            ArrayList<String> paths = data.getStringArrayListExtra("selectPhotos");
            // When CollectionUtils.isNotEmpty reports false, nothing is compressed and no dialog
            // is shown.
            if (!CollectionUtils.isNotEmpty(paths)) return;
            compressImages(paths);
        }
    }

    private void compressImages(ArrayList<String> paths) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.show();
        // On success the compressed list goes straight to uploadImages. On failure only the dialog
        // is dismissed, and no message is shown.
        compressTask = BitmapUtils.compressImagesForScreen(paths, getActivity()).subscribe(this::uploadImages,
                throwable -> loadingDialog.dismiss());
    }

    /**
     * Declared to throw Exception so it can serve as the RxJava success consumer through the
     * method reference. The list is passed to the uploader unchanged.
     */
    private void uploadImages(List images) throws Exception {
        ImageUploader.uploadBytes(images, ImageUploader.UploadType.BURST, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(List<UploadImgResponse> responses) {
                loadingDialog.dismiss();
                // The upload responses go to the page as the result of its photo selection.
                appWebView.getJsHandler().setSelectPhotoResult(responses);
            }

            @Override
            public void onError(String errorMessage) {
                loadingDialog.dismiss();
                toolbarController.showToast(errorMessage);
            }
        });
    }

    /**
     * Set only when the attached context implements ResponseCallback. While it is null,
     * onViewCreated falls back to the arguments.
     */
    private ResponseCallback host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResponseCallback) {
            host = (ResponseCallback) context;
        }
    }

    @Override
    public void onDestroy() {
        if (appWebView != null) {
            appWebView.clearCache(true);
        }
        super.onDestroy();
        // Disposed after super only if the task exists and is still live, so an upload callback is
        // not started for a destroyed fragment.
        if (compressTask != null && !compressTask.isDisposed()) {
            compressTask.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts as white and switches to color_half only on API 21 and 22. For example, API 22
        // gives color_half, while API 23 or API 19 keeps white.
        int statusColor = Color.WHITE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                statusColor = ContextCompat.getColor(getContext(), R.color.color_half);
            }
        }
        toolbarController.setStatusBarColor(statusColor);
        AppDirectories.PathType pathType;
        // A ResponseCallback host decides the path type. Otherwise "fileType" must name a PathType
        // constant, because valueOf throws IllegalArgumentException for unknown names and
        // NullPointerException when the key is missing.
        if (host != null) {
            pathType = host.getDisplayMode();
        } else {
            pathType = AppDirectories.PathType.valueOf(getArgumentsOrSaved().getString("fileType"));
        }
        String path = AppDirectories.getInstance(getActivity()).getTypePath(pathType);

        appWebView.loadUrl("file://" + path);
    }

    @Override
    public void afterViewCreated() {
        super.afterViewCreated();
        adjustStatusBarPadding();
        // These are set on the JS handler after the view exists. The page can then ask for back
        // navigation, and its bridge calls reach this fragment.
        appWebView.getJsHandler().setNeedNavBack(true);
        appWebView.getJsHandler().setBridge(this);
    }

    @Override
    public void onImageClick(int position) {

    }
}
