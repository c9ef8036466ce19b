/*
 * Opens a stylist's single-kind sales reports in one of two ways. Some tests use ReportPages.open
 * with flag, store, staff and type extras. Others host a fragment built by a staff fragment's
 * newInstance factory through ReportPages.shown. Manager "2" is logged in before each test. The
 * figures belong to stylists 10001 (林涛) and 10003 (周舟) of store 2001, and the same expected
 * strings are checked along both routes.
 */
package com.solnonor.enterprise.manager.staff;

import static com.solnonor.enterprise.manager.ReportPages.cell;
import static com.solnonor.enterprise.manager.ReportPages.hasRows;
import static com.solnonor.enterprise.manager.ReportPages.legendRow;
import static com.solnonor.enterprise.manager.ReportPages.open;
import static com.solnonor.enterprise.manager.ReportPages.page;
import static com.solnonor.enterprise.manager.ReportPages.ring;
import static com.solnonor.enterprise.manager.ReportPages.shown;
import static com.solnonor.enterprise.manager.ReportPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.staff.ui.StaffHuliCardAnalyzeFragment;
import com.solnonor.enterprise.manager.staff.ui.StaffProjectStatisticsFragment;
import com.solnonor.enterprise.manager.staff.ui.StaffStoredCardAnalyzeFragment;
import com.solnonor.enterprise.manager.staff.ui.StaffTakeOutStatisticsFragment;
import com.solnonor.enterprise.manager.staff.ui.StaffTimeCardAnalyzeFragment;

import org.junit.Before;
import org.junit.Test;

import testsupport.AppTestBase;

/** A stylist's sales of one kind, opened from the stylist's performance page with the extras it passes. */
public class StaffCategoryReportsTest extends AppTestBase {

    @Before
    public void login() {
        ManagerSession.loginAsManager("2");
    }

    @Test
    public void showsTodaysTakeoutThenTheMonthAgainstTheTarget() {
        // The staffId extra narrows the store's figures to one stylist.
        TabActivity activity = open("flag", "staffTakeOutPerformance", "storeId", "2001", "staffId", "10001",
                "type", "takeout", "saleType", "1", "title", "林涛");
        View statistics = page(activity, 0);
        ListView products = statistics.findViewById(R.id.category_list);
        assertTrue(waitFor(() -> products.getAdapter() != null));
        // Today he sold 洗发水 only: all of his takeout money, no target per product.
        assertEquals("洗发水|100.00%|120.00|--", legendRow(products, 0));

        TableFixHeaders days = page(activity, 1).findViewById(R.id.table);
        assertTrue(waitFor(() -> hasRows(days)));
        // Row 0, column 0 of his day table shows the same 120.00.
        assertEquals("120.00", cell(days, 0, 0));

        // "按月查询": the month's takeout against his monthly target of 500.
        statistics.findViewById(R.id.date_type).performClick();
        // After the date-type control is opened, this item switches the statistics page to month
        // mode.
        statistics.findViewById(R.id.date_type_select_item).performClick();
        View month = statistics.findViewById(R.id.ll_month);
        // The switch is awaited: the month panel becomes visible while the day panel is hidden.
        assertTrue(waitFor(() -> month.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, statistics.findViewById(R.id.ll_day).getVisibility());
        // The check passes as long as the month panel's texts contain 500, so the target's exact
        // format is not pinned.
        assertTrue(texts(month).contains("500"));
    }

    @Test
    public void aStylistsCardSalesAgainstWhatHerCustomersPaidByCard() {
        TabActivity activity = open("flag", "staffStoredCardPerformance", "storeId", "2001", "staffId", "10003",
                "type", "storageCard", "title", "周舟");
        View analysis = page(activity, 0);
        // The ring is read only after its describe_lay exists.
        assertTrue(waitFor(() -> analysis.findViewById(R.id.member_new_old_statistics).findViewById(R.id.describe_lay) != null));
        // She sold no card today; her customers paid 50 with stored-value cards.
        assertEquals("售卡|¥0.00|耗卡|¥50.00", ring(analysis, R.id.member_new_old_statistics));
    }

    @Test
    public void theProjectPagesFactoryShowsTheStylistsProjects() {
        // newInstance takes store id, staff id and type in that order; shown hosts the fragment
        // and returns its view.
        ListView kinds = shown(StaffProjectStatisticsFragment.newInstance("2001", "10001", "service")).findViewById(R.id.category_list);
        assertTrue(waitFor(() -> kinds.getAdapter() != null));
        // Today he did 男士精剪 only; the store's other 200 are 周舟's.
        assertEquals("男士精剪|100.00%|300.00|--", legendRow(kinds, 0));
    }

    @Test
    public void theCardPagesFactoryShowsTheStylistsCards() {
        // This reaches the same figure as the activity route above, without TabActivity.
        View analysis = shown(StaffStoredCardAnalyzeFragment.newInstance("2001", "10003", "storageCard"));
        assertTrue(waitFor(() -> analysis.findViewById(R.id.member_new_old_statistics).findViewById(R.id.describe_lay) != null));
        assertEquals("售卡|¥0.00|耗卡|¥50.00", ring(analysis, R.id.member_new_old_statistics));
    }

    /** The takeout, time-card and care-card pages made by their factories ask for the stylist (without her the host refuses). */
    @Test
    public void theOtherPagesFactoriesAskForTheStylist() {
        // The takeout factory's page shows the same 洗发水 row as the activity route.
        ListView products = shown(StaffTakeOutStatisticsFragment.newInstance("2001", "10001", "takeout")).findViewById(R.id.category_list);
        assertTrue(waitFor(() -> products.getAdapter() != null));
        assertEquals("洗发水|100.00%|120.00|--", legendRow(products, 0));
        // The time-card and care-card factories share one check for 周舟.
        for (Fragment cards : new Fragment[] {StaffTimeCardAnalyzeFragment.newInstance("2001", "10003", "timeCard"),
                StaffHuliCardAnalyzeFragment.newInstance("2001", "10003", "huliCard")}) {
            View analysis = shown(cards);
            assertTrue(waitFor(() -> analysis.findViewById(R.id.member_new_old_statistics).findViewById(R.id.describe_lay) != null));
            // Neither card kind was sold or used by her customers today, so both sides read ¥0.00.
            assertEquals("售卡|¥0.00|耗卡|¥0.00", ring(analysis, R.id.member_new_old_statistics));
        }
    }
}
