/*
 * Hands an APK file to the system installer through an ACTION_VIEW intent that is started as a new
 * task.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkInstaller {
    public static void installApk(String apkPath, Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file Uri may not leave the app, so a FileProvider content Uri is used
        // and read permission is granted to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(apkPath));
        } else {
            uri = Uri.fromFile(new File(apkPath));
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(i);
    }
}
