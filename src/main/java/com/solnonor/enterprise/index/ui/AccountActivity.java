/*
 * Runs the login screen, which has two pages in a ViewPager: phone plus password (page 0) and
 * phone plus verification code (page 1). The current page decides which inputs the TextWatcher
 * checks and which presenter call submit makes. The presenter answers through success and failed.
 * A LoginCustomer result is saved as JSON, posted on EventBus, used for IM login and push binding,
 * and then sent on to a home screen chosen by staff job type. The shared isShowAnima flag ties the
 * input touch listener, dispatchTouchEvent and the pre-IME callback together, so the
 * logo-and-frame raise animation runs once and is undone together with the keyboard.
 */
package com.solnonor.enterprise.index.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.google.gson.Gson;
import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonPagerAdapter;
import com.solnonor.enterprise.common.model.LoginCustomer;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.RegexpUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.TimeCountUtil;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.editview.CommonEditText;
import com.solnonor.enterprise.index.contract.AccountContract;
import com.solnonor.enterprise.index.presenter.AccountPresenter;
import com.solnonor.enterprise.manager.index.ui.ManagerIndexActivity;
import com.solnonor.enterprise.stylist.common.eventbus.AccountEvent;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import com.solnonor.enterprise.stylist.ui.index.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆界面
 */

public class AccountActivity extends BaseActivity implements AccountContract.View, CommonEditText.EventPreImeCallBack {
    private static final String TAG = "AccountActivity";
    public ImageView logoImage;
    public RelativeLayout loginFrame;
    public ViewPager pager;
    public Button submitBtn;
    public TextView loginChangeView;
    public TextView forgetPwdView;
    private int loginTypeFlag;
    private AccountContract.Presenter presenter;
    private CommonEditText phoneInputView;
    private CommonEditText passWordInputView;
    private Button quickLoginVcodeBtn;
    private CommonEditText quickLoginPhoneInputView;
    private CommonEditText vcodeInputView;

    /**
     * The order of the pages sets their indexes: index 0 is password login and index 1 is quick
     * login. submit, the click listener and the watcher all rely on these indexes through
     * pager.getCurrentItem().
     */
    private ArrayList<View> viewPagerDataSource = new ArrayList<>();
    ImageView loginFrameBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_login_layout);
        initView();
        // A launch with the extra from="im" shows a one-button dialog saying the account was
        // signed in on another device. setHideWhenTuchOutSilder(false) is applied before show.
        String from = getIntent().getStringExtra("from");
        if ("im".equals(from)) {
            PeafDialog dialog = new PeafDialog();
            dialog.setButtons(new String[]{"重新登录"});
            dialog.setMessage("您的帐号已在别的设备上登录");
            dialog.setCallBack(new PeafDialog.CallBack() {
                @Override
                public void doNext(int flag) {

                }
            });
            dialog.setHideWhenTuchOutSilder(false);
            dialog.show(getSupportFragmentManager(),"reloginDiaglog");
        }
        // The listeners are attached after initView, because before it these fields are still
        // null.
        submitBtn.setOnClickListener(clickListener);
        loginChangeView.setOnClickListener(clickListener);
        forgetPwdView.setOnClickListener(clickListener);
        initViewPager();
        presenter = new AccountPresenter(this);
        // The background zoom starts one second after creation, posted through a Handler on the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //启动登录界面放大动画
                bgAnimatorChange();
            }
        },1000);
    }

    private void initView() {
        loginFrameBg = (ImageView)findViewById(R.id.peaf_login_frame_bg);
        loginFrame = (RelativeLayout) findViewById(R.id.peaf_login_frame);
        logoImage = (ImageView) findViewById(R.id.peaf_login_icon);
        pager = (ViewPager) findViewById(R.id.peaf_account_pager);
        submitBtn = (Button) findViewById(R.id.peaf_login_submit_btn);
        loginChangeView = (TextView) findViewById(R.id.peaf_login_change_view);
        forgetPwdView = (TextView) findViewById(R.id.peaf_login_forget_pwd_view);
    }

    /**
     * The IM user id is the customer id and user type joined by "_", so customer 42 of type 1
     * gives "42_1". Error code 1 makes the presenter register the user with IM. Every error is
     * logged.
     */
    private void imLogin(final LoginCustomer loginCustomer) {
        MessageLoginHelper.getInstance().imLogin(loginCustomer.getCustomerId() + "_" + loginCustomer.getUserType(), "YOUR_OPENIM_APP_KEY", new IWxCallback() {
            @Override
            public void onSuccess(Object... results) {
                LogUtils.d(TAG, "OpenIM登录成功");
            }

            @Override
            public void onError(int errorCode, String message) {
                if (errorCode == 1) {
                presenter.regUserToOpenIM();
                }
                LogUtils.d(TAG, "OpenIM登录失败");

            }

            @Override
            public void onProgress(int progress) {
                LogUtils.d(TAG, "OpenIM正在登录");
            }
        });
    }

    /**
     * Inflates both pages. All four inputs get the pre-IME callback, the shared watcher and the
     * touch listener that raises the login frame.
     */
    private void initViewPager() {
        pager.setOnClickListener(clickListener);
        LayoutInflater inflater = LayoutInflater.from(this);
        //密码登陆
        View loginView = inflater.inflate(R.layout.peaf_login_view, null);
        //验证码登陆
        View quickLoginView = inflater.inflate(R.layout.peaf_quick_login_view, null);

        phoneInputView = (CommonEditText) loginView.findViewById(R.id.peaf_login_phone_textview);
        passWordInputView = (CommonEditText) loginView.findViewById(R.id.peaf_login_pwd_textview);
        phoneInputView.setEventPreImeCallBack(this);
        passWordInputView.setEventPreImeCallBack(this);

        phoneInputView.addTextChangedListener(watcher);
        passWordInputView.addTextChangedListener(watcher);

        quickLoginPhoneInputView = (CommonEditText) quickLoginView.findViewById(R.id.peaf_quick_login_phone_textview);
        vcodeInputView = (CommonEditText) quickLoginView.findViewById(R.id.peaf_quick_login_vcode_textview);
        quickLoginPhoneInputView.setEventPreImeCallBack(this);
        quickLoginVcodeBtn = (Button) quickLoginView.findViewById(R.id.peaf_quick_login_vcode_send);
        quickLoginVcodeBtn.setOnClickListener(clickListener);
        vcodeInputView.setEventPreImeCallBack(this);

        quickLoginPhoneInputView.addTextChangedListener(watcher);
        vcodeInputView.addTextChangedListener(watcher);

        phoneInputView.setOnTouchListener(touchListener);
        passWordInputView.setOnTouchListener(touchListener);
        quickLoginPhoneInputView.setOnTouchListener(touchListener);
        vcodeInputView.setOnTouchListener(touchListener);

        viewPagerDataSource.add(loginView);
        viewPagerDataSource.add(quickLoginView);

        // The adapter gets the list in insertion order, which fixes the page indexes used
        // everywhere else.
        pager.setAdapter(new CommonPagerAdapter(viewPagerDataSource));

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //登陆模式改变
                case R.id.peaf_login_change_view:
                    //密码登陆 切换 验证码登陆
                    if (pager.getCurrentItem() == 0) {
                        pager.setCurrentItem(1);
                        loginChangeView.setText(getResources().getString(R.string.peaf_pwd_login_tips_txt));
                    } else {//验证码登陆 切换 密码登陆
                        pager.setCurrentItem(0);
                        loginChangeView.setText(getResources().getString(R.string.peaf_quick_login_btn_txt));
                    }
                    // Passing null is enough because afterTextChanged ignores its argument and
                    // rereads the fields of the page now shown. This updates the submit button for
                    // the new page.
                    watcher.afterTextChanged(null);
                    break;
                case R.id.peaf_login_forget_pwd_view:
                    startActivity(new Intent(AccountActivity.this,UserVerificationActivity.class));
                    break;
                case R.id.peaf_quick_login_vcode_send:
                    sendQuickLoginVcode();
                    break;
                //登陆
                case R.id.peaf_login_submit_btn:
                    // The visible page index picks the login mode passed to submit.
                    submit(pager.getCurrentItem());
                    break;
            }
        }
    };


    //快捷登陆获取验证码
    private void sendQuickLoginVcode() {
        //手机号码
        String phoneNo = quickLoginPhoneInputView.getText().toString().trim();
        // Accepts a landline number, written as 0 plus 2–3 digits and one dash or space, or as 0
        // plus 2–4 digits in parentheses, then 6–8 digits. It also accepts 6–8 digits starting
        // with 1–9, or 11 digits starting with 1–9. For example, "13800138000" matches the last
        // branch.
        String regex = "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$";
        if (!RegexpUtils.validate(phoneNo, regex)) {
            showToast(getString(R.string.peaf_login_phone_err_txt));
        } else {
            int enableColor = getResources().getColor(R.color.c2);
            int disabledColor = getResources().getColor(R.color.c7);
            // The code request goes out first. Then the send button runs a 60000 ms countdown with
            // 1000 ms ticks, using colors c2 and c7.
            presenter.queryVcode(phoneNo, AppConstant.VCODE_TYPE_QUICKLOGIN.value);
            new TimeCountUtil(60000, 1000, enableColor, disabledColor, 1, quickLoginVcodeBtn).start();
        }
    }

    //登陆（0 密码登陆，其他 验证码登陆）
    public void submit(int flag) {
        // Flag 0 means password login; any other value means verification-code login.
        if (flag == 0) {
            //密码登陆
            String phoneNo = phoneInputView.getText().toString().trim();
            String pwd = passWordInputView.getText().toString();

            // In password mode the phone is only checked for being non-empty, not against the
            // regex.
            if (phoneNo.trim().length() == 0) {
                showToast(getString(R.string.peaf_login_phone_err_txt));
            } else if (valiPwd(pwd)) {
                // The password goes to the presenter as its SHA-1 digest from DigestUtil, not as
                // plain text.
                presenter.login(phoneNo, DigestUtil.encode(pwd, "SHA-1"));
            }
        } else {
            //验证码登录
            String phoneNo = quickLoginPhoneInputView.getText().toString().trim();
            String vcode = vcodeInputView.getText().toString().trim();
            // Uses the same pattern as sendQuickLoginVcode. A code that is empty after trimming is
            // rejected before the presenter is called.
            String regex = "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$";
            if (!RegexpUtils.validate(phoneNo, regex)) {
                showToast(getString(R.string.peaf_login_phone_err_txt));
            } else if (vcode.length() == 0) {
                showToast(getResources().getString(R.string.peaf_quick_login_vcode_err_txt));
            } else {
                presenter.quickLogin(phoneNo, vcode);
            }
        }

    }

    /**
     * Checks the trimmed text and shows a toast when it fails. " abc " trims to 3 characters and
     * gets the length error; any 6 or more characters pass.
     */
    public boolean valiPwd(String pwd) {
        pwd = pwd.trim();
        if (pwd.length() == 0) {
            showToast(getString(R.string.peaf_login_pwd_is_empty_txt));
            return false;
        } else if (pwd.length() < 6) {
            showToast(getString(R.string.peaf_login_pwd_is_length_err_txt));
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the launcher's home screen is started.
        super.onBackPressed();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    public void success(Object customerInfo) {
        // A null result is ignored. A String result is a tag for a side action: "msCode" means the
        // code was sent, and "IM" does nothing.
        if (customerInfo != null) {
            if (!(customerInfo instanceof String)) {
                // Any non-String result is cast to LoginCustomer; an object of any other type
                // throws ClassCastException.
                LoginCustomer loginCustomer = (LoginCustomer) customerInfo;
                // Saves the whole customer as Gson JSON under the key "currentUser".
                SPUtils.put(this, "currentUser", new Gson().toJson(customerInfo));
                //友盟添加id
                MobclickAgent.onProfileSignIn(loginCustomer.getCustomerId());
                EventBus.getDefault().post(new AccountEvent(1));
                //登陆im
                imLogin(loginCustomer);

                //信鸽推送绑定
                CommonTask.pushBinding(loginCustomer.getCustomerId());

                // Job type "1" opens the manager index, and "0" or "2" opens HomeActivity. Any
                // other value starts nothing, but the activity still finishes.
                if ("1".equals(loginCustomer.getStaffJobType())) {
                    Intent intent = new Intent(AccountActivity.this, ManagerIndexActivity.class);
                    startActivity(intent);
                }else if ("0".equals(loginCustomer.getStaffJobType()) ||"2".equals(loginCustomer.getStaffJobType())){
                    Intent intent = new Intent(AccountActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
                finish();
            } else {
                String tag = customerInfo.toString();
                if ("msCode".equals(tag)) {
                    showToast("验证码发送成功");
                } else if ("IM".equals(tag)) {
                }

            }
        }
    }


    @Override
    public void failed(String code) {
        // A null code shows the generic 8000 message.
        if (code == null) {
            showToast(getString(R.string.customer_login_code_8000));
        } else {
            // "IM" marks a failed IM registration, which is only logged.
            if ("IM".equals(code)) {
                LogUtils.e(TAG, "注册用户至OPENIM失败");
            } else {
                // Any other code is parsed as an int, so a non-numeric code throws
                // NumberFormatException. Numeric codes not listed fall to the 8000 message.
                int errorCode = Integer.parseInt(code);
                switch (errorCode) {
                    case 8000:
                        showToast(getString(R.string.customer_login_code_8000));
                        break;
                    case 8002:
                        showToast(getString(R.string.customer_login_code_8002));
                        break;
                    case 8005:
                        showToast(getString(R.string.customer_login_code_8005));
                        break;
                    case 8009:
                        showToast(getString(R.string.customer_login_code_8009));
                        break;
                    case 8010:
                        showToast(getString(R.string.customer_login_code_8010));
                        break;
                    case 8011:
                        showToast("您的账户已被停用");
                        break;
                    case 7000:
                        showToast(getString(R.string.customer_login_code_7000));
                        break;
                    default:
                        showToast(getString(R.string.customer_login_code_8000));
                }
            }
        }

    }

    @Override
    public void showLoading() {
        // Passes null to the base loading dialog.
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    // 输入未填写完全时，登陆按钮不可点击
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone;
            String pwd;
            if (pager.getCurrentItem() == 0) {
                phone = phoneInputView.getText().toString();
                pwd = passWordInputView.getText().toString();
            } else {
                phone = quickLoginPhoneInputView.getText().toString();
                pwd = vcodeInputView.getText().toString();
            }
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                submitBtn.setClickable(false);
                submitBtn.setAlpha(0.5F);
            } else {
                submitBtn.setClickable(true);
                submitBtn.setAlpha(1F);
            }
        }
    };

    /**
     * Set to true after the frame is raised and to false after it is reset. This keeps each
     * direction from running twice.
     */
    boolean isShowAnima;
    //输入框点击事件，键盘弹起，将登陆框上移
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //监听点击事件
            if (!isShowAnima) {
                animatorChange();
            }
            // Returns false so the EditText still gets the touch, focus and keyboard.
            return false;
        }
    };

    /**
     * 启动登录界面LOGO和登录框
     * 键盘出现上移动画
     */
    public void animatorChange() {
        // Animates a value from 1 to 0 over 300 ms. The update listener applies it by hand to the
        // logo's alpha and scale, so the logo fades and shrinks. At the same time the frame moves
        // up by dimen y450 over 500 ms.
        ObjectAnimator logImageAnim = ObjectAnimator.ofFloat(logoImage, "mgg", 1F, 0F).setDuration(300);
        logImageAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        logImageAnim.start();
        logImageAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                logoImage.setAlpha(cVal);
                logoImage.setScaleX(cVal);
                logoImage.setScaleY(cVal);
            }
        });
        ObjectAnimator loginFrameAnim = ObjectAnimator.ofFloat(loginFrame, "translationY",
                0, -getResources().getDimension(R.dimen.y450)).setDuration(500);
        loginFrameAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        loginFrameAnim.start();
        isShowAnima = true;
    }

    /**
     * 登录界面背景放大
     */
    public void bgAnimatorChange(){
        // Animates a value from 1 to 2 over 30000 ms. The update listener applies it to the
        // background's alpha and scale, so the background slowly doubles in size.
        ObjectAnimator loginFrameBgAnim = ObjectAnimator.ofFloat(loginFrameBg, "mgg", 1F, 2F).setDuration(30000);
        loginFrameBgAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        loginFrameBgAnim.start();
        loginFrameBgAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                loginFrameBg.setAlpha(cVal);
                loginFrameBg.setScaleX(cVal);
                loginFrameBg.setScaleY(cVal);
            }
        });
    }

    //复原
    public void animatorReset() {
        // The exact reverse of animatorChange: the logo goes from 0 back to 1, and the frame goes
        // from -y450 back to 0, with the same durations.
        ObjectAnimator logImageAnim = ObjectAnimator.ofFloat(logoImage, "mgg", 0F, 1F).setDuration(300);
        logImageAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        logImageAnim.start();
        logImageAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                logoImage.setAlpha(cVal);
                logoImage.setScaleX(cVal);
                logoImage.setScaleY(cVal);
            }
        });
        ObjectAnimator loginFrameAnim = ObjectAnimator.ofFloat(loginFrame, "translationY",
                -getResources().getDimension(R.dimen.y450), 0).setDuration(500);
        loginFrameAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        loginFrameAnim.start();
        isShowAnima = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. A press outside loginFrame while the frame is raised lowers
        // it and hides the keyboard, and the event is still dispatched as normal.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(loginFrame, ev)) {
                if (isShowAnima) {
                    animatorReset();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(loginFrame.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent, as Activity's
        // default dispatch does.
        return getWindow().superDispatchTouchEvent(ev) ?
                true : onTouchEvent(ev);

    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a RelativeLayout is handled. Any other view, or null, returns false.
        if (v != null && (v instanceof RelativeLayout)) {
            int[] leftTop = {0, 0};
            //获取登录框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Uses strict bounds, so a touch exactly on an edge counts as outside. For a frame at
            // (40,300) sized 400×600, the touch is inside only when 40<x<440 and 300<y<900.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是登录框区域，保留点击事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void doNext() {
        if (isShowAnima) {
            animatorReset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session and page "登录" start here and end in onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("登录");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("登录");
    }
}
