package com.solnonor.enterprise.stylist.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.topic.activity.TopicMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** A topic's page (a topic link in a post, MyClickSpan, opens it with the topic's id). */
public class TopicMainActivityTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    @After
    public void unfollow() {
        BackendServer.store().table("topicFollows").removeIf(f -> "10001".equals(f.get("userId")));
    }

    private static String text(TopicMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theTopicShowsItsPostsAndIsFollowed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicMainActivity.class).putExtra("topicId", "t1");
        TopicMainActivity activity = Robolectric.buildActivity(TopicMainActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> "#秋冬发型".equals(text(activity, R.id.topic_name))));
        long posts = BackendServer.store().table("blogs").stream().filter(b -> "t1".equals(b.get("topicId"))).count();
        assertEquals(String.valueOf(posts), text(activity, R.id.topic_dynamic_count));
        assertEquals("0", text(activity, R.id.topic_attention_count));
        RecyclerView wall = activity.findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() >= posts));

        activity.findViewById(R.id.add_attention).performClick();
        assertTrue(waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", text(activity, R.id.topic_attention_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel_attention).getVisibility());
    }
}
