/*
 * Opens the store filter the way the store list does ("from" = "storelist") after logging in as
 * manager "2", and waits in @Before until the tree's first level is listed. One test walks down
 * from the area to a store, then checks the breadcrumbs, the StoreInfoActivity intent and that the
 * filter finishes. The others type into the search box and check a pinyin match, the no-result
 * mask, and a search run on a presenter that holds no tree yet.
 */
package com.solnonor.enterprise.manager.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.data.model.StoreNode;
import com.solnonor.enterprise.manager.search.presenter.StoreSearchPresenter;
import com.solnonor.enterprise.manager.search.ui.StoreFilterActivity;
import com.solnonor.enterprise.manager.storeinfo.ui.StoreInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** Walking the store tree and searching it by name or pinyin, as the home's filter button opens it. */
public class StoreFilterActivityTest extends AppTestBase {

    /**
     * Both fields are set by open() before every test; list shows whichever tree level is current.
     */
    private StoreFilterActivity activity;
    private ListView list;

    @Before
    public void open() {
        ManagerSession.loginAsManager("2");
        Intent intent = new Intent().putExtra("from", "storelist");
        activity = Robolectric.buildActivity(StoreFilterActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.content_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
    }

    /**
     * Items of both the tree list and the search results are StoreNode, so one helper serves both
     * lists.
     */
    private static String name(ListView list, int i) {
        return ((StoreNode) list.getAdapter().getItem(i)).getName();
    }

    @Test
    public void drillsDownAndOpensAStore() {
        // The company's children: one area, then its two stores, with a breadcrumb per level.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("华东区", name(list, 0));
        // Clicking the area replaces the list's contents with its children in place, which is why
        // the same list is read again.
        shadowOf(list).performItemClick(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("湖滨店", name(list, 1));
        // After one step down there are two breadcrumbs, one for the company level and one for the
        // area.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.breadcrumbs_navigation)).getChildCount());

        // Row 1 is a store, not an area, so the click leaves the tree: the store's id and name
        // travel as extras and the filter finishes itself.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("storeId"));
        assertEquals("湖滨店", next.getStringExtra("store"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findsAStoreByPinyinInitialsAndSaysWhenNoneMatches() {
        activity.findViewById(R.id.search_view).performClick();
        EditText input = activity.findViewById(R.id.search_input);
        ListView results = activity.findViewById(R.id.search_result);

        input.setText("lhd");
        // No wait is used, because the results follow the typed text directly; "lhd" is the
        // initials of 莲花店's pinyin.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("莲花店", name(results, 0));

        input.setText("xyz");
        assertEquals(0, results.getAdapter().getCount());
        // An empty result shows the mask with this message.
        assertEquals("未搜到相关门店", ((TextView) activity.findViewById(R.id.search_mask_view)).getText().toString());
    }

    @Test
    public void searchingBeforeTheStoresArriveFindsNone() {
        // A presenter whose store tree has not come back yet, as while the first request runs.
        new StoreSearchPresenter(activity).findTreeNodeByName("lhd");
        // The presenter is new and has no tree, so even "lhd", which matched above, finds nothing
        // and the same mask text appears.
        assertEquals("未搜到相关门店", ((TextView) activity.findViewById(R.id.search_mask_view)).getText().toString());
    }
}
