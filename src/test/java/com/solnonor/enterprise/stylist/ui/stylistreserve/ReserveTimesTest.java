/*
 * Robolectric tests of the stylist's reservation calendar (ReserveActivity) and the screen that
 * takes times off (ReserveTimeSettingActivity), run against the in-process backend store. Grids
 * and lists fill asynchronously, so each check polls through waitFor with the shows and status
 * helpers. Tests that add rows to the shared "staffVacations" or "staffReserves" tables either
 * remove them again or count from the size found before. The calendar tests check a slot's status
 * map, the vacation tests check the stored start and end strings, and the last test drives the
 * activity lifecycle around an EventBus post.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The stylist's reservation calendar and the times it takes bookings at, started as the home and the calendar start them. */
public class ReserveTimesTest extends AppTestBase {

    /**
     * True only once an adapter is set and holds exactly count slots; the null check lets it be
     * polled before data arrives.
     */
    private static boolean shows(GridView grid, int count) {
        return grid.getAdapter() != null && grid.getAdapter().getCount() == count;
    }

    private static String status(GridView grid, int position) {
        // Each slot is a map, and its status value's string form keeps the surrounding quotes,
        // which is why callers compare against quoted text.
        return ((Map<?, ?>) grid.getAdapter().getItem(position)).get("status").toString();
    }

    /** The days from today, today first; tomorrow's 10:00 holds the seeded reservation. */
    @Test
    public void theCalendarShowsTheBookedTimes() {
        UserSession.logIn(UserSession.STYLIST);
        ReserveActivity activity = Robolectric.buildActivity(ReserveActivity.class).setup().get();
        GridView times = activity.findViewById(R.id.choose_date_detail);
        // Five slots make up one day's whole-hour times.
        assertTrue(waitFor(() -> shows(times, 5)));
        assertEquals("\"available\"", status(times, 0));

        ((ReserveTimeView) activity.findViewById(R.id.reserve_time_view)).onClick(null, 1);
        assertEquals("\"unavailable\"", status(times, 0));
        // The adapter builds the slot's view directly so its tag text can be read without laying
        // out the grid.
        View slot = times.getAdapter().getView(0, null, times);
        assertEquals("已约", ((TextView) slot.findViewById(R.id.txt_reserved_tag)).getText().toString());
    }

    @Test
    public void aStaffWithoutWorkingTimesIsTold() {
        // The manager has no working times, so both screens open their "no times" dialogs under
        // the tags checked below.
        UserSession.logIn(UserSession.MANAGER);
        ReserveActivity activity = Robolectric.buildActivity(ReserveActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("promptDialog") != null));
        ReserveTimeSettingActivity settings = Robolectric.buildActivity(ReserveTimeSettingActivity.class).setup().get();
        assertTrue(waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("reserveNoDateSettingDialog") != null));
    }

    /** Nothing chosen: only a warning; a chosen time is then no more bookable. */
    @Test
    public void aChosenTimeIsTakenOff() {
        UserSession.logIn(UserSession.STYLIST);
        ReserveTimeSettingActivity activity = Robolectric.buildActivity(ReserveTimeSettingActivity.class).setup().get();
        GridView times = activity.findViewById(R.id.grid_view_stylist_reserve_time_setting);
        assertTrue(waitFor(() -> shows(times, 5)));
        // This is the live table: its size and contents reflect what the submit wrote.
        List<Map<String, Object>> vacations = BackendServer.store().table("staffVacations");
        // Submitting with no slot chosen only shows the warning toast, and nothing is written.
        activity.findViewById(R.id.txt_sumbit_reserve_time_btn).performClick();
        assertEquals("请选择不可预约时间", ShadowToast.getTextOfLatestToast());

        // Position 1 and id 1 choose today's second slot.
        times.performItemClick(times.getAdapter().getView(1, null, times), 1, 1);
        activity.findViewById(R.id.txt_sumbit_reserve_time_btn).performClick();
        // Submitting opens a confirmation popup, and its ok button sends the request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_ok).performClick();
        assertTrue(waitFor(() -> "\"unavailable\"".equals(status(times, 1))));
        assertEquals(1, vacations.size());
        // The stored end of the chosen slot is today's date followed by 11:30:00.
        assertEquals(LocalDate.now() + " 11:30:00", vacations.get(0).get("end"));
    }

    /** The half-hour switch of one day opens that day's half-hour times. */
    @Test
    public void aDaysHalfHoursOpen() {
        UserSession.logIn(UserSession.STYLIST);
        ReserveTimeSettingActivity activity = Robolectric.buildActivity(ReserveTimeSettingActivity.class).setup().get();
        GridView times = activity.findViewById(R.id.grid_view_stylist_reserve_time_setting);
        // The half-hour switch's tag is also awaited, since opening half-hours depends on the
        // per-day setting being loaded.
        assertTrue(waitFor(() -> shows(times, 5) && activity.findViewById(R.id.half_set_days_im).getTag() != null));
        // This opens the day at index 2 of the day pager.
        activity.onVpItemClick(null, 0, 2);
        activity.findViewById(R.id.half_set_one_days_ll).performClick();
        // With half-hours open, the day's slot count doubles from 5 to 10.
        assertTrue(waitFor(() -> shows(times, 10)));
        assertEquals("14:30", ((Map<?, ?>) times.getAdapter().getItem(5)).get("name"));
    }

    /** Times chosen on a day are dropped when another day is opened: only the day shown is taken off. */
    @Test
    public void onlyTheShownDaysTimesAreTakenOff() {
        UserSession.logIn(UserSession.STYLIST);
        ReserveTimeSettingActivity activity = Robolectric.buildActivity(ReserveTimeSettingActivity.class).setup().get();
        GridView times = activity.findViewById(R.id.grid_view_stylist_reserve_time_setting);
        assertTrue(waitFor(() -> shows(times, 5)));
        List<Map<String, Object>> vacations = BackendServer.store().table("staffVacations");
        // Counting from the current size keeps the assertions independent of rows left by other
        // tests.
        int before = vacations.size();
        // Slot 4 is chosen today, then day 3 is opened and slot 4 is chosen there; only the second
        // choice should be submitted.
        times.performItemClick(times.getAdapter().getView(4, null, times), 4, 4);
        activity.onVpItemClick(null, 0, 3);
        times.performItemClick(times.getAdapter().getView(4, null, times), 4, 4);
        activity.findViewById(R.id.txt_sumbit_reserve_time_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_ok).performClick();

        assertTrue(waitFor(() -> vacations.size() > before));
        // Exactly one row is added, so today's earlier choice was dropped when the day changed.
        assertEquals(before + 1, vacations.size());
        assertEquals(LocalDate.now().plusDays(3) + " 16:00:00", vacations.get(before).get("start"));
        // The added rows are cleared so later tests start from the same table.
        vacations.subList(before, vacations.size()).clear();
    }

    /** Back from a booking, the list shows all the stylist's reservations, the one weeks ahead too. */
    @Test
    public void theListShowsAllReservationsAfterABooking() {
        UserSession.logIn(UserSession.STYLIST);
        List<Map<String, Object>> reserves = BackendServer.store().table("staffReserves");
        // This copies the first seeded reservation under a new id, "R9", and sets it 20 days
        // ahead, beyond the five-day calendar.
        Map<String, Object> later = new HashMap<>(reserves.get(0));
        later.put("id", "R9");
        later.put("daysAhead", 20);
        reserves.add(later);
        try {
            ActivityController<ReserveActivity> controller = Robolectric.buildActivity(ReserveActivity.class).setup();
            GridView times = controller.get().findViewById(R.id.choose_date_detail);
            assertTrue(waitFor(() -> shows(times, 5)));
            // Pausing, posting "reserve" and resuming mimics coming back from a booking, which
            // makes the screen reload its list.
            controller.pause();
            EventBus.getDefault().post("reserve");
            controller.resume();

            ListView list = controller.get().findViewById(R.id.list_view);
            // Every list item is scanned for "R9", since its position in the list is not fixed.
            assertTrue(waitFor(() -> list.getAdapter() != null && IntStream.range(0, list.getAdapter().getCount())
                    .anyMatch(i -> "R9".equals(((ReserveStylistCusInfoBean) list.getAdapter().getItem(i)).getId()))));
        } finally {
            // The added reservation is removed even on failure, so later tests see the seeded
            // table.
            reserves.remove(later);
        }
    }
}
