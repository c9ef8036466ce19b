/*
 * Screen for editing group-buying rules: four dates, a reservation choice, one unavailable-time
 * chip row, one applicable-people chip row and a free-text supplement. It is pre-filled from a
 * GroupRulesBean passed under the "rules_bean" extra, and on the right nav action it checks the
 * order of the dates and returns a new bean under the same key with RESULT_OK. Each chip row keeps
 * at most one selected TextView, and that chip's text is mirrored in mUnavailableDate or
 * mSuitPeople, which are the values actually saved. Custom chip text comes back from
 * RulesCustomDialog through addCustomInfo, which appends one dynamic chip to the row. Leaving
 * without saving needs confirmation.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupRulesBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.dialog.RulesCustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Acts as the click listener for every date field, chip and toggle, and as the dialog callback
 * that receives custom chip text.
 */
public class AddGroupRulesActivity extends BaseActivity implements View.OnClickListener, RulesCustomDialog.CustomListener {

    /**
     * Setting types passed to RulesCustomDialog and returned through addCustomInfo; they also pick
     * which row createCustomText writes to and which id the new chip gets.
     */
    public static final int CUSTOM_TIME_SETTING = 1; // 自定义时间
    public static final int CUSTOM_SUIT_SETTING = 2; // 自定义适用人群
    private GroupRulesBean mRulesBean; // 规定对象
    private TextView mGroupStartTimeTv; // 活动开始时间
    private TextView mGroupEndTimeTv; // 活动结束时间
    private TextView mConsumeStartTimeTv; // 消费开始时间
    private TextView mConsumeEndTimeTv; // 消费结束时间
    private TextView mSuitManTv;// 适用人群
    private TextView mSuitWomenTv;// 适用人群
    private TextView mWeekendTv; // 周末
    private TextView mHolidayTv; // 节假日
    private LinearLayout mUnusedTimeLay; // 不可使用的时间
    private LinearLayout mSuitPeopleLay; // 适用人群
    private LinearLayout mOtherRulesLay; // 其他规则是否显示
    private TextView mOtherRulesIndicateText; // 展开或收起其他规则
    private ImageView mOtherRulesIndicateImage; // 展开图片或收起图片
    private RadioButton mNoNeedReserveBtn;// 不需要预约
    private RadioButton mNeedReserveBtn; // 需要预约
    private EditText mSupplementRulesEd;// 补充规则


    /**
     * Text of the selected chip in mUnusedTimeLay, or "" when a click has just deselected it;
     * saved to the bean as it stands.
     */
    private String mUnavailableDate = ""; // 不可用日期
    /**
     * Same role for mSuitPeopleLay; it is set from chip clicks, from the incoming bean and from
     * addCustomInfo.
     */
    private String mSuitPeople = ""; // 适用人群

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        setContentView(R.layout.add_group_rules_lay);
        initView();
        initData();
    }

    private void initView() {
        initNav();
        mGroupStartTimeTv = (TextView) findViewById(R.id.activity_start_time);
        mGroupEndTimeTv = (TextView) findViewById(R.id.activity_end_time);
        mConsumeStartTimeTv = (TextView) findViewById(R.id.consume_start_time);
        mConsumeEndTimeTv = (TextView) findViewById(R.id.consume_end_time);
        mGroupStartTimeTv.setOnClickListener(this);
        mGroupEndTimeTv.setOnClickListener(this);
        mConsumeStartTimeTv.setOnClickListener(this);
        mConsumeEndTimeTv.setOnClickListener(this);
        // All four dates default to today in yyyy-MM-dd, the same pattern that dataSet parses and
        // rulesSave compares; initData overwrites them when a bean is passed in.
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        mGroupStartTimeTv.setText(currentDate);
        mGroupEndTimeTv.setText(currentDate);
        mConsumeStartTimeTv.setText(currentDate);
        mConsumeEndTimeTv.setText(currentDate);
        mOtherRulesLay = (LinearLayout) findViewById(R.id.other_rules_lay);
        mOtherRulesIndicateText = (TextView) findViewById(R.id.other_rules_indicate_text);
        mOtherRulesIndicateImage = (ImageView) findViewById(R.id.other_rules_indicate_image);
        mSupplementRulesEd = (EditText) findViewById(R.id.supplement_rules);
        View othexRulesLay = findViewById(R.id.other_rules_text_lay);
        othexRulesLay.setOnClickListener(this);
        View customTimeLay = findViewById(R.id.custom_time_lay);
        customTimeLay.setOnClickListener(this);
        View customSuitLay = findViewById(R.id.custom_suit_lay);
        customSuitLay.setOnClickListener(this);
        mNoNeedReserveBtn = (RadioButton) findViewById(R.id.no_need_reserve);
        mNeedReserveBtn = (RadioButton) findViewById(R.id.need_reserve);
        mSuitManTv = (TextView) findViewById(R.id.suit_man);
        mSuitManTv.setOnClickListener(this);
        mSuitWomenTv = (TextView) findViewById(R.id.suit_woman);
        mSuitWomenTv.setOnClickListener(this);
        mWeekendTv = (TextView) findViewById(R.id.time_weekend);
        mWeekendTv.setOnClickListener(this);
        mHolidayTv = (TextView) findViewById(R.id.time_holiday);
        mHolidayTv.setOnClickListener(this);
        mUnusedTimeLay = (LinearLayout) findViewById(R.id.unused_time_lay);
        mSuitPeopleLay = (LinearLayout) findViewById(R.id.suit_people_lay);
    }

    private void initData() {
        // Null when the screen is opened without the extra; the dates then stay at today, no chips
        // are selected and both selection strings stay "".
        mRulesBean = (GroupRulesBean) getIntent().getSerializableExtra("rules_bean");

        if (mRulesBean != null) {
            mGroupStartTimeTv.setText(mRulesBean.getGroupStartTime());
            mGroupEndTimeTv.setText(mRulesBean.getGroupEndTime());
            mConsumeStartTimeTv.setText(mRulesBean.getConsumeStartTime());
            mConsumeEndTimeTv.setText(mRulesBean.getConsumeEndTime());
            // Any reserveDay other than "0", null included, checks the need-reserve button;
            // rulesSave only ever writes "0" or "1".
            if ("0".equals(mRulesBean.getReserveDay())) { // 不需要预约
                mNoNeedReserveBtn.setChecked(true);
                mNeedReserveBtn.setChecked(false);
            } else {
                mNoNeedReserveBtn.setChecked(false);
                mNeedReserveBtn.setChecked(true);
            }
            // A stored value that matches no built-in chip's text becomes a dynamic custom chip
            // inside setItemSelected; a null value selects nothing and is saved back as null.
            mUnavailableDate = mRulesBean.getUnavailableDate();
            setItemSelected(mUnusedTimeLay, mUnavailableDate, CUSTOM_TIME_SETTING);
            mSuitPeople = mRulesBean.getApplicable();
            setItemSelected(mSuitPeopleLay, mSuitPeople, CUSTOM_SUIT_SETTING);
            String rulesDesc = mRulesBean.getRulesDesc();
            mSupplementRulesEd.setText(rulesDesc);
        }
    }

    @Override
    public void onRightClick() {
        rulesSave();
    }

    /**
     * 设置时间
     */
    private void dataSet(final TextView tv, String setDate) {
        // The Calendar starts at now, so if the field text fails to parse, the stack trace is
        // printed and the picker opens on today.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            c.setTime(sdf.parse(setDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(this, R.style.peaf_datetheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, so one is added, and month and day are padded to
                // two digits; month index 8 with day 7 yields the suffix "-09-07", which keeps the
                // yyyy-MM-dd shape the other methods parse.
                String date = year + "-";
                if (month + 1 >= 10) {
                    date = date + (month + 1) + "-";
                } else {
                    date += "0" + (month + 1) + "-";
                }
                if (dayOfMonth < 10) {
                    date += "0" + dayOfMonth;
                } else {
                    date += dayOfMonth;
                }
                tv.setText(date);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 保存
     */
    private void rulesSave() {
        // 预约 字段不需要校验
        String groupStartTime = mGroupStartTimeTv.getText().toString();
        // The checks below stop at the first failing pair and show its toast, so later pairs are
        // only compared once the earlier ones pass; the bean is only built when all five
        // comparisons succeed.
        String groupEndTime = mGroupEndTimeTv.getText().toString();
        String consumeStartTime = mConsumeStartTimeTv.getText().toString();
        String consumeEndTime = mConsumeEndTimeTv.getText().toString();

        if (!DateUtils.compareStringDate(groupEndTime, groupStartTime, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("活动结束时间必须晚于开始时间！");
            return;
        }

        // The activity end date is also compared with today's date in the same format, so rules
        // whose activity ended before today cannot be returned.
        if (!DateUtils.compareStringDate(groupEndTime, DateUtils.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd")) {
            ToastUtils.showStringToast("活动结束时间必须晚于当前时间！");
            return;
        }

        if (!DateUtils.compareStringDate(consumeStartTime, groupStartTime, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("消费开始时间必须晚于活动开始时间！");
            return;
        }

        if (!DateUtils.compareStringDate(consumeEndTime, groupEndTime, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("消费结束时间必须晚于活动结束时间！");
            return;
        }

        if (!DateUtils.compareStringDate(consumeEndTime, consumeStartTime, "yyyy-MM-dd")) {
            ToastUtils.showStringToast("消费结束时间必须晚于开始时间！");
            return;
        }

        // A new bean is built instead of editing mRulesBean, so any field the screen does not show
        // is not carried over from the incoming bean.
        GroupRulesBean rulesBean = new GroupRulesBean();
        rulesBean.setGroupStartTime(groupStartTime);
        rulesBean.setGroupEndTime(groupEndTime);
        rulesBean.setConsumeStartTime(consumeStartTime);
        rulesBean.setConsumeEndTime(consumeEndTime);
        if (mNoNeedReserveBtn.isChecked()) { // 不需要预约
            rulesBean.setReserveDay("0");
        } else {
            rulesBean.setReserveDay("1");
        }
        rulesBean.setUnavailableDate(mUnavailableDate);
        rulesBean.setApplicable(mSuitPeople);
        rulesBean.setRulesDesc(mSupplementRulesEd.getText().toString());

        // The launching intent is reused, so the result carries the caller's original extras with
        // "rules_bean" replaced by the edited bean.
        Intent intent = getIntent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("rules_bean", rulesBean);
        intent.putExtras(mBundle);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        // Date fields open a picker seeded with their current text; chip clicks store whatever
        // getItemSelected returns, which is "" when the click deselected the chip.
        int id = v.getId();
        if (id == R.id.activity_start_time) {
            String date = mGroupStartTimeTv.getText().toString();
            dataSet(mGroupStartTimeTv, date);
        } else if (id == R.id.activity_end_time) {
            String date = mGroupEndTimeTv.getText().toString();
            dataSet(mGroupEndTimeTv, date);
        } else if (id == R.id.consume_start_time) {
            String date = mConsumeStartTimeTv.getText().toString();
            dataSet(mConsumeStartTimeTv, date);
        } else if (id == R.id.consume_end_time) {
            String date = mConsumeEndTimeTv.getText().toString();
            dataSet(mConsumeEndTimeTv, date);
        } else if (id == R.id.custom_time_lay) {
            // The dialog gets this activity as its listener; the text it collects comes back
            // through addCustomInfo together with the same setting type.
            RulesCustomDialog customTimeDialog = new RulesCustomDialog(AddGroupRulesActivity.this, CUSTOM_TIME_SETTING, AddGroupRulesActivity.this);
            customTimeDialog.show();
        } else if (id == R.id.custom_suit_lay) {
            RulesCustomDialog customSuitDialog = new RulesCustomDialog(AddGroupRulesActivity.this, CUSTOM_SUIT_SETTING, AddGroupRulesActivity.this);
            customSuitDialog.show();
        } else if (id == R.id.suit_man) {
            mSuitPeople = getItemSelected(mSuitPeopleLay, id);
        } else if (id == R.id.suit_woman) {
            mSuitPeople = getItemSelected(mSuitPeopleLay, id);
        } else if (id == R.id.time_holiday) {
            mUnavailableDate = getItemSelected(mUnusedTimeLay, id);
        } else if (id == R.id.time_weekend) {
            mUnavailableDate = getItemSelected(mUnusedTimeLay, id);
        } else if (id == R.id.custom_suit_id) { // 自定义适用人群
            mSuitPeople = getItemSelected(mSuitPeopleLay, id);
        } else if (id == R.id.custom_time_id) { // 自定义时间
            mUnavailableDate = getItemSelected(mUnusedTimeLay, id);
        } else if (id == R.id.other_rules_text_lay) {
            if (mOtherRulesLay.getVisibility() == View.GONE) {
                mOtherRulesLay.setVisibility(View.VISIBLE);
                mOtherRulesIndicateText.setText("收起");
                mOtherRulesIndicateImage.setImageResource(R.drawable.arrow_top);
            } else {
                mOtherRulesLay.setVisibility(View.GONE);
                mOtherRulesIndicateText.setText("展开");
                mOtherRulesIndicateImage.setImageResource(R.drawable.arrow_down);
            }
        }
    }

    /**
     * 选中样式改变
     */
    private String getItemSelected(LinearLayout layout, int id) {
        // Every child is cast to TextView, so the rows must contain only TextViews. Example:
        // weekend selected, holiday clicked, so weekend is cleared, holiday is selected and its
        // text is returned; clicking holiday again clears it and returns "".
        int childCount = layout.getChildCount();
        String itemSelected = "";
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) layout.getChildAt(i);
            if (child.getId() == id) {
                if (child.isSelected()) { // 之前被选中再点击后取消选中
                    child.setSelected(false);
                } else {
                    child.setSelected(true);
                    itemSelected = child.getText().toString();
                }
            } else {
                child.setSelected(false);
            }
        }
        return itemSelected;
    }

    /**
     * 根据已选中的数据设置
     */
    private void setItemSelected(LinearLayout parentLay, String data, int settingType) {
        // Selects each child whose text equals data and clears the rest; non-null data with no
        // matching child gets a custom chip, while null or "" leaves the row without a selected
        // chip and adds nothing.
        int childCount = parentLay.getChildCount();
        boolean isSelected = false;
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) parentLay.getChildAt(i);
            if (data != null && child.getText().toString().equals(data)) {
                child.setSelected(true);
                isSelected = true;
            } else {
                child.setSelected(false);
            }
        }

        if (data != null && !data.isEmpty() && !isSelected) { // 没有相同布局动态创建
            createCustomText(data, settingType);
        }
    }

    /**
     * 动态创建的布局
     */
    private void createCustomText(String data, int settingType) {
        TextView customTimeText = new TextView(this);
        customTimeText.setText(data);
        LinearLayout.LayoutParams lp;
        // 根据数据内容确定样式
        if (data.length() > 4) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.x100));
            customTimeText.setPadding((int) getResources().getDimension(R.dimen.x45), 0, (int) getResources().getDimension(R.dimen.x50), 0);
            customTimeText.setGravity(Gravity.CENTER);
        } else {
            lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x310), (int) getResources().getDimension(R.dimen.x100));
            customTimeText.setGravity(Gravity.CENTER);
        }
        lp.leftMargin = (int) getResources().getDimension(R.dimen.x80);
        customTimeText.setBackgroundResource(R.drawable.rounder_bg_selector);
        customTimeText.setTextColor(getResources().getColorStateList(R.drawable.rounder_rectangle_text_color_selector));
        // The chip starts selected; in both callers the other chips in the row are already cleared
        // or get cleared next, so the row keeps a single selection.
        customTimeText.setSelected(true);
        customTimeText.setOnClickListener(this);
        if (CUSTOM_TIME_SETTING == settingType) {
            customTimeText.setId(R.id.custom_time_id);
            int childCount = mUnusedTimeLay.getChildCount();
            // The row is taken to hold two built-in chips, so a third child is an earlier custom
            // chip and is removed first; each row therefore holds at most one custom chip.
            if (childCount > 2) { // 清除之前动态添加的子视图
                mUnusedTimeLay.removeViewAt(childCount - 1);
            }
            mUnusedTimeLay.addView(customTimeText, lp);
        } else if (CUSTOM_SUIT_SETTING == settingType) {
            customTimeText.setId(R.id.custom_suit_id);
            int childCount = mSuitPeopleLay.getChildCount();
            if (childCount > 2) {
                mSuitPeopleLay.removeViewAt(childCount - 1);
            }
            mSuitPeopleLay.addView(customTimeText, lp);
        }
    }


    @Override
    public void onBackPressed() {
        backClick();
    }

    @Override
    public void onBackClick() {
        backClick();
    }

    /**
     * Both the system back key and the nav back button lead here; confirming finishes without
     * calling setResult, so the caller receives no edited bean.
     */
    private void backClick() {
        int colorAccent = getResources().getColor(R.color.c47); // 确定
        int colorPrimary = getResources().getColor(R.color.c4);// 取消
        new CommonDialog.Builder(this)
                .setContentMessage("确定不保存，直接返回吗？")
                .setNegetiveTextAttr("取消", colorPrimary)
                .setPositiveTextAttr("确定", colorAccent)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegetiveButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    @Override
    public void addCustomInfo(String date, int setType) {
        // Besides adding the chip, this stores the text as the current selection and clears both
        // built-in chips, so the saved value matches the one selected chip.
        if (CUSTOM_TIME_SETTING == setType) {
            mUnavailableDate = date;
            createCustomText(date, setType);
            mWeekendTv.setSelected(false);
            mHolidayTv.setSelected(false);
        } else if (CUSTOM_SUIT_SETTING == setType) {
            createCustomText(date, setType);
            mSuitPeople = date;
            mSuitManTv.setSelected(false);
            mSuitWomenTv.setSelected(false);
        }
    }
}
