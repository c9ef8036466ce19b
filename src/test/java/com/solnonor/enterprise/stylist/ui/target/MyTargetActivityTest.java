/*
 * Robolectric tests of the stylist's target screen, MyTargetActivity, each run after logging in as
 * the seeded stylist. The first checks the title and the three tabs, and the second checks that an
 * empty staff id makes the server refuse the query, shown as a toast. The other two open a tab's
 * page, wait for its view to be filled, click "last month", and check that the view is replaced
 * rather than added to, with "--" shown where no target is set.
 */
package com.solnonor.enterprise.stylist.ui.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.SettingsSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The stylist's own targets: projects, takeout and cards. */
public class MyTargetActivityTest extends SettingsSession {

    @Test
    public void targetsOfTheLoggedInStylist() {
        login(STYLIST_PHONE);
        MyTargetActivity activity = Robolectric.buildActivity(MyTargetActivity.class).setup().get();
        // The navigation title shows the logged-in stylist's name.
        assertEquals("Lin Tao", activity.navigationView.getTitleText());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.target_takeout), tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Only the TabLayout with id tablayout is shown; the view with id tab_layout stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
    }

    @Test
    public void aRefusedTargetQueryIsReportedAsAFailure() {
        login(STYLIST_PHONE);
        // The server refuses a query without a staff id (8001).
        CommonResources.currentStaffId = "";
        Robolectric.buildActivity(MyTargetActivity.class).setup();
        // The refused query is reported with the generic network-error toast, polled because the
        // reply arrives asynchronously.
        assertTrue(waitFor(() -> "网络错误,请稍后再试~".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void lastMonthReplacesTheTargetDial() {
        login(STYLIST_PHONE);
        MyTargetActivity activity = Robolectric.buildActivity(MyTargetActivity.class).setup().get();
        // Fragment 0 is the projects page.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        ViewGroup dial = page.findViewById(R.id.staff_target_comparison);
        // The dial must be filled before last month is asked for, or the child count below would
        // not prove a replacement.
        assertTrue(waitFor(() -> dial.getChildCount() > 0));
        page.findViewById(R.id.last_date).performClick();
        // no target is set for last month: the dial shows "--"
        assertTrue(waitFor(() -> "--".equals(((TextView) dial.findViewById(R.id.target_thismonth)).getText().toString())));
        // A single child shows that last month's dial replaced this month's dial rather than
        // joining it.
        assertEquals(1, dial.getChildCount());
    }

    @Test
    public void lastMonthKeepsOneCardRing() {
        login(STYLIST_PHONE);
        MyTargetActivity activity = Robolectric.buildActivity(MyTargetActivity.class).setup().get();
        // Fragment 2 is the cards page.
        View page = activity.getSupportFragmentManager().getFragments().get(2).getView();
        ViewGroup ring = page.findViewById(R.id.annularcomparison_target);
        // Waiting for the card name ensures this month's ring is built before the month changes.
        assertTrue(waitFor(() -> ring.findViewById(R.id.card_name) != null));
        page.findViewById(R.id.last_date).performClick();
        assertTrue(waitFor(() -> "--".equals(((TextView) page.findViewById(R.id.target_thismonth)).getText().toString())));
        // one card section, not one more for each month asked
        assertEquals(1, ring.getChildCount());
    }
}
