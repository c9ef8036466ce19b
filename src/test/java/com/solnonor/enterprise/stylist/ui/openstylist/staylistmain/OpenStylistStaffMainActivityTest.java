/*
 * Logs in as the stylist, opens the shop page and waits for its works grid to fill. It then checks
 * in the backend's works table that the first work's main picture belongs to stylist "10001".
 */
package com.solnonor.enterprise.stylist.ui.openstylist.staylistmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffMainWorksBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The open store's shop page of the stylist, as the home's crafts list opens it. */
public class OpenStylistStaffMainActivityTest extends AppTestBase {

    @Test
    public void shopPageShowsTheStylistsWorks() {
        UserSession.logIn(UserSession.STYLIST);
        OpenStylistStaffMainActivity page = Robolectric.buildActivity(OpenStylistStaffMainActivity.class).setup().get();
        GridView works = page.findViewById(R.id.works_recyclerview);
        // The result of waitFor is asserted, so a grid that never fills fails here and not later
        // at getItem(0).
        assertTrue(waitFor(() -> works.getAdapter().getCount() > 0));
        String picture = ((OpenStylistStaffMainWorksBean) works.getAdapter().getItem(0)).getMainImage();
        // The picture path links the grid row back to its backend row, and that row's
        // staffAppUserId must be the logged-in stylist's id.
        assertEquals("10001", BackendServer.store().find("works", "mainImage", picture).get("staffAppUserId"));
    }
}
