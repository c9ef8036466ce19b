/*
 * Edit text that routes its input connection through one long-lived TInputConnection, so a
 * listener set with setEditActionListener can intercept backspace and committed text, and that
 * reports every cursor or selection change to a SelectionChangedListener.
 */
package com.solnonor.enterprise.stylist.ui.publish.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * 编辑框
 */

public class MyPublishEditText extends AppCompatEditText {

    private TInputConnection inputConnection;
    private SelectionChangedListener mListener;

    public MyPublishEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public MyPublishEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {
        // Created with no target; onCreateInputConnection supplies one each time an input method
        // connects.
        inputConnection = new TInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Re-targeting the same wrapper keeps the edit listener across reconnects instead of
        // losing it with a new object.
        inputConnection.setTarget(super.onCreateInputConnection(outAttrs));
        return inputConnection;
    }

    public void setEditActionListener(TInputConnection.EditActionListener editActionListener) {
        inputConnection.setEditActionListener(editActionListener);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The listener hears the new range before the parent class handles it; a null listener is
        // skipped.
        if (mListener != null) {
            mListener.selectionChange(selStart, selEnd);
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    public void setSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
        this.mListener = selectionChangedListener;
    }

    public interface SelectionChangedListener {
        void selectionChange(int selStart, int selEnd);
    }
}
