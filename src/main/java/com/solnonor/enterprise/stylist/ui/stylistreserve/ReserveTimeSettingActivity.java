/*
 * Lets the current staff member mark half-hour reservation slots as unavailable over a two-week
 * window and switch half-hour settings on or off, by default and per day. onCreate binds the
 * views, captures the current store and company, creates the presenter and requests slot data and
 * half-day status. A JSON result passes through handleFilterConditions and then initData, which
 * builds a two-page, seven-day date pager and a per-day slot grid. Day taps, slot taps and the
 * select-all flag maintain dayAvailableTime for the selected day. On submit, a confirmation
 * popup's OK turns those entries into start--end intervals and sends them through
 * presenter.getData.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.PopUtil;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafAutoHiddenDialog;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.reserve.SetReserveTimeBean;
import com.solnonor.enterprise.stylist.ui.reserve.ReserveDateAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ReserveTimeSettingActivity extends BaseActivity implements View.OnClickListener, ReserveView, AdapterView.OnItemClickListener, ReserveDateAdapter.OnVpItemClickListener {
    @BindView(R.id.txt_stylist_work_store_name)
    TextView txtStylistWorkStoreName;
    @BindView(R.id.vp_choose_date_reserve_time_setting)
    ViewPager vpChooseDateReserveTimeSetting;
    @BindView(R.id.grid_view_stylist_reserve_time_setting)
    GridView gVStylistReserveTimeSetting;
    @BindView(R.id.img_all_choosed_flag)
    ImageView imgAllChoosedFlag;
    @BindView(R.id.txt_sumbit_reserve_time_btn)
    TextView txtSumbitReserveTimeBtn;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.half_set_days_im)
    ImageView mHalfSetDaysIm;
    @BindView(R.id.half_set_days_ll)
    LinearLayout mHalfSetDaysLl;
    @BindView(R.id.half_set_one_days_im)
    ImageView mHalfSetOneDaysIm;
    @BindView(R.id.half_set_one_days_tv_date)
    TextView mHalfSetOneDaysTvDate;
    @BindView(R.id.half_set_one_days_ll)
    LinearLayout mHalfSetOneDaysLl;
    private PopupWindow pop;
    private RelativeLayout rlPopLayout;
    /**
     * Select-all state for the current day; any single slot tap or day change resets it to false.
     */
    private boolean isChoosed;
    private Bitmap bitmapChooseTimeFlagN;
    private Bitmap bitmapChooseTimeFlagC;
    /**
     * yyyy-MM-dd key of the day whose slots the grid shows; it keys mDataSource and prefixes every
     * entry in dayAvailableTime.
     */
    private String mCurrentDate;
    /**
     * mCurrentPage (0 or 1) and mCurrentPosition (0 to 6) locate the last tapped day, so initData
     * can restore it after a reload.
     */
    private int mCurrentPosition;
    private int mCurrentPage;


    /**
     * Two pages of seven entries, each "date:value:label", built by ininDateData.
     */
    private ArrayList<ArrayList<String>> datas = new ArrayList<>();
    /**
     * Parallel to datas: true only where the entry's date equals mCurrentDate.
     */
    private ArrayList<ArrayList<Boolean>> status = new ArrayList<>();
    private ReservePresenter presenter;
    private ReserveDateAdapter reserveDateAdapter;
    /**
     * Chosen slots of the current day as "yyyy-MM-dd HH:mm:00"; cleared on day change, select-all,
     * and after a save succeeds or fails.
     */
    private ArrayList<String> dayAvailableTime = new ArrayList<>();
    /**
     * Day key to that day's slot maps, each holding name (HH:mm), status (raw JSON text with
     * quotes) and chooseTime.
     */
    private HashMap<String, ArrayList<HashMap<String, String>>> mDataSource = new HashMap<>();
    /**
     * Day keys in the order they first appear in the response; used to find the day to show first.
     */
    private ArrayList<String> mLableList = new ArrayList<>();
    private ReserveTimeSettingGVAdapter reserveTimeGvAdapter;
    private String nowStoreId;
    private String nowStoreCompanyId;
    private String mToday;
    /**
     * Half-day settings: a "DEFAULT" entry and per-date entries, each read through its
     * "buttonTag".
     */
    private Map<String, Map<String, String>> mMapResult;
    private PopUtil popChangePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_time_reserve);
        // Views must be bound before init() touches them.
        ButterKnife.bind(this);
        initNav();
        init();
        // The presenter must exist before the requests below are issued.
        presenter = new ReservePresenter(this, this);
        getDateAndTimeStatusInfo(CommonResources.currentStaffId);
        initPop();
        //初始化选择门店pop
        initChangeStorePop();
    }

    private void getDateAndTimeStatusInfo(String staffInfoStaffId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", staffInfoStaffId);
        presenter.getReserveDateAndTime(params);
        // The half-day request is separate from the slot request and passes the current company
        // and staff ids.
        presenter.getHalfDaysStatus(CommonResources.currentCompanyId, CommonResources.currentStaffId);
    }

    /**
     * 初始化控件与点击事件
     */
    private void init() {
        // N is the unselected select-all icon, C the selected one.
        bitmapChooseTimeFlagN = ImageUtils.readBitMap(this, R.drawable.choose_reserve_time_flag_normal);
        bitmapChooseTimeFlagC = ImageUtils.readBitMap(this, R.drawable.choose_reserve_time_falg_choosed);
        imgAllChoosedFlag.setImageBitmap(bitmapChooseTimeFlagN);
        imgAllChoosedFlag.setOnClickListener(this);
        txtSumbitReserveTimeBtn.setOnClickListener(this);
        mHalfSetDaysLl.setOnClickListener(this);
        mHalfSetOneDaysLl.setOnClickListener(this);
        // The per-day half-hour row stays hidden until a day other than today is tapped and
        // half-day data is loaded.
        mHalfSetOneDaysLl.setVisibility(View.GONE);
        txtStylistWorkStoreName.setText(CommonResources.currentStoreName);
        // Store and company are captured once here and reused in the submission parameters.
        nowStoreId = CommonResources.currentStoreId;
        nowStoreCompanyId = CommonResources.currentCompanyId;
    }

    private void initChangeStorePop() {
        View changePopView = LayoutInflater.from(this).inflate(R.layout.my_acievement_choose_store_pop, null);
        popChangePop = new PopUtil(changePopView, -1, -1, true);
    }

    private void initPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.reserve_time_set_pop_layout, null);
        rlPopLayout = (RelativeLayout) popView.findViewById(R.id.rl_pop_layout);
        rlPopLayout.setOnClickListener(this);
        TextView cancel = (TextView) popView.findViewById(R.id.txt_cancel);
        cancel.setOnClickListener(this);
        TextView ok = (TextView) popView.findViewById(R.id.txt_ok);
        ok.setOnClickListener(this);


        // -1 is MATCH_PARENT, so the confirmation popup covers the full window; its backdrop,
        // cancel and OK all route to onClick.
        pop = new PopupWindow(popView, -1,
                -1, true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);

    }

    private void initData(JsonObject dataSource) {
        // Reloads start with select-all off, and the layout is shown again in case an earlier
        // filter hid it.
        imgAllChoosedFlag.setImageBitmap(bitmapChooseTimeFlagN);
        llLayout.setVisibility(View.VISIBLE);
        //初始化服务器返回Date对象
        ininDateData(dataSource);
        //初始化服务器返回time对象
        initDateTime(dataSource);
        //日期状态初始化
        status.clear();
        for (int j = 0; j < 2; j++) {
            ArrayList<Boolean> bs = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // Dates contain no colon, so the first split part is the whole yyyy-MM-dd date.
                if (mCurrentDate.equals(datas.get(j).get(i).split(":")[0])) {
                    bs.add(true);
                } else {
                    bs.add(false);
                }
            }
            status.add(bs);
        }
        reserveDateAdapter = new ReserveDateAdapter(this, datas, status);
        //初始化日期adapter
        vpChooseDateReserveTimeSetting.setAdapter(reserveDateAdapter);


        //已选过其他日期时，恢复到上次选择的页面和日期
        if ((mCurrentPage == 0 && mCurrentPosition != 0) || mCurrentPage != 0) {
            vpChooseDateReserveTimeSetting.setCurrentItem(mCurrentPage);
            onVpItemClick(null, mCurrentPage, mCurrentPosition);
        } else {
            //切换到当前日期所在的页面
            for (int j = 0; j < status.size(); j++) {
                for (int i = 0; i < status.get(j).size(); i++) {
                    if (status.get(j).get(i)) {
                        vpChooseDateReserveTimeSetting.setCurrentItem(j);
                        break;
                    }
                }
            }
        }


        // Set after the restore above, which therefore calls onVpItemClick directly.
        reserveDateAdapter.setOnVpItemClickListener(this);

    }


    /**
     * 处理返回结果
     */
    private boolean handleFilterConditions(JsonObject result) {
        //获取当前年月日
        Calendar calendar = Calendar.getInstance();
        // Today's key, in the same format as the response's date keys.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        try {
            // Any exception here, such as a missing key (null element) or a non-string value, is
            // caught and returns false, so rendering proceeds without the today check.
            String asString = result.get("reserveSettingInfo").getAsString();
            // Matches a JSON string whose text is null; a JSON null value makes getAsString throw
            // and is handled above.
            if ("null".equals(asString)) {
                PeafDialog reserveNoDateSettingDialog = new PeafDialog();
                reserveNoDateSettingDialog.setButtons(new String[]{"知道了"});
                reserveNoDateSettingDialog.setMessage("请设置您的预约日期");
                reserveNoDateSettingDialog.setCallBack(new PeafDialog.CallBack() {
                    @Override
                    public void doNext(int which) {
                        // The dialog's only button has index 0, so acknowledging it closes the
                        // screen.
                        if (which == 0) {
                            finish();
                        }
                    }
                });
                reserveNoDateSettingDialog.show(getSupportFragmentManager(), "reserveNoDateSettingDialog");
                //如果没有预约日期直接影藏整体布局
                llLayout.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        //判断系统日期是否存在
        if (result.get(date) == null) {
            Toast.makeText(this, "请设置您的系统日期", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * 初始化日期返回数据
     */
    private void ininDateData(JsonObject result) {
        datas.clear();
        ArrayList<String> listDate = new ArrayList<>();
        //显示两周的日期
        for (int i = 0; i < 14; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, i);
            String date = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            if (i == 0) {
                mToday = date;
            }
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the chain maps
            // to weekday labels; day 0 then gets the today label.
            String lable = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
            if ("1".equals(lable)) {
                lable = "周天";
            } else if ("2".equals(lable)) {
                lable = "周一";
            } else if ("3".equals(lable)) {
                lable = "周二";
            } else if ("4".equals(lable)) {
                lable = "周三";
            } else if ("5".equals(lable)) {
                lable = "周四";
            } else if ("6".equals(lable)) {
                lable = "周五";
            } else if ("7".equals(lable)) {
                lable = "周六";
            }

            if (i == 0) {
                lable = "今日";
            }
            // Entries are "date:value:label", where value is the response's string for that date
            // key.
            listDate.add(date + ":" + result.get(date).getAsString() + ":" + lable);
        }
        // Page i, position p holds listDate[i*7 + p]; for example page 1, position 0 holds index
        // 7, the eighth day.
        for (int i = 0; i < 2; i++) {
            ArrayList<String> strings = new ArrayList<>();
            for (int j = 1; j < 8; j++) {
                strings.add(listDate.get(i * 7 + j - 1));
            }
            datas.add(strings);
        }
    }

    /**
     * 初始化时间返回对象
     */
    private void initDateTime(JsonObject result) {
        mDataSource.clear();
        mLableList.clear();
        // String.valueOf on a JsonElement gives its JSON text, so string values keep their quotes;
        // hence the quoted comparisons used across this class.
        Set<Map.Entry<String, JsonElement>> entrySet = result.entrySet();
        String lableFlag = "";
        for (Map.Entry<String, JsonElement> m : entrySet) {
            String lable = String.valueOf(m.getKey());
            String status = String.valueOf(m.getValue());
            // Keys without a space are day-level entries. The one whose value is the quoted
            // nearlyTag names the day to show first.
            if (!lable.contains(" ")) {
                if ("\"nearlyTag\"".equals(status)) {
                    lableFlag = lable;
                }
                continue;
            }
            // A key "yyyy-MM-dd HH:mm" splits into a day key and a slot name, for example "10:30".
            String[] labelTime = lable.split(" ");
            HashMap<String, String> map = new HashMap<>();
            map.put("name", labelTime[1]);
            map.put("status", status);
            map.put("chooseTime", "");
            // Slots are grouped per day, and each new day is recorded once in mLableList.
            if (mDataSource.containsKey(labelTime[0])) {
                mDataSource.get(labelTime[0]).add(map);
            } else {
                ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                arrayList.add(map);
                mLableList.add(labelTime[0]);
                mDataSource.put(labelTime[0], arrayList);
            }
        }


        // Falls back to the first listed day when no nearlyTag day matches.
        int position = 0;
        for (int i = 0; i < mLableList.size(); i++) {
            if (lableFlag.equals(mLableList.get(i))) {
                position = i;
                break;
            }
        }
        mCurrentDate = mLableList.get(position);
        reserveTimeGvAdapter = new ReserveTimeSettingGVAdapter(this, mDataSource.get(mCurrentDate));
        gVStylistReserveTimeSetting.setAdapter(reserveTimeGvAdapter);
        gVStylistReserveTimeSetting.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view keeps later presenter callbacks off a destroyed activity. A showing
        // popup is dismissed so its window doesn't outlive the activity.
        presenter.detachView();
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        if (popChangePop != null) {
            popChangePop = null;
        }
    }

    @Override
    public void setSuccess(SetReserveTimeBean result) {
        // The selection is discarded and both requests reissued, so the grid and switches reflect
        // the saved state. The confirmation auto-hides after 2000 ms.
        dayAvailableTime.clear();
        getDateAndTimeStatusInfo(CommonResources.currentStaffId);
        PeafAutoHiddenDialog auto = new PeafAutoHiddenDialog();
        auto.setMessage("预约时间设置成功");
        auto.setDuration(2000L);
        auto.show(getSupportFragmentManager(), "reserveTimeSettingSuccessDialog");
    }

    @Override
    public void setFailed() {
        // The selection is cleared on failure, so a retry requires picking the slots again.
        dayAvailableTime.clear();
        showToast("网络链接异常，请稍后再试");
    }

    @Override
    public void success(JsonObject result) {
        // A null result gets the network toast. Otherwise the data is rendered only when the
        // filter returns false.
        if (result != null) {
            if (!handleFilterConditions(result)) initData(result);
        } else {
            showToast("网络链接异常，请稍后再试");
        }
    }

    @Override
    public void failed() {
        showToast("网络链接异常，请稍后再试");
    }

    @Override
    public void failed(String msg) {


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell's time text carries the slot status as its tag; cells tagged with the quoted
        // unavailable status ignore taps.
        TextView reserveTime = (TextView) view.findViewById(R.id.txt_reserve_choosed_time);
        ImageView flag = (ImageView) view.findViewById(R.id.img_choosed_icon);
        //不可预约时间点选-^^
        if (!"\"unavailable\"".equals(((String) reserveTime.getTag()))) {
            //第一变量初始化
            isChoosed = false;
            imgAllChoosedFlag.setImageBitmap(bitmapChooseTimeFlagN);
            // The check icon's visibility is the toggle state. The entry key is mCurrentDate plus
            // the cell text plus ":00", for example "10:30" becomes "<day> 10:30:00", and removal
            // matches that exact string.
            if (flag.getVisibility() == View.VISIBLE) {
                flag.setVisibility(View.GONE);
                dayAvailableTime.remove(mCurrentDate + " " + reserveTime.getText().toString() + ":00");
            } else {
                flag.setVisibility(View.VISIBLE);
                dayAvailableTime.add(mCurrentDate + " " + reserveTime.getText().toString() + ":00");
            }
        }

    }

    @Override
    public void onVpItemClick(LinearLayout mLayout, int currentPage, int position) {
        // Switching days discards the previous day's selection and select-all state.
        this.mCurrentPage = currentPage;
        this.mCurrentPosition = position;
        //第一变量初始化
        isChoosed = false;
        dayAvailableTime.clear();
        imgAllChoosedFlag.setImageBitmap(bitmapChooseTimeFlagN);
        mCurrentDate = datas.get(currentPage).get(position).split(":")[0];
        //更新当前选择日期状态
        status.clear();
        for (int j = 0; j < 2; j++) {
            ArrayList<Boolean> bs = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                if (mCurrentDate.equals(datas.get(j).get(i).split(":")[0])) {
                    bs.add(true);
                } else {
                    bs.add(false);
                }
            }
            status.add(bs);
        }
        // The highlight is rebuilt the same way as in initData so that only the tapped date is
        // marked.
        reserveDateAdapter.setData(datas, status);

        //时间
        reserveTimeGvAdapter.setData(false, mDataSource.get(mCurrentDate));

        // Today never shows the per-day half-hour row.
        if (mCurrentDate.equals(mToday)) {
            mHalfSetOneDaysLl.setVisibility(View.GONE);
        } else {
            // The row shows only once half-day data has loaded. If the date has no entry, the row
            // keeps its previous icon and text.
            if (mMapResult != null && !mMapResult.isEmpty()) {
                mHalfSetOneDaysLl.setVisibility(View.VISIBLE);
                if (mMapResult.containsKey(mCurrentDate)) {
                    String tag = mMapResult.get(mCurrentDate).get("buttonTag");
                    addStatus(mHalfSetOneDaysIm, tag);
                    mHalfSetOneDaysTvDate.setText(mCurrentDate + "半点设置开关");
                }

            }

        }

    }

    @Override
    public void successHalfDays(Map<String, Map<String, String>> mapResult) {
        // Stored for onVpItemClick; the per-day row itself only appears on a later day tap.
        mMapResult = mapResult;
        if (mapResult == null || mapResult.isEmpty()) {
            mHalfSetDaysLl.setVisibility(View.GONE);
            mHalfSetOneDaysLl.setVisibility(View.GONE);
        } else {
            // Only the "DEFAULT" entry drives the all-days switch; its buttonTag sets both the
            // icon and the view tag.
            if (mapResult.containsKey("DEFAULT")) {
                Map<String, String> map = mapResult.get("DEFAULT");
                String tag = map.get("buttonTag");
                addStatus(mHalfSetDaysIm, tag);
            }
        }
    }

    @Override
    public void failedHalfDays(String msg) {
        ToastUtils.showStringToast("获取状态错误,请稍后再试");
        // Both half-hour rows stop responding so that no toggle is sent with an unknown state.
        mHalfSetDaysLl.setClickable(false);
        mHalfSetOneDaysLl.setClickable(false);
    }

    @Override
    public void successSetHalfDays() {

    }

    @Override
    public void failedSetHalfDays(String msg) {

    }

    @Override
    public void cancelSuccess(String result) {

    }

    @Override
    public void cancelFaild() {

    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void success(Object result) {

    }

    @Override
    public void success(Pager<ReserveStylistCusInfoBean> result) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_all_choosed_flag) {
            // Select-all on adds every slot of the day whose status is not the quoted unavailable;
            // for example 24 slots with 3 unavailable give 21 entries. Off clears them all.
            dayAvailableTime.clear();
            //全选-^^
            isChoosed = !isChoosed;
            if (isChoosed) {
                imgAllChoosedFlag.setImageBitmap(bitmapChooseTimeFlagC);
                ArrayList<HashMap<String, String>> hashMaps = mDataSource.get(mCurrentDate);
                reserveTimeGvAdapter.setData(true, hashMaps);
                for (int i = 0; i < hashMaps.size(); i++) {
                    HashMap<String, String> map = hashMaps.get(i);
                    //网络返回库中可预约时间状态值
                    if (!"\"unavailable\"".equals(map.get("status"))) {
                        dayAvailableTime.add(mCurrentDate + " " + map.get("name") + ":00");
                    }
                }
            } else {
                //第一变量初始化
                dayAvailableTime.clear();
                imgAllChoosedFlag.setImageBitmap(bitmapChooseTimeFlagN);
                reserveTimeGvAdapter.setData(false, mDataSource.get(mCurrentDate));
            }

        } else if (v.getId() == R.id.txt_sumbit_reserve_time_btn) {
            //提交-^^
            if (dayAvailableTime.size() > 0) {
                pop.showAsDropDown(navigationView, 0, -(int) getResources().getDimension(R.dimen.y144));
            } else {
                Toast.makeText(this, "请选择不可预约时间", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.txt_cancel) {
            //取消-^^
            if (pop != null) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        } else if (v.getId() == R.id.txt_ok) {
            //确认-^^
            //调用接口
            StringBuffer buffer = new StringBuffer();
            //24个时段全部选中时，直接提交整天的时间区间
            if (dayAvailableTime.size() == 24) {
                buffer.append(mCurrentDate);
                buffer.append(" ");
                buffer.append("10:00:00");
                buffer.append("--");
                buffer.append(mCurrentDate);
                buffer.append(" ");
                buffer.append("22:00:00");
                buffer.append(",");
            } else {
                //逐个时段拼接半小时区间


                for (int i = 0; i < dayAvailableTime.size(); i++) {
                    //格式：2016-11-15 12:00:00--2016-11-15 12:30:00
                    //POS =14
                    String substring = dayAvailableTime.get(i).substring(14, 15);
                    if ("0".equals(substring)) {
                        buffer.append(dayAvailableTime.get(i));
                        buffer.append("--");
                        buffer.append(dayAvailableTime.get(i).substring(0, 14));
                        buffer.append("30:00");
                        buffer.append(",");
                    } else if ("3".equals(substring)) {
                        //获取结束时间
                        //POS=11
                        int end = Integer.parseInt(dayAvailableTime.get(i).substring(11, 13)) + 1;
                        buffer.append(dayAvailableTime.get(i));
                        buffer.append("--");
                        buffer.append(dayAvailableTime.get(i).substring(0, 11));
                        buffer.append(end + "");
                        buffer.append(":00:00");
                        buffer.append(",");
                    }
                }
                // If nothing was appended, no request is sent and the popup stays open.
                if (buffer.toString().length() == 0) {
                    return;
                }
            }
            //执行接口
            HashMap<String, String> params = new HashMap<>();
            params.put("companyId", nowStoreCompanyId);
            params.put("storeId", nowStoreId);
            params.put("staffId", CommonResources.currentStaffId);
            // Removes the trailing comma left by the last interval.
            params.put("staffVocations", buffer.substring(0, buffer.length() - 1));

            presenter.getData(params);
            if (pop != null) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }

        } else if (v.getId() == R.id.rl_pop_layout) {
            //隐藏缺省层-^^
            if (pop != null) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        } else if (v.getId() == R.id.half_set_days_ll) {
            //默认设置是否开启半点开关
            String tag = (String) mHalfSetDaysIm.getTag();
            changeStatus(mHalfSetDaysIm, tag);
            HashMap<String, String> params = new HashMap<>();
            params.put("halfSetOfDefault", (String) mHalfSetDaysIm.getTag());
            params.put("staffId", CommonResources.currentStaffId);

            presenter.getData(params);
        } else if (v.getId() == R.id.half_set_one_days_ll) {
            //当前选择日期的半点设置开关
            String tag = (String) mHalfSetOneDaysIm.getTag();
            changeStatus(mHalfSetOneDaysIm, tag);
            HashMap<String, String> params = new HashMap<>();
            params.put("halfSetOfDays", (String) mHalfSetOneDaysIm.getTag());
            //当前选择的日期
            params.put("days", mCurrentDate);
            params.put("staffId", CommonResources.currentStaffId);

            presenter.getData(params);
        }

    }

    /**
     * Flips the state: "0" (shown open) becomes "-1" (shown closed) and back. Any other value
     * leaves the view untouched.
     */
    private void changeStatus(ImageView imageView, String status) {
        if ("0".equals(status)) {
            imageView.setImageResource(R.drawable.closeicon);
            imageView.setTag("-1");
        } else if ("-1".equals(status)) {
            imageView.setImageResource(R.drawable.openicon);
            imageView.setTag("0");
        }
    }

    /**
     * Applies a server tag without flipping it, using the same convention where "0" means open and
     * "-1" means closed.
     */
    private void addStatus(ImageView imgView, String tag) {
        if ("0".equals(tag)) {
            imgView.setImageResource(R.drawable.openicon);
            imgView.setTag("0");
        } else if ("-1".equals(tag)) {
            imgView.setImageResource(R.drawable.closeicon);
            imgView.setTag("-1");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics session and page timing start here and end in onPause, keyed by the navigation
        // title.
        MobclickAgent.onResume(this);          //统计时长
        MobclickAgent.onPageStart(navigationView.getTitleText());  //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText()); //统计页面
    }

}
