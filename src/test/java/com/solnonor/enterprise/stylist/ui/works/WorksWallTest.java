package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.activity.CategoryWorksActivity;
import com.solnonor.enterprise.stylist.ui.works.activity.WorksDetailActivity;
import com.solnonor.enterprise.stylist.ui.works.activity.WorksListActivity;
import com.solnonor.enterprise.stylist.ui.works.view.CategoryView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.UserSession;

/** The works wall (WorksListActivity, opened from the discover tab with no extras) and a category's works. */
public class WorksWallTest extends WorksSession {

    @Test
    public void wallShowsNewestWorksAndCategoriesOpenTheirWorks() {
        UserSession.logIn(UserSession.STYLIST);
        WorksListActivity wall = Robolectric.buildActivity(WorksListActivity.class).setup().get();
        RecyclerView list = wall.findViewById(R.id.card_list);
        // The adapter is filled from an asynchronous request, so the test runs the looper until at
        // least the three seeded works have arrived.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() >= 3));
        // newest first: the seeded works were posted in the order dye, short cut, curls
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // row lays the list out at 1080 x 1920 before each lookup, because findViewByPosition
            // only finds rows that the layout has placed.
            names.add(((TextView) row(list, i).findViewById(R.id.works_name)).getText().toString());
        }
        assertTrue(names.containsAll(Arrays.asList("层次长卷发", "韩式短发", "奶茶色挑染")));
        assertTrue(names.indexOf("层次长卷发") < names.indexOf("韩式短发"));
        assertTrue(names.indexOf("韩式短发") < names.indexOf("奶茶色挑染"));

        CategoryView categories = wall.findViewById(R.id.category_view);
        // Categories also load asynchronously. Exactly one child is expected, which is the row
        // holding the seeded category chips.
        assertTrue(waitFor(() -> categories.getChildCount() == 1));
        ((ViewGroup) categories.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(wall).getNextStartedActivity();
        assertEquals(CategoryWorksActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("卷发", intent.getStringExtra("category_name"));
        // The category's id travels as a string extra, not an int, so the test compares it with
        // "1".
        assertEquals("1", intent.getStringExtra("mini_category_id"));

        // The started intent is fed back into a new activity, so the category screen gets exactly
        // the extras the wall sent.
        CategoryWorksActivity category = Robolectric.buildActivity(CategoryWorksActivity.class, intent).setup().get();
        RecyclerView curls = category.findViewById(R.id.card_list);
        // Exactly two seeded works belong to the curls category.
        assertTrue(waitFor(() -> curls.getAdapter().getItemCount() == 2));
        row(curls, 0).performClick();
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals(WorksDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first card in the category is work 7103, and its id reaches the detail screen as the
        // "blog_id" string extra.
        assertEquals("7103", detail.getStringExtra("blog_id"));
    }

    @Test
    public void aLikeTappedAgainIsTakenBack() {
        UserSession.logIn(UserSession.STYLIST);
        WorksListActivity wall = Robolectric.buildActivity(WorksListActivity.class).setup().get();
        RecyclerView list = wall.findViewById(R.id.card_list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() >= 3));
        TextView like = row(list, 0).findViewById(R.id.like_count);
        // The starting count comes from the label itself, so the test holds whatever like count
        // the seed gives the newest work.
        int count = Integer.parseInt(like.getText().toString());

        // No waitFor follows the clicks, so each tap must update the label at once rather than
        // after its request returns. The sequence n, n+1, n, n+1 shows that a like toggles and can
        // be given again after it is taken back.
        like.performClick();
        assertEquals(String.valueOf(count + 1), like.getText().toString());
        like.performClick();
        assertEquals(String.valueOf(count), like.getText().toString());
        like.performClick();
        assertEquals(String.valueOf(count + 1), like.getText().toString());
    }
}
