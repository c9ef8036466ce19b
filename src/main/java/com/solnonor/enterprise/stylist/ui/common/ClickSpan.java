/*
 * Clickable span for a topic in the publish screen. A tap calls onTopicDelete on the
 * NormalPublishActivity with the text given at construction, and the span is drawn in the paint's
 * link colour without an underline.
 */
package com.solnonor.enterprise.stylist.ui.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;

public class ClickSpan extends ClickableSpan {

    private String txt;
    private NormalPublishActivity mContext;
    public ClickSpan(String txt, NormalPublishActivity mContext) {
        this.txt = txt;
        this.mContext = mContext;
    }

    @Override
    public void onClick(View widget) {
        mContext.onTopicDelete(txt);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
