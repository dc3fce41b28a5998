/*
 * Handles a tap on a folder in the menu: closes the menu, shows the folder's name, records the
 * chosen album on the host, and shows either all images or that folder's images.
 */
package gallery.fragment;

import app.model.PhotoInfo;
import listener.AlbumClickListener;

class FolderSelectCallback implements AlbumClickListener<PhotoInfo> {

    final FolderLoadCallback loadCallback;

    FolderSelectCallback(FolderLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSelect(PhotoInfo folded) {
        loadCallback.fragment.popMenu.hide();
        loadCallback.fragment.folderNameView.setText(folded.name);
        // A null url means the whole list, so the stored all-images list is shown again, already
        // holding its camera cell.
        if (folded.url == null) {
            loadCallback.fragment.activityCallback.setCurrentAlbum(null);
            loadCallback.fragment.showImages(loadCallback.images);
        } else {
            loadCallback.fragment.activityCallback.setCurrentAlbum(folded);
            loadCallback.fragment.folderAdapter.notifyDataSetChanged();
            // The filter runs on the full list, and ImageResultCallback passes the result to
            // showImages, which adds the camera cell to it.
            loadCallback.fragment.dataProvider.filterByDir(loadCallback.images, folded.url).subscribe(new ImageResultCallback(this));
        }
    }
}
