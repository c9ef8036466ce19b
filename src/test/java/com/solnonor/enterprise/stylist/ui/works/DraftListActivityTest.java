/*
 * Saves two drafts through DraftService: one whose picture file exists and one whose path points
 * at a file that is never created. It then opens the drafts box and taps the top row twice. The
 * first tap must land on the broken draft, show its toast and leave a single stored draft. The
 * second tap must then open NormalPublishActivity carrying the remaining draft. The order of the
 * two saves decides which draft is newest, so swapping them changes what position 0 holds.
 */
package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.draft.DraftService;
import com.solnonor.enterprise.stylist.ui.works.list.DraftListActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.UserSession;

/** The drafts box (DraftListActivity, opened from the home's settings menu with no extras). */
public class DraftListActivityTest extends WorksSession {

    /**
     * Builds a type-0 draft with a single image path and stores it at once; the nanoTime string
     * gives each call its own current-time value, so two drafts saved back to back do not share
     * one.
     */
    private static void saveDraft(String content, String imagePath) {
        VideoPublishBean draft = new VideoPublishBean();
        draft.setType(0);
        draft.setContent(content);
        draft.setImagePaths(new ArrayList<>(Collections.singletonList(imagePath)));
        draft.setCurrentTime(String.valueOf(System.nanoTime()));
        draft.setmSaveTime(Calendar.getInstance());
        new DraftService(RuntimeEnvironment.getApplication()).saveDraft(draft);
    }

    @Test
    public void aDraftWhosePicturesAreGoneIsDroppedAndAnotherOpensInTheComposer() throws Exception {
        UserSession.logIn(UserSession.STYLIST);
        File photo = File.createTempFile("draft", ".jpg");
        photo.deleteOnExit();
        saveDraft("有图的草稿", photo.getPath());
        // The gone- prefixed path is never written to disk, so this draft's only picture is
        // missing; being saved second, it is the newest and sits at position 0.
        saveDraft("图片已删的草稿", new File(photo.getParent(), "gone-" + photo.getName()).getPath());

        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        // Idling the main looper lets the list finish loading before any row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // newest first
        activity.onItemClick(null, 0);
        assertEquals("草稿箱的图片已被删除", ShadowToast.getTextOfLatestToast());
        // Reading back one draft shows the broken draft was removed from storage, not merely
        // skipped in the list.
        assertEquals(1, new DraftService(activity).findDraftList(1).size());

        // With the broken draft removed, position 0 now holds the draft whose picture exists.
        activity.onItemClick(null, 0);
        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalPublishActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals("draft", composer.getStringExtra("from"));
        assertEquals("有图的草稿", ((VideoPublishBean) composer.getSerializableExtra("draftData")).getContent());
        assertTrue(composer.hasExtra("draftSaveTime"));
    }
}
