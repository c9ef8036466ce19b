/*
 * Robolectric tests of sharing a blog. With a WeChat package installed, tapping WeChat friends
 * adds one share row for the blog to the backend store and sets the result to OK. With none
 * installed, tapping the WeChat moments icon shows a failure toast, cancels and closes the screen.
 */
package com.solnonor.enterprise.stylist.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.solnonor.enterprise.stylist.R;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Sharing a blog to WeChat friends: reported to the backend once shared; refused with no WeChat. */
public class CommonShareAndSoOnActivityTest extends AppTestBase {

    /**
     * Every test runs logged in as the stylist.
     */
    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    /**
     * Builds the share screen with a fixed blog "5001" of source type "staff_blog", whose id and
     * type the report below must carry.
     */
    private static CommonShareAndSoOnActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonShareAndSoOnActivity.class)
                .putExtra("share_channel", "wxFrirnd_wxQuan_weibo_collect_likeFollow")
                .putExtra("target_url", "http://127.0.0.1/share/staffApp/blog?blogId=5001")
                .putExtra("title", "秋季发色").putExtra("summry", "来自 Tony").putExtra("content", "秋季发色")
                .putExtra("blogId", "5001").putExtra("isCollected", "0").putExtra("sourceType", "staff_blog");
        return Robolectric.buildActivity(CommonShareAndSoOnActivity.class, intent).setup().get();
    }

    @Test
    public void sharedBlogIsReported() {
        // Installing a package under WeChat's name makes the app find WeChat on the device;
        // nothing else about it is set.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        CommonShareAndSoOnActivity activity = open();
        // The live table, so rows the backend appends show up in this list.
        List<Map<String, Object>> shares = BackendServer.store().table("mkShareIncentives");
        int before = shares.size();
        activity.findViewById(R.id.peaf_share_wxfriend_ico).performClick();
        // Exactly one share row is added per share.
        assertTrue(waitFor(() -> shares.size() == before + 1));
        assertEquals("5001", shares.get(before).get("sourceId"));
        assertEquals("staff_blog", shares.get(before).get("sourceType"));
        // A reported share sets the screen's result to OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void noWechatMeansNoShare() {
        // No WeChat package is installed in this test, so sharing cannot start.
        CommonShareAndSoOnActivity activity = open();
        activity.findViewById(R.id.peaf_share_wxquan_ico).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The refused share also closes the screen.
        assertTrue(activity.isFinishing());
    }
}
