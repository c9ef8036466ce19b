/*
 * Drives two discover screens against the in-memory backend store: the list of users who liked a
 * post, and the grid of recommended stylists to follow. Each test builds its activity through
 * Robolectric and then polls with waitFor until the result appears in a view or in a store table,
 * because the loads finish after setup returns.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.CircleAdmirActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.DakaChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Who admired a post (ArticleDetailActivity passes blogId) and the big shots to follow (the feed's "more"). */
public class AdmireAndPickTest extends AppTestBase {

    @Test
    public void listsThoseWhoLikedThePost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleAdmirActivity.class);
        intent.putExtra("blogId", 5001L);
        CircleAdmirActivity activity = Robolectric.buildActivity(CircleAdmirActivity.class, intent).setup().get();
        // The expected title is counted from the store's blogLikes rows rather than hard-coded, so
        // it follows the seed data. String.valueOf matches the id whether it is stored as a number
        // or a string. For example, three rows for 5001 give the title "3人赞过".
        long likes = BackendServer.store().table("blogLikes").stream().filter(l -> "5001".equals(String.valueOf(l.get("blogId")))).count();
        CommonNavigationView nav = activity.findViewById(R.id.peaf_common_nav_menu);
        TextView title = nav.findViewById(R.id.peaf_common_menu_titleview);
        assertTrue(waitFor(() -> (likes + "人赞过").equals(title.getText().toString())));
    }

    @Test
    public void followsABigShotFromTheGrid() {
        UserSession.logIn(UserSession.STYLIST);
        // Deleting every follow row of user 10001 first makes the first cell start out unfollowed.
        // Then the "关注" check and the final anyMatch can only pass if the click created a new row.
        BackendServer.store().table("userFollows").removeIf(f -> "10001".equals(String.valueOf(f.get("userId"))));
        DakaChooseActivity activity = Robolectric.buildActivity(DakaChooseActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.recommend_grid_view);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() > 0));
        // getView with a null convertView inflates a fresh cell from the adapter instead of
        // reading an on-screen child.
        TextView attention = grid.getAdapter().getView(0, null, grid).findViewById(R.id.attention_tv);
        assertEquals("关注", attention.getText().toString());
        attention.performClick();
        assertTrue(waitFor(() -> BackendServer.store().table("userFollows").stream()
                .anyMatch(f -> "10001".equals(String.valueOf(f.get("userId"))))));
    }
}
