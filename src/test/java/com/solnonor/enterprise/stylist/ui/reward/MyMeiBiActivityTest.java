package com.solnonor.enterprise.stylist.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.openstylist.OpenStoreTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My coins: the balance, what came in and went out, and the way to recharge. */
public class MyMeiBiActivityTest extends OpenStoreTestSupport {

    @Test
    public void balanceAndPaymentsShowAndRechargeOpens() {
        loginAsStylist();
        Object coins = find("coinAccounts", "appUserId", "10001").get("totalCoin");
        MyMeiBiActivity activity = Robolectric.buildActivity(MyMeiBiActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.meibi_count);
        assertTrue(waitFor(() -> String.valueOf(coins).equals(count.getText().toString())));
        RecyclerView payments = activity.findViewById(R.id.group_rv);
        assertTrue(waitFor(() -> row(payments, 0) != null && row(payments, 0).findViewById(R.id.payments_name) != null));
        assertTrue(((TextView) row(payments, 0).findViewById(R.id.payments_count)).getText().length() > 0);

        activity.findViewById(R.id.meibi_recharge).performClick();
        assertEquals(MeibiRechargeCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
