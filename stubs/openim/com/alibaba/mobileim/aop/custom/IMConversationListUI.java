// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.aop.custom.IMConversationListUI): the app's customisation of the conversation list's look.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMConversationListUI {
    public IMConversationListUI(Pointcut pointcut) {
    }

    public int getTribeConversationHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }

    public int getCustomBackgroundResId() {
        return 0;
    }

    public boolean needHideNullNetWarn(Fragment fragment) {
        return false;
    }

    public String getCustomTopConversationColor() {
        return null;
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    public boolean needHideTitleView(Fragment fragment) {
        return false;
    }

    public void onDestroy(Fragment fragment) {
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
    }

    public void onResume(Fragment fragment) {
    }

    public boolean getPullToRefreshEnabled() {
        return true;
    }

    public boolean enableSearchConversations(Fragment fragment) {
        return true;
    }
}
