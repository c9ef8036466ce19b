/*
 * Opens the post detail for blog 5001 the way the feed does, and checks the comment list against
 * the store. It then sends a comment through the keyboard's send action. It checks that the
 * comment is stored under the logged-in stylist and is appended to the list.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.DiscoverDetailActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** A post opened from the feed (BaseDiscoverFragment passes blogId and from) shows it with its comments; a comment is added. */
public class DiscoverDetailActivityTest extends AppTestBase {

    @Test
    public void showsThePostAndItsCommentsAndTakesANewOne() {
        UserSession.logIn(UserSession.STYLIST);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverDetailActivity.class);
        intent.putExtra("blogId", 5001L);
        intent.putExtra("from", "attentionFragment");
        DiscoverDetailActivity activity = Robolectric.buildActivity(DiscoverDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_comment);
        // Counts the store's comments for 5001, matching the id whether it is stored as a number
        // or a string.
        int before = (int) BackendServer.store().table("blogComments").stream().filter(c -> "5001".equals(String.valueOf(c.get("blogId")))).count();
        // The adapter is expected to hold one item more than there are stored comments. With 4
        // comments, the wait is for 5 items.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == before + 1));

        EditText input = activity.findViewById(R.id.quick_comment_ed);
        input.setText("发色真好看");
        // The comment is submitted through the editor action IME_ACTION_SEND, not through a button
        // click.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        // The new comment is taken as the last row, so blogComments is expected to append.
        Map<String, Object> last = BackendServer.store().table("blogComments").get(BackendServer.store().table("blogComments").size() - 1);
        assertEquals("发色真好看", last.get("content"));
        // 10001 is the account that UserSession.STYLIST logs in as.
        assertEquals("10001", last.get("staffAppUserId"));
        // before + 2 proves that the list refreshed and now includes the new comment.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == before + 2));
    }
}
