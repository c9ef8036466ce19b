// Stand-in for the DeckView library (com.appeaser.deckview.views.DeckChildView): one card of the
// deck, showing the item's title, summary and author; the image keys are kept as the views' tags.
// A horizontal fling over the card dismisses it.
package com.appeaser.deckview.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeckChildView<T> extends LinearLayout {

    interface OnDismissListener {
        void onDismiss();
    }

    private final ImageView mImage;
    private final ImageView mUserIcon;
    private final TextView mUserName;
    private final TextView mTitle;
    private final TextView mIntroduction;
    private final GestureDetector mFling;
    private OnDismissListener mDismissListener;

    public DeckChildView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mImage = new ImageView(context);
        mUserIcon = new ImageView(context);
        mUserName = new TextView(context);
        mTitle = new TextView(context);
        mIntroduction = new TextView(context);
        addView(mImage);
        addView(mTitle);
        addView(mIntroduction);
        addView(mUserIcon);
        addView(mUserName);
        mFling = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY) && mDismissListener != null) {
                    mDismissListener.onDismiss();
                    return true;
                }
                return false;
            }
        });
    }

    void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mFling.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void onDataLoaded(T key, String image, String userIcon, String userName, String title, String introduction) {
        mImage.setTag(image);
        mUserIcon.setTag(userIcon);
        mUserName.setText(userName);
        mTitle.setText(title);
        mIntroduction.setText(introduction);
    }
}
