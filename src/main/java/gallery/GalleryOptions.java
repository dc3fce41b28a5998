package gallery;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cn.gallery.activity.GalleryActivity;

/**
 * Options of one photo pick, built with GalleryBuilder. start opens GalleryActivity for a result:
 * with RESULT_OK the result intent holds the chosen file paths as the string array list
 * "selectPhotos".
 */
public class GalleryOptions {

    private final int maxCount;
    private final int cropWidth;
    private final int cropHeight;

    private GalleryOptions(GalleryBuilder builder) {
        this.maxCount = builder.maxCount;
        this.cropWidth = builder.cropWidth;
        this.cropHeight = builder.cropHeight;
    }

    private Intent createIntent(Activity activity, GalleryActivity.SelectMode mode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("selectMode", mode.name());
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("cropWidth", cropWidth);
        intent.putExtra("cropHeight", cropHeight);
        return intent;
    }

    /**
     * The result comes back to activity's onActivityResult under requestCode.
     */
    public void start(Activity activity, GalleryActivity.SelectMode mode, int requestCode) {
        activity.startActivityForResult(createIntent(activity, mode), requestCode);
    }

    /**
     * The result comes back to fragment's onActivityResult under requestCode.
     */
    public void start(Fragment fragment, GalleryActivity.SelectMode mode, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getActivity(), mode), requestCode);
    }

    public static class GalleryBuilder {
        private int maxCount = 9;
        private int cropWidth;
        private int cropHeight;

        /**
         * Most images the user may pick; 9 when not set.
         */
        public GalleryBuilder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * Largest size, in pixels, of the cropped image in CROP mode.
         */
        public GalleryBuilder cropSize(int width, int height) {
            this.cropWidth = width;
            this.cropHeight = height;
            return this;
        }

        public GalleryOptions build() {
            return new GalleryOptions(this);
        }
    }
}
