/*
 * Shows three backlog counts (birthday reminders, customer warnings and customers awaiting
 * evaluation) and opens the matching list when a count is positive. Counts come from launch extras
 * or, when none were passed, from a presenter request whose result arrives in backlogSuccess.
 * EventBus events decrement one count in place, so the activity registers in onCreate and
 * unregisters in onDestroy. Counts are held as strings and parsed to integers whenever compared.
 */
package com.solnonor.enterprise.stylist.ui.customer.backlog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteCommentCustomer;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerBirthyWarn;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerCustomerWarn;
import com.solnonor.enterprise.stylist.ui.customer.list.CustomerListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待处理的
 */

public class BacklogBriefActivity extends BaseActivity implements BacklogContract.View, View.OnClickListener {

    /**
     * These values are sent as the "type" extra to the list screens.
     */
    public static final String BACKLOG_BIRTHDAY = "backlog_birthday";
    public static final String BACKLOG_WARNING = "backlog_warning";
    public static final String BACKLOG_COMMENT = "backlog_comment";
    @BindView(R.id.birth_number)
    TextView birthNumber;
    @BindView(R.id.ll_birth)
    LinearLayout llBirth;
    @BindView(R.id.warn_number)
    TextView warnNumber;
    @BindView(R.id.ll_warn)
    LinearLayout llWarn;
    @BindView(R.id.wait_comment_number)
    TextView waitCommentNumber;
    @BindView(R.id.ll_wait_comment)
    LinearLayout llWaitComment;



    /**
     * These are null until filled from extras or backlogSuccess; the event handlers treat null as
     * zero.
     */
    private String mCountOfBirthdayWarning; // 生日提醒
    private String mCountOfStaffComment; //客户评价预警
    private String mCountOfCustomerWaring; //客户预警

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_process);
        ButterKnife.bind(this);

        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initNav();
        initData();


    }

    private void initData() {
        Intent intentData = getIntent();
        // The birthday extra decides the source. If it is present, the other two extras are read
        // as well and no request is made; they stay null if the sender omitted them.
        mCountOfBirthdayWarning = intentData.getStringExtra("mCountOfBirthdayWarning");

        if(mCountOfBirthdayWarning != null) {
            mCountOfStaffComment = intentData.getStringExtra("mCountOfStaffComment");
            mCountOfCustomerWaring = intentData.getStringExtra("mCountOfCustomerWaring");

            setBacklogNum(mCountOfBirthdayWarning, mCountOfStaffComment, mCountOfCustomerWaring);

        }else {
            // Otherwise the counts are fetched for the current staff and company; the view changes
            // only if backlogSuccess receives a JsonObject.
            BacklogPresenter presenter = new BacklogPresenter(this);

            HashMap<String, String> map = new HashMap<>();
            map.put("staffId", CommonResources.currentStaffId);
            map.put("companyId", CommonResources.getCompanyId());
            presenter.getBacklogInfo(map);

        }

        // The rows get their listeners by id here; the same views are also bound to llBirth,
        // llWarn and llWaitComment.
        findViewById(R.id.ll_birth).setOnClickListener(this);
        findViewById(R.id.ll_warn).setOnClickListener(this);
        findViewById(R.id.ll_wait_comment).setOnClickListener(this);
    }

    /**
     * 联系生日预警顾客后收到通知，更新本页面的生日预警数量mCountOfBirthdayWarning
     *
     * @param param
     */
    @Subscribe
    public void compliteContactCustomerBirthyWarn(CompliteContactCustomerBirthyWarn param) {

        // Decrements the birthday count; null becomes 0. Example: "3" becomes "2" and the labels
        // refresh; "1" becomes "0" and the number is hidden with GONE, unlike the INVISIBLE that
        // setBacklogNum uses for zero. "0" becomes -1 and is hidden too.
        int birthInt =  mCountOfBirthdayWarning != null ? Integer.parseInt(mCountOfBirthdayWarning) -1: 0;
        mCountOfBirthdayWarning = String.valueOf(birthInt);
        if(birthInt > 0) {
            setBacklogNum(mCountOfBirthdayWarning, mCountOfStaffComment, mCountOfCustomerWaring);
        } else {
            birthNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 联系预警顾客后收到通知，更新本页面的客户预警数量mCountOfCustomerWaring
     *
     * @param param
     */
    @Subscribe
    public void compliteContactCustomerCustomerWarn(CompliteContactCustomerCustomerWarn param) {

        // Same decrement for customer warnings, hiding warnNumber once the result is zero or
        // below.
        int birthInt =  mCountOfCustomerWaring != null ? Integer.parseInt(mCountOfCustomerWaring) -1: 0;
        mCountOfCustomerWaring = String.valueOf(birthInt);
        if(birthInt > 0) {
            setBacklogNum(mCountOfBirthdayWarning, mCountOfStaffComment, mCountOfCustomerWaring);
        } else {
            warnNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 评价顾客后收到通知，更新本页面的待评价数量mCountOfStaffComment
     *
     * @param param
     */
    @Subscribe
    public void compliteCommentCustomer(CompliteCommentCustomer param) {

        // Same decrement for customers awaiting evaluation, hiding waitCommentNumber at zero or
        // below.
        int birthInt =  mCountOfStaffComment != null ? Integer.parseInt(mCountOfStaffComment) -1: 0;
        mCountOfStaffComment = String.valueOf(birthInt);
        if(birthInt > 0) {
            setBacklogNum(mCountOfBirthdayWarning, mCountOfStaffComment, mCountOfCustomerWaring);
        } else {
            waitCommentNumber.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_birth) {

            // Each row logs an analytics event first, even when its count is zero.
            MobclickAgent.onEvent(this, AppConstant.UMENG_ACTION_BACKLOGBRIEF_BIRTHDAYWARNING_CLICK.name);

            // The list opens only for a positive count; an empty or zero count shows a toast
            // instead.
            if(!TextUtils.isEmpty(mCountOfBirthdayWarning) && Integer.parseInt(mCountOfBirthdayWarning) > 0) {
                Intent intent = new Intent(this, BacklogListActivity.class);
                intent.putExtra("type", BACKLOG_BIRTHDAY);
                intent.putExtra("title", "生日提醒");
                startActivity(intent);
            }else {
                ToastUtils.showStringToast("暂无生日提醒", Gravity.CENTER);
            }

        } else if (id == R.id.ll_wait_comment) {

            MobclickAgent.onEvent(this, AppConstant.UMENG_ACTION_BACKLOGBRIEF_STAFFCOMMENTWARNING_CLICK.name);
            if(!TextUtils.isEmpty(mCountOfStaffComment) && Integer.parseInt(mCountOfStaffComment) > 0) {
                Intent intent = new Intent(this, BacklogListActivity.class);
                intent.putExtra("type", BACKLOG_COMMENT);
                intent.putExtra("title", "待评价客户");
                startActivity(intent);
            }else {
                ToastUtils.showStringToast("暂无待评价客户", Gravity.CENTER);
            }
        } else if (id == R.id.ll_warn) {

            MobclickAgent.onEvent(this, AppConstant.UMENG_ACTION_BACKLOGBRIEF_CUSTOMERWARNING_CLICK.name);
            if(!TextUtils.isEmpty(mCountOfCustomerWaring) && Integer.parseInt(mCountOfCustomerWaring) > 0) {
                // Warnings open CustomerListActivity, while the other two rows open
                // BacklogListActivity.
                Intent intent = new Intent(this, CustomerListActivity.class);
                intent.putExtra("type", BACKLOG_WARNING);
                intent.putExtra("title", "客户预警");
                startActivity(intent);
            }else {
                ToastUtils.showStringToast("暂无预警客户", Gravity.CENTER);
            }

        }
    }

    @Override
    public void backlogSuccess(Object data) {
        // Reads countOfBirthdayWarning, countOfStaffComment and countOfCustomerWarning. A missing
        // key makes get return null, and calling getAsString on it throws.
        if(null != data && data instanceof JsonObject) {

            JsonObject json = (JsonObject) data;

            mCountOfBirthdayWarning = json.get("countOfBirthdayWarning").getAsString();
            mCountOfStaffComment = json.get("countOfStaffComment").getAsString();
            mCountOfCustomerWaring = json.get("countOfCustomerWarning").getAsString();

            setBacklogNum(mCountOfBirthdayWarning, mCountOfStaffComment, mCountOfCustomerWaring);

        }
    }

    /**
     * Failure and loading callbacks do nothing, so after a failed request the labels are simply
     * not updated.
     */
    @Override
    public void backlogFailed(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void failed(String msg) {

    }

    private void setBacklogNum(String birthday, String comment, String warning) {
        // Text is set even for null or empty strings; visibility below changes only for non-empty
        // ones.
        birthNumber.setText(birthday);
        warnNumber.setText(warning);
        waitCommentNumber.setText(comment);

        if (!TextUtils.isEmpty(birthday)) {
            // 返回的字段不能为空
            int i = Integer.valueOf(birthday);
            // A positive count shows the number and its arrow icon. Zero hides the number with
            // INVISIBLE, keeping its space; once shown, the arrow is never hidden again here.
            if (i > 0) {
                birthNumber.setVisibility(View.VISIBLE);
                findViewById(R.id.birthday_arrow_icon).setVisibility(View.VISIBLE);
            } else {
                birthNumber.setVisibility(View.INVISIBLE);
            }
        }
        if (!TextUtils.isEmpty(warning)) {
            // 返回的字段不能为空
            int i = Integer.valueOf(warning);
            if (i > 0) {
                warnNumber.setVisibility(View.VISIBLE);
                findViewById(R.id.warning_arrow_icon).setVisibility(View.VISIBLE);
            } else {
                warnNumber.setVisibility(View.INVISIBLE);
            }
        }
        if (!TextUtils.isEmpty(comment)) {
            // 返回的字段不能为空
            int i = Integer.valueOf(comment);
            if (i > 0) {
                waitCommentNumber.setVisibility(View.VISIBLE);
                findViewById(R.id.comment_arrow_icon).setVisibility(View.VISIBLE);
            } else {
                waitCommentNumber.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
