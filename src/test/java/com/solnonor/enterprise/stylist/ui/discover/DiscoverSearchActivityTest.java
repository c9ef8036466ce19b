/*
 * Opens the search screen without extras and drives it through the common menu's right-hand text.
 * A keyword is expected to list the matching posts; a blank keyword is expected to show a prompt
 * toast.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.search.DiscoverSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;

/** Searching the feed from the discover page's search icon (no extras). */
public class DiscoverSearchActivityTest extends AppTestBase {

    private static DiscoverSearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverSearchActivity.class);
        // setup() takes the activity through create, start and resume, so its views can be found
        // right away.
        return Robolectric.buildActivity(DiscoverSearchActivity.class, intent).setup().get();
    }

    @Test
    public void findsThePostsWithTheWord() {
        DiscoverSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.input_edittext)).setText("短发");
        // The search action is the menu's right text, checked to read "搜索" before it is clicked.
        TextView search = activity.findViewById(R.id.peaf_common_menu_righttext);
        assertEquals("搜索", search.getText().toString());
        search.performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list's adapter may still be null right after the click, so it is checked before
        // counting. At least two posts contain 短发.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2));
    }

    @Test
    public void aBlankKeywordIsAskedFor() {
        DiscoverSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.input_edittext)).setText("  ");
        activity.findViewById(R.id.peaf_common_menu_righttext).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    }
}
