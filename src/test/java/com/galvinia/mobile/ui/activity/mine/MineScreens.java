package com.galvinia.mobile.ui.activity.mine;

import android.app.ActivityThread;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvoro.util.UtilDateTime;
import com.galvinia.mobile.JJRWAApplication;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.common.AppInfoStore;
import butterknife.internal.DebouncingOnClickListener;
import host.AppHost;

/**
 * What the tests of the user's own pages share: the privacy consent, taps by text, the latest
 * toast and dialog, and a picture file as the gallery would hand it over.
 */
final class MineScreens {

    private MineScreens() {
    }

    /**
     * The stand-in backend started, and the privacy policy agreed to as the launcher does it: the
     * choice recorded, and the app's gate on activities lifted.
     */
    static void consent() {
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        Object instrumentation = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mInstrumentation");
        if (instrumentation.getClass().getName().endsWith("HookInstrumentation")) {
            ((JJRWAApplication) AppHost.app()).onPrivacyAccepted();
        }
        // ButterKnife lets one click through per main-looper turn and re-arms itself by a post;
        // a post left from an earlier test went with that test's looper.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * A person's tap: seconds after the one before (the app's quick-repeat guard lets it pass),
     * then the main looper runs what it posted.
     */
    static void tap(View view) {
        UtilDateTime.resetClickFast();
        view.performClick();
        AppHost.idle();
    }

    /** The visible view under root whose text is exactly the given one, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && AppHost.seen(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button of the dialog on screen that carries the text. */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(withText(dialog.getWindow().getDecorView(), text));
    }

    static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A PNG picture in the app's cache folder, as a photo the gallery hands over. */
    static String picture(String name) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3A7D44));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        File file = new File(AppHost.app().getCacheDir(), name);
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }
}
