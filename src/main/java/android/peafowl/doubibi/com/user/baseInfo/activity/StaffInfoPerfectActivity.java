/*
 * Collects a staff member's profile and the details of their store on one screen, then bundles
 * them into parameters for the next step. onCreate registers a finish receiver, wires the row
 * clicks and asks StaffInfoPresenter for the existing info, which success spreads across the
 * labels, the tag view and the position list. Rows either open sub-activities, whose results
 * return through onActivityResult keyed by the MODIFY_* codes, or open dialogs and a time popup.
 * These callbacks write shared fields (store id, job id, hours, coordinates, isCreateStore,
 * selected tags), and updateStaffInfo reads them to validate, build JSON and start
 * PersonInfoPerfectActivity. updateStaffInfoSuccess caches the saved values in CommonResources and
 * broadcasts before closing.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.bean.SearchStoreBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.StaffInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.StaffInfoContract;
import android.peafowl.doubibi.com.user.baseInfo.dialog.SingleSelectionDialog;
import android.peafowl.doubibi.com.user.baseInfo.presenter.StaffInfoPresenter;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FinishActionReceiver;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance serves as the presenter's view callback, the click handler for every row and the
 * tag click listener, so all UI events end up in this class.
 */
public class StaffInfoPerfectActivity extends BaseActivity implements View.OnClickListener, StaffInfoContract.View, TagGroupView.OnTagClickListener {
    /**
     * Action string the FinishActionReceiver registered in initView listens for; a broadcast with
     * it closes this screen.
     */
    public static final String PERSONAL_FINISH_ACTION = "Authentication_finish";
    private BroadcastReceiver mReceiver;
    private StaffInfoPresenter mPresenter;
    private TextView mNameTv, mStoreNameTv, mPostTv, mServicePriceTv, mEngagedYearTv, mStoreAddTv,mBusinessTimeTv,mBusinessPhoneTv;

    private TagGroupView mTagGroupView;
    /**
     * Hours are "HH:mm" strings. They are filled by the time picker or copied from a chosen store,
     * and they are required and sent only when no store id is set.
     */
    private String mEngagedYearStr ,mStartTimeStr, mEndTimeStr ;
    /**
     * Picker values not yet confirmed; confirm copies them into the hours fields.
     */
    private String mPickStartStr = "08:00", mPickEndStr = "20:00";
    /**
     * Both stay 0 until an address result arrives, and updateStaffInfo leaves out any coordinate
     * that is exactly 0.
     */
    private double mLongitude, mLatitude;
    /**
     * toBePerfected holds the placeholder text shown in empty rows; validation and submission
     * compare labels with it to tell a placeholder from real input.
     */
    private String mCityCodeStr, mStoreId, mStaffJobId, mAdCodeStr,toBePerfected;
    /**
     * Selected tag ids mapped to names. The map is seeded from loaded tags whose owner is "0" and
     * toggled by onTagClick, and its keys become the skillTags parameter.
     */
    private HashMap<String, String> mSelectedTags = new HashMap<>();
    /**
     * Position options, each map carrying "id" and "name". success fills the list and
     * choicePosition reads it, so it stays empty until the staff info request returns.
     */
    private ArrayList<HashMap<String, String>> posArray = new ArrayList<>();

    /**
     * Tag ids selected at load time; they are compared with the current selection to set
     * tagsChange.
     */
    private ArrayList<String> mOriginTags = new ArrayList<>();
    /**
     * Request codes for startActivityForResult; onActivityResult picks its branch by them.
     */
    public static final int MODIFY_STORE_NAME = 1;
    public static final int MODIFY_STAFF_NAME = 2;
    public static final int MODIFY_STORE_ADDRESS = 3;
    public static final int MODIFY_SERVICE_PRICE = 4;
    public static final int MODIFY_STORE_PHONE_NUM = 5;
    /**
     * True while the user enters a new store rather than joining a searched one; while it is false
     * the address, hours and phone rows ignore clicks.
     */
    private boolean isCreateStore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.staff_info_perfect_lay);
        // initView must run before initData, because the presenter's success callback writes into
        // the views looked up there.
        initView();
        initData();

    }

    private void initView() {

        // Registered here and unregistered in onDestroy, so each create is paired with one
        // destroy.
        mReceiver = new FinishActionReceiver(this,PERSONAL_FINISH_ACTION);
        IntentFilter f = new IntentFilter(PERSONAL_FINISH_ACTION);
        registerReceiver(mReceiver, f);

        // Loads the placeholder before any label is filled, since setBaseInfo and the validation
        // read it.
        initResource();

        initNav();

        findViewById(R.id.store_name_lay).setOnClickListener(this);//门店名称行
        findViewById(R.id.store_address_lay).setOnClickListener(this);//门店地址行
        findViewById(R.id.business_hours_lay).setOnClickListener(this);//营业时间行
        findViewById(R.id.business_phone_lay).setOnClickListener(this);//门店电话行
        findViewById(R.id.name_lay).setOnClickListener(this);
        findViewById(R.id.post_lay).setOnClickListener(this);
        findViewById(R.id.engaged_year_lay).setOnClickListener(this);
        findViewById(R.id.service_price_lay).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);

        mStoreNameTv = (TextView) findViewById(R.id.store_name);
        mStoreAddTv = (TextView) findViewById(R.id.store_address);
        mNameTv = (TextView) findViewById(R.id.name_text);
        mPostTv = (TextView) findViewById(R.id.post_text);
        mEngagedYearTv = (TextView) findViewById(R.id.engaged_year_text);
        mServicePriceTv = (TextView) findViewById(R.id.service_price_text);
        mTagGroupView = (TagGroupView) findViewById(R.id.tag_group);
        mTagGroupView.setOnTagClickListener(this);
        mBusinessTimeTv = (TextView) findViewById(R.id.business_hours);//营业时间
        mBusinessPhoneTv = (TextView) findViewById(R.id.business_phone);
    }

    private void initResource() {
        toBePerfected = getResources().getString(R.string.to_be_perfected);
    }

    private void initData() {
        // The presenter gets this activity as its view. The loaded data arrives in success, and
        // failed does nothing here.
        mPresenter = new StaffInfoPresenter(this);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appUserId", CommonResources.getCustomerId());
        mPresenter.getStaffInfo(paramsMap);
    }

    private void modifyStaffName() {
        // 设置名字
        String staffName = mNameTv.getText().toString();
        Intent it = new Intent(this, SetNameActivity.class);
        // Type 2 and the current name go to SetNameActivity; the edited value comes back in the
        // "name" extra under MODIFY_STAFF_NAME.
        it.putExtra("type", 2);
        it.putExtra("name", staffName);
        startActivityForResult(it, MODIFY_STAFF_NAME);
    }

    /**
     * 设置门店地址
     */
    private void modifyAddress() {
        Intent it = new Intent(this, SetStoreAddressActivity.class);
        startActivityForResult(it, MODIFY_STORE_ADDRESS);
    }

    /**
     * Reads the picked location from the result. Missing coordinates default to 0 and missing
     * codes to null, and updateStaffInfo leaves both out.
     */
    private void setStoreAddress(Intent data){
        // 拿到定位的地址信息
        mLatitude = data.getDoubleExtra("lat", 0);
        mLongitude = data.getDoubleExtra("log", 0);
        mCityCodeStr = data.getStringExtra("cityCode");
        mAdCodeStr = data.getStringExtra("ad_code");
        String storeAddress = data.getStringExtra("address");
        mStoreAddTv.setText(storeAddress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(this.mReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent are handled, so a sub-screen that returns no data
        // leaves every field untouched.
        if (data != null) {
            if (requestCode == MODIFY_STORE_ADDRESS) {//设置门店地址或者地理位置
                setStoreAddress(data);
            } else if (requestCode == MODIFY_STORE_NAME) {
                String storeName = data.getStringExtra("store_name");
                // A non-empty "store_name" extra means a new store was typed. The id is cleared
                // and isCreateStore is set, so the store rows become editable and their values
                // required.
                if (storeName != null && !storeName.isEmpty()) {
                    mStoreId = "";
                    isCreateStore = true;
                    mStoreNameTv.setText(storeName);

                } else {
                    // 设置门店名称
                    isCreateStore = false;//加入门店
                    // Otherwise an existing store was picked. Its id, address, hours and phone are
                    // copied in and isCreateStore becomes false, so those rows stop responding.
                    SearchStoreBean storeBean = (SearchStoreBean) data.getSerializableExtra("store_bean");
                    mStoreId = storeBean.getStoreId();
                    mStoreNameTv.setText(storeBean.getStoreName());
                    mStoreAddTv.setText(storeBean.getAddress());
                    mStartTimeStr = storeBean.getOpenningStartTime();//营业开始时间
                    mEndTimeStr = storeBean.getOpenningEndTime();//营业结束时间
                    // For example, "08:00" and "20:00" display as "08:00 - 20:00".
                    String busienTime = mStartTimeStr + " - " + mEndTimeStr;
                    mBusinessTimeTv.setText(busienTime);
                    mBusinessPhoneTv.setText(storeBean.getStorePhone());

                }
            } else if (requestCode == MODIFY_STAFF_NAME) {
                // 设置商家姓名
                String name = data.getStringExtra("name");
                mNameTv.setText(name);
            } else if (requestCode == MODIFY_SERVICE_PRICE) {
                // 设置服务价格
                String servicePrice = data.getStringExtra("name");
                mServicePriceTv.setText(servicePrice);
            } else if (requestCode == MODIFY_STORE_PHONE_NUM){
                String phoneNum = data.getStringExtra("name");
                mBusinessPhoneTv.setText(phoneNum);

            }
        }
    }

    private void choiceEngagedYear() {
        // 选择从业年限
        final ArrayList<HashMap<String, String>> years = new ArrayList<>();
        // Builds 30 choices. For i = 5 the label is "5年" and the value is "5", so the label is
        // shown and the bare number is kept for submission.
        for (int i = 1; i <= 30; i++) {
            HashMap<String, String> yearMap = new HashMap<>();
            yearMap.put("name", String.valueOf(i) + "年");
            yearMap.put("value", String.valueOf(i));
            years.add(yearMap);
        }
        SingleSelectionDialog dialog = new SingleSelectionDialog(this, years);
        dialog.show();
        dialog.setItemSelectListener(new SingleSelectionDialog.ItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // The clicked index points into years, which the listener captures as a final
                // local.
                HashMap<String, String> hashMap = years.get(postion);
                mEngagedYearTv.setText(hashMap.get("name"));
                mEngagedYearStr = hashMap.get("value");
            }
        });
    }

    private void modifyServicePrice() {
        // 修改服务价格
        String servicePrice = mServicePriceTv.getText().toString();
        Intent it = new Intent(this, SetNameActivity.class);
        // Type 4 and the current price go out; the new price returns in "name" under
        // MODIFY_SERVICE_PRICE.
        it.putExtra("type", 4);
        it.putExtra("name", servicePrice);
        startActivityForResult(it, MODIFY_SERVICE_PRICE);
    }

    private void setStorePhoneNum(){
        String storePhoneNum = mBusinessPhoneTv.getText().toString();
        Intent intent = new Intent(this, SetNameActivity.class);
        // Type 5 and the current phone go out; the result returns in "name" under
        // MODIFY_STORE_PHONE_NUM.
        intent.putExtra("type", 5);
        intent.putExtra("name", storePhoneNum);
        startActivityForResult(intent, MODIFY_STORE_PHONE_NUM);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.store_name_lay) {
            // 设置所属门店
            Intent storeIntent = new Intent(this, SearchStoreActivity.class);
            startActivityForResult(storeIntent, MODIFY_STORE_NAME);
        } else if (viewId == R.id.name_lay) {
            // 设置名字
            modifyStaffName();
        } else if (viewId == R.id.store_address_lay && isCreateStore) {
            // 修改店铺地址
            modifyAddress();
        } else if (viewId == R.id.post_lay) {
            // 选择职位
            choicePosition();
        } else if (viewId == R.id.submit_btn) {//进行下一步是操作
            // 提交参数
            updateStaffInfo();
        } else if (viewId == R.id.engaged_year_lay) {
            // 选择从业年限
            choiceEngagedYear();
        } else if (viewId == R.id.service_price_lay) {
            // 设置服务价格
            modifyServicePrice();
        } else if (viewId == R.id.business_hours_lay && isCreateStore) {//营业时间
            // Like the address and phone rows, this responds only while isCreateStore is true;
            // when joining a store these values come from that store.
            showTimeSettingPopupView();
        } else if (viewId == R.id.business_phone_lay && isCreateStore) {
            // 门店电话
            setStorePhoneNum();
        }
    }

    /**
     * Both pickers share this listener. The view tag set in showTimeSettingPopupView decides which
     * time field to update.
     */
    class TimePickerChangedListener implements TimePicker.OnTimeChangedListener {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

            String viewTag = (String) view.getTag();//取控件的tag，方便后面识别
            String value = "";

            // Zero-pads both parts, so hour 9 and minute 5 become "09:05". Only the pending value
            // changes here; the fields and label update on confirm.
            if (hourOfDay < 10) value = "0" + hourOfDay;
            else value = String.valueOf(hourOfDay);

            if (minute < 10) value += ":0" + minute;
            else value += ":" + minute;

            if ("start_time".equals(viewTag)) {
                mPickStartStr = value;//营业开始时间
            } else if ("end_time".equals(viewTag)){
                mPickEndStr = value;//营业结束时间
            }
        }
    }

    /**
     * Cancel closes without touching the label or the hours fields. Confirm copies the picker
     * values into the fields and shows "start - end", and a tap on rl_type_pop closes the
     * popup while it is showing.
     */
    class TimePickerClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.cancel_action) {
                popupWindow.dismiss();//取消时间
            } else if (viewId == R.id.confirm_action) {
                mStartTimeStr = mPickStartStr;
                mEndTimeStr = mPickEndStr;
                mBusinessTimeTv.setText(mStartTimeStr+" - "+mEndTimeStr);
                popupWindow.dismiss();//设置时间
            } else if (viewId == R.id.rl_type_pop && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }


    /**
     * Built lazily on first use and then reused, so the picker positions carry over between
     * openings.
     */
    private PopupWindow popupWindow;

    private void showTimeSettingPopupView(){
        if (popupWindow == null) {
            View timeView = LayoutInflater.from(StaffInfoPerfectActivity.this).inflate(R.layout.business_time_setting_lay, null);
            TimePicker startTimePicker = (TimePicker)timeView.findViewById(R.id.start_time);
            TimePicker endTimePicker = (TimePicker)timeView.findViewById(R.id.end_time);
            startTimePicker.setIs24HourView(true);
            endTimePicker.setIs24HourView(true);
            startTimePicker.setTag("start_time");
            endTimePicker.setTag("end_time");
            // The 08:00 and 20:00 defaults go into the pickers, and only on first build. The
            // listeners are attached after these setters, so the pending values keep their
            // matching defaults and the fields change only on confirm.
            startTimePicker.setCurrentHour(8);
            startTimePicker.setCurrentMinute(0);
            endTimePicker.setCurrentHour(20);
            endTimePicker.setCurrentMinute(0);
            startTimePicker.setOnTimeChangedListener(new TimePickerChangedListener());
            endTimePicker.setOnTimeChangedListener(new TimePickerChangedListener());
            timeView.findViewById(R.id.cancel_action).setOnClickListener(new TimePickerClick());
            timeView.findViewById(R.id.confirm_action).setOnClickListener(new TimePickerClick());
            timeView.findViewById(R.id.rl_type_pop).setOnClickListener(new TimePickerClick());
            // A full-screen, focusable window with a transparent background, anchored at the
            // bottom of the decor view.
            popupWindow = new PopupWindow(
                    timeView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0)); //背景透明
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }

        // Calling again while the popup is showing closes it, so this works as a toggle.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {//显示popup
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void choicePosition() {
        // posArray is passed as it is; if the staff info has not arrived yet, the dialog has no
        // items.
        SingleSelectionDialog posDialog = new SingleSelectionDialog(this, posArray);
        posDialog.show();
        posDialog.setItemSelectListener(new SingleSelectionDialog.ItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                HashMap<String, String> hashMap = posArray.get(postion);
                // Only the id is submitted in the data; the name is shown and later passed on as
                // position_name.
                mStaffJobId = hashMap.get("id");
                mPostTv.setText(hashMap.get("name"));
            }
        });
    }

    private void updateStaffInfo() {
        // 提交参数
        String name = mNameTv.getText().toString();
        // Checks run in screen order and stop at the first failure with a toast; a label that
        // still shows the placeholder counts as empty.
        if (name.isEmpty() || name.equals(toBePerfected)) {
            ToastUtils.showStringToast("姓名不能为空");
            return;
        }
        // When checkChineseName returns false, this method returns without a toast of its own.
        if (!UserCommonTask.checkChineseName(name)) {
            return;
        }
        String storeName = mStoreNameTv.getText().toString();
        if (storeName.isEmpty() || storeName.equals(toBePerfected)) {
            ToastUtils.showStringToast("店铺名称不能为空");
            return;
        }
        String storeAddress = mStoreAddTv.getText().toString();
        if (storeAddress.isEmpty() || storeAddress.equals(toBePerfected)) {
            ToastUtils.showStringToast("店铺地址不能为空");
            return;
        }

        // The job id comes from the position dialog or from the loaded info in setBaseInfo.
        if (mStaffJobId == null || mStaffJobId.isEmpty()) {
            ToastUtils.showStringToast("职务不能为空");
            return;
        }

        String servicePhoneNum = mBusinessPhoneTv.getText().toString();
        // Hours and phone are required only when there is no store id, that is, when creating a
        // store; joining an existing store skips these checks.
        if (mStoreId == null || mStoreId.isEmpty()) {
            if (mStartTimeStr == null || mStartTimeStr.isEmpty()){
                ToastUtils.showStringToast("营业时间不能为空");
                return;
            }else if(mEndTimeStr == null || mEndTimeStr.isEmpty()){
                ToastUtils.showStringToast("营业时间不能为空");
                return;
            }else if (servicePhoneNum.isEmpty()){
                ToastUtils.showStringToast("门店电话不能为空");
                return;
            }
        }

        // dataMap is later serialized into the "extendInfo" entry, so the outer map holds only
        // strings.
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("appUserId", CommonResources.getCustomerId());
        dataMap.put("remark", CommonResources.getRemark());
        if (!toBePerfected.equals(storeName)) {
            dataMap.put("storeName", storeName);
        }
        dataMap.put("storeAddress", storeAddress);

        // With a store id only the id is sent; otherwise location, codes, hours and phone describe
        // the new store.
        if (!TextUtils.isEmpty(mStoreId)) {
            dataMap.put("storeId", mStoreId);
        } else {
            if (mLongitude != 0) {
                dataMap.put("longitude", String.valueOf(mLongitude));
            }
            if (mLatitude != 0) {
                dataMap.put("latitude", String.valueOf(mLatitude));
            }
            if (mCityCodeStr != null && !mCityCodeStr.isEmpty()) {
                dataMap.put("cityCode", mCityCodeStr);
            }
            if (mAdCodeStr != null && !mAdCodeStr.isEmpty()) {
                dataMap.put("adCode", mAdCodeStr);
            }
            dataMap.put("openningStartTime",mStartTimeStr);
            dataMap.put("openningEndTime",mEndTimeStr);
            dataMap.put("storePhoneNo",servicePhoneNum);
        }
        dataMap.put("staffName", name);
        if (mStaffJobId != null && !mStaffJobId.isEmpty()) {
            dataMap.put("staffJobId", mStaffJobId);
        }
        dataMap.put("staffPhoneNo", CommonResources.getPhone());
        String servicePrice = mServicePriceTv.getText().toString();
        if (!servicePrice.isEmpty() && !toBePerfected.equals(servicePrice)) {
            dataMap.put("servicePrice", servicePrice);
        }
        if (mEngagedYearStr != null && !mEngagedYearStr.isEmpty()) {
            dataMap.put("engagedYear", mEngagedYearStr);
        }


        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("extendInfo", GsonUtils.toJson(dataMap));

        // 标签是否改变
        String skillTagIds = "";
        ArrayList<String> resultArray = new ArrayList<>();
        for (String key : mSelectedTags.keySet()) {
            skillTagIds += "," + key;
            resultArray.add(key);
        }

        // With no tags selected, skillTagIds stays "" and skillTags is left out.
        if (skillTagIds.length() > 1) {
            mapParam.put("skillTags", skillTagIds.substring(1));
        }

        // tagsChange is "false" only when CommonTask.getDiff returns an empty list for the current
        // and original ids.
        ArrayList<String> diff = CommonTask.getDiff(resultArray, mOriginTags);
        if (diff.isEmpty()) {
            mapParam.put("tagsChange", "false");
        } else {
            mapParam.put("tagsChange", "true");
        }

        // All parameters travel as one JSON string under "param_string"; isCreateStore, the
        // position name and the city code go as separate extras.
        Gson mBeanGson = new Gson();
        String paramString = mBeanGson.toJson(mapParam);
        Intent it = new Intent(StaffInfoPerfectActivity.this, PersonInfoPerfectActivity.class);
        it.putExtra("param_string", paramString);
        it.putExtra("isCreateStore", isCreateStore);
        String positionName = mPostTv.getText().toString();
        if (!positionName.isEmpty() && !toBePerfected.equals(positionName)) {
            it.putExtra("position_name", positionName);
        }
        if (mCityCodeStr != null && !mCityCodeStr.isEmpty()) {
            it.putExtra("city_code_str",mCityCodeStr);
        }
        startActivity(it);
    }

    @Override
    public void success(Object data) {
        // A String result is ignored, and any other result is cast to StaffInfoBean.
        if (!(data instanceof String)) {
            StaffInfoBean bean = (StaffInfoBean) data;
            // Tags are set first, so mOriginTags and mSelectedTags are seeded before any toggle
            // can happen.
            setTagView(bean.getSkillTags());
            StaffInfoBean.ExtendInfoBean beBean = bean.getExtendInfo();
            setBaseInfo(beBean);
            // Appends to posArray rather than replacing its contents.
            posArray.addAll(bean.getPositionList());
        }
    }

    private void setBaseInfo(StaffInfoBean.ExtendInfoBean beBean) {
        // With no extend info every row shows the placeholder; the business time and phone labels
        // are left as they are.
        if (beBean == null) {
            // 设置默认值
            mNameTv.setText(toBePerfected);
            mStoreNameTv.setText(toBePerfected);
            mPostTv.setText(toBePerfected);
            mStoreAddTv.setText(toBePerfected);
            mEngagedYearTv.setText(toBePerfected);
            mServicePriceTv.setText(toBePerfected);

        } else {
            String storeName = beBean.getStoreName();
            String staffName = beBean.getStaffName();
            String storeAddress = beBean.getStoreAddress();
            String engagedYear = beBean.getEngagedYear();
            String servicePrice = beBean.getServicePrice();
            String positionName = beBean.getPositionName();
            if (staffName == null || staffName.isEmpty()) {
                mNameTv.setText(toBePerfected);
            } else {
                mNameTv.setText(staffName);
            }

            if (storeName == null || storeName.isEmpty()) {
                mStoreNameTv.setText(toBePerfected);
            } else {
                mStoreNameTv.setText(storeName);
            }

            if (positionName == null || positionName.isEmpty()) {
                mPostTv.setText(toBePerfected);
            } else {
                // The position id is taken only when a position name exists; otherwise mStaffJobId
                // stays unset and submission asks for a position.
                mStaffJobId = beBean.getPositionId();
                mPostTv.setText(positionName);
            }

            if (storeAddress == null || storeAddress.isEmpty()) {
                mStoreAddTv.setText(toBePerfected);
            } else {
                mStoreAddTv.setText(storeAddress);
            }

            if (engagedYear == null || engagedYear.isEmpty()) {
                mEngagedYearTv.setText(toBePerfected);
            } else {
                // Keeps the raw number for submission and shows it with the year suffix, matching
                // the dialog's value and label pairs.
                mEngagedYearStr = engagedYear;
                mEngagedYearTv.setText(engagedYear + "年");
            }

            if (servicePrice == null || servicePrice.isEmpty()) {
                mServicePriceTv.setText(toBePerfected);
            } else {
                mServicePriceTv.setText(servicePrice);
            }
        }
    }

    private void setTagView(ArrayList<TagBean> skillTags) {
        mTagGroupView.setTags(skillTags);
        // The view receives the full list, but only tags whose owner is "0" start out selected.
        for (int i = 0, size = skillTags.size(); i < size; i++) {
            TagBean bean = skillTags.get(i);
            if ("0".equals(bean.getOwner())) {
                mOriginTags.add(bean.getId());
                mSelectedTags.put(bean.getId(), bean.getName());
            }
        }
    }

    @Override
    public void showLoading() {
        // Shows the loader with an empty message.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    /**
     * failed and showEmptyTips leave the screen unchanged.
     */
    @Override
    public void failed(String msg) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void onTagClick(String id, String name) {
        // Toggles the selection, so a second click on a selected tag removes it.
        if (mSelectedTags.containsKey(id)) {
            mSelectedTags.remove(id);
        } else {
            mSelectedTags.put(id, name);
        }
    }

    @Override
    public void updateStaffInfoSuccess(String msg) {
        ToastUtils.showStringToast("保存成功");

        // Each cached value is updated only when its label holds real input rather than the
        // placeholder; the name is saved whatever it shows.
        String storeName = mStoreNameTv.getText().toString();
        if (!storeName.isEmpty() && !toBePerfected.equals(storeName)) {
            CommonResources.setStoreName(storeName);
            CommonResources.currentStoreName = storeName;

        }

        String servicePrice = mServicePriceTv.getText().toString();
        if (!servicePrice.isEmpty() && !toBePerfected.equals(servicePrice)) {
            CommonResources.setServicePrice(servicePrice);
        }

        String positionName = mPostTv.getText().toString();
        if (!positionName.isEmpty() && !toBePerfected.equals(positionName)) {
            CommonResources.currentPosition = positionName;
        }
        if (mCityCodeStr != null && !mCityCodeStr.isEmpty()) {
            CommonResources.currentCityCode = mCityCodeStr;
        }

        CommonResources.setName(mNameTv.getText().toString());
        // Broadcasts "USER_INFO_FINISH_ACTION", then closes this screen.
        Intent localIntent = new Intent("USER_INFO_FINISH_ACTION");
        sendBroadcast(localIntent);
        finish();
    }

    @Override
    public void updateStaffInfoFailed(String msg) {
        // Shows a toast only; the entered values remain on screen.
        ToastUtils.showStringToast("保存失败");
    }

}
