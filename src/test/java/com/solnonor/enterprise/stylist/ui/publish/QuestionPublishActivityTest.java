/*
 * Drives the question composer through Robolectric as a logged-in stylist: the ask helper opens
 * the screen with publish_type 101 and fills the title and description, and each test then taps
 * the top-right menu text to publish. One test adds a hot tag and an album picture, using helpers
 * from NormalPublishActivityTest to answer the picker and wait for the upload, then checks the
 * stored talkTopics row and the sticky QuestionPublishBean event. The other checks that a
 * three-character title is refused with a toast and nothing is stored.
 */
package com.solnonor.enterprise.stylist.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.view.tagview.ComplexTagGroupView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.ChoiceImageActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.QuestionPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.QuestionPublishBean;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Asking a question (PublishTypeChoiceDialog opens this screen with publish_type 101). */
public class QuestionPublishActivityTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
        // Granted up front so taking the album path does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static QuestionPublishActivity ask(String title, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionPublishActivity.class);
        intent.putExtra("publish_type", 101);
        // setup() drives the activity through create, start and resume, so the text fields exist
        // before they are filled.
        QuestionPublishActivity activity = Robolectric.buildActivity(QuestionPublishActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.question_title)).setText(title);
        ((EditText) activity.findViewById(R.id.question_describe)).setText(text);
        return activity;
    }

    @Test
    public void aQuestionWithATagAndAPictureIsAsked() {
        QuestionPublishActivity activity = ask("细软发适合烫吗", "想烫个卷");
        ComplexTagGroupView hot = activity.findViewById(R.id.tag_group);
        // Hot tags load asynchronously, so the test waits until exactly three are shown before
        // tapping the second.
        assertTrue(waitFor(() -> hot.getChildCount() == 3));
        hot.getChildAt(1).performClick();
        // Tapping a hot tag is expected to copy it into the added-tag group as its first child.
        assertEquals("烫发", ((TextView) ((ComplexTagGroupView) activity.findViewById(R.id.add_tag_group)).getChildAt(0)).getText().toString());

        // a picture from the album, through the add cell of the grid and the source dialog
        GridView grid = activity.findViewById(R.id.picture_grid);
        // With no pictures yet, position 0 of the grid is the add cell; its view is built by hand
        // and its image clicked to open the source dialog.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_folder).performClick();
        BeautyPublishBean picked = new BeautyPublishBean();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(NormalPublishActivityTest.picture());
        picked.setImagePath(paths);
        // The album's answer is delivered as if ChoiceImageActivity returned the picked bean under
        // "data".
        NormalPublishActivityTest.answer(activity, ChoiceImageActivity.class, new Intent().putExtra("data", picked));
        // Publishing waits until the one picture is uploaded, so the question carries its photo
        // info.
        NormalPublishActivityTest.uploaded(activity, 1);
        activity.findViewById(R.id.peaf_common_menu_righttext).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // Reads the newest row of the talkTopics table written by the publish.
        Map<String, Object> question = NormalPublishActivityTest.last("talkTopics");
        assertEquals("细软发适合烫吗", question.get("title"));
        assertEquals("10001", question.get("issuerId"));
        // labelId "12" is expected for the second hot tag tapped above.
        assertEquals("12", question.get("labelId"));
        assertEquals("60*40", question.get("photoInfos"));
        // Removing the sticky event both reads it and keeps it from reaching later tests.
        QuestionPublishBean asked = EventBus.getDefault().removeStickyEvent(QuestionPublishBean.class);
        assertEquals(QuestionPublishActivity.QUESTION_PUBLISH, asked.getType());
    }

    @Test
    public void aTitleOfThreeCharactersIsRefused() {
        QuestionPublishActivity activity = ask("烫发?", "想烫个卷");
        // The size is taken before publishing so the test can show the refusal adds no row.
        int asked = BackendServer.store().table("talkTopics").size();
        activity.findViewById(R.id.peaf_common_menu_righttext).performClick();
        assertEquals("话题标题最少为4个字！", ShadowToast.getTextOfLatestToast());
        // The form stays visible, so the screen neither finishes nor moves on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.question_publish_lay).getVisibility());
        assertEquals(asked, BackendServer.store().table("talkTopics").size());
    }
}
