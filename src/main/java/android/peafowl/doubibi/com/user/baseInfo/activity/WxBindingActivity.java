/*
 * Collects a phone number and SMS verification code and binds them to a WeChat login through
 * WxLoginPresenter, which calls back into the WxLoginContract.View methods here. Tapping the code
 * button checks the number, starts the button's countdown and asks the presenter to send a code.
 * The navigation bar's right button submits the binding. The binding request combines the typed
 * fields with tokens read from SPUtils, and bindingSuccess branches on the returned code.
 * mPhoneNum is written at submission and read back on success, so it holds the number as it was
 * when the request was sent.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.WxLoginContract;
import android.peafowl.doubibi.com.user.baseInfo.presenter.WxLoginPresenter;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.view.GetVerifyCodeView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.RegexpUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;

import java.util.HashMap;

/**
 * 微信登录绑定手机号界面
 */

public class WxBindingActivity extends BaseActivity implements View.OnClickListener, WxLoginContract.View {
    private GetVerifyCodeView getVerifyCode;
    private EditText mPhoneTxt;
    private EditText mVerifyCodeEd;

    private WxLoginPresenter mPresenter;
    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_binding_lay);
        initView();
    }

    private void initView() {
        initNav();
        navigationView.setTitleText("验证手机号");
        navigationView.setRightText("完成");

        // The presenter must exist before any click, since both the code request and the binding
        // request call it.
        mPresenter = new WxLoginPresenter(this);

        mPhoneTxt = (EditText) findViewById(R.id.phone_num);
        mVerifyCodeEd = (EditText) findViewById(R.id.verify_code);
        getVerifyCode = (GetVerifyCodeView) findViewById(R.id.get_verify_code);
        getVerifyCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.get_verify_code) {
            String phoneNum = mPhoneTxt.getText().toString();
            // Three alternatives are accepted. The first is a landline with a leading-0 area code
            // followed by a dash, a space or parentheses. The second is a 6 to 8 digit number not
            // starting with 0. The third is 11 digits starting 1 to 9. For example, 13800138000
            // matches the last one, while 0138 fails all three.
            String pattern = "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$";
            if (!RegexpUtils.validate(phoneNum, pattern)) {
                showToast(getString(R.string.peaf_login_phone_err_txt));
                return;
            }
            // The countdown is passed 60,000 ms in total with a 1,000 ms step and starts before
            // the request is sent. An invalid number returns above and never starts it.
            getVerifyCode.startTick(1000 * 60, 1000);
            sendVerifyCode(phoneNum);
        }
    }

    @Override
    public void onRightClick() {
        phoneBinding();
    }

    /**
     * 手机号绑定
     */
    private void phoneBinding() {
        // Stored in the field so that bindingSuccess saves the number that was submitted, not
        // whatever the field holds later.
        mPhoneNum = mPhoneTxt.getText().toString();
        String verifyCode = mVerifyCodeEd.getText().toString();
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", mPhoneNum);
        // Missing preference values are sent as empty strings rather than being left out of the
        // request.
        param.put("accessToken", (String) SPUtils.get("accessToken", ""));
        param.put("openId", (String) SPUtils.get("openId", ""));
        param.put("refreshToken", (String) SPUtils.get("refreshToken", ""));

        // Unlike the token keys, wxId is sent only when a non-empty value is stored.
        String wxId = (String) SPUtils.get("wxId", "");
        if (!TextUtils.isEmpty(wxId)) {
            param.put("wxId", wxId);
        }
        param.put("type", "stylist");
        param.put("loginCityCode", (String) SPUtils.getAppAttr("location_city_code", ""));
        param.put("verifycode", verifyCode);
        mPresenter.wxBinding(param);
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode(String phoneNum) {
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phoneNum);
        param.put("source", "quickLogin");
        param.put("userType", "0");
        mPresenter.sendVerify(param);
    }

    @Override
    public void successVerify(BackResult result) {
        // Only the result code is passed on; nothing else in the BackResult is read here.
        UserCommonTask.checkVerifyCodeStatus(result.getCode());
    }

    @Override
    public void failedVerify() {

    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void bindingSuccess(BackResult<UserInfoBean> result) {
        String code = result.getCode();
        // Codes are compared as strings, and the success code comes from AppConstant. Any code not
        // listed falls to the final network-error toast.
        if ("8010".equals(code)) {
            ToastUtils.showStringToast("验证码错误");
        } else if ("8002".equals(code)) {
            ToastUtils.showStringToast("新用户创建失败");
        } else if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
            // Saved only on success, using the value captured in phoneBinding.
            SPUtils.put("userPhone", mPhoneNum);
            //验证成功
            sendBroadcast(new Intent("FINISH_ACTION"));
            // 进入资料完善页面
            startActivity(new Intent(this, StaffInfoPerfectActivity.class)
            );
            // Finishing after starting the profile screen removes this form from the back stack.
            finish();
        } else if ("7003".equals(code)) {
            ToastUtils.showStringToast("该手机号已经被注册了！");
        } else {
            ToastUtils.showStringToast("获取数据异常，请检查网络设置");
        }
    }


    @Override
    public void failed() {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void loginSuccess(BackResult result) {

    }

}
