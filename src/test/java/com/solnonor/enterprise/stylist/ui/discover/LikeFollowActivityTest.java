/*
 * Drives the forward screen for post 5001 as the share panel opens it, with the stylist logged in
 * before each test. forward() builds the activity, types the text and presses confirm. It returns
 * the activity so the tests can check its finish state, result code, toast and the blogs table.
 * The muted test flags the stylist's discoverProfiles row and removes the flag in finally.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Forwarding a post from the share panel (CommonShareAndSoOnActivity starts this screen). */
public class LikeFollowActivityTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    private LikeFollowActivity forward(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikeFollowActivity.class);
        intent.putExtra("forwardBlogId", "5001");
        // originalId is the literal four-letter string "null", not a Java null.
        intent.putExtra("originalId", "null");
        intent.putExtra("type", "likeFollow");
        // setup() runs the activity to resumed, so its views exist before the text is typed.
        ActivityController<LikeFollowActivity> controller = Robolectric.buildActivity(LikeFollowActivity.class, intent).setup();
        LikeFollowActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.transmit_content)).setText(text);
        activity.findViewById(R.id.transmit_confirm).performClick();
        return activity;
    }

    @Test
    public void forwardsThePostAsANewPostOfTheUser() {
        LikeFollowActivity activity = forward("一起看看");
        // Forwarding is asynchronous, so the test waits for the screen to finish before reading
        // its result.
        assertTrue(waitFor(activity::isFinishing));
        // A successful forward is expected to hand result code 2 back to its caller.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // The new forward is expected at index 0, so new posts come first in the blogs table.
        Map<String, Object> post = BackendServer.store().table("blogs").get(0);
        assertEquals("10001", post.get("staffAppUserId"));
        assertEquals("一起看看", post.get("blogContent"));
        // String.valueOf matches the original id whether it is stored as a number or a string.
        assertEquals("5001", String.valueOf(post.get("blogOriginalId")));
    }

    @Test
    public void aMutedUserIsToldSoAndStays() {
        Map<String, Object> profile = BackendServer.store().find("discoverProfiles", "appUserId", "10001");
        // The mute flag lives in the backend store, so the refusal must come back from a backend
        // call. That is why the toast is awaited.
        profile.put("muted", true);
        try {
            LikeFollowActivity activity = forward("");
            assertTrue(waitFor(() -> "禁言期间，暂时无法操作".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(activity.findViewById(R.id.transmit_confirm).isEnabled());
            assertTrue(!activity.isFinishing());
        } finally {
            // Runs even when an assertion fails, so other tests see the stylist unmuted.
            profile.remove("muted");
        }
    }
}
