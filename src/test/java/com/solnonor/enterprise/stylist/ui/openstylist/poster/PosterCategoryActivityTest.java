/*
 * Tests the poster hall. It checks the first category's posters, opening a poster with its id and
 * position extras, and the pageView count rising in the posters table. It checks that an empty
 * posterClasses table gives an empty hall with no error reaching RxJava's handler, and that
 * re-creation shows the posters again. It also checks paging. hallOfSeventeen adds fifteen copies
 * of poster 12, so the first category holds seventeen posters, sixteen of them on the first page.
 * reachEnd calls the fragment's scroll listener by hand so that the next page is asked for. The
 * posters and seeded fields snapshot the table when each test instance is created, and reseed
 * restores it after each test.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnonor.enterprise.stylist.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import testsupport.AppTestBase;
import testsupport.UserSession;
import backend.BackendServer;

/** The poster hall: posters by category; a poster opened is counted as viewed. */
public class PosterCategoryActivityTest extends AppTestBase {

    @Test
    public void posterOfACategoryOpensAndIsCounted() {
        UserSession.logIn(UserSession.STYLIST);
        PosterCategoryActivity activity = Robolectric.buildActivity(PosterCategoryActivity.class).setup().get();
        View pager = activity.findViewById(R.id.poster_vp);
        // The pager's adapter is set once the categories arrive.
        assertTrue(waitFor(() -> ((android.support.v4.view.ViewPager) pager).getAdapter() != null));
        laidOut(pager);
        assertTrue(waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()));
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView posters = first.getView().findViewById(R.id.recyclerview);
        // Two is the seeded poster count of the first category.
        assertTrue(waitFor(() -> posters.getAdapter().getItemCount() == 2));

        row(posters, 0).findViewById(R.id.poster_img).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(11, detail.getIntExtra("id", 0));
        assertEquals(1687, detail.getIntExtra("toppixel", 0));
        // The count is read before the detail screen opens, because building that screen is what
        // raises it by one.
        long views = ((Number) BackendServer.store().find("posters", "id", "11").get("pageView")).longValue();
        Robolectric.buildActivity(PosterDetailActivity.class, detail).setup();
        assertTrue(waitFor(() -> ((Number) BackendServer.store().find("posters", "id", "11").get("pageView")).longValue() == views + 1));
    }

    @Test
    public void aHallWithoutCategoriesOpensEmpty() {
        UserSession.logIn(UserSession.STYLIST);
        List<Map<String, Object>> classes = BackendServer.store().table("posterClasses");
        // A copy of the seed is kept so the shared table can be refilled in the finally block.
        List<Map<String, Object>> seeded = new ArrayList<>(classes);
        classes.clear();
        // an error the answer's handler throws reaches RxJava's error handler: on a phone, the app's end
        List<Throwable> crashes = new ArrayList<>();
        // Errors are collected instead of reaching RxJava's default handler, so an error thrown in
        // a handler shows up in the size check below.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            PosterCategoryActivity activity = Robolectric.buildActivity(PosterCategoryActivity.class).setup().get();
            android.support.v4.view.ViewPager pager = activity.findViewById(R.id.poster_vp);
            assertTrue(waitFor(() -> pager.getAdapter() != null));
            assertEquals(0, pager.getAdapter().getCount());
            assertEquals(0, crashes.size());
        } finally {
            // Done in finally, so the default handler and the categories are restored even when an
            // assertion fails.
            RxJavaPlugins.reset();
            classes.addAll(seeded);
        }
    }

    /** Re-created (as after a rotation), the hall shows the same category's posters again. */
    @Test
    public void recreatedHallShowsTheSamePosters() {
        UserSession.logIn(UserSession.STYLIST);
        ActivityController<PosterCategoryActivity> controller = Robolectric.buildActivity(PosterCategoryActivity.class).setup();
        assertTrue(waitFor(() -> !controller.get().getSupportFragmentManager().getFragments().isEmpty()));
        // recreate rebuilds the activity and its fragments, so the list is read from the new
        // fragment.
        controller.recreate();
        Fragment first = controller.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView posters = first.getView().findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> posters.getAdapter().getItemCount() == 2));
    }

    /**
     * JUnit creates one instance per test, so this snapshot is taken before each test's own
     * changes.
     */
    private final List<Map<String, Object>> posters = BackendServer.store().table("posters");
    private final List<Map<String, Object>> seeded = new ArrayList<>(posters);

    @After
    public void reseed() {
        posters.clear();
        posters.addAll(seeded);
    }

    /** The first category with 15 more posters (ids 100-114, the last one at leftPixel), its first page shown. */
    private PosterRecyclerViewFragment hallOfSeventeen(Object leftPixel) {
        UserSession.logIn(UserSession.STYLIST);
        // i runs from 0 to 14, giving ids 100 to 114; each poster sits at leftPixel 504 except id
        // 114, which takes the argument.
        for (int i = 0; i < 15; i++) {
            // Each copy is a new map, so poster 12's own row is left unchanged.
            Map<String, Object> p = new HashMap<>(BackendServer.store().find("posters", "id", "12"));
            p.put("id", 100 + i);
            p.put("leftPixel", i == 14 ? leftPixel : 504);
            posters.add(p);
        }
        PosterCategoryActivity activity = Robolectric.buildActivity(PosterCategoryActivity.class).setup().get();
        assertTrue(waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()));
        PosterRecyclerViewFragment hall = (PosterRecyclerViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The 2 seeded posters plus 15 added make 17, and 16 arriving shows the first page holds
        // 16 of them.
        assertTrue(waitFor(() -> hall.mDatas.size() == 16));
        return hall;
    }

    /** Scrolls the hall's list to its last poster and lets it come to rest. */
    private static void reachEnd(PosterRecyclerViewFragment hall) {
        RecyclerView list = laidOut((RecyclerView) hall.getView().findViewById(R.id.recyclerview));
        list.scrollToPosition(hall.mDatas.size() - 1);
        laidOut(list);
        // A new listener instance is used instead of the attached one, and its callbacks are
        // called in scroll order: a scroll first, then the idle state.
        PosterRecyclerViewFragment.RecyclerViewScroll scroll = hall.new RecyclerViewScroll();
        scroll.onScrolled(list, 0, 0);
        scroll.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void endReachedTwiceAsksForTheNextPageOnce() {
        PosterRecyclerViewFragment hall = hallOfSeventeen(504);
        reachEnd(hall);
        // A second arrival at the end must not ask for another page, so pageNo stays 2.
        reachEnd(hall);
        assertEquals(2, hall.pageNo);
        // 17 is the 16 of the first page plus the single poster of page two.
        assertTrue(waitFor(() -> hall.mDatas.size() == 17));
    }

    @Test
    public void failedPageIsAskedForAgain() {
        // a leftPixel the app cannot read fails the second page
        PosterRecyclerViewFragment hall = hallOfSeventeen("x");
        reachEnd(hall);
        // The failed page puts pageNo back to 1, so the same page can be asked for again.
        assertTrue(waitFor(() -> hall.pageNo == 1));
        // Repairing poster 114 lets the retry succeed.
        BackendServer.store().find("posters", "id", "114").put("leftPixel", 504);
        reachEnd(hall);
        assertTrue(waitFor(() -> hall.mDatas.size() == 17));
    }

    @Test
    public void failedRefreshStopsItsSpinner() throws Exception {
        PosterRecyclerViewFragment hall = hallOfSeventeen(504);
        // Poster 100 is on the first page, so breaking it makes the refresh fail.
        BackendServer.store().find("posters", "id", "100").put("leftPixel", "x");
        // The refresh listener is read from SwipeRefreshLayout's private field mListener by
        // reflection and then called directly, as a pull would call it.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(hall.mRefreshLayout)).onRefresh();
        // The spinner has to stop even though the load failed.
        assertTrue(waitFor(() -> !hall.mRefreshLayout.isRefreshing()));
    }
}
