/*
 * Covers the card list, one card's detail and the stores a card can be used at, each test signed
 * in as the seeded stylist. The first test waits for both pager tabs to load and clicks the first
 * card of tab 0. It then follows the started intents into the detail and the store list. The other
 * two tests open the detail directly by product id: one for a card whose store line and tips stay
 * hidden, and one whose load fails with a network toast.
 */
package com.solnonor.enterprise.stylist.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The store's member cards, one card's detail and the stores it is used at. */
public class CardsTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    /**
     * Takes the fragment at the given tab from the pager adapter and waits until its card_list has
     * exactly count rows, so callers get a loaded list.
     */
    private static ListView cards(CardListActivity activity, int tab, int count) {
        ViewPager pager = activity.findViewById(R.id.vp_card_content);
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.card_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count));
        return list;
    }

    @Test
    public void cardDetailListsItsStores() {
        CardListActivity activity = Robolectric.buildActivity(CardListActivity.class).setup().get();
        // Tab 1 is awaited first with one card, then tab 0 with two; the clicked card's intent
        // must carry cardType 1.
        cards(activity, 1, 1);
        ListView stored = cards(activity, 0, 2);
        stored.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("cardType", 0));

        CardDetailActivity page = Robolectric.buildActivity(CardDetailActivity.class, detail).setup().get();
        TextView stores = page.findViewById(R.id.card_store_num);
        // The line counts the other stores, so one other store plus this one gives the two rows
        // expected in the owner list below.
        assertTrue(waitFor(() -> "该卡可在其余1家门店使用".equals(stores.getText().toString())));
        assertEquals("金卡", ((TextView) page.findViewById(R.id.tv_card_name)).getText().toString());
        stores.performClick();

        CardOwnerStoreAcitivty owners = Robolectric.buildActivity(CardOwnerStoreAcitivty.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = owners.findViewById(R.id.use_store_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
    }

    @Test
    public void cardOfOneStoreShowsNoOtherStores() {
        // For product 5102 at store 2001 the detail is expected to hide both the store-count line
        // and the tips frame.
        Intent intent = new Intent().putExtra("cardType", 1).putExtra("bgType", 1).putExtra("storeId", "2001").putExtra("productId", "5102");
        CardDetailActivity page = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_card_name);
        assertTrue(waitFor(() -> "银卡".equals(name.getText().toString())));
        assertEquals(View.GONE, page.findViewById(R.id.card_store_num).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tips_frame).getVisibility());
    }

    @Test
    public void storeLineOfACardNoLongerThereOpensNothing() {
        // Product 5199's load ends in the network error toast, after which the store line has
        // nothing to open.
        Intent intent = new Intent().putExtra("cardType", 1).putExtra("bgType", 1).putExtra("storeId", "2001").putExtra("productId", "5199");
        CardDetailActivity page = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> "网络异常，请检查网络设置".equals(ShadowToast.getTextOfLatestToast())));
        page.findViewById(R.id.card_store_num).performClick();
        // getNextStartedActivity gives null when nothing was started, showing the click opened
        // nothing.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
