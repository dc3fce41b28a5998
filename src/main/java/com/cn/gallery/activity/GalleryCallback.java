package com.cn.gallery.activity;

import app.model.PhotoInfo;

/**
 * What the picker's fragments and adapters ask of the activity that hosts them.
 */
public interface GalleryCallback {

    GalleryActivity.SelectMode getSelectMode();

    /**
     * The camera cell, the first of the grid, was tapped.
     */
    void onHeaderItemClick();

    /**
     * Opens the large preview at index of the images shown in the grid (camera cell excluded).
     */
    void preview(int index);

    /**
     * Crops the image at path and returns the cropped file as the pick.
     */
    void startCrop(String path);

    /**
     * The folder the grid shows, or null for all images.
     */
    PhotoInfo getSelectedAlbum();

    void setCurrentAlbum(PhotoInfo album);
}
