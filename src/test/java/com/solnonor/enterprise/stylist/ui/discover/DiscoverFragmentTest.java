/*
 * Builds HomeActivity for the logged-in stylist and inspects its DiscoverFragment. Clicking "发现全部"
 * is expected to load four category tabs, with 热门 first and three posts on its page. Under native
 * graphics on a 360dp phone, both header titles must fit on one line. Both tests call
 * leaveFileDownloaderUnbound() before building the home.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.LoadMoreWrapper;
import com.solnonor.enterprise.stylist.ui.index.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The home's discover tab: its titles, and "发现全部" shows the feed tabs of the store and the first tab's (热门) posts. */
public class DiscoverFragmentTest extends AppTestBase {

    @Test
    public void discoverAllShowsTheFeedTabsAndTheFirstTabsPosts() {
        UserSession.logIn(UserSession.STYLIST);
        leaveFileDownloaderUnbound();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // The discover page is found by type among the home's fragments; get() fails the test if
        // it is absent.
        View tab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DiscoverFragment).findFirst().get().getView();

        tab.findViewById(R.id.discover_view).performClick();

        // The category tabs are the children of category_lay's first child, so its child count is
        // the number of categories.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.category_lay)).getChildAt(0);
        assertTrue(waitFor(() -> tabs.getChildCount() == 4));
        assertEquals("热门", ((TextView) tabs.getChildAt(0).findViewById(R.id.category_name)).getText().toString());
        ViewPager pager = tab.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        Fragment first = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        // Waits for the first page's view to exist and to hold at least three items. Only then can
        // the exact count be read below.
        assertTrue(waitFor(() -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount() >= 3));
        RecyclerView list = first.getView().findViewById(R.id.recyclerview);
        // The inner adapter excludes load-more rows, so exactly the three 热门 posts are expected.
        assertEquals(3, ((LoadMoreWrapper) list.getAdapter()).mInnerAdapter.getItemCount());
    }

    /** Native graphics: the legacy mode does not measure text. A 360dp-wide phone at density 3. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachTitleShowsOnOneLine() {
        UserSession.logIn(UserSession.STYLIST);
        leaveFileDownloaderUnbound();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // A line count only reflects the real width after layout, so the whole decor view is laid
        // out first.
        View screen = laidOut(home.getWindow().getDecorView());
        for (int id : new int[]{R.id.attention_view, R.id.discover_view}) {
            // Each header's title is taken to be the first child of that header view.
            TextView title = (TextView) ((ViewGroup) screen.findViewById(id)).getChildAt(0);
            // The message puts the title text in front of " on one line", so a failure names the
            // title that wrapped.
            assertEquals(title.getText() + " on one line", 1, title.getLineCount());
        }
    }
}
