/*
 * Hosts GiftPopupView for blog 5001 in a bare Activity, waits until the popup's main layout turns
 * visible, then checks that the gift caption shown is the blog's first gift.
 */
package com.solnonor.enterprise.stylist.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** The gift popup of a blog shows the gifts given to it, one at a time. */
public class GiftPopupViewTest extends AppTestBase {

    @Test
    public void showsTheFirstGiftOfTheBlog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftPopupView popup = new GiftPopupView(activity, "5001");
        View main = popup.getContentView().findViewById(R.id.main_lay);
        assertTrue(waitFor(() -> main.getVisibility() == View.VISIBLE));
        assertEquals("Amy 送了一束花", ((TextView) popup.getContentView().findViewById(R.id.gift_name)).getText().toString());
    }
}
