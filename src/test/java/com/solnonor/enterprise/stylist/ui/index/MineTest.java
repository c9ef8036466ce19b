/*
 * Covers the Mine tab and the grade screens. When logged out, tapping Mine opens the login screen
 * and the pager stays put. When logged in, a video blog added to the store is counted on the video
 * tab. The grade screen leads to the daily tasks, where one row shows the like task's progress.
 * The backend store is shared between tests, so any row a test adds is removed in a finally block.
 */
package com.solnonor.enterprise.stylist.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Mine: logged out it asks to log in; its tabs count the posts; the grade screen leads to the daily tasks and their progress. */
public class MineTest extends AppTestBase {

    @Test
    public void mineWhileLoggedOutOpensTheLogin() {
        // Logs out first, so no session left by another test affects the Mine tab.
        UserCommonTask.userLogout(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();

        home.findViewById(R.id.peaf_nav_mine).performClick();

        // The pager stays on page 0, because the tap opens the login screen instead of switching
        // pages.
        assertEquals(0, home.contentViewPager.getCurrentItem());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideoPostIsCountedUnderVideos() {
        UserSession.logIn(UserSession.STYLIST);
        // Copies an existing video blog so the new row has every field a video post needs; only
        // the id and owner are changed below.
        Map<String, Object> video = new LinkedHashMap<>(BackendServer.store().find("blogs", "blogId", "5005"));
        video.put("blogId", 5099L);
        video.put("staffAppUserId", "10001");
        // The row is added before the home is built, so the first load of the Mine tab already
        // includes it.
        BackendServer.store().table("blogs").add(video);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
            home.findViewById(R.id.peaf_nav_mine).performClick();
            TextView videos = home.findViewById(R.id.tab_all_video).findViewById(R.id.number);
            // The count is polled because the tab numbers come from an asynchronous request.
            assertTrue(waitFor(() -> "1".equals(videos.getText().toString())));
        } finally {
            // Removing the row by identity, even when an assertion fails, keeps the shared blogs
            // table as it was for later tests.
            BackendServer.store().table("blogs").remove(video);
        }
    }

    @Test
    public void dailyTasksShowTheirProgress() {
        UserSession.logIn(UserSession.STYLIST);
        // The activity under test is started directly, with no extras.
        MyGradeActivity grade = Robolectric.buildActivity(MyGradeActivity.class, new Intent()).setup().get();
        grade.findViewById(R.id.every_boon).performClick();
        Intent next = shadowOf(grade).getNextStartedActivity();
        // Builds the daily-tasks activity from the exact intent the grade screen started, so any
        // extras it set are used.
        assertEquals(EveryDayBoonActivity.class.getName(), next.getComponent().getClassName());

        EveryDayBoonActivity boon = Robolectric.buildActivity(EveryDayBoonActivity.class, next).setup().get();
        RecyclerView list = boon.findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> {
            // RecyclerView creates its item views only after layout, so the list is laid out again
            // on every poll before its children are read.
            laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView action = list.getChildAt(i).findViewById(R.id.item_isget);
                // Success needs one row whose action label shows progress 1 of 3; rows without
                // that view are skipped.
                if (action != null && "去点赞(1/3)".equals(action.getText().toString())) {
                    return true;
                }
            }
            return false;
        }));
    }
}
