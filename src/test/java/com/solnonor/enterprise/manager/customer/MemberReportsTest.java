/*
 * Opens each member report of store 2001 as the seeded manager of two stores and compares what it
 * shows with the seeded visits. Each test starts the report with store_id and title extras through
 * ReportPages.start, waits until the chart it depends on has its legend, then reads legends as
 * texts joined by "|" and table cells by row and column. One test opens the company-wide summary
 * with no extras, and another leaves out store_id to reach the network error toast.
 */
package com.solnonor.enterprise.manager.customer;

import static com.solnonor.enterprise.manager.ReportPages.cell;
import static com.solnonor.enterprise.manager.ReportPages.hasRows;
import static com.solnonor.enterprise.manager.ReportPages.page;
import static com.solnonor.enterprise.manager.ReportPages.ring;
import static com.solnonor.enterprise.manager.ReportPages.showsEmptyPage;
import static com.solnonor.enterprise.manager.ReportPages.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.customer.ui.CustomerCountActivity;
import com.solnonor.enterprise.manager.customer.ui.CustomerLivelyActivity;
import com.solnonor.enterprise.manager.customer.ui.CustomerTransitionActivity;
import com.solnonor.enterprise.manager.customer.ui.CustomerWarnActivity;
import com.solnonor.enterprise.manager.index.ui.membersummary.MemberSummaryDetailActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;

/** The member reports the store's member tab opens (ActivityUtils.startActivity: store_id and title). */
public class MemberReportsTest extends AppTestBase {

    @Before
    public void login() {
        // Every test runs as a manager with store count "2".
        ManagerSession.loginAsManager("2");
    }

    /**
     * A chart counts as drawn once its describe_lay legend exists, which is the part
     * ReportPages.ring reads.
     */
    private static boolean drawn(View page, int chart) {
        return page.findViewById(chart).findViewById(R.id.describe_lay) != null;
    }

    @Test
    public void analysesTodaysMembersAndCountsTheDaysCustomers() {
        CustomerCountActivity activity = start(CustomerCountActivity.class, "store_id", "2001", "title", "莲花店");
        View analysis = page(activity, 0);
        // Waiting on the sex chart stands for waiting on the page's load; the other rings are then
        // read at once.
        assertTrue(waitFor(() -> drawn(analysis, R.id.member_sex_statistics)));
        // Today 50001 (a woman) and 50002 (a man) came, both members from before today, both appointed.
        assertEquals("新会员|0人|老会员|2人", ring(analysis, R.id.member_new_old_statistics));
        // Both of today's visitors were appointed, so the appointed share is 2 and the other is 0.
        assertEquals("指定|2人|非指定|0人", ring(analysis, R.id.member_assign_statistics));
        assertEquals("男|1人|女|1人", ring(analysis, R.id.member_sex_statistics));

        // Page 1 of the same pager is the day-by-day table.
        TableFixHeaders days = page(activity, 1).findViewById(R.id.table);
        assertTrue(waitFor(() -> hasRows(days)));
        // Row 0 of the fixed column holds today's date in LocalDate's ISO form, such as
        // yyyy-MM-dd.
        assertEquals(LocalDate.now().toString(), cell(days, 0, -1));
        // Columns 0 to 2 of today's row, joined by "|".
        assertEquals("2|3|5", cell(days, 0, 0) + "|" + cell(days, 0, 1) + "|" + cell(days, 0, 2));
    }

    @Test
    public void aDayWithoutVisitsShowsNoChartOfTheDayBefore() {
        CustomerCountActivity activity = start(CustomerCountActivity.class, "store_id", "2001", "title", "莲花店");
        View analysis = page(activity, 0);
        assertTrue(waitFor(() -> drawn(analysis, R.id.member_sex_statistics)));
        // Nobody came yesterday: every share comes back empty.
        analysis.findViewById(R.id.last_date).performClick();
        // After stepping one day back, the page must show BaseFrameLayout's empty page and hide
        // the sex chart.
        assertTrue(waitFor(() -> showsEmptyPage(analysis)));
        assertEquals(View.GONE, analysis.findViewById(R.id.member_sex_statistics).getVisibility());
    }

    @Test
    public void warnsOfMembersAwayTwoToThreeMonthsOrLonger() {
        CustomerWarnActivity activity = start(CustomerWarnActivity.class, "store_id", "2001", "title", "莲花店");
        View warn = page(activity, 0);
        assertTrue(waitFor(() -> drawn(warn, R.id.member_sex_statistics)));
        // 50004 last came 70 days ago, 50005 200 days ago; 50001 and 50002 came today.
        assertEquals("即将流失|1人|正常|3人", ring(warn, R.id.member_assign_statistics));
        // Both rings split the same four members: one in the warned group and three counted as
        // normal.
        assertEquals("已流失|1人|正常|3人", ring(warn, R.id.member_sex_statistics));
    }

    @Test
    public void countsMembersAwayHalfAYearOrMore() {
        CustomerLivelyActivity activity = start(CustomerLivelyActivity.class, "store_id", "2001", "title", "莲花店");
        View liveness = page(activity, 0);
        assertTrue(waitFor(() -> drawn(liveness, R.id.member_assign_statistics)));
        // Only the member away 200 days falls in six to twelve months; the other three are counted
        // together.
        assertEquals("6-12个月未到店|1人|其他|3人", ring(liveness, R.id.member_assign_statistics));
    }

    @Test
    public void theConversionOfTheYearHasARowAMonth() {
        CustomerTransitionActivity activity = start(CustomerTransitionActivity.class, "store_id", "2001", "title", "莲花店");
        TableFixHeaders months = activity.findViewById(R.id.table);
        assertTrue(waitFor(() -> hasRows(months)));
        // There is one row per month of the current year so far, so in March there are 3 rows.
        assertEquals(LocalDate.now().getMonthValue(), months.getAdapter().getRowCount());
        // Header column 1 is the walk-in card conversion column.
        assertEquals("散客办卡", cell(months, -1, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.close_ll).getVisibility());
    }

    @Test
    public void aConversionOpenedWithoutItsStoreEndsInTheNetworkErrorToast() {
        // Without store_id, the load must fail and raise the net_error toast.
        start(CustomerTransitionActivity.class, "title", "会员转化率");
        String netError = RuntimeEnvironment.getApplication().getString(R.string.net_error);
        assertTrue(waitFor(() -> netError.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theSummaryOfAllStoresSplitsTheCompanysMembers() {
        // StoreMemberFragment opens it, with no extras, for a manager of several stores.
        MemberSummaryDetailActivity activity = start(MemberSummaryDetailActivity.class);
        View root = activity.findViewById(R.id.root_frame);
        assertTrue(waitFor(() -> drawn(root, R.id.member_sex_statistics)));
        // Across the company there are six members: two men and four women.
        assertEquals("男|2人|女|4人", ring(root, R.id.member_sex_statistics));
    }
}
