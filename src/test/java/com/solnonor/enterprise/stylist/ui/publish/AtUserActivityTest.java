/*
 * Checks the @-user picker with the stylist logged in and following user "10002". @Before adds one
 * follow row to the backend's userFollows table and @After removes that same map, so each test
 * sees the follow and none is left behind. One test picks the followed user from the recommended
 * list and reads the result intent. The other searches by part of a name, then for a name with no
 * match.
 */
package com.solnonor.enterprise.stylist.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.AtUserActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.AtUserItemBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Picking a user to @ in a post (NormalPublishActivity starts this screen for a result). */
public class AtUserActivityTest extends AppTestBase {
    private final Map<String, Object> follow = new LinkedHashMap<>();

    @Before
    public void logInFollowingTheManager() {
        UserSession.logIn(UserSession.STYLIST);
        follow.put("userId", "10001");
        follow.put("followUserId", "10002");
        BackendServer.store().table("userFollows").add(follow);
    }

    @After
    public void unfollow() {
        BackendServer.store().table("userFollows").remove(follow);
    }

    @Test
    public void aFollowedUserIsPickedAndReturned() {
        AtUserActivity activity = Robolectric.buildActivity(AtUserActivity.class).setup().get();
        // ListRows.find waits for a row whose user_name reads "Lily". It returns null if none
        // shows, which would then fail at performClick.
        View row = ListRows.find(activity.findViewById(R.id.recommend_user_rv), R.id.user_name, "Lily");
        row.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked user comes back serialized under "at_user", the key the composer tests also
        // answer with.
        AtUserItemBean user = (AtUserItemBean) shadowOf(activity).getResultIntent().getSerializableExtra("at_user");
        assertEquals("10002", user.getAppUserId());
    }

    @Test
    public void aSearchFindsUsersByNameAndSaysSoWhenNoneMatch() {
        AtUserActivity activity = Robolectric.buildActivity(AtUserActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.input_edittext);
        input.setText("ton");
        // "ton" finding "Tony" shows the search matches part of a name and ignores the case of the
        // first letter.
        assertTrue(ListRows.find(activity.findViewById(R.id.search_user_rv), R.id.user_name, "Tony") != null);
        input.setText("nobody");
        TextView tip = activity.findViewById(R.id.default_tip_text);
        // With no match, the empty layout shows; both its tip text and its visibility are checked.
        assertTrue(waitFor(() -> "未找到相关用户".equals(tip.getText().toString())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_lay).getVisibility());
    }
}
