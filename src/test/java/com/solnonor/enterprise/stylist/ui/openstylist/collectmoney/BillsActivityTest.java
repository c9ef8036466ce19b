/*
 * Tests the cashier screen. A seeded open bill with flow number 0101 is found in the
 * ContinueCollectMoneyFragment list and taken up. That starts OpenOrderLoginActivity with billing
 * number NB9001 and isInnit false, and the started screen then shows the bill's total and flow
 * number. The new-order button starts the same activity. listOf finds a tab's list by fragment
 * class rather than by pager index.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.collectmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin.OpenOrderLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import testsupport.AppTestBase;
import testsupport.UserSession;

/** The cashier: open bills taken up again, and a settled bill's detail. */
public class BillsActivityTest extends AppTestBase {

    /**
     * Only fragments that already have a view are used; when none matches, the AssertionError
     * names the class, so the test fails with a message rather than a null.
     */
    private static RecyclerView listOf(BillsActivity activity, Class<?> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void openBillIsTakenUpWithItsItems() {
        UserSession.logIn(UserSession.STYLIST);
        BillsActivity activity = Robolectric.buildActivity(BillsActivity.class).setup().get();
        View pager = activity.findViewById(R.id.viewpager);
        // Laying out the pager attaches its fragments.
        laidOut(pager);
        assertTrue(waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()));
        RecyclerView open = listOf(activity, ContinueCollectMoneyFragment.class);
        // Waits until the first row is bound and carries a serial number view.
        assertTrue(waitFor(() -> row(open, 0) != null && row(open, 0).findViewById(R.id.serial_number) != null));
        int seeded = -1;
        // Rows are scanned for a serial number containing 0101; if several match, the last one
        // wins.
        for (int i = 0; i < open.getAdapter().getItemCount(); i++) {
            View bill = row(open, i);
            if (bill != null && bill.findViewById(R.id.serial_number) != null
                    && ((TextView) bill.findViewById(R.id.serial_number)).getText().toString().contains("0101")) {
                seeded = i;
            }
        }
        row(open, seeded).findViewById(R.id.collec_number).performClick();
        Intent takeUp = shadowOf(activity).getNextStartedActivity();
        assertEquals("NB9001", takeUp.getStringExtra("billing_no"));
        // The default is true, so the assertion also fails if the extra is missing.
        assertFalse(takeUp.getBooleanExtra("isInnit", true));

        OpenOrderLoginActivity order = Robolectric.buildActivity(OpenOrderLoginActivity.class, takeUp).setup().get();
        // the bill's total in the bar beside 挂单: each row of the bill's list shows its price under the same id
        TextView total = ((View) order.findViewById(R.id.stay_order).getParent()).findViewById(R.id.total_item_price);
        // The total arrives after the screen's asynchronous load, so it is awaited.
        assertTrue(waitFor(() -> "¥216.0".equals(total.getText().toString())));
        assertEquals("0101", ((TextView) order.findViewById(R.id.flow_number)).getText().toString());
    }

    @Test
    public void newOrderOpensAFreshBill() {
        UserSession.logIn(UserSession.STYLIST);
        BillsActivity activity = Robolectric.buildActivity(BillsActivity.class).setup().get();
        activity.findViewById(R.id.new_order).performClick();
        assertEquals(OpenOrderLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
