/*
 * Bottom-anchored dialog with its own digit keypad for editing a number that starts out as the
 * given text. The on-screen keyboard is suppressed, so digits come from the keypad buttons, each
 * routed through clickNumber to addChar, which inserts at the cursor. The text watcher then shows
 * or hides the clear button and moves the cursor back to the end. The confirm button validates the
 * text and, when it passes and a listener is set, hands it to OnDialogItemClick.addSure and closes
 * the dialog.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;

import java.lang.reflect.Method;

/**
 * 输入流水单号的对话框
 */

public class ChangeFlowNumberDailog extends Dialog {

    @BindView(R.id.flow_number)
    EditText mFlowNumber;
    @BindView(R.id.delete_flow_number)
    ImageView mDeleteFlowNumber;
    @BindView(R.id.flow_number_one)
    TextView mFlowNumberOne;
    @BindView(R.id.flow_number_two)
    TextView mFlowNumberTwo;
    @BindView(R.id.flow_number_three)
    TextView mFlowNumberThree;
    @BindView(R.id.flow_number_four)
    TextView mFlowNumberFour;
    @BindView(R.id.flow_number_five)
    TextView mFlowNumberFive;
    @BindView(R.id.flow_number_six)
    TextView mFlowNumberSix;
    @BindView(R.id.flow_number_senve)
    TextView mFlowNumberSenve;
    @BindView(R.id.flow_number_eight)
    TextView mFlowNumberEight;
    @BindView(R.id.flow_number_nine)
    TextView mFlowNumberNine;
    @BindView(R.id.flow_number_zero)
    TextView mFlowNumberZero;
    @BindView(R.id.flow_number_sure)
    TextView mFlowNumberSure;
    private final Context mContext;
    //定义接口
    public interface OnDialogItemClick {
        /**
         * Receives the number string once it has passed validation.
         */
        public void addSure(String title);
    }

    private OnDialogItemClick onDialogItemClick;

    /**
     * Keeps the clear button in step with the field and puts the cursor back at the end after
     * every change.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                mDeleteFlowNumber.setVisibility(View.VISIBLE);
            } else {//内容为空  隐藏x按钮
                mDeleteFlowNumber.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Because the cursor returns to the end after each edit, addChar in effect appends:
            // with "12" shown, pressing 3 gives "123".
            mFlowNumber.setSelection(mFlowNumber.length(), mFlowNumber.length());
        }
    };

    public ChangeFlowNumberDailog(@NonNull Context context ,String num) {
        // initDialog runs before setContentView so the window gravity, animation and size are in
        // place first; ButterKnife.bind must come after setContentView or the bound views are not
        // found.
        super(context, R.style.Dialog_FullScreen);
        initDialog();
        setContentView(R.layout.change_flow_number_dialog);
        ButterKnife.bind(this);
        this.mContext = context;


        //显示输入框数据
        mFlowNumber.setText(num);
        // Puts the cursor after the given text so the first keypad digit is appended.
        mFlowNumber.setSelection(mFlowNumber.length(), mFlowNumber.length());
        // The clear button is shown directly here because the watcher is attached only after the
        // initial text is set, so that setText does not reach it.
        mDeleteFlowNumber.setVisibility(View.VISIBLE);

        //设置输入框文本监听器
        mFlowNumber.addTextChangedListener(watcher);
        disableShowInput();
    }

    @OnClick({R.id.delete_flow_number, R.id.flow_number_one, R.id.flow_number_two,R.id.flow_number_three,R.id.flow_number_four, R.id.flow_number_five, R.id.flow_number_six, R.id.flow_number_senve, R.id.flow_number_eight, R.id.flow_number_nine,R.id.flow_number_zero, R.id.flow_number_sure})
    public void clickNumber(View view) {
        // Each digit key inserts its digit, the confirm key validates and submits, and the clear
        // key empties the field, which hides the clear button through the watcher.
        switch (view.getId()) {
            case R.id.flow_number_one:
                addChar("1");
                break;
            case R.id.flow_number_two:
                addChar("2");
                break;
            case R.id.flow_number_three:
                addChar("3");
                break;
            case R.id.flow_number_four:
                addChar("4");
                break;
            case R.id.flow_number_five:
                addChar("5");
                break;
            case R.id.flow_number_six:
                addChar("6");
                break;
            case R.id.flow_number_senve:
                addChar("7");
                break;
            case R.id.flow_number_eight:
                addChar("8");
                break;
            case R.id.flow_number_nine:
                addChar("9");
                break;
            case R.id.flow_number_zero:
                addChar("0");
                break;
            case R.id.flow_number_sure:
                getEditNumber();
                break;
            case R.id.delete_flow_number:
                mFlowNumber.setText("");
                break;
        }
    }
    /**
     * 实现弹出对话框的效果
     */

    private void initDialog() {
        //获取Window
        Window window = getWindow();

        //给window设置一些属性和效果：
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        //消掉padding效果
        window.getDecorView().setPadding(0, 0, 0, 0);

        //声明一个布局参数
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width, with height only as tall as the content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
    }

    /**
     * 添加时禁用输入法
     */
    public void disableShowInput() {
        // On API 10 and older the keyboard is blocked by giving the field no input type.
        if (Build.VERSION.SDK_INT <= 10) {
            mFlowNumber.setInputType(InputType.TYPE_NULL);
        } else {
            // On newer versions the hiding method is called by reflection under two method names;
            // each attempt has its own try, so a missing name does not stop the other.
            try {
                Method setShowSoftInputOnFocus_;
                setShowSoftInputOnFocus_ = EditText.class.getMethod("setShowSoftInputOnFocus",
                        new Class[]{Boolean.TYPE});
                setShowSoftInputOnFocus_.setAccessible(true);
                setShowSoftInputOnFocus_.invoke(mFlowNumber, new Object[]{Boolean.FALSE});
            } catch (Exception e) {
            }
            try {
                Method setShowSoftInputOnFocus_;
                setShowSoftInputOnFocus_ = EditText.class.getMethod("setSoftInputShownOnFocus",
                        new Class[]{Boolean.TYPE});
                setShowSoftInputOnFocus_.setAccessible(true);
                setShowSoftInputOnFocus_.invoke(mFlowNumber, new Object[]{Boolean.FALSE});
            } catch (Exception e) {
            }
        }
    }
    /**
     * 添加数字
     */
    private void addChar(String item) {
        // Inserts at the start of the selection, which is the cursor position when nothing is
        // selected.
        int index = mFlowNumber.getSelectionStart();
        Editable editable = mFlowNumber.getText();
        editable.insert(index, item);
    }

    /**
     * 获取对话框里面的数字
     *
     */
    private void getEditNumber(){
        String number = mFlowNumber.getText().toString();

        // Checks run in order: empty, longer than 10 characters, then not all digits; the first
        // failure shows a toast and returns with the dialog still open. For example "12345678901",
        // with 11 characters, fails the length check before the digit check runs.
        if (TextUtils.isEmpty(number)){
            ToastUtils.showStringToast("请填写水单号");
            return;
        }
        if (number.length()>10){
            ToastUtils.showStringToast("水单号最多支持十位数字!");
            return;
        }
        if (!CommonUtils.isNumber(number)){
            ToastUtils.showStringToast("请填写纯数字");
            return;
        }
        //调用接口方法
        if (onDialogItemClick != null) {
            // The dialog is dismissed only when a listener is set; without one a valid number is
            // not delivered and the dialog stays open.
            onDialogItemClick.addSure(number);
            dismiss();
        }
    }

    /**
     * 设置接口
     */
    public void setOnDialogItemClick(OnDialogItemClick  onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }
}
