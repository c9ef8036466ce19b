/*
 * Tests the share sheet. It is opened with a page URL, title, summary and image URL. Tapping a
 * target that is installed hands the share to that app, shows the success toast and closes the
 * sheet. Tapping a target that is not installed shows the failure toast and leaves the sheet open
 * until it is cancelled.
 */
package com.solnonor.enterprise.common.view.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.solnonor.enterprise.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;

/** Sharing a page to WeChat friends, WeChat moments or Weibo through the Umeng share stand-in. */
public class CommonShareActivityTest extends AppTestBase {

    /**
     * The summary goes under the key "summry", as written, because that is the key the sheet
     * reads.
     */
    private static CommonShareActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.application, CommonShareActivity.class);
        intent.putExtra("target_url", "http://127.0.0.1/page/1");
        intent.putExtra("title", "Spring styles");
        intent.putExtra("summry", "Ten looks");
        intent.putExtra("image_url", "http://127.0.0.1/img/1.jpg");
        return Robolectric.buildActivity(CommonShareActivity.class, intent).setup().get();
    }

    @Test
    public void sharingToWeChatHandsThePageToWeChat() {
        // Only the WeChat package is registered with the package manager, so WeChat counts as
        // installed and Weibo does not.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.application.getPackageManager()).installPackage(weChat);
        CommonShareActivity activity = open();

        activity.findViewById(R.id.peaf_share_wxfriend_ico).performClick();

        // The share is sent as an intent aimed at the WeChat package.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text is the title, the summary and the page URL, joined with line breaks.
        assertEquals("Spring styles\nTen looks\nhttp://127.0.0.1/page/1", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutWeiboInstalledTheShareFailsAndTheSheetStays() {
        // Nothing extra is installed in this test.
        CommonShareActivity activity = open();

        activity.findViewById(R.id.peaf_share_weibo_ico).performClick();

        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // A failed share shows the failure toast but keeps the sheet open; only the cancel button
        // closes it.
        assertEquals(false, activity.isFinishing());
        activity.findViewById(R.id.peaf_share_cancel_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
