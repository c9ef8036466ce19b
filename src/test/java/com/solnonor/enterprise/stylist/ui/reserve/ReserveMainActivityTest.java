/*
 * Robolectric tests for booking a customer from the reservation screen. The open helper logs in
 * and starts the screen with the chosen time in the "currentSelectTime" extra. It waits for the
 * time grid to load, fills name and phone, and taps submit; each test then checks the backend
 * store and the dialog the screen shows. Each test books a different day ahead so their bookings
 * never collide, and three of them remove their booking by customer name when done.
 */
package com.solnonor.enterprise.stylist.ui.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.SettingsSession;
import com.solnonor.enterprise.stylist.ui.stylistreserve.ReserveActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import io.reactivex.plugins.RxJavaPlugins;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Booking a customer at a free time, started as the reservation calendar starts it. */
public class ReserveMainActivityTest extends SettingsSession {

    /**
     * Returns the screen right after submit, without waiting for the booking's answer, so each
     * caller waits on the store or a dialog tag itself.
     */
    private static ReserveMainActivity open(String time, String name, String phone) {
        login(STYLIST_PHONE);
        Intent intent = new Intent().putExtra("currentSelectTime", time);
        ReserveMainActivity activity = Robolectric.buildActivity(ReserveMainActivity.class, intent).setup().get();
        GridView times = activity.findViewById(R.id.gv_choose_time);
        // The expected slot count comes from the stylist's stored time settings for staff "10001".
        // If the grid holds that many items, it has finished loading before the form is filled.
        int slots = ((List<?>) BackendServer.store().find("reserveTimeSettings", "staffId", "10001").get("times")).size();
        // Submitting before the grid's adapter is set could send the form without loaded times, so
        // the test fails here instead.
        assertTrue(waitFor(() -> times.getAdapter() != null && times.getAdapter().getCount() == slots));
        ((EditText) activity.findViewById(R.id.edt_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_user_phone)).setText(phone);
        // The booking is sent asynchronously, so nothing is in the store yet when this returns.
        activity.findViewById(R.id.txt_reserve_sumbit).performClick();
        return activity;
    }

    @Test
    public void aFreeTimeIsBookedOnce() {
        // LocalDate prints as ISO year-month-day, so the time reads as that date two days from
        // today followed by " 11:00", which is the key the store is searched by.
        String time = LocalDate.now().plusDays(2) + " 11:00";
        ReserveMainActivity first = open(time, "Zhao Min", "13900000001");
        // The store lookup returns null until the booking arrives, so this polls until the row
        // exists or the wait gives up.
        assertTrue(waitFor(() -> BackendServer.store().find("reserves", "reserveTime", time) != null));
        Map<String, Object> booking = BackendServer.store().find("reserves", "reserveTime", time);
        assertEquals("Zhao Min", booking.get("customerName"));
        assertEquals("10001", booking.get("staffId"));
        // "reserveDialog" is the tag of the notice shown after a successful booking.
        assertTrue(waitFor(() -> first.getSupportFragmentManager().findFragmentByTag("reserveDialog") != null));

        // the stylist's list shows it (after tomorrow's seeded one) with its cancel button
        ReserveActivity reserves = Robolectric.buildActivity(ReserveActivity.class).setup().get();
        reserves.findViewById(R.id.txt_list_view_rl).performClick();
        ListView rows = reserves.findViewById(R.id.list_view);
        // Three rows are expected once the list has loaded; per the comment above, index 1 is the
        // booking just made, after tomorrow's seeded one.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getCount() == 3));
        // The row view is built straight from the adapter, so no layout pass is needed to inspect
        // it.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals(View.VISIBLE, row.findViewById(R.id.stylistreserve_btn_cancel_icon).getVisibility());

        // the same time again: taken
        ReserveMainActivity second = open(time, "Chen Jie", "13900000002");
        // A second booking for a time already taken shows the "reserveCancelDialog" instead of the
        // success notice.
        assertTrue(waitFor(() -> second.getSupportFragmentManager().findFragmentByTag("reserveCancelDialog") != null));
        // The first customer still owns the slot, so the refused request did not overwrite it.
        assertEquals("Zhao Min", BackendServer.store().find("reserves", "reserveTime", time).get("customerName"));
    }

    @Test
    public void theBookingNoticeStillClosesTheScreenAfterItWasLeft() {
        // Four days ahead keeps this booking clear of the other tests' slots.
        ReserveMainActivity activity = open(LocalDate.now().plusDays(4) + " 11:00", "Sun Li", "13900000003");
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("reserveDialog") != null));
        // the stylist leaves the screen before the notice hides: it stops and its state is saved
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, new Bundle());
        // Running the main looper two seconds ahead fires the notice's delayed hide, which now
        // happens after the state was saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The delayed hide still closes the screen even though it was stopped.
        assertTrue(activity.isFinishing());
        // The booking is removed so later tests find this day's slot free.
        BackendServer.store().table("reserves").removeIf(r -> "Sun Li".equals(r.get("customerName")));
    }

    @Test
    public void turningTheScreenUnderTheBookingNoticeIsNoCrash() {
        ReserveMainActivity activity = open(LocalDate.now().plusDays(5) + " 11:00", "Zhou Hua", "13900000004");
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("reserveDialog") != null));
        // turned before the notice hides: its delayed hide then runs on the old screen's fragment
        activity.recreate();
        // Running the queued hide is the whole check: the test fails only if it throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BackendServer.store().table("reserves").removeIf(r -> "Zhou Hua".equals(r.get("customerName")));
    }

    @Test
    public void aWrongPhoneNumberIsNotSent() {
        String time = LocalDate.now().plusDays(3) + " 14:00";
        open(time, "Liu Yang", "12345");
        // An invalid phone number is refused on the device with this toast.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for that time, so the request was never sent.
        assertEquals(null, BackendServer.store().find("reserves", "reserveTime", time));
    }

    @Test
    public void aBookingAnsweredAfterTheScreenWasLeftIsNoCrash() {
        // an error the answer's handler throws reaches RxJava's error handler: on a phone, the app's end
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler, so the list collects them instead of
        // the test thread crashing.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ReserveMainActivity activity = open(LocalDate.now().plusDays(6) + " 11:00", "Wu Fei", "13900000005");
            // the stylist leaves before the booking's answer comes
            activity.finish();
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            // The result is ignored: the wait only gives the answer time to arrive and reach the
            // handler if it fails.
            waitFor(() -> !crashes.isEmpty());
            // An empty list means handling the late answer threw nothing.
            assertEquals(0, crashes.size());
        } finally {
            // Resetting restores RxJava's default error handler so other tests are not affected by
            // this one's list.
            RxJavaPlugins.reset();
            BackendServer.store().table("reserves").removeIf(r -> "Wu Fei".equals(r.get("customerName")));
        }
    }
}
