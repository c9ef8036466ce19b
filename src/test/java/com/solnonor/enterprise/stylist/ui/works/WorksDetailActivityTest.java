/*
 * Opens WorksDetailActivity with the extras my works sends and checks two cases. The owner sees a
 * visible delete title, confirms through the delWorks dialog, and the stored work's status turns
 * to -1 as the activity finishes. The other case builds the activity only up to create, so no
 * answer has been processed yet. A tap on the gift counter at that point must start no activity.
 */
package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.activity.WorksDetailActivity;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.UserSession;

/** A work's detail (works/activity/WorksDetailActivity) as my works opens it: the owner deletes it. */
public class WorksDetailActivityTest extends WorksSession {

    /**
     * Builds the extras my works passes: the blog id, the my_work origin, the works id and an item
     * position of 1.
     */
    private static Intent fromMyWorks(String blogId, String worksId) {
        return new Intent().putExtra("blog_id", blogId).putExtra("from", "my_work")
                .putExtra("works_id", worksId).putExtra("item_position", 1);
    }

    @Test
    public void ownerDeletesTheWorkAfterConfirming() {
        UserSession.logIn(UserSession.STYLIST);
        // a work of its own, so that deleting it leaves the seeded ones to the other tests
        BackendServer.store().table("works").add(new java.util.LinkedHashMap<>(java.util.Map.of(
                "id", "8199", "staffAppUserId", TONY, "worksName", "待删作品", "syncBlogId", "7199")));
        // Blog 7199 matches the syncBlogId of the work just added.
        WorksDetailActivity activity = Robolectric.buildActivity(WorksDetailActivity.class, fromMyWorks("7199", "8199")).setup().get();
        assertEquals(View.VISIBLE, activity.navigationView.getRightTitleView().getVisibility());
        assertEquals("删除", activity.navigationView.getRightTitleView().getText().toString());

        activity.onRightClick();
        // Idling runs the transaction that shows the confirm dialog, so the delWorks tag can be
        // found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delWorks");
        confirm.getDialog().findViewById(R.id.dialog_done_button).performClick();

        assertTrue(waitFor(activity::isFinishing));
        // The delete shows up as the added work's status becoming -1.
        assertEquals("-1", BackendServer.store().find("works", "id", "8199").get("status"));
    }

    @Test
    public void theGiftCounterTappedBeforeTheDetailArrivesOpensNothing() {
        UserSession.logIn(UserSession.STYLIST);
        // created only: the main looper has not run, so the detail's answer has not come back yet
        WorksDetailActivity activity = Robolectric.buildActivity(WorksDetailActivity.class, fromMyWorks("7103", "8101")).create().get();
        activity.findViewById(R.id.work_admir).performClick();
        // A null result means the early tap neither started an activity nor threw.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
