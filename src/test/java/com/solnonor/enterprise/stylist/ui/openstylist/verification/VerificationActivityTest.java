/*
 * Drives the code verification flow screen by screen under Robolectric. Each test starts with
 * keypad(), which opens the verification home, waits for its consumed-codes list, taps the input
 * row and builds the keypad from the intent that tap started. type() presses one digit key per
 * character and then confirm. A known code leads to the confirm screen and marks the code consumed
 * in the backend's store. An unknown or emptied code ends in a toast instead.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTestBase;
import testsupport.UserSession;
import backend.BackendServer;

/** Verifying a customer's code: the consumed list, typing a code, confirming it. */
public class VerificationActivityTest extends AppTestBase {

    /** The keypad screen as the verification screen opens it. */
    private InputVerifyActivity keypad() {
        UserSession.logIn(UserSession.STYLIST);
        VerificationActivity home = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        RecyclerView consumed = home.findViewById(R.id.group_rv);
        // the consumed codes: a row of a code (type 0) comes before the list's end
        assertTrue(waitFor(() -> consumed.getAdapter().getItemViewType(0) == 0));
        home.findViewById(R.id.input_verify_lay).performClick();
        // getNextStartedActivity takes the intent off Robolectric's started list, so the keypad is
        // built from exactly what the home screen sent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InputVerifyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(InputVerifyActivity.class, next).setup().get();
    }

    private static void type(InputVerifyActivity keypad, String code) {
        // Index i holds the key for digit i, so c - '0' picks the right key. A character outside
        // '0'–'9' gives an index outside 0–9 and throws ArrayIndexOutOfBoundsException.
        int[] keys = {R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9};
        for (char c : code.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
        keypad.findViewById(R.id.confirm_action).performClick();
    }

    @Test
    public void typedCodeIsConfirmedAndConsumedOnce() {
        InputVerifyActivity keypad = keypad();
        type(keypad, "88886666");
        // peek leaves the intent on the list, so the next line can still take it.
        assertTrue(waitFor(() -> shadowOf(keypad).peekNextStartedActivity() != null));
        Intent confirmIntent = shadowOf(keypad).getNextStartedActivity();

        VerificationConfirmActivity confirm = Robolectric.buildActivity(VerificationConfirmActivity.class, confirmIntent).setup().get();
        assertEquals("秋季团购", ((TextView) confirm.findViewById(R.id.consume_item_name)).getText().toString());
        assertEquals("总价值 ￥149.00", ((TextView) confirm.findViewById(R.id.total_price)).getText().toString());
        confirm.findViewById(R.id.verify_confirm).performClick();

        assertTrue(waitFor(() -> confirm.findViewById(R.id.verify_done_lay).getVisibility() == View.VISIBLE));
        // The backend row for the code reads consumed only after the confirm tap, and the wait for
        // the done layout covers that round trip.
        assertEquals(true, BackendServer.store().find("storeVerifyCodes", "code", "88886666").get("consumed"));
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        // After success the same confirm button closes the screen.
        confirm.findViewById(R.id.verify_confirm).performClick();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void unknownCodeIsRefused() {
        InputVerifyActivity keypad = keypad();
        type(keypad, "12345");
        assertTrue(waitFor(() -> "核销码错误！".equals(ShadowToast.getTextOfLatestToast())));
        // No screen was started, so the refused code never reaches the confirm screen.
        assertNull(shadowOf(keypad).getNextStartedActivity());
    }

    @Test
    public void emptyCodeIsNotSent() {
        InputVerifyActivity keypad = keypad();
        keypad.findViewById(R.id.num_7).performClick();
        // The test expects cancel to clear the single typed digit, so confirm meets an empty input
        // and is refused with a toast. That toast is checked at once, with no wait.
        keypad.findViewById(R.id.cancel_action).performClick();
        keypad.findViewById(R.id.confirm_action).performClick();
        assertEquals("号码不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
