/*
 * Opens a single store's sales reports in TabActivity through ReportPages.open, with the key/value
 * extras that the store detail passes. Manager "2" is logged in before each test. For project
 * sales it reads three pages in turn: the statistics page's inner by-money pager, the per-day
 * table and the monthly ranking table. The stored-card test reads the label and value texts of two
 * ring charts. The takeout test checks that a store with nothing sold today shows the empty page
 * with the pie hidden.
 */
package com.solnonor.enterprise.manager.performance;

import static com.solnonor.enterprise.manager.ReportPages.cell;
import static com.solnonor.enterprise.manager.ReportPages.hasRows;
import static com.solnonor.enterprise.manager.ReportPages.legendRow;
import static com.solnonor.enterprise.manager.ReportPages.open;
import static com.solnonor.enterprise.manager.ReportPages.page;
import static com.solnonor.enterprise.manager.ReportPages.ring;
import static com.solnonor.enterprise.manager.ReportPages.showsEmptyPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;

import org.junit.Before;
import org.junit.Test;

import testsupport.AppTestBase;

/** A store's sales reports, opened from the sales tab of the store's detail with the extras it passes. */
public class StorePerformanceReportsTest extends AppTestBase {

    @Before
    public void login() {
        ManagerSession.loginAsManager("2");
    }

    @Test
    public void showsTheProjectsOfTodayTheirDaysAndTheMonthsRanking() {
        // The arguments alternate extra key and value; store 2001 is the one whose two projects
        // appear below.
        TabActivity activity = open("flag", "projectPerformance", "type", "service", "storeId", "2001", "saleType", "0", "title", "莲花店");

        // The statistics page holds its own "by money / by count" pager.
        ViewPager byMoneyOrCount = page(activity, 0).findViewById(R.id.viewpager);
        // The by-money page is item 0 of the statistics page's own adapter, and its view is read
        // directly.
        View byMoney = ((FragmentPagerAdapter) byMoneyOrCount.getAdapter()).getItem(0).getView();
        ListView projects = byMoney.findViewById(R.id.category_list);
        assertTrue(waitFor(() -> projects.getAdapter() != null));
        // Store legend rows join name, money and share with "|"; 300 of 300 + 200 gives 60.00%.
        assertEquals("男士精剪|300.00|60.00%", legendRow(projects, 0));
        assertEquals("头皮护理|200.00|40.00%", legendRow(projects, 1));

        TableFixHeaders days = page(activity, 1).findViewById(R.id.table);
        assertTrue(waitFor(() -> hasRows(days)));
        // Row 0, column 0 holds 500.00, the 300 + 200 of the two projects.
        assertEquals("500.00", cell(days, 0, 0));
        assertEquals("5", cell(days, 0, 1));

        TableFixHeaders ranking = page(activity, 2).findViewById(R.id.table);
        assertTrue(waitFor(() -> hasRows(ranking)));
        // Row -1 reads the header row, whose first column is the name.
        assertEquals("名称", cell(ranking, -1, 0));
        int row = 0;
        // The ranking's order is not pinned, so the loop scans rows until column 0 names the
        // project.
        while (!"男士精剪".equals(cell(ranking, row, 0))) {
            row++;
        }
        // Column 2 of that row carries the project's 300.00.
        assertEquals("300.00", cell(ranking, row, 2));
    }

    @Test
    public void cardsSoldAgainstCardsUsedAndTheCardsLowInBalance() {
        TabActivity activity = open("flag", "storedCardPerformance", "type", "storageCard", "storeId", "2001", "title", "莲花店");
        View analysis = page(activity, 0);
        // Waiting for describe_lay inside the ring keeps the text check from running before that
        // view exists.
        assertTrue(waitFor(() -> analysis.findViewById(R.id.member_new_old_statistics).findViewById(R.id.describe_lay) != null));
        // No card sold today; the staff's customers paid 100 + 50 with their stored-value cards.
        assertEquals("售卡|¥0.00|耗卡|¥150.00", ring(analysis, R.id.member_new_old_statistics));
        // Both of the store's stored-value cards hold 200 or more.
        assertEquals("余额不足|¥0.00|余额充足|¥2.00", ring(analysis, R.id.member_sex_statistics));
    }

    @Test
    public void aStoreThatSoldNoTakeoutTodayShowsTheEmptyPage() {
        // Store 2002 with saleType "1" is the takeout case; a store that sold nothing today gives
        // the empty page.
        TabActivity activity = open("flag", "takeOutPerformance", "type", "takeout", "storeId", "2002", "saleType", "1", "title", "湖滨店");
        assertTrue(waitFor(() -> showsEmptyPage(page(activity, 0))));
        // Along with the empty page, the pie chart is hidden rather than drawn empty.
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.pie_chart).getVisibility());
    }
}
