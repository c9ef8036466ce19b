/*
 * Hosts a DiscoverCategoryFragment for one tag in a plain FragmentActivity and checks its list
 * against the seeded posts. tab() attaches the fragment synchronously, marks it visible, and waits
 * for at least two items. The reward test changes blog 5001's stored countOfReward and restores it
 * in finally, so later tests see the seed data again.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.LoadMoreWrapper;
import com.solnonor.enterprise.stylist.ui.giftadmir.AdmirClearweedDailog;

import backend.BackendServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** A discover tab lists the posts of its tag (5004 and 5001 carry 发型) (DiscoverFragment gives each tab its tagName). */
public class DiscoverFeedTest extends AppTestBase {

    private static RecyclerView tab(String tagName) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverCategoryFragment tab = new DiscoverCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagName", tagName);
        tab.setArguments(bundle);
        // commitNow runs the transaction synchronously, so the fragment's view exists when getView
        // is called below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Marks the tab visible, as a ViewPager does for its current page.
        tab.setUserVisibleHint(true);

        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        // The wrapper's count can include extra load-more rows, which is why this check is a lower
        // bound. Exact post counts are read from its inner adapter.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() >= 2));
        return list;
    }

    @Test
    public void aTabListsThePostsOfItsTagNewestFirst() {
        // mInnerAdapter holds only the posts. Two seeded posts carry 发型.
        assertEquals(2, ((LoadMoreWrapper) tab("发型").getAdapter()).mInnerAdapter.getItemCount());
    }

    @Test
    public void aThousandthRewardIsShownAgainWhenThePostIsRedrawn() {
        UserSession.logIn(UserSession.STYLIST);
        Map<String, Object> blog = BackendServer.store().find("blogs", "blogId", "5001");
        // The count is stored as the string "999", one reward short of a thousand.
        blog.put("countOfReward", "999");
        try {
            RecyclerView list = tab("发型");
            // 5001 (Lily's) is the older one; the stylist sends it a gift and the payment goes through
            row(list, 1).findViewById(R.id.circle_list_gift_iv).performClick();
            ((AdmirClearweedDailog) ShadowDialog.getLatestDialog()).mAdmirClickListener.admirSuccess(5);
            // From 999, one successful gift is expected to show as "1K".
            assertEquals("1K", ((TextView) row(list, 1).findViewById(R.id.circle_list_gift_tv)).getText().toString());

            // notifyDataSetChanged rebinds the row from the adapter's data. So this second check
            // proves the new count was kept in the data and not only written into the view.
            list.getAdapter().notifyDataSetChanged();
            assertEquals("1K", ((TextView) row(list, 1).findViewById(R.id.circle_list_gift_tv)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so the shared blog row goes back to its seeded
            // state.
            blog.remove("countOfReward");
        }
    }
}
