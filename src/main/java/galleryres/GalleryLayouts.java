package galleryres;

import com.galvinia.mobile.R;

/**
 * Layouts of the photo picker.
 */
public class GalleryLayouts {

    /**
     * Image grid with the folder menu (AlbumFragment).
     */
    public static final int album = R.layout.gallery_album;

    /**
     * Large image pager with the select button (ImagePreviewFragment).
     */
    public static final int preview = R.layout.gallery_preview;

    /**
     * One cell of the image grid.
     */
    public static final int galleryItem = R.layout.gallery_item;

    /**
     * One row of the folder menu.
     */
    public static final int albumItem = R.layout.gallery_album_item;
}
