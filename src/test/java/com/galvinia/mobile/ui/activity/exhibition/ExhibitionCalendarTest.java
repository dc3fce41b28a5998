package com.galvinia.mobile.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;

/**
 * "添加到日历" in the detail's header: the calendar permission is asked for (code 24), and once
 * granted the exhibition goes into the phone's calendar with a reminder, through CalendarContract.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionCalendarTest {

    /** The phone's calendar, as the calendar app's provider keeps it: one account, its events and reminders. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Static, so a test must set it before the provider is set up and queried, and tearDown
         * puts it back to true.
         */
        static boolean hasAccount = true;
        /**
         * Static lists outlive each provider instance, so they are what the assertions read, and
         * tearDown clears them between tests.
         */
        static final List<ContentValues> events = new ArrayList<>();
        static final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets the same answer whatever its uri, projection or selection: a cursor
            // with only the _ID column, holding one row or none.
            MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            if (hasAccount) {
                // Calendar id 7 is the value the first test expects to find in the event's
                // CALENDAR_ID.
                calendars.addRow(new Object[]{7});
            }
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Any path ending in "events" is stored as an event, and every other insert, such as a
            // reminder, goes to the reminders list.
            List<ContentValues> table = uri.getPath().endsWith("events") ? events : reminders;
            table.add(values);
            // The new row's id is the table size after adding, so the first event comes back as id
            // 1. That is why the reminder's EVENT_ID is asserted as 1L.
            return ContentUris.withAppendedId(uri, table.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
        PhoneCalendar.events.clear();
        PhoneCalendar.reminders.clear();
        PhoneCalendar.hasAccount = true;
    }

    @Test
    public void afterThePermissionTheExhibitionGoesIntoTheCalendarWithAReminder() {
        // Registered before the detail opens, so the app's calendar queries and inserts reach this
        // provider.
        Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
        ExhibitionScreens.signedOut();
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1001");
        ExhibitionScreens.waitFor(detail, "添加到日历");

        ExhibitionScreens.tap(detail, "添加到日历");
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(24, asked.requestCode);
        assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.WRITE_CALENDAR));
        // Asking for the permission writes nothing on its own.
        assertTrue(PhoneCalendar.events.isEmpty());

        // The grant is put on the application first, so any permission check the app makes after
        // the callback passes. Robolectric shows no system dialog, so the result is delivered by
        // calling onRequestPermissionsResult directly with the same request code and permissions.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        detail.onRequestPermissionsResult(24, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Lets the queued insert and the toast run before the assertions.
        AppHost.idle();

        assertEquals("添加日程成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PhoneCalendar.events.size());
        ContentValues event = PhoneCalendar.events.get(0);
        assertEquals("2025中国国际家具博览会", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(7, (int) event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
        // Start and end must match the loaded exhibition's own times exactly.
        assertEquals(detail.exhibitionDetail.startTime, event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(detail.exhibitionDetail.finishTime, event.getAsLong(CalendarContract.Events.DTEND));
        assertEquals(30, (int) PhoneCalendar.reminders.get(0).getAsInteger(CalendarContract.Reminders.MINUTES));
        assertEquals(1L, (long) PhoneCalendar.reminders.get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));
    }

    @Test
    public void withoutACalendarAccountItSaysSoAndAddsNothing() {
        // Set before setupContentProvider so the first calendar query returns no rows.
        PhoneCalendar.hasAccount = false;
        Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
        ExhibitionScreens.signedOut();
        // Already granted, so the tap goes straight to the calendar lookup without asking for the
        // permission.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ActivityExhibitionDetail detail = ExhibitionScreens.openDetail("e1002");
        ExhibitionScreens.waitFor(detail, "添加到日历");

        ExhibitionScreens.tap(detail, "添加到日历");
        assertEquals("日历中无账户 请先创建账户", ShadowToast.getTextOfLatestToast());
        assertTrue(PhoneCalendar.events.isEmpty());
    }
}
