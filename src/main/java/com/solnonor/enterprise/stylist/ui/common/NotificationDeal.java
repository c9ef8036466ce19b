/*
 * Turns a tapped push notification into screen navigation. dealAction parses the raw payload and
 * pulls the nested "MGG" JSON into a PushMessage. When HomeActivity.mContext is set it navigates
 * at once through notificationJump; otherwise it posts the message on the EventBus after a delay.
 * notificationJump maps the numeric type string to a target screen and its extras. Every path
 * starts HomeActivity first, so any target opens on top of it in a new task stack.
 */
package com.solnonor.enterprise.stylist.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.stylist.model.push.PushMessage;
import com.solnonor.enterprise.stylist.ui.cash.request.activity.RequestCashHistoryActivity;
import com.solnonor.enterprise.stylist.ui.comment.MyCommentActivity;
import com.solnonor.enterprise.stylist.ui.customer.backlog.BacklogListActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.ArticleDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.DiscoverDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.intervier.InteractiverActivity;
import com.solnonor.enterprise.stylist.ui.index.HomeActivity;
import com.solnonor.enterprise.stylist.ui.mybadge.SpecialBadgeActivity;
import com.solnonor.enterprise.stylist.ui.stylistreserve.ReserveActivity;
import com.solnonor.enterprise.stylist.ui.works.activity.RewardDetailActivity;
import com.solnonor.enterprise.stylist.ui.works.activity.SlideWorksActivity;
import com.solnonor.enterprise.stylist.ui.works.detail.MyWorksDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDeal {

    /***
     * 处理通知点击事件
     *
     * @param context
     * @param result 通知消息内容
     */
    public static void dealAction(Context context, String result) {
        // An empty or null payload does nothing: there is no parsing, no navigation and no event.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // These stay null unless the payload is brace-wrapped JSON. notificationJump then gets a
        // null type and value and opens only the home screen.
        PushMessage msg = null;
        String mgg = null;
        String t = null;
        String v = null;
        String activityId = null; //具体的活动Id
        // Only a payload that both starts with "{" and ends with "}" is parsed; anything else
        // skips to the dispatch below with null fields.
        if (result.startsWith("{") && result.endsWith("}")) {//正确格式的推送消息
            JsonObject jsonObject = new Gson().fromJson(result, new TypeToken<JsonObject>() {
            }.getType());
            if (null != jsonObject) {
                // The real message is a JSON string held under the outer object's "MGG" key. It is
                // parsed a second time into PushMessage, and the raw string is kept as mgg for
                // screens that read the whole payload.
                mgg = GsonUtils.optString(jsonObject, "MGG");
                msg = new Gson().fromJson(mgg, PushMessage.class);
                t = msg.getT();
                v = msg.getV();
                activityId = msg.getActivityId();
            }
        }
        // HomeActivity.mContext serves as the test for whether the home screen exists; if it is
        // non-null, navigation happens now.
        if (HomeActivity.mContext != null) {
            notificationJump(context, t, v, activityId, mgg);
        } else if (msg != null) {
            // The raw MGG string is attached to the message so the subscriber that receives it
            // later still has the full payload.
            msg.setExtraStr(mgg);
            final PushMessage finalMsg = msg;
            // EventBus.post is not sticky, so only subscribers registered when the 6500 ms delay
            // ends receive the message. new Handler() binds to the calling thread's Looper, so
            // this must run on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(finalMsg);
                }
            }, 6500);
        }
    }

    /**
     * 根据消息类型判断跳转
     *
     * @param context
     * @param type      消息的逻辑标题
     * @param value     消息的逻辑对象内容
     * @param activityId 具体的活动Id
     */
    public static void notificationJump(Context context, String type, String value, String activityId, String mgg) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the stack. The home intent is
        // always the first entry of every startActivities array, so pressing back from a target
        // returns to home.
        Intent tab = new Intent(context, HomeActivity.class);
        tab.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent targetIntent = null;
        // One bundle is shared by all paths. Branches add keys to it, and below it is copied onto
        // both the home intent and the target intent, so both carry the same type, value and
        // branch-specific keys.
        Bundle bundle = new Bundle();

        // Built up front because several branches fill it in, and it replaces the target whenever
        // activityId is non-empty.
        Intent interactiverIntent = new Intent(context, InteractiverActivity.class);
        // Types 1–5, 26, 30 and 32 all open the reservation list; the helper also writes
        // customerId and reserve_from_bms into the shared bundle.
        if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type) || "5".equals(type)) {
            targetIntent = jumpToReserveList(context, bundle);
        } else if ("26".equals(type) || "30".equals(type) || "32".equals(type)) {
            targetIntent = jumpToReserveList(context, bundle);
        } else if ("12".equals(type)) {
            //我的评论
            targetIntent = new Intent(context, MyCommentActivity.class);
        } else if ("16".equals(type)) {
            //预约开单列表
            bundle.putString("isOpenOrder", "true");
        } else if ("22".equals(type) ) {
            //我作品详情
            bundle.putString("worksId", value);
            // For type 22 the value is the works id itself, delivered as "worksId" through the
            // shared bundle.
            targetIntent = new Intent(context, MyWorksDetailActivity.class);
        } else if ("34".equals(type)) {
            targetIntent = new Intent(context, BacklogListActivity.class);
            targetIntent.putExtra("title", "待评价客户");
        } else if ("35".equals(type)) {

        } else if ("36".equals(type)) {

            // The value must be a JSON object with a string blogId. A JSONException leaves
            // targetIntent null, so only home opens. A non-numeric blogId makes Long.parseLong
            // throw NumberFormatException, which this catch does not handle.
            try {
                JSONObject obj = new JSONObject(value);
                String blogId = obj.getString("blogId");
                targetIntent = new Intent(context, ArticleDetailActivity.class);
                targetIntent.putExtra("blogId", Long.parseLong(blogId));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("37".equals(type) || "38".equals(type) || "39".equals(type) || "40".equals(type)) {
            // The value holds blogId and blogType. blogType "1" picks the article screen and any
            // other value the detail screen, with blogId passed as a long. The interaction intent
            // gets the same blogId as a string, plus blogType and type.
            try {
                JSONObject obj = new JSONObject(value);
                String blogId = obj.getString("blogId");
                String blogType = obj.getString("blogType");
                //判断博客 类型是文章还是图片
                if ("1".equals(blogType)) {
                    targetIntent = new Intent(context, ArticleDetailActivity.class);
                } else {
                    targetIntent = new Intent(context, DiscoverDetailActivity.class);
                }
                targetIntent.putExtra("blogId", Long.parseLong(blogId));
                //跳转到互动界面
                interactiverIntent.putExtra("blogId", blogId);
                interactiverIntent.putExtra("blogType", blogType);
                if ("37".equals(type)) {
                    //赞
                    interactiverIntent.putExtra("type", "37");
                } else if ("38".equals(type)) {
                    //评论
                    interactiverIntent.putExtra("type", "38");
                } else if ("39".equals(type)) {
                    //转发
                    interactiverIntent.putExtra("type", "39");
                    // Only reposts (39) read blogOriginalId. If that key is missing, getString
                    // throws after targetIntent is already set, so navigation still opens the blog
                    // screen, just without this extra.
                    targetIntent.putExtra("blogOriginalId", obj.getString("blogOriginalId"));
                } else if ("40".equals(type)) {
                    //打赏
                    interactiverIntent.putExtra("type", "40");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if("41".equals(type)){
        }else if ("44".equals(type)) {
            //我的作品的轮播作品
            targetIntent = new Intent(context, SlideWorksActivity.class);
        } else if ("46".equals(type)) {
            // 获得打赏
            targetIntent = new Intent(context, RewardDetailActivity.class);
            // Types 46, 47 and 48 all open RewardDetailActivity and differ only in "from": 1, 2 or
            // 3. Here the value is a bare blog id, not JSON.
            targetIntent.putExtra("from", 1);
            targetIntent.putExtra("blogId", value);
            targetIntent.putExtra("extraStr",mgg);
            //跳转到互动界面
            interactiverIntent.putExtra("type", type);
            interactiverIntent.putExtra("blogId", value);
            interactiverIntent.putExtra("from", 1);

        } else if ("47".equals(type)) {
            // 获取点赞
            targetIntent = new Intent(context, RewardDetailActivity.class);
            targetIntent.putExtra("from", 2);
            targetIntent.putExtra("blogId", value);
            targetIntent.putExtra("extraStr",mgg);
            //跳转到互动界面
            interactiverIntent.putExtra("type", type);
            interactiverIntent.putExtra("blogId", value);
            interactiverIntent.putExtra("from", 2);
        } else if ("48".equals(type)) {
            // 获得转发
            targetIntent = new Intent(context, RewardDetailActivity.class);
            targetIntent.putExtra("from", 3);
            targetIntent.putExtra("blogId", value);
            targetIntent.putExtra("extraStr",mgg);
            //跳转到互动界面
            interactiverIntent.putExtra("type", type);
            interactiverIntent.putExtra("blogId", value);
            interactiverIntent.putExtra("from", 3);
        } else if ("43".equals(type) || "45".equals(type)) {
            // Badge types pass the whole raw MGG string rather than the parsed fields.
            targetIntent = new Intent(context, SpecialBadgeActivity.class);
            targetIntent.putExtra("resource_string",
                    mgg);
        } else if ("49".equals(type)) {
            // Type 49 has no target screen. With a non-empty activityId it opens home then the
            // interaction screen and returns early; otherwise it falls through and only home
            // opens.
            interactiverIntent.putExtra("type", type);
            if (!TextUtils.isEmpty(activityId)) {
                interactiverIntent.putExtra("activityId", activityId);
                Intent[] array = {tab, interactiverIntent};
                context.startActivities(array);
                return;

            }
        } else if ("50".equals(type) || "51".equals(type)) {
            //拒绝申请。、通过申请处理
            targetIntent = new Intent(context, RequestCashHistoryActivity.class);
        } else if ("52".equals(type)) {
            //新增评价
            try {
                // Same blogId/blogType parsing as types 37–40, but no interaction intent is
                // filled.
                JSONObject obj = new JSONObject(value);
                String blogId = obj.getString("blogId");
                String blogType = obj.getString("blogType");
                if ("1".equals(blogType)) {
                    targetIntent = new Intent(context, ArticleDetailActivity.class);
                } else {
                    targetIntent = new Intent(context, DiscoverDetailActivity.class);
                }
                targetIntent.putExtra("blogId", Long.parseLong(blogId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Written after the branches so type and value are in the bundle on every path; a null
        // value is stored as the text "null".
        bundle.putString("type", type);
        bundle.putString("value", value == null ? "null" : value);
        tab.putExtras(bundle);

        if (null != targetIntent) {
            targetIntent.putExtras(bundle);
            // A non-empty activityId overrides any target and opens the interaction screen
            // instead. Example: type 22 with activityId "7" opens home, then InteractiverActivity,
            // not the works detail.
            if (!TextUtils.isEmpty(activityId)) {
                interactiverIntent.putExtra("activityId", activityId);
                Intent[] array = {tab, interactiverIntent};
                context.startActivities(array);
            } else {
                Intent[] array = {tab, targetIntent};
                context.startActivities(array);
            }
        } else {
            // Without a target (types 16, 35, 41, unknown types, or an unparsed payload) only home
            // opens with the bundle; for type 16 the bundle includes isOpenOrder.
            Intent[] array = {tab};
            context.startActivities(array);
        }
    }

    @NonNull
    private static Intent jumpToReserveList(Context context, Bundle bundle) {
        Intent targetIntent;
        targetIntent = new Intent(context, ReserveActivity.class);
        // Writes into the caller's bundle, not the returned intent; the caller copies the bundle
        // onto the intent later.
        bundle.putString("customerId", CommonResources.getCustomerId());
        bundle.putString("reserve_from_bms", "reserve_from_bms");
        return targetIntent;
    }
}
