// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push.MessageReceiver): the app's push
// receiver base. It turns the push broadcasts into calls: ACTION_RECEIVE with "type" "message"
// (extras "title", "content") calls onMessage, with "type" "notification" (extras "title",
// "summary", "extraMap" as a JSON object) calls onNotification; ACTION_OPENED (extras "title",
// "summary", "extraMap" as text) calls onNotificationOpened, or onNotificationClickedWithNoAction
// when "noAction" is set; ACTION_REMOVED (extra "messageId") calls onNotificationRemoved.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        if (ACTION_RECEIVE.equals(action)) {
            if ("message".equals(intent.getStringExtra("type"))) {
                onMessage(context, new CPushMessage(title, intent.getStringExtra("content")));
            } else {
                String extra = intent.getStringExtra("extraMap");
                Map<String, String> extraMap = extra == null ? null
                        : new Gson().<Map<String, String>>fromJson(extra, new TypeToken<Map<String, String>>() {
                        }.getType());
                onNotification(context, title, intent.getStringExtra("summary"), extraMap);
            }
        } else if (ACTION_OPENED.equals(action)) {
            if (intent.getBooleanExtra("noAction", false)) {
                onNotificationClickedWithNoAction(context, title, intent.getStringExtra("summary"), intent.getStringExtra("extraMap"));
            } else {
                onNotificationOpened(context, title, intent.getStringExtra("summary"), intent.getStringExtra("extraMap"));
            }
        } else if (ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    public void onNotificationRemoved(Context context, String messageId) {
    }
}
