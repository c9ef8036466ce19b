/*
 * Lets a screen react when Back is released while this field has focus. The event is seen at the
 * pre-IME stage, before the input method acts on it, for example by closing the keyboard. The
 * event always continues to the superclass, so the callback observes Back but never consumes it.
 */
package com.solnonor.enterprise.common.view.editview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * 输入框：软键盘弹出时按返回键，先于输入法收到该事件并通知回调（如登录页借此复原动画）
 */
public class CommonEditText extends AppCompatEditText {

    private EventPreImeCallBack mCallBack;

    public CommonEditText(Context context) {
        super(context);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEventPreImeCallBack(EventPreImeCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only ACTION_UP counts, so one press fires the callback once, not once for down and once
        // for up; other keys pass through untouched.
        if (mCallBack != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            mCallBack.doNext();
        }
        // The superclass result is returned unchanged, so the callback cannot stop the input
        // method from handling Back.
        return super.dispatchKeyEventPreIme(event);
    }

    public interface EventPreImeCallBack {
        void doNext();
    }
}
