/*
 * Covers the stylist's discount screens against the in-process backend store. MyDiscountActivity
 * is checked for its counters, for cancelling a running discount (8201), which moves it to the
 * ended tab, and for the tab underline following the pager. DiscountPreviewActivity is built from
 * a JSON form and must save a new draft row. The list tests use GroupBuyingTest's helpers and
 * unregister the lists from the event bus at the end, so later tests are not reloaded by stale
 * listeners.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.discount.activity.DiscountPreviewActivity;
import com.solnonor.enterprise.stylist.ui.marketing.discount.activity.MyDiscountActivity;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The stylist's discounts: counters, cancelling a running one, saving one from its preview. */
public class DiscountTest extends AppTestBase {

    /**
     * Every test here needs the stylist session, so it is set before each one.
     */
    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    @Test
    public void runningDiscountIsCancelled() {
        MyDiscountActivity activity = Robolectric.buildActivity(MyDiscountActivity.class).setup().get();
        TextView bought = activity.findViewById(R.id.buy_count);
        // The bought counter loads asynchronously; 12 is the count the seed data gives.
        assertTrue(waitFor(() -> "12".equals(bought.getText().toString())));
        // Tab 0 is the running list, and it must show exactly one row.
        RecyclerView running = GroupBuyingTest.tab(activity, 0, 1);
        // orgPrice 68 x 2 + 120 = 256 less the price paid 200
        assertEquals("立减-56.0", GroupBuyingTest.text(running, 0, R.id.discount_price));

        running.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancel_lay).performClick();
        // The cancel action waits for confirmation in a dialog; the latest dialog is that
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action).performClick();
        Map<String, Object> row = BackendServer.store().find("mkDiscounts", "id", "8201");
        assertTrue(waitFor(() -> "活动取消成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Status 2 is the value the row takes on after cancelling; row is the live map from the
        // store, so it shows the change.
        assertEquals(2, ((Number) row.get("status")).intValue());
        // the ended tab, told by the event, now holds the cancelled one too
        assertTrue(waitFor(() -> GroupBuyingTest.tab(activity, 2, 2).getAdapter().getItemCount() == 2));
        // The cancelled discount also leaves the running tab, which drops from 1 row to 0.
        assertTrue(waitFor(() -> GroupBuyingTest.tab(activity, 0, 0).getAdapter().getItemCount() == 0));
        // Without this, the lists stay registered and a later test's event could reload them.
        GroupBuyingTest.forgetLists(activity);
    }

    @Test
    public void swipingToATabHighlightsIt() {
        // Moves the pager directly, with no tab tap, to check that the pager updates the tab strip
        // by itself.
        MyDiscountActivity activity = Robolectric.buildActivity(MyDiscountActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The tab views sit inside the tab layout's first child, so that child's children are the
        // individual tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(0);
        assertEquals(View.VISIBLE, tabs.getChildAt(2).findViewById(R.id.under_line).getVisibility());
        // Only the selected tab shows its underline; tab 0 is set to INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, tabs.getChildAt(0).findViewById(R.id.under_line).getVisibility());
        GroupBuyingTest.forgetLists(activity);
    }

    @Test
    public void previewSavesANewDraft() {
        HashMap<String, String> form = new HashMap<>();
        form.put("staffId", "10001");
        form.put("storeId", "2001");
        form.put("companyId", "3001");
        form.put("name", "烫发立减");
        form.put("brief", "烫发立减50");
        form.put("imgUrl", "img/x.jpg");
        // itemsJson is a JSON string stored inside the form, which is itself serialised to JSON
        // below.
        form.put("itemsJson", "[{\"itemId\":\"701\",\"itemName\":\"洗剪吹\",\"itemPrice\":\"68\",\"itemNum\":1}]");
        form.put("singlePrice", "50");
        form.put("benefitStartTime", "2024-01-01");
        form.put("benefitEndTime", "2099-01-01");
        form.put("consumeStartTime", "2024-01-01");
        form.put("consumeEndTime", "2099-01-01");
        form.put("reserveDay", "0");
        form.put("imgContentJson", "[{\"img\":\"img/y.jpg\",\"content\":\"效果\"}]");
        // An empty edit_id makes the preview create a new discount rather than update one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountPreviewActivity.class)
                .putExtra("edit_id", "").putExtra("param_string", new Gson().toJson(form));
        DiscountPreviewActivity preview = Robolectric.buildActivity(DiscountPreviewActivity.class, intent).setup().get();
        // The size is taken before saving, so the new row's index in the table is known.
        int before = BackendServer.store().table("mkDiscounts").size();
        preview.onRightClick();
        // The preview closes itself once the save succeeds.
        assertTrue(waitFor(preview::isFinishing));
        assertEquals("立减活动创建成功！", ShadowToast.getTextOfLatestToast());
        // The new row is appended at index before, which is the old size.
        Map<String, Object> row = BackendServer.store().table("mkDiscounts").get(before);
        assertEquals("烫发立减", row.get("name"));
        // Status 0 marks the new discount as a draft.
        assertEquals(0, ((Number) row.get("status")).intValue());
    }
}
