/*
 * Reads every row of the external MediaStore images table. It keeps only rows whose file exists
 * and is non-empty, wraps each one in a PhotoMeta, and returns the list with the most recently
 * added first.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import app.model.PhotoMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalImageQuery {

    public static List<PhotoMeta> queryLocalImages(Context context) {
        Cursor cursor = context.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor == null) return new ArrayList<>();
        List<PhotoMeta> photos = new ArrayList<>();
        while (cursor.moveToNext()) {
            String url = cursor.getString(cursor.getColumnIndex(Media.DATA));
            // With a null projection, column index 1 is whichever column the provider puts there.
            // It is used only when it names an existing file.
            String thumbUrl = cursor.getString(1);
            if (url == null || !new File(url).exists()) {
                continue;
            }
            PhotoMeta data = new PhotoMeta();
            // PhotoMeta fields are reused here: title holds the full path, url the path to
            // display, count the DATE_ADDED seconds, and thumbnail the parent directory.
            data.title = url;
            if (thumbUrl == null || !new File(thumbUrl).exists()) {
                data.url = url;
            } else {
                data.url = thumbUrl;
            }
            data.count = cursor.getInt(cursor.getColumnIndex(Media.DATE_ADDED));
            File file = new File(data.title);
            if (file.length() <= 0) continue;
            data.thumbnail = file.getParent();
            photos.add(data);
        }
        cursor.close();
        // Descending by count; Collections.sort is stable, so rows with equal timestamps keep
        // their cursor order.
        Collections.sort(photos, new Comparator<PhotoMeta>() {
            @Override
            public int compare(PhotoMeta o1, PhotoMeta o2) {
                if (o1.count > o2.count) {
                    return -1;
                } else if (o1.count < o2.count) {
                    return 1;
                }
                return 0;
            }
        });
        return photos;
    }

}
