/*
 * Checks that WXPayEntryActivity turns a WeChat payment answer into a PayMentEvent on the default
 * EventBus and then closes.
 */
package com.solnonor.enterprise.wxapi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solnonor.enterprise.stylist.common.eventbus.PayMentEvent;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** WeChat answers a payment through WXPayEntryActivity, which posts the outcome as a PayMentEvent. */
public class WXPayEntryActivityTest extends AppTestBase {

    /**
     * Set by onPayment and stays null until an event arrives.
     */
    private PayMentEvent received;

    @Subscribe
    public void onPayment(PayMentEvent event) {
        received = event;
    }

    @Test
    public void paymentAnswerIsPosted() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Registering after setup means only events posted by onResp are caught.
        EventBus.getDefault().register(this);
        PayResp resp = new PayResp();
        // 0 is BaseResp.ErrCode.ERR_OK, a successful payment.
        resp.errCode = 0;
        activity.onResp(resp);
        // Unregistering right after onResp, with no wait, works only because the event is
        // delivered on the posting thread, as a @Subscribe method with the default thread mode
        // receives it.
        EventBus.getDefault().unregister(this);

        assertNotNull(received);
        assertTrue(activity.isFinishing());
    }
}
