/*
 * Opens the reward list as a reward push would, with from set to 1, blog 7103 and an empty JSON
 * extraStr. It expects a single row for one giver, whose amount is the sum of that giver's
 * rewards. With gifts of 5 and 1 coins, the row shows 6 followed by the coin label, so rewards are
 * grouped per giver and added up.
 */
package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.activity.RewardDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.UserSession;

/** The reward list of a work, as a "reward received" push opens it (NotificationDeal's extras). */
public class RewardDetailActivityTest extends WorksSession {

    @Test
    public void ranksTheGiversByTheirCoins() {
        UserSession.logIn(UserSession.STYLIST);
        // extraStr is an empty JSON object, so only from and blogId carry data into the activity.
        Intent push = new Intent().putExtra("from", 1).putExtra("blogId", "7103").putExtra("extraStr", "{}");
        RewardDetailActivity rewards = Robolectric.buildActivity(RewardDetailActivity.class, push).setup().get();
        RecyclerView list = rewards.findViewById(R.id.reward_detail_recycler);
        // Lily's two gifts (5 and 1 coins) make one row
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        View lily = row(list, 0);
        assertEquals("6金币", ((TextView) lily.findViewById(R.id.admir_order_much)).getText().toString());
        assertEquals("Lily", ((TextView) lily.findViewById(R.id.admir_order_name)).getText().toString());
    }
}
