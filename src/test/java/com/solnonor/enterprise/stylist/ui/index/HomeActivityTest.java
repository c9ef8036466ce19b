/*
 * Builds HomeActivity after a role is set up through UserSession and checks how the bottom
 * navigation maps to ViewPager pages. For a stylist, each tab selects its own page. For a manager,
 * the third tab opens ManagerIndexActivity and leaves the pager where it was.
 */
package com.solnonor.enterprise.stylist.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.manager.index.ui.ManagerIndexActivity;
import com.solnonor.enterprise.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The stylist's home, opened as the launch screen opens it after login: its tabs and page 3 by role. */
public class HomeActivityTest extends AppTestBase {

    @Test
    public void tabsShowTheirPages() {
        UserSession.logIn(UserSession.STYLIST);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Page 0 is the discover page, which the home shows first.
        assertEquals(0, home.contentViewPager.getCurrentItem());

        home.findViewById(R.id.peaf_nav_index).performClick();
        assertEquals(1, home.contentViewPager.getCurrentItem());
        home.findViewById(R.id.peaf_nav_stylist).performClick();
        // The stylist tab moves to page 3 and skips page 2.
        assertEquals(3, home.contentViewPager.getCurrentItem());
        home.findViewById(R.id.peaf_nav_mine).performClick();
        assertEquals(4, home.contentViewPager.getCurrentItem());
        home.findViewById(R.id.peaf_nav_discover).performClick();
        assertEquals(0, home.contentViewPager.getCurrentItem());
    }

    @Test
    public void managerPageThreeOpensTheStore() {
        UserSession.logIn(UserSession.MANAGER);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = controller.get();

        home.findViewById(R.id.peaf_nav_stylist).performClick();

        // Logging in as a manager must give staff job type "1"; the navigation result below
        // depends on this role.
        assertEquals("1", CommonResources.getStaffJobType());
        Intent started = shadowOf(home).getNextStartedActivity();
        // Other activities may also have been started, so the queue is drained until the store
        // screen appears or the queue is empty.
        while (started != null && !ManagerIndexActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(started != null);
        // The pager stays on page 0, because the manager leaves the home instead of switching
        // pages.
        assertEquals(0, home.contentViewPager.getCurrentItem());
    }
}
