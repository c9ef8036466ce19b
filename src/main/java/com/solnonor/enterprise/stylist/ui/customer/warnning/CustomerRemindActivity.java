/*
 * Screen where a staff member records how a customer was reminded, either adding new reminder
 * records or updating an existing one depending on the "type" extra. onCreate binds views, wires
 * listeners, then reads intent extras into fields, and only after that asks the presenter for the
 * list of reminder methods. That list comes back through findRemindTypeSuccess and is drawn as a
 * two-column grid of toggle labels. mSelectedRemindMap is the shared selection: it is pre-filled
 * in modify mode, toggled by RemindItemClick and joined into the remindType parameter on submit.
 * The birthday/long-absence check tab, shown only for multiple adds, rewrites mRemindItem and
 * mRemindContext as it toggles, and the presenter reports back through success or faild.
 */
package com.solnonor.enterprise.stylist.ui.customer.warnning;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.CustomerRemindItem;
import com.solnonor.enterprise.stylist.model.customer.CustomerReminds;
import com.solnonor.enterprise.stylist.model.customer.WarningTypeItem;
import com.solnonor.enterprise.stylist.ui.customer.list.CustomerListActivity;
import com.solnonor.enterprise.stylist.ui.customer.presenter.CustomerWarnPresenter;
import com.solnonor.enterprise.stylist.ui.customer.warnning.eventbus.AddChangeHint;
import com.solnonor.enterprise.stylist.ui.customer.warnning.eventbus.ChangeHint;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view and as the click listener for the submit button and both
 * check-tab rows.
 */
public class CustomerRemindActivity extends BaseActivity implements CustomerWarnContract.View, View.OnClickListener {
    @BindView(R.id.remind_lay)
    LinearLayout mRemindLay;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.remind_text)
    EditText mRemindEditText;
    @BindView(R.id.remind_text_hint)
    TextView mRemindTextHint;
    @BindView(R.id.birth_box)
    Button mBirthBox;
    @BindView(R.id.noconnect_box)
    Button mNoconnectBox;
    @BindView(R.id.checktab)
    LinearLayout mCheckTab;
    @BindView(R.id.birth_box_ll)
    LinearLayout mBirthBoxLl;
    @BindView(R.id.noconnect_box_ll)
    LinearLayout mNoconnectBoxLl;

    boolean mCheckBirth;// 生日提醒
    boolean mCheckNoconnect;// 长期未到店提醒

    private CustomerWarnPresenter mPresenter;//customerWarnPresenter

    /**
     * Only the keys matter: each is a reminder method name with an empty string as its value, so
     * the map works as a set and ignores duplicates.
     */
    private HashMap<String, String> mSelectedRemindMap = new HashMap<>();//保存选中的提醒对象
    private CustomerRemindItem mRemindItemObj;//修改客户预警对象
    private String memberId;
    /**
     * Only the exact string "modify" selects update mode; any other value, including null, is
     * handled as an add.
     */
    private String mType;//是新增提醒还是修改提醒
    /**
     * Halves of the incoming remindContext split at its first comma; both stay null when that
     * extra has no comma.
     */
    private String tempRemindContextBirth;
    private String tempRemindContextNoConnet;
    private String mRemindContext;
    private String mRemindItem;
    /**
     * Codes sent as remindItem: "0" for the birthday box and "1" for the long-absence box of the
     * check tab.
     */
    private String BirthdayRemind = "0";
    private String ReserverRemind = "1";
    /**
     * Number of records an add submits at once, read from the "items" extra with 1 as the default;
     * above 1 the remindItem code is repeated that many times.
     */
    private int mItems;

    /**
     * Caps the reminder text at 150 characters and keeps the hint showing how many remain.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            temp = charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            editStart = mRemindEditText.getSelectionStart();
            editEnd = mRemindEditText.getSelectionEnd();
            // Example: 140 characters gives surplus 10 and a remaining-count hint; exactly 150
            // shows the limit message instead; above 150 the count goes negative until the trim
            // below runs.
            int surplus = 150 - temp.length();
            if (surplus == 0) {
                mRemindTextHint.setText("字数已达最大限制!");
            } else {
                mRemindTextHint.setText("还可以输入" + surplus + "个字");
            }
            if (temp.length() > 150) {
                // Removes the characters over the limit just before the selection start, or from
                // the beginning when too few precede it, then re-sets the text with this watcher
                // detached so setText does not re-enter afterTextChanged.
                int excess = temp.length() - 150;
                int deleteStart = Math.max(editStart - excess, 0);
                editable.delete(deleteStart, deleteStart + excess);
                mRemindEditText.removeTextChangedListener(this);
                mRemindEditText.setText(editable);
                mRemindEditText.setSelection(temp.length());
                mRemindEditText.addTextChangedListener(this);
            }
        }
    };

    /**
     * Order matters: views must be bound before initView attaches listeners, and initData fills
     * mSelectedRemindMap before sending its request, so the grid can draw preselected items when
     * the reply arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_warn_lay);
        ButterKnife.bind(this);
        initNav();
        initView();
        initData();
    }

    /**
     * 初始化views
     */
    private void initView() {
        mRemindEditText.addTextChangedListener(mTextWatcher);
        mSubmitBtn.setOnClickListener(this);
        mBirthBoxLl.setOnClickListener(this);
        mNoconnectBoxLl.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        // In modify mode the existing record supplies the text and its comma-separated method
        // names, which become the preselected keys; the check tab stays hidden.
        if ("modify".equals(mType)) {//如果当前页面的操作类型是修改
            mRemindItemObj = (CustomerRemindItem) intent.getSerializableExtra("remind_item");
            String remindText = mRemindItemObj.getRemindText();//获取客户提醒文本
            mRemindEditText.setText(remindText);
            String remindTypeStr = mRemindItemObj.getStaffRemindType();//预警提醒方式
            // Example: a stored value "A,B" yields keys A and B, so the labels named A and B start
            // selected.
            String[] remindTypeArray = remindTypeStr.split(",");
            for (int i = 0; i < remindTypeArray.length; i++) {
                mSelectedRemindMap.put(remindTypeArray[i], "");
            }
            mCheckTab.setVisibility(View.GONE);
        } else {//如果当前页面的操作类型是新增，包括多条新增
            mItems = intent.getIntExtra("items", 1);
            memberId = intent.getStringExtra("memberId");
            mRemindContext = intent.getStringExtra("remindContext");
            // Example: remindContext "x,y" gives birthday part "x" and long-absence part "y"; with
            // "x,y,z" the second part is "y,z", since only the first comma splits.
            if (mRemindContext.contains(",")) {
                tempRemindContextBirth = mRemindContext.substring(0, mRemindContext.indexOf(","));
                tempRemindContextNoConnet = mRemindContext.substring(mRemindContext.indexOf(",") + 1);
            }

            mRemindItem = intent.getStringExtra("remindItem");
            // The check tab appears only for a multiple add; the submit button's top margin is
            // then set to zero so it sits directly under the tab.
            Boolean multiple = intent.getBooleanExtra("multiple", false);
            if (multiple) {
                mCheckTab.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSubmitBtn.getLayoutParams();
                params.topMargin = 0;
                mSubmitBtn.setLayoutParams(params);
            } else {
                mCheckTab.setVisibility(View.GONE);
            }
        }
        mPresenter = new CustomerWarnPresenter(this);
        // An empty parameter map is sent; the reply arrives through findRemindTypeSuccess, which
        // builds the grid.
        mPresenter.findRemindType(new HashMap<String, String>());
    }

    /**
     * 初始化提醒方式列表
     */
    private void initRemindLay(ArrayList<WarningTypeItem> remindItems) {
        // A null or empty list leaves any existing grid untouched.
        if (remindItems != null && remindItems.size() != 0) {
            mRemindLay.removeAllViews();
            int columns = 2;
            int count = remindItems.size();
            int rows;
            // Ceiling division: 5 items in 2 columns gives 5/2 = 2 plus 1, so 3 rows; in the last
            // row j = 1 gives index 5, which reaches count and breaks, leaving one label.
            if (count % columns == 0) {
                rows = count / columns;
            } else {
                rows = count / columns + 1;
            }
            Resources resources = getResources();
            for (int i = 0; i < rows; i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutParams.topMargin = (int) (getResources().getDimension(R.dimen.y40));
                for (int j = 0; j < columns; j++) {
                    // 最后一行可能不满
                    if (i * columns + j >= count) {
                        break;
                    }
                    WarningTypeItem remindItem = remindItems.get(i * columns + j);
                    TextView remindBtn = new TextView(this);
                    //设置控件布局的参数
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.weight = 1;
                    // The first column gets the wide outer left margin and the second the wide
                    // outer right margin, so a pair sits symmetrically; the last branch applies
                    // only if columns exceeds 2.
                    if (j == 0) {
                        ll.leftMargin = (int) resources.getDimension(R.dimen.y50);
                        ll.rightMargin = (int) resources.getDimension(R.dimen.y25);
                    } else if (j == 1) {
                        ll.leftMargin = (int) resources.getDimension(R.dimen.y20);
                        ll.rightMargin = (int) resources.getDimension(R.dimen.y50);
                    } else {
                        ll.leftMargin = (int) resources.getDimension(R.dimen.y25);
                        ll.rightMargin = (int) resources.getDimension(R.dimen.y25);
                    }
                    //设置控件字体大小和内边距
                    int padding = (int) resources.getDimension(R.dimen.y35);
                    int textSize = (int) resources.getDimension(R.dimen.x42);
                    remindBtn.setPadding(padding, padding, padding, padding);
                    //设置控件要显示的内容
                    String remindTypeId = remindItem.getRemindName();
                    //根据选择状态设置控件背景颜色
                    if (mSelectedRemindMap.containsKey(remindTypeId)) {
                        remindBtn.setSelected(true);
                        remindBtn.setTextColor(getResources().getColor(R.color.c2));
                        remindBtn.setBackgroundResource(R.drawable.remind_item_selected_bg);
                    } else {
                        remindBtn.setSelected(false);
                        remindBtn.setTextColor(getResources().getColor(R.color.c4));
                        remindBtn.setBackgroundResource(R.drawable.remind_item_normal_bg);
                    }
                    remindBtn.setTag(remindTypeId);
                    remindBtn.setText(remindTypeId);
                    remindBtn.setGravity(Gravity.CENTER);
                    // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
                    // scaled again.
                    remindBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);//px方式设置文字大小
                    remindBtn.setOnClickListener(new RemindItemClick());
                    linearLayout.addView(remindBtn, ll);
                }
                mRemindLay.addView(linearLayout, linearLayoutParams);
            }
        }
    }

    /**
     * 新增提醒
     */
    private void submitRemindInfo() {
        //获取提交的数据
        HashMap<String, String> params = new HashMap<>();
        // Builds the add request; at least one method must be selected, otherwise nothing is sent
        // and a toast asks for one.
        params.put("memberId", memberId);
        params.put("staffAppUserId", CommonResources.getCustomerId());
        StringBuffer buffer = new StringBuffer();
        if (!mSelectedRemindMap.isEmpty()) {
            for (String key : mSelectedRemindMap.keySet()) {
                buffer.append(key);
                buffer.append(",");
            }
            // Drops the trailing comma: keys A and B give "A,B," and then "A,B"; HashMap iteration
            // order decides their sequence.
            buffer = buffer.deleteCharAt(buffer.length() - 1);
            params.put("remindType", buffer.substring(0, buffer.length()));

            // With several records the single code is repeated once per record: "0" with 3 items
            // becomes "0,0,0"; any other starting value gets ",1" appended instead, so "1" becomes
            // "1,1,1".
            String remindItem = mRemindItem;
            if (mItems > 1) {
                if ("0".equals(mRemindItem)) {
                    for (int j = 0; j < mItems - 1; j++) {
                        remindItem = remindItem + ",0";
                    }
                } else {
                    for (int j = 0; j < mItems - 1; j++) {
                        remindItem = remindItem + ",1";
                    }
                }
            } else {
                // For one record with the check tab showing, both boxes checked sends codes "0,1",
                // the member id twice and both context halves rejoined, one entry per record; a
                // single box relies on the values its click already stored; neither checked stops
                // with a toast.
                if (mCheckTab.getVisibility() == View.VISIBLE) {
                    if (mCheckBirth && mCheckNoconnect) {
                        remindItem = "0,1";
                        params.put("memberId", memberId + "," + memberId);
                        mRemindContext = tempRemindContextBirth + "," + tempRemindContextNoConnet;
                    } else if (!mCheckBirth && !mCheckNoconnect) {
                        ToastUtils.showStringToast("请选择处理预警方式");
                        return;
                    }
                }
            }
            params.put("remindItem", remindItem);
            params.put("remindText", mRemindEditText.getText().toString());
            // A null or empty context is sent as an empty string, so the key is always present in
            // the request.
            if (!TextUtils.isEmpty(mRemindContext)) {
                params.put("remindContext", mRemindContext);
            } else {
                params.put("remindContext", "");
            }
            mPresenter.saveCustomerRemind(params);
        } else {
            ToastUtils.showStringToast("请选择已经提醒客户的方法");
        }
    }

    /**
     * 修改提醒
     */
    private void updateRemindInfo() {
        // Update request keyed by the record id; unlike an add, an empty selection is not
        // rejected, and the remindType key is simply left out.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mRemindItemObj.getId());
        StringBuffer buffer = new StringBuffer();
        if (!mSelectedRemindMap.isEmpty()) {
            for (String key : mSelectedRemindMap.keySet()) {
                buffer.append(key);
                buffer.append(",");
            }
            // The substring end of length minus one drops the trailing comma in one step.
            params.put("remindType", buffer.substring(0, buffer.length() - 1));
        }
        params.put("remindText", mRemindEditText.getText().toString());
        mPresenter.updateCustomerRemind(params);
    }

    @Override
    public void findRemindTypeSuccess(ArrayList<WarningTypeItem> remindItems) {
        initRemindLay(remindItems);
    }

    @Override
    public void success(Object object) {
        // After an update ChangeHint is posted; after an add AddChangeHint is posted and the
        // customer list is opened; in both cases this screen closes.
        if ("modify".equals(mType)) {
            ToastUtils.showStringToast("更新提醒成功");
            EventBus.getDefault().post(new ChangeHint());
        } else {
            ToastUtils.showStringToast("新增提醒成功");
            EventBus.getDefault().post(new AddChangeHint());
            Intent intent = new Intent(this, CustomerListActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void failed(String errmsg) {

    }

    @Override
    public void faild() {
        ToastUtils.showStringToast("操作失败，稍候再试！");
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
    public void findCustomerRemindSuccess(CustomerReminds customerReminds) {

    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Toggles one method label: its selected state, colours, background and its key in
     * mSelectedRemindMap all flip together, keeping the map in step with what is shown.
     */
    class RemindItemClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String tag = (String) view.getTag();
            if (view.isSelected()) {
                view.setSelected(false);
                ((TextView) view).setTextColor(getResources().getColor(R.color.c4));
                view.setBackgroundResource(R.drawable.remind_item_normal_bg);
                if (mSelectedRemindMap.containsKey(tag)) {
                    mSelectedRemindMap.remove(tag);
                }
            } else {
                view.setSelected(true);
                ((TextView) view).setTextColor(getResources().getColor(R.color.c2));
                view.setBackgroundResource(R.drawable.remind_item_selected_bg);
                mSelectedRemindMap.put(tag, "");
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each initial press, hides the soft keyboard when an EditText has focus and the touch
        // lands outside it, then dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when no view consumes
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its rectangle in
     * window coordinates; the strict comparisons count the exact edge as outside, so a field at
     * left 0, width 100 treats x = 100 as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                if ("modify".equals(mType)) {
                    updateRemindInfo();
                } else {
                    submitRemindInfo();
                }
                break;
            case R.id.birth_box_ll:
                // Unchecking birthday forces long-absence on if it was off, so at least one box
                // stays checked once either was tapped, and the code and context switch to
                // long-absence; checking birthday selects its own code and context, though submit
                // sends "0,1" when both end up checked.
                if (mCheckBirth) {
                    mBirthBox.setBackgroundResource(R.drawable.checkbox_off);
                    if (!mCheckNoconnect) {
                        mNoconnectBox.setBackgroundResource(R.drawable.checkbox_on);
                        mCheckNoconnect = !mCheckNoconnect;
                    }
                    mRemindContext = tempRemindContextNoConnet;
                    mRemindItem = ReserverRemind;
                } else {
                    mBirthBox.setBackgroundResource(R.drawable.checkbox_on);
                    mRemindItem = BirthdayRemind;
                    mRemindContext = tempRemindContextBirth;
                }
                mCheckBirth = !mCheckBirth;
                break;
            case R.id.noconnect_box_ll:
                // Mirror of the birthday box: unchecking long-absence forces birthday on if needed
                // and switches the code and context to birthday.
                if (mCheckNoconnect) {
                    mNoconnectBox.setBackgroundResource(R.drawable.checkbox_off);
                    if (!mCheckBirth) {
                        mBirthBox.setBackgroundResource(R.drawable.checkbox_on);
                        mCheckBirth = !mCheckBirth;
                    }
                    mRemindItem = BirthdayRemind;
                    mRemindContext = tempRemindContextBirth;
                } else {
                    mNoconnectBox.setBackgroundResource(R.drawable.checkbox_on);
                    mRemindItem = ReserverRemind;
                    mRemindContext = tempRemindContextNoConnet;
                }
                mCheckNoconnect = !mCheckNoconnect;
                break;
        }
    }
}
