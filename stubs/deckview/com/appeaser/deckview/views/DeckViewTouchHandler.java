// Stand-in for the DeckView library (com.appeaser.deckview.views.DeckViewTouchHandler): the deck's
// scroll state as the app reads and sets it.
package com.appeaser.deckview.views;

public class DeckViewTouchHandler {

    public interface OnScrollToListener {
        void onScrollToListener();

        void onScrollEnd();
    }

    public boolean mIsLastOne;
    private OnScrollToListener mOnScrollToListener;

    public void setOnScrollToListener(OnScrollToListener listener) {
        mOnScrollToListener = listener;
    }
}
