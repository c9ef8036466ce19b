/*
 * Opens my works as the stylist, waits for at least two grid items, and clicks works 8101 and 8102
 * by their ids. The work with a post must open WorksDetailActivity with its blog id, the my_work
 * origin and its works id. The refused work must open MyWorksDetailActivity with only its works
 * id. Positions are looked up through position(), so the checks do not depend on the order of the
 * grid.
 */
package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.activity.WorksDetailActivity;
import com.solnonor.enterprise.stylist.ui.works.detail.MyWorksDetailActivity;
import com.solnonor.enterprise.stylist.ui.works.list.MyWorksListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.UserSession;

/** My works (MyWorksListActivity, opened from the home with no extras): the grid and where a work opens. */
public class MyWorksListActivityTest extends WorksSession {

    @Test
    public void listsMyWorksAndOpensEachByWhetherItHasAPost() {
        UserSession.logIn(UserSession.STYLIST);
        MyWorksListActivity activity = Robolectric.buildActivity(MyWorksListActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.peaf_work_list_grid);
        // At least two, not exactly two, so that extra listed works do not break the wait.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() >= 2));

        // the work with a post opens its post; the refused one has no post yet
        grid.performItemClick(null, position(grid, "8101"), 0);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorksDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("7103", post.getStringExtra("blog_id"));
        assertEquals("my_work", post.getStringExtra("from"));
        assertEquals("8101", post.getStringExtra("works_id"));

        grid.performItemClick(null, position(grid, "8102"), 0);
        Intent work = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWorksDetailActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("8102", work.getStringExtra("worksId"));
    }

    /**
     * Walks the adapter's items, casting each to Works, and returns the first index whose id
     * equals worksId. For example, with items 8102 then 8101, position(grid, "8101") returns 1. An
     * id that is not listed fails the test with an AssertionError rather than clicking a wrong
     * row.
     */
    private static int position(GridView grid, String worksId) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (worksId.equals(((Works) grid.getAdapter().getItem(i)).getId())) {
                return i;
            }
        }
        throw new AssertionError("work " + worksId + " is not listed");
    }
}
