/*
 * Republishes view ids from the app's R class as constants, so the photo picker's code looks its
 * views up through this one class.
 */
package galleryres;

import com.galvinia.mobile.R;

/**
 * View ids inside the photo picker's layouts.
 */
public class GalleryResIds {

    /**
     * Each constant holds the same int as the R.id it names, so findViewById accepts it directly.
     */
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int imageGrid = R.id.imageGrid;
    public static final int folderList = R.id.folderList;
    public static final int popMenu = R.id.popMenu;
    public static final int folderNameView = R.id.folderNameView;
    public static final int selectButton = R.id.selectButton;
    public static final int viewPager = R.id.viewPager;
    public static final int image = R.id.image;
    public static final int mask = R.id.mask;
    public static final int select = R.id.select;
    public static final int title = R.id.title;
    public static final int check = R.id.check;
}
