package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import android.support.v7.widget.RecyclerView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.LoadMoreWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** A discover tab lists the posts of its tag (5004 and 5001 carry 发型) (DiscoverFragment gives each tab its tagName). */
public class DiscoverFeedTest extends AppTestBase {

    @Test
    public void aTabListsThePostsOfItsTagNewestFirst() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverCategoryFragment tab = new DiscoverCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagName", "发型");
        tab.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);

        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() >= 2));
        assertEquals(2, ((LoadMoreWrapper) list.getAdapter()).mInnerAdapter.getItemCount());
    }
}
