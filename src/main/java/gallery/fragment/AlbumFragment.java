/*
 * Shows the device's images in a grid under a folder chooser, once storage write permission has
 * been granted. The permission handling in initData and onRequestPermissionsResult gates
 * loadFolders. loadFolders fetches all images from the host's DataProvider and then the folder
 * list. FolderLoadCallback fills the folder menu and calls showImages, and FolderSelectCallback
 * later swaps the grid contents per folder. The host activity must implement both DataProvider and
 * GalleryCallback, and the permission outcome is kept in the "appInfo" preferences under the
 * permission's name.
 */
package gallery.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.AlbumAdapter;
import app.gallery.ui.GalleryAdapter;
import app.media.PermissionDialogs;
import app.model.PhotoMeta;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import galleryres.GalleryLayouts;
import galleryres.GalleryResIds;
import provider.DataProvider;
import io.reactivex.functions.Consumer;
import scroll.PagingScrollListener;

import com.cn.gallery.activity.GalleryCallback;
import com.cn.gallery.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends BaseFragment {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to this
     * fragment's own storage request.
     */
    private static final int REQUEST_STORAGE_PERMISSIONS = 997;

    /**
     * These package-private view and data fields are read and written directly by
     * FolderLoadCallback and FolderSelectCallback in the same package.
     */
    RecyclerView folderList;
    private RecyclerView imageGrid;
    PopMenu popMenu;
    TextView folderNameView;
    RelativeLayout emptyLayout;

    AlbumAdapter folderAdapter;
    private GalleryAdapter imageAdapter;
    DataProvider dataProvider;
    GalleryCallback activityCallback;
    private SharedPreferences prefs;

    @Override
    protected void initData() {
        prefs = getActivity().getSharedPreferences("appInfo", Context.MODE_PRIVATE);
        // Below API 23 permissions are granted at install time, so the check is skipped and
        // folders load straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String permissionStatus = prefs.getString(Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
                // Only a stored "REJECT" skips the explanation dialog; with no record, or any
                // other value, the user is asked again.
                if (permissionStatus == null || !permissionStatus.equals("REJECT")) {
                    PermissionDialogs.showPermissionDialog(getActivity(),
                            PermissionDialogs.buildPermissionDescriptions(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            PermissionDialogs.buildPermissionTitles(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new PermissionDialogs.PermissionCallback() {
                                @Override
                                public void onConfirm() {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_STORAGE_PERMISSIONS);
                                }

                                @Override
                                public void onCancel() {
                                    // Declining the explanation closes the whole activity; the
                                    // null check covers a fragment that was detached before the
                                    // dialog was answered.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                } else {
                    // A denial was recorded earlier, so the user is pointed to the app's system
                    // settings instead of being asked again.
                    showPermissionDeniedDialog("读取外储存权限已被您拒绝,将无法使用本功能,若要使用,请设置打开权限");
                }
                // Loading is left to onRequestPermissionsResult after a grant; without this return
                // the gallery would query storage before access exists.
                return; // Permission not granted yet.
            }
            // Once the permission is granted, any stored "REJECT" is overwritten, for example
            // after the user enabled it in settings, so a later revocation brings back the
            // explanation dialog.
            prefs.edit().putString(Manifest.permission.WRITE_EXTERNAL_STORAGE, "RESOLVE").apply();
        }
        loadFolders();
    }

    @Override
    protected void bindViews(View rootView) {
        emptyLayout = (RelativeLayout) rootView.findViewById(GalleryResIds.emptyLayout);
        imageGrid = (RecyclerView) rootView.findViewById(GalleryResIds.imageGrid);
        // dataProvider is set in onAttach, which the fragment lifecycle runs before onCreateView
        // calls bindViews.
        imageGrid.setLayoutManager(new GridLayoutManager(getActivity(), dataProvider.getSpanCount()));
        imageGrid.setHasFixedSize(true);
        folderList = (RecyclerView) rootView.findViewById(GalleryResIds.folderList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        folderList.setLayoutManager(layoutManager);
        popMenu = (PopMenu) rootView.findViewById(GalleryResIds.popMenu);
        folderNameView = (TextView) rootView.findViewById(GalleryResIds.folderNameView);
        // The header starts with the same label that FolderLoadCallback gives the all-images
        // folder entry.
        folderNameView.setText("全部");
        folderNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popMenu.isOpen) {
                    popMenu.hide();
                } else {
                    popMenu.show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return GalleryLayouts.album;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dataProvider = (DataProvider) context;
        activityCallback = (GalleryCallback) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BaseFragment hands back the cached view with this adapter still attached, so its items
        // are rebound to reflect changes made in the meantime, such as selections.
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Changes the passed list in place by inserting the camera entry at index 0. The shared
     * all-images list therefore keeps that entry, and later calls with the same list see the
     * marker URL and add no second one. A null or empty list gives a grid holding only the camera
     * cell.
     */
    final void showImages(List<PhotoMeta> images) {
        // The first grid cell is always the camera entry.
        PhotoMeta cameraItem = new PhotoMeta();
        cameraItem.url = "/android_asset/ic_camera.png";
        if (images == null || images.isEmpty()) {
            images = new ArrayList<>();
            images.add(cameraItem);
        } else {
            // Only index 0 is checked, so a list holding the marker somewhere else still gets a
            // new one at the front.
            if (!images.get(0).url.equals("/android_asset/ic_camera.png")) {
                images.add(0, cameraItem);
            }
        }
        // The adapter and scroll listener are attached on the first call only; later calls just
        // replace the adapter's items, so listeners don't pile up on the grid.
        if (imageAdapter == null) {
            imageAdapter = new GalleryAdapter(images, getActivity());
            // The preload size is one third of the screen width whatever the span count; for
            // example, a 1080-pixel-wide screen gives 360 by 360.
            int itemWith = getResources().getDisplayMetrics().widthPixels / 3;
            FixedPreloadSizeProvider<PhotoMeta> imageSize = new FixedPreloadSizeProvider<>(itemWith, itemWith);
            PagingScrollListener listener = new PagingScrollListener(Glide.with(getActivity()), imageAdapter, imageSize, 15);
            imageGrid.addOnScrollListener(listener);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageAdapter.setItems(images);
        }
    }

    private void loadFolders() {
        // All images are fetched first and then passed to getFolders, so the folders and the
        // all-images list come from the same result.
        dataProvider.getAllImages().subscribe(new Consumer<List<PhotoMeta>>() {
            @Override
            public void accept(List<PhotoMeta> allImages) throws Exception {
                loadFolderImages(allImages);
            }
        });
    }

    private void loadFolderImages(List<PhotoMeta> allImages) {
        // FolderLoadCallback keeps allImages so that the all-images entry can show them again
        // later.
        dataProvider.getFolders(allImages).subscribe(new FolderLoadCallback(this, allImages));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSIONS) {
            // An empty result means the request was interrupted; nothing is stored, so the next
            // initData asks again.
            if (grantResults.length == 0) {
                return;
            }
            // A single denied result counts as refusal; "REJECT" is stored so that initData later
            // shows the settings dialog instead of a new request.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "权限被拒绝无法访问相册", Toast.LENGTH_SHORT).show();
                    prefs.edit().putString(Manifest.permission.WRITE_EXTERNAL_STORAGE, "REJECT").apply();
                    return;
                }
            }
            // Only a full grant loads the gallery; "RESOLVE" is written on the next run of
            // initData.
            loadFolders();
        }
    }

    public void showPermissionDeniedDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示")
                .setMessage(text)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The package: URI opens this app's details screen in system settings,
                        // where the permission can be switched on.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
