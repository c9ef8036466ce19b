/*
 * Clickable text span that opens a staff page or a topic page for the id it was built with, while
 * leaving the text's look unchanged.
 */
package com.solnonor.enterprise.stylist.ui.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.topic.activity.TopicMainActivity;

/**
 *  点击事件
 */
public class MyClickSpan extends ClickableSpan {

    private Context context;
    private String targetId;
    private int targetType;

    public MyClickSpan(Context context, String targetId, int targetType) {
        this.context = context;
        this.targetId = targetId;
        this.targetType = targetType;
    }

    @Override
    public void onClick(View view) {
        // targetType 0 sends the id as targetUserId to the staff page; any other value sends it as
        // topicId to the topic page.
        if (targetType == 0) {
            Intent intent = new Intent(this.context, StaffMainActivityNew.class);
            intent.putExtra("targetUserId", targetId);
            this.context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, TopicMainActivity.class);
            intent.putExtra("topicId", targetId);
            context.startActivity(intent);
        }
    }

    /**
     * Not calling super skips ClickableSpan's default underline and link color.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //不改变默认的样式
    }
}
