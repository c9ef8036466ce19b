/*
 * Robolectric test of the vlog reward history dialog, AdmirHistoryDailog, opened over a plain
 * activity for blog "7103" as the player opens it, and checked to list each giver once and to
 * close.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.solnonor.enterprise.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** A vlog's reward history, as the author opens it from the reward button of a video with rewards. */
public class AdmirHistoryDailogTest extends AppTestBase {

    @Test
    public void listsEachGiverOnce() {
        UserSession.logIn(UserSession.STYLIST);
        // A bare Activity is enough to host the dialog.
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // as VblogOperationLay.showAdmirHistoryDialog opens it
        AdmirHistoryDailog history = new AdmirHistoryDailog(player);
        // The blog id must be set before show, since showing loads that blog's rewards.
        history.setBlogIdVBlog("7103");
        history.show();
        RecyclerView givers = history.findViewById(R.id.recy_gift_history);
        assertTrue(waitFor(() -> givers.getAdapter().getItemCount() > 0));
        // The seeded rewards of this vlog give exactly one row, as each giver appears once.
        assertEquals(1, givers.getAdapter().getItemCount());
        history.findViewById(R.id.vblog_close).performClick();
        // The close button dismisses the dialog.
        assertFalse(history.isShowing());
    }
}
