/*
 * Tests the message centre against the backend store's homePushes table, where P1 starts unread
 * (readStatus -1). Opened with has_new, the screen shows a one-unread summary and a red dot.
 * Tapping the system row starts OfficialMessageActivity, whose two-message list marks P1 read
 * (readStatus 0) when it is tapped. With P1 already read, the summary shows the no-message text
 * and the dot is hidden. A long press followed by the dialog's first item deletes P2. Each test
 * puts back the row it changed because the store is shared between tests.
 */
package com.solnonor.enterprise.stylist.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.index.OfficialMessageActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Messages: the unread count of system messages, and the system messages, read when opened, deleted on a long press. */
public class MessageActivityTest extends AppTestBase {

    @Test
    public void unreadCountAndReadingAMessage() {
        UserSession.logIn(UserSession.STYLIST);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        intent.putExtra("has_new", true);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        TextView summary = messages.findViewById(R.id.peaf_system_msg_show);
        assertTrue(waitFor(() -> "您有1条未读消息！".equals(summary.getText().toString())));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.red_dot).getVisibility());

        messages.findViewById(R.id.system_msg_lay).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(OfficialMessageActivity.class.getName(), next.getComponent().getClassName());
        // Building the next activity from the captured intent gives it the same extras the app
        // sent.
        OfficialMessageActivity official = Robolectric.buildActivity(OfficialMessageActivity.class, next).setup().get();
        ListView list = official.findViewById(R.id.lv_officialmessage);
        // The adapter is null until the first answer arrives, so the null check guards the wait.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));

        shadowOf(list).performItemClick(0);
        assertTrue(waitFor(() -> "0".equals(BackendServer.store().find("homePushes", "id", "P1").get("readStatus"))));

        // Restores P1 to unread, so the other tests see the seeded state whatever order they run
        // in.
        BackendServer.store().find("homePushes", "id", "P1").put("readStatus", "-1");
    }

    @Test
    public void noUnreadMessageSaysSo() {
        UserSession.logIn(UserSession.STYLIST);
        // P1 is marked read before the screen loads, so the store holds no unread push.
        BackendServer.store().find("homePushes", "id", "P1").put("readStatus", "0");
        // An empty intent leaves out the has_new extra.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        TextView summary = messages.findViewById(R.id.peaf_system_msg_show);

        assertTrue(waitFor(() -> "暂无消息！".equals(summary.getText().toString())));
        assertEquals(View.GONE, messages.findViewById(R.id.red_dot).getVisibility());
        BackendServer.store().find("homePushes", "id", "P1").put("readStatus", "-1");
    }

    @Test
    public void deletingAMessageDropsItsRow() {
        UserSession.logIn(UserSession.STYLIST);
        OfficialMessageActivity official = Robolectric.buildActivity(OfficialMessageActivity.class, new Intent()).setup().get();
        ListView list = official.findViewById(R.id.lv_officialmessage);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        Map<String, Object> p2 = BackendServer.store().find("homePushes", "id", "P2");

        // The listener is called directly with a null view; position 1 is P2.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        // Item 0 of the dialog is the choice that deletes the row, as the wait below shows.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);

        assertTrue(waitFor(() -> BackendServer.store().find("homePushes", "id", "P2") == null));
        // Puts P2 back at its old index 1, so later tests see the seed order.
        BackendServer.store().table("homePushes").add(1, p2);
        // The adapter also drops the row, leaving only P1.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("P1", ((JsonObject) list.getAdapter().getItem(0)).get("id").getAsString());
    }
}
