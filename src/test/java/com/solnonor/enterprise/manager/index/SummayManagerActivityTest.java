/*
 * Opens the multi-store manager summary after logging in as manager "2" and reads values from the
 * grids inside its tabs. Today's income, cash, cost, customer and project figures must be the sums
 * over the stores. It then taps the sales tab and checks that the started intent targets the sales
 * summary with the manager type extra.
 */
package com.solnonor.enterprise.manager.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.index.ui.SalelSummaryActivity;
import com.solnonor.enterprise.manager.index.ui.SummayManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** The summary of a manager of several stores, which the stylist home opens. */
public class SummayManagerActivityTest extends AppTestBase {

    /**
     * Every tab holds its own grid under the id tab_content, so the lookup is scoped to the tab's
     * view first. The adapter item at position i becomes text through String.valueOf, so the
     * checks compare strings such as "¥1120.0".
     */
    private static String item(SummayManagerActivity activity, int tab, int i) {
        GridView grid = activity.findViewById(tab).findViewById(R.id.tab_content);
        return String.valueOf(grid.getAdapter().getItem(i));
    }

    @Test
    public void sumsTodayOverTheStoresAndOpensTheSales() {
        ManagerSession.loginAsManager("2");
        SummayManagerActivity activity = Robolectric.buildActivity(SummayManagerActivity.class, new Intent()).setup().get();
        // The grids are indexed only after the wait reports the income tab's grid present; the
        // values are read straight from its adapter.
        assertTrue(waitFor(() -> activity.findViewById(R.id.summary_income_tab).findViewById(R.id.tab_content) != null));

        // Today: sales 620 + 500, cash 450 + 300, costs 80 + 40; 10 customers, 5 old, 5 appointed.
        assertEquals("¥1120.0", item(activity, R.id.summary_income_tab, 1));
        // The asserted values sit at odd positions 1, 3 and 5 of the same grid.
        assertEquals("¥750.0", item(activity, R.id.summary_income_tab, 3));
        assertEquals("¥120.0", item(activity, R.id.summary_income_tab, 5));
        // Customer flow is printed as a decimal, so 10 customers read "10.0".
        assertEquals("10.0", item(activity, R.id.summary_customer_flow_tab, 1));
        assertEquals("¥1000.0", item(activity, R.id.summary_project_and_out_tab, 1));

        activity.findViewById(R.id.sell_summary_tab).performClick();
        // The tab starts another activity, so the check reads the next intent Robolectric recorded
        // as started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalelSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("summary_manager", next.getStringExtra("type"));
    }
}
