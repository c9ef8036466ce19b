/*
 * Tests the picture-post composer with the stylist logged in, and holds helpers the other publish
 * tests reuse. picture() saves a blank bitmap as a phone picture, and compose() opens the composer
 * as the album does. uploaded() waits out the upload spinners, answer() returns a result to a
 * screen started for one, and last() reads the newest backend row. The tests build a post step by
 * step, answer each started screen, wait for uploads, tap publish and check the row at the end of
 * the blogs table. Two of them save a draft and reopen it with the intent extras the drafts list
 * would send.
 */
package com.solnonor.enterprise.stylist.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.peafowl.doubibi.com.user.baseInfo.activity.AddressSearchActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import backend.BackendServer;

import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.AtUserActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.AtUserItemBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.draft.DraftService;
import com.solnonor.enterprise.stylist.ui.topic.activity.TopicChooseActivity;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicItemDraftBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Publishing a picture post (ChoiceImageActivity and the camera open the composer with the pictures). */
public class NormalPublishActivityTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    /** A picture on the phone, as the album or the camera leaves it. */
    static String picture() {
        // The 60 by 40 size reappears as "60*40" in each picture's blogImgInfo entry. The returned
        // string serves as the picture's path on the phone.
        return FileUtil.saveBitmap(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
    }

    /** The composer as the album opens it: a BeautyPublishBean under "data". */
    static NormalPublishActivity compose(BeautyPublishBean data, int publishType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalPublishActivity.class);
        intent.putExtra("data", data);
        // The tests here use 0 for a picture post with data; anEmptyTextPostIsRefused opens type 2
        // with no data.
        intent.putExtra("publish_type", publishType);
        return Robolectric.buildActivity(NormalPublishActivity.class, intent).setup().get();
    }

    /** Waits until no picture of the grid shows its upload spinner any more. */
    static void uploaded(Activity activity, int pictures) {
        GridView grid = activity.findViewById(R.id.picture_grid);
        assertTrue(waitFor(() -> {
            // The grid is measured at exactly 1080 wide and at most 1920 high, then laid out, so
            // it holds child views to inspect. Without a layout it may have no children, and the
            // wait would not end.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            grid.layout(0, 0, 1080, grid.getMeasuredHeight());
            for (int i = 0; i < pictures; i++) {
                // A missing child counts as not done, so this passes only once there are at least
                // as many children as pictures and none of them shows its spinner. With pictures 2
                // and two children, one still spinning, it returns false.
                if (grid.getChildCount() <= i || grid.getChildAt(i).findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            return true;
        }));
    }

    /** Answers the screen the composer started for a result, as that screen would. */
    static void answer(Activity activity, Class<?> started, Intent result) {
        // getNextStartedActivityForResult takes the request off Robolectric's list, so each
        // request is answered once. When nothing was started it returns null, and this line fails
        // with a NullPointerException.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(started.getName(), request.getComponent().getClassName());
        // RESULT_OK with the given intent reaches the composer's onActivityResult as if the
        // started screen had answered.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    @Test
    public void aPicturePostGoesOutWithItsTextTopicUserAndPlace() {
        BeautyPublishBean pictures = new BeautyPublishBean();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture());
        paths.add(picture());
        pictures.setImagePath(paths);
        NormalPublishActivity activity = compose(pictures, 0);

        EditText text = activity.findViewById(R.id.content_text);
        text.setText("新做的发型");
        // Puts the cursor at the end of the text; the expected content below has the mention after
        // the text.
        text.setSelection(text.length());
        activity.findViewById(R.id.topic_lay).performClick();
        TopicItemDraftBean topic = new TopicItemDraftBean();
        topic.setId("t1");
        topic.setName("秋冬发型");
        answer(activity, TopicChooseActivity.class, new Intent().putExtra("topic_item", topic));
        activity.findViewById(R.id.at_user_icon).performClick();
        AtUserItemBean lily = new AtUserItemBean();
        lily.setAppUserId("10002");
        lily.setAppNickName("Lily");
        answer(activity, AtUserActivity.class, new Intent().putExtra("at_user", lily));
        // The test starts the address search itself, with request code 6, then answers it with a
        // place name and coordinates under "lat" and "log".
        activity.startActivityForResult(new Intent(activity, AddressSearchActivity.class), 6);
        answer(activity, AddressSearchActivity.class, new Intent().putExtra("name", "静安寺")
                .putExtra("lat", 31.22).putExtra("log", 121.44));

        // the pictures upload as the composer opens; it sends once they all have their keys
        uploaded(activity, 2);
        activity.findViewById(R.id.publish_text).performClick();
        assertTrue(waitFor(activity::isFinishing));
        Map<String, Object> post = last("blogs");
        // "10001" is the id these tests use for the logged-in stylist.
        assertEquals("10001", post.get("staffAppUserId"));
        assertEquals("新做的发型 @Lily", post.get("blogContent"));
        // blogImgUrl holds one comma-separated entry per uploaded picture, two here.
        assertEquals(2, ((String) post.get("blogImgUrl")).split(",").length);
        assertEquals("60*40,60*40", post.get("blogImgInfo"));
        assertEquals("t1", post.get("topicId"));
        assertEquals("10002", ((List<Map<String, Object>>) post.get("noticeUser")).get(0).get("appUserId"));
        // Only the end of position is checked against the place name.
        assertTrue(((String) post.get("position")).endsWith("静安寺"));
        assertEquals("slide", post.get("playMode"));
    }

    @Test
    public void anEmptyTextPostIsRefused() {
        NormalPublishActivity activity = compose(null, 2);
        // The row count is read before the tap, so an unchanged count afterwards shows nothing was
        // stored.
        int posts = BackendServer.store().table("blogs").size();
        activity.findViewById(R.id.publish_text).performClick();
        assertEquals("发布内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, BackendServer.store().table("blogs").size());
    }

    @Test
    public void aPostKeptAsDraftReopensFromTheDraftsAndLeavesThemOncePublished() {
        BeautyPublishBean pictures = new BeautyPublishBean();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture());
        pictures.setImagePath(paths);
        NormalPublishActivity activity = compose(pictures, 0);
        ((EditText) activity.findViewById(R.id.content_text)).setText("草稿里的造型");
        // Saving a draft asks in a dialog; confirming stores it, shows the toast and closes the
        // composer.
        activity.findViewById(R.id.save_draft).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
        assertEquals("图片存储成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        DraftService drafts = new DraftService(activity);
        // The test takes the first entry of findDraftList(1) as the draft it just saved.
        VideoPublishBean draft = drafts.findDraftList(1).get(0);
        assertEquals("草稿里的造型", draft.getContent());

        // opened again as the drafts list opens it
        long count = drafts.findCount();
        // The extras copy what the drafts list sends: the draft itself, its type, "draft" as the
        // origin, "0" as deleteIndex, and its save time.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalPublishActivity.class)
                .putExtra("draftData", draft).putExtra("publish_type", draft.getType()).putExtra("from", "draft")
                .putExtra("deleteIndex", "0").putExtra("draftSaveTime", draft.getCurrentTime());
        NormalPublishActivity reopened = Robolectric.buildActivity(NormalPublishActivity.class, intent).setup().get();
        assertEquals("草稿里的造型", ((EditText) reopened.findViewById(R.id.content_text)).getText().toString());
        // Publishing waits until the reopened draft's picture shows no spinner.
        uploaded(reopened, 1);
        reopened.findViewById(R.id.publish_text).performClick();
        assertTrue(waitFor(reopened::isFinishing));
        assertEquals("草稿里的造型", last("blogs").get("blogContent"));
        assertEquals(count - 1, drafts.findCount());
    }

    @Test
    public void aPlaceKeptInADraftGoesOutWhenTheDraftIsPublished() {
        BeautyPublishBean pictures = new BeautyPublishBean();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture());
        pictures.setImagePath(paths);
        NormalPublishActivity activity = compose(pictures, 0);
        ((EditText) activity.findViewById(R.id.content_text)).setText("在店里做的");
        // The address search is started by the test with request code 6 before saving, so the
        // place is part of the draft.
        activity.startActivityForResult(new Intent(activity, AddressSearchActivity.class), 6);
        answer(activity, AddressSearchActivity.class, new Intent().putExtra("name", "静安寺")
                .putExtra("lat", 31.22).putExtra("log", 121.44));
        activity.findViewById(R.id.save_draft).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
        VideoPublishBean draft = new DraftService(activity).findDraftList(1).get(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalPublishActivity.class)
                .putExtra("draftData", draft).putExtra("publish_type", draft.getType()).putExtra("from", "draft")
                .putExtra("deleteIndex", "0").putExtra("draftSaveTime", draft.getCurrentTime());
        NormalPublishActivity reopened = Robolectric.buildActivity(NormalPublishActivity.class, intent).setup().get();
        uploaded(reopened, 1);
        reopened.findViewById(R.id.publish_text).performClick();
        assertTrue(waitFor(reopened::isFinishing));
        Map<String, Object> post = last("blogs");
        assertEquals("在店里做的", post.get("blogContent"));
        // String.valueOf turns a missing position into "null", so a lost place fails the assertion
        // and not a cast.
        assertTrue(String.valueOf(post.get("position")).endsWith("静安寺"));
    }

    static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = BackendServer.store().table(table);
        // The newest row is the last one in the list; on an empty table get(-1) throws
        // IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }
}
