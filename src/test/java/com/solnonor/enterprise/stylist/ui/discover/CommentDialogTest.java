/*
 * Exercises the comment dialog for post 5001, hosted by a bare Activity. It covers loading the
 * comment count, sending a comment, refusing blank text, and sending a logged-out user to login.
 * open() builds and shows the dialog, so each test sets its login state before calling it. Results
 * are read from the latest toast, from the store's blogComments table, and from the host
 * activity's queue of started intents.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.comment.CommentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The comment sheet of a feed item (BaseDiscoverFragment opens it with the blog id). */
public class CommentDialogTest extends AppTestBase {

    private static CommentDialog open(Activity activity) {
        // The blog id is passed to the dialog as the string "5001".
        CommentDialog dialog = new CommentDialog(activity, "5001");
        dialog.show();
        return dialog;
    }

    @Test
    public void listsTheCommentsAndSendsOne() {
        UserSession.logIn(UserSession.STYLIST);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentDialog dialog = open(activity);
        TextView count = dialog.findViewById(R.id.comment_count);
        // The "共有 " prefix on the count label marks that the comment load has finished, so the row
        // count taken next is a settled baseline.
        assertTrue(waitFor(() -> count.getText().toString().startsWith("共有 ")));
        int before = BackendServer.store().table("blogComments").size();

        ((EditText) dialog.findViewById(R.id.quick_comment_ed)).setText("学到了");
        dialog.findViewById(R.id.comment_send).performClick();
        assertTrue(waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one new row, so a single click sends exactly one comment.
        assertEquals(before + 1, BackendServer.store().table("blogComments").size());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        UserSession.logIn(UserSession.STYLIST);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentDialog dialog = open(activity);
        int before = BackendServer.store().table("blogComments").size();
        ((EditText) dialog.findViewById(R.id.quick_comment_ed)).setText("   ");
        dialog.findViewById(R.id.comment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, BackendServer.store().table("blogComments").size());
    }

    @Test
    public void aGuestIsSentToLogIn() {
        // Logging out through the user library leaves no session. The send click is then expected
        // to start LoginActivity from the host activity, which is read from the shadow's queue of
        // started intents.
        UserCommonTask.userLogout(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentDialog dialog = open(activity);
        ((EditText) dialog.findViewById(R.id.quick_comment_ed)).setText("你好");
        dialog.findViewById(R.id.comment_send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
