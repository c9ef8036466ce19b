/*
 * Drives the password login screen: it reads an account and password, digests the password with
 * SHA-1 and hands both to an AccountPresenter, which reports back through success and failed. One
 * TextWatcher on both input fields keeps the submit button disabled until both hold text. onClick
 * routes every tappable view, including the show/hide toggle that flips isPwdHide. A successful
 * login either opens a sub-account chooser or stores the user info, then finishes the host
 * activity. Wrong-password replies are counted in mPwdErrorCount so that a repeat opens a dialog,
 * and four paths lead back to SMS login through LoginActivity.switchToQuickLogin.
 */
package android.peafowl.doubibi.com.user.baseInfo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.ForgotAndResetPwdActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.MulAccountsChoiceActivity;
import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;

import java.util.ArrayList;

public class PasswordLoginFragment extends BaseFragment implements View.OnClickListener, AccountContract.View {


    private AutoCompleteTextView    mLoginText;
    private EditText                mLoginPwdEd;
    private TextView                mSubmitTv;
    private AccountPresenter        mPresenter;
    private View                    mView;
    private ImageView               mPhoneNumClearIcon;
    private ImageView               mPwdDisplayIndicateIcon;

    //是否是隐藏状态
    private boolean isPwdHide = true;


    //账号密码输入失败的次数
    private int mPwdErrorCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_* attributes are not
        // resolved against the container.
        mView = inflater.inflate(R.layout.password_login_lay, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mView is already inflated when initView looks up its
        // children.
        initView();
    }


    private void initView() {
        // Optional extra: when it is present and non-empty it pre-fills the account field, and a
        // null or empty value leaves the field as laid out.
        final String phoneNum = getActivity().getIntent().getStringExtra("phoneNum");
        // The presenter receives this fragment as its View, so login results arrive in success or
        // failed below.
        mPresenter = new AccountPresenter(this);
        mPhoneNumClearIcon = mView.findViewById(R.id.phone_clear_icon);
        mPwdDisplayIndicateIcon = mView.findViewById(R.id.pwd_display_indicate);
        mPwdDisplayIndicateIcon.setImageResource(R.drawable.hide_pwd_icon);
        mPhoneNumClearIcon.setOnClickListener(this);
        mPwdDisplayIndicateIcon.setOnClickListener(this);
        mLoginText = mView.findViewById(R.id.login_account);
        mLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the cursor visible once the user taps the account field.
                mLoginText.setCursorVisible(true);
            }
        });

        if (!TextUtils.isEmpty(phoneNum)) {
            mLoginText.setText(phoneNum);
        }
        mLoginPwdEd = mView.findViewById(R.id.login_pwd);
        mSubmitTv = mView.findViewById(R.id.login_submit_btn);
        mSubmitTv.setOnClickListener(this);
        // Must come after setOnClickListener, which itself marks the view clickable; in the
        // reverse order the button would start out enabled before any text is entered.
        mSubmitTv.setClickable(false);

        mView.findViewById(R.id.back_img).setOnClickListener(this);
        mView.findViewById(R.id.quick_login).setOnClickListener(this);
        mView.findViewById(R.id.forgot_pwd).setOnClickListener(this);
        // Both fields share one watcher, which rechecks both values whichever field changed.
        mLoginText.addTextChangedListener(watcher);

        mLoginPwdEd.addTextChangedListener(watcher);

    }


    private void loginSubmit() {
        // The account is trimmed, so a whitespace-only account counts as empty and is rejected
        // with a toast; the password is taken exactly as typed.
        String phoneStr = mLoginText.getText().toString().trim();
        String pwdStr = mLoginPwdEd.getText().toString();
        if (phoneStr.trim().length() == 0){
            showToast(R.string.peaf_login_phone_err_txt);
            return;
        }
        // A false result from UserCommonTask.checkPasssWord aborts the login before any request is
        // made.
        if (!UserCommonTask.checkPasssWord(pwdStr)){
            return;
        }
        // Only the SHA-1 digest produced by DigestUtil reaches the presenter, never the typed
        // password.
        pwdStr = DigestUtil.encode(pwdStr, "SHA-1");  //SHA1加密
        mPresenter.login(phoneStr, pwdStr);
    }

    /**
     * Enables the submit button and swaps in the blue background only while both fields are
     * non-empty; for example, a filled account with an empty password keeps clickable false and
     * the c5_rounder_rectangle_bg background.
     */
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
            // Reads the untrimmed text, so an account of only spaces still enables the button, and
            // loginSubmit then rejects it.
            String userName = mLoginText.getText().toString();
            String userPwd = mLoginPwdEd.getText().toString();

            //只有当手机号和密码均不为空时，才可以点击【完成】按钮
            if (TextUtils.isEmpty(userName)
                    || TextUtils.isEmpty(userPwd)
                    ) {

                mSubmitTv.setClickable(false);
                mSubmitTv.setBackgroundResource(R.drawable.c5_rounder_rectangle_bg);
            } else {
                mSubmitTv.setClickable(true);
                mSubmitTv.setBackgroundResource(R.drawable.blue_btn_bg_selector);
            }

        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id; quick_login and back_img both hand the trimmed account to
        // switchToQuickLogin, so the host must be a LoginActivity or the cast throws.
        if (id == R.id.login_submit_btn) {
            loginSubmit();
        } else if (id == R.id.quick_login) {
            ((LoginActivity) getActivity()).switchToQuickLogin(mLoginText.getText().toString().trim());
        } else if (id == R.id.forgot_pwd) {
            // Forwards the trimmed account under the key phone_num for the reset screen.
            Intent intent = new Intent(getActivity(), ForgotAndResetPwdActivity.class);
            intent.putExtra("phone_num", mLoginText.getText().toString().trim());
            startActivity(intent);
        } else if (id == R.id.phone_clear_icon) {
            // Clearing the text fires the watcher, which disables the submit button again.
            mLoginText.setText("");
        } else if (id == R.id.pwd_display_indicate) {
            // A true isPwdHide means the password is masked now, so this branch unmasks it with
            // HideReturnsTransformationMethod and shows the show icon.
            if (isPwdHide) {
                mPwdDisplayIndicateIcon.setImageResource(R.drawable.show_pwd_icon);
                mLoginPwdEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mLoginPwdEd.setSelection(mLoginPwdEd.getText().toString().length());
            } else {
                mPwdDisplayIndicateIcon.setImageResource(R.drawable.hide_pwd_icon);
                mLoginPwdEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mLoginPwdEd.setSelection(mLoginPwdEd.getText().toString().length());
            }
            // Flipped after the branch so the next tap takes the opposite path.
            isPwdHide = !isPwdHide;
        } else if (id == R.id.back_img){
            ((LoginActivity) getActivity()).switchToQuickLogin(mLoginText.getText().toString().trim());
        }

    }


    @Override
    public void success(Object s) {
        // String results are ignored entirely; any other result is cast to UserInfoBean, so a
        // result of another type would throw ClassCastException.
        if (!(s instanceof String)) {
            UserInfoBean bean = (UserInfoBean) s;
            ArrayList<AccountItemBean> subAppAccount = bean.getStaffAppUserInfo().getSubAppAccount();
            // A non-empty sub-account list hands the choice to MulAccountsChoiceActivity, passing
            // the list as account_list, and skips initUserInfo here; a null or empty list stores
            // the user info directly.
            if (subAppAccount != null && !subAppAccount.isEmpty()) {
                Intent subIntent = new Intent(getActivity(), MulAccountsChoiceActivity.class);
                subIntent.putExtra("account_list", subAppAccount);
                startActivity(subIntent);
            } else {
                UserCommonTask.initUserInfo(bean);
                ToastUtils.showLongToast(R.string.login_success);
            }
            // Both branches finish the host activity, which closes the login screen.
            getActivity().finish();
        }
    }

    @Override
    public void failed(String errorCode) {
        // Code 7000 is counted: the first one shows a toast, and the second and every later one
        // (count 2, 3 and so on) opens the pwdError dialog, because nothing in this class resets
        // the counter.
        if (TextUtils.equals("7000", errorCode)) {

            mPwdErrorCount += 1;
            if (mPwdErrorCount >= 2) {
                pwdError();
            } else {
                ToastUtils.showLongToast(com.solnonor.enterprise.common.R.string.customer_login_code_7000);
            }
        } else if (TextUtils.equals("8002", errorCode)){
            // Code 8002 opens the not-registered dialog; every other code goes to
            // UserCommonTask.showAccountErrorCodeInfo.
            noRegisterError();
        } else {
            UserCommonTask.showAccountErrorCodeInfo(errorCode);
        }
    }


    /**
     * 密码输入错误
     */
    private void pwdError() {
        // Colours c47 and c4 tint the positive and negative button labels.
        int positiveCorlor = getResources().getColor(R.color.c47);
        int negetiveColor = getResources().getColor(R.color.c4);
        // The positive button returns to SMS-code login with the current account, and the negative
        // button opens ForgotAndResetPwdActivity with the same phone_num extra that the forgot_pwd
        // link uses.
        new CommonDialog.Builder(getActivity())
                .setContentMessage("密码不正确")
                .setIsShowCloseIcon(true)
                .setNegetiveTextAttr("找回密码", negetiveColor)
                .setPositiveTextAttr("短信验证码登录", positiveCorlor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LoginActivity) getActivity()).switchToQuickLogin(mLoginText.getText().toString().trim());
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), ForgotAndResetPwdActivity.class);
                        intent.putExtra("phone_num", mLoginText.getText().toString().trim());
                        startActivity(intent);

                    }
                })
                .create()
                .show();
    }

    /**
     * 该手机号没有注册
     */
    private void noRegisterError() {
        int positiveCorlor = getResources().getColor(R.color.c47);
        int negetiveColor = getResources().getColor(R.color.c4);
        // Only the positive button acts, passing the entered number to switchToQuickLogin.
        new CommonDialog.Builder(getActivity())
                .setContentMessage("该手机号没有注册\n是否用该手机号注册")
                .setNegetiveTextAttr("切换手机号", negetiveColor)
                .setPositiveTextAttr("去注册", positiveCorlor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LoginActivity) getActivity()).switchToQuickLogin(mLoginText.getText().toString().trim());
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    // Empty listener: the switch-number button takes no action in this fragment.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }
    /**
     * Does nothing on this screen, and getVerifyCodeSuccess below is likewise empty.
     */
    @Override
    public void showEmptyTips() {

    }

    @Override
    public void getVerifyCodeSuccess(String obj) {

    }

    @Override
    public void showLoading() {
        // Delegates to BaseFragment's loader with an empty message; hiddenLoading below is its
        // counterpart.
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }
}
