/*
 * Shows a staff member's clock-in records for a chosen date and submits a new clock-in from the
 * device's location. Staff with job type "1" use the manager presenter calls, which take
 * comma-joined staff and store id lists built once in initData; all other staff use the plain
 * calls. A tap on the clock-in area checks permissions and starts one location request; the
 * location listener stops it and hands coordinates and device id to the presenter, whose View
 * callbacks re-enable the button and re-query today's records. mUserClickInClickable and
 * mSignInCurrentTimeMillis together stop repeated taps, and a Timer posts to mHandler every second
 * to refresh the clock.
 */
package com.solnonor.enterprise.stylist.ui.clickin;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.internal.LinkedTreeMap;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.ListViewForScrollView;
import com.solnonor.enterprise.common.view.dialog.SignDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.permissionbaseactivity.CheckPermissionsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 打卡(考勤)
 */
public class ClickInActivity extends CheckPermissionsActivity implements View.OnClickListener, ClickInContract.View {
    @BindView(R.id.user_icon)
    ImageView mUsericon;                               //用户头像
    @BindView(R.id.user_name)
    TextView mUserName;                               //用户姓名
    @BindView(R.id.user_click_type)
    TextView mUserClickType;                          //员工类型 ：店员  店长等
    @BindView(R.id.user_click_chose_date)
    TextView mUserClickChoseDate;                     //筛选日期
    @BindView(R.id.user_click_now_time)
    TextView mUserClickNowTime;                       //显示当前时间
    @BindView(R.id.user_click_up_or_down)
    TextView mUserClickUpOrDown;                       //显示 : 上班打卡，下班打卡
    @BindView(R.id.user_click_in)
    LinearLayout mUserClickIn;                         //打卡部分
    @BindView(R.id.listview)
    ListViewForScrollView mListview;             //打卡记录列表
    @BindView(R.id.no_record_default)
    FrameLayout mNoRecordDefault;                        //暂无记录
    /**
     * Shown whenever the list has rows, including the pending clock-in row; hidden only for a past
     * date with no records.
     */
    @BindView(R.id.text_time_position)
    LinearLayout mTextTimePosition;
    /**
     * Warning tip, visible whenever the query result's validateStatus is not zero.
     */
    @BindView(R.id.text_time_position_unnormal)
    TextView mTextTimePositionUnnormal;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;

    /**
     * Date last shown in the picker, seeded with today in initView and replaced by each pick; used
     * to reopen the dialog on that date.
     */
    private int mYear;                                //年
    /**
     * Zero-based, as DatePickerDialog expects, so it is one less than the month shown in the date
     * text.
     */
    private int mMonth;                               //月
    private int mDay;                                 //日
    private SignAdapter mSignAdapter;                //签到记录列表适配器
    /**
     * Today's date as yyyy-MM-dd. Decides whether the clock-in area is shown, and is the date
     * re-queried after every successful clock-in.
     */
    private String mCurrentDate;                       //当天日期

    /**
     * Message code the timer posts to mHandler to refresh the clock text.
     */
    private final int SHOW_TIME = 1;
    private ClickInPresenter mPresenter;
    /**
     * Backing list shared with mSignAdapter; changes show only after notifyDataSetChanged. For
     * today it may end with one placeholder row holding the next action label.
     */
    private ArrayList<LinkedTreeMap<String, String>> mSigns = new ArrayList<>();             //记录集合
    /**
     * Time of the last successful clock-in. It starts at 0, so the first tap always passes the
     * 15-second interval check.
     */
    private long mSignInCurrentTimeMillis;
    /**
     * Created in a field initialiser on the main thread, so handleMessage runs there and may touch
     * views even though the Timer thread sends the messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_TIME) {
                mUserClickNowTime.setText(DateUtils.getNowTimeStr("HH:mm:ss"));
            }
        }
    };
    /**
     * False while a location request or submission is in progress; set back to true by success, by
     * failure and by a location error.
     */
    private boolean mUserClickInClickable = true;
    private Timer mTimer;
    /**
     * Filled only for job type "1" and stay empty otherwise.
     */
    private String mStaffIds = "", mStoreIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_in);
        // Views must be bound before initView and initData touch them. initView also creates the
        // adapter that the query callbacks refresh.
        ButterKnife.bind(this);
        initNav();
        initView();
        initData();


    }

    @Override
    protected void onDestroy() {
        // Stops the one-second timer and drops any clock message already queued, so the handler
        // does no more work once the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeMessages(SHOW_TIME);
        // Stops and destroys the location client and clears the field so a later location callback
        // finds no client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private void initData() {
        mPresenter = new ClickInPresenter(this, this);
        mCurrentDate = DateUtils.getCurrentDate("yyyy-MM-dd");

        // Manager path. Mapping rows [{staff_id:a, store_id:x}, {staff_id:b, store_id:y}] give
        // mStaffIds "a,b" and mStoreIds "x,y"; an empty mapping leaves both "".
        if ("1".equals(CommonResources.getStaffJobType())) {
            List<Map<String, String>> mappingDetail = CommonResources.getMappingDetail();
            for (int i = 0; i < mappingDetail.size(); i++) {
                // The last entry is appended without a trailing comma.
                if (i == mappingDetail.size() - 1) {
                    mStaffIds += mappingDetail.get(i).get("staff_id");
                    mStoreIds += mappingDetail.get(i).get("store_id");
                } else {
                    mStaffIds += mappingDetail.get(i).get("staff_id") + ",";
                    mStoreIds += mappingDetail.get(i).get("store_id") + ",";
                }
            }
            mPresenter.queryClickInManager(mStaffIds, mStoreIds, mCurrentDate);
        } else {
            //查询打卡信息
            mPresenter.queryClickIn(mCurrentDate);
        }
        mUserClickChoseDate.setText(mCurrentDate);
    }

    private void initView() {
        mUserClickChoseDate.setOnClickListener(this);
        mUserClickIn.setOnClickListener(this);
        //加载用户头像
        ImageUtils.loadRounded(CommonResources.getHeadImageUrl(), mUsericon, 5, 104, getResources().getDimension(R.dimen.y12));
        mUserName.setText(CommonResources.getName());
        mUserClickType.setText(CommonResources.currentPosition);
        //显示当前时间
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(SHOW_TIME);
            }
        }, 0, 1000);

        mYear = Integer.parseInt(DateUtils.getNowTimeStr("yyyy"));
        // Minus one because DatePickerDialog months are zero-based.
        mMonth = Integer.parseInt(DateUtils.getNowTimeStr("MM")) - 1;
        mDay = Integer.parseInt(DateUtils.getNowTimeStr("dd"));
        mSignAdapter = new SignAdapter(this, mSigns);
        mListview.setAdapter(mSignAdapter);
    }

    /**
     * On API 23 and later with target 23 or higher, permissions go through the base class
     * checkPermissions, and only when isNeedCheck is set. Below that, install-time permissions
     * apply and location starts directly.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
            if (isNeedCheck) {
                checkPermissions(needPermissions);
            }
        } else {
            //如果sdk版本小于23
            todoSomeNeedPermission();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_click_chose_date:         //选择时间
                // Formats the picked date as zero-padded yyyy-MM-dd to match mCurrentDate. Month
                // index 8 becomes "09" and index 9 becomes "10"; day 7 becomes "07".
                final DatePickerDialog datePickerDialog = new DatePickerDialog(ClickInActivity.this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        String choseDate;
                        // mMonth < 9 means the shown month (mMonth + 1) has a single digit and
                        // needs a leading zero.
                        if (mMonth < 9) {
                            if (mDay < 10) {
                                choseDate = year + "-0" + (mMonth + 1) + "-0" + dayOfMonth;
                            } else {
                                choseDate = year + "-0" + (mMonth + 1) + "-" + dayOfMonth;
                            }
                        } else {
                            if (mDay < 10) {
                                choseDate = year + "-" + (mMonth + 1) + "-0" + dayOfMonth;
                            } else {
                                choseDate = year + "-" + (mMonth + 1) + "-" + dayOfMonth;
                            }
                        }
                        mUserClickChoseDate.setText(choseDate);
                        if ("1".equals(CommonResources.getStaffJobType())) {
                            mPresenter.queryClickInManager(mStaffIds, mStoreIds, choseDate);
                        } else {
                            //查询打卡信息
                            mPresenter.queryClickIn(choseDate);
                        }

                        // The clock-in area is offered only for today. showQueryClickIn reads this
                        // visibility to decide whether to add the pending clock-in row.
                        if (choseDate.equals(mCurrentDate)) {
                            mUserClickIn.setVisibility(View.VISIBLE);
                        } else {
                            mUserClickIn.setVisibility(View.GONE);
                        }

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;

            case R.id.user_click_in:                //打卡
                // Milliseconds since the last successful clock-in. For example, a tap 10 s after
                // one gives 10000 < 15000 and is refused.
                long spaceTime = System.currentTimeMillis() - mSignInCurrentTimeMillis;
                // The flag is cleared before the permission check so a second tap cannot start
                // another request while one is still in progress.
                if (mUserClickInClickable && spaceTime >= 15 * 1000) {      //两次打卡时间超过15秒
                    mUserClickInClickable = false;
                    checkPermission();
                } else {
                    // The toast tells the user why the tap was refused: too soon after the last
                    // clock-in, or a request still in progress.
                    if (spaceTime < 15 * 1000)
                        ToastUtils.showStringToast("两次打卡时间不能小于15秒");
                    else
                        ToastUtils.showStringToast("打卡定位签到中,请稍后...");
                }
                break;
        }

    }

    /**
     * A new client is made for each clock-in attempt and released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;

    @Override
    protected void todoSomeNeedPermission() {
        showLoading();
        //初始化定位
        if (mLocationClient != null) {
            // Destroys the previous attempt's client first, so only one client is ever live.
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption;
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void successClickIn(Map<String, String> result) {
        showClickInSuccessDialog(result);
        // Always refreshes today's records, because clock-in is only offered when today is shown.
        mPresenter.queryClickIn(mCurrentDate);
    }

    @Override
    public void successClickInManager(Map<String, String> result) {
        showClickInSuccessDialog(result);
        mPresenter.queryClickInManager(mStaffIds, mStoreIds, mCurrentDate);
    }

    /**
     * Shared by both success paths: it re-enables the button and starts the 15-second window. The
     * dialog shows the server's signTime as HH:mm, or the device's current time when the result is
     * null or empty.
     */
    private void showClickInSuccessDialog(Map<String, String> result) {
        mUserClickInClickable = true;
        mSignInCurrentTimeMillis = System.currentTimeMillis();
        SignDialog dialog = new SignDialog();
        if (result != null && result.size() > 0) {
            String signTime = DateUtils.getTimeStr("HH:mm", result.get("signTime"));
            dialog.setSignTime(signTime);
        } else {
            String signTime = DateUtils.getNowTimeStr("HH:mm");
            dialog.setSignTime(signTime);
        }
        dialog.show(getSupportFragmentManager(), "signIn");
    }

    @Override
    public void failClickIn(String code) {
        showFailedClickInDialog(code);
    }

    @Override
    public void failClickInManager(String code) {
        showFailedClickInDialog(code);
    }

    /**
     * Re-enables the button. Codes other than -1, -2 and -3 show no message.
     */
    private void showFailedClickInDialog(String code) {
        mUserClickInClickable = true;
        if ("-1".equals(code)) {    //没有设置打卡的地址
            ToastUtils.showStringToast("门店未设置打卡地址");
        } else if ("-2".equals(code)) { //门店没有开通考勤功能
            ToastUtils.showStringToast("门店打卡功能未开通");
        } else if ("-3".equals(code)) { //不在打卡范围内
            ToastUtils.showStringToast("未在打卡范围内，请前往打卡");
        }
    }

    @Override
    public void successQueryClickIn(HashMap<String, Object> result) {
        showQueryClickIn(result);
    }

    @Override
    public void successQueryClickInManager(HashMap<String, Object> result) {
        showQueryClickIn(result);
    }

    /**
     * An empty result leaves the screen unchanged.
     */
    private void showQueryClickIn(HashMap<String, Object> result) {
        if (!result.isEmpty()) {
            //打卡时间上面的显示  非正常显示tips
            if (0d == (double) result.get("validateStatus")) {
                mTextTimePositionUnnormal.setVisibility(View.GONE);
            } else {
                mTextTimePositionUnnormal.setVisibility(View.VISIBLE);
            }

            //列表显示
            Object signDetail = result.get("signDetail");
            // The list is shown only for a non-empty ArrayList; its rows replace mSigns.
            if (signDetail instanceof ArrayList && ((ArrayList) signDetail).size() > 0) {
                mNoRecordDefault.setVisibility(View.GONE);
                mTextTimePosition.setVisibility(View.VISIBLE);
                mScrollview.setVisibility(View.VISIBLE);
                mSigns.clear();
                mSigns.addAll((ArrayList<LinkedTreeMap<String, String>>) signDetail);
                // For today, a placeholder row is appended whose createTime holds the next action.
                // An even record count means clock-in is next, an odd count means clock-out: 2
                // records give "上班打卡", 1 gives "下班打卡". The same label goes on the button.
                if (mUserClickIn.getVisibility() == View.VISIBLE) {
                    LinkedTreeMap<String, String> handUpOrDown = new LinkedTreeMap<>();
                    String flag;
                    if (((ArrayList) signDetail).size() % 2 == 0) {
                        flag = "上班打卡";
                    } else {
                        flag = "下班打卡";
                    }
                    handUpOrDown.put("createTime", flag);
                    handUpOrDown.put("address", "");
                    mSigns.add(handUpOrDown);
                    mUserClickUpOrDown.setText(flag);
                }
                mSignAdapter.notifyDataSetChanged();
            } else {
                mSigns.clear();
                if (mUserClickIn.getVisibility() == View.VISIBLE) {
                    mNoRecordDefault.setVisibility(View.GONE);
                    mTextTimePosition.setVisibility(View.VISIBLE);
                    mScrollview.setVisibility(View.VISIBLE);
                    LinkedTreeMap<String, String> handUp = new LinkedTreeMap<>();
                    handUp.put("createTime", "上班打卡");
                    handUp.put("address", "");
                    mSigns.add(handUp);
                    mUserClickUpOrDown.setText("上班打卡");
                    mSignAdapter.notifyDataSetChanged();
                } else {
                    // Notified after the clear so old rows leave the list before it is hidden.
                    mSignAdapter.notifyDataSetChanged();
                    mNoRecordDefault.setVisibility(View.VISIBLE);
                    mTextTimePosition.setVisibility(View.GONE);
                    mScrollview.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 定位结果回调，定位成功后提交打卡
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Stopping on the first result makes each request one-shot.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
            // An error code of 0 means a successful fix.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                String latitude = String.valueOf(amapLocation.getLatitude());       //纬度
                String longitude = String.valueOf(amapLocation.getLongitude());        //经度
                String address = amapLocation.getDescription();
                LogUtils.i(TAG, address);
                String deviceId = DeviceUtils.getDeviceId();
                // Same job-type branch as initData; the manager call also sends the id lists.
                if ("1".equals(CommonResources.getStaffJobType())) {
                    mPresenter.clickInManager(longitude, latitude, mStaffIds, mStoreIds, deviceId);
                } else {
                    mPresenter.clickIn(longitude, latitude, deviceId);
                }
            } else {
                //定位失败，记录错误码及错误详情
                LogUtils.i(TAG, "签到定位失败，错误码：" + amapLocation.getErrorCode() + ", " + amapLocation.getLocationDetail());
                // On a location error, the button and the loading view are restored here. On
                // success the presenter's callbacks do this instead.
                mUserClickInClickable = true;
                hiddenLoading();
            }
        }
    };
    /**
     * Declared after mLocationListener, but it is read only when a callback runs, after
     * construction has finished.
     */
    private String TAG = ClickInActivity.class.getSimpleName();

    @Override
    public void showLoading() {
        // Maps BaseView's loading calls onto the base activity's methods.
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * A failed record query leaves the current list and views unchanged.
     */
    @Override
    public void failQueryClickIn(String error) {
    }

    @Override
    public void failQueryClickInManager(String error) {

    }

    @Override
    public void success(Object result) {

    }

    @Override
    public void failed(String error) {

    }
}
