/*
 * Lets staff type a consumption code on an on-screen digit keypad and submit it for verification.
 * Each digit button appends its character to a non-focusable EditText, and the cancel button
 * removes the last character. Confirm builds a request from the current staff, store and company
 * ids plus the code, and hands it to VerificationPresenter. The presenter answers through the
 * VerificationContract.View callbacks, where successVerifyCode either shows an error toast or
 * opens VerificationConfirmActivity with the result bean.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.ConsumedItemBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.VerifyResultBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.contract.VerificationContract;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.presenter.VerificationPresenter;

import java.util.HashMap;

/**
 * 核销-输入消费码界面
 */
public class InputVerifyActivity extends BaseActivity implements View.OnClickListener, VerificationContract.View {

    private VerificationPresenter mPresenter;
    private EditText mEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_verify_lay);
        // The presenter is created before the views are wired, so it already exists when a confirm
        // click reaches verifyCode.
        initData();
        initView();
    }

    private void initView() {
        initNav();
        findViewById(R.id.num_0).setOnClickListener(this);
        findViewById(R.id.num_1).setOnClickListener(this);
        findViewById(R.id.num_2).setOnClickListener(this);
        findViewById(R.id.num_3).setOnClickListener(this);
        findViewById(R.id.num_4).setOnClickListener(this);
        findViewById(R.id.num_5).setOnClickListener(this);
        findViewById(R.id.num_6).setOnClickListener(this);
        findViewById(R.id.num_7).setOnClickListener(this);
        findViewById(R.id.num_8).setOnClickListener(this);
        findViewById(R.id.num_9).setOnClickListener(this);
        findViewById(R.id.num_0).setOnClickListener(this);
        findViewById(R.id.confirm_action).setOnClickListener(this);
        mEditText = (EditText) findViewById(R.id.input_edittext);
        // Not focusable, so text comes only from the keypad buttons and not from the soft
        // keyboard.
        mEditText.setFocusable(false);
        findViewById(R.id.cancel_action).setOnClickListener(this);
    }

    /**
     * Rebuilds the text as the old text plus the new character and moves the cursor to the end.
     * For example, "12" plus "3" gives "123" with the selection at 3.
     */
    private void setEditText(String char_input) {
        String text = mEditText.getText().toString();
        StringBuffer sb = new StringBuffer();
        sb.append(text);
        sb.append(char_input);
        mEditText.setText(sb.toString());//添加字符
        mEditText.setSelection(sb.toString().length());
    }

    private void initData() {
        mPresenter = new VerificationPresenter(this);
    }

    /**
     * Dispatches by button id: digits append a character, confirm submits, and cancel deletes one
     * character.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.num_0) {
            setEditText("0");
        } else if (id == R.id.num_1) {
            setEditText("1");
        } else if (id == R.id.num_2) {
            setEditText("2");
        } else if (id == R.id.num_3) {
            setEditText("3");
        } else if (id == R.id.num_4) {
            setEditText("4");
        } else if (id == R.id.num_5) {
            setEditText("5");
        } else if (id == R.id.num_6) {
            setEditText("6");
        } else if (id == R.id.num_7) {
            setEditText("7");
        } else if (id == R.id.num_8) {
            setEditText("8");
        } else if (id == R.id.num_9) {
            setEditText("9");
        } else if (id == R.id.confirm_action) {
            verifyCode();
        } else if (id == R.id.cancel_action) {
            String passWord = mEditText.getText().toString();
            // Text of length 0 or 1 becomes empty, and longer text loses its last character, so
            // "1234" becomes "123".
            if (passWord.length() < 2) {
                passWord = "";
            } else {
                passWord = passWord.substring(0, passWord.length() - 1);
            }
            mEditText.setText(passWord);
        }
    }

    private void verifyCode() {
        String code = mEditText.getText().toString();
        // An empty code is rejected here with a toast, and no request is sent.
        if (code.isEmpty()) {
            ToastUtils.showStringToast("号码不能为空！");
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        // The request parameters come from the session values shared in CommonResources.
        paramsMap.put("staffId", CommonResources.currentStaffId);
        paramsMap.put("storeId", CommonResources.currentStoreId);
        paramsMap.put("companyId", CommonResources.currentCompanyId);
        paramsMap.put("code", code);

        mPresenter.verifyCodeResult(paramsMap);
    }

    @Override
    public void showLoading() {
        // Delegates to BaseActivity's loading indicator with an empty message.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successVerifyCode(VerifyResultBean resultBean) {
        // Status "-1" shows an error toast. Status "0" passes the whole bean as a Serializable
        // extra under "verify_result", the key VerificationConfirmActivity reads back. Any other
        // status does nothing.
        if (resultBean.getStatus().equals("-1")) {
            ToastUtils.showStringToast("核销码错误！");
        } else if (resultBean.getStatus().equals("0")) {
            Intent intent = new Intent(this, VerificationConfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("verify_result", resultBean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void successGetConsumeList(Pager<ConsumedItemBean> pagerBean) {

    }

    @Override
    public void successConsumeCode(JsonObject jsonObject) {

    }
}
