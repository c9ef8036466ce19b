/*
 * Draws a vertical column of index letters and turns touches on it into letter selections. Letters
 * come from a string array resource unless setLetters replaces them; onDraw places them in slots
 * sized for 26 letters inside the vertical padding and centers the column. dispatchTouchEvent maps
 * the touch's y to a letter index and, only when that index changes, notifies the listener and
 * shows the letter in the optional dialog text view. A release or cancel clears the selection and
 * hides the dialog.
 */
package android.peafowl.doubibi.com.user.position;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.peafowl.doubibi.com.user.R;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类名：SideBar
 */
public class SideBar extends View {

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private List<String> mLetters = new ArrayList<>();
    /**
     * Index of the letter under the finger, -1 when nothing is touched; new touches are compared
     * with it so the listener fires once per letter change.
     */
    private int choose = -1;//选中
    private Paint paint = new Paint();
    private TextView mTextDialog;
    private int mPadding = 0;
    private int mTextColor;

    /**
     * 设置mTextDialog
     * <p/>
     * 方法描述：setTextView
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResource(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResource(context);
    }

    public SideBar(Context context) {
        super(context);
        initResource(context);
    }

    private void initResource(Context context) {
        Resources res = context.getResources();
        mLetters = Arrays.asList(res.getStringArray(R.array.letter_array));
        mPadding = (int) res.getDimension(R.dimen.y60);//index上下边距
        mTextColor = res.getColor(R.color.c1);
    }

    /**
     * Replaces the letters and redraws; touch mapping uses the new size from the next event on.
     */
    public void setLetters(ArrayList<String> letters) {
        this.mLetters = letters;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int letterSize = mLetters.size();
        if (letterSize == 0) {
            return;
        }
        // The slot height always divides by 26 whatever the letter count, so a shorter list is
        // drawn as a centered block. Example: height 1000 and padding 50 give 900/26 = 34; 26
        // letters take 884, so the top offset is (1000 - 884) / 2 = 58 and the first baseline
        // lands at 58 + 34 = 92.
        int availableHeight = getHeight() - (2 * mPadding);
        int deltaHeight = availableHeight / 26;
        int height = getHeight();
        int width = getWidth();
        int singleHeight = (height - (deltaHeight * letterSize)) / 2;// 字母列表顶部偏移
        for (int i = 0; i < letterSize; i++) {
            paint.setColor(mTextColor);
            paint.setAntiAlias(true);
            paint.setTextSize(35);
            if (i == choose) {
                paint.setColor(mTextColor);
            }
            float xPos = width / 2 - paint.measureText(mLetters.get(i)) / 2;
            float yPos = (deltaHeight * i) + singleHeight + deltaHeight;
            canvas.drawText(mLetters.get(i), xPos, yPos, paint);
            // The paint is reset after each letter, which is why color, antialiasing and text size
            // are set again at the top of each pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps y over the full view height, without the padding used in onDraw. Example: height
        // 1000 with 26 letters and y = 500 gives 13; y = -50 truncates to -1 and is rejected by
        // the bounds check below.
        final int c = (int) (y / getHeight() * mLetters.size());// 点击y坐标所占总高度的比例*mLetters的长度就等于点击mLetters中的个数.

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release or cancel clears the background, the selection and the dialog.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Moves that stay on the same letter do nothing, so the list is not scrolled again
                // on every move event.
                if (oldChoose != c) {
                    if (c >= 0 && c < mLetters.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(mLetters.get(c));
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(mLetters.get(c));
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for every event keeps the whole gesture, so move and up events keep
        // arriving here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
