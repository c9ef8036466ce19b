/*
 * Robolectric tests of TopicChooseActivity, started through open the way the post composer starts
 * it: with the topics chosen so far, or none. Rows are found by their topic name through ListRows.
 * Choosing a topic finishes the screen with a serializable "topic_item" result. A topic already
 * chosen is refused with a toast, and a "no topic" row returns a bean flagged chooseNothing.
 * Search shows an empty page when nothing matches. The last test first publishes a post through
 * BeautyPublishPresenter, with Posted as its view, so that the post's topic appears among the
 * user's own topics and can be deleted there.
 */
package com.solnonor.enterprise.stylist.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.ListRows;
import com.solnonor.enterprise.stylist.ui.publish.bean.TagResultBean;
import com.solnonor.enterprise.stylist.ui.publish.contract.BeautyPublishContract;
import com.solnonor.enterprise.stylist.ui.publish.presenter.BeautyPublishPresenter;
import com.solnonor.enterprise.stylist.ui.topic.activity.TopicChooseActivity;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicItemDraftBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Choosing a topic for a post (NormalPublishActivity starts this screen for a result). */
public class TopicChooseActivityTest extends AppTestBase {

    @Before
    public void logIn() {
        // Runs before each test, so every screen opens as the seeded stylist.
        UserSession.logIn(UserSession.STYLIST);
    }

    /** Started as the composer starts it: the topics chosen so far and whether one is. */
    static TopicChooseActivity open(ArrayList<String> chosen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicChooseActivity.class);
        // With no list given, the list extra is left out and "has_chosen" is false.
        if (chosen != null) {
            intent.putStringArrayListExtra("TopicList", chosen);
        }
        intent.putExtra("has_chosen", chosen != null);
        return Robolectric.buildActivity(TopicChooseActivity.class, intent).setup().get();
    }

    /** The row of the list showing that topic name. */
    static View row(Activity activity, int listId, String name) {
        // Returns the row of the given list whose topic_name text equals name; the null check in
        // the search test relies on it being null when no row matches.
        return ListRows.find(activity.findViewById(listId), R.id.topic_name, name);
    }

    @Test
    public void theFirstTabsTopicIsChosenAndReturned() {
        TopicChooseActivity activity = open(null);
        // A single click on an unchosen topic both sets the result and finishes the screen.
        row(activity, R.id.topic_item_list, "秋冬发型").performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result comes back as a serializable "topic_item" extra holding the topic's id and
        // name.
        TopicItemDraftBean topic = (TopicItemDraftBean) shadowOf(activity).getResultIntent().getSerializableExtra("topic_item");
        assertEquals("t1", topic.getId());
        assertEquals("秋冬发型", topic.getName());
    }

    @Test
    public void aTopicAlreadyChosenIsRefusedAndNoTopicCanBeChosenToClearThem() {
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add("秋冬发型");
        TopicChooseActivity activity = open(chosen);
        // The topic is already in the chosen list, so the screen stays open and shows the refusal
        // toast.
        row(activity, R.id.topic_item_list, "秋冬发型").performClick();
        assertEquals("您已选择过了该话题!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The "no topic" row still returns a result, flagged chooseNothing, which lets the
        // composer clear its topics.
        row(activity, R.id.topic_item_list, "不参与任何话题").performClick();
        TopicItemDraftBean none = (TopicItemDraftBean) shadowOf(activity).getResultIntent().getSerializableExtra("topic_item");
        assertTrue(none.getChooseNothing());
    }

    @Test
    public void aSearchWithoutMatchShowsTheEmptyPageAndAMatchIsListed() {
        TopicChooseActivity activity = open(null);
        EditText input = activity.findViewById(R.id.input_edittext);
        // Text with no matching topic makes the empty page visible.
        input.setText("没有这个话题");
        View empty = activity.findViewById(R.id.search_default_lay);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
        // A partial name matches, so the topic is listed and the empty page is hidden again.
        input.setText("秋冬");
        assertTrue(row(activity, R.id.search_topic_list, "秋冬发型") != null);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void myTopicsAreThoseOfMyPostsAndOneCanBeTakenOff() {
        // a post naming a new topic, sent by the composer's presenter
        boolean[] posted = new boolean[1];
        HashMap<String, String> post = new HashMap<>();
        // The post is made under the logged-in customer's id, so its topic counts among that
        // user's topics.
        post.put("appUserId", CommonResources.getCustomerId());
        post.put("content", "新烫的卷发");
        post.put("topicName", "卷发日记");
        // No second argument is passed to publishBeauty; the Posted view only records success.
        new BeautyPublishPresenter(new Posted(posted)).publishBeauty(post, null);
        // Polled because the presenter answers asynchronously; a failure leaves the flag false and
        // the wait fails.
        assertTrue(waitFor(() -> posted[0]));

        TopicChooseActivity activity = open(null);
        row(activity, R.id.topic_item_list, "秋冬发型");
        // Category 2 lists the user's own topics.
        activity.onCategoryClick(2);
        View mine = row(activity, R.id.topic_item_list, "卷发日记");
        mine.findViewById(R.id.delete_action).performClick();
        RecyclerView list = activity.findViewById(R.id.topic_item_list);
        // Polled until no shown row carries the name, since the delete request completes
        // asynchronously.
        assertTrue(waitFor(() -> ListRows.shown(list, R.id.topic_name, "卷发日记") == null));
    }

    /** Hears the presenter's answer to a post. */
    private static class Posted implements BeautyPublishContract.View {
        /**
         * A one-element array lets the callback set a flag that the test's lambda, which can only
         * capture effectively final variables, can read.
         */
        private final boolean[] done;

        Posted(boolean[] done) {
            this.done = done;
        }

        @Override
        public void successPublish(BackResult<String> data, String halfImg) {
            // Only a successful publish sets the flag; the other callbacks are deliberately empty.
            done[0] = true;
        }

        @Override
        public void failedPublish(String content) {
        }

        @Override
        public void failed() {
        }

        @Override
        public void successTagResult(TagResultBean data) {
        }

        @Override
        public void successTags(ArrayList<TagBean> tagList) {
        }

        @Override
        public void netWorkError() {
        }
    }
}
