/*
 * Opens a UCrop screen for a square crop of a local file, limited to maxWidth by maxHeight. The
 * result goes to a new timestamped file from CameraHelper.createImageFile and returns to the given
 * Activity, which context must be.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class CropHelper {

    public static void cropImage(Context context, String sourceImagePath, int maxWidth, int maxHeight) {
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(Color.DKGRAY);
        options.setToolbarColor(Color.WHITE);
        options.setToolbarWidgetColor(Color.parseColor("#444444"));
        // Bottom controls are hidden, so the user cannot change the fixed 1:1 aspect ratio.
        options.setHideBottomControls(true);
        // Both source and destination are plain file URIs on every API level.
        Uri sourceUri = Uri.fromFile(new File(sourceImagePath));
        Uri destinationUri = Uri.fromFile(new File(CameraHelper.createImageFile(context)));
        UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(maxWidth, maxHeight)
                .withAspectRatio(1, 1)
                .withOptions(options).start((Activity) context);
    }

}
