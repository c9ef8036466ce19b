/*
 * Checks the store's staff overview activity and the staffAnalysis tab pages for single stylists,
 * logged in as manager "2" before each test. The overview lists today's staff by sales. A row tap
 * starts TabActivity with the analysis extras, which the later tests pass to ReportPages.open
 * directly. The analysis tests read the ranking and customer counts on page 0, the stylist profile
 * on page 1 and the per-day table on page 2. They switch the period with a simulated touch on the
 * segment control.
 */
package com.solnonor.enterprise.manager.staff;

import static com.solnonor.enterprise.manager.ReportPages.cell;
import static com.solnonor.enterprise.manager.ReportPages.clickFirstRow;
import static com.solnonor.enterprise.manager.ReportPages.hasRows;
import static com.solnonor.enterprise.manager.ReportPages.open;
import static com.solnonor.enterprise.manager.ReportPages.page;
import static com.solnonor.enterprise.manager.ReportPages.showsEmptyPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.staff.ui.StaffManagerActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** The store's staff overview (opened from the store's staff tab) and one stylist's analysis. */
public class StaffReportsTest extends AppTestBase {

    @Before
    public void login() {
        ManagerSession.loginAsManager("2");
    }

    /**
     * Reads a TextView's text by id within root, so each lookup stays inside one page.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTodaysStaffByTheirSalesAndOpensOnesAnalysis() {
        // This activity takes the store under "store_id", while the analysis it starts receives
        // "storeId".
        Intent intent = new Intent().putExtra("store_id", "2001").putExtra("title", "莲花店");
        StaffManagerActivity activity = Robolectric.buildActivity(StaffManagerActivity.class, intent).setup().get();
        TableFixHeaders staff = page(activity, 0).findViewById(R.id.table);
        assertTrue(waitFor(() -> hasRows(staff)));
        // 林涛 sold 300 of projects and 120 of takeout today, 周舟 200 of projects.
        assertEquals(2, staff.getAdapter().getRowCount());
        // Column -1 is the fixed row header with the name.
        assertEquals("林涛", cell(staff, 0, -1));
        // 林涛's 300 + 120 = 420.00 puts him in row 0 ahead of 周舟's 200.
        assertEquals("420.00", cell(staff, 0, 1));
        assertEquals("周舟", cell(staff, 1, -1));

        // clickFirstRow taps the first data row, 林涛's, so the started intent carries his id, the
        // store and his name.
        clickFirstRow(staff);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("staffAnalysis", next.getStringExtra("flag"));
        assertEquals("10001", next.getStringExtra("staffId"));
        assertEquals("2001", next.getStringExtra("storeId"));
        assertEquals("林涛", next.getStringExtra("title"));
    }

    @Test
    public void aStylistsRankingCustomersProfileAndDays() {
        TabActivity activity = open("flag", "staffAnalysis", "staffId", "10001", "storeId", "2001", "companyId", "3001", "title", "林涛");
        View count = page(activity, 0);
        assertTrue(waitFor(() -> text(count, R.id.txt_customer_value).length() > 0));
        // Rank 1 comes with the ranking image shown.
        assertEquals("1", text(count, R.id.staff_performance_ranking));
        assertEquals(View.VISIBLE, count.findViewById(R.id.ranking_image).getVisibility());
        // Both members he served today had asked for him.
        assertEquals("2", text(count, R.id.txt_customer_specified_value));
        assertEquals("0", text(count, R.id.txt_customer_unspecified_value));

        View analysis = page(activity, 1);
        assertTrue(waitFor(() -> text(analysis, R.id.technical_post).length() > 0));
        // The labels are part of the text, so the exact strings include their prefixes.
        assertEquals("技术职务：高级发型师", text(analysis, R.id.technical_post));
        assertEquals("任职门店：莲花店", text(analysis, R.id.work_store));

        TableFixHeaders days = page(activity, 2).findViewById(R.id.table);
        assertTrue(waitFor(() -> hasRows(days)));
        // Row 0 is today in the yyyy-MM-dd form that LocalDate.toString yields; column 3 again
        // carries his 420.00.
        assertEquals(LocalDate.now().toString(), cell(days, 0, -1));
        assertEquals("420.00", cell(days, 0, 3));
    }

    @Test
    public void aStylistWithoutSalesInThePeriodIsToldToKeepTrying() {
        // Last month 周舟 sold nothing (yesterday's card would count on the first of a month).
        assumeTrue(LocalDate.now().getDayOfMonth() > 1);
        TabActivity activity = open("flag", "staffAnalysis", "staffId", "10003", "storeId", "2001", "companyId", "3001", "title", "周舟");
        View count = page(activity, 0);
        // The first ranking text shows page 0 has loaded before the period changes.
        assertTrue(waitFor(() -> text(count, R.id.staff_performance_ranking).length() > 0));
        SegmentControl periods = count.findViewById(R.id.peaf_profermance_segment_control);
        // Segment 2 is the third one; selecting it changes the label and the ranking text.
        tap(periods, 2);
        assertTrue(waitFor(() -> text(count, R.id.staff_performance_ranking).startsWith("暂无")));
        assertEquals("上月业绩排名:", text(count, R.id.staff_performance));
        assertEquals("暂无 请再接再厉", text(count, R.id.staff_performance_ranking));
        // Nor has anyone assessed her: her analysis page stays empty.
        assertTrue(waitFor(() -> showsEmptyPage(page(activity, 1))));
    }

    /** Taps the index-th of the control's equal segments. */
    private static void tap(SegmentControl control, int index) {
        // A 400 x 40 layout is forced so that positions are known; the arithmetic takes each
        // segment as 100 pixels wide, so index 2 is tapped at x = 250.
        control.layout(0, 0, 400, 40);
        float x = 100 * index + 50;
        // A down and an up at the same point make the tap; y = 20 is the vertical middle, and both
        // events use time 0.
        control.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 20, 0));
    }
}
