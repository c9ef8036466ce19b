/*
 * Checks course comments end to end by driving the detail screens under Robolectric and comparing
 * what they show with the in-process BackendServer store. Each test logs in as the manager, then
 * opens a course either through CourseDetailTest.open or by building YoukuVideoDetailActivity. It
 * acts on the screen with post and row, and asserts on both the views and the courseComments
 * table. Network calls finish asynchronously, so anything that depends on a reply is polled with
 * waitFor. Toasts raised before any request are read at once.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.comment.CommentPresenter;
import com.solnonor.enterprise.stylist.ui.vedio.activity.YoukuVideoDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** A course's comments: post one, see it listed, delete it; replies, and what is refused. */
public class CourseCommentTest extends AppTestBase {

    @Before
    public void logIn() {
        // Runs before every test, so each test starts as MANAGER whatever session an earlier test
        // left behind.
        UserSession.logIn(UserSession.MANAGER);
    }

    /** Opens the course's comment box, types the text and sends it. */
    private static void post(Activity activity, String text) {
        // Three steps in order: the click on course_comment_ed brings up the quick-comment box,
        // then its editor is filled, then commit sends it. The reply test skips this first step
        // because the reply action has already made the editor active.
        activity.findViewById(R.id.course_comment_ed).performClick();
        ((TextView) activity.findViewById(R.id.quick_comment_ed)).setText(text);
        activity.findViewById(R.id.quick_comment_commit).performClick();
    }

    /** A row of the comment list, as its adapter binds it. */
    private static View row(Activity activity, int position) {
        // Builds and binds a fresh view holder for the given position instead of reading a
        // laid-out child, so it works before the list has drawn; each call returns a new view.
        RecyclerView list = activity.findViewById(R.id.comment_list);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        return row.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * True when the empty-list placeholder is visible, which the tests read as the course having
     * no comments.
     */
    private static boolean noComments(Activity activity) {
        return activity.findViewById(R.id.no_comment_default).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aPostedCommentIsListedAndItsAuthorDeletesIt() {
        VedioDetailActivity activity = CourseDetailTest.open("9001", "1").get();
        // Waits for an empty comment list on course 9001 first, so the count of "1" below can only
        // come from this post.
        assertTrue(waitFor(() -> noComments(activity)));
        post(activity, "Clear steps");
        // The counter updates only after the post and the list refresh finish. It is looked up
        // from the decor view so the search covers the whole window.
        assertTrue(waitFor(() -> "1".equals(text(activity.getWindow().getDecorView(), R.id.course_comment_times))));
        assertEquals("Lily", text(row(activity, 0), R.id.circle_detail_user_name));
        assertEquals("Clear steps", text(row(activity, 0), R.id.circle_detail_content));
        // find returns the matching row as a map, or null when none matches, as the deletion check
        // relies on.
        Map<String, Object> stored = BackendServer.store().find("courseComments", "content", "Clear steps");
        assertEquals("9001", stored.get("sourceId"));
        // The same id is the appUserId that the muted test changes, so it is the logged-in
        // manager's id in the test data.
        assertEquals("10002", stored.get("customerId"));

        // Tapping the row opens an actions dialog, and delete opens a second, confirming dialog.
        // getLatestDialog is called again for each step so that it reaches the newest one.
        row(activity, 0).findViewById(R.id.item_root).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
        assertTrue(waitFor(() -> noComments(activity)));
        // Checks that the deletion reached the store and not only the list.
        assertNull(BackendServer.store().find("courseComments", "content", "Clear steps"));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        VedioDetailActivity activity = CourseDetailTest.open("9001", "1").get();
        // The table size before posting lets the test prove that nothing was added.
        int before = BackendServer.store().table("courseComments").size();
        post(activity, "   ");
        // Read without waitFor: the whitespace-only text is refused at once on the screen, before
        // any request is made.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, BackendServer.store().table("courseComments").size());
    }

    @Test
    public void aMutedUserCannotComment() {
        // The profile map in the shared store is edited in place. The finally block takes the flag
        // off again, even when an assertion fails, so later tests see an unmuted user.
        Map<String, Object> profile = BackendServer.store().find("discoverProfiles", "appUserId", "10002");
        profile.put("muted", true);
        try {
            VedioDetailActivity activity = CourseDetailTest.open("9001", "1").get();
            post(activity, "Hello");
            // Awaited, unlike the blank-text toast, because this refusal only arrives after the
            // post round trip.
            assertTrue(waitFor(() -> "禁言期间，暂时无法操作".equals(ShadowToast.getTextOfLatestToast())));
            assertNull(BackendServer.store().find("courseComments", "content", "Hello"));
        } finally {
            profile.remove("muted");
        }
    }

    /** On a linked (Youku) course, as the video list opens one: another's comment is answered, not deleted. */
    @Test
    public void anotherUsersCommentCanBeAnsweredButNotDeleted() {
        YoukuVideoDetailActivity activity = Robolectric.buildActivity(YoukuVideoDetailActivity.class,
                new Intent().putExtra("courseId", "9004").putExtra("previewtag", "0")).setup().get();
        assertTrue(waitFor(() -> "1".equals(text(activity.getWindow().getDecorView(), R.id.course_comment_times))));
        assertEquals("Tony", text(row(activity, 0), R.id.circle_detail_user_name));

        row(activity, 0).findViewById(R.id.item_root).performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        // For a comment written by someone else, the actions dialog hides delete.
        assertEquals(View.GONE, actions.findViewById(R.id.comment_delete).getVisibility());
        actions.findViewById(R.id.comment_reply).performClick();
        // The hint names the author of the comment being answered.
        assertEquals("回复:Tony", ((TextView) activity.findViewById(R.id.quick_comment_ed)).getHint().toString());
        ((TextView) activity.findViewById(R.id.quick_comment_ed)).setText("Thanks");
        // No click on course_comment_ed here; the reply action has already made the editor active
        // with the reply hint.
        activity.findViewById(R.id.quick_comment_commit).performClick();
        // The count goes from 1 to 2, so a reply is counted as a comment.
        assertTrue(waitFor(() -> "2".equals(text(activity.getWindow().getDecorView(), R.id.course_comment_times))));
        // The reply row quotes the answered comment as its author, a full-width colon and its
        // content.
        assertEquals("Tony：Good stretch", text(row(activity, 0), R.id.reply_person_name));
        // relationCommentId ties the stored reply to the comment it answers.
        assertEquals("9401", BackendServer.store().find("courseComments", "content", "Thanks").get("relationCommentId"));

        // the server deletes only the caller's own comments
        HashMap<String, String> params = new HashMap<>();
        // The presenter is called directly because the delete button is hidden for this comment.
        params.put("id", "9401");
        new CommentPresenter(activity).deleteComment(params);
        assertTrue(waitFor(() -> "评论删除失败,请稍后再试!".equals(ShadowToast.getTextOfLatestToast())));
        // The refused delete leaves the row in the store.
        assertNotNull(BackendServer.store().find("courseComments", "id", "9401"));
    }
}
