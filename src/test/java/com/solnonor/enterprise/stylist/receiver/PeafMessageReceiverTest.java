/*
 * Sends broadcasts with the push SDK's receive action through the application while the home
 * activity is live. The user is the seeded stylist, with a stored pictorial time of 1000. A
 * message whose newTime is later than the stored time should make the home's red dot visible. A
 * message of type M that describes a medal should start BadgeToastActivity with the medal as a
 * parcelable extra.
 */
package com.solnonor.enterprise.stylist.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;
import com.solnonor.enterprise.stylist.ui.index.HomeActivity;
import com.solnonor.enterprise.stylist.ui.mybadge.BadgeToastActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Pushed messages reach the home through the registered push receiver. */
public class PeafMessageReceiverTest extends AppTestBase {

    /**
     * Builds the broadcast the receiver listens for: type message, a fixed title and the JSON
     * content string.
     */
    private static void push(Application app, String content) {
        Intent message = new Intent(MessageReceiver.ACTION_RECEIVE);
        message.putExtra("type", "message");
        message.putExtra("title", "push");
        message.putExtra("content", content);
        app.sendBroadcast(message);
    }

    @Test
    public void newWorksLightTheDotAndAnEarnedBadgeIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        UserSession.logIn(UserSession.STYLIST);
        // The stored time of 1000 is below the pushed newTime of 2000, which is what makes the
        // first message count as new.
        SPUtils.put("pictorialLastCreateTime", "1000");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();

        push(app, "{\"id\":\"1\",\"params\":{\"newTime\":\"2000\"}}");
        assertTrue(waitFor(() -> home.redDotView.getVisibility() == View.VISIBLE));

        push(app, "{\"id\":\"2\",\"params\":{\"type\":\"M\",\"title\":\"初露锋芒\",\"medalImage\":\"img/medal-1.png\",\"background\":\"1\",\"description\":\"发布了第一条动态\"}}");
        assertTrue(waitFor(() -> {
            // peek leaves the intent queued, so the later getNextStartedActivity can still read
            // its medal extra; the wait is needed because delivery is asynchronous.
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && BadgeToastActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        MedalsBean badge = shadowOf(home).getNextStartedActivity().getParcelableExtra("medalsbean");
        assertEquals("初露锋芒", badge.getName());
    }
}
