/*
 * Checks the stylist's performance screen against sums the test works out itself from the
 * backend's performanceRecords table. Only rows with staffId "10001" whose billingTime starts with
 * today's date are counted. The first test compares the shown total and rank, then follows the
 * project value to the detail screen and checks its intent and row count. The second adds a sale
 * while the page is open and checks that tapping the today segment fetches the totals again.
 */
package com.solnonor.enterprise.stylist.ui.proformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.SettingsSession;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The stylist's performance today, and the project detail it opens. */
public class MyPreformanceActivityTest extends SettingsSession {

    @Test
    public void todaysPerformanceAndItsProjects() {
        login(STYLIST_PHONE);
        String today = LocalDate.now().toString();
        double total = 0, projects = 0;
        int projectRows = 0;
        for (Map<String, Object> r : BackendServer.store().table("performanceRecords")) {
            // LocalDate.toString gives yyyy-MM-dd, so startsWith keeps every time of today, such
            // as today + " 15:00:00".
            if ("10001".equals(r.get("staffId")) && String.valueOf(r.get("billingTime")).startsWith(today)) {
                // The cast assumes every performance value is a Double. Rows of kind "consume"
                // also count as projects: rows of 120.0 (consume) and 30.0 (another kind) give
                // total 150.0, projects 120.0 and projectRows 1.
                total += (Double) r.get("performance");
                if ("consume".equals(r.get("kind"))) {
                    projects += (Double) r.get("performance");
                    projectRows++;
                }
            }
        }
        MyPreformanceActivity activity = Robolectric.buildActivity(MyPreformanceActivity.class).setup().get();
        TextView totalView = activity.findViewById(R.id.txt_achievement);
        // The screen must show the sum as Double.toString prints it, for example "150.0", or "0.0"
        // when no row matches.
        String expected = String.valueOf(total);
        assertTrue(waitFor(() -> expected.equals(totalView.getText().toString())));
        assertEquals("第1名", ((TextView) activity.findViewById(R.id.txt_achievent_order_value)).getText().toString());

        activity.findViewById(R.id.txt_achievent_project_value).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // 0 is the default, so a missing performanceType extra fails here as well.
        assertEquals(1, detail.getIntExtra("performanceType", 0));
        assertEquals(String.valueOf(projects), detail.getStringExtra("today"));

        MyPremanceDetailActivity page = Robolectric.buildActivity(MyPremanceDetailActivity.class, detail).setup().get();
        ListView rows = page.findViewById(R.id.peaf_my_preformance_detail_listview);
        // The detail list holds one header row on top of the project rows.
        int withHeader = projectRows + 1;
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == withHeader));
    }

    /** Tapping a period asks again, so a sale booked since the page opened shows in the totals. */
    @Test
    public void tappingTodayAgainShowsASaleBookedSinceThePageOpened() {
        login(STYLIST_PHONE);
        String today = LocalDate.now().toString();
        double before = 0;
        List<Map<String, Object>> records = BackendServer.store().table("performanceRecords");
        for (Map<String, Object> r : records) {
            if ("10001".equals(r.get("staffId")) && String.valueOf(r.get("billingTime")).startsWith(today)) {
                before += (Double) r.get("performance");
            }
        }
        MyPreformanceActivity activity = Robolectric.buildActivity(MyPreformanceActivity.class).setup().get();
        TextView totalView = activity.findViewById(R.id.txt_achievement);
        String shown = String.valueOf(before);
        assertTrue(waitFor(() -> shown.equals(totalView.getText().toString())));

        // Map.of gives an immutable map, so its pairs are copied into a mutable LinkedHashMap
        // before the row goes into the table.
        Map<String, Object> sale = new LinkedHashMap<>(Map.of("staffId", "10001", "storeId", "2001", "kind", "consume",
                "performanceType", "1", "itemName", "精剪", "cateName", "剪发", "performance", 50.0,
                "customerId", "50001", "assign", true, "billingTime", today + " 15:00:00"));
        // The row goes straight into the table's list after the page has already shown the old
        // total, so only a new request can show it.
        records.add(sale);
        try {
            View segments = laidOut(activity.findViewById(R.id.peaf_profermance_segment_control));
            // the second of the four segments is today
            segments.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, segments.getWidth() * 3 / 8f, 10, 0));
            String expected = String.valueOf(before + 50.0);
            assertTrue(waitFor(() -> expected.equals(totalView.getText().toString())));
        } finally {
            // Removing in finally keeps the added sale out of the shared table for later tests,
            // even when the assertion fails.
            records.remove(sale);
        }
    }
}
