/*
 * Drives the new-order screen starting from a fresh bill. newBillWithFirstProject logs in, waits
 * for a flow number, then selects the 美发项目 category and its first project, giving a total of
 * ¥68.0. Holding the bill saves an open storeBills row (status 0) and finishes the screen, unless
 * an open bill already uses that flow number. Collecting the money starts PayforOrderActivity,
 * which shows a code and keeps checking the storeTrades row. The bill only turns paid after the
 * test sets the trade paid, and the checks stop once the pay screen is destroyed.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import backend.BackendServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTestBase;
import testsupport.UserSession;

/** Opening a bill on the new-order host, holding it and collecting its money face to face. */
public class OpenOrderLoginActivityTest extends AppTestBase {

    /** A new bill as the cashier screen's "new order" opens it, with the first project (洗剪吹) of the hair projects. */
    private OpenOrderLoginActivity newBillWithFirstProject() {
        UserSession.logIn(UserSession.STYLIST);
        // isInnit true is the new-bill case; the take-up from BillsActivityTest sends false.
        OpenOrderLoginActivity activity = Robolectric.buildActivity(OpenOrderLoginActivity.class,
                new Intent().putExtra("isInnit", true)).setup().get();
        TextView flowNumber = activity.findViewById(R.id.flow_number);
        // The flow number arrives asynchronously, so it is awaited before the lists are used.
        assertTrue(waitFor(() -> flowNumber.getText().length() > 0));
        RecyclerView categories = activity.findViewById(R.id.category_recyclerview);
        // Categories are matched by name, not by position.
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            View category = row(categories, i);
            if ("美发项目".equals(((TextView) category.findViewById(R.id.name)).getText().toString())) {
                category.findViewById(R.id.root).performClick();
            }
        }
        // Row 0 of the project list is the first project of the chosen category, and its price of
        // 68 is the whole total.
        row((RecyclerView) activity.findViewById(R.id.category_sonitem_recyclerview), 0).findViewById(R.id.root).performClick();
        assertEquals("¥68.0", ((TextView) activity.findViewById(R.id.total_item_price)).getText().toString());
        return activity;
    }

    /**
     * Returns the first storeBills row with this flow number and status 0, or null; matching on
     * the status as well leaves out settled bills that have the same number.
     */
    private static Map<String, Object> billWithFlowNumber(String flowNumber) {
        for (Map<String, Object> bill : BackendServer.store().table("storeBills")) {
            if (flowNumber.equals(bill.get("flowNumber")) && "0".equals(bill.get("status"))) {
                return bill;
            }
        }
        return null;
    }

    @Test
    public void heldBillIsSavedOpenWithItsItems() {
        OpenOrderLoginActivity activity = newBillWithFirstProject();
        // The flow number is read before holding the bill, because the screen finishes afterwards.
        String flowNumber = ((TextView) activity.findViewById(R.id.flow_number)).getText().toString();
        activity.findViewById(R.id.stay_order).performClick();

        assertTrue(waitFor(() -> billWithFlowNumber(flowNumber) != null));
        Map<String, Object> bill = billWithFlowNumber(flowNumber);
        assertEquals("10001", bill.get("staffId"));
        // The bill's total is stored as the text 68.0.
        assertEquals("68.0", bill.get("allPrice"));
        assertEquals("洗剪吹", ((Map<?, ?>) ((List<?>) bill.get("items")).get(0)).get("itemName"));
        assertTrue(waitFor(() -> "挂单成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flowNumberAnOpenBillHasIsRefused() {
        OpenOrderLoginActivity activity = newBillWithFirstProject();
        ((TextView) activity.findViewById(R.id.flow_number)).setText("0101");
        activity.findViewById(R.id.stay_order).performClick();

        assertTrue(waitFor(() -> "挂单失败,水单号重复,请修改".equals(ShadowToast.getTextOfLatestToast())));
        // Still a single bill with 0101, so the refused hold added none.
        assertEquals(1, BackendServer.store().table("storeBills").stream().filter(b -> "0101".equals(b.get("flowNumber"))).count());
    }

    @Test
    public void billIsCollectedOnlyOnceTheBillingServiceSaysPaid() {
        OpenOrderLoginActivity order = newBillWithFirstProject();
        order.findViewById(R.id.crash_order).performClick();
        // peek waits for the start without consuming it, leaving the intent queued for
        // getNextStartedActivity.
        assertTrue(waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayforOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The bill is found through the billing number that the pay intent carries.
        Map<String, Object> bill = BackendServer.store().find("storeBills", "billingNo", pay.getStringExtra("billing_no"));
        assertNotNull(bill);

        PayforOrderActivity activity = Robolectric.buildActivity(PayforOrderActivity.class, pay).setup().get();
        assertEquals("¥68.0", ((TextView) activity.findViewById(R.id.crash_show)).getText().toString());
        activity.findViewById(R.id.crash_pay).performClick();
        assertTrue(waitFor(() -> activity.findViewById(R.id.pay_crash_code).getVisibility() == View.VISIBLE));
        Map<String, Object> trade = BackendServer.store().find("storeTrades", "billingNo", String.valueOf(bill.get("billingNo")));
        // checks on the trade becomes non-null once the pay screen has asked for the status.
        assertTrue(waitFor(() -> trade.get("checks") != null));
        // The bill stays open (0) and no result is shown while the trade is unpaid.
        assertEquals("0", bill.get("status"));
        assertEquals(View.GONE, activity.findViewById(R.id.pay_result).getVisibility());

        // trade is the store's own map, so the next check sees it paid.
        trade.put("paid", true);
        assertTrue(waitFor(() -> activity.findViewById(R.id.pay_result).getVisibility() == View.VISIBLE));
        // Status 1 and paidIn 68.0 are written once the paid answer arrives.
        assertEquals("1", bill.get("status"));
        assertEquals("68.0", bill.get("paidIn"));
    }

    @Test
    public void payStatusIsNoLongerAskedOnceThePayScreenIsClosed() {
        OpenOrderLoginActivity order = newBillWithFirstProject();
        order.findViewById(R.id.crash_order).performClick();
        assertTrue(waitFor(() -> shadowOf(order).peekNextStartedActivity() != null));
        Intent pay = shadowOf(order).getNextStartedActivity();
        ActivityController<PayforOrderActivity> controller = Robolectric.buildActivity(PayforOrderActivity.class, pay).setup();
        controller.get().findViewById(R.id.crash_pay).performClick();
        assertTrue(waitFor(() -> controller.get().findViewById(R.id.pay_crash_code).getVisibility() == View.VISIBLE));
        Map<String, Object> trade = BackendServer.store().find("storeTrades", "billingNo", pay.getStringExtra("billing_no"));
        assertTrue(waitFor(() -> trade.get("checks") != null));

        // Takes the screen through pause, stop and destroy, as closing it would.
        controller.pause().stop().destroy();
        // Waits one second so that a check already in flight can land before the value is sampled.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        // checks is sampled, then four seconds pass; an equal value afterwards means no check ran
        // after the destroy.
        Object checks = trade.get("checks");
        long later = System.currentTimeMillis() + 4000;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(checks, trade.get("checks"));
    }
}
