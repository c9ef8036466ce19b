/*
 * Books an appointment slot for the logged-in staff member. The activity is opened with a
 * "currentSelectTime" extra, split into a date and an hour. It asks the presenter for that date's
 * slots, and success(JsonObject) turns the answer into the grid of times. Picking a slot or a date
 * writes the chosen date and time into the tag of edtChooseDate, which is the only place
 * reserveSubmit reads it from. Submitting validates the name, phone and slot and sends one JSON
 * payload through the presenter. success(Map) then reports the result, and on success closes the
 * screen and posts a "reserve" event on EventBus.
 */
package com.solnonor.enterprise.stylist.ui.reserve;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.EncodeUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.RegexpUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafAutoHiddenDialog;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.reserve.BrandBean;
import com.solnonor.enterprise.stylist.model.reserve.ChooseStylistBean;
import com.solnonor.enterprise.stylist.model.reserve.MyReserveBean;
import com.solnonor.enterprise.stylist.model.reserve.ReserveTypeBean;
import com.solnonor.enterprise.stylist.model.reserve.ServiceProjectBean;
import com.solnonor.enterprise.stylist.ui.reserve.adapter.ReserveTimeGVAdapter;
import com.solnonor.enterprise.stylist.ui.reserve.interfaceview.ReserveView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReserveMainActivity extends BaseActivity implements ReserveView, View.OnClickListener {

    @BindView(R.id.reserve_intent_crop_image)
    ImageView cropIntentIconView;
    @BindView(R.id.reserve_intent_crop_txt)
    TextView cropIntentTxtView;
    @BindView(R.id.reserve_intent_crop_selected_flag)
    ImageView cropSelectedFlag;

    @BindView(R.id.reserve_intent_color_image)
    ImageView colorIntentIconView;
    @BindView(R.id.reserve_intent_color_txt)
    TextView colorIntentTxtView;
    @BindView(R.id.reserve_intent_color_selected_flag)
    ImageView colorSelectedFlag;

    @BindView(R.id.reserve_intent_yh_image)
    ImageView yhIntentIconView;
    @BindView(R.id.reserve_intent_yh_txt)
    TextView yhIntentTxtView;
    @BindView(R.id.reserve_intent_yh_selected_flag)
    ImageView yhSelectedFlag;

    @BindView(R.id.reserve_intent_zx_image)
    ImageView zxIntentIconView;
    @BindView(R.id.reserve_intent_zx_txt)
    TextView zxIntentTxtView;
    @BindView(R.id.reserve_intent_zx_selected_flag)
    ImageView zxSelectedFlag;

    @BindView(R.id.reserve_intent_chose)
    LinearLayout mReserveIntentChose;

    @BindView(R.id.edt_choose_reserve_time)
    TextView edtChooseDate;

    @BindView(R.id.mail_list)
    ImageView mailList;

    @BindView(R.id.gv_choose_time)
    FullGridView gvChooseTime;

    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.edt_user_phone)
    EditText edtUserPhone;
    @BindView(R.id.txt_reserve_sumbit)
    TextView txtSubmit;

    /**
     * Labels of the selected intent icons, accumulated by CommonUtils.appendStrWithOutRepeat and
     * removeStr; sent as the remark on submit.
     */
    private String reserveIntent = "";//意图

    private String stylistId;
    private String storeId;
    /**
     * Hour part of the "currentSelectTime" extra; initDateTime pre-selects the grid slot whose
     * time equals it, on whatever date is loaded.
     */
    private String mDateTimeHour;
    private String companyId;

    private ReserveTimeGVAdapter reserveTimeGVAdapter;

    /**
     * Index in timesList of the last clicked or pre-selected slot; -1 means none yet.
     */
    private int currentTimeSelectedIndex = -1;

    /**
     * Grid rows, one map per slot with keys "date", "time", "isReserve" ("Y"/"N") and
     * "unReserved"; shared with ReserveTimeGVAdapter, which is refreshed after the maps are edited
     * in place.
     */
    private List<Map<String, String>> timesList = new ArrayList<>();
    /**
     * Date string last passed to queryTimes; slot tags are built as this value, a space, then the
     * slot time.
     */
    private String currentDate;//当前选中的

    private ReservePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_reserve);


        // Binding must happen before initView, which sets listeners on the bound views.
        ButterKnife.bind(this);

        presenter = new ReservePresenter(this);

        initNav();
        initView();
    }

    private void initView() {
        // The extra must hold a date and a time separated by a space; without a space, reading
        // index 1 throws ArrayIndexOutOfBoundsException.
        String currentSelectTime = getIntent().getStringExtra("currentSelectTime");
        String[] spllitDateTime = currentSelectTime.split(" ");

        //预约日期
        String date = spllitDateTime[0];

        //预约时间
        mDateTimeHour = spllitDateTime[1];

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = null;
        // On a parse failure currentDate stays null, and getWeek then falls back to today's
        // weekday.
        try {
            currentDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        txtSubmit.setOnClickListener(this);
        edtChooseDate.setOnClickListener(this);

        // The four intent icons are shown and clickable only when the staff category is "3";
        // otherwise reserveIntent stays empty.
        if ("3".equals(CommonResources.currentStaffCategory)) {
            mReserveIntentChose.setVisibility(View.VISIBLE);
            cropIntentIconView.setOnClickListener(this);
            colorIntentIconView.setOnClickListener(this);
            yhIntentIconView.setOnClickListener(this);
            zxIntentIconView.setOnClickListener(this);
        } else {
            mReserveIntentChose.setVisibility(View.GONE);
        }
        mailList.setOnClickListener(this);

        // Must run before queryTimes, because the time query sends stylistId, which initStylistInf
        // fills in.
        initStylistInf();

        gvChooseTime.setOnItemClickListener(onItemClickListener);

        String splitDate[] = date.split("-");
        String year = splitDate[0];
        String month = splitDate[1];
        String day = splitDate[2];

        // Builds the Chinese year-month-day label with zero-padded month and day; for example
        // month "3" and day "7" become "03月" and "07日", followed by the weekday name.
        edtChooseDate.setText(year + "年" + coverPosition(month) + "月" + coverPosition(day) + "日 " + getWeek(currentDate));
        edtChooseDate.setTextColor(getResources().getColor(R.color.c2));

        queryTimes(date);
    }


    /**
     * 初始化设计师信息*
     */
    private void initStylistInf() {
        // Looks for the mapping entry whose staff_id equals the current staff id and copies its
        // staff, store and company ids into fields; if no entry matches, those ids stay null and
        // the header stays unfilled.
        List<Map<String, String>> mStringMap = CommonResources.getMappingDetail();
        String imageUrl = CommonResources.getHeadImageUrl();
        ImageView headicon = findViewById(R.id.peaf_reserve_main_stylist_item_headicon);
        TextView name = findViewById(R.id.peaf_reserve_main_stylist_item_name);
        TextView stylistitemstorename = findViewById(R.id.peaf_reserve_main_stylist_item_storename);
        for (int i = 0; i < mStringMap.size(); i++) {
            Map<String, String> stNames = mStringMap.get(i);
            if (CommonResources.currentStaffId.equals(stNames.get("staff_id"))) {

                stylistId = stNames.get("staff_id");
                storeId = stNames.get("store_id");
                companyId = stNames.get("company_id");
                ImageUtils.loadRounded(imageUrl, headicon, 5, 104);
                name.setText(CommonResources.getNickName());
                stylistitemstorename.setText(stNames.get("store_name"));
                break;
            }
        }
    }


    @Override
    public void showLoading() {
        // Loading spinner with an empty message, from BaseActivity.
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void success(Map<String, String> info) {
        //预约提交成功

        txtSubmit.setClickable(true);

        String code = info.get("code");

        // A result counts as a success only when its "code" equals AppConstant.BACK_CODE_SUCCESS;
        // any other code, including a missing one, shows the failure dialog.
        if(AppConstant.BACK_CODE_SUCCESS.value.equals(code)){
            PeafAutoHiddenDialog peafAutoHiddenDialog = new PeafAutoHiddenDialog();
            peafAutoHiddenDialog.setMessage("预约成功");
            peafAutoHiddenDialog.setType(0);
            peafAutoHiddenDialog.setDuration(2000);
            // Runs once the 2000 ms dialog hides: closes this screen and posts the "reserve"
            // string so EventBus subscribers can refresh.
            peafAutoHiddenDialog.setCallBack(new PeafAutoHiddenDialog.CallBack() {
                @Override
                public void doNext() {
                    finish();
                    EventBus.getDefault().post("reserve");
                }
            });
            peafAutoHiddenDialog.show(getSupportFragmentManager(), "reserveDialog");
        }else {
            PeafAutoHiddenDialog peafAutoHiddenDialog = new PeafAutoHiddenDialog();
            peafAutoHiddenDialog.setMessage("预约失败");
            peafAutoHiddenDialog.setType(1);
            peafAutoHiddenDialog.setDuration(2000);
            peafAutoHiddenDialog.show(getSupportFragmentManager(), "reserveCancelDialog");
        }


    }

    /**
     * Left empty: this screen makes no use of these ReserveView callbacks.
     */
    @Override
    public void successCancel(Map<String, String> info) {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void failed() {
        // Reports the failure and makes the submit button usable again.
        showToast("预约失败");
        txtSubmit.setClickable(true);
    }

    @Override
    public void success(Pager<MyReserveBean> myReserveList) {

    }

    @Override
    public void success(ArrayList<BrandBean> brandList) {

    }

    @Override
    public void successTypes(ArrayList<ReserveTypeBean> reserveTypeList) {

    }

    @Override
    public void success(ChooseStylistBean stylistList) {

    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successProject(ArrayList<ServiceProjectBean> projectList) {

    }


    @Override
    public void onClick(View v) {

        // Dispatches by view id: date label, submit button, the four intent icons, or the contacts
        // button.
        if (v.getId() == R.id.edt_choose_reserve_time) {
            createDateChosser();
        } else if (v.getId() == R.id.txt_reserve_sumbit) {
            reserveSubmit();
        } else if (v.getId() == R.id.reserve_intent_crop_image) {

            // Concatenation turns a null tag into the text "null", so the first tap on an icon
            // counts as not selected and selects it; each further tap flips between "selected" and
            // "unSelected".
            String tag = v.getTag() + "";

            if (!"selected".equals(tag)) {
                v.setTag("selected");
            } else {
                v.setTag("unSelected");
            }

            intentIconChange(v.getId(), v.getTag());
        } else if (v.getId() == R.id.reserve_intent_color_image) {
            String tag = v.getTag() + "";

            if (!"selected".equals(tag)) {
                v.setTag("selected");
            } else {
                v.setTag("unSelected");
            }
            intentIconChange(v.getId(), v.getTag());
        } else if (v.getId() == R.id.reserve_intent_yh_image) {
            String tag = v.getTag() + "";

            if (!"selected".equals(tag)) {
                v.setTag("selected");
            } else {
                v.setTag("unSelected");
            }
            intentIconChange(v.getId(), v.getTag());
        } else if (v.getId() == R.id.reserve_intent_zx_image) {
            String tag = v.getTag() + "";

            if (!"selected".equals(tag)) {
                v.setTag("selected");
            } else {
                v.setTag("unSelected");
            }
            intentIconChange(v.getId(), v.getTag());
        }else if(v.getId()==R.id.mail_list){
            getPermission();
        }
    }

    /**
     * Asks for GET_ACCOUNTS and READ_CONTACTS through Acp, whose dialogs use the given Chinese
     * texts. Only when both are granted does it open the system contact picker, with request code
     * 0, whose result arrives in onActivityResult.
     */
    public void getPermission() {
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.GET_ACCOUNTS,Manifest.permission.READ_CONTACTS)
                        .setDeniedMessage("拒绝开启通讯录权限")
                        .setDeniedCloseBtn("拒绝")
                        .setDeniedSettingBtn("去设置")
                        .setRationalMessage("是否去开启通讯录权限")
                        .setRationalBtn("是")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent intent=new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent,0);
                    }
                    @Override
                    public void onDenied(List<String> permissions) {
                        Toast.makeText(ReserveMainActivity.this,"权限拒绝",Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any RESULT_OK result is read as a picked contact URI.
        if(resultCode== Activity.RESULT_OK){
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // A picked contact with no row leaves both fields unchanged.
            if(cursor.getCount()==0){
                return;
            }
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            edtUserName.setText(username);

            // The contact's _ID is used to look up its phone rows in the Phone table.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null,
                    null);
            // Each number overwrites the field, so the last phone row wins; spaces are stripped,
            // so a number written in space-separated groups becomes one run of digits.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                edtUserPhone.setText(usernumber.replace(" ",""));
            }
            phone.close();
        }
    }

    /**
     * Applies a tag flip made in onClick: it swaps the icon drawable, text colour and check-mark
     * visibility, and adds or removes the icon's label text in reserveIntent.
     */
    private void intentIconChange(int vId, Object tag) {

        if (vId == R.id.reserve_intent_crop_image) {

            String currentIntent = cropIntentTxtView.getText().toString();

            // Any tag other than "selected", including null, is treated as deselected.
            if (!"selected".equals(tag)) {//未点中的

                cropIntentIconView.setImageResource(R.drawable.reserve_intent_crop_normal);
                cropIntentTxtView.setTextColor(getResources().getColor(R.color.c4));
                cropSelectedFlag.setVisibility(View.GONE);
                reserveIntent = CommonUtils.removeStr(reserveIntent, currentIntent);

            } else {//点中

                cropIntentIconView.setImageResource(R.drawable.reserve_intent_crop_focus);
                cropIntentTxtView.setTextColor(getResources().getColor(R.color.c3));
                cropSelectedFlag.setVisibility(View.VISIBLE);
                reserveIntent = CommonUtils.appendStrWithOutRepeat(reserveIntent, currentIntent);

            }

        } else if (vId == R.id.reserve_intent_color_image) {

            String currentIntent = colorIntentTxtView.getText().toString();

            if (!"selected".equals(tag)) {//未点中的

                colorIntentIconView.setImageResource(R.drawable.reserve_intent_color_normal);
                colorIntentTxtView.setTextColor(getResources().getColor(R.color.c4));
                colorSelectedFlag.setVisibility(View.GONE);
                reserveIntent = CommonUtils.removeStr(reserveIntent, currentIntent);

            } else {//点中

                colorIntentIconView.setImageResource(R.drawable.reserve_intent_color_focus);
                colorIntentTxtView.setTextColor(getResources().getColor(R.color.c3));
                colorSelectedFlag.setVisibility(View.VISIBLE);
                reserveIntent = CommonUtils.appendStrWithOutRepeat(reserveIntent, currentIntent);

            }

        } else if (vId == R.id.reserve_intent_yh_image) {

            String currentIntent = yhIntentTxtView.getText().toString();

            if (!"selected".equals(tag)) {//未点中的

                yhIntentIconView.setImageResource(R.drawable.reserve_intent_yh_normal);
                yhIntentTxtView.setTextColor(getResources().getColor(R.color.c4));
                yhSelectedFlag.setVisibility(View.GONE);
                reserveIntent = CommonUtils.removeStr(reserveIntent, currentIntent);

            } else {//点中

                yhIntentIconView.setImageResource(R.drawable.reserve_intent_yh_focus);
                yhIntentTxtView.setTextColor(getResources().getColor(R.color.c3));
                yhSelectedFlag.setVisibility(View.VISIBLE);
                reserveIntent = CommonUtils.appendStrWithOutRepeat(reserveIntent, currentIntent);

            }

        } else if (vId == R.id.reserve_intent_zx_image) {

            String currentIntent = zxIntentTxtView.getText().toString();

            if (!"selected".equals(tag)) {//未点中的

                zxIntentIconView.setImageResource(R.drawable.reserve_intent_zx_normal);
                zxIntentTxtView.setTextColor(getResources().getColor(R.color.c4));
                zxSelectedFlag.setVisibility(View.GONE);
                reserveIntent = CommonUtils.removeStr(reserveIntent, currentIntent);

            } else {//点中

                zxIntentIconView.setImageResource(R.drawable.reserve_intent_zx_click);
                zxIntentTxtView.setTextColor(getResources().getColor(R.color.c3));
                zxSelectedFlag.setVisibility(View.VISIBLE);
                reserveIntent = CommonUtils.appendStrWithOutRepeat(reserveIntent, currentIntent);

            }

        }

    }

    private void reserveSubmit() {

        String customName = edtUserName.getText().toString();
        String customerPhone = edtUserPhone.getText().toString();

        // The tag holds "date time" only after a slot is chosen; after a new date is picked it
        // holds just the date, so the check below rejects it until a slot is tapped.
        Object tag = edtChooseDate.getTag();
        String reserveDateTime = null;
        if (tag != null) {
            reserveDateTime = tag.toString();
        }

        // Checks run in order: name, phone presence, phone format, then slot; the first failure
        // shows a toast and stops.
        if (TextUtils.isEmpty(customName) || customName.trim().length() == 0) {
            ToastUtils.showStringToast("请完善预约人信息");
            return;
        }

        if (TextUtils.isEmpty(customerPhone) || customerPhone.trim().length() == 0) {
            ToastUtils.showStringToast("请完善预约人信息");
            return;
        }

        // Accepts three forms. The first is a 0-led area code of 3 to 4 digits, or a bracketed
        // one, then a hyphen or space and 6 to 8 digits. The second is a 6 to 8 digit number not
        // starting with 0. The third is an 11-digit number not starting with 0.
        String regexp = "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$";

        if (!RegexpUtils.validate(customerPhone, regexp)) {
            ToastUtils.showStringToast("手机号码格式不正确");
            return;
        }

        // Requires both a date and a time part separated by a space.
        if (TextUtils.isEmpty(reserveDateTime) || reserveDateTime.split(" ").length < 2) {
            ToastUtils.showStringToast("请选择预约时间");
            return;
        }

        sumbitReserve(customName, customerPhone, reserveIntent, reserveDateTime);
    }


    /**
     * 网络请求
     */
    private void sumbitReserve(String customerName, String customerPhone, String remark, String reserveTime) {

        // Everything is packed into one JSON object and sent as the single form field "data".
        HashMap<String, String> mRequestParam = new HashMap<>();

        JSONObject odj = new JSONObject();

        try {

            odj.put("appUserId", CommonResources.currentStaffId);//  员工id
            odj.put("storeId", storeId);
            odj.put("staffId", stylistId);
            odj.put("reserveTime", reserveTime);
            // Only the customer name is URL-encoded through EncodeUtils; the other values go in as
            // they are.
            odj.put("customerName", EncodeUtils.urlEnCode(customerName));//    姓名
            odj.put("customerMobile", customerPhone);// 手机号码
            if (!TextUtils.isEmpty(remark)) {
                // Drops the final character of the accumulated intent string before sending it;
                // with no intents selected the remark key is left out.
                odj.put("remark", remark.substring(0, remark.length() - 1));//       备注
            }

            LogUtils.e("reserve_save", remark);

            // Every new booking is sent with status "0".
            odj.put("status", "0");
            odj.put("customerSex", CommonResources.getSex());
            odj.put("companyId", companyId);

            odj.put("type", CommonResources.getUserType());

            mRequestParam.put("data", odj.toString());

            presenter.reserveSumbit(mRequestParam);

            // Disabled after the request is handed to the presenter; success(Map) and failed()
            // re-enable it. On a JSONException nothing is sent and the button stays enabled.
            txtSubmit.setClickable(false);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the slot query result; a null result only shows the network-error toast and leaves
     * the grid as it was.
     */
    @Override
    public void success(JsonObject result) {

        LogUtils.e("DDD", String.valueOf(result));

        if (result == null) {
            showToast("网络连接异常，请稍后再试");
        } else {
            initDateTime(result);
        }

    }

    /**
     * Handles slot taps and keeps at most one row marked "Y" by clearing the previously selected
     * index.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Slots marked "unavailable", by the server or by the past-time check in initDateTime,
            // ignore taps.
            Map<String, String> dataMap = timesList.get(position);
            String unReserved = dataMap.get("unReserved");

            if ("unavailable".equals(unReserved)) {
                return;
            }

            // Tapping the selected slot again toggles it: from "Y" to "N" it clears the tag so
            // submit is blocked; from "N" to "Y" it sets the tag back.
            if (currentTimeSelectedIndex == position) {//点击当前选中的项

                String isReserve = dataMap.get("isReserve");

                if ("Y".equals(isReserve)) {//取消预约
                    dataMap.put("isReserve", "N");
                    edtChooseDate.setTag(null);
                } else {//选中
                    dataMap.put("isReserve", "Y");
                    edtChooseDate.setTag(currentDate + " " + dataMap.get("time"));
                }

            } else {//点击与当前选中不同项

                // A different slot toggles its own flag, and the tag is set to it either way.
                String isReserve = dataMap.get("isReserve");

                if ("Y".equals(isReserve)) {//取消预约
                    dataMap.put("isReserve", "N");
                } else {//选中
                    dataMap.put("isReserve", "Y");
                }

                edtChooseDate.setTag(currentDate + " " + dataMap.get("time"));

                // Clears the old selection, for example moving from index 2 to 5 sets row 2 to "N"
                // and row 5 to "Y".
                if (currentTimeSelectedIndex != -1) {
                    Map<String, String> tempMap = timesList.get(currentTimeSelectedIndex);
                    tempMap.put("isReserve", "N");
                }

            }

            // Always records the tapped index, then redraws the grid from the edited maps.
            currentTimeSelectedIndex = position;

            reserveTimeGVAdapter.notifyDataSetChanged();


        }
    };

    /**
     * 日期选择器
     */
    private void createDateChosser() {

        // Opens the picker on the date last queried; DateUtils.parserDate turns the "yyyy-MM-dd"
        // string into a Date.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.parserDate(currentDate, "yyyy-MM-dd"));

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.peaf_datetheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months are 0-based, so they are moved to 1-based for display and
                // querying.
                monthOfYear++;

                // Month and day are not padded here, so the third month and fifth day appear as
                // "-3-5"; the label is padded separately through coverPosition.
                String currentDate = year + "-" + monthOfYear + "-" + dayOfMonth;

                String year2 = year + "年";
                String month = coverPosition(monthOfYear + "") + "月";
                String day = coverPosition(dayOfMonth + "") + "日";

                String yearMonthDay = year2 + month + day;

                Date currentWeek = DateUtils.parserDate(currentDate, "yyyy-MM-dd");

                String week = getWeek(currentWeek);
                edtChooseDate.setText(yearMonthDay + " " + week);
                edtChooseDate.setTextColor(getResources().getColor(R.color.c2));
                // Only the date goes into the tag, so reserveSubmit refuses until a slot on the
                // new date is picked; queryTimes then reloads the grid.
                edtChooseDate.setTag(currentDate);
                queryTimes(currentDate);
            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setCalendarViewShown(false);
        // The minimum is one second past the value DateUtils returns for today's "yyyy-MM-dd"
        // pattern.
        long currentDateTime = DateUtils.getCurrentDateTime("yyyy-MM-dd");
        datePicker.setMinDate(currentDateTime + 1000);//设置最小

        calendar.setTimeInMillis(currentDateTime + 1000);

        // The maximum is the same base moved 90 days later.
        calendar.add(Calendar.DAY_OF_YEAR, 90);//最多可选90天后
        datePicker.setMaxDate(calendar.getTimeInMillis());

        datePickerDialog.show();

    }

    /**
     * Stores the date first, because slot taps and initDateTime build tags from it, then asks the
     * presenter for that staff member's slot counts on that date.
     */
    private void queryTimes(String date) {
        this.currentDate = date;
        //查询所选日期的各个时间段预约次数

        HashMap<String, String> mRequestParam = new HashMap<String, String>();

        mRequestParam.put("staffId", stylistId);
        mRequestParam.put("queryTime", date);

        presenter.getReserveTime(mRequestParam);
    }

    private void initDateTime(JsonObject result) {

        // Reads the JSON as a flat string map whose keys are "date time" and whose values give
        // each slot's availability.
        Type mType = new TypeToken<Map<String, String>>() {
        }.getType();

        Map<String, String> map = new Gson().fromJson(result.toString(), mType);

        String[] keys = map.keySet().toArray(new String[]{});

        // With at most one key, no dates are taken as configured: the dialog asks the stylist to
        // set dates, and its only button, index 0, closes the screen.
        if (keys.length <= 1) {

            PeafDialog peafDialog = new PeafDialog();
            peafDialog.setButtons(new String[]{"知道了"});
            peafDialog.setMessage("请设置您的预约日期");
            peafDialog.setCallBack(new PeafDialog.CallBack() {
                @Override
                public void doNext(int which) {

                    if (which == 0) {
                        finish();
                    }

                }
            });

            peafDialog.show(getSupportFragmentManager(), "reserveNoDateSettingDialog");

        } else {

            // The list is rebuilt in place, since the adapter created below holds this same list.
            timesList.clear();

            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];

                String[] split = key.split(" ");

                // Keys without a space-separated time part are skipped.
                if (split.length >= 2) {

                    Map<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("date", split[0]);

                    String time = split[1];

                    // The slot whose time equals the requested hour starts out selected; its index
                    // is timesList.size() before the add, which is its position once added, and it
                    // is written into the tag so submit works straight away.
                    if (mDateTimeHour.equals(time)) {
                        stringStringHashMap.put("isReserve", "Y");
                        currentTimeSelectedIndex = timesList.size();
                        edtChooseDate.setTag(currentDate + " " + mDateTimeHour);
                    } else {
                        stringStringHashMap.put("isReserve", "N");
                    }

                    stringStringHashMap.put("time", time);
                    // Keeps the server's availability value unless the past-time check below
                    // replaces it with "unavailable".
                    stringStringHashMap.put("unReserved", map.get(key));

                    Date currentDate = new Date();

                    Date toDate = DateUtils.parserDate(key, "yyyy-MM-dd HH:mm");
                    // When DateUtils.compareDate(now, slotTime) returns true, the slot is forced
                    // to "unavailable" whatever the server said.
                    if (DateUtils.compareDate(currentDate, toDate)) {
                        stringStringHashMap.put("unReserved", "unavailable");
                    }

                    timesList.add(stringStringHashMap);
                }

            }

            // A new adapter is set on every load, so the grid shows only the latest date's slots.
            reserveTimeGVAdapter = new ReserveTimeGVAdapter(this, timesList);

            gvChooseTime.setAdapter(reserveTimeGVAdapter);


        }

    }

    /**
     * Returns the Chinese weekday name for the date, or for today when the date is null.
     */
    public String getWeek(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
        // array from 0 to 6; Saturday gives 6, for example.
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }
        return weeks[week_index];
    }

    /**
     * 补位操作
     */
    public String coverPosition(String num) {

        // Pads single digits to two: "5" becomes "05", "12" stays as is, and text already starting
        // with "0" is returned unchanged. Empty or non-numeric input throws NumberFormatException
        // from Integer.valueOf.
        if (num.startsWith("0")) {
            return num;
        } else {
            int i = Integer.valueOf(num);
            if (i < 10) {
                return "0" + num;
            } else {
                return num;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics session and page tracking, using the navigation bar title as the page name;
        // onPause ends the same page.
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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view once the activity is destroyed.
        presenter.detachView();
    }
}
