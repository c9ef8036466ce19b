package com.solnonor.enterprise.stylist.ui.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.PayMentEvent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/**
 * Buying a money course with WeChat Pay: the order is opened on the backend and stays unpaid until
 * the billing service says otherwise; the course's pay-wall (hasResource) opens only for a paid order.
 */
public class BuyCourseTest extends AppTestBase {

    private static final int WX_PAY = 594;
    private static final int WX_BACK = 650;

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    /** Orders opened here do not outlive the test (the store lasts for the JVM). */
    @After
    public void dropOrders() {
        BackendServer.store().table("payOrders").clear();
    }

    /** The course as course/findbyid gives it to VedioDetailActivity, which passes it on. */
    static Course course(String id) {
        CoursePage page = new CoursePage();
        new VedioPresenter(page).queryCourse(id);
        assertTrue(waitFor(() -> page.course != null || page.failed));
        return page.course;
    }

    private static BuyCourseActivity startBuy(Course course) {
        // as VedioDetailActivity.showMoneyAndGoBuy starts it
        Bundle bundle = new Bundle();
        bundle.putSerializable("course", course);
        return Robolectric.buildActivity(BuyCourseActivity.class, new Intent().putExtras(bundle)).setup().get();
    }

    private static Map<String, Object> order(String orderNo) {
        return BackendServer.store().find("payOrders", "orderNo", orderNo);
    }

    @Test
    public void wechatOrderStaysUnpaidUntilTheBillingServiceReportsIt() {
        Course course = course("9001");
        assertEquals("1", course.getHasResource());
        BuyCourseActivity activity = startBuy(course);
        assertEquals("25", ((TextView) activity.findViewById(R.id.course_price)).getText().toString());

        activity.findViewById(R.id.paysure).performClick();
        assertTrue(waitFor(() -> !"".equals(SPUtils.get(activity, "WxOrderNo", ""))));
        String orderNo = (String) SPUtils.get(activity, "WxOrderNo", "");
        assertEquals("staffApp_video_9001", SPUtils.get(activity, "billingNO", ""));
        assertEquals("25", order(orderNo).get("totalFee"));

        // WeChat comes back; the check finds the order unpaid and the screen stays
        EventBus.getDefault().post(new PayMentEvent(WX_PAY, WX_BACK));
        assertTrue(waitFor(() -> order(orderNo).containsKey("checks")));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.succeess_rl).getVisibility());
        assertEquals("1", course("9001").getHasResource());

        // only the billing service marks an order paid (done here by the test)
        order(orderNo).put("status", "paid");
        EventBus.getDefault().post(new PayMentEvent(WX_PAY, WX_BACK));
        assertTrue(waitFor(() -> activity.findViewById(R.id.succeess_rl).getVisibility() == View.VISIBLE));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("0", course("9001").getHasResource());
    }

    @Test
    public void cancelledWechatPaymentSaysPaymentFailed() {
        BuyCourseActivity activity = startBuy(course("9001"));
        EventBus.getDefault().post(new PayMentEvent(WX_PAY, -2));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.succeess_rl).getVisibility());
    }

    @Test
    public void freeAndCoinCoursesNeedNoMoneyOrder() {
        assertEquals("0", course("9004").getHasResource());
        Course coin = course("9002");
        assertNotNull(coin);
        assertEquals("1", coin.getHasResource());
        // the user's coins (the works part's coin account)
        Map<String, Object> account = BackendServer.store().find("coinAccounts", "appUserId", "10001");
        assertEquals(account == null ? "0" : String.valueOf(account.get("totalCoin")), coin.getCoinBalance());
    }

    /** The course screen's side of VedioPresenter. */
    static class CoursePage implements VedioContract.View {
        Course course;
        /** What the one-argument success gives (the watch history). */
        Object data;
        boolean failed;

        @Override
        public void success(Object data, String result) {
            if (VedioPresenter.REQ_VEDIO_FINDONE.equals(result)) {
                course = (Course) data;
            }
        }

        @Override
        public void success(Object data) {
            this.data = data;
        }

        @Override
        public void showEmptyTips() {
        }

        @Override
        public void failed(String error) {
            failed = true;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hiddenLoading() {
        }
    }
}
