/*
 * Hosts WorkDetailScoreFragment in a bare FragmentActivity with the arguments the score page's
 * high tab uses: blog 7101, owner LILY and op high. It waits for the first row to be bound, then
 * checks that the row shows the band name and the scorer's name.
 */
package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.activity.WorkDetailScoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.UserSession;

/** A work's scores in one band, as the score page's "high" tab shows them (same arguments). */
public class WorkDetailScoreFragmentTest extends WorksSession {

    @Test
    public void theHighBandListsTheNineAnotherStylistGave() {
        UserSession.logIn(UserSession.MANAGER);
        WorkDetailScoreFragment high = new WorkDetailScoreFragment();
        Bundle args = new Bundle();
        args.putString("blogId", "7101");
        args.putString("staffAppUserId", LILY);
        args.putString("op", "high");
        high.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, high).commitNow();

        RecyclerView scores = high.getView().findViewById(R.id.recyclerview);
        // The row's score view is part of the wait, so the later findViewById calls read a bound
        // row and not an empty one.
        assertTrue(waitFor(() -> scores.getAdapter().getItemCount() >= 1
                && row(scores, 0).findViewById(R.id.user_score) != null));
        // Lily owns the work, so she sees the band's name rather than the number
        assertEquals("佳作", ((TextView) row(scores, 0).findViewById(R.id.user_score)).getText().toString());
        assertEquals("Tony", ((TextView) row(scores, 0).findViewById(R.id.user_name)).getText().toString());
    }
}
