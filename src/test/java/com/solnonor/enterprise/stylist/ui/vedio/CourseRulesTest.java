/*
 * Checks two course rules without opening the detail screen: the free-episode badge and the watch
 * history. freeBadges builds the episode adapter the way the detail activity does, binds every row
 * and reads the visibility of each free badge. The history tests call VedioPresenter with
 * BuyCourseTest.CoursePage and poll the page for data or a failure. Added rows are checked in the
 * videoHistory table.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import backend.BackendServer;

import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.vedio.VideoHistory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The pay-wall's free first episode, and the watch history the course screen keeps. */
public class CourseRulesTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.MANAGER);
    }

    /** Whether the episode list (as VedioDetailActivity builds it) marks a row as free to watch. */
    private static boolean[] freeBadges(Course course) {
        // The adapter receives the course's own episode list, preview tag and resource flag, which
        // together decide which badges show.
        VedioListRecyAdapter adapter = new VedioListRecyAdapter(RuntimeEnvironment.getApplication(), course.getVideoList(),
                course.getPreviewTag(), course.getHasResource());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // One entry per adapter item, each from a freshly bound holder. A course with no episodes
        // gives an empty array.
        boolean[] free = new boolean[adapter.getItemCount()];
        for (int i = 0; i < free.length; i++) {
            VedioListRecyAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            free[i] = holder.itemView.findViewById(R.id.course_is_free).getVisibility() == View.VISIBLE;
        }
        return free;
    }

    @Test
    public void onlyTheFirstEpisodeOfAnUnboughtCourseIsFree() {
        Course course = BuyCourseTest.course("9001");
        // The resource flag of "1" sets up the unbought case that the badge assertions depend on.
        assertEquals("1", course.getHasResource());
        boolean[] free = freeBadges(course);
        assertTrue(free[0]);
        // Only the first of the course's episodes is marked free.
        assertEquals(false, free[1]);
        // bought: nothing is marked, every episode plays
        Map<String, Object> order = new LinkedHashMap<>();
        // Adds a paid order for the same user and course, so the course counts as bought.
        order.put("appUserId", "10002");
        order.put("courseId", "9001");
        order.put("status", "paid");
        // The order is taken out in finally so other tests see the course unbought. The course is
        // fetched again after the add so the new order is read.
        BackendServer.store().table("payOrders").add(order);
        try {
            assertEquals(false, freeBadges(BuyCourseTest.course("9001"))[0]);
        } finally {
            BackendServer.store().table("payOrders").remove(order);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void watchedEpisodesAreListedUnderToday() {
        BuyCourseTest.CoursePage page = new BuyCourseTest.CoursePage();
        // The page receives the presenter's results; failed and data are the fields the waits
        // read.
        VedioPresenter presenter = new VedioPresenter(page);
        // what VedioDetailActivity.onBackPressed saves for a logged-in user
        int before = BackendServer.store().table("videoHistory").size();
        // Saves one episode to the logged-in user's history, as the back press does.
        presenter.saveHistory("90012");
        assertTrue(waitFor(() -> BackendServer.store().table("videoHistory").size() > before));
        // Requests page 1 with a size of "15"; the result arrives on the page later.
        presenter.queryCoursehistory(1, "15");
        assertTrue(waitFor(() -> page.failed || page.data != null));
        // The history comes back as a map from day to episodes, keyed by today's date in
        // yyyy-MM-dd form, so today's entry is found under that key.
        List<VideoHistory> today = ((Map<String, List<VideoHistory>>) page.data).get(DateUtils.getCurrentDate("yyyy-MM-dd"));
        assertEquals("Perming basics", today.get(0).getCourseName());
        assertEquals("Rolling", today.get(0).getVideoName());
        // The chapter is the episode's place in its course, as a string.
        assertEquals("2", today.get(0).getChapter());
    }

    @Test
    public void anUnknownEpisodeIsNotRecorded() {
        BuyCourseTest.CoursePage page = new BuyCourseTest.CoursePage();
        int before = BackendServer.store().table("videoHistory").size();
        // The episode id is not in the store, so the save fails on the page and adds no row.
        new VedioPresenter(page).saveHistory("404");
        assertTrue(waitFor(() -> page.failed));
        assertEquals(before, BackendServer.store().table("videoHistory").size());
    }
}
