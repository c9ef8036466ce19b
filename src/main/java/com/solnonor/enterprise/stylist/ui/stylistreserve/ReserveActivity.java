/*
 * Shows a stylist's reservations in two tabs: a calendar view of bookings for the next two weeks,
 * and a paged list of reservations that can be cancelled, called, chatted with or opened. Tab
 * clicks, the launch extras and an EventBus "reserve" event all set isGetReservedInfo, which
 * decides which request onResume sends and which branch of success(Pager) handles the answer. In
 * calendar mode a list response triggers a second request for the time settings, and
 * success(JsonObject) then draws the calendar from that JSON plus the stored reservations. The
 * list also offers a WeChat mini-program share.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.reserve.SetReserveTimeBean;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustormerDetailActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 预约
 */
public class ReserveActivity extends BaseActivity implements ReserveView, ReserveListAdapter.OnModelClickListener, AbsListView.OnScrollListener {

    @BindView(R.id.txt_calendar_view_rl)
    RelativeLayout mTxtCalendarViewRl;
    @BindView(R.id.txt_list_view_rl)
    RelativeLayout mTxtListViewRl;
    @BindView(R.id.txt_calendar_indicator)
    View mTxtCalendarIndicator;
    @BindView(R.id.txt_list_view_indicator)
    View mTxtListViewIndicator;
    @BindView(R.id.txt_calendar_view)
    TextView txtCalendarView;
    @BindView(R.id.txt_list_view)
    TextView txtListView;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.reserve_default)
    RelativeLayout mReserveDefault;
    private ReservePresenter presenter;
    /**
     * Starts at 100 and is sent as the pageSize parameter by getStylistListData;
     * onScrollStateChanged raises it by one while it is below totalPage.
     */
    private int currentPage = 100;
    /**
     * Backing list handed to ReserveListAdapter; it is cleared and refilled in place, so
     * notifyDataSetChanged is enough after a reload.
     */
    private ArrayList<ReserveStylistCusInfoBean> beans = new ArrayList<>();
    /**
     * Reservations from the calendar-mode request, kept until success(JsonObject) passes them to
     * mReserveTimeView.initData.
     */
    private ArrayList<ReserveStylistCusInfoBean> reservedCusInfo = new ArrayList<>();
    private ReserveListAdapter reserveListAdapter;
    /**
     * True selects calendar mode and false selects list mode, both in success(Pager) and in
     * onResume.
     */
    private boolean isGetReservedInfo = true;
    private ReserveTimeView mReserveTimeView;
    /**
     * Holds "reserve" once that EventBus event arrives, after which a calendar tab click reloads
     * the calendar data.
     */
    private String back;

    private String chooseDate;
    /**
     * Only the first list-tab visit fetches from the server; later visits reuse beans.
     */
    private boolean isFirstClick = true;

    /**
     * 预约列表总页数
     */
    private int totalPage;
    private String mReserveFromBms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_stylist);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        presenter = new ReservePresenter(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mReserveFromBms = bundle.getString("reserve_from_bms");
                // Launched with this extra, the screen opens on the list tab instead of the
                // calendar.
                if ("reserve_from_bms".equals(mReserveFromBms)) {
                    clickTxtListView();
                }
            }

        }
    }

    @Subscribe
    public void onEventMainThread(String back) {
        if ("reserve".equals(back)) {
            this.back = back;
            isFirstClick = false;
            clickTxtListView();
        }
    }

    /**
     * Requests a 14-day window, today through today + 13 days, from 01:00:00 on the first day to
     * 23:00:00 on the last, capped at 100 items; the answer arrives in success(Pager) with
     * isGetReservedInfo true.
     */
    private void getReservedData() {
        super.showLoading("");
        HashMap<String, String> map = new HashMap<>();
        map.put("staffId", CommonResources.currentStaffId);
        map.put("pageSize", "100");
        Calendar calendarStart = Calendar.getInstance();
        SimpleDateFormat simpleDateFormatStart = new SimpleDateFormat("yyyy-MM-dd");
        String startTime = simpleDateFormatStart.format(calendarStart.getTime());

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.add(Calendar.DATE, 13);
        SimpleDateFormat simpleDateFormatEnd = new SimpleDateFormat("yyyy-MM-dd");
        String endTime = simpleDateFormatEnd.format(calendarEnd.getTime());

        map.put("reserveStartTime", startTime + " 01:00:00");
        map.put("reserveEndTime", endTime + " 23:00:00");
        presenter.getStylistListViewData(map);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TextView inviteCustomer = (TextView) findViewById(R.id.invite_customer);
        inviteCustomer.setOnClickListener(new clickListener());
        CommonNavigationView peafCommonNavMenu = (CommonNavigationView) findViewById(R.id.peaf_common_nav_menu);
        // With this extra the right-hand nav frame is hidden and the invite button shown.
        String openStylist = getIntent().getStringExtra("openStylist");
        if ("openStylist".equals(openStylist)) {
            peafCommonNavMenu.setRightFrameVisible(false);
            inviteCustomer.setVisibility(View.VISIBLE);
        }
        mTxtCalendarViewRl.setOnClickListener(new clickListener());
        mTxtListViewRl.setOnClickListener(new clickListener());
        mReserveTimeView = (ReserveTimeView) findViewById(R.id.reserve_time_view);
        initNav();
    }

    @Override
    public void onRightClick() {
        //点击导航栏右上角时间设置按钮
        startActivity(new Intent(this, ReserveTimeSettingActivity.class));
    }

    /**
     * The argument is sent as pageSize, not as a page index.
     */
    private void getStylistListData(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staffId", CommonResources.currentStaffId);
        map.put("pageSize", page + "");
        presenter.getStylistListViewData2(map);
    }

    @Override
    public void success(Pager<ReserveStylistCusInfoBean> reserveStylistCusInfoBeanPager) {
        super.hideLoading();
        // The time-settings request goes out before reservedCusInfo is refilled;
        // success(JsonObject) reads that list when it draws the calendar.
        if (isGetReservedInfo) {
            HashMap<String, String> map = new HashMap<>();
            map.put("staffId", CommonResources.currentStaffId);
            presenter.getReserveDateAndTime(map);
            ArrayList<ReserveStylistCusInfoBean> result = reserveStylistCusInfoBeanPager.getResult();
            reservedCusInfo.clear();
            if (result.size() > 0) {
                reservedCusInfo.addAll(result);
            }
        } else {
            //预约列表
            if (reserveStylistCusInfoBeanPager != null) {
                int totalItems = reserveStylistCusInfoBeanPager.getTotalItems();
                int pageSize = reserveStylistCusInfoBeanPager.getPageSize();

                // Ceiling division with a guard for zero; for example, 250 items at size 100 gives
                // 250 / 100 + 1 = 3, and 200 items gives exactly 2.
                if (pageSize == 0) {
                    totalPage = 0;
                } else if (totalItems % pageSize == 0) {
                    totalPage = totalItems / pageSize;
                } else {
                    totalPage = totalItems / pageSize + 1;
                }
                ArrayList<ReserveStylistCusInfoBean> result = reserveStylistCusInfoBeanPager.getResult();
                if (result.size() > 0) {
                    mReserveDefault.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    beans.clear();
                    beans.addAll(result);
                    // The adapter, scroll listener and click listener are attached once; later
                    // loads only notify the adapter.
                    if (reserveListAdapter == null) {
                        reserveListAdapter = new ReserveListAdapter(ReserveActivity.this, beans);
                        listView.setAdapter(reserveListAdapter);
                        listView.setOnScrollListener(this);
                        reserveListAdapter.setOnModelClickListener(this);
                    } else {
                        reserveListAdapter.notifyDataSetChanged();
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    mReserveDefault.setVisibility(View.VISIBLE);

                }
            } else {
                showToast("\u7f51\u7edc\u94fe\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showEmptyTips() {
    }

    @Override
    public void success(Object o) {
    }

    @Override
    public void setFailed() {
    }

    @Override
    public void cancelSuccess(String reserveId) {
        hideLoading();
        for (ReserveStylistCusInfoBean bean : beans) {
            if (reserveId.equals(bean.getId())) {
                beans.remove(bean);
                break;
            }
        }
        reserveListAdapter.notifyDataSetChanged();
    }

    @Override
    public void success(JsonObject jsonObject) {
        if (jsonObject != null) {
            // If the settings key is present but its string value is "null", a one-button dialog
            // is shown instead of the calendar, and pressing that button closes the activity; the
            // isFinishing check avoids showing a dialog on an activity that is closing.
            if (jsonObject.has("reserveSettingInfo")
                    && "null".equals(GsonUtils.optString(jsonObject, "reserveSettingInfo"))
                    && !this.isFinishing()) {
                PeafDialog peafDialog = new PeafDialog();
                peafDialog.setButtons(new String[]{"\u77e5\u9053\u4e86"});
                peafDialog.setMessage("\u60a8\u8fd8\u672a\u8bbe\u7f6e\u5de5\u4f5c\u65f6\u95f4\uff0c\u8bf7\u8054\u7cfb\u95e8\u5e97BMS\u7ba1\u7406\u5458");
                peafDialog.setCallBack(new PeafDialog.CallBack() {
                    @Override
                    public void doNext(int which) {
                        if (which == 0) {
                            finish();
                        }
                    }
                });
                peafDialog.show(getSupportFragmentManager(), "promptDialog");
                return;
            }
            mReserveDefault.setVisibility(View.GONE);
            mReserveTimeView.initData(jsonObject, reservedCusInfo);
        } else {
            showToast("\u7f51\u7edc\u94fe\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
            mReserveDefault.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void failed() {
        showToast("\u7f51\u7edc\u94fe\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5");
    }

    @Override
    public void failed(String method) {
    }

    @Override
    public void cancelFaild() {
        hideLoading();
    }

    //拨打电话
    private void callPhoneAction(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    @Override
    public void onTelClick(String tel) {
        callPhoneAction(tel);
    }

    @Override
    public void onChatClick(final String customerId) {
        startRong(customerId);
    }

    @Override
    public void onHeadClick(String memberId) {
        //查看会员详情
        skipToMemberDetail(memberId);
    }

    @Override
    public void onCacelClick(String appUserId, final String id) {
        PeafDialog peafDialog = new PeafDialog();
        peafDialog.setMessage("\u786e\u5b9a\u53d6\u6d88\u987e\u5ba2\u7684\u8fd9\u6b21\u7f8e\u53d1\u9884\u7ea6\u5417\uff1f");
        peafDialog.setCallBack(new PeafDialog.CallBack() {
            @Override
            public void doNext(int which) {
                if (which == 0) {
                    //取消预约
                    ReserveActivity.this.showLoading("");
                    presenter.cancel(CommonResources.getCustomerId(), id);
                }
            }
        });
        peafDialog.show(getSupportFragmentManager(), "reserveCancel");
    }


    @Override
    public void failedHalfDays(String message) {
    }

    @Override
    public void successHalfDays(Map<String, Map<String, String>> result) {
    }

    /**
     * @param customerId 跳转到会员详情界面
     */
    private void skipToMemberDetail(String customerId) {
        Intent intent = new Intent();
        intent.setClass(this, CustormerDetailActivity.class);
        intent.putExtra("memberId", customerId);
        startActivity(intent);
    }

    /**
     * @param id 接收并跳转聊天界面
     */
    public void startRong(String id) {
        // The chat target id is the given id with "_0" appended.
        Intent intent = MessageLoginHelper.getInstance().getIMKit()
                .getChattingActivityIntent(id + "_0", AppConstant.OPEN_IM_CUSTOMER_KEY.value);
        ReserveActivity.this.startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (currentPage < totalPage && scrollState == SCROLL_STATE_IDLE) {
            currentPage = currentPage + 1;
            getStylistListData(currentPage);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    /**
     * 预约优化-详情分享
     */
    private void toShare() {
        // Shares a WeChat mini-program card whose path carries the current staff id and app user
        // id; the webpage URL passed to UMMin is the fallback, and results come back through
        // umShareListener.
        UMMin umMin = null;
        String path = "/pages/homepage/homepage?share=app&staffId=" + CommonResources.currentStaffId + "&staffAppUserId=" + CommonResources.getCustomerId();
        umMin = new UMMin("http://sj.qq.com/myapp/detail.htm?apkName=com.doubibi.peafowl.android");
        //兼容低版本的网页链接

        UMImage image = new UMImage(this, R.drawable.staffmain_or_reserve_share_icon);
        umMin.setThumb(image);// 缩略图
        umMin.setTitle("\u7f8e\u4e3d\uff0c\u4e00\u76f4\u90fd\u5728\uff1b\n\u65f6\u5c1a\uff0c\u4f60\u6765\u4e0d\u6765\uff1f");// 标题
        umMin.setPath(path);
        //小程序原始id
        umMin.setUserName("MINI_PROGRAM_ID_PLACEHOLDER");
        new ShareAction(ReserveActivity.this).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    /**
     * Only switches content and text colours; the tab indicators are switched by the caller in
     * clickListener, not by the EventBus and onCreate paths.
     */
    private void clickTxtListView() {
        isGetReservedInfo = false;
        if (isFirstClick) {
            getStylistListData(currentPage);
            isFirstClick = false;
        } else if (beans.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            mReserveDefault.setVisibility(View.GONE);
        } else {
            mReserveDefault.setVisibility(View.VISIBLE);
        }
        mReserveTimeView.setVisibility(View.GONE);
        txtCalendarView.setTextColor(getResources().getColor(R.color.c4));
        txtListView.setTextColor(getResources().getColor(R.color.c47));

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void successSetHalfDays() {
    }

    @Override
    public void failedSetHalfDays(String message) {
    }

    @Override
    public void setSuccess(SetReserveTimeBean reserveTimeBean) {
    }

    // 监听
    public class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.txt_calendar_view_rl) {
                MobclickAgent.onEvent(ReserveActivity.this, AppConstant.UMENG_ACTION_RESERVE_CALENDAR_CLICK.name);
                // Setting this flag sends later success(Pager) answers to the calendar branch.
                isGetReservedInfo = true;
                mReserveDefault.setVisibility(View.GONE);
                mReserveTimeView.setVisibility(View.VISIBLE);
                txtCalendarView.setTextColor(getResources().getColor(R.color.c47));
                txtListView.setTextColor(getResources().getColor(R.color.c4));
                listView.setVisibility(View.GONE);
                // The calendar is reloaded here only after the "reserve" event or a launch from
                // BMS; otherwise it shows what onResume last loaded.
                if ("reserve".equals(back) || "reserve_from_bms".equals(mReserveFromBms)) {
                    getReservedData();
                }
                mTxtCalendarIndicator.setVisibility(View.VISIBLE);
                mTxtListViewIndicator.setVisibility(View.GONE);
            } else if (view.getId() == R.id.txt_list_view_rl) {
                MobclickAgent.onEvent(ReserveActivity.this, AppConstant.UMENG_ACTION_RESERVE_LIST_CLICK.name);
                clickTxtListView();
                mTxtListViewIndicator.setVisibility(View.VISIBLE);
                mTxtCalendarIndicator.setVisibility(View.GONE);
            } else if (view.getId() == R.id.invite_customer) {
                // 邀约客户
                toShare();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(navigationView.getTitleText());
        if (isGetReservedInfo) {
            getReservedData();
        } else {
            getStylistListData(currentPage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the EventBus and detaches the presenter before the activity is torn
        // down.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Shows a toast for success, error or cancel of the share; the start of a share does nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            Toast.makeText(ReserveActivity.this, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            Toast.makeText(ReserveActivity.this, "\u5206\u4eab\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            Toast.makeText(ReserveActivity.this, "\u5206\u4eab\u53d6\u6d88\u4e86", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

}
