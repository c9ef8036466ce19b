/*
 * Tests the new-bill popup. Each test sets the session a staff member's login would leave, starts
 * the activity, and drives its bill pages through the popup dialog. The stored bill records are
 * read and changed directly in the test backend's store. The tests cover: finishing a service,
 * which moves the bill to awaiting payment; decoding the bill's pay QR code from the image; a
 * staff member with no open bill; and a bill finished on the server while the popup is open.
 * Delayed closes are reached by advancing the main looper by a fixed time.
 */
package com.solnonor.enterprise.business.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.business.R;
import com.solnonor.enterprise.common.base.CommonResources;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;

/** The new-bill popup, started as the stylist home starts it for a "16" (new bill) notice. */
public class BillingDialogActivityTest extends AppTestBase {

    /** The session the app's login leaves for a staff member of the seeded store, some with no account to log in with. */
    private BillingDialogActivity open(String staffId) {
        // Both the setters and the public fields are filled, because parts of the app read one and
        // parts read the other. Store "2001" and company "3001" are the seeded store.
        CommonResources.setCustomerId(staffId);
        CommonResources.setCompanyId("3001");
        CommonResources.currentStaffId = staffId;
        CommonResources.currentStoreId = "2001";
        CommonResources.currentCompanyId = "3001";
        // setup() takes the activity through create, start and resume, which is where it fetches
        // the staff member's open bills.
        ActivityController<BillingDialogActivity> c = Robolectric.buildActivity(BillingDialogActivity.class).setup();
        return c.get();
    }

    /** The popup's dialog, laid out so that its pager shows the bill pages. */
    private static View popup(BillingDialogActivity activity) {
        // The dialog fragment and its dialog are created only after the bills arrive, so both are
        // polled for.
        assertTrue("no bill popup", waitFor(() -> activity.dialogFragment != null && activity.dialogFragment.getDialog() != null));
        Dialog dialog = activity.dialogFragment.getDialog();
        // The decor view is measured and laid out so the pager inside it creates its pages.
        View root = laidOut(dialog.getWindow().getDecorView());
        // The submit button appears only once the pager has built a bill page.
        waitFor(() -> root.findViewById(R.id.service_finish_submit_btn) != null);
        return root;
    }

    @Test
    public void finishingTheServiceMarksTheBillAwaitingPayment() {
        // Staff "10001" has open bill B1001 for the customer shown below, currently in service.
        BillingDialogActivity activity = open("10001");
        View root = popup(activity);
        assertEquals("Zhao Min", ((TextView) root.findViewById(R.id.billing_dialog_customer_name)).getText().toString());
        assertEquals("（服务中）", ((TextView) root.findViewById(R.id.billing_dialog_sub_title)).getText().toString());

        root.findViewById(R.id.service_finish_submit_btn).performClick();

        // This is the live map from the backend store, so the poll below sees the change the
        // submit makes on the server.
        Map<String, Object> bill = BackendServer.store().find("bills", "billing_no", "B1001");
        assertTrue(waitFor(() -> "0".equals(bill.get("phone_lock_status"))));
        assertTrue(waitFor(() -> "（待付款）".equals(((TextView) root.findViewById(R.id.billing_dialog_sub_title)).getText().toString())));
        // INVISIBLE hides the button but keeps its space in the layout.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.service_finish_submit_btn).getVisibility());
    }

    /** Native graphics: the legacy mode does not scale the PNG to the view as Glide asks. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theQrSwitchShowsTheBillsPayCode() throws Exception {
        View root = popup(open("10001"));
        ImageView qr = root.findViewById(R.id.billing_qr_code_image);

        // The switch shows the QR frame at once, but the image is loaded asynchronously, so the
        // drawable is polled until it is a bitmap.
        root.findViewById(R.id.billing_qr_code_change).performClick();

        assertEquals(View.VISIBLE, root.findViewById(R.id.billing_dialog_qr_code_frame).getVisibility());
        assertTrue("no QR image", waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // All pixels are read as ARGB ints. RGBLuminanceSource turns them into brightness values,
        // and HybridBinarizer turns those into black and white for the QR reader.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        // The decoded payload is "pay:" followed by the bill number and the value after it.
        assertEquals("pay:B1001:50001", new QRCodeReader().decode(code).getText());
    }

    @Test
    public void noOpenBillSaysSoAndCloses() {
        // Staff "10009" has no open bill, so the activity shows the no-bill toast and closes by
        // itself.
        BillingDialogActivity activity = open("10009");
        assertTrue(waitFor(() -> "暂无开单".equals(ShadowToast.getTextOfLatestToast())));
        // The close is delayed, so the looper is advanced 600 ms before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
        // No popup is ever created on this path.
        assertEquals(null, activity.dialogFragment);
    }

    @Test
    public void billFinishedElsewhereIsDroppedFromThePopup() {
        // Staff "10003" has one open bill, B1003.
        BillingDialogActivity activity = open("10003");
        View root = popup(activity);
        // another device finishes the service while this popup is open
        BackendServer.store().find("bills", "billing_no", "B1003").put("phone_lock_status", "0");

        // The server already has the bill finished, so the submit is answered with the "already
        // finished" toast instead of a state change.
        root.findViewById(R.id.service_finish_submit_btn).performClick();

        assertTrue(waitFor(() -> "该单已完成".equals(ShadowToast.getTextOfLatestToast())));
        // the only page goes away a second later, and with it the popup
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The only page is dropped about a second later, which closes the activity. The fragment
        // stays set here, unlike in the no-bill test, because the popup had already been shown.
        assertTrue(activity.isFinishing());
        assertNotNull(activity.dialogFragment);
    }
}
