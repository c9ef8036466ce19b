/*
 * Robolectric tests of the feedback screen. Text sent while logged in is stored with the user's id
 * and the input is cleared; an empty submit shows an error toast and stores nothing.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.SettingsSession;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback, opened from the settings screen. */
public class FeedBackActivityTest extends SettingsSession {

    @Test
    public void feedbackIsSaved() {
        login(STYLIST_PHONE);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.peaf_feedback_input_view);
        input.setText("预约提醒能否提前一天");
        activity.findViewById(R.id.peaf_feedback_submit_btn).performClick();

        assertTrue(waitFor(() -> "您的建议已成功提交".equals(ShadowToast.getTextOfLatestToast())));
        // New suggestions are appended, so the last row is the one just sent.
        List<Map<String, Object>> saved = BackendServer.store().table("suggestions");
        Map<String, Object> last = saved.get(saved.size() - 1);
        assertEquals("预约提醒能否提前一天", last.get("content"));
        // The suggestion is stored with the logged-in user's id.
        assertEquals("10001", last.get("appUserId"));
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // No login is needed, since an empty submit is refused before any request.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The row count before the tap proves no suggestion was added.
        int before = BackendServer.store().table("suggestions").size();
        activity.findViewById(R.id.peaf_feedback_submit_btn).performClick();

        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, BackendServer.store().table("suggestions").size());
    }
}
