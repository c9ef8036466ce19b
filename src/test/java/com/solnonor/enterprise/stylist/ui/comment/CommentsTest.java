/*
 * Drives the stylist's comment screens under Robolectric: MyCommentActivity's rate tabs, started
 * plainly, through the implicit action and with a tab chosen during loading, plus
 * CommentDownActivity's detail and its failure toast. Each test logs a user in, builds the
 * activity, then waits for a list adapter or text view to reach the expected content before it
 * checks the first item's id, because the lists fill after the backend answers. The two helpers
 * read the adapter directly, so they see items even when no rows are laid out.
 */
package com.solnonor.enterprise.stylist.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The customers' comments on a stylist, by rate, and one comment's detail. */
public class CommentsTest extends AppTestBase {

    /**
     * Reads item 0 as a CommentBean. Callers use it only after shows has seen a non-empty count,
     * so the item exists.
     */
    private static String firstId(ListView list) {
        return ((CommentBean) list.getAdapter().getItem(0)).getId();
    }

    private static boolean shows(ListView list, int count) {
        // Checks for a null adapter because a tab's list can have none until its first answer
        // arrives. The count must match exactly, so an extra or misplaced comment makes the wait
        // fail.
        return list.getAdapter() != null && list.getAdapter().getCount() == count;
    }

    /** Started as the "mine" page starts it: the good comments first, the bad ones on their tab. */
    @Test
    public void myCommentsAreSortedByRate() {
        UserSession.logIn(UserSession.STYLIST);
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        ListView great = activity.findViewById(R.id.usercenter_mycomment_deplay_layout_greatcomment);
        assertTrue(waitFor(() -> shows(great, 2)));
        assertEquals("C1", firstId(great));

        // Index 2 picks the tab whose list, the bad comments, is checked next.
        activity.onCategoryClick(2);
        ListView bad = activity.findViewById(R.id.usercenter_mycomment_deplay_layout_badcomment);
        assertTrue(waitFor(() -> shows(bad, 1)));
        assertEquals("C4", firstId(bad));
    }

    /** A tab chosen before the good comments come: each answer goes to the rate it was asked for. */
    @Test
    public void aTabChosenWhileTheFirstPageLoadsKeepsItsOwnComments() {
        UserSession.logIn(UserSession.STYLIST);
        MyCommentActivity activity;
        synchronized (BackendServer.store()) { // the backend answers neither page before the tab is chosen
            activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
            // Index 1 is the decent tab checked below, so both requests are outstanding at the
            // same moment.
            activity.onCategoryClick(1);
        }
        ListView great = activity.findViewById(R.id.usercenter_mycomment_deplay_layout_greatcomment);
        ListView decent = activity.findViewById(R.id.usercenter_mycomment_deplay_layout_decentcomment);
        // Waiting for both lists in one condition shows that neither answer landed in the other
        // tab's list: 2 good comments and 1 decent one for this stylist.
        assertTrue(waitFor(() -> shows(great, 2) && shows(decent, 1)));
        assertEquals("C3", firstId(decent));
    }

    /** The manager's staff analysis opens a staff's bad comments through the implicit action. */
    @Test
    public void aStaffsBadCommentsOpenFromTheWarnings() {
        UserSession.logIn(UserSession.MANAGER);
        // The action string and extras are the ones the warning path sends. The comment C5
        // expected below belongs to staff 10003.
        Intent intent = new Intent("android.intent.action.mycommentactivity").putExtra("from", "comment_warning")
                .putExtra("staffId", "10003").putExtra("staffName", "周舟").putExtra("positionName", "助理");
        // Checks that the manifest maps the action to MyCommentActivity, because buildActivity
        // starts the class directly and never resolves the intent.
        assertEquals(MyCommentActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class, intent).setup().get();
        ListView bad = activity.findViewById(R.id.usercenter_mycomment_deplay_layout_badcomment);
        assertTrue(waitFor(() -> shows(bad, 1)));
        assertEquals("C5", firstId(bad));
    }

    @Test
    public void aCommentsDetailShowsItsScore() {
        UserSession.logIn(UserSession.STYLIST);
        // The nickname and avatar url come in the intent; the score and text are loaded by the id
        // C2.
        Intent intent = new Intent().putExtra("id", "C2").putExtra("showNickName", "Chen Jie").putExtra("showCustomerUrl", "");
        CommentDownActivity activity = Robolectric.buildActivity(CommentDownActivity.class, intent).setup().get();
        TextView score = activity.findViewById(R.id.txt_comment_detail_score);
        assertTrue(waitFor(() -> "8分".equals(score.getText().toString())));
        assertEquals("颜色很满意", ((TextView) activity.findViewById(R.id.txt_comment__detail_info)).getText().toString());

        // a comment that is no more
        Robolectric.buildActivity(CommentDownActivity.class, new Intent().putExtra("id", "C404")).setup();
        // C404 has no record, so the request fails and only the generic network-error toast
        // appears. The activity is built but not kept.
        assertTrue(waitFor(() -> "网络链接异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
    }
}
