/*
 * Tests the card-swiping score screen and its gift dialog. open() logs in, waits for a card title,
 * then lets the main looper run a second so the tap areas are measured. topCardTapped depends on
 * mAdmirLeft and mAdmirTop being set by that step. One test dismisses the guide, checks the flag
 * it stores, scores the top card and reads the score back from workMarkings. The other taps the
 * gift area, walks the dialog's validation toasts and checks that a billing order is left unpaid
 * while the coin balance stays unchanged.
 */
package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.view.cardstack.CardStack;
import com.solnonor.enterprise.common.view.sensitivity.MoreSensitivityViewPager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.giftadmir.AdmirClearweedDailog;
import com.solnonor.enterprise.stylist.ui.works.activity.SlideWorksActivity;
import com.solnonor.enterprise.stylist.ui.works.dialog.SlideWorksGuideDialog;

import backend.BackendServer;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.UserSession;

/** Scoring works card by card and admiring one with a gift (SlideWorksActivity, opened from the publish menu with no extras). */
public class SlideWorksActivityTest extends WorksSession {

    private static SlideWorksActivity open(String phone) {
        UserSession.logIn(phone);
        SlideWorksActivity activity = Robolectric.buildActivity(SlideWorksActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.findViewById(R.id.item_work_title) != null));
        // the card's tap areas are measured half a second after the cards come
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void guideShowsOnceThenASwipedCardIsScoredWithTheChosenScore() {
        SlideWorksActivity activity = open(UserSession.STYLIST);
        Dialog guide = shown(SlideWorksGuideDialog.class);
        guide.findViewById(R.id.slide_works_guide_root).performClick();
        // Dismissing the guide stores slide_works_guide as true in the app preferences; the
        // default false would mean the guide was never recorded.
        assertTrue((Boolean) SPUtils.getAppAttr("slide_works_guide", false));

        // Tony has scored Lily's dye work already, so it is not offered again
        // the top card's title (the one swiped below), not the first card view found
        String title = ((TextView) ((CardStack) activity.findViewById(R.id.container)).getTopView()
                .findViewById(R.id.item_work_title)).getText().toString();
        assertNotEquals("奶茶色挑染", title);
        // The blog id is found by matching the card's title against blog content in the store, so
        // the seeded titles need to be distinct.
        String blogId = String.valueOf(BackendServer.store().find("blogs", "blogContent", title).get("blogId"));
        ((SeekBar) activity.findViewById(R.id.seek_bar)).setProgress(8);
        // Calling discarded directly stands in for the swipe that throws away the top card.
        activity.discarded(1, 0);
        // mark returns null until the scoring request has written its row, so the test waits on
        // that before reading the score.
        assertTrue(waitFor(() -> mark(blogId, TONY) != null));
        assertEquals(9L, mark(blogId, TONY).get("score"));
    }

    @Test
    public void aGiftPaidInCoinsGoesToBillingWhichAnswersUnpaid() {
        SlideWorksActivity activity = open(UserSession.MANAGER);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the measured gift area, offset from mAdmirLeft and
        // mAdmirTop, is passed straight to topCardTapped as a tap.
        activity.topCardTapped(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, activity.mAdmirLeft + 1, activity.mAdmirTop + 1, 0));
        AdmirClearweedDailog gifts = (AdmirClearweedDailog) shown(AdmirClearweedDailog.class);
        TextView coins = gifts.findViewById(R.id.total_coin);
        // The coin balance of 200 arrives after the dialog opens, so it is awaited before any gift
        // is chosen.
        assertTrue(waitFor(() -> "我的金币: 200".contentEquals(coins.getText())));
        MoreSensitivityViewPager pages = gifts.findViewById(R.id.vp_clearweed);
        assertTrue(waitFor(() -> pages.getAdapter() != null));
        // The pager is measured and laid out at 720 by 400 so its pages exist as children; gift()
        // reads them with getChildAt.
        pages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 720, 400);

        gifts.findViewById(R.id.admir_commit).performClick();
        // Committing with no gift selected only shows the toast, and the dialog stays open for the
        // next tries.
        assertEquals("请选择打赏礼物！", ShadowToast.getTextOfLatestToast());
        // the crown (500 coins, second page) is more than Lily has
        gift(pages, 1, 0).performClick();
        gifts.findViewById(R.id.admir_commit).performClick();
        assertEquals("金币不足请充值!", ShadowToast.getTextOfLatestToast());

        // a coffee (5 coins): the payment token, then the order encrypted with it
        gift(pages, 0, 1).performClick();
        gifts.findViewById(R.id.admir_commit).performClick();
        // The failure toast after billing is the expected end of the flow, yet the order row has
        // already been written.
        assertTrue(waitFor(() -> "打赏失败".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> order = BackendServer.store().table("coinRewardOrders").get(0);
        // The rewarded work is not one of LILY's own.
        assertNotEquals(LILY, BackendServer.store().find("blogs", "blogId", (String) order.get("blogId")).get("staffAppUserId"));
        assertEquals("2", order.get("giftId"));
        assertEquals("unpaid", order.get("state"));
        // The balance stays at 200 because the order was answered unpaid, so no coins were taken.
        assertEquals(200L, BackendServer.store().find("coinAccounts", "appUserId", LILY).get("totalCoin"));
    }

    /**
     * Returns the gift image of row index on page page; it relies on each pager child being a
     * RecyclerView laid out in page order.
     */
    private static View gift(MoreSensitivityViewPager pages, int page, int index) {
        RecyclerView recy = (RecyclerView) pages.getChildAt(page);
        return recy.getChildAt(index).findViewById(R.id.gift_img);
    }

    /**
     * Scans workMarkings for the first row matching both the blog and the scorer; null means no
     * score has been stored yet.
     */
    private static Map<String, Object> mark(String blogId, String user) {
        for (Map<String, Object> m : BackendServer.store().table("workMarkings")) {
            if (blogId.equals(m.get("blogId")) && user.equals(m.get("staffAppUserId"))) {
                return m;
            }
        }
        return null;
    }
}
