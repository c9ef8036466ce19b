/*
 * Lets the logged-in user change their phone number. The user enters a new number, requests a
 * verification code, types it and submits; AccountPresenter does the requests and answers through
 * success and failed. The number is checked against the same pattern before both the code request
 * and the submit, and one TextWatcher enables the submit button only while both fields hold text.
 * A successful update opens a dialog that cannot be dismissed by an outside touch and whose only
 * button logs the user out fully. The lifecycle hooks report page start and end to MobclickAgent.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.RegexpUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.TimeCountUtil;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.account.AccountContract;
import com.solnonor.enterprise.stylist.ui.account.AccountPresenter;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import com.umeng.analytics.MobclickAgent;

public class ModifyPhoneActivity extends BaseActivity implements AccountContract.View {

    @BindView(R.id.peaf_update_phone_input)
    EditText phoneInput;
    @BindView(R.id.peaf_update_phone_vcode_input)
    EditText vcodeInput;
    @BindView(R.id.peaf_update_phone_vocde_send_btn)
    Button vocdeSendBtn;
    @BindView(R.id.txt_update_phone_sumbit)
    TextView updateSubmitBtn;

    private AccountContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_update_phone_activity_layout);
        ButterKnife.bind(this);
        initNav();
        // The same watcher is attached to both fields, so an edit in either one re-checks both.
        phoneInput.addTextChangedListener(watcher);
        vcodeInput.addTextChangedListener(watcher);
        presenter = new AccountPresenter(this);
    }

    @OnClick(R.id.peaf_update_phone_vocde_send_btn)
    public void clickEvent(View view) {
        // The number is trimmed here before validation and the request; the submit path validates
        // the text as typed.
        String p = phoneInput.getText().toString().trim();
        // The last two alternatives accept a 6–8 digit number, or an 11-digit number, that does
        // not start with 0; for example "13812345678" passes through the 11-digit branch and
        // "12345" fails every branch.
        if (!RegexpUtils.validate(p, "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$")) {
            showToast(getString(R.string.peaf_login_phone_err_txt));
        } else {
            presenter.queryVcode(p, AppConstant.VCODE_TYPE_UPDATE_PHONE.value);
            // The countdown is built with a 60,000 ms total, a 1,000 ms step and the send button,
            // and is started as soon as the request is issued, whatever the request's outcome.
            new TimeCountUtil(60*1000L, 1000L,vocdeSendBtn).start();
        }
    }

    @OnClick(R.id.txt_update_phone_sumbit)
    public void onClickEvent(View view) {
        String p = phoneInput.getText().toString();
        String v = vcodeInput.getText().toString();
        if (!RegexpUtils.validate(p, "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$")) {
            showToast(getString(R.string.peaf_login_phone_err_txt));
        } else if (v.trim().length() < 6) {
            showToast("验证码格式不正确");
        } else {
            // Both values are sent untrimmed.
            presenter.updatePhone(p, v);
        }

    }

    @Override
    public void success(Object obj) {
        // Only String results are handled; instanceof is already false for null. "msCode" means a
        // code was sent, and any other String is taken as a finished phone update.
        if (obj != null && obj instanceof String) {
            String flag = obj.toString();
            if ("msCode".equals(flag)) {
                showToast("验证码发送成功");
            } else {
                PeafDialog perfecHintDialog = new PeafDialog();
                perfecHintDialog.setButtons(new String[]{"退出"});
                perfecHintDialog.setMessage("修改成功，为了保证您的账号安全请您重新登陆");
                // Outside touches cannot close the dialog, so its single button is the only way
                // on.
                perfecHintDialog.setHideWhenTuchOutSilder(false);
                perfecHintDialog.setCallBack(new PeafDialog.CallBack() {
                    @Override
                    public void doNext(int clickButtonIndex) {
                        // Index 0 is the only button, "退出".
                        switch (clickButtonIndex) {
                            case 0:
                                // Preferences and the current user are cleared before the account
                                // screen starts, so that screen does not find the old login.
                                SPUtils.clear(ModifyPhoneActivity.this);
                                CommonResources.setCurrentLoginUser(null);
                                Intent logig = new Intent("android.intent.action.account");
                                // CLEAR_TASK with NEW_TASK drops the whole back stack, so the user
                                // cannot go back into logged-in screens.
                                logig.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(logig);
                                //消息登出
                                MessageLoginHelper.getInstance().imLoginOut();
                                //解绑推送
                                CommonTask.pushUnbinding();
                                // Messaging logout and push unbinding run after the intent is
                                // fired, and then this activity closes.
                                finish();
                                break;
                        }
                    }
                });
                perfecHintDialog.show(getSupportFragmentManager(), "modifyActivity");
            }
        }
    }

    @Override
    public void failed(String code) {
        // A null or empty code shows nothing. A numeric code picks a message, for example "8010"
        // shows the wrong-code toast, and any unlisted number such as 500 shows the generic busy
        // message.
        if(!TextUtils.isEmpty(code)){
            switch (Integer.parseInt(code)){
                case 8007:
                    showToast("改手机号已存在");
                    break;
                case 8010:
                    showToast("验证码错误");
                    break;
                case 9000:
                    showToast("请求超时，请稍后再试");
                    break;
                case 8005:
                    showToast("验证码发送超时");
                    break;
                default:
                    showToast("系统繁忙，请稍后再试");
            }
        }
    }

    @Override
    public void showLoading() {
        // Calls the base loading method with a null argument.
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * The watcher is a field built during construction, before onCreate; it reads the bound views
     * only inside afterTextChanged, which can run only after ButterKnife.bind has filled them.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence str, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void afterTextChanged(Editable edt) {
            String phone = phoneInput.getText().toString();
            String vcode = vcodeInput.getText().toString();
            // TextUtils.isEmpty does not trim, so a field holding only spaces still enables the
            // button; the number and code format checks happen on click.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(vcode)) {
                updateSubmitBtn.setClickable(false);
                updateSubmitBtn.setBackgroundResource(R.drawable.peaf_disabled_rounded_corner_selector);
            } else {
                updateSubmitBtn.setClickable(true);
                updateSubmitBtn.setBackgroundResource(R.drawable.peaf_c1color_and_8px_rounded_corner_selector);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The navigation title is used as the page name, and onPause ends the page under the same
        // title, so each start is paired with an end.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

}
