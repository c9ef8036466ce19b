/*
 * Logs in as the seeded stylist and waits for the bill list to hold at least two entries. It finds
 * the entry whose flow_number is 0100 and clicks its row view. The started intent must carry
 * billing number NB9000. The detail screen built from that intent must show the settled status,
 * the amount 128.0 and the flow number.
 */
package com.solnonor.enterprise.stylist.ui.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import testsupport.AppTestBase;
import testsupport.UserSession;

/** The stylist's bills and one bill's items. */
public class BillingListActivityTest extends AppTestBase {

    @Test
    public void settledBillOpensWithItsItems() {
        UserSession.logIn(UserSession.STYLIST);
        BillingListActivity list = Robolectric.buildActivity(BillingListActivity.class).setup().get();
        ListView bills = list.findViewById(R.id.usercenter_stylistbilling_deplay_layout);
        assertTrue(waitFor(() -> bills.getAdapter().getCount() >= 2));
        ListAdapter adapter = bills.getAdapter();
        // The loop keeps the last row whose flow number is 0100.
        int settled = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("0100".equals(((JsonObject) adapter.getItem(i)).get("flow_number").getAsString())) {
                settled = i;
            }
        }
        // performClick on the row view fires only that view's own listener, so the test relies on
        // the row itself starting the detail.
        adapter.getView(settled, null, bills).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("NB9000", detail.getStringExtra("billingNo"));

        // The detail is built from the very intent the list started, so its extras match what a
        // real tap would pass.
        BillingDetailActivity activity = Robolectric.buildActivity(BillingDetailActivity.class, detail).setup().get();
        TextView status = activity.findViewById(R.id.usercenter_stylistbilling_item_detail_status);
        assertTrue(waitFor(() -> "已结单".equals(status.getText().toString())));
        assertEquals("128.0", ((TextView) activity.findViewById(R.id.usercenter_stylistbilling_item_detail_moneny_txt)).getText().toString());
        assertEquals("0100", ((TextView) activity.findViewById(R.id.usercenter_stylistbilling_item_detail_billingNo_txt)).getText().toString());
    }
}
