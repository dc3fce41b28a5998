/*
 * Launches the camera app to write a full-size photo to a fresh timestamped JPEG path in the app's
 * external Pictures directory. The path is kept in a static field so that the code handling the
 * result for request code 998 can read it through getCurrentPhotoPath.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraHelper {

    /**
     * Shared static state: it is null before the first takePhoto and overwritten by each later
     * call.
     */
    private static String currentPhotoPath;

    public static String createImageFile(Context context) {
        // The timestamp has one-second resolution, so two calls within the same second produce the
        // same file name.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.CHINA);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir + "/" + sdf.format(new Date()) + ".jpg";
    }

    public static String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public static void takePhoto(Context context) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoURI;
        currentPhotoPath = createImageFile(context);
        // On API 24 and later a content URI with a read grant is passed; older versions get a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                    new File(currentPhotoPath));
        } else {
            photoURI = Uri.fromFile(new File(currentPhotoPath));
        }

        // The camera writes the image to this URI; context must be an Activity for the cast that
        // follows.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        ((Activity) context).startActivityForResult(takePictureIntent, 998);
    }

}
