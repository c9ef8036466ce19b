// Stand-in for the DeckView library (com.appeaser.deckview.views.DeckViewScroller): the deck's
// scroller; the stand-in deck does not animate, so it is never scrolling.
package com.appeaser.deckview.views;

public class DeckViewScroller {

    public boolean isScrolling() {
        return false;
    }
}
