/*
 * Shows a paged list of notification messages held as JSON objects, marks them read, deletes them,
 * and opens the screen each message type points to. Pages come from a presenter through queryList,
 * and its success and failed callbacks update currPage, totalPage and loadingPageFinish, which the
 * scroll listener reads to decide when to fetch the next page. A tap parses the message's params
 * into a PushMessage and may ask to switch store or staff identity before toView starts an
 * activity. dataList is shared with MessageAdapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.EncodeUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.StaffChangeEvent;
import com.solnonor.enterprise.stylist.common.eventbus.StoreChangeEvent;
import com.solnonor.enterprise.stylist.model.push.PushMessage;
import com.solnonor.enterprise.stylist.ui.comment.MyCommentActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.ArticleDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.DiscoverDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.intervier.InteractiverActivity;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.message.MessageContract;
import com.solnonor.enterprise.stylist.ui.message.MessagePresenter;
import com.solnonor.enterprise.stylist.ui.stylistreserve.ReserveActivity;
import com.solnonor.enterprise.stylist.ui.works.activity.RewardDetailActivity;
import com.solnonor.enterprise.stylist.ui.works.detail.MyWorksDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方信息
 */

public class OfficialMessageActivity extends BaseActivity implements MessageContract.View {
    private ListView messageLv;
    /**
     * Stays null until the first non-empty page arrives; the adapter is built on this same list,
     * so items added or removed here show up after notifyDataSetChanged.
     */
    private List<JsonObject> dataList;
    private Bitmap bitmap;
    private MessageAdapter messageAdapter;
    private int currIndex = 0;
    /**
     * Page currently requested; raised by one before each scroll-triggered fetch and lowered again
     * in failed so the same page is retried.
     */
    private int currPage = 1;
    /**
     * Set from the pager's getTotalItems in success, or to currPage when a page comes back empty,
     * which stops further paging because onScroll then sees currPage >= totalPage.
     */
    private int totalPage = 0;

    /**
     * True means no further page should be requested; onScroll recomputes it on every scroll
     * event.
     */
    private boolean isLastRow = false;
    /**
     * False while a page request is in flight; success and failed both set it back to true, so at
     * most one page load runs at a time.
     */
    private boolean loadingPageFinish = true;
    private ImageView mImgDefaltIcon;
    private RelativeLayout mRlOfficialMessageDefaltIcon;


    // 消息推送类型,可能比较多
    private String MESSAGE_TYPE_RESERVE_SUCCESS_NOTICE = "1";//预约成功时通知会员
    private String MESSAGE_TYPE_RESERVE_CANCEL_NOTICE = "2";//取消预约时通知会员
    private String MESSAGE_TYPE_RESERVE_TIME_NOTICE_A = "3";//预约到店时间提醒3
    private String MESSAGE_TYPE_RESERVE_TIME_NOTICE_B = "4";//预约到店时间提醒4
    private String MESSAGE_TYPE_RESERVE_TIME_NOTICE_C = "5";//预约到店时间提醒5

    private String MESSAGE_TYPE_RESERVE_TIME_NOTICE_D = "26"; // 预约到店时间提醒
    private String MESSAGE_TYPE_RESERVE_SUCCESS_BMS_NOTICE = "30";// 来自后台的预约成功提醒
    private String MESSAGE_TYPE_RESERVE_CANCE_BMS_NOTICE = "32"; // 来自后台的取消预约提醒

    /**
     * Each message type is compared as a string against the "type" field of a message; the same
     * values drive the icon in getView and the target screen in toView.
     */
    private String MESSAGE_TYPE_COMMENT_STAFF_NOTICE = "12";//服务人员得到用户评价消息通知
    /**
     * The value includes a trailing space, so it only matches a type string that also ends in that
     * space.
     */
    private String MESSAGE_TYPE_GET_COUPON_SUCCESS_NOTICE = "13 ";//发送/更新优惠券成功
    private String MESSAGE_TYPE_REG_ACCOUNT_SUCCESS_NOTICE = "14";//注册账号成功
    private String MESSAGE_TYPE_WORKS_COMMENTS_SUCCESS_NOTICE = "22";//用户对我的作品评论/或者回复了我对该作品的评论
    private String MESSAGE_TYPE_COMPLETE_SERVICE_SUCCESS_NOTICE = "34";//服务人员完成服务通知
    private String MESSAGE_TYPE_WORKS_COMMENTS_STYLIST_SUCCESS_NOTICE = "37";//消息推送发布方创建成功  (您发布的作品/文章/圈子收到新的点赞..)
    private String MESSAGE_TYPE_WORKS_COMMENTS_STYLIST_COMENT_SUCCESS_NOTICE = "38";//消息推送发布方创建成功   (您发布的作品/文章/圈子收到新的评论..)
    private String MESSAGE_TYPE_ZAN_MY_CIRCLE_SUCCESS_NOTICE = "39";//消息推送转发方创建成功    （您点赞的圈子收到新的点赞)
    private String MESSAGE_TYPE_FORWARD_MY_CIRCLE_SUCCESS_NOTICE = "40";//消息推送转发方创建成功   (您点赞的圈子收到新的转发)
    private String MESSAGE_TYPE_FORWARD_REWARD_WORKS_NOTICE = "46";//消息推送转发方创建成功    （您点赞的作品收到打赏）
    private String MESSAGE_TYPE_FORWARD_REWARD_ARTICAL_NOTICE = "47";//消息推送转发方创建成功    （您点赞的文章收到打赏）
    private String MESSAGE_TYPE_FORWARD_REWARD_CIRCLE_NOTICE = "48";//消息推送转发方创建成功  （您点赞的圈子收到打赏）
    private String MESSAGE_TYPE_FORWARD_ATTENTION_NOTICE = "49";//转发消息被关注
    /**
     * Unread marker in a message's readStatus field; a tapped message is set locally to "0", which
     * hides the unread tag.
     */
    private String MESSAGE_UNREAD = "-1";//消息未读
    /**
     * Copied from the tapped message just before toView runs; toView reads it to decide between
     * the follow screen and the normal detail screen, and a later dialog callback uses whatever
     * value the most recent tap left here.
     */
    private String mNeedJumpFollow;

    private MessageContract.Presenter presenter;

    /**
     * Wires the list listeners and requests page 1; the presenter is created before getData
     * because both the listeners and getData call into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officialmessage_layout);
        initNav();
        messageLv = (ListView) findViewById(R.id.lv_officialmessage);
        mRlOfficialMessageDefaltIcon = (RelativeLayout) findViewById(R.id.rl_officialmessage_defalt_icon);
        presenter = new MessagePresenter(OfficialMessageActivity.this);
        messageLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Example: totalPage 3, currPage 1, no load running, 20 items with first visible
                // 12 and 8 visible gives 12 + 8 = 20, not below 20, so isLastRow becomes false and
                // the bottom of the list counts as reached.
                if ((currPage >= totalPage) || (loadingPageFinish == false)
                        || (firstVisibleItem + visibleItemCount < totalItemCount)) {
                    isLastRow = true;
                } else {
                    isLastRow = false;
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // A fetch starts only when scrolling stops at the bottom with no load running;
                // loadingPageFinish is cleared first so further idle events cannot request the
                // same page twice.
                if (!isLastRow && loadingPageFinish && scrollState == AbsListView.OnScrollListener
                        .SCROLL_STATE_IDLE) {
                    loadingPageFinish = false;
                    currPage += 1;
                    getData(currPage);
                }
            }
        });
        //点击消息详情
        messageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // Any failure in this handler, such as params that cannot be parsed into a
                    // PushMessage, is caught below and the tap does nothing.
                    JsonObject jsonObject = dataList.get(position);
                    // 消息推送时,将返回的id,放入到消息的Id中,对应要改变对应标记的消息
                    String messageId = GsonUtils.optString(jsonObject, "id");
                    String readStatus = GsonUtils.optString(jsonObject, "readStatus");
                    String type = GsonUtils.optString(jsonObject, "type");
                    //未读变为已读
                    if (MESSAGE_UNREAD.equals(readStatus)) {
                        // The server update is sent only for messages that were unread, while the
                        // local readStatus is set to "0" every time so the row's unread tag
                        // disappears at once.
                        updateReadTagRequest(messageId);
                    }
                    jsonObject.addProperty("readStatus", "0");
                    messageAdapter.notifyDataSetChanged();
                    // 获取params中的值
                    String paramsObj = GsonUtils.optString(jsonObject, "params");
                    mNeedJumpFollow = GsonUtils.optString(jsonObject, "needJumpFollow");
                    // params holds a JSON string; the staff id (sid) or store value (p) inside it
                    // decides whether an identity switch is offered before navigating.
                    PushMessage pushMessage = new Gson().fromJson(paramsObj, PushMessage.class);
                    // A literal "null" string is treated the same as a missing sid.
                    if (pushMessage.getSid() == null || "null".equals(pushMessage.getSid())) {
                        //没有传递sid,使用传过来的p进行判断,如果和当前身份不同,则进行切换对话框,并进行身份切换
                        if (pushMessage.getP() != null) {
                            // p is either a plain store id or a JSON text whose "std" member holds
                            // the store id; any p containing "std" is parsed as JSON.
                            String p = pushMessage.getP();
                            //兼容处理,有些地方以json格式传递,故需要做处理
                            if (p.contains("std")) {
                                //说明为json格式
                                JsonObject jsonObject2 = new JsonParser().parse(p).getAsJsonObject();
                                p = jsonObject2.get("std").getAsString();
                            }
                            // A non-empty store id that differs from the current store triggers
                            // the switch dialog; an empty or matching one goes straight to the
                            // target screen.
                            if (!CommonResources.currentStoreId.equals(p) && !TextUtils.isEmpty(p)) {
                                // 这是对应的storeId不是当前身份的storeId,需要进行切换提示
                                showChangeStoreDialog(type, pushMessage, p, null);

                            } else {
                                // 如果没有获取到这个值用这个租户就可以
                                toView(type, pushMessage);
                            }

                        } else {
                            //进入到页面的方法
                            toView(type, pushMessage);
                        }
                    } else {
                        //获取得到了
                        if (!CommonResources.currentStaffId.equals(pushMessage.getSid()) && !TextUtils.isEmpty(pushMessage.getSid())) {
                            // The store id passed to the dialog is looked up from the message's
                            // staff id, and the staff id is passed too so the dialog switches
                            // staff rather than store.
                            showChangeStoreDialog(type, pushMessage, CommonResources.findStoreIdByStaffId(pushMessage.getSid()), pushMessage.getSid());
                        } else {
                            // 如果没有获取到这个值用这个租户就可以
                            toView(type, pushMessage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        //删除消息
        messageLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returns true so the long press is consumed and no click follows; the row position is
            // captured for the delete dialog.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    JsonObject jsonObject = dataList.get(position);
                    String messageId = GsonUtils.optString(jsonObject, "id");
                    String title = GsonUtils.optString(jsonObject, "title");
                    // 删除弹框
                    deleteDialog(title, messageId, position);
                } catch (Exception e) {
                    System.out.println(e);
                }
                return true;
            }

        });


        // Loads the first page; later pages are triggered by the scroll listener.
        getData(currPage);


    }

    /**
     * 展示对话框
     *
     * @param type
     * @param pushMessage
     */
    private void showChangeStoreDialog(String type, PushMessage pushMessage, String finalStoreId, String finalStaffId) {
        // Comment-on-staff and works-comment messages skip the prompt and open directly even when
        // they belong to another identity.
        if (MESSAGE_TYPE_COMMENT_STAFF_NOTICE.equals(type) || MESSAGE_TYPE_WORKS_COMMENTS_SUCCESS_NOTICE.equals(type)) {
            //这两条消息不进行切换提示
            toView(type, pushMessage);
        } else {
            PeafDialog peafDialog = new PeafDialog();
            peafDialog.setButtons(new String[]{"否", "是"});
            // The prompt names the staff identity when a staff id is given, otherwise the store
            // looked up from finalStoreId.
            peafDialog.setMessage("是否切换至" + (TextUtils.isEmpty(finalStaffId) ? CommonResources.findStoreNameAndPositionByStoreId(finalStoreId) : CommonResources.findStoreNameAndPositionByStaffId(finalStaffId)) + "查看消息详情？");
            peafDialog.setCallBack(new PeafDialog.CallBack() {
                @Override
                public void doNext(int which) {
                    // On button index 0 the change event is posted on the default EventBus before
                    // navigating; other indices close the dialog without switching or navigating.
                    if (which == 0) {
                        if (TextUtils.isEmpty(finalStaffId)) {
                            //身份改为切换店铺的
                            EventBus.getDefault().post(new StoreChangeEvent(finalStoreId));
                        } else {
                            //切换员工身份
                            EventBus.getDefault().post(new StaffChangeEvent(finalStaffId));
                        }
                        toView(type, pushMessage);
                    }
                }
            });
            peafDialog.show(getSupportFragmentManager(), "diaglog");
        }

    }

    /**
     * Activity从stack最上方退出,再进入的方法
     */

    @Override
    protected void onRestart() {
        // Coming back to this screen reloads from page 1, and success clears dataList for page 1
        // so the list is replaced rather than appended to.
        super.onRestart();
        currIndex = 1;
        currPage = 1;
        presenter.queryList(currIndex);
    }

    /*
  获取数据
   */
    public void getData(int currPage) {
        // Results arrive asynchronously through success or failed; the parameter shadows the
        // currPage field and is passed as-is.
        presenter.queryList(currPage);
    }

    /*
  跳转消息详情
   */
    private void toView(String type, PushMessage pushMessage) {
        // intent is the normal detail target and intent2 always targets InteractiverActivity; each
        // branch fills one or both, and the block at the end decides which one starts.
        Intent intent = new Intent();
        Intent intent2 = new Intent(this, InteractiverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromActivity", OfficialMessageActivity.class.getName());
        // Reservation types 1 to 5 go to ReserveActivity; the bundle is filled by
        // jumpToReserveList and attached afterwards.
        if (MESSAGE_TYPE_RESERVE_SUCCESS_NOTICE.equals(type) || MESSAGE_TYPE_RESERVE_CANCEL_NOTICE.equals(type) || MESSAGE_TYPE_RESERVE_TIME_NOTICE_A.equals(type) || MESSAGE_TYPE_RESERVE_TIME_NOTICE_B.equals(type) || MESSAGE_TYPE_RESERVE_TIME_NOTICE_C.equals(type)) {//预约成功时，取消预约时，预约到店时间提醒
            jumpToReserveList(intent, bundle);
            intent.putExtras(bundle);
        } else if (MESSAGE_TYPE_COMMENT_STAFF_NOTICE.equals(type)) {//点击我的评论栏消息
            intent.setClass(this, MyCommentActivity.class);
        } else if (MESSAGE_TYPE_RESERVE_TIME_NOTICE_D.equals(type) || MESSAGE_TYPE_RESERVE_SUCCESS_BMS_NOTICE.equals(type) || MESSAGE_TYPE_RESERVE_CANCE_BMS_NOTICE.equals(type)) {//来自后台的预约成功、取消预约及到店时间提醒
            jumpToReserveList(intent, bundle);
            intent.putExtras(bundle);
        } else if (MESSAGE_TYPE_WORKS_COMMENTS_SUCCESS_NOTICE.equals(type)) {//发布的作品的评论和回复消息
            bundle.putString("worksId", pushMessage.getV());
            intent.setClass(this, MyWorksDetailActivity.class);
            intent.putExtras(bundle);
        } else if (MESSAGE_TYPE_COMPLETE_SERVICE_SUCCESS_NOTICE.equals(type)) {//服务人员完成服务通知
            // Type 34 starts the backlog list at once and returns, so the follow-screen check at
            // the end never applies to it.
            intent.setClassName(this, "com.solnonor.enterprise.stylist.ui.customer.backlog.BacklogListActivity");
            intent.putExtra("type", "backlog_comment");
            intent.putExtra("title", "待评价客户");
            startActivity(intent);
            return;
        } else if (MESSAGE_TYPE_FORWARD_REWARD_WORKS_NOTICE.equals(type) || MESSAGE_TYPE_FORWARD_REWARD_ARTICAL_NOTICE.equals(type) || MESSAGE_TYPE_FORWARD_REWARD_CIRCLE_NOTICE.equals(type)) {//打赏消息
            // Reward types replace intent with RewardDetailActivity and pass "from" as 1 for
            // works, 2 for articles and 3 for circles, plus the whole PushMessage serialized as
            // JSON.
            intent = new Intent(this, RewardDetailActivity.class);
            if (MESSAGE_TYPE_FORWARD_REWARD_WORKS_NOTICE.equals(type)) {

                intent.putExtra("from", 1);
                intent2.putExtra("from", 1);
                intent2.putExtra("type", MESSAGE_TYPE_FORWARD_REWARD_WORKS_NOTICE);
            } else if (MESSAGE_TYPE_FORWARD_REWARD_ARTICAL_NOTICE.equals(type)) {
                intent.putExtra("from", 2);
                intent2.putExtra("from", 2);
                intent2.putExtra("type", MESSAGE_TYPE_FORWARD_REWARD_ARTICAL_NOTICE);
            } else if (MESSAGE_TYPE_FORWARD_REWARD_CIRCLE_NOTICE.equals(type)) {
                intent.putExtra("from", 3);
                intent2.putExtra("from", 3);
                intent2.putExtra("type", MESSAGE_TYPE_FORWARD_REWARD_CIRCLE_NOTICE);
            }

            intent.putExtra("blogId", pushMessage.getV());
            intent.putExtra("extraStr", new Gson().toJson(pushMessage));
            intent2.putExtra("blogId", pushMessage.getV());
            intent2.putExtra("extraStr", new Gson().toJson(pushMessage));
        } else if (MESSAGE_TYPE_WORKS_COMMENTS_STYLIST_SUCCESS_NOTICE.equals(type)//发布人得到点赞评论回复消息
                || MESSAGE_TYPE_WORKS_COMMENTS_STYLIST_COMENT_SUCCESS_NOTICE.equals(type)
                || MESSAGE_TYPE_ZAN_MY_CIRCLE_SUCCESS_NOTICE.equals(type)
                || MESSAGE_TYPE_FORWARD_MY_CIRCLE_SUCCESS_NOTICE.equals(type) || "52".equals(type)) {
            try {
                // For these types v is itself a JSON text carrying blogId and blogType; blogType
                // "1" opens the article screen and any other value opens the discover detail
                // screen.
                JSONObject jsonObject = new JSONObject(pushMessage.getV());
                String blogId = jsonObject.getString("blogId");
                String blogType = jsonObject.getString("blogType");
                if ("1".equals(blogType)) {
                    intent = new Intent(this, ArticleDetailActivity.class);
                } else {
                    intent = new Intent(this, DiscoverDetailActivity.class);

                }
                // blogId is parsed to a long for the detail screen but passed as a string to
                // intent2; a non-numeric blogId throws NumberFormatException, which the
                // JSONException catch here does not handle.
                intent.putExtra("blogId", Long.parseLong(blogId));
                intent2.putExtra("blogId", blogId);
                intent2.putExtra("blogType", blogType);
                if (MESSAGE_TYPE_WORKS_COMMENTS_STYLIST_SUCCESS_NOTICE.equals(type)) {
                    intent2.putExtra("type", MESSAGE_TYPE_WORKS_COMMENTS_STYLIST_SUCCESS_NOTICE);
                } else if (MESSAGE_TYPE_WORKS_COMMENTS_STYLIST_COMENT_SUCCESS_NOTICE.equals(type)) {
                    intent2.putExtra("type", MESSAGE_TYPE_WORKS_COMMENTS_STYLIST_COMENT_SUCCESS_NOTICE);
                } else if (MESSAGE_TYPE_ZAN_MY_CIRCLE_SUCCESS_NOTICE.equals(type)) {
                    intent2.putExtra("type", MESSAGE_TYPE_ZAN_MY_CIRCLE_SUCCESS_NOTICE);
                    // Only type 39 passes blogOriginalId, and a missing key throws JSONException,
                    // leaving intent as the blog detail without it.
                    intent.putExtra("blogOriginalId", jsonObject.getString("blogOriginalId"));
                } else if (MESSAGE_TYPE_FORWARD_MY_CIRCLE_SUCCESS_NOTICE.equals(type)) {
                    intent2.putExtra("type", MESSAGE_TYPE_FORWARD_MY_CIRCLE_SUCCESS_NOTICE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (MESSAGE_TYPE_FORWARD_ATTENTION_NOTICE.equals(type)) {
            //转发消息的关注消息,点击之后进入到个人主页
            intent = new Intent(this, StaffMainActivityNew.class);
            // 没有对应的activityId则不跳转
            String activityId = pushMessage.getActivityId();
            // Without an activityId there is no profile to open, so nothing starts for type 49.
            if (TextUtils.isEmpty(activityId)) {
                return;
            }
            intent.putExtra("targetUserId", activityId);
            intent2.putExtra("type", MESSAGE_TYPE_FORWARD_ATTENTION_NOTICE);
        }
        // 需要跳转动态的消息提示提示框
        if (!TextUtils.isEmpty(pushMessage.getActivityId()) && "true".equals(mNeedJumpFollow)) {
            // When the message carries an activityId and needJumpFollow is "true", the follow
            // screen opens instead of the type-specific one.
            intent2.putExtra("activityId", pushMessage.getActivityId());
            startActivity(intent2);

        } else if (intent.getComponent() != null) {
            // Types with no matching branch, or a blog branch whose JSON failed to parse, leave
            // intent without a component, so nothing starts.
            startActivity(intent);
        }
    }

    /**
     * Fills only the bundle and target class; the caller must attach the bundle with putExtras
     * afterwards.
     */
    private void jumpToReserveList(Intent intent, Bundle bundle) {
        bundle.putString("customerId", CommonResources.currentStaffId);
        bundle.putString("reserve_from_bms", "reserve_from_bms");//判断是来自我的消息，BMS预约
        intent.setClass(this, ReserveActivity.class);
    }

    /**
     * Handles both page results and the results of delete and read-status calls; the strings "del"
     * and "update" and null return early so they never touch the paging state.
     */
    @Override
    public void success(Object values) {
        if (values == null || "del".equals(values) || "update".equals(values)) {
            return;
        }
        loadingPageFinish = true;
        try {
            // Page 1 replaces the list, which is what makes onRestart reload instead of
            // duplicating rows.
            if (currPage == 1 && dataList != null) {
                dataList.clear();    //清空已有数据
            }
            Pager jsonPage = (Pager) values;
            // This count is later compared with currPage in onScroll to decide whether more pages
            // exist.
            totalPage = jsonPage.getTotalItems();
            List<JsonObject> jsonObjects = jsonPage.getResult();
            if (jsonObjects.size() > 0) {
                mRlOfficialMessageDefaltIcon.setVisibility(View.GONE);
                messageLv.setVisibility(View.VISIBLE);
                // The first non-empty page creates the list and adapter; later pages append to the
                // same list and only refresh the adapter.
                if (dataList == null) {
                    dataList = new ArrayList<JsonObject>();
                    for (int i = 0; i < jsonObjects.size(); i++) {
                        JsonObject json = jsonObjects.get(i).getAsJsonObject();
                        dataList.add(json);
                    }
                    messageAdapter = new MessageAdapter(this, dataList);
                    messageLv.setAdapter(messageAdapter);
                } else {
                    for (int i = 0; i < jsonObjects.size(); i++) {
                        JsonObject json = jsonObjects.get(i).getAsJsonObject();
                        dataList.add(json);
                    }
                    messageAdapter.notifyDataSetChanged();
                    loadingPageFinish = true;
                }
            } else {
                // An empty page sets totalPage to the current page, so onScroll reports no more
                // pages and scrolling stops fetching.
                totalPage = currPage;
                if (dataList == null) {
                    mRlOfficialMessageDefaltIcon.setVisibility(View.VISIBLE);
                }
            }
            // After deletions or an empty first reload, an empty list swaps the ListView for the
            // placeholder layout.
            if (dataList.size() == 0 && mRlOfficialMessageDefaltIcon != null) {
                mRlOfficialMessageDefaltIcon.setVisibility(View.VISIBLE);
                messageLv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证请求：服务顾问修改消息已读状态
     */
    private void updateReadTagRequest(String messageId) {
        // The presenter's result comes back to success as "update", which is ignored there.
        presenter.updateStatus(messageId);
    }

    /**
     * 删除消息
     */
    private void deleteDialog(String title, final String messageId, final int position) {
        // The dialog has a single item, so any choice deletes the message.
        final String items[] = {"从会话列表中删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteMessage(messageId);
                // The row is removed locally at once without waiting for the server's answer,
                // using the position captured at long-press time.
                dataList.remove(position);
                messageAdapter.notifyDataSetChanged();
            }
        });
        builder.create().show();
    }

    /**
     * 消息详情页的adapter
     */
    public class MessageAdapter extends ArrayAdapter<JsonObject> {
        /**
         * getView inflates activity_officialmessage_item itself, so rows do not come from the
         * layout id given to the super constructor.
         */
        public MessageAdapter(Context context, List<JsonObject> message) {
            super(context, R.layout.usercenter_myreserve_item, message);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            if (convertView == null) {// view中是否有ViewHolder
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new row is inflated only when there is no recycled view; recycled views reuse
                // the holder stored in their tag.
                view = layoutInflater.inflate(R.layout.activity_officialmessage_item, null);
                viewHolder.iconImage = (ImageView) view.findViewById(R.id.iv_officialmessage_item_icon);
                viewHolder.readTag = (TextView) view.findViewById(R.id.tv_officialmessage_item_unread_count);
                viewHolder.title = (TextView) view.findViewById(R.id.tv_officialmessage_item_title);
                viewHolder.message = (TextView) view.findViewById(R.id.tv_officialmessage_item_content);
                viewHolder.createTime = (TextView) view.findViewById(R.id.tv_officialmessage_item_createTime);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();// 复用时从tag中取出ViewHolder
            }

            JsonObject jsonObject = getItem(position);
            String createTime = GsonUtils.optString(jsonObject, "createTime");
            String content = GsonUtils.optString(jsonObject, "content");
            String iconStr = GsonUtils.optString(jsonObject, "ico");
            // 标题取自params中的name
            String params = GsonUtils.optString(jsonObject, "params");
            String name = "";
            // The title comes from the "name" member of the params JSON; if params cannot be
            // parsed the title stays empty.
            try {
                JSONObject jsonObject1 = new JSONObject(params);
                name = jsonObject1.optString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String messageId = GsonUtils.optString(jsonObject, "id");
            String readStatus = GsonUtils.optString(jsonObject, "readStatus");
            //MESSAGE_TYPE用于判断消息推送的类型,点击根据类型进入到不同的详情中
            String type = GsonUtils.optString(jsonObject, "type");
            //content需要解码
            content = EncodeUtils.urlDeCode(content);

            // content was URL-decoded just above because messages store it encoded.
            viewHolder.title.setText(name);
            viewHolder.message.setText(content);
            // Keeps the first 16 characters, so a value shaped like yyyy-MM-dd HH:mm:ss shows
            // without seconds; a shorter string throws here.
            viewHolder.createTime.setText(createTime.subSequence(0, 16));


            //判断消息为已读或未读
            if (MESSAGE_UNREAD.equals(readStatus)) {
                // The tag must be set in both branches because recycled rows keep the visibility
                // left by an earlier message.
                viewHolder.readTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.readTag.setVisibility(View.GONE);
            }
            //根据消息类别显示不同的图标
            if ((MESSAGE_TYPE_RESERVE_SUCCESS_NOTICE.equals(type) || MESSAGE_TYPE_RESERVE_SUCCESS_BMS_NOTICE.equals(type))

                    || (MESSAGE_TYPE_RESERVE_TIME_NOTICE_A.equals(type) || MESSAGE_TYPE_RESERVE_TIME_NOTICE_B.equals(type))
                    || MESSAGE_TYPE_RESERVE_TIME_NOTICE_C.equals(type) || MESSAGE_TYPE_RESERVE_TIME_NOTICE_D.equals(type)) {
                // Icons are chosen by type, and any type not listed falls back to the register
                // icon.
                viewHolder.iconImage.setImageResource(R.drawable.officialmessage_reserve_icon);
            } else if (MESSAGE_TYPE_REG_ACCOUNT_SUCCESS_NOTICE.equals(type) || MESSAGE_TYPE_COMMENT_STAFF_NOTICE.equals(type) || MESSAGE_TYPE_COMPLETE_SERVICE_SUCCESS_NOTICE.equals(type)) {
                viewHolder.iconImage.setImageResource(R.drawable.officialmessage_register_icon);
            } else if (MESSAGE_TYPE_RESERVE_CANCEL_NOTICE.equals(type) || MESSAGE_TYPE_RESERVE_CANCE_BMS_NOTICE.equals(type)) {
                viewHolder.iconImage.setImageResource(R.drawable.officialmessage_reserve_cancel_icon);
            } else if (MESSAGE_TYPE_WORKS_COMMENTS_SUCCESS_NOTICE.equals(type)) {
                viewHolder.iconImage.setImageResource(R.drawable.works_comments_icon);
            } else if (MESSAGE_TYPE_FORWARD_MY_CIRCLE_SUCCESS_NOTICE.equals(type)) {
                viewHolder.iconImage.setImageResource(R.drawable.my_circle_forward);
            } else if (MESSAGE_TYPE_ZAN_MY_CIRCLE_SUCCESS_NOTICE.equals(type)) {
                viewHolder.iconImage.setImageResource(R.drawable.my_circle_zan);
            } else if (MESSAGE_TYPE_FORWARD_REWARD_WORKS_NOTICE.equals(type) || MESSAGE_TYPE_FORWARD_REWARD_ARTICAL_NOTICE.equals(type) || MESSAGE_TYPE_FORWARD_REWARD_CIRCLE_NOTICE.equals(type)) {
                viewHolder.iconImage.setImageResource(R.drawable.my_circle_admir);
            } else if (MESSAGE_TYPE_FORWARD_ATTENTION_NOTICE.equals(type)) {
                viewHolder.iconImage.setImageResource(R.drawable.my_circle_attention_message);
            } else if ("52".equals(type)) {
                viewHolder.iconImage.setImageResource(R.drawable.message_at_icon);
            } else {
                viewHolder.iconImage.setImageResource(R.drawable.officialmessage_register_icon);

            }
            return view;
        }
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private ImageView iconImage;
        private TextView readTag;
        private TextView message;
        private TextView title;
        private TextView createTime;

    }

    /**
     * Starts analytics page tracking under the navigation bar title; onPause ends it under the
     * same title.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    /**
     * Retries are made possible by rolling back the page number when a scroll-triggered load
     * fails, e.g. currPage raised from 2 to 3, fails, back to 2.
     */
    @Override
    public void failed(String e) {
        if (!loadingPageFinish) {
            currPage -= 1;
        }
        loadingPageFinish = true;
    }

    @Override
    public void showEmptyTips() {

    }
}
