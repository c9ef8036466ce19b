/*
 * Drives the last step of a forgot-password flow: the user types a new password, which is checked
 * with UserCommonTask.checkPasssWord and sent through AccountPresenter.resetPwd with the phone
 * number held by the hosting ForgotAndResetPwdActivity. A TextWatcher enables the submit button
 * only while the field has text, and a toggle icon masks or reveals the password. On success the
 * phone number and the SHA-1 digest of the new password are stored via SPUtils, login status is
 * rechecked, a FINISH_ACTION broadcast is sent and the activity finishes. Any failure shows one
 * generic toast, and page start and end are reported to Umeng analytics on resume and pause.
 */
package android.peafowl.doubibi.com.user.baseInfo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.ForgotAndResetPwdActivity;
import android.peafowl.doubibi.com.user.baseInfo.contract.AccountContract;
import android.peafowl.doubibi.com.user.baseInfo.presenter.AccountPresenter;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

public class ResetPwdFragment extends BaseFragment implements AccountContract.View,View.OnClickListener{

    private AccountPresenter mPresenter;
    private View mView;
    private EditText resetPwdTxt;
    private TextView mSubmitTv;
    private ForgotAndResetPwdActivity mActivity;
    /**
     * Snapshots of the phone and password taken at submit time; success writes these values, so
     * they are set before the request is sent.
     */
    private String mPhoneNumString;
    private String mPwdString;
    private ImageView mPwdDisplayIndicateIcon;


    //是否是隐藏状态
    private boolean isPwdHide = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.reset_pwd_lay, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a ForgotAndResetPwdActivity, and any other activity makes this cast
        // throw.
        mActivity = (ForgotAndResetPwdActivity) getActivity();
        mPresenter = new AccountPresenter(this);
        initResetView();
    }

    private void initResetView() {
        mPresenter = new AccountPresenter(this);
        resetPwdTxt = mView.findViewById(R.id.reset_pwd_txt);
        mPwdDisplayIndicateIcon = mView.findViewById(R.id.pwd_display_indicate);
        mPwdDisplayIndicateIcon.setImageResource(R.drawable.hide_pwd_icon);
        mPwdDisplayIndicateIcon.setOnClickListener(this);
        resetPwdTxt.addTextChangedListener(watcher);

        mSubmitTv = mView.findViewById(R.id.submit_btn);
        mSubmitTv.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // reported as one page session.
        MobclickAgent.onPageStart("忘记密码-重置密码");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("忘记密码-重置密码");
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            //只有当输入的密码不为空时，才可以点击【完成】按钮
            if (!TextUtils.isEmpty(resetPwdTxt.getText().toString())
                    ) {
                mSubmitTv.setClickable(true);
                mSubmitTv.setBackgroundResource(R.drawable.blue_btn_bg_selector);
            } else {
                mSubmitTv.setClickable(false);
                mSubmitTv.setBackgroundResource(R.drawable.c5_rounder_rectangle_bg);
            }
        }
    };


    /**
     * 提交修改密码请求
     */
    public void submitResetRequest() {
        // Taken untrimmed, exactly as typed.
        mPwdString = resetPwdTxt.getText().toString();
        if (!UserCommonTask.checkPasssWord(mPwdString)){
            return;
        }

        mPhoneNumString = mActivity.getPhoneNum();
        // The request carries the password as typed, and SHA-1 is applied only to the copy stored
        // on success.
        mPresenter.resetPwd(mActivity.getPhoneNum(), mPwdString);
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.submit_btn) {
            submitResetRequest();
        } else if (id == R.id.pwd_display_indicate) {
            if (isPwdHide) {
                mPwdDisplayIndicateIcon.setImageResource(R.drawable.show_pwd_icon);
                resetPwdTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Puts the cursor back at the end after the transformation change.
                resetPwdTxt.setSelection(resetPwdTxt.getText().toString().length());
            } else {
                mPwdDisplayIndicateIcon.setImageResource(R.drawable.hide_pwd_icon);
                resetPwdTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                resetPwdTxt.setSelection(resetPwdTxt.getText().toString().length());
            }
            isPwdHide = !isPwdHide;
        }
    }


    @Override
    public void getVerifyCodeSuccess(String obj) {

    }

    @Override
    public void success(Object s) {
        showToast(R.string.setting_success);

        // Both values are written before checkLoginStatus is called, with the password kept only
        // as its SHA-1 digest under userPhone and userPwd.
        SPUtils.put("userPhone", mPhoneNumString);
        SPUtils.put("userPwd", DigestUtil.encode(mPwdString, "SHA-1"));
        UserCommonTask.checkLoginStatus();
        // Sends FINISH_ACTION from the host before finishing it, so receivers registered for that
        // action are notified too.
        mActivity.sendBroadcast(new Intent("FINISH_ACTION"));
        mActivity.finish();
    }

    @Override
    public void failed(String errorcode) {
        // Every error code, whatever its value, gets the same setting_failed toast.
        showToast(R.string.setting_failed);
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }
}
