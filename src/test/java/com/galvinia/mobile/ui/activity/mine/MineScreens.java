package com.galvinia.mobile.ui.activity.mine;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.common.AppInfoStore;
import host.AppHost;

/**
 * What the tests of the user's own pages share: the privacy consent, taps by text, the latest
 * toast and dialog, and a picture file as the gallery would hand it over.
 */
final class MineScreens {

    private MineScreens() {
    }

    /**
     * The stand-in backend started, and the privacy policy agreed to as the launcher records it,
     * which also lifts the app's gate on activities.
     */
    static void consent() {
        AppHost.server();
        AppInfoStore.getInstance(AppHost.app()).put("LauncherActivity_firstopen", true);
        AppHost.tearDown();
    }

    /** The visible view under root whose text is exactly the given one, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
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
        withText(dialog.getWindow().getDecorView(), text).performClick();
        AppHost.idle();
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
