/*
 * Tests the tag screens while logged in as the stylist. Saving chosen interests opens
 * RecommendUserActivity, and the stored choice is read back from the backend's userTagChoices
 * table through choice. Following a recommended user raises the follow count.
 * PersonalityTagActivity returns the recommended tags that were picked and the tags created by the
 * user as two maps, and it refuses a sixth pick.
 */
package android.peafowl.doubibi.com.user.baseInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.PersonalityTagActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.RecommendUserActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.UserInterestTagActivity;
import android.widget.GridView;

import backend.BackendServer;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.view.tagview.ComplexTagGroupView;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Interest tags, then recommended users; personality tags. */
public class TagsTest extends AppTestBase {

    @Before
    public void logIn() {
        // Each test starts logged in as the stylist.
        UserSession.logIn(UserSession.STYLIST);
    }

    @Test
    public void chosenInterestsLeadToRecommendedUsers() {
        UserInterestTagActivity activity = Robolectric.buildActivity(UserInterestTagActivity.class).setup().get();
        TagGroupView interests = activity.findViewById(R.id.tag_group);
        // waitFor polls until the interest tags have loaded, 4 of them.
        assertTrue(waitFor(() -> interests.getTags() != null && interests.getTags().size() == 4));
        // Clicking child 3 changes the selection before saving; the stored ids are compared after
        // sorting, so the order in which they were saved does not matter.
        interests.getChildAt(3).performClick();
        activity.findViewById(R.id.submit_btn).performClick();

        assertTrue(waitFor(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("101", "102", "103", "111", "112"), choice("interest"));
    }

    @Test
    public void followingRecommendedUsersCountsThem() {
        // The follow count is preset to "3", so following one user should leave it at "4".
        CommonResources.setFollowCount("3");
        RecommendUserActivity activity = Robolectric.buildActivity(RecommendUserActivity.class).setup().get();
        GridView users = activity.findViewById(R.id.recommend_grid_view);
        assertTrue(waitFor(() -> users.getAdapter().getCount() > 0));
        // Selects the first recommended user, which is then followed when the form is submitted.
        users.performItemClick(null, 0, 0);
        activity.findViewById(R.id.submit_btn).performClick();

        assertTrue(waitFor(activity::isFinishing));
        assertEquals("4", CommonResources.getFollowCount());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalityTagsComeBackToTheCaller() {
        // An own tag with id "-1" is passed in as already selected, and it comes back in
        // createTags keyed by its name.
        TagBean own = new TagBean();
        own.setId("-1");
        own.setName("Bold");
        ArrayList<TagBean> selected = new ArrayList<>();
        selected.add(own);
        PersonalityTagActivity activity = Robolectric.buildActivity(PersonalityTagActivity.class,
                new Intent().putExtra("selected_tags", selected)).setup().get();
        ComplexTagGroupView recommended = activity.findViewById(R.id.tag_group);
        // The first batch holds 6 recommended tags. The first name is kept so the wait below can
        // tell when a new batch has replaced it.
        assertTrue(waitFor(() -> recommended.getTags() != null && recommended.getTags().size() == 6));
        String firstBatch = recommended.getTags().get(0).getName();

        // Selects tag "201" directly, so it comes back in selectedTags mapped to its name.
        activity.onTagClick("201", "Patient", 2);
        activity.findViewById(R.id.replace_lay).performClick();
        assertTrue(waitFor(() -> !firstBatch.equals(recommended.getTags().get(0).getName())));
        // onRightClick puts both maps into the result Intent, which is read without waiting.
        activity.onRightClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Patient", ((HashMap<?, ?>) result.getSerializableExtra("selectedTags")).get("201"));
        assertEquals("Bold", ((HashMap<?, ?>) result.getSerializableExtra("createTags")).get("Bold"));
    }

    @Test
    public void atMostFivePersonalityTags() {
        PersonalityTagActivity activity = Robolectric.buildActivity(PersonalityTagActivity.class).setup().get();
        // Six picks go in; the sixth is over the limit of five and is refused with the toast.
        for (int i = 1; i <= 6; i++) {
            activity.onTagClick("20" + i, "tag" + i, 2);
        }

        assertEquals("最多选择5个标签！", ShadowToast.getTextOfLatestToast());
        assertNotEquals(null, activity.findViewById(R.id.add_tag_group));
    }

    /** The stylist's chosen tags of a kind, as the backend stand-in keeps them, sorted. */
    private static List<String> choice(String kind) {
        // customerId is compared as a string, so a number or a string in the row both match.
        // tagIds is a comma-separated list, and with no matching row the result is "".
        String ids = BackendServer.store().table("userTagChoices").stream()
                .filter(c -> "10001".equals(String.valueOf(c.get("customerId"))) && kind.equals(c.get("kind")))
                .map(c -> String.valueOf(c.get("tagIds"))).findFirst().orElse("");
        // Sorting in place works on Arrays.asList because sort only sets elements and never
        // changes the size. An empty ids string gives a list of one empty string.
        List<String> list = Arrays.asList(ids.split(","));
        Collections.sort(list);
        return list;
    }
}
