/*
 * Checks the stylist's own screens, each built under Robolectric as the mine tab or the settings
 * dialog would open it: own videos, paid courses and watch history. Each test puts rows into the
 * BackendServer store, builds the activity, waits for its list to fill and then inspects bound
 * rows or started intents. rowOf and bind find rows by course name in a RecyclerView whose adapter
 * mixes headers with course rows. Two of the tests take out their added rows in finally.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.vedio.activity.EditCourseActivity;
import com.solnonor.enterprise.stylist.ui.vedio.activity.MyCourseActivity;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The stylist's own videos, bought courses and watch history, as the "mine" tab opens them. */
public class MyCoursesTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    /** The row of the list (headers first) whose course name is the one given. */
    private static int rowOf(RecyclerView list, String name) {
        // rowOf scans every position, binds only view type 0 (course rows) and skips headers. It
        // returns the first position whose course_name text matches, or -1 when none does or a row
        // has no title view.
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != 0) {
                continue;
            }
            // A throwaway FrameLayout is the parent, so the rows bound here never join the list.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(list.getContext()), 0);
            bind(adapter, row, i);
            TextView title = row.itemView.findViewById(R.id.course_name);
            if (title != null && name.equals(title.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The adapter is typed with a wildcard, which cannot take a holder; this cast lets
     * bindViewHolder be called with one.
     */
    @SuppressWarnings("unchecked")
    private static void bind(RecyclerView.Adapter<?> adapter, RecyclerView.ViewHolder row, int i) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter).bindViewHolder(row, i);
    }

    @Test
    public void ownVideosOpenByTheirReviewState() {
        // A course row in status "3" with a reject message; the editor is expected to receive that
        // message.
        Map<String, Object> rejected = new LinkedHashMap<>();
        rejected.put("id", "9199");
        rejected.put("appUserId", "10001");
        rejected.put("status", "3");
        rejected.put("name", "Turned down");
        rejected.put("rejectMessage", "Blurred");
        // The row goes into the shared courses table and comes out again in finally.
        BackendServer.store().table("courses").add(rejected);
        try {
            // as MineFragment opens it
            MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class, new Intent()).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerview);
            // Waits until the published course of the data set is listed, so the list has loaded.
            assertTrue(waitFor(() -> rowOf(list, "My layered cut") >= 0));
            // published: the course page; rejected: the editor with the course
            activity.onItemClick(null, rowOf(list, "My layered cut"));
            Intent published = shadowOf(activity).getNextStartedActivity();
            // A published course opens the detail screen with its own id.
            assertEquals(VedioDetailActivity.class.getName(), published.getComponent().getClassName());
            assertEquals("9101", published.getStringExtra("courseId"));
            activity.onItemClick(null, rowOf(list, "Turned down"));
            Intent edit = shadowOf(activity).getNextStartedActivity();
            // The rejected course opens the editor with the whole bean, reject message included.
            assertEquals(EditCourseActivity.class.getName(), edit.getComponent().getClassName());
            assertEquals("Blurred", ((MyCourseBean) edit.getSerializableExtra("course_data")).getRejectMessage());
        } finally {
            BackendServer.store().table("courses").remove(rejected);
        }
    }

    @Test
    public void paidCoursesAreListedUnderPayments() {
        // A paid order for the stylist, so the payments page lists one course.
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", "WX-T1");
        order.put("appUserId", "10001");
        order.put("courseId", "9001");
        order.put("totalFee", "25");
        order.put("paidTime", "2019-05-01");
        order.put("status", "paid");
        BackendServer.store().table("payOrders").add(order);
        try {
            // as the settings dialog opens it
            PurchasedVedioActivity activity = Robolectric.buildActivity(PurchasedVedioActivity.class, new Intent()).setup().get();
            ViewPager pager = activity.findViewById(R.id.viewpager);
            // Page 1 of the pager holds the payments list.
            pager.setCurrentItem(1);
            assertTrue(waitFor(() -> {
                // The last child of the pager is read, because it holds the list shown for page 1
                // once that page is selected.
                ListView paid = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.peaf_vedio_history_list);
                return paid.getAdapter() != null && paid.getAdapter().getCount() == 1;
            }));
            ListView paid = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.peaf_vedio_history_list);
            // The row is built straight from the adapter, with no recycled view.
            View row = paid.getAdapter().getView(0, null, paid);
            assertEquals("Perming basics", ((TextView) row.findViewById(R.id.history_course_name)).getText().toString());
            // The price line shows the order's total fee.
            assertEquals("消费:￥25", ((TextView) row.findViewById(R.id.price)).getText().toString());
        } finally {
            BackendServer.store().table("payOrders").remove(order);
        }
    }

    @Test
    public void watchHistoryShowsTheEpisodesWatched() {
        Map<String, Object> watched = new LinkedHashMap<>();
        watched.put("appUserId", "10001");
        watched.put("videoId", "90021");
        watched.put("courseId", "9002");
        watched.put("time", System.currentTimeMillis());
        // A history row timed now, so it falls under today's header. This test does not take the
        // row out again.
        BackendServer.store().table("videoHistory").add(watched);
        // as MineFragment opens it
        VedioHistoryActivity activity = Robolectric.buildActivity(VedioHistoryActivity.class, new Intent()).setup().get();
        ViewPager pager = activity.findViewById(R.id.content_viewpager);
        // Page 0 of the pager holds the watch history list.
        ListView history = pager.getChildAt(0).findViewById(R.id.peaf_vedio_history_list);
        // At least two items are needed: the day header and the episode under it.
        assertTrue(waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() >= 2));
        // a day header ("今日"), then the episode
        View row = history.getAdapter().getView(1, null, history);
        assertEquals("Colour theory", ((TextView) row.findViewById(R.id.history_course_name)).getText().toString());
        assertEquals("今日", ((TextView) history.getAdapter().getView(0, null, history)
                .findViewById(R.id.vedio_history_item_section)).getText().toString());
    }
}
