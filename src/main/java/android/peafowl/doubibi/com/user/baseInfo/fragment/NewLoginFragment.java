/*
 * Runs the first step of quick login: the user enters a phone number and requests a verification
 * code, after which the host LoginActivity switches to code entry. Results 7008 and 7009 open a
 * VerifyImageDialog instead. Its callback stores the typed code and repeats the request with it,
 * so request, dialog and callback can cycle until the status check passes. mImageVerifyCode is the
 * state shared across those rounds.
 */
package android.peafowl.doubibi.com.user.baseInfo.fragment;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.baseInfo.contract.AccountContract;
import android.peafowl.doubibi.com.user.baseInfo.dialog.VerifyImageDialog;
import android.peafowl.doubibi.com.user.baseInfo.presenter.AccountPresenter;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.RegexpUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;

public class NewLoginFragment extends BaseFragment implements View.OnClickListener
        , AccountContract.View, VerifyImageDialog.ActionListener {
    private View mView;
    private AutoCompleteTextView mLoginPhoneText;
    private AccountPresenter mPresenter;
    private String mImageVerifyCode;
    private ImageView mInputClearIcon;
    private TextView mSubmitTv;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in mView for the lookups in initView.
        mView = inflater.inflate(R.layout.new_login_lay, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // getArguments() must be non-null here. The prefill prefers the phoneNum argument and
        // falls back to the phoneNum extra of the activity's intent, such as the one
        // ForgotPwdFragment sends when offering registration.
        String phoneNum = getArguments().getString("phoneNum");
        mPresenter = new AccountPresenter(this);
        mLoginPhoneText = mView.findViewById(R.id.login_phone);
        mInputClearIcon = mView.findViewById(R.id.phone_clear_icon);
        mInputClearIcon.setOnClickListener(this);
        mView.findViewById(R.id.back_img).setOnClickListener(this);
        mView.findViewById(R.id.password_login).setOnClickListener(this);
        mSubmitTv = mView.findViewById(R.id.get_verify_code);
        mSubmitTv.setClickable(false);
        mSubmitTv.setOnClickListener(this);
        // Attached before the prefill, so a supplied number immediately shows the clear icon and
        // enables the button.
        mLoginPhoneText.addTextChangedListener(watcher);
        if (!TextUtils.isEmpty(phoneNum)) {
            mLoginPhoneText.setText(phoneNum);
        } else {
            String intentPhoneNum = getActivity().getIntent().getStringExtra("phoneNum");
            if (!TextUtils.isEmpty(intentPhoneNum)) {
                mLoginPhoneText.setText(intentPhoneNum);
            }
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

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(mLoginPhoneText.getText().toString())) {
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
    private void getVerifyCode() {
        // The number is trimmed before validation and sending, so " 12345678901 " is accepted. The
        // pattern accepts an area-coded landline, 6 to 8 digits not led by 0, or 11 digits not led
        // by 0.
        String loginPhone = mLoginPhoneText.getText().toString().trim();
        if (!RegexpUtils.validate(loginPhone,
                "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$")) {
            showToast(R.string.peaf_login_phone_err_txt);
            return;
        }

        // mImageVerifyCode is null until a VerifyImageDialog submits; after that it keeps the last
        // code typed and goes with every later request.
        mPresenter.queryVcode(loginPhone, AppConstant.VCODE_TYPE_QUICKLOGIN.value, mImageVerifyCode);
    }

    @Override
    public void onClick(View view) {
        // A click on password_login casts the host to LoginActivity, so any other host would throw
        // ClassCastException.
        int id = view.getId();
        if (id == R.id.get_verify_code) {
            getVerifyCode();
        } else if (id == R.id.password_login) {
            ((LoginActivity) getActivity()).switchToPwdLogin();
        } else if (id == R.id.back_img) {
            getActivity().finish();
        } else if (id == R.id.phone_clear_icon) {
            mLoginPhoneText.setText("");
        }
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String errorCode) {
        UserCommonTask.showAccountErrorCodeInfo(errorCode);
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
    public void getVerifyCodeSuccess(String result) {
        // 7008 opens a new image-code dialog, and 7009 shows a toast first and then does the same.
        // For any other result, the host moves to code entry with the trimmed number only if
        // UserCommonTask.checkVerifyCodeStatus returns true.
        if ("7008".equals(result)) {
            VerifyImageDialog dialog = new VerifyImageDialog(getActivity());
            dialog.setVerifyResultLisener(this);
            dialog.show();
        } else if ("7009".equals(result)) {
            ToastUtils.showStringToast("图形验证码不正确！");
            VerifyImageDialog dialog = new VerifyImageDialog(getActivity());
            dialog.setVerifyResultLisener(this);
            dialog.show();
        } else if (UserCommonTask.checkVerifyCodeStatus(result)) {
            ((LoginActivity) getActivity()).switchVerifyCodeInput(mLoginPhoneText.getText().toString().trim());
        }
    }

    @Override
    public void setImageVerifyCode(String verifyCode) {
        // Called by VerifyImageDialog on submit with a non-empty code. The code is stored before
        // getVerifyCode runs, so the repeated request carries it.
        mImageVerifyCode = verifyCode;
        getVerifyCode();
    }

    @Override
    public void showEmptyTips() {

    }

}
