/*
 * Drives the update flow of MainActivity under Robolectric, which shows no system permission
 * prompt and only records started services. The test therefore answers the home page's storage
 * request itself and runs AppService by hand with the intent the app sent. Results are read from
 * the shadows: the dialog last shown, the services and activities recorded as started, and the
 * file written to external storage. The failure test skips the launch and hands UpdateManager a
 * release directly, pointing at a package the server does not hold.
 */
package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.AppService;
import com.galvinia.mobile.comm.SharedScreens;
import com.galvinia.mobile.entity.VersionEntity;
import com.galvinia.mobile.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import host.AppHost;

/**
 * Job 5: the app update. The launch call tells the server the app's version (1.0.0); the server
 * answers with its newer release (1.1.0); the home page asks for the storage permission and, once
 * it is granted, shows the update dialog; "立即更新" has AppService download the package from the
 * server, and the install intent goes to the system.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void setUp() {
        SharedScreens.agreed();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /** The system's answer to the home page's request for the storage permission. */
    private static void answerStorageRequest(MainActivity main, boolean granted) {
        // Robolectric records permission requests instead of prompting, so the helper reads the
        // last one and delivers the answer to the activity itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        if (granted) {
            // Granting on the application shadow makes later permission checks agree with the
            // result delivered below; on denial nothing is granted.
            shadowOf(AppHost.app()).grantPermissions(asked.requestedPermissions);
        }
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Lets the main looper run what the result handler posted, such as showing the update
        // dialog.
        AppHost.idle();
    }

    /** Runs AppService with the intent the app sent it, as the system would. */
    private static void runStartedService() {
        // getNextStartedService takes the oldest recorded start off the list, so it has to be the
        // AppService start that the update button caused.
        Intent command = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(AppService.class.getName(), command.getComponent().getClassName());
        // Runs onCreate and then onStartCommand with no flags and start id 1, as for a first start
        // of the service.
        Robolectric.buildService(AppService.class, command).create().startCommand(0, 1);
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws IOException {
        MainActivity main = SharedScreens.launchToMain().get();
        answerStorageRequest(main, true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateImageDialog && dialog.isShowing());
        // The release's picture from the server.
        AppHost.runUntil(() -> AppHost.server().fetches("files/shared/update-1.png") > 0, 10000);
        // The tap waits until the server has counted at least one fetch of the release picture.
        dialog.findViewById(R.id.tv_update).performClick();
        SharedScreens.waitForToast("正在下载更新...");
        // The toast is awaited before the service runs: the tap only asks for AppService to start,
        // and the download happens here.
        runStartedService();

        // A one-element array lets the lambda keep the intent it polls; each poll takes one
        // started activity off the list, and polling stops at the first ACTION_VIEW.
        Intent[] install = new Intent[1];
        AppHost.runUntil(() -> (install[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()), 10000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri apk = install[0].getData();
        // The package reaches the installer as a content URI under the app's provider authority,
        // and its path names the same file that the lines below read from external storage.
        assertEquals("com.galvinia.mobile.provider", apk.getAuthority());
        assertEquals("/external/galvinia/galvinia-1.1.0.apk", apk.getPath());
        File saved = new File(Environment.getExternalStorageDirectory(), "galvinia/galvinia-1.1.0.apk");
        // The saved package must match, byte for byte, what the server serves at the same path.
        assertArrayEquals(SharedScreens.download("files/apk/galvinia-1.1.0.apk"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void withoutTheStoragePermissionNoUpdateIsOffered() {
        MainActivity main = SharedScreens.launchToMain().get();
        answerStorageRequest(main, false);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateImageDialog);
    }

    @Test
    public void aPackageTheServerDoesNotHaveEndsInUpdateFailed() {
        // Skips launchToMain and gives UpdateManager its release by hand, so the offered release
        // is the one built below.
        MainActivity main = SharedScreens.open(MainActivity.class, null);
        VersionEntity release = new VersionEntity();
        release.versionNum = 3;
        release.versionName = "1.2.0";
        release.fileSize = 1024;
        // This URL points at a package the server does not have, which is what leads to the
        // failure toast.
        release.downloadUrl = SharedScreens.url("files/apk/galvinia-1.2.0.apk");
        UpdateManager updates = UpdateManager.getInstance(main);
        updates.setVersionEntity(release);
        updates.showPendingUpdate();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        runStartedService();
        SharedScreens.waitForToast("更新失败");
        Intent started;
        // Drains every activity recorded as started and checks that none is an install intent.
        while ((started = shadowOf(AppHost.app()).getNextStartedActivity()) != null) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }
}
