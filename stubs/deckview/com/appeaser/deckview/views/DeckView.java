// Stand-in for the DeckView library (com.appeaser.deckview.views.DeckView): a stack of cards, one
// per item of the callback's data, the last item on top. A tap on the top card reports it as
// clicked; a fling dismisses it; an empty deck is reported as such.
package com.appeaser.deckview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeckView<T> extends FrameLayout {

    public interface Callback<T> {
        ArrayList<T> getData();

        void loadViewData(WeakReference<DeckChildView<T>> dcv, T item);

        void unloadViewData(T item);

        void onViewDismissed(T item);

        void onItemClick(T item);

        void onNoViewsToDeck();
    }

    public DeckViewTouchHandler mTouchHandler = new DeckViewTouchHandler();
    public DeckViewScroller mStackScroller = new DeckViewScroller();
    private Callback<T> mCallback;
    private final ArrayList<T> mShown = new ArrayList<>();

    public DeckView(Context context) {
        super(context);
    }

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(Callback<T> callback, Context context) {
        mCallback = callback;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mCallback == null) {
            return;
        }
        for (T item : mShown) {
            mCallback.unloadViewData(item);
        }
        mShown.clear();
        removeAllViews();
        ArrayList<T> data = mCallback.getData();
        if (data == null || data.isEmpty()) {
            mCallback.onNoViewsToDeck();
            return;
        }
        for (final T item : data) {
            DeckChildView<T> child = new DeckChildView<>(getContext());
            child.setOnClickListener(v -> mCallback.onItemClick(item));
            child.setOnDismissListener(() -> mCallback.onViewDismissed(item));
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mShown.add(item);
            mCallback.loadViewData(new WeakReference<>(child), item);
        }
    }
}
