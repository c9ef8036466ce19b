/*
 * Drives the verification-code step of quick login. The view is inflated in onCreateView, and
 * initView runs from onActivityCreated to bind the widgets and create the AccountPresenter. A
 * hidden-style EditText holds the code, and a TextWatcher mirrors it into a row of
 * single-character boxes. The submit button is enabled only when six characters are present.
 * Clicks either resend the code or submit phone and code through the presenter, which reports back
 * through the AccountContract.View callbacks at the bottom. A successful login routes to profile
 * completion or account choice, then finishes the host activity.
 */
package android.peafowl.doubibi.com.user.baseInfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.MulAccountsChoiceActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.NewUserInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.RegexpUtils;
import com.solnonor.enterprise.common.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * desc:验证码输入
 */
public class VerifyCodeInputFragment extends BaseFragment implements View.OnClickListener, AccountContract.View {

    /**
     * Root of the inflated layout; every findViewById in initView goes through it, so it must be
     * set before onActivityCreated runs.
     */
    private View mView;
    private TextView mSubmitTv;
    private EditText mEditText;
    /**
     * Phone number taken from the "phone_num" argument; it is shown on screen, reused for resends
     * and sent again at login.
     */
    private String mPhoneNum;
    private GetVerifyCodeView mGetVerifyCodeView;

    /**
     * Created in initView, so no click handler or request may run before onActivityCreated.
     */
    private AccountPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.verify_code_input_lay, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here rather than in onCreateView because it needs getArguments and the
        // already inflated mView.
        initView();
    }

    private void initView() {

        mPresenter = new AccountPresenter(this);

        // Requires the fragment to have been given an arguments Bundle; with none, getArguments()
        // returns null and this line throws.
        mPhoneNum = getArguments().getString("phone_num");
        TextView mPhoneNumTv = (TextView) mView.findViewById(R.id.phone_num);
        mPhoneNumTv.setText(mPhoneNum);

        mGetVerifyCodeView = (GetVerifyCodeView) mView.findViewById(R.id.get_verify_code);
        // Starts a 60000 ms countdown with 1000 ms ticks as soon as the screen opens, and the same
        // call is repeated on each resend click.
        mGetVerifyCodeView.startTick(1000 * 60, 1000);
        mGetVerifyCodeView.setOnClickListener(this);
        mView.findViewById(R.id.back_img).setOnClickListener(this);
        mView.findViewById(R.id.password_login).setOnClickListener(this);
        mSubmitTv = (TextView) mView.findViewById(R.id.login_or_register);
        mSubmitTv.setOnClickListener(this);

        // Every child of this row is cast to TextView, and the count is read once here, so the
        // boxes must be fixed in the layout.
        final LinearLayout mFrameLayout = (LinearLayout) mView.findViewById(R.id.verify_code_input_lay);
        final int viewCount = mFrameLayout.getChildCount();
        mEditText = (EditText) mView.findViewById(R.id.verify_code_input_et);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For non-empty text, each pass writes only the newest character and clears any
                // boxes past the end. Earlier boxes keep the text they were given on previous
                // edits. For example, with "123" and six boxes, box 2 gets "3" and the highlighted
                // background, boxes 0, 1, 3, 4 and 5 get the plain background, and boxes 3 to 5
                // are emptied.
                if (s != null && s.toString().length() > 0) {
                    String text = s.toString();
                    for (int i = 0; i < viewCount; i++) {
                        TextView childAt = (TextView) (mFrameLayout.getChildAt(i));
                        //因为要知道获取的是哪个字符，用charAt()
                        if (s.length() - 1 == i) {
                            childAt.setText(String.valueOf(text.charAt(i)));
                            childAt.setBackgroundResource(R.drawable.c3_rectangle_bg);
                        } else {
                            childAt.setBackgroundResource(R.drawable.c5_rectangle_bg);
                        }

                        //用这个才能去掉上一位数字
                        if (i > s.length() - 1) {
                            childAt.setText("");
                        }
                    }

                    // Submit becomes clickable only at exactly six characters; any other length
                    // restores the disabled look and blocks clicks.
                    if (s.length() == 6) {
                        mSubmitTv.setClickable(true);
                        mSubmitTv.setBackgroundResource(R.drawable.blue_btn_bg_selector);
                    } else {
                        mSubmitTv.setClickable(false);
                        mSubmitTv.setBackgroundResource(R.drawable.c5_rounder_rectangle_bg);
                    }
                } else {
                    // Clearing all input empties every box's text but leaves the backgrounds as
                    // they were.
                    for (int i = 0; i < viewCount; i++) {
                        TextView childAt = (TextView) (mFrameLayout.getChildAt(i));
                        childAt.setText("");
                    }
                }
            }
        });


        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the input is empty, gaining focus highlights the first box and losing
                // focus restores its plain background. Non-empty input leaves the boxes to the
                // TextWatcher.
                if (hasFocus) {
                    if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                        //第一个编辑框，显示border
                        ((TextView) (mFrameLayout.getChildAt(0))).setBackgroundResource(R.drawable.c3_rectangle_bg);
                    }
                } else {
                    if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                        ((TextView) (mFrameLayout.getChildAt(0))).setBackgroundResource(R.drawable.c5_rectangle_bg);
                    }
                }
            }
        });

    }

    private void getVerifyCode() {
        // Passing "" as captchaCode makes queryVcode leave the captcha parameter out of the
        // request.
        mPresenter.queryVcode(mPhoneNum, AppConstant.VCODE_TYPE_QUICKLOGIN2.value, "");
    }

    private void loginSubmit() {
        String vCode = mEditText.getText().toString().trim();
        // The number must match one of three patterns: a landline with a 0-prefixed area code, a
        // 6–8 digit number not starting with 0, or 11 digits not starting with 0. For example,
        // 13800000000 matches the last pattern. An empty code is rejected next, before any request
        // is sent.
        if (!RegexpUtils.validate(mPhoneNum,
                "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$")) {
            showToast(R.string.peaf_login_phone_err_txt);
            return;
        } else if (vCode.length() == 0) {
            showToast(R.string.peaf_quick_login_vcode_err_txt);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mPhoneNum);
        params.put("verifycode", vCode);
        // City code read from stored app attributes, defaulting to "" when none was saved.
        params.put("loginCityCode", (String) SPUtils.getAppAttr("location_city_code", ""));
        params.put("deviceId", DeviceUtils.getDeviceId());
        mPresenter.quickLogin(params);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The countdown restarts before the request is sent, so the button shows the wait even if
        // the request later fails.
        if (id == R.id.get_verify_code) {
            //重新获取验证码
            mGetVerifyCodeView.startTick(1000 * 60, 1000);
            getVerifyCode();
        } else if (id == R.id.login_or_register) {
            //登录
            loginSubmit();
        } else if (id == R.id.password_login) {
            //密码登录
            ((LoginActivity) getActivity()).switchToPwdLogin();
        } else if (id == R.id.back_img) {
            getActivity().finish();
        }
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void getVerifyCodeSuccess(String code) {
        // Receives the raw response code whether or not sending succeeded; UserCommonTask decides
        // what to show.
        UserCommonTask.checkVerifyCodeStatus(code);
    }

    @Override
    public void success(Object data) {
        // String payloads are ignored here; any other value is cast to UserInfoBean, the payload
        // quickLogin delivers.
        if (!(data instanceof String)) {
            //登录成功
            UserInfoBean userInfo = (UserInfoBean) data;
            // A first registration ("1") stores the user info and opens profile completion with
            // is_first set. It then resets the shared first-registration flag to "0".
            if ("1".equals(userInfo.getFirstReg())) {
                //更新登录信息
                UserCommonTask.initUserInfo(userInfo);
                Intent intent = new Intent(getActivity(), NewUserInfoPerfectActivity.class);
                intent.putExtra("is_first", true);
                startActivity(intent);
                CommonResources.setFirstReg("0");
            } else {
                //判断是否有多个身份
                ArrayList<AccountItemBean> subAppAccount = userInfo.getStaffAppUserInfo().getSubAppAccount();
                if (subAppAccount == null || subAppAccount.isEmpty()) {
                    //更新登录信息
                    UserCommonTask.initUserInfo(userInfo);
                } else {
                    Intent intent = new Intent(getActivity(), MulAccountsChoiceActivity.class);
                    intent.putExtra("account_list", subAppAccount);
                    startActivity(intent);
                }
            }
            // Reached on every non-String result, so the login screen closes after each routing
            // branch.
            getActivity().finish();
        }
    }

    @Override
    public void failed(String msg) {
        // msg is a response code or the exception code from the presenter, not display text.
        UserCommonTask.showAccountErrorCodeInfo(msg);
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

}
