/*
 * Asks the user for a custom text entry, with the title chosen by type. Confirm checks the text,
 * hands it and the type to the listener, and closes the dialog. Empty text instead shows a toast
 * and leaves the dialog open.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;

public class RulesCustomDialog extends Dialog implements View.OnClickListener {

    private CustomListener mListener;
    private EditText contentEdit;
    /**
     * Type 1 gives the "unavailable experience time" title and type 2 gives the "target users"
     * title. Any other value keeps the layout's default title, and the type is passed back
     * unchanged on confirm.
     */
    private int mType;

    public RulesCustomDialog(Context context, int type, CustomListener listener) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rules_custom_dialog_lay);
        mListener = listener;
        mType = type;
        initView();
    }

    private void initView() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        contentEdit = (EditText) findViewById(R.id.content_ed);
        View cancelAction = findViewById(R.id.cancel_action);
        cancelAction.setOnClickListener(this);
        View confirmAction = findViewById(R.id.confirm_action);
        confirmAction.setOnClickListener(this);
        if (1 == mType)
            titleText.setText("不可体验时间");
        else if (2 == mType)
            titleText.setText("使用人群");
    }

    private void confirmAction() {

        String content = contentEdit.getText().toString();
        // Only a zero-length string is rejected, so input made only of spaces, such as "  ", is
        // accepted.
        if (content.isEmpty()) {
            ToastUtils.showStringToast("自定义内容不能为空！");
        } else {
            // The type goes back with the text so one listener can tell which kind of custom entry
            // it received.
            mListener.addCustomInfo(content, mType);
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                dismiss();
                break;
            case R.id.confirm_action:
                confirmAction();
                break;

        }
    }

    public interface CustomListener {
        void addCustomInfo(String content, int type);
    }
}
