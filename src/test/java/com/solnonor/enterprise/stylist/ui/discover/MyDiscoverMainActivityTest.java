package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments.MyDiscoverMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** My discover from the Mine page (from "mineFragmentDiscover"): the tabs, titled with the counts. */
public class MyDiscoverMainActivityTest extends AppTestBase {

    @Test
    public void showsMyTabsWithTheirCounts() {
        UserSession.logIn(UserSession.STYLIST);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDiscoverMainActivity.class);
        intent.putExtra("from", "mineFragmentDiscover");
        MyDiscoverMainActivity activity = Robolectric.buildActivity(MyDiscoverMainActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5));
        assertTrue(String.valueOf(pager.getAdapter().getPageTitle(1)).startsWith("文章"));
    }
}
