/*
 * Receives push callbacks through the Alibaba push SDK's MessageReceiver base class and routes
 * them into the app. Foreground notifications have their custom extras parsed into a PushMessage.
 * Its type value either opens a dedicated activity or posts a MessageEvent for on-screen display,
 * while background notifications get no handling here. Pass-through messages are parsed into a
 * ReceiverMessageBean and posted as a sticky EventBus event. Notification taps in both tap
 * callbacks are handed to NotificationDeal.dealAction with the raw extras string.
 */
package com.solnonor.enterprise.stylist.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.solnonor.enterprise.business.billing.BillingDialogActivity;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.stylist.common.eventbus.MessageEvent;
import com.solnonor.enterprise.stylist.model.push.PushMessage;
import com.solnonor.enterprise.stylist.ui.common.NotificationDeal;
import com.solnonor.enterprise.stylist.ui.mybadge.SpecialBadgeActivity;
import com.solnonor.enterprise.stylist.ui.works.activity.SlideWorksDislogPush;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息接收服务
 * 1. 推送通知的回调方法
 * 2. 推送消息的回调方法
 */
public class PeafMessageReceiver extends MessageReceiver{

    /**
     * Log tag shared by the message, error and removal logs below.
     */
    public static final String REC_TAG = "receiver";

    // 消息接收部分的LOG_TAG

    /**
     * 推送通知的回调方法
     *
     * @param context
     * @param summary 通知摘要
     * @param extraMap 通知自定义内容
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("DDD", "extraMap is " + extraMap);
        // All handling below runs only when the check says the app is not in the background;
        // otherwise this method does nothing.
        boolean applicationInBackground = isApplicationInBackground(context);
        if (applicationInBackground==false){
            if (extraMap != null) {
                String type = null;
                // The MGG extra carries JSON for PushMessage; when it is missing or empty, type
                // stays null and the method returns below.
                String stylist_push = extraMap.get("MGG");
                if (!TextUtils.isEmpty(stylist_push)){
                    PushMessage pushMessage = new Gson().fromJson(stylist_push, PushMessage.class);
                    type = pushMessage.getT();
                }
                if (type == null) {
                    return;
                }
                if ("16".equals(type)) {
                    Intent intent = new Intent(context, BillingDialogActivity.class);
                    // The receiver's context is not an activity, so each launch sets
                    // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity
                    // from such a context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if ("44".equals(type)) {
                    Intent intent = new Intent(context, SlideWorksDislogPush.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if ("43".equals(type) || "45".equals(type)) {
                    Intent intent = new Intent(context, SpecialBadgeActivity.class);
                    // Only this branch passes the raw MGG JSON on, as the resource_string extra.
                    intent.putExtra("resource_string",stylist_push);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else {
                    // 弹出消息提示框
                    EventBus.getDefault().post(new MessageEvent(1, summary));
                }
            }
        }
    }

    /**
     * 推送消息的回调方法
     *
     * @param context
     * @param cPushMessage
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        try {
            Log.d(REC_TAG,"收到一条推送消息 ： " + cPushMessage.getTitle());
            String content = cPushMessage.getContent();
            // If parsing yields null, toString on the next line throws and the catch below logs
            // it, so nothing is posted.
            ReceiverMessageBean receiverMessageBean = GsonUtils.fromJson(content, ReceiverMessageBean.class);
            Log.e("DDD", "ReceiverMessageBean content " + receiverMessageBean.toString());
            // Sticky posting keeps the latest bean of this type in EventBus, so a subscriber that
            // registers after this call still receives it.
            EventBus.getDefault().postSticky(receiverMessageBean);
        }catch (Exception e){
            Log.d(REC_TAG,e.toString());
        }
    }

    /**
     * 从通知栏打开通知的扩展处理
     *  @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Both tap callbacks hand the same extras string to NotificationDeal.dealAction, so the
        // two tap paths are handled identically.
        NotificationDeal.dealAction(context, extraMap);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        NotificationDeal.dealAction(context, extraMap);
    }

    /**
     * 通知删除回调
     * @param context
     * @param messageId
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.d(REC_TAG,"onNotificationRemoved ： " + messageId);
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isApplicationInBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // Returns true only when a top task exists and its top activity belongs to another
            // package; a null or empty task list, or a null top activity, counts as foreground.
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
