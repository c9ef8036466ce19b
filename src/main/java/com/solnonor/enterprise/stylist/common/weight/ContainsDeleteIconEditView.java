/*
 * Edit text that shows a clear icon at its end only while it holds text, and empties itself when
 * that icon is tapped. initView loads and sizes the icon and registers a text watcher that toggles
 * the icon and right padding on every change. onTouchEvent hit-tests taps against the icon's area
 * and clears the text, which fires the watcher again to hide the icon. An optional callback set
 * through setOnClickRightDeleteDrawable is told after each clear.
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

public class ContainsDeleteIconEditView extends EditText
{
    //设置右边删除图标
    private Drawable rightPicture;

    /**
     * Optional; while null, tapping the icon only clears the text.
     */
    OnClickRightDeleteDrawable mOnClickRightDeleteDrawable;
    public ContainsDeleteIconEditView(Context context)
    {
        this(context,null);
    }

    public ContainsDeleteIconEditView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ContainsDeleteIconEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        super.onSelectionChanged(selStart, selEnd);
    }

    private void initView()
    {
        // The bounds are set by hand because setCompoundDrawablesRelative uses the drawable's
        // bounds as given; both sides use the same dimension, so the icon is square.
        rightPicture = getResources().getDrawable(R.drawable.add_others_url_edit_delete_icon);
        rightPicture.setBounds(0, 0, (int)getResources().getDimension(R.dimen.y70),
               (int) getResources().getDimension(R.dimen.y70) );
        isVisibleRightPic();
        // Text supplied from XML is already in place when the superclass constructor returns,
        // before the watcher exists, so the icon is shown here for that case.
        if(!TextUtils.isEmpty(getText()))
        {
            setCompoundDrawablesRelative(null, null, rightPicture, null);
            setPadding(20,0,20,0);
        }
    }

    /**
     * Each call registers one more watcher; the constructor calls it once. Empty text removes the
     * icon and the right padding, and any text restores both.
     */
    public void isVisibleRightPic()
    {
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s.toString()))
                {
                    ContainsDeleteIconEditView.this.setCompoundDrawablesRelative(null, null, null, null);
                    ContainsDeleteIconEditView.this.setPadding(20,0,0,0);
                }
                else
                {
                    ContainsDeleteIconEditView.this.setCompoundDrawablesRelative(null, null, rightPicture, null);
                    ContainsDeleteIconEditView.this.setPadding(20,0,20,0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightPicture != null && event.getAction() == MotionEvent.ACTION_DOWN)
        {
            int eventX = (int) event.getX();
            // The icon occupies the strip just left of the right padding. With width 600, right
            // padding 20 and a 70-wide icon, taps with x strictly between 510 and 580 count. Only
            // ACTION_DOWN is checked, and the event still goes to the superclass, so the tap also
            // moves focus and the cursor as usual.
            int totalWidth = getWidth() - getPaddingRight();
            int picWidth = rightPicture.getBounds().width();
            if(eventX > totalWidth - picWidth && eventX < totalWidth) {
                // 点击右边都会清空内容
                setText("");
                setPadding(20,0,0,0);
                if(mOnClickRightDeleteDrawable != null)
                    mOnClickRightDeleteDrawable.onClickRightDeleteDrawable();
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void finalize() throws Throwable
    {
        rightPicture = null;
        super.finalize();
    }

    /**
     * 设置点击监听
     */
    public void setOnClickRightDeleteDrawable(OnClickRightDeleteDrawable onClickRightDeleteDrawable) {
        this.mOnClickRightDeleteDrawable = onClickRightDeleteDrawable;
    }

    /**
     * 监听接口
     */
    public interface OnClickRightDeleteDrawable{
        void onClickRightDeleteDrawable();
    }
}
