/*
 * Stand-in for the emoji keyboard view of the com.green.hand emoji library (EmojiBoard), which no
 * registry serves. It lays out a few emoji keys and a delete key in rows; a tap on an emoji key
 * reports the emoji text to the OnEmojiItemClickListener, and the delete key reports "DEL_ACTION",
 * as the callers expect.
 */
package com.green.hand.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmojiBoard extends LinearLayout {

    private static final String DEL_ACTION = "DEL_ACTION";
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E", "\uD83D\uDE2D",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF39", "\u2764", "\uD83C\uDF89", DEL_ACTION};
    private static final int COLUMNS = 6;

    private OnEmojiItemClickListener mListener;

    public EmojiBoard(Context context) {
        this(context, null);
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < EMOJIS.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            final String key = EMOJIS[i];
            TextView keyView = new TextView(context);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(22);
            keyView.setText(DEL_ACTION.equals(key) ? "\u232B" : key);
            keyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(key);
                    }
                }
            });
            row.addView(keyView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setItemClickListener(OnEmojiItemClickListener listener) {
        mListener = listener;
    }

    public interface OnEmojiItemClickListener {
        void onClick(String keyCode);
    }
}
