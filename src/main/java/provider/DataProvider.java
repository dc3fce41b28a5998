package provider;

import app.model.PhotoInfo;
import app.model.PhotoMeta;

import io.reactivex.Observable;

import java.util.List;

/**
 * What the photo picker's host gives its fragments and adapters: the device's images, their
 * folders, and the current selection (full file paths, in the order they were picked).
 */
public interface DataProvider {

    /**
     * Columns of the image grid.
     */
    int getSpanCount();

    /**
     * Most selected images allowed.
     */
    int getMaxCount();

    List<String> getSelected();

    /**
     * Every image on the device, most recently added first, delivered on the main thread.
     */
    Observable<List<PhotoMeta>> getAllImages();

    /**
     * One entry per folder of the given images: name is the folder name, url its path and path
     * the cover image, the folder's first image.
     */
    Observable<List<PhotoInfo>> getFolders(List<PhotoMeta> images);

    /**
     * The given images that lie in the folder dir, in the same order.
     */
    Observable<List<PhotoMeta>> filterByDir(List<PhotoMeta> images, String dir);
}
