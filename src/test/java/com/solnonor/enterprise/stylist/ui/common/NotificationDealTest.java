/*
 * Calls NotificationDeal's static entry points with the Application context. It reads what they
 * start from Robolectric's started-activity queue, or, in one test, what they post on the default
 * EventBus. notificationJump takes a type code and a value; dealAction takes the raw push JSON
 * whose MGG property holds the message. The class subscribes itself to EventBus only inside the
 * test that needs it and unregisters in finally, so later tests get no pushes.
 */
package com.solnonor.enterprise.stylist.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.push.PushMessage;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.ArticleDetailActivity;
import com.solnonor.enterprise.stylist.ui.index.HomeActivity;
import com.solnonor.enterprise.stylist.ui.works.detail.MyWorksDetailActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;

/** A push message opens the home screen and, over it, the screen its type names. */
public class NotificationDealTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by onPush when EventBus delivers a PushMessage. It stays null if nothing is posted.
     */
    private PushMessage received;

    @Subscribe
    public void onPush(PushMessage message) {
        received = message;
    }

    @Test
    public void worksMessageOpensTheWorkOverHome() {
        NotificationDeal.notificationJump(app, "22", "7001", null, null);
        // the most recent first: the work, started over home
        Intent target = shadowOf(app).getNextStartedActivity();
        // Type 22 routes to the work detail, with the value passed as worksId and the type passed
        // back as well.
        assertEquals(MyWorksDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("7001", target.getStringExtra("worksId"));
        assertEquals("22", target.getStringExtra("type"));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void articleMessageOpensThatArticle() {
        NotificationDeal.notificationJump(app, "36", "{\"blogId\":\"5002\"}", null, null);
        Intent target = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), target.getComponent().getClassName());
        // The started intent carries blogId 5002 parsed from the JSON value. Building a real
        // ArticleDetailActivity from it shows that the id reaches the article load.
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, target).setup().get();
        TextView title = article.findViewById(R.id.listview).findViewById(R.id.article_title);
        assertTrue(waitFor(() -> "烫发后的护理".equals(title.getText().toString())));
    }

    @Test
    public void whileHomeIsNotRunningTheMessageGoesToHomeLater() {
        EventBus.getDefault().register(this);
        try {
            String mgg = "{\"t\":\"12\",\"v\":\"\",\"sid\":\"10001\"}";
            JsonObject push = new JsonObject();
            push.addProperty("MGG", mgg);
            NotificationDeal.dealAction(app, push.toString());
            // Advances the main looper's clock by 6500 ms so work posted with a delay inside that
            // span runs. The message then reaches onPush instead of starting an activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
            assertEquals("12", received.getT());
            assertEquals(mgg, received.getExtraStr());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void anEmptyMessageOpensNothing() {
        // An empty payload neither throws into the test nor starts any activity.
        NotificationDeal.dealAction(app, "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
