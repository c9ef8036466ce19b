/*
 * Search text field with a search icon at the start and a clear icon at the end that appears only
 * while there is text. A text watcher swaps the drawables and the end padding as the text changes.
 * A touch down over the clear icon empties the field, hides the icon and notifies an optional
 * listener.
 */
package com.solnonor.enterprise.stylist.common.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.solnonor.enterprise.stylist.R;

public class SearchEditView extends EditText {
    public SearchEditView(Context context) {
        this(context, null);
    }

    public SearchEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Optional; when it is null, a tap on the clear icon only empties the field.
     */
    OnClickRightDeleteDrawable mOnClickRightDeleteDrawable;

    //左边图片
    private Drawable leftPicture;
    //右边图片
    private Drawable rightPicture;

    private void initView() {

        // The clear icon's bounds are a y50 square; the icon is not shown until text is entered.
        rightPicture = getResources().getDrawable(R.drawable.error);
        rightPicture.setBounds(0, 0, (int) getResources().getDimension(R.dimen.y50), (int) getResources().getDimension(R.dimen.y50));
        isVisibleRightPic();

        leftPicture = getResources().getDrawable(R.drawable.home_icon_search);
        leftPicture.setBounds(0, 0, (int) getResources().getDimension(R.dimen.y120), (int) getResources().getDimension(R.dimen.y120));

        setCompoundDrawablesRelative(leftPicture, null, null, null);
        // Start padding is a raw 20 pixels; end padding is added only while the clear icon shows.
        setPadding(20, 0, 0, 0);
    }


    /**
     * Registers the watcher that shows or hides the clear icon. The constructor already calls this
     * once, and each further call adds another watcher.
     */
    public void isVisibleRightPic() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    setCompoundDrawablesRelative(leftPicture, null, null, null);
                    setPadding(20, 0, 0, 0);
                } else {
                    setCompoundDrawablesRelative(leftPicture, null, rightPicture, null);
                    setPadding(20, 0, 20, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 of the relative drawables is the end icon, which is non-null only while text is
        // present, so taps on an empty field pass straight through.
        if (rightPicture != null && getCompoundDrawablesRelative()[2] != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            int eventX = (int) event.getX();
            int picRPadding = getWidth() - getPaddingRight();
            int picW = rightPicture.getIntrinsicWidth();
            // The hit zone ends at the end padding and reaches back by the icon's intrinsic width.
            // With width 600, right padding 20 and intrinsic width 48, touches at x from 533 to
            // 579 clear the field.
            if (eventX > (picRPadding - picW) && eventX < picRPadding) {
                setText("");
                setCompoundDrawablesRelative(leftPicture, null, null, null);
                setPadding(20, 0, 0, 0);
                if(mOnClickRightDeleteDrawable!=null)mOnClickRightDeleteDrawable.onClickRightDeleteDrawable();
            }
        }
        // The event still goes to EditText, so focus and cursor handling work as usual, including
        // on a clearing tap.
        return super.onTouchEvent(event);
    }

    public interface OnClickRightDeleteDrawable{
        void onClickRightDeleteDrawable();
    }


    @Override
    protected void finalize() throws Throwable {
        rightPicture = null;
        super.finalize();
    }

    public void setOnClickRightDeleteDrawable(OnClickRightDeleteDrawable mOnClickRightDeleteDrawable) {
        this.mOnClickRightDeleteDrawable = mOnClickRightDeleteDrawable;
    }
}
