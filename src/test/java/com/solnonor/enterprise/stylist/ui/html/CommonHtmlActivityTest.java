/*
 * Opens the web page activity with a title, a page URL and the showRight flag. It checks the
 * navigation title, that the right-hand frame is visible and that the WebView loaded the URL. It
 * then taps the right image and expects a share activity started with the same URL and title.
 */
package com.solnonor.enterprise.stylist.ui.html;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;

/** A web page opened with a title, its address and the share button asked for, as the wallet and comments open it. */
public class CommonHtmlActivityTest extends AppTestBase {

    @Test
    public void pageShowsItsTitleAndSharesItsAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonHtmlActivity.class);
        intent.putExtra("title", "提现说明");
        intent.putExtra("htmlurl", "http://127.0.0.1/page/cash.html");
        // Only the "SHOW" value is used here; the test expects it to make the right frame visible.
        intent.putExtra("showRight", "SHOW");
        CommonHtmlActivity page = Robolectric.buildActivity(CommonHtmlActivity.class, intent).setup().get();
        CommonNavigationView nav = page.findViewById(R.id.peaf_common_nav_menu);

        assertEquals("提现说明", nav.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, nav.getRightFrame().getVisibility());
        // Robolectric's WebView shadow records the last URL passed to load, so the check needs no
        // real page.
        assertEquals("http://127.0.0.1/page/cash.html", shadowOf(page.webview).getLastLoadedUrl());

        page.findViewById(R.id.peaf_common_menu_rightimage).performClick();
        // The click does not open anything in this test; Robolectric records the start request,
        // and the test reads it back here.
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonShareAndSoOnActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/cash.html", share.getStringExtra("target_url"));
        // Both extras must come from the intent the page was opened with.
        assertEquals("提现说明", share.getStringExtra("title"));
    }
}
