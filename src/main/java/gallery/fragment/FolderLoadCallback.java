/*
 * Receives the folder list loaded by AlbumFragment, puts an all-images entry at the top, wires up
 * the folder menu adapter and shows the full image list. With no folders, it hides the empty
 * layout and shows a grid holding only the camera cell.
 */
package gallery.fragment;

import android.view.View;

import app.gallery.ui.AlbumAdapter;
import app.model.PhotoInfo;
import app.model.PhotoMeta;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Receives the loaded folder list and fills the folder menu.
 */
class FolderLoadCallback implements Consumer<List<PhotoInfo>> {

    final AlbumFragment fragment;
    /**
     * This is the same list AlbumFragment loaded; showImages later inserts the camera cell into
     * it.
     */
    final List images;

    FolderLoadCallback(AlbumFragment fragment, List images) {
        this.fragment = fragment;
        this.images = images;
    }

    @Override
    public void accept(List<PhotoInfo> folders) throws Exception {
        if (folders != null && !folders.isEmpty()) {
            PhotoInfo all = new PhotoInfo();
            all.name = "全部";
            List<PhotoMeta> photos = images;
            // The all-images entry's cover is the first loaded image, read before showImages
            // inserts the camera cell at index 0.
            all.path = photos.get(0).url;
            folders.add(0, all);
            fragment.folderAdapter = new AlbumAdapter(fragment.getActivity(), folders);
            fragment.folderList.setAdapter(fragment.folderAdapter);
            fragment.folderAdapter.setListener(new FolderSelectCallback(this));
            fragment.showImages(images);
        } else {
            fragment.getActivity().supportInvalidateOptionsMenu();
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.showImages(null);
        }
    }
}
