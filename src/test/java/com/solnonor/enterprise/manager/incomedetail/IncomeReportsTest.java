/*
 * Opens a store's income and cost reports through TabActivity by flag, storeId and title extras,
 * as the income tab would. Page 0 shows today's split by kind or cost item, and page 1 shows the
 * month's day-by-day table; both are checked against the seeded sales and costs. One test builds
 * the cost page from its own factory outside the pager, and one opens a store the server does not
 * know to reach the network error toast.
 */
package com.solnonor.enterprise.manager.incomedetail;

import static com.solnonor.enterprise.manager.ReportPages.cell;
import static com.solnonor.enterprise.manager.ReportPages.hasRows;
import static com.solnonor.enterprise.manager.ReportPages.legendRow;
import static com.solnonor.enterprise.manager.ReportPages.open;
import static com.solnonor.enterprise.manager.ReportPages.page;
import static com.solnonor.enterprise.manager.ReportPages.pager;
import static com.solnonor.enterprise.manager.ReportPages.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.incomedetail.ui.StoreExpenditureStatisticsFragment;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;

/** A store's daily income and costs, opened from the income tab of the store's detail by their flags. */
public class IncomeReportsTest extends AppTestBase {

    @Before
    public void login() {
        // Every test runs as a manager with store count "2".
        ManagerSession.loginAsManager("2");
    }

    @Test
    public void showsTodaysIncomeByKindAndTheMonthDayByDay() {
        TabActivity activity = open("flag", "storeIncome", "storeId", "2001", "title", "莲花店");
        // The "storeIncome" flag gives the pager a second tab, titled income detail.
        assertEquals("收入明细", pager(activity).getAdapter().getPageTitle(1).toString());

        ListView kinds = page(activity, 0).findViewById(R.id.category_list);
        assertTrue(waitFor(() -> kinds.getAdapter() != null));
        // Today 莲花店 sold projects for 300 + 200 and takeout for 120.
        assertEquals(2, kinds.getAdapter().getCount());
        // Project sales are listed first, then takeout, each total with two decimals.
        assertEquals("项目|500.00", legendRow(kinds, 0));
        assertEquals("外卖|120.00", legendRow(kinds, 1));

        TableFixHeaders days = page(activity, 1).findViewById(R.id.table);
        assertTrue(waitFor(() -> hasRows(days)));
        assertEquals("营收", cell(days, -1, 0));
        assertEquals(LocalDate.now().toString(), cell(days, 0, -1));
        // Today's revenue cell is the day's total: 500 + 120 = 620.00.
        assertEquals("620.00", cell(days, 0, 0));
    }

    @Test
    public void splitsTheDaysCostsByItemAndSumsThemDayByDay() {
        TabActivity activity = open("flag", "StoreExpenditure", "storeId", "2001", "title", "莲花店");
        ListView items = page(activity, 0).findViewById(R.id.category_list);
        assertTrue(waitFor(() -> items.getAdapter() != null));
        // The day's costs, 50.00 and 30.00, are listed by item.
        assertEquals("耗材|50.00", legendRow(items, 0));
        assertEquals("水电|30.00", legendRow(items, 1));

        // The day's sum is the cost the store's income tab shows for today.
        TableFixHeaders days = page(activity, 1).findViewById(R.id.table);
        assertTrue(waitFor(() -> hasRows(days)));
        // Today's row sums the two items: 50 + 30 = 80.00.
        assertEquals("80.00", cell(days, 0, 0));
    }

    @Test
    public void theCostPagesFactoryMakesTheCostPage() {
        // The factory gets store id "2001" and null, and its page is shown alone in a bare
        // activity by ReportPages.shown.
        ListView items = shown(StoreExpenditureStatisticsFragment.newInstance("2001", null)).findViewById(R.id.category_list);
        assertTrue(waitFor(() -> items.getAdapter() != null));
        assertEquals("耗材|50.00", legendRow(items, 0));
    }

    @Test
    public void aStoreTheServerDoesNotKnowEndsInTheNetworkErrorToast() {
        // Store 2999 is one the server does not know, so loading the cash-and-refund report must
        // end in the net_error toast.
        open("flag", "cashAndRefund", "storeId", "2999", "title", "?");
        String netError = RuntimeEnvironment.getApplication().getString(R.string.net_error);
        assertTrue(waitFor(() -> netError.equals(ShadowToast.getTextOfLatestToast())));
    }
}
