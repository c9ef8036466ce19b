/*
 * Drives the multi-store sales report with intents shaped like the ones the sales tab sends, after
 * logging in as manager "2". One test checks the pager's pages, the category list's header and the
 * total for project sales. Another checks that each pie slice carries the amount of the legend row
 * at the same index. A third opens the time-card report and reads its totals from the second page.
 * Each test builds a fresh activity, so no state carries between them.
 */
package com.solnonor.enterprise.manager.multiplestores;

import static com.solnonor.enterprise.manager.ReportPages.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.multiplestores.activity.MulAchievementActivity;
import com.solnonor.enterprise.manager.multiplestores.bean.CategorySaleBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** The multi-store sales report, opened from the summary's sales tab with the flag in setting.xml. */
public class MulAchievementActivityTest extends AppTestBase {

    /** The extras StoreAchievementFragment hands IntentUtils for a manager of several stores. */
    private static MulAchievementActivity openProjectSales() {
        ManagerSession.loginAsManager("2");
        // The flag selects the multi-store project report; saleType "0" travels with type
        // "service", while the time-card test below passes no saleType.
        Intent intent = new Intent().putExtra("flag", "multiple_projectPerformance").putExtra("title", "销售业绩")
                .putExtra("type", "service").putExtra("saleType", "0");
        // setup() takes the activity through create, start and resume, so its views exist before
        // any lookup.
        return Robolectric.buildActivity(MulAchievementActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMonthsProjectSalesByCategory() {
        MulAchievementActivity activity = openProjectSales();

        ViewPager pager = activity.findViewById(R.id.fragment_pager);
        // The pager must report exactly two pages; only the first page's title is pinned.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("品项统计", pager.getAdapter().getPageTitle(0).toString());

        ListView categories = activity.findViewById(R.id.category_list);
        // The category list fills after loading; the header and total are checked only once it has
        // at least one row.
        assertTrue(waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0));
        assertEquals("项目分类", ((TextView) activity.findViewById(R.id.col_one_title)).getText().toString());
        // Only the leading full-width currency sign is checked, so the amount of the total is not
        // pinned here.
        assertTrue(((TextView) activity.findViewById(R.id.total_count)).getText().toString().startsWith("￥"));
    }

    @Test
    public void thePieSlicesFollowTheLegendsOrder() {
        MulAchievementActivity activity = openProjectSales();

        ListView categories = activity.findViewById(R.id.category_list);
        PieChart pie = activity.findViewById(R.id.pie_chart);
        // At least two rows are required so that the index-by-index comparison can catch a
        // reordering; the pie data must also have arrived.
        assertTrue(waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 1 && pie.getData() != null));
        // Slice i and legend row i share colour i, so they must be the same category.
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            CategorySaleBean row = (CategorySaleBean) categories.getAdapter().getItem(i);
            // Entry i of the first data set must equal row i's paid money; getY returns a float,
            // hence the 0.001 tolerance.
            assertEquals(row.getTotalPaidMoney(), pie.getData().getDataSetByIndex(0).getEntryForIndex(i).getY(), 0.001);
        }
    }

    @Test
    public void theTimeCardBalanceCountsUsesNotMoney() {
        ManagerSession.loginAsManager("2");
        Intent intent = new Intent().putExtra("flag", "multiple_timeCardPerformance").putExtra("title", "销售业绩")
                .putExtra("type", "timeCard");
        MulAchievementActivity activity = Robolectric.buildActivity(MulAchievementActivity.class, intent).setup().get();

        // Page 1 is the second page, holding the balance; its views are looked up inside it
        // because total_count is also an id on the report's first page.
        View balance = page(activity, 1);
        TextView total = balance.findViewById(R.id.total_count);
        TextView uses = balance.findViewById(R.id.balance_count);
        assertTrue(waitFor(() -> total.getText().length() > 0));
        // The two counted cards have 7 and 3 uses left, worth 560 and 240.
        assertEquals("¥800.0", total.getText().toString());
        // The use count is printed as a decimal, so 7 + 3 reads "10.0".
        assertEquals("10.0", uses.getText().toString());
    }
}
