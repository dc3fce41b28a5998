/*
 * Passes the folder-filtered list from filterByDir to the album fragment's grid, reaching the
 * fragment through the select and load callbacks that created this one.
 */
package gallery.fragment;

import app.model.PhotoMeta;
import io.reactivex.functions.Consumer;

import java.util.List;

class ImageResultCallback implements Consumer<List<PhotoMeta>> {

    final FolderSelectCallback selectCallback;

    ImageResultCallback(FolderSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    public void accept(List<PhotoMeta> photos) throws Exception {
        selectCallback.loadCallback.fragment.showImages(photos);
    }
}
