/*
 * Shows a fixed Meibi introduction text with its ● bullets drawn at their own font size, plus a
 * button that closes the dialog.
 */
package com.solnonor.enterprise.stylist.ui.reward;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

/**
 * 描述：Meibi 介绍
 */
public class MeibiIntroDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    public MeibiIntroDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.meibi_intro_dialog_lay);
        mContext = context;
        initView();
    }

    private void initView() {
        findViewById(R.id.know_btn).setOnClickListener(this);
        TextView introText = findViewById(R.id.intro_text);
        String str = mContext.getResources().getString(R.string.meibi_intro_text);

        // 调整每个 ● 符号的字号
        Spannable span = new SpannableString(str);
        // split drops trailing empty strings, so len - 1 counts the ● symbols except any at the
        // very end. For example, "●a●b" splits into 3 parts and gets 2 spans, while "a●b●" splits
        // into 2 and gets 1.
        int len = str.split("●").length;
        int n = 0;
        for (int i = 0; i < len - 1; ++i) {
            int st = str.indexOf("●", n);
            // Each span covers only the one ● character. Moving n past it makes the next indexOf
            // find the following symbol.
            n = st + 1;
            // getDimension returns pixels, which are truncated to an int for AbsoluteSizeSpan.
            span.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.x30)), st, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        introText.setText(span);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the know button closes the dialog; other clicks fall through to the empty
            // default.
            case R.id.know_btn:
                dismiss();
                break;
            default:
                break;
        }
    }
}
