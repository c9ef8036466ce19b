/*
 * Opens the article detail and stylist profile screens with the intent extras their callers pass,
 * and checks the fields filled from the backend's seed data. Each test waits for one field to
 * change, then reads the others at once, so those fields are expected to be filled by the same
 * update.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.ArticleDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainMoreInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;

/** An article opened from the feed (blogId) and a stylist's profile opened from their page (targetUserId). */
public class ArticleAndProfileTest extends AppTestBase {

    @Test
    public void showsTheArticleWithItsAuthor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("blogId", 5002L);
        // The "from" value is passed the same way the feed passes it.
        intent.putExtra("from", "attentionFragment");
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // The article's views sit inside the ListView, so they are looked up under the list and
        // not under the activity root.
        TextView title = list.findViewById(R.id.article_title);
        assertTrue(waitFor(() -> "烫发后的护理".equals(title.getText().toString())));
        assertEquals("Tony", ((TextView) list.findViewById(R.id.article_author_name)).getText().toString());
    }

    @Test
    public void showsTheStylistsProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffMainMoreInfoActivity.class);
        // Here the user id is passed as a String, while blogId is passed as a long elsewhere. User
        // 10002 is expected to be Lily, in 上海, listed as 女.
        intent.putExtra("targetUserId", "10002");
        StaffMainMoreInfoActivity activity = Robolectric.buildActivity(StaffMainMoreInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.author_name);
        assertTrue(waitFor(() -> "Lily".equals(name.getText().toString())));
        // Read without waiting: once the name shows, the city and sex must already be set.
        assertEquals("上海", ((TextView) activity.findViewById(R.id.author_city)).getText().toString());
        assertEquals("女", ((TextView) activity.findViewById(R.id.author_sex)).getText().toString());
    }
}
