package com.solnonor.enterprise.manager.multiplestores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.multiplestores.activity.MulAchievementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** The multi-store sales report, opened from the summary's sales tab with the flag in setting.xml. */
public class MulAchievementActivityTest extends AppTestBase {

    @Test
    public void showsTheMonthsProjectSalesByCategory() {
        ManagerSession.loginAsManager("2");
        // The extras StoreAchievementFragment hands IntentUtils for a manager of several stores.
        Intent intent = new Intent().putExtra("flag", "multiple_projectPerformance").putExtra("title", "销售业绩")
                .putExtra("type", "service").putExtra("saleType", "0");
        MulAchievementActivity activity = Robolectric.buildActivity(MulAchievementActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.fragment_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("品项统计", pager.getAdapter().getPageTitle(0).toString());

        ListView categories = activity.findViewById(R.id.category_list);
        assertTrue(waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0));
        assertEquals("项目分类", ((TextView) activity.findViewById(R.id.col_one_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.total_count)).getText().toString().startsWith("￥"));
    }
}
