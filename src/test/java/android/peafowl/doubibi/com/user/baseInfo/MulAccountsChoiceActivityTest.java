/*
 * Logs in as the manager, opens MulAccountsChoiceActivity with the sub-account list kept in
 * CommonResources, and taps the only entry. The switch completes asynchronously: the screen
 * finishes, customer 10001 becomes current with job type "0", and a success toast is shown.
 */
package android.peafowl.doubibi.com.user.baseInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.MulAccountsChoiceActivity;
import android.widget.ListView;

import com.solnonor.enterprise.common.base.CommonResources;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Switching to a sub-account, as "我的" starts MulAccountsChoiceActivity (account_list, is_active). */
public class MulAccountsChoiceActivityTest extends AppTestBase {

    @Test
    public void masterSwitchesToItsSubAccount() {
        UserSession.logIn(UserSession.MANAGER);
        Intent intent = new Intent()
                .putExtra("account_list", CommonResources.getSubAccountList())
                .putExtra("is_active", true);
        MulAccountsChoiceActivity activity = Robolectric.buildActivity(MulAccountsChoiceActivity.class, intent).setup().get();
        ListView subAccounts = activity.findViewById(R.id.sub_account_list);
        // The adapter count reaches 1 only after the list has been filled, so waitFor polls for
        // it.
        assertTrue(waitFor(() -> subAccounts.getAdapter().getCount() == 1));

        // Passing view null, position 0 and id 0 calls the item click listener for the first
        // sub-account.
        subAccounts.performItemClick(null, 0, 0);

        assertTrue(waitFor(activity::isFinishing));
        assertEquals("10001", CommonResources.getCustomerId());
        assertEquals("0", CommonResources.getStaffJobType());
        assertEquals("账号切换成功", ShadowToast.getTextOfLatestToast());
    }
}
