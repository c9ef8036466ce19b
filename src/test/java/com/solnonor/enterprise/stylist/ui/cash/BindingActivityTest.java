/*
 * Opens the account-binding screen as the cash-out screen would, with binding type 0. The real
 * name and account come from user 10001's bound entry in the backend store. One test saves a
 * changed account and checks the stored row, the finished result and the toast. The other blanks
 * the real name and expects a prompt.
 */
package com.solnonor.enterprise.stylist.ui.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.cash.request.activity.BindingActivity;

import backend.BackendServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTestBase;
import testsupport.UserSession;

/** Binding the Alipay account the cash goes to, as the cash-out screen opens it. */
public class BindingActivityTest extends AppTestBase {

    /**
     * Returns user's first row of type 0 in payoutAccounts, or null if none exists; edit reads
     * fields from it, so a missing row throws there.
     */
    private static Map<String, Object> alipayOf(String user) {
        for (Map<String, Object> a : BackendServer.store().table("payoutAccounts")) {
            if (user.equals(a.get("appUserId")) && "0".equals(a.get("type"))) {
                return a;
            }
        }
        return null;
    }

    /** Editing the bound account: the cash-out screen sends the type and the names it shows. */
    private static BindingActivity edit() {
        UserSession.logIn(UserSession.STYLIST);
        Map<String, Object> bound = alipayOf("10001");
        // String.valueOf turns a missing field into the string null instead of throwing.
        Intent intent = new Intent().putExtra("binding_type", 0)
                .putExtra("real_name", String.valueOf(bound.get("realName")))
                .putExtra("account_name", String.valueOf(bound.get("account")));
        return Robolectric.buildActivity(BindingActivity.class, intent).setup().get();
    }

    @Test
    public void changedAccountIsSavedAndReturned() {
        BindingActivity activity = edit();
        ((EditText) activity.findViewById(R.id.alipay_account)).setText("tony.lin@example.com");
        // The stored row changes only when the save request finishes, so it is awaited. Then the
        // activity must finish with RESULT_OK and return the new account under account_name.
        activity.findViewById(R.id.save_action).performClick();

        assertTrue(waitFor(() -> "tony.lin@example.com".equals(alipayOf("10001").get("account"))));
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("tony.lin@example.com", shadowOf(activity).getResultIntent().getStringExtra("account_name"));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameIsAsked() {
        BindingActivity activity = edit();
        ((EditText) activity.findViewById(R.id.input_name)).setText("");
        activity.findViewById(R.id.save_action).performClick();
        // The toast is read at once without waiting, so the empty name must be rejected
        // synchronously on the click.
        assertEquals("请输入你的真实姓名！", ShadowToast.getTextOfLatestToast());
    }
}
