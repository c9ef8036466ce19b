/*
 * Starts from a push of type "49" naming user 10002 and follows the intents NotificationDeal
 * starts until one targets InteractiverActivity. It builds that activity from that intent. It then
 * checks the follower card against the store, and checks that following back writes a userFollows
 * row from 10001 to 10002 and shows a toast.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.common.NotificationDeal;
import com.solnonor.enterprise.stylist.ui.discover.intervier.InteractiverActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** A "new follower" push (type 49) opens the interaction page: the follower's card, and following back. */
public class InteractiverActivityTest extends AppTestBase {

    @Test
    public void aNewFollowerIsShownAndFollowedBack() {
        UserSession.logIn(UserSession.STYLIST);
        Application app = RuntimeEnvironment.getApplication();
        NotificationDeal.notificationJump(app, "49", null, "10002", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Skips any other intents started before the interaction page by draining the
        // application's started-intent queue.
        while (!InteractiverActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        // Building from the started intent gives the activity the push's extras unchanged.
        InteractiverActivity activity = Robolectric.buildActivity(InteractiverActivity.class, started).setup().get();

        // user_name can be missing until the card is inflated, so the null check sits inside the
        // wait.
        assertTrue(waitFor(() -> activity.findViewById(R.id.user_name) != null
                && "Lily".equals(((TextView) activity.findViewById(R.id.user_name)).getText().toString())));
        assertEquals("关注了你", ((TextView) activity.findViewById(R.id.user_info)).getText().toString());
        long posts = BackendServer.store().table("blogs").stream().filter(b -> "10002".equals(b.get("staffAppUserId"))).count();
        // The spacing is part of the expected text. With 2 stored posts by 10002 it reads "粉丝 0
        // 动态数2".
        assertEquals("粉丝 0     动态数" + posts, ((TextView) activity.findViewById(R.id.user_fans)).getText().toString());
        assertEquals("染发", ((TextView) activity.findViewById(R.id.user_tags)).getText().toString());
        View follow = activity.findViewById(R.id.user_attention);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        // The follow view's tag turning "-1" is used as the sign that the follow request finished.
        // The toast and the store row are checked only after it.
        assertTrue(waitFor(() -> "-1".equals(follow.getTag())));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.store().table("userFollows").stream()
                .anyMatch(f -> "10001".equals(f.get("userId")) && "10002".equals(f.get("followUserId"))));
    }
}
