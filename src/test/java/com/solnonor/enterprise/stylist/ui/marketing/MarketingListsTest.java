/*
 * Drives four marketing screens under Robolectric after a stylist login and checks what each list
 * shows and where a tap leads. A coupon row starts its preview with the coupon id. The cut-down
 * statistics tab shows sale counts. A cut-down share adds a row to mkShareIncentives in the
 * backend store. A template row starts a page with a title, a path and a right-button flag. Each
 * test builds its activity fresh, waits with waitFor for the asynchronous load, then reads the
 * store tables or the next started intent.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.activity.CouponActivity;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.activity.CouponPreviewActivity;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.activity.CutDownActivity;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The company's coupon activities, the cut-down sales of the stylist, the activity templates. */
public class MarketingListsTest extends AppTestBase {

    /**
     * Runs before every test, so each screen loads with the stylist's session.
     */
    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    @Test
    public void couponOpensItsPreview() {
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.group_rv);
        // The adapter fills asynchronously, so its count is polled rather than read once.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        // Measuring and laying out the list at 1080 by 1920 makes the RecyclerView bind its rows;
        // otherwise findViewHolderForAdapterPosition would have no holder to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("会员日满200减30", GroupBuyingTest.text(list, 1, R.id.name_text));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity pops the intent the click queued, and the preview activity itself
        // is not launched.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("9102", preview.getStringExtra("id"));
    }

    @Test
    public void cutDownStatisticsCountTheStylistsSales() {
        CutDownActivity activity = Robolectric.buildActivity(CutDownActivity.class).setup().get();
        // The statistics list comes from the tab helper shared with GroupBuyingTest.
        RecyclerView statistics = GroupBuyingTest.tab(activity, 1, 2);
        assertEquals("在线购买：2", GroupBuyingTest.text(statistics, 0, R.id.sale_count));
        assertEquals("到店核销：0", GroupBuyingTest.text(statistics, 1, R.id.verification_count));
    }

    @Test
    public void cutDownIsSharedWithItsPicture() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is registered before the activity is built, so it is already installed when
        // the screen starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        CutDownActivity activity = Robolectric.buildActivity(CutDownActivity.class).setup().get();
        GroupBuyingTest.tab(activity, 0, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_lay).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        List<Map<String, Object>> shares = BackendServer.store().table("mkShareIncentives");
        // The size is taken before the click, so the new row is found at index before, whatever
        // rows earlier tests left in the shared store.
        int before = shares.size();
        // the share waits for the activity's picture (seeded img/c1.jpg) before it shares
        share.findViewById(R.id.wx_friend).performClick();
        // The wait also covers the picture download that the share waits on.
        assertTrue(waitFor(() -> shares.size() == before + 1));
        assertEquals("9201", shares.get(before).get("sourceId"));
    }

    @Test
    public void templateOpensAsAWebPage() {
        MarketingShowActivity activity = Robolectric.buildActivity(MarketingShowActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_marketing_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // The view argument is null, so only the position (1, the second template) and the id
        // reach the listener.
        list.performItemClick(null, 1, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("新品体验", page.getStringExtra("title"));
        assertEquals("html/activity/newproduct", page.getStringExtra("htmlurl"));
        assertEquals("SHOW", page.getStringExtra("showRight"));
    }
}
