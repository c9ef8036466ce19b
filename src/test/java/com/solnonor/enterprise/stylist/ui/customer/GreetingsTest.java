/*
 * Drives the greeting flow for one customer. It covers GreetingActionActivity with its template
 * and coupon pickers, the editor for an own template, and the guards for missing templates, short
 * coupons and an empty SMS balance. greetZhaoMin builds the screen and waits for the first
 * template, so later taps act on a loaded screen. Pickers are reached through next and answer by
 * row taps. Sends are read from the greetingActions table, with the row count taken first to find
 * the new row. The SMS test changes shared store rows and restores them in finally.
 */
package com.solnonor.enterprise.stylist.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.customer.greeting.GreetingActionActivity;
import com.solnonor.enterprise.stylist.ui.customer.greeting.GreetingsActivity;
import com.solnonor.enterprise.stylist.ui.customer.greeting.GreetingsCouponActivity;
import com.solnonor.enterprise.stylist.ui.customer.greeting.GreetingsOperateActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Greeting a customer with a template or an own text, and a coupon. */
public class GreetingsTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    /** The greeting screen for the birthday customer Zhao Min, once its first template has come. */
    private static GreetingActionActivity greetZhaoMin() {
        // The extras describe one customer, with count 1 and no batch. With flag a, the first
        // template is the birthday text waited for below.
        Intent start = new Intent().putExtra("ids", "M50001").putExtra("names", "Zhao Min").putExtra("flag", "a")
                .putExtra("count", "1").putExtra("batch", "no").putExtra("photo", "").putExtra("isStore", "0");
        GreetingActionActivity action = Robolectric.buildActivity(GreetingActionActivity.class, start).setup().get();
        TextView message = action.findViewById(R.id.greeting_msg_content);
        assertTrue(waitFor(() -> message.getText().toString().startsWith("Zhao Min，祝您生日快乐")));
        return action;
    }

    private static ListView listOf(Activity activity, int id, int count) {
        ListView list = activity.findViewById(id);
        // Asserts inside the helper, so the test fails at the screen that never filled. The exact
        // count guards against extra rows.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == count));
        return list;
    }

    private static void tapRow(ListView list, int position) {
        // Builds the row view from the adapter because rows may not be laid out. Idling then runs
        // the work the tap posts to the main looper.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Map<String, Object>> sent() {
        return BackendServer.store().table("greetingActions");
    }

    @Test
    public void aBirthdayGreetingGoesWithTheChosenCoupon() {
        GreetingActionActivity action = greetZhaoMin();
        action.findViewById(R.id.greeting_coupon_change).performClick();
        // Chooses the first of two coupons; its id C1 is kept as the coupon name view's tag.
        tapRow(listOf(next(action, GreetingsCouponActivity.class), R.id.lv_coupon_list, 2), 0);
        assertEquals("C1", action.findViewById(R.id.tv_coupon_name).getTag());

        // The count before sending is the index where the new greeting row lands.
        int before = sent().size();
        action.findViewById(R.id.btn_greeting).performClick();
        assertTrue(waitFor(() -> sent().size() == before + 1));
        assertEquals("M50001", sent().get(before).get("customerIds"));
        assertEquals("C1", sent().get(before).get("couponTypeId"));
        // After this one-customer send, the store's remaining count for C1 reads 19.
        assertEquals("19", BackendServer.store().find("greetingCoupons", "id", "C1").get("couponCount"));
        // The fragment tagged action appearing marks the end of the send on the screen.
        assertTrue(waitFor(() -> action.getSupportFragmentManager().findFragmentByTag("action") != null));
    }

    /** An own template, too short at first (the app's warning), is kept, chosen and sent as text. */
    @Test
    public void anOwnGreetingIsSentAsItsText() {
        GreetingActionActivity action = greetZhaoMin();
        action.findViewById(R.id.greeting_msg_change).performClick();
        GreetingsActivity greetings = next(action, GreetingsActivity.class);
        listOf(greetings, R.id.lv_greetings_list, 2);
        // customer_tab is chosen before adding, and the template list later shows exactly one row.
        greetings.findViewById(R.id.customer_tab).performClick();
        greetings.findViewById(R.id.add_greetings).performClick();

        GreetingsOperateActivity operate = next(greetings, GreetingsOperateActivity.class);
        EditText content = operate.findViewById(R.id.et_content);
        content.setText("生日快乐");
        operate.findViewById(R.id.btn_submit).performClick();
        // The four-character text is refused with the length warning, so nothing is saved and the
        // editor stays open.
        assertEquals("问候语至少要大于6个字符", ShadowToast.getTextOfLatestToast());
        content.setText("Zhao Min，生日快乐，本周到店送护理一次");
        operate.findViewById(R.id.btn_submit).performClick();
        // The longer text passes the check and the editor finishes straight away.
        assertTrue(operate.isFinishing());

        // The list now shows one row, the new own template; tapping it makes that template the
        // message.
        tapRow(listOf(greetings, R.id.lv_greetings_list, 1), 0);
        action.findViewById(R.id.btn_greeting).performClick();
        assertTrue(waitFor(() -> !sent().isEmpty() && "Zhao Min，生日快乐，本周到店送护理一次".equals(sent().get(sent().size() - 1).get("content"))));
    }

    /** Chen Jie's warning has no template: the screen stays up and tells so when one is asked for. */
    @Test
    public void aCustomerWithoutTemplatesStillOpensTheGreeting() {
        Intent start = new Intent().putExtra("ids", "M50002").putExtra("names", "Chen Jie").putExtra("flag", "b")
                .putExtra("count", "1").putExtra("batch", "no").putExtra("photo", "").putExtra("isStore", "0");
        GreetingActionActivity action = Robolectric.buildActivity(GreetingActionActivity.class, start).setup().get();
        // The loading dialog closing shows that the template request ended, even though it
        // returned no template.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        action.findViewById(R.id.greeting_msg_change).performClick();
        assertEquals("暂无问候语", ShadowToast.getTextOfLatestToast());
    }

    /** A coupon with fewer left than the customers can't be chosen; a short SMS balance stops the greeting. */
    @Test
    public void aShortCouponOrSmsBalanceStopsTheGreeting() {
        // selectedIndex -1 means no coupon is chosen yet; customerSize 2 is the number each coupon
        // must cover.
        Intent start = new Intent().putExtra("selectedIndex", -1).putExtra("customerSize", 2);
        GreetingsCouponActivity coupons = Robolectric.buildActivity(GreetingsCouponActivity.class, start).setup().get();
        // The second coupon has fewer than two left, so tapping it only shows the shortage toast.
        tapRow(listOf(coupons, R.id.lv_coupon_list, 2), 1);
        assertEquals("优惠券数量不足", ShadowToast.getTextOfLatestToast());

        Map<String, Object> account = BackendServer.store().find("mkSmsAccounts", "appUserId", "10001");
        Object balance = account.get("balance");
        List<Map<String, Object>> charges = BackendServer.store().table("mkSmsCharges");
        // A copy of the charges lets finally restore the shared list after it is cleared.
        List<Map<String, Object>> bought = new ArrayList<>(charges);
        // A zero balance and no charge records leave nothing to pay for the SMS.
        account.put("balance", 0);
        charges.clear();
        try {
            GreetingActionActivity action = greetZhaoMin();
            int before = sent().size();
            action.findViewById(R.id.btn_greeting).performClick();
            // The smsDialog fragment appears instead of a send, and the greetingActions count
            // stays the same.
            assertTrue(waitFor(() -> action.getSupportFragmentManager().findFragmentByTag("smsDialog") != null));
            assertEquals(before, sent().size());
        } finally {
            account.put("balance", balance);
            charges.addAll(bought);
        }
    }
}
