/*
 * Tests searching blog tags and picking one. Fixed tags are added to the backend's userTags table,
 * the stylist is logged in, and the search screen opens with no type extra. Typing a query lists
 * the matching tags, and picking one returns its name and id. Opening the screen again shows the
 * picked tag first in the search history. A query of only spaces lists nothing.
 */
package com.solnonor.enterprise.common.view.tagsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Searching blog tags and picking one, as the question publisher starts it (no type extra). */
public class SearchTagActivityTest extends AppTestBase {

    /** Blog tags as the user part's store keeps them (table userTags, kind blog). */
    private static void seedBlogTags() {
        // Two of the three names contain the query used below, so a search for it should list
        // exactly two tags.
        String[][] tags = {{"t901", "短发"}, {"t902", "短发造型"}, {"t903", "染发"}};
        for (String[] t : tags) {
            // open() runs more than once in a test, and tags with an existing id are skipped, so
            // the table never gets duplicates.
            if (BackendServer.store().find("userTags", "id", t[0]) == null) {
                Map<String, Object> tag = new HashMap<>();
                tag.put("id", t[0]);
                tag.put("name", t[1]);
                tag.put("kind", "blog");
                BackendServer.store().table("userTags").add(tag);
            }
        }
    }

    private static SearchTagActivity open() {
        // The tags must be in the store and the user logged in before the screen is built.
        seedBlogTags();
        UserSession.logIn(UserSession.STYLIST);
        Intent intent = new Intent(RuntimeEnvironment.application, SearchTagActivity.class);
        return Robolectric.buildActivity(SearchTagActivity.class, intent).setup().get();
    }

    @Test
    public void pickedTagIsReturnedAndRemembered() {
        SearchTagActivity activity = open();
        ListView list = activity.findViewById(R.id.search_listview);

        ((EditText) activity.findViewById(R.id.input_edittext)).setText("短发");

        // The search results arrive asynchronously, so the list is polled until both matches are
        // shown.
        assertTrue("no search result", waitFor(() -> list.getAdapter().getCount() == 2));
        // The second match is the longer name with id "t902", and it is returned with RESULT_OK.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("短发造型", result.getStringExtra("name"));
        assertEquals("t902", result.getStringExtra("id"));

        // A second screen, opened after the pick, has to show that pick in the history area.
        SearchTagActivity again = open();
        TagGroupView history = again.findViewById(R.id.tag_group);
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_search_lay).getVisibility());
        // The most recent pick is first in the history.
        assertEquals("短发造型", history.getTags().get(0).getName());
    }

    @Test
    public void blankInputSearchesNothing() throws InterruptedException {
        SearchTagActivity activity = open();
        ListView list = activity.findViewById(R.id.search_listview);

        ((EditText) activity.findViewById(R.id.input_edittext)).setText("   ");
        // No results are expected, so there is nothing to poll for. The pause and the looper idle
        // give a search time to run and post results if one were started.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list.getAdapter().getCount());
    }
}
