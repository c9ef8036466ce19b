/*
 * Input connection wrapper that lets one EditActionListener veto edits before they reach the
 * wrapped connection: a true return consumes the edit and leaves the text untouched, while false
 * or no listener passes the call on.
 */
package com.solnonor.enterprise.stylist.ui.publish.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * 该类提供对编辑框操作的监听事件
 */

public class TInputConnection extends InputConnectionWrapper {

    private EditActionListener mEditListener;

    public TInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }


    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Backspace can arrive as a surrounding-text deletion; the requested lengths are ignored
        // when the listener consumes it.
        if (mEditListener != null){
            if(mEditListener.onBackspace()){
                return true;
            }
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    public void setEditActionListener(EditActionListener listener) {
        this.mEditListener = listener;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Or it arrives as a delete key event; only the press is offered to the listener, and the
        // release always passes through.
        if(event.getKeyCode()==KeyEvent.KEYCODE_DEL && event.getAction()==KeyEvent.ACTION_DOWN ){
            if(mEditListener!=null){
                if(mEditListener.onBackspace()){
                    return true;
                }
            }
        }

        return super.sendKeyEvent(event);
    }


    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        if(mEditListener != null){
            // Text committed by the input method is offered to the listener first.
            if(mEditListener.onCommitText(text)){
                return true;
            }
        }
        return super.commitText(text, newCursorPosition);
    }

    public interface EditActionListener {
        boolean onBackspace();
        boolean onCommitText(CharSequence text);
    }
}
