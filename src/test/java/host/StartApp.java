package host;

import android.app.Activity;
import android.app.Dialog;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the app as its host does, from the launcher through the
 * real Application against the stand-in backend, and prints the screen it reaches. Not a test:
 * surefire runs it only when named, `-Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity launcher = AppHost.launch();
        // A first run asks for consent to the privacy policy; the person agrees.
        Dialog dialog = AppHost.privacyDialog(launcher);
        if (dialog != null) {
            dialog.findViewById(R.id.tv_positive).performClick();
        }
        MainActivity main = AppHost.followTo(launcher, MainActivity.class, 30000);
        long settle = System.currentTimeMillis() + 3000;
        AppHost.runUntil(() -> System.currentTimeMillis() > settle, 10000);
        System.out.println("activity: " + main.getClass().getName());
        for (String text : AppHost.visibleTexts(main)) {
            System.out.println("  " + text);
        }
        AppHost.tearDown();
    }
}
