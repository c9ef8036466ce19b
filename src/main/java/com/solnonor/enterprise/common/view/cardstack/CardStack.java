/*
 * Shows an adapter's items as a stack of cards, at most two at once, and turns drags of the top
 * card into swipes. Each data change, adapter swap or discard rebuilds both cards from the
 * adapter, starting at mIndex. Touches move and tilt the top card and report swipe start, progress
 * and end to the listener. If swipeEnd returns true, the top card is dropped, mIndex moves on and
 * discarded is called; otherwise the card animates back.
 */
package com.solnonor.enterprise.common.view.cardstack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.RelativeLayout;

/**
 * 卡片堆：Adapter 的数据一张张叠放，只显示最上面两张。拖动最上面的卡片，松手时由监听决定是否划走；
 * 划走后下一张补上，并回调 discarded(已划走的张数, 方向)。卡片布局由 setContentResource 指定，
 * Adapter 的 getView 往传入的卡片上填数据。
 * 方向（section）：0 右上、1 左上、2 左下、3 右下
 */
public class CardStack extends RelativeLayout {

    private static final int VISIBLE_CARDS = 2;

    private int mContentResource;
    private Adapter mAdapter;
    private CardEventListener mListener;
    /**
     * Adapter position of the top card, equal to the number of cards swiped away; only setAdapter
     * resets it.
     */
    private int mIndex;
    /**
     * Slot 0 holds the top card and slot 1 the card beneath it; a slot is null when the adapter
     * has no item for it.
     */
    private final View[] mCards = new View[VISIBLE_CARDS];
    private final GestureDetector mGestureDetector;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loadCards();
        }
    };

    public CardStack(Context context) {
        this(context, null);
    }

    public CardStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (mListener != null) {
                    mListener.topCardDown(e);
                }
                // Returning true from onDown lets the detector go on to report taps and long
                // presses for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mListener != null) {
                    mListener.onTapOnlyUp(e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.topCardTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mListener != null) {
                    mListener.topCardLongPress(e);
                }
            }
        });
    }

    public void setContentResource(int layoutRes) {
        this.mContentResource = layoutRes;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter must not be null. It is registered before the first load so that later data
        // changes reach loadCards without resetting mIndex.
        mAdapter.registerDataSetObserver(mObserver);
        mIndex = 0;
        loadCards();
    }

    public void setListener(CardEventListener listener) {
        this.mListener = listener;
    }

    /**
     * 最上面的卡片，没有卡片时为 null
     */
    public View getTopView() {
        return mCards[0];
    }

    private void loadCards() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < VISIBLE_CARDS; i++) {
            int position = mIndex + i;
            // Example: with 3 items and mIndex 2, only slot 0 is filled; at mIndex 3 both slots
            // are null and the stack ignores touches.
            if (mAdapter == null || position >= mAdapter.getCount()) {
                mCards[i] = null;
                continue;
            }
            // Each load inflates new views from mContentResource and passes them to getView to be
            // filled in place.
            View card = inflater.inflate(mContentResource, this, false);
            mAdapter.getView(position, card, this);
            mCards[i] = card;
        }
        // 下面的卡片先加，最上面的卡片最后加，显示在最上层
        for (int i = VISIBLE_CARDS - 1; i >= 0; i--) {
            if (mCards[i] != null) {
                addView(mCards[i]);
            }
        }
    }

    private static int section(float dx, float dy) {
        if (dx >= 0) {
            // Screen y grows downward, so dy ≤ 0 means upward. dx 30, dy -10 gives 0 (up-right);
            // dx -5, dy 40 gives 2 (down-left); no movement counts as 0.
            return dy <= 0 ? 0 : 3;
        }
        return dy <= 0 ? 1 : 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = mCards[0];
        if (top == null) {
            return false;
        }
        mGestureDetector.onTouchEvent(event);
        float dx = event.getRawX() - mDownX;
        float dy = event.getRawY() - mDownY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move, however small, starts a drag.
                if (!mDragging) {
                    mDragging = true;
                    if (mListener != null) {
                        mListener.swipeStart(section(dx, dy), distance);
                    }
                } else if (mListener != null) {
                    mListener.swipeContinue(section(dx, dy), dx, dy);
                }
                top.setTranslationX(dx);
                top.setTranslationY(dy);
                // The card tilts one degree for every 20 px of horizontal drag, so 200 px gives
                // 10°.
                top.setRotation(dx / 20f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so the listener may discard the card on a cancelled
                // gesture. swipeEnd is not asked when there was no drag.
                if (mDragging && mListener != null && mListener.swipeEnd(section(dx, dy), distance)) {
                    discardTop(section(dx, dy));
                } else {
                    top.animate().translationX(0).translationY(0).rotation(0).setDuration(200).start();
                }
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void discardTop(int direction) {
        // The index moves before the reload so the next item becomes the top card, and the reload
        // removes the old card at once. The first discard reports discarded(1, direction).
        mIndex++;
        loadCards();
        if (mListener != null) {
            mListener.discarded(mIndex, direction);
        }
    }

    public interface CardEventListener {
        /**
         * 松手时调用，返回 true 表示划走最上面的卡片
         */
        boolean swipeEnd(int section, float distance);

        /**
         * Called on the first move of a drag; CardStack does not read the return value.
         */
        boolean swipeStart(int section, float distance);

        /**
         * Called on each later move with the offset from the touch-down point; the return value is
         * not read here either.
         */
        boolean swipeContinue(int section, float distanceX, float distanceY);

        /**
         * @param mIndex    已划走的卡片数，也是新的最上面卡片的位置
         * @param direction 划走的方向
         */
        void discarded(int mIndex, int direction);

        void topCardTapped(MotionEvent event);

        void topCardDown(MotionEvent event);

        void topCardLongPress(MotionEvent event);

        void onTapOnlyUp(MotionEvent event);
    }
}
