/*
 * Robolectric tests of the staff ranking screen. Each test logs in as the seeded stylist, builds
 * StaffOrderActivity and waits until both of its fragments are attached, then reads one fragment's
 * RecyclerView. Index 0 is the store ranking and index 1 is the same-level list. The second test
 * adds copied rows to the backend's live "mgrSales" table to shape a month long past. A finally
 * block removes them so the shared store keeps its seeded rows for later tests.
 */
package com.solnonor.enterprise.stylist.ui.stafforder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.SettingsSession;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The store ranking of this month, with the stylist's own row after the top three. */
public class StaffOrderActivityTest extends SettingsSession {

    @Test
    public void storeRankingListsTheStaffAndMine() {
        login(STYLIST_PHONE);
        StaffOrderActivity activity = Robolectric.buildActivity(StaffOrderActivity.class).setup().get();
        // Fragments are picked by index below, so both must be attached before either is read.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        Fragment store = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(store instanceof StaffOrderFragment);
        RecyclerView list = store.getView().findViewById(R.id.recy);

        // the two seeded staff with service sales this month, then the stylist's own row
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        // getItemViewType returns an int, so the enum's ordinal is compared; position 2 is the
        // third and last row.
        assertEquals(StaffOrderRecyAdapter.ITEM_TYPE.ITEM_TYPE_MINE.ordinal(), list.getAdapter().getItemViewType(2));
    }

    @Test
    public void anotherMonthWithoutATopListShowsItsStarsAsStars() {
        login(STYLIST_PHONE);
        StaffOrderActivity activity = Robolectric.buildActivity(StaffOrderActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        StaffOrderSameLevelFragment level = (StaffOrderSameLevelFragment) activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = level.getView().findViewById(R.id.recy);
        // The "mine" ordinal is captured once so the polling lambda below can compare against it.
        int mine = StaffOrderSameLevelRecyAdapter.ITEM_TYPE.ITEM_TYPE_MINE.ordinal();
        // this month: the stylist alone at the level, the own row second, then the stars
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 2 && list.getAdapter().getItemViewType(1) == mine));

        // ten years back: nobody of the level sold, two projects had stars
        LocalDate month = LocalDate.now().minusYears(10).withDayOfMonth(1);
        // This is the store's own list, not a copy, so rows added here are seen by the server when
        // it answers the next request.
        List<Map<String, Object>> sales = BackendServer.store().table("mgrSales");
        List<Map<String, Object>> stars = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The seeded rows are copied so that changing "day" leaves the originals untouched.
            stars.add(new HashMap<>(sales.get(i)));
            // The day is set as an offset from today: the first of the month ten years back minus
            // today's epoch day, a negative number of roughly 3650.
            stars.get(i).put("day", month.toEpochDay() - LocalDate.now().toEpochDay());
        }
        sales.addAll(stars);
        try {
            // The month is passed as its ISO date string, for example "yyyy-MM-01" for the first
            // of that month.
            level.requestDataAgain(month.toString());
            // Two rows are expected, and the second is of the plain type rather than the stylist's
            // own row.
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
            assertEquals(StaffOrderSameLevelRecyAdapter.ITEM_TYPE.ITEM_TYPE_TNORMAL.ordinal(), list.getAdapter().getItemViewType(1));
        } finally {
            // This runs even when an assertion fails, so later tests see the seeded sales table.
            sales.removeAll(stars);
        }
    }
}
