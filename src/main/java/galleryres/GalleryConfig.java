package galleryres;

import com.galvinia.mobile.R;

/**
 * Images the photo picker shows by itself.
 */
public class GalleryConfig {

    /**
     * Shown in a grid cell while its image loads.
     */
    public static final int defaultImage = R.drawable.bg_placeholder_small;
}
