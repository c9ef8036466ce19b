/*
 * Checks the course detail screen under Robolectric against the BackendServer store: paid
 * episodes, coin episodes, watch history and full screen. open builds VedioDetailActivity the way
 * the video list does and waits until the course has loaded; CourseCommentTest reuses it.
 * tapEpisode binds an episode row and clicks it, which opens the buy or exchange dialog. The tests
 * then check the dialogs, the activities started for results and the rows the server writes. They
 * wait with waitFor where an answer is asynchronous.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.vedio.activity.YoukuVideoDetailActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Watching a course: the free first episode plays, the rest is behind the pay-wall; leaving records the history. */
public class CourseDetailTest extends AppTestBase {

    @Before
    public void logIn() {
        // Runs before each test; aCoinCourseWithoutEnoughCoinsSendsToTheRechargeCenter logs in
        // again as STYLIST on top of it.
        UserSession.logIn(UserSession.MANAGER);
    }

    /** As the stylist's video list (StaffMainVideoFragment) opens a course. */
    static ActivityController<VedioDetailActivity> open(String courseId, String previewTag) {
        // setup() runs the lifecycle through resume, so the screen has already sent its course
        // request when the wait below starts.
        ActivityController<VedioDetailActivity> controller = Robolectric.buildActivity(VedioDetailActivity.class,
                new Intent().putExtra("courseId", courseId).putExtra("previewtag", previewTag)).setup();
        TextView count = controller.get().findViewById(R.id.course_list_count);
        // The wait ends when the episode count has text or the episode list is hidden. A course
        // with no list never fills the count, and the second condition keeps the wait from running
        // out. The controller is returned so that callers can drive the lifecycle, as the rotation
        // test does.
        assertTrue(waitFor(() -> count.getText().length() > 0 || controller.get().findViewById(R.id.course_list).getVisibility() == View.GONE));
        return controller;
    }

    /** Taps an episode of the episode list. */
    private static void tapEpisode(VedioDetailActivity activity, int position) {
        // Binds a freshly created holder at the position and clicks its bottom_ll area, the part
        // of the row the tests treat as the tap target.
        RecyclerView episodes = activity.findViewById(R.id.course_list_recy);
        RecyclerView.ViewHolder row = episodes.getAdapter().createViewHolder(episodes, 0);
        episodes.getAdapter().bindViewHolder(row, position);
        row.itemView.findViewById(R.id.bottom_ll).performClick();
    }

    @Test
    public void paidEpisodesAskToBuyTheCourse() {
        VedioDetailActivity activity = open("9001", "1").get();
        assertEquals("Perming basics", ((TextView) activity.findViewById(R.id.course_name)).getText().toString());
        assertEquals("Chen(Director)", ((TextView) activity.findViewById(R.id.course_lecturer)).getText().toString());
        // The pay button shows while course 9001 is not bought.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_pop_show_btn).getVisibility());

        // Position 1 is the second episode; the first is free, so only a later one raises the buy
        // dialog.
        tapEpisode(activity, 1);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        assertEquals("会员价: ￥ 25", ((TextView) buy.findViewById(R.id.discountprice)).getText().toString());
        buy.findViewById(R.id.sure).performClick();
        // The buy screen is started for a result and handed the Course, which the test checks by
        // its id.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BuyCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", ((Course) next.getSerializableExtra("course")).getId());

        // BuyCourseActivity answers 1 once the course is paid: the pay-wall opens
        shadowOf(activity).receiveResult(next, 1, null);
        assertEquals(View.GONE, activity.findViewById(R.id.pay_pop_show_btn).getVisibility());
    }

    @Test
    public void aCoinCourseWithoutEnoughCoinsSendsToTheRechargeCenter() {
        // Logs in as the stylist, whose coin balance falls short of the price, instead of the
        // manager.
        UserSession.logIn(UserSession.STYLIST);
        VedioDetailActivity activity = open("9002", "0").get();
        tapEpisode(activity, 0);
        Dialog exchange = ShadowDialog.getLatestDialog();
        // Shows the balance the stylist owns against the coins the course needs.
        assertEquals("30金币", ((TextView) exchange.findViewById(R.id.my_own_meibi)).getText().toString());
        assertEquals("50", ((TextView) exchange.findViewById(R.id.need_meibi)).getText().toString());
        exchange.findViewById(R.id.sure).performClick();
        // With too few coins, confirming starts the recharge screen, matched by class name suffix
        // only.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("MeibiRechargeCenterActivity"));
    }

    @Test
    public void aCoinExchangeStaysUnpaid() {
        VedioDetailActivity activity = open("9002", "0").get();
        tapEpisode(activity, 0);
        Dialog exchange = ShadowDialog.getLatestDialog();
        // Confirming runs two requests in turn, a token and then the coin payment, so the failure
        // toast is awaited.
        exchange.findViewById(R.id.sure).performClick();
        // the token, then the coin payment, which the coin billing service leaves unpaid
        assertTrue(waitFor(() -> "兑换失败,请稍后再试!".equals(ShadowToast.getTextOfLatestToast())));
        // The exchange dialog is closed even when the payment fails.
        assertFalse(exchange.isShowing());
        Map<String, Object> order = BackendServer.store().find("coinCourseOrders", "appUserId", "10002");
        assertEquals("9002", order.get("courseId"));
        // An order row is written for the course but left in the unpaid state.
        assertEquals("unpaid", order.get("state"));
        // The test expects the account total to stay at 200.
        assertEquals(200L, ((Number) BackendServer.store().find("coinAccounts", "appUserId", "10002").get("totalCoin")).longValue());
    }

    @Test
    public void leavingAFreeCourseRecordsTheEpisodeWatched() {
        // Course 9004 has no pay button, so back goes straight to saving history.
        ActivityController<VedioDetailActivity> controller = open("9004", "0");
        assertEquals(View.GONE, controller.get().findViewById(R.id.pay_pop_show_btn).getVisibility());
        // The live table list is kept, so the wait below sees rows added by the back press.
        List<Map<String, Object>> history = BackendServer.store().table("videoHistory");
        int before = history.size();
        controller.get().onBackPressed();
        assertTrue(waitFor(() -> history.size() > before));
        // The last row holds the episode being watched and the logged-in user's id.
        assertEquals("90041", history.get(history.size() - 1).get("videoId"));
        assertEquals("10002", history.get(history.size() - 1).get("appUserId"));
    }

    @Test
    public void turningAPlayingCourseSidewaysShowsItFullScreen() {
        ActivityController<VedioDetailActivity> controller = open("9004", "0");
        // Counts the children of the root content view, because the full-screen player is added
        // there as an extra child.
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        int before = content.getChildCount();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange sends the landscape configuration through the controller, as a real
        // rotation would.
        controller.configurationChange(landscape);
        // the full-screen copy of the player covers the content
        assertEquals(before + 1, content.getChildCount());
    }

    /** A linked (Youku) course, as the video list opens one: back leaves it. */
    @Test
    public void backLeavesALinkedCourse() {
        // The linked screen is built the same way open builds the plain one, with the same extras.
        YoukuVideoDetailActivity activity = Robolectric.buildActivity(YoukuVideoDetailActivity.class,
                new Intent().putExtra("courseId", "9004").putExtra("previewtag", "0")).setup().get();
        activity.onBackPressed();
        // isFinishing shows that back closed the linked course screen.
        assertTrue(activity.isFinishing());
    }
}
