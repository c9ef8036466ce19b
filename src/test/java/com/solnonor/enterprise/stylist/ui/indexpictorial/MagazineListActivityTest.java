/*
 * Opens the magazine list and waits until the deck shows a known article title. It then checks
 * that there is a single card and that tapping it starts ArticleDetailActivity for blog 5002. A
 * recursive search of the view tree finds the title text wherever the card's layout places it.
 */
package com.solnonor.enterprise.stylist.ui.indexpictorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appeaser.deckview.views.DeckView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.ArticleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The magazine, opened from the discover feed: its articles as cards; a card opens its article. */
public class MagazineListActivityTest extends AppTestBase {

    /**
     * Walks the view tree depth first and returns true at the first TextView whose text equals
     * text exactly. Views that are neither TextView nor ViewGroup never match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return text.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void articlesBecomeCardsThatOpenTheirArticle() {
        UserSession.logIn(UserSession.STYLIST);
        MagazineListActivity magazine = Robolectric.buildActivity(MagazineListActivity.class, new Intent()).setup().get();
        DeckView<?> deck = magazine.findViewById(R.id.deckview);

        assertTrue(waitFor(() -> shows(deck, "烫发后的护理")));
        // With the seed data the deck holds exactly one card, so child 0 is the article just
        // found.
        assertEquals(1, deck.getChildCount());

        deck.getChildAt(0).performClick();
        Intent article = shadowOf(magazine).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The default 0 would show up here if the extra were missing.
        assertEquals(5002L, article.getLongExtra("blogId", 0));
    }
}
