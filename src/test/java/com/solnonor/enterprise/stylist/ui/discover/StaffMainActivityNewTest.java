/*
 * Opens user 10002's page as the logged-in stylist (10001), checks the page's initial state, then
 * follows that user. The test checks the button text that is shown after following, the new row in
 * the userFollows table and the fan count. The page reads its data from the in-process backend
 * store, and the follows helper reads that same store afterwards.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** A stylist's page, opened with targetUserId as the feed does; following them. */
public class StaffMainActivityNewTest extends AppTestBase {

    /**
     * Matches any userFollows row that links from to to. String.valueOf lets ids stored as numbers
     * compare equal to the string ids passed in.
     */
    private static boolean follows(String from, String to) {
        return BackendServer.store().table("userFollows").stream().anyMatch(f -> from.equals(String.valueOf(f.get("userId")))
                && to.equals(String.valueOf(f.get("followUserId"))));
    }

    @Test
    public void showsTheStylistAndFollowsThem() {
        UserSession.logIn(UserSession.STYLIST);
        // Removes every follow the logged-in stylist already has, so the page opens in the
        // not-followed state and the click below adds a follow rather than removing one.
        BackendServer.store().table("userFollows").removeIf(f -> "10001".equals(String.valueOf(f.get("userId"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffMainActivityNew.class);
        intent.putExtra("targetUserId", "10002");
        // setup() takes the activity through create, start and resume, so the views exist before
        // any lookup.
        StaffMainActivityNew activity = Robolectric.buildActivity(StaffMainActivityNew.class, intent).setup().get();
        TextView action = activity.findViewById(R.id.action_name);
        // The label is polled rather than read once, because it holds the expected text only after
        // the page's data has loaded.
        assertTrue(waitFor(() -> "关注".equals(action.getText().toString())));
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.staff_user_name)).getText().toString());

        action.performClick();
        assertTrue(waitFor(() -> "发消息".equals(action.getText().toString())));
        assertTrue(follows("10001", "10002"));
        // After the single follow the fan count reads 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.staff_user_fans)).getText().toString());
    }
}
