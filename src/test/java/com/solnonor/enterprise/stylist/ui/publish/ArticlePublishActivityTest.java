/*
 * Drives the article composer with the stylist logged in. The first test picks the third of four
 * tags, types a title, and answers the cover request and two inline picture requests as the picker
 * screens would. It then waits until the cover and both inline pictures show as uploaded,
 * publishes, and reads the new row at the end of the backend's blogs table. The second test leaves
 * the tag out and checks the refusal toast.
 */
package com.solnonor.enterprise.stylist.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lu.richtexteditorlib.SimpleRichEditor;
import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.ArticlePublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.ChoiceImageActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Writing an article (PublishTypeChoiceDialog opens this screen). */
public class ArticlePublishActivityTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    @Test
    public void anArticleWithTagCoverPicturesAndTextIsPublished() {
        ArticlePublishActivity activity = Robolectric.buildActivity(ArticlePublishActivity.class).setup().get();
        ViewGroup channel = activity.findViewById(R.id.tag_group);
        // The tag group fills only after loading, so the count of four is waited for before a
        // child is clicked.
        assertTrue(waitFor(() -> channel.getChildCount() == 4));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nearest_use_lay).getVisibility());
        // Index 2 is the third tag, and its text must come first in the published row's tags.
        channel.getChildAt(2).performClick();
        ((EditText) activity.findViewById(R.id.title_input)).setText("烫发后的三天");

        activity.findViewById(R.id.cover_lay).performClick();
        // answer() checks that the cover tap started the image selector for a result, then returns
        // one picture path under "images".
        NormalPublishActivityTest.answer(activity, ImageSelectorActivity.class,
                new Intent().putExtra("images", new String[]{NormalPublishActivityTest.picture()}));
        SimpleRichEditor editor = activity.findViewById(R.id.rich_text_view);
        // Each pass answers one ChoiceImageActivity request with a one-picture BeautyPublishBean.
        // Two pictures mean two "/img/" markers in the HTML, which split into three pieces, as
        // "a/img/b/img/c" does.
        for (int i = 0; i < 2; i++) {
            // Runs tasks posted on the main looper within the next 5 ms before each insert.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            activity.onInsertImageButtonClick();
            BeautyPublishBean picked = new BeautyPublishBean();
            ArrayList<String> paths = new ArrayList<>();
            paths.add(NormalPublishActivityTest.picture());
            picked.setImagePath(paths);
            NormalPublishActivityTest.answer(activity, ChoiceImageActivity.class, new Intent().putExtra("data", picked));
        }
        ((EditText) editor.getChildAt(editor.getChildCount() - 1)).setText("烫发后三天内不要洗头，也不要扎起来。");
        // the cover shows once uploaded, the pictures once they point at their uploaded copies
        assertTrue(waitFor(() -> activity.findViewById(R.id.cover_image).getVisibility() == View.VISIBLE
                && editor.getHtml().split("/img/").length == 3));

        // Publishing is driven through onRightClick. The screen finishing is the sign that the
        // send went through.
        activity.onRightClick();
        assertTrue(waitFor(activity::isFinishing));
        Map<String, Object> article = NormalPublishActivityTest.last("blogs");
        assertEquals(1, article.get("blogType"));
        assertEquals("烫发后的三天", article.get("showTitle"));
        assertEquals("护理", ((List<?>) article.get("tags")).get(0));
        assertTrue(((String) article.get("blogContent")).contains("不要洗头"));
        // removeStickyEvent checks that a sticky BeautyPublishBean was posted, and also clears it
        // so later tests start without it.
        assertTrue(EventBus.getDefault().removeStickyEvent(BeautyPublishBean.class) != null);
    }

    @Test
    public void anArticleWithoutTagIsRefused() {
        ArticlePublishActivity activity = Robolectric.buildActivity(ArticlePublishActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.title_input)).setText("没有标签");
        // With a title but no tag chosen, the publish tap ends in the toast, so no upload wait is
        // needed.
        activity.findViewById(R.id.peaf_common_menu_righttext).performClick();
        assertEquals("请选择一个标签!", ShadowToast.getTextOfLatestToast());
    }
}
