/*
 * Contact screen for one customer: it opens WeChat, an SMS draft or the phone dialer, and records
 * a contact remind on the server. The member and the entry type come from the launching Intent in
 * initView, and onClick then drives both the outgoing Intent and saveRemind. The isSaved flag
 * keeps the server save to one per screen instance. When the save succeeds, success posts a sticky
 * EventBus event, chosen by the same entry type, so that other screens can react after this one
 * finishes.
 */
package com.solnonor.enterprise.stylist.ui.customer.contact;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerBirthyWarn;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerCustomerWarn;
import com.solnonor.enterprise.stylist.model.customer.CustomerReminds;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.model.customer.WarningTypeItem;
import com.solnonor.enterprise.stylist.ui.customer.presenter.CustomerWarnPresenter;
import com.solnonor.enterprise.stylist.ui.customer.warnning.CustomerWarnContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 联系顾客界面
 */

public class CustomerContactActivity extends BaseActivity implements View.OnClickListener, CustomerWarnContract.View {

    /**
     * Read once from the "memberBean" Intent extra; every contact action uses its phone, id and
     * consume description.
     */
    private MemberBean memberBean; // 跳转到这里的公用参数
    private CustomerWarnPresenter mPresenter;
    /**
     * Entry type from the "type" extra; "backlog_birthday" and "backlog_warning" pick both the
     * remind text in saveRemind and the event posted in success.
     */
    private String mUserType;
    /**
     * Becomes true when a save is sent and is cleared again if that save fails, so later taps still
     * open the app but don't post another remind once one is pending or saved.
     */
    private boolean isSaved = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_contact_lay);
        initView();
    }


    private void initView() {
        mUserType = getIntent().getStringExtra("type");
        memberBean = (MemberBean) getIntent().getSerializableExtra("memberBean");
        // The presenter calls back into this Activity through the CustomerWarnContract.View
        // methods below.
        mPresenter = new CustomerWarnPresenter(this); // 保存提醒信息
        initNav();
        findViewById(R.id.contact_weixin_lay).setOnClickListener(this);
        findViewById(R.id.contact_message_lay).setOnClickListener(this);
        findViewById(R.id.contact_phone_lay).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_weixin_lay: // 微信
                jumpToWeixin();
                // This runs even when WeChat isn't installed and only the toast was shown, so that
                // tap still records a remind.
                saveRemind("weixin");
                break;
            case R.id.contact_message_lay: // 短信
                // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient filled
                // in but doesn't send anything.
                Uri smsToUri = Uri.parse("smsto:" + memberBean.getPhone());// 联系人地址
                Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                startActivity(mIntent);
                saveRemind("message");
                break;
            case R.id.contact_phone_lay: // 拨打电话
                // ACTION_DIAL only fills the dialer with the number; the user still has to place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + memberBean.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                saveRemind("phone");
                break;
        }
    }

    /**
     * 保存提醒信息
     *
     * @param remindType
     */
    private void saveRemind(String remindType) {
        // Guarding on isSaved means the remindType stored is whichever channel was tapped first.
        if (!isSaved) {
            HashMap<String, String> detailParam = new HashMap<>();
            detailParam.put("memberId", memberBean.getId());
            detailParam.put("staffAppUserId", CommonResources.getCustomerId());
            // Starts as "0" for every type; the warning branch below overwrites it with "1",
            // because HashMap.put replaces the earlier value.
            detailParam.put("remindItem", "0"); // 0提醒，1预警
            detailParam.put("remindType", remindType);
            detailParam.put("remindText", remindType);
            if ("backlog_birthday".equals(mUserType)) { // 生日
                detailParam.put("remindContext", "生日提醒");
            } else if ("backlog_warning".equals(mUserType)) { // 预警
                detailParam.put("remindItem", "1");
                detailParam.put("remindContext", "客户预警");
            } else {
                // Any type other than the two backlog values uses the member's consume description
                // as the remind context.
                detailParam.put("remindContext", memberBean.getConsumeDesc());
            }
            detailParam.put("staffId", CommonResources.currentStaffId);
            mPresenter.saveCustomerRemind(detailParam);
            isSaved = true;
        }
    }

    /**
     * 判断是否安装微信
     */
    private boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flags 0 returns only basic package info, which is enough to compare package names.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            // Linear scan that stops at the first match; a null list is treated as not installed.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转至微信
     */
    private void jumpToWeixin() {
        if (isWeixinAvilible(this)) {
            Intent intent = new Intent();
            // Targets the launcher activity explicitly, so the Intent only opens the WeChat home
            // screen and not a particular chat.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            // MAIN plus LAUNCHER makes the start look like a tap on the home-screen icon.
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } else {
            ToastUtils.showStringToast("您还未安装微信！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String msg) {
        isSaved = false;
    }

    @Override
    public void success(Object obj) {
        // Every type except birthday, including a missing or unknown type, posts the
        // warning-completed event.
        if ("backlog_birthday".equals(mUserType)) { // 生日
            EventBus.getDefault().postSticky(new CompliteContactCustomerBirthyWarn());
        } else { // 预警
            EventBus.getDefault().postSticky(new CompliteContactCustomerCustomerWarn());
        }
    }

    @Override
    public void findRemindTypeSuccess(ArrayList<WarningTypeItem> arrayList) {

    }

    @Override
    public void findCustomerRemindSuccess(CustomerReminds customerReminds) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void faild() {
        isSaved = false;
    }
}
