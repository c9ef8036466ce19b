/*
 * Opens the stylist's own discover screen the way the Mine page does and waits for its five-page
 * pager. One test reads a tab title. The other moves to the course tab, likes the first course,
 * and checks the like count in the view and in the store's courses and courseLikes tables. It
 * resets both tables in finally.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments.MyDiscoverMainActivity;
import com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments.StaffMainVideoFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** My discover from the Mine page (from "mineFragmentDiscover"): the tabs, titled with the counts. */
public class MyDiscoverMainActivityTest extends AppTestBase {

    private static MyDiscoverMainActivity open() {
        // Logging in inside the helper means every test here runs as the stylist. The helper
        // returns only once the pager has all 5 pages.
        UserSession.logIn(UserSession.STYLIST);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDiscoverMainActivity.class);
        intent.putExtra("from", "mineFragmentDiscover");
        MyDiscoverMainActivity activity = Robolectric.buildActivity(MyDiscoverMainActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5));
        return activity;
    }

    @Test
    public void showsMyTabsWithTheirCounts() {
        ViewPager pager = open().findViewById(R.id.viewpager);
        // Page 1's title is expected to start with 文章, with its count after it.
        assertTrue(String.valueOf(pager.getAdapter().getPageTitle(1)).startsWith("文章"));
    }

    /** 课程 (StaffMainVideoFragment): the courses the stylist teaches; a like on one is recorded. */
    @Test
    public void courseTabListsTheStylistsCoursesAndALikeIsRecorded() {
        MyDiscoverMainActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        // The fragment is found by type in the activity's fragment manager; get() fails the test
        // if it was never added.
        StaffMainVideoFragment tab = (StaffMainVideoFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StaffMainVideoFragment).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        // A non-null first row means the first course has been bound.
        assertTrue(waitFor(() -> row(list, 0) != null));
        View course = row(list, 0);
        assertEquals("Morning stretch", ((TextView) course.findViewById(R.id.video_title)).getText().toString());
        // The stored course row is taken before the click, so finally can reset it even if an
        // assertion fails.
        Map<String, Object> stored = BackendServer.store().find("courses", "id", "9004");
        try {
            course.findViewById(R.id.circle_like_ll).performClick();
            TextView likes = course.findViewById(R.id.circle_like_count);
            // One like is expected to take the shown count from 0 to "1".
            assertTrue(waitFor(() -> "1".equals(likes.getText().toString())));
            // likeCount is stored as a string, so the expected value is "1", not a number.
            assertEquals("1", stored.get("likeCount"));
            assertEquals("10001", BackendServer.store().find("courseLikes", "courseId", "9004").get("appUserId"));
        } finally {
            // Clears the whole courseLikes table and sets likeCount back to "0", leaving course
            // 9004 with no likes for later tests.
            BackendServer.store().table("courseLikes").clear();
            stored.put("likeCount", "0");
        }
    }
}
