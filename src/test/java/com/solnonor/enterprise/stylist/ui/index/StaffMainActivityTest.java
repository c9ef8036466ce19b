/*
 * Opens the logged-in stylist's own page with no extras. It checks the name, the works section,
 * the first work's popularity, the years of work and the record section. Each expected value is
 * read from the backend store rather than written as a literal, so the test keeps passing when the
 * seed data changes.
 */
package com.solnonor.enterprise.stylist.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The stylist's own page, opened from the work home's head image. */
public class StaffMainActivityTest extends AppTestBase {

    @Test
    public void pageShowsTheStylistHisWorksAndResume() {
        UserSession.logIn(UserSession.STYLIST);
        StaffMainActivity page = Robolectric.buildActivity(StaffMainActivity.class, new Intent()).setup().get();
        TextView name = page.findViewById(R.id.staff_name);

        // The expected name is the name of the staff row whose customerId is the logged-in user.
        Object stylist = BackendServer.store().find("staff", "customerId", "10001").get("name");
        assertTrue(waitFor(() -> String.valueOf(stylist).equals(name.getText().toString())));
        // The works block becomes visible only after its data has loaded, so it is polled as well.
        assertTrue(waitFor(() -> page.findViewById(R.id.staff_works_lay).getVisibility() == View.VISIBLE));
        // the first work's popularity is the likes of its post
        Object post = BackendServer.store().find("works", "staffAppUserId", "10001").get("syncBlogId");
        // Popularity is counted as the blogLikes rows whose blogId equals the first work's
        // syncBlogId; equals needs both values to be of the same boxed type.
        long likes = BackendServer.store().table("blogLikes").stream().filter(l -> post.equals(l.get("blogId"))).count();
        // laidOut makes the GridView create its cells, so getChildAt(0) returns the first work.
        GridView works = laidOut(page.findViewById(R.id.staff_layout_index_workslist));
        assertEquals(likes + "人气", ((TextView) works.getChildAt(0).findViewById(R.id.modelling_type_like_count)).getText().toString());
        Object years = BackendServer.store().find("userExtendInfo", "appUserId", "10001").get("engagedYear");
        // The employment line wraps the engagedYear from userExtendInfo in fixed text before and
        // after.
        assertEquals("从业" + years + "年", ((TextView) page.findViewById(R.id.employment_time)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.staff_record_lay).getVisibility());
    }
}
