/*
 * Drives the wallet and cash-out screens against user 10001's rows in the backend store, which
 * each test edits before opening a screen. The exchange test seeds 260 diamonds and 12.50 cash and
 * converts them. It then checks the stored row, the result dialog and the updated count, and opens
 * cash-out. The cash-out tests seed 20.00 cash and three login days, pick an amount in the grid
 * and press request. The first amount is paid out and the second is refused. Pressing request with
 * nothing chosen asks for an amount.
 */
package com.solnonor.enterprise.stylist.ui.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.cash.request.activity.RequestCashActivity;
import com.solnonor.enterprise.stylist.ui.cash.wallet.CashExtractDailog;
import com.solnonor.enterprise.stylist.ui.cash.wallet.WalletActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTestBase;
import testsupport.UserSession;
import backend.BackendServer;

/** The wallet: diamonds turned into cash, and cash taken out to the bound account. */
public class WalletActivityTest extends AppTestBase {

    @Test
    public void diamondsTurnIntoCashByTheHundred() {
        UserSession.logIn(UserSession.STYLIST);
        // find returns the live row, so these puts change what the backend answers, and the later
        // reads of wallet see the backend's own writes.
        Map<String, Object> wallet = BackendServer.store().find("walletAccounts", "appUserId", "10001");
        wallet.put("diamondCount", "260");
        wallet.put("cashCount", "12.50");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView diamonds = activity.findViewById(R.id.meizuan_num);
        assertTrue(waitFor(() -> "260".equals(diamonds.getText().toString())));
        activity.findViewById(R.id.cash_extract).performClick();

        // the store is read only once the answer (sent after the whole change) reaches the screen
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CashExtractDailog));
        // Only whole hundreds convert: 260 diamonds use 200 and leave 60, and those 200 become
        // 2.00 cash, so 12.50 plus 2.00 gives 14.50.
        assertEquals("60", wallet.get("diamondCount"));
        assertEquals("14.50", wallet.get("cashCount"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("哇塞! 使用200美钻", ((TextView) result.findViewById(R.id.diamond_used)).getText().toString());
        // The on-screen count updates separately from the dialog, so it is awaited again.
        assertTrue(waitFor(() -> "60".equals(diamonds.getText().toString())));

        activity.findViewById(R.id.meizuan_to_money).performClick();
        assertEquals(RequestCashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Seeds the cash and login days, opens the request screen and waits for its two-amount grid;
     * the login days are what the second amount is refused against.
     */
    private static RequestCashActivity cashOut(String loginDays) {
        UserSession.logIn(UserSession.STYLIST);
        Map<String, Object> wallet = BackendServer.store().find("walletAccounts", "appUserId", "10001");
        wallet.put("cashCount", "20.00");
        wallet.put("loginDayTimes", loginDays);
        RequestCashActivity activity = Robolectric.buildActivity(RequestCashActivity.class).setup().get();
        GridView amounts = activity.findViewById(R.id.cash_item_gv);
        assertTrue(waitFor(() -> amounts.getAdapter().getCount() == 2));
        return activity;
    }

    private static void take(RequestCashActivity activity, int amount) {
        GridView amounts = activity.findViewById(R.id.cash_item_gv);
        // performItemClick needs the item's view, position and id; here the position also serves
        // as the id.
        amounts.performItemClick(amounts.getAdapter().getView(amount, null, amounts), amount, amount);
        activity.findViewById(R.id.request_action).performClick();
    }

    @Test
    public void cashGoesOutToTheBoundAlipay() {
        RequestCashActivity activity = cashOut("3");
        take(activity, 0);
        Map<String, Object> wallet = BackendServer.store().find("walletAccounts", "appUserId", "10001");
        // Taking amount 0 leaves 10.00 of the 20.00, and the same 10.00 is recorded as a
        // withdrawal with audit status 0.
        assertTrue(waitFor(() -> "10.00".equals(wallet.get("cashCount"))));
        assertEquals("10.00", BackendServer.store().find("withdrawRecords", "auditStatus", "0").get("cashAmount"));
        // The success dialog is found among all shown dialogs by its success_count_tv view, not
        // taken as the latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.success_count_tv) != null));
    }

    @Test
    public void amountAskingMoreLoginDaysIsRefused() {
        RequestCashActivity activity = cashOut("3");
        take(activity, 1);
        // A second shown dialog is taken as the refusal, and the cash stays at 20.00 because
        // nothing was withdrawn.
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().size() > 1));
        assertEquals("20.00", BackendServer.store().find("walletAccounts", "appUserId", "10001").get("cashCount"));
    }

    @Test
    public void amountMustBeChosen() {
        RequestCashActivity activity = cashOut("3");
        activity.findViewById(R.id.request_action).performClick();
        assertEquals("请选择提现金额！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // onRightClick opens the withdrawal history screen, checked by class name.
        activity.onRightClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.solnonor.enterprise.stylist.ui.cash.request.activity.RequestCashHistoryActivity", history.getComponent().getClassName());
    }
}
