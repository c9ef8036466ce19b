/*
 * Checks buying an SMS package. The screen loads three packages and a balance of 220. Picking the
 * second package and tapping the pay button creates an unpaid payOrders row in the backend store.
 * A PayMentEvent posted on the default EventBus then triggers a status check. The balance only
 * moves, to 720, after the test marks that order paid in the store, and the history screen then
 * lists two charges.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.PayMentEvent;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Buying an SMS package with WeChat: refused while the billing service has it unpaid, charged once paid. */
public class SmsPowerTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    @Test
    public void packageIsChargedOnlyOncePaid() {
        SMSPowerActivity activity = Robolectric.buildActivity(SMSPowerActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_sms_left_over_num);
        GridView packages = activity.findViewById(R.id.power_item_list);
        // The balance is read only after the grid has filled, so it holds the loaded value and not
        // the initial text.
        assertTrue(waitFor(() -> packages.getAdapter().getCount() == 3));
        assertEquals("220", balance.getText().toString());
        // Selects position 1, whose billing number SMS500 the new order carries.
        packages.performItemClick(null, 1, 1);

        List<Map<String, Object>> orders = BackendServer.store().table("payOrders");
        // The new order is located by the table size before the click, not by an id.
        int before = orders.size();
        activity.findViewById(R.id.tv_wechart).performClick();
        assertTrue(waitFor(() -> orders.size() == before + 1));
        Map<String, Object> order = orders.get(before);
        assertEquals("SMS500", order.get("billingNo"));
        assertEquals("unpaid", order.get("status"));

        // WeChat reports the payment done; the billing service still has it unpaid
        EventBus.getDefault().post(new PayMentEvent(594, 650));
        // The toast is awaited because the status check is answered asynchronously.
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("220", balance.getText().toString());

        // order is the table's own map, so changing it in place changes what the backend answers
        // on the next check.
        order.put("status", "paid");
        EventBus.getDefault().post(new PayMentEvent(594, 650));
        // 720 is the earlier 220 plus the 500 messages of the chosen package.
        assertTrue(waitFor(() -> "720".equals(balance.getText().toString())));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        SMSPowerHistoryActivity history = Robolectric.buildActivity(SMSPowerHistoryActivity.class).setup().get();
        ListView charges = history.findViewById(R.id.sms_power_list);
        assertTrue(waitFor(() -> charges.getAdapter().getCount() == 2));
        // The count can be stored as a floating value, so a trailing .0 is stripped before
        // comparing; index 1 is the second of the two charges the history lists.
        assertEquals("500", ((Map<?, ?>) BackendServer.store().table("mkSmsCharges").get(1)).get("smsCount").toString().replace(".0", ""));
    }
}
