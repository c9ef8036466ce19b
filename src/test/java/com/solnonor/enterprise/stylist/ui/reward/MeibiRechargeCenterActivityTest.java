/*
 * Robolectric test of the coin recharge flow. It opens the recharge screen and submits the default
 * package, then has WeChat's entry screen report success twice. The first report comes while the
 * stored order is still unpaid and must lead to the failure result with no coins added. The second
 * comes after the order is marked paid and must credit 60 coins and show the new balance on the
 * result screen.
 */
package com.solnonor.enterprise.stylist.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import backend.BackendServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import testsupport.AppTestBase;
import testsupport.UserSession;

/** Buying coins: the packages, a WeChat payment the billing service leaves unpaid, then pays. */
public class MeibiRechargeCenterActivityTest extends AppTestBase {

    /** WeChat tells the app the payment went through, as its entry screen does. */
    private static void weChatAnswersPaid() {
        // In the WeChat SDK an errCode of 0 means the payment succeeded on WeChat's side.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // A fresh entry screen handles the response the way WeChat's callback would reach the app.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    /**
     * Reads the newest pay order; it throws on an empty table, so callers check for orders first
     * as the wait below does.
     */
    private static Map<String, Object> lastOrder() {
        List<Map<String, Object>> orders = BackendServer.store().table("payOrders");
        return orders.get(orders.size() - 1);
    }

    @Test
    public void coinsComeOnlyWhenThePaymentIsPaid() {
        UserSession.logIn(UserSession.STYLIST);
        // The account is the live store row, so reading totalCoin later sees any update the
        // backend makes.
        Map<String, Object> account = BackendServer.store().find("coinAccounts", "appUserId", "10001");
        long before = ((Number) account.get("totalCoin")).longValue();
        MeibiRechargeCenterActivity activity = Robolectric.buildActivity(MeibiRechargeCenterActivity.class).setup().get();
        GridView packages = activity.findViewById(R.id.option_grid);
        // The recharge screen offers three packages once loaded.
        assertTrue(waitFor(() -> packages.getAdapter().getCount() == 3));
        // The balance is shown as the stored number followed by "金币".
        assertEquals(before + "金币", ((TextView) activity.findViewById(R.id.balance_count)).getText().toString());

        activity.findViewById(R.id.submit).performClick();
        // The submit creates an order whose billing number is "CP60", the package credited below
        // with 60 coins.
        assertTrue(waitFor(() -> !BackendServer.store().table("payOrders").isEmpty() && "CP60".equals(lastOrder().get("billingNo"))));
        weChatAnswersPaid();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent failed = shadowOf(activity).getNextStartedActivity();
        // WeChat reported success, but the stored order is unpaid, so the app opens the failed
        // result.
        assertEquals(RechargeResultActivity.RECHARGE_FAILED, failed.getIntExtra("result_type", 0));
        // No coins were added while the order was unpaid.
        assertEquals(before, ((Number) account.get("totalCoin")).longValue());

        // Marking the live order row as paid is what the billing check reads on the next report.
        lastOrder().put("status", "paid");
        weChatAnswersPaid();
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeResultActivity.RECHARGE_SUCCESS, done.getIntExtra("result_type", 0));
        // The result screen gets the 60 coins credited, and the account's total rises by the same
        // 60.
        assertEquals(60, done.getIntExtra("recharge_count", 0));
        assertEquals(before + 60, ((Number) account.get("totalCoin")).longValue());

        RechargeResultActivity result = Robolectric.buildActivity(RechargeResultActivity.class, done).setup().get();
        // The result screen shows the new total, for example 100 before becomes "160金币".
        assertEquals((before + 60) + "金币", ((TextView) result.findViewById(R.id.meibi_balance_text)).getText().toString());
    }
}
