/*
 * Robolectric test of the coin screen: the shown balance must equal the stored totalCoin, the
 * first payment row must show a name and a non-empty count, and the recharge button must open the
 * recharge center.
 */
package com.solnonor.enterprise.stylist.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import testsupport.AppTestBase;
import testsupport.UserSession;
import backend.BackendServer;

/** My coins: the balance, what came in and went out, and the way to recharge. */
public class MyMeiBiActivityTest extends AppTestBase {

    @Test
    public void balanceAndPaymentsShowAndRechargeOpens() {
        UserSession.logIn(UserSession.STYLIST);
        // The stored balance is read first; the screen loads it asynchronously.
        Object coins = BackendServer.store().find("coinAccounts", "appUserId", "10001").get("totalCoin");
        MyMeiBiActivity activity = Robolectric.buildActivity(MyMeiBiActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.meibi_count);
        // String.valueOf gives the same text the screen is expected to show, for example 120 gives
        // "120".
        assertTrue(waitFor(() -> String.valueOf(coins).equals(count.getText().toString())));
        RecyclerView payments = activity.findViewById(R.id.group_rv);
        // The row must exist and contain the name view, which shows the payment list has been
        // filled.
        assertTrue(waitFor(() -> row(payments, 0) != null && row(payments, 0).findViewById(R.id.payments_name) != null));
        assertTrue(((TextView) row(payments, 0).findViewById(R.id.payments_count)).getText().length() > 0);

        activity.findViewById(R.id.meibi_recharge).performClick();
        // Only the started intent's target class is checked; the recharge screen itself is not
        // run.
        assertEquals(MeibiRechargeCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
