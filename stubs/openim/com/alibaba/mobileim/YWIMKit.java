// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.YWIMKit): one user's messaging kit: its login, conversation and contact
// services.
package com.alibaba.mobileim;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.tribe.IYWTribeService;

public class YWIMKit {
    private final String mUserId;
    private final String mAppKey;
    private final IYWLoginService mLoginService;
    private final IYWConversationService mConversationService = new IYWConversationService();
    private final IYWContactService mContactService = new IYWContactService();
    private final IYWTribeService mTribeService = new IYWTribeService();
    private final YWIMCore mIMCore = new YWIMCore();
    private boolean mEnableNotification;
    private int mShortcutBadger;

    YWIMKit(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
        mLoginService = new IYWLoginService(appKey);
    }

    public IYWLoginService getLoginService() {
        return mLoginService;
    }

    public IYWConversationService getConversationService() {
        return mConversationService;
    }

    public IYWContactService getContactService() {
        return mContactService;
    }

    public void setEnableNotification(boolean enable) {
        mEnableNotification = enable;
    }

    /** The intent that opens the chat with the user targetId of the app appKey. */
    public Intent getChattingActivityIntent(String targetId, String appKey) {
        Intent intent = new Intent("com.alibaba.mobileim.CHATTING");
        intent.putExtra("targetId", targetId);
        intent.putExtra("appKey", appKey);
        return intent;
    }

    public IYWTribeService getTribeService() {
        return mTribeService;
    }

    public YWIMCore getIMCore() {
        return mIMCore;
    }

    /** The number shown on the launcher icon. */
    public void setShortcutBadger(int count) {
        mShortcutBadger = count;
    }

    /** The list of conversations; the stand-in has no conversations, so its list is empty. */
    public Fragment getConversationFragment() {
        return new Fragment();
    }
}
