/*
 * Robolectric tests of the vlog player, VBlogVideoActivity, opened with a "blogId" extra through
 * open, which waits until the first pager page shows an author name. The tests open the comments
 * dialog from the first page, send a blank comment, and press the reward button as the manager.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The vlog player: the videos come page by page from the search, each with its author, comments and rewards. */
public class VlogPlayerTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
        leaveFileDownloaderUnbound();
    }

    /** As the discover feed opens a video blog. */
    private static VBlogVideoActivity open(long blogId) {
        // The id is passed as a long, as the discover feed passes it.
        VBlogVideoActivity activity = Robolectric.buildActivity(VBlogVideoActivity.class,
                new Intent().putExtra("blogId", blogId)).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp);
        // Pages are built after the data arrives, so the check waits for a child, its name view
        // and non-empty text, in that order, to avoid nulls.
        assertTrue(waitFor(() -> pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.vblog_user_name) != null
                && ((TextView) pager.getChildAt(0).findViewById(R.id.vblog_user_name)).getText().length() > 0));
        return activity;
    }

    @Test
    public void aVideoShowsItsAuthorAndComments() {
        VBlogVideoActivity activity = open(5005L);
        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals("Lily", ((TextView) pager.getChildAt(0).findViewById(R.id.vblog_user_name)).getText().toString());
        // Clicking the comment area opens a dialog, which is taken as the latest dialog.
        pager.getChildAt(0).findViewById(R.id.vblog_comment_ll).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        TextView count = comments.findViewById(R.id.vblog_comment_num);
        // The count text is filled only after the comments load, so it is polled first.
        assertTrue(waitFor(() -> count.getText().length() > 0));
        assertTrue(count.getText().toString().startsWith("共有"));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        VBlogVideoActivity activity = open(5005L);
        ViewPager pager = activity.findViewById(R.id.vp);
        pager.getChildAt(0).findViewById(R.id.vblog_comment_ll).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        TextView input = comments.findViewById(R.id.quick_comment_ed);
        // Only spaces count as empty: the send action is refused with a toast.
        input.setText("  ");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAuthorWithoutRewardsIsToldSo() {
        // This logs in again as the manager, replacing the stylist session set up before the test.
        UserSession.logIn(UserSession.MANAGER);
        VBlogVideoActivity activity = open(5005L);
        ViewPager pager = activity.findViewById(R.id.vp);
        pager.getChildAt(0).findViewById(R.id.vblog_gift_ll).performClick();
        // The reward button only shows the "no rewards" toast and opens no dialog.
        assertEquals("暂无打赏!", ShadowToast.getTextOfLatestToast());
    }
}
