package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.entity.exhibition.ExhibitionJourney;
import com.galvinia.mobile.entity.exhibition.ExhibitionNotesResponse;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.http.RetrofitClient;
import host.AppHost;

/**
 * For the square, brand, journey and note tests: the screens the app opens by intent, the
 * fragments that no screen of the app hosts, results handed back to the screen that asked, and
 * what the server holds for the signed-in user.
 */
final class SquareScreens {

    private SquareScreens() {
    }

    static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(AppHost.app(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return screen.cast(AppHost.start(intent));
    }

    static Bundle extras(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    /**
     * Shows the fragment in a plain activity of the app's theme, as a pager of the app shows its
     * pages: for the journey and note lists, which no screen of the app hosts.
     */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppHost.idle();
        return activity;
    }

    /** Hands what the finished screen set as its result to the screen that started it for one. */
    static void deliverResult(Activity caller, Intent started, Activity finished) {
        ShadowActivity result = shadowOf(finished);
        shadowOf(caller).receiveResult(started, result.getResultCode(), result.getResultIntent());
        AppHost.idle();
    }

    /**
     * Taps the view that starts a picker for a result, lets pick act on the picker, and hands the
     * picker's result back to the caller.
     */
    static <T extends Activity> void pick(Activity caller, int viewId, Class<T> picker, java.util.function.Consumer<T> pick) {
        caller.findViewById(viewId).performClick();
        AppHost.idle();
        Intent intent = started(caller, picker);
        T screen = picker.cast(AppHost.start(intent));
        pick.accept(screen);
        org.junit.Assert.assertTrue(screen.isFinishing());
        deliverResult(caller, intent, screen);
    }

    /** The screen that the activity started last, after checking its class. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = AppHost.nextStarted(from);
        assertNotNull("nothing was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Every text the list shows, row by row, scrolling it from top to bottom. */
    static List<String> listTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = holder(list, i);
            if (holder != null) {
                texts.addAll(ExhibitionScreens.texts(holder.itemView));
            }
        }
        list.scrollToPosition(0);
        frame();
        return texts;
    }

    /** The row at the position, scrolled into view and laid out; null when the list got shorter meanwhile. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // Scrolled again on each turn: a reload of the list meanwhile drops a scroll still pending.
        AppHost.runUntil(() -> {
            if (position >= list.getAdapter().getItemCount()
                    || (holder[0] = list.findViewHolderForAdapterPosition(position)) != null) {
                return true;
            }
            list.scrollToPosition(position);
            return false;
        }, 5000);
        return holder[0];
    }

    /** The row of the list that shows the text, scrolled into view. */
    static android.view.View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = holder(list, i);
            if (holder != null && ExhibitionScreens.find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** Runs the main looper through a frame, so that pending layouts are done. */
    static void frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** A PNG picture in the app's cache folder, as a photo the gallery hands over. */
    static String picture(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x8B5A2B));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        java.io.File file = new java.io.File(AppHost.app().getCacheDir(), name);
        try {
            javax.imageio.ImageIO.write(image, "png", file);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static ExhibitionApiService api() {
        return RetrofitClient.getInstance().createService(ExhibitionApiService.class);
    }

    /** The signed-in user's journey as the server holds it: the exhibitor names, exhibition by exhibition. */
    static List<String> myJourney() {
        Response<PageResult<ExhibitionJourney>> page = api().getMyJourney(1, 50).blockingFirst();
        List<String> names = new ArrayList<>();
        for (ExhibitionJourney j : page.data.content) {
            for (int i = 0; i < j.getBrands().size(); i++) {
                names.add(j.getTitle() + "/" + j.getBrands().get(i).companyName);
            }
        }
        return names;
    }

    /** The signed-in user's notes as the server holds them, newest first. */
    static ExhibitionNotesResponse myNotes() {
        return api().getMyNote(1, 50).blockingFirst().data;
    }
}
