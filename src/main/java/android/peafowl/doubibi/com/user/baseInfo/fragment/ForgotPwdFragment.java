/*
 * Runs the first step of password recovery: the user enters a phone number, requests a code, and
 * then submits the number and code to be checked. Input is validated locally, requests go through
 * an AccountPresenter, and results come back through the AccountContract.View callbacks. The host
 * ForgotAndResetPwdActivity is shared state: it supplies a prefilled number and, on a String
 * success, receives the confirmed number and switches to the reset step.
 */
package android.peafowl.doubibi.com.user.baseInfo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.ForgotAndResetPwdActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.baseInfo.contract.AccountContract;
import android.peafowl.doubibi.com.user.baseInfo.presenter.AccountPresenter;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.view.GetVerifyCodeView;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.RegexpUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 说明：忘记密码
 */
public class ForgotPwdFragment extends BaseFragment implements AccountContract.View, View.OnClickListener {

    private EditText forgetPhoneTxt;
    private EditText forgetVerifyCodeTxt;
    private GetVerifyCodeView mGetVerifyCodeView;

    private View mView;
    private ForgotAndResetPwdActivity mActivity;
    private AccountPresenter mPresenter;
    private TextView mSubmitTv;
    private ImageView mInputClearIcon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in mView, because initForgetView looks up every
        // widget through it.
        mView = inflater.inflate(R.layout.forgot_pwd_lay, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException unless the host is a ForgotAndResetPwdActivity. The
        // presenter is created before initForgetView, so it exists before any click listener can
        // fire.
        mActivity = (ForgotAndResetPwdActivity) getActivity();
        mPresenter = new AccountPresenter(this);
        initForgetView();
    }

    private void initForgetView() {
        mSubmitTv =  mView.findViewById(R.id.submit_btn);
        mSubmitTv.setOnClickListener(this);
        forgetPhoneTxt =  mView.findViewById(R.id.forget_phone);
        mInputClearIcon = mView.findViewById(R.id.phone_clear_icon);
        mInputClearIcon.setOnClickListener(this);
        // The watcher is attached before the prefill below, so a number handed over by the host
        // immediately shows the clear icon and enables submit.
        forgetPhoneTxt.addTextChangedListener(watcher);
        forgetVerifyCodeTxt =  mView.findViewById(R.id.forgot_verify_code);
        mGetVerifyCodeView =  mView.findViewById(R.id.get_verify_code);
        mGetVerifyCodeView.setOnClickListener(this);
        if(!TextUtils.isEmpty(mActivity.getPhoneNum())){
            forgetPhoneTxt.setText(mActivity.getPhoneNum());
        }
    }

    /***
     * 监听输入框
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Non-empty text shows the clear icon and makes submit clickable with the blue background;
        // empty text hides the icon and disables submit. Only emptiness is checked here, and the
        // number's format is checked on click.
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(forgetPhoneTxt.getText().toString())) {
                mInputClearIcon.setVisibility(View.VISIBLE);
                mSubmitTv.setClickable(true);
                mSubmitTv.setBackgroundResource(R.drawable.blue_btn_bg_selector);
            } else {
                mInputClearIcon.setVisibility(View.GONE);
                mSubmitTv.setClickable(false);
                mSubmitTv.setBackgroundResource(R.drawable.c5_rounder_rectangle_bg);
            }
        }
    };
    /***
     * 发送验证码
     */
    private void sendVerifyCode() {
        String phoneNum = forgetPhoneTxt.getText().toString();

        // Accepts three forms: a 0-led area code with a dash or space, or in brackets, followed by
        // 6 to 8 digits; 6 to 8 digits not led by 0; or 11 digits not led by 0. For example,
        // 12345678901 passes the last form, 010-12345678 passes the first, and 0123 passes none.
        if (!RegexpUtils.validate(phoneNum,
                "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$")) {
            showToast(R.string.peaf_login_phone_err_txt);
            return;
        }
        // The 60-second countdown, ticking each second, starts before the request is sent,
        // whatever its outcome. The third argument passes an empty image code.
        mGetVerifyCodeView.startTick(60 * 1000, 1000);
        mPresenter.queryVcode(phoneNum, AppConstant.VCODE_TYPE_FORGETPWD.value, "");
    }


    /***
     * 校验验证码并验证用户是否存在
     */
    public void confirmVerifyCode() {
        String phoneNum = forgetPhoneTxt.getText().toString();
        String verifyCode = forgetVerifyCodeTxt.getText().toString();

        if (!RegexpUtils.validate(phoneNum,
                "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$")) {
            showToast(R.string.peaf_login_phone_err_txt);
            return;
        }

        // Only the length check uses the trimmed code: "12345" is rejected, while " 123456 "
        // passes and is sent with its spaces.
        if (verifyCode.trim().length() < 6) {
            showToast(R.string.verify_code_format_error);
            return;
        }
        mPresenter.verificationUser(phoneNum, verifyCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics start
        // and end pair up.
        MobclickAgent.onPageStart("忘记密码-发送验证码");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("忘记密码-发送验证码");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.get_verify_code) {
            sendVerifyCode();
        } else if (id == R.id.submit_btn) {
            confirmVerifyCode();
        } else if (id == R.id.phone_clear_icon) {
            forgetPhoneTxt.setText("");
        }
    }

    @Override
    public void success(Object object) {
        // Only a String result advances to the reset step; any other object is ignored and the
        // user stays on this step.
        if (object instanceof String) {
            mActivity.setPhoneNum(forgetPhoneTxt.getText().toString());
            mActivity.switchToReset();
        }
    }

    @Override
    public void failed(String code) {
        UserCommonTask.showAccountErrorCodeInfo(code);
    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    private void noRegisterError(){
        int positiveBtnStrColor = getResources().getColor(R.color.c47);
        int negativeBtnStrColor = getResources().getColor(R.color.c4);
        CommonDialog commonDialog = new CommonDialog.Builder(getActivity())
                .setContentMessage("该手机号没有注册\n是否用改手机号注册")
                .setNegetiveTextAttr("否", negativeBtnStrColor)
                .setPositiveTextAttr("去注册", positiveBtnStrColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The FINISH_ACTION broadcast goes out before LoginActivity starts. The
                        // trimmed number travels as the phoneNum extra, which NewLoginFragment
                        // falls back to for prefilling.
                        mActivity.sendBroadcast(new Intent("FINISH_ACTION"));
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        intent.putExtra("phoneNum",forgetPhoneTxt.getText().toString().trim());
                        startActivity(intent);
                        getActivity().finish();
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        commonDialog.show();
    }

    @Override
    public void getVerifyCodeSuccess(String result) {
        // Result 8002 opens the dialog offering to register with this number; any other result
        // goes to UserCommonTask.checkVerifyCodeStatus, whose return value is not used here.
        if("8002".equals(result)){
            noRegisterError();
        }else{
            UserCommonTask.checkVerifyCodeStatus(result);
        }

    }

    @Override
    public void showEmptyTips() {

    }

}
