/*
 * Drives the cash-out screen. On creation it asks RequestCashPresenter for the wallet info, and
 * successQueryRequestCashItem fills in the balance, the login streak, the amount grid and both
 * cached bound accounts. The user then picks an amount in the grid and an account type with the
 * two toggle rows. mSelectedCashItemBean and mRequestAccountType hold those choices until
 * requestAction sends them. Tapping the account area opens BindingActivity for a result, and
 * onActivityResult writes the returned names into both the views and the cached account beans. A
 * cash-out with status "0" reloads the whole screen by calling initData again.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.cash.request.adapter.RequestCashItemAdapter;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.BandAccountBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashHistoryBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashInfoBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashItemBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestResultBean;
import com.solnonor.enterprise.stylist.ui.cash.request.contract.RequestCashContract;
import com.solnonor.enterprise.stylist.ui.cash.request.dialog.RequestDoneDialog;
import com.solnonor.enterprise.stylist.ui.cash.request.presenter.RequestCashPresenter;
import com.solnonor.enterprise.stylist.ui.index.adapter.GridViewForScrollview;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the contract view, the grid item listener and the click listener for every tappable row,
 * so all of these callbacks arrive at the same instance.
 */
public class RequestCashActivity extends BaseActivity implements RequestCashContract.View, AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView mBalanceTv;
    private TextView mCheckInTv;
    private RequestCashPresenter mPresenter;
    /**
     * Backs the grid adapter directly, so it is cleared and refilled in place and never replaced.
     * The adapter keeps reading the same list object.
     */
    private ArrayList<RequestCashItemBean> mData = new ArrayList<>();
    private RequestCashItemAdapter mAdapter;
    /**
     * These are the only values ever given to mRequestAccountType in this class. requestAction
     * maps them to "aliPay" and "wxPay", and onClick passes them to BindingActivity as
     * binding_type.
     */
    public static final int ALIPAY = 0;
    public static final int WXPAY = 1;
    private int mRequestAccountType;//0：支付宝兑现;1:微信兑现
    private TextView mRequestIntroTitleTv,mRequestIntroContentTv,mRequestCountTv;
    /**
     * Null until the user taps a grid item, and requestAction refuses to submit while it is null.
     */
    private RequestCashItemBean mSelectedCashItemBean;
    private LinearLayout mAccountLay,mNoAccountLay,mRulesIntroLay;
    private BandAccountBean.AliPayInfoBean mAliPayInfoBean;//绑定的支付宝信息
    private BandAccountBean.WxPayInfoBean mWxPayInfoBean;//绑定的微信信息
    private TextView mRealNameTv,mAccountNameTv;
    private TextView mRequestAccountPrompt;
    private CheckBox mWxRequestIcon,mAlipayRequestIcon;
    private TextView mRequestCashIntroTv;
    private ImageView mPayTypeImageView;
    /**
     * Request code for both BindingActivity launches. onActivityResult only reacts when it comes
     * back with RESULT_OK.
     */
    private final static int SET_REQUEST_ACCOUNT = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_cash_lay);
        // initView runs before initData so that the views and the adapter exist before the
        // presenter is created and queried.
        initView();
        initData();
    }



    private void initView() {
        initNav();
        // Alipay is the default type, but requestAccountDisplay is not called here. The checkboxes
        // and account area are first set when the wallet response arrives.
        mRequestAccountType = ALIPAY;
        mBalanceTv = findViewById(R.id.cash_balance);
        mCheckInTv = findViewById(R.id.check_in_date);
        mWxRequestIcon = findViewById(R.id.wx_request_icon);
        mAlipayRequestIcon = findViewById(R.id.alipay_request_icon);
        findViewById(R.id.wx_request_lay).setOnClickListener(this);
        findViewById(R.id.alipay_request_lay).setOnClickListener(this);
        mNoAccountLay = findViewById(R.id.no_request_account_lay);
        mNoAccountLay.setOnClickListener(this);
        mAccountLay = findViewById(R.id.request_account_lay);
        mAccountLay.setOnClickListener(this);
        mRequestAccountPrompt = findViewById(R.id.request_account_prompt);
        mRulesIntroLay = findViewById(R.id.rules_intro_lay);
        GridViewForScrollview itemGv = findViewById(R.id.cash_item_gv);
        mAdapter = new RequestCashItemAdapter(this,mData);
        itemGv.setAdapter(mAdapter);
        mRequestIntroTitleTv = findViewById(R.id.request_intro_title);
        mRequestIntroContentTv = findViewById(R.id.request_intro_content);
        itemGv.setOnItemClickListener(this);
        mPayTypeImageView = findViewById(R.id.pay_type_icon);
        mRealNameTv = findViewById(R.id.real_name);
        mAccountNameTv = findViewById(R.id.account_name);
        mRequestCountTv = findViewById(R.id.request_count);
        findViewById(R.id.request_action).setOnClickListener(this);
        mRequestCashIntroTv = findViewById(R.id.request_cash_intro);

        //美化提现金额
        String humanizeText = String.format(getResources().getString(R.string.money_format),"0.00");
        // Enlarges only the character at index 0 to the x42 size, the same styling setCashCount
        // applies once an amount is chosen. This keeps the "0.00" placeholder consistent with a
        // real selection.
        SpannableString spText = new SpannableString(humanizeText);
        spText.setSpan(new AbsoluteSizeSpan((int) this.getResources().getDimension(R.dimen.x42)),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRequestCountTv.setText(spText);
    }

    private void initData() {
        mPresenter = new RequestCashPresenter(this);
        HashMap<String,String> params = new HashMap<>();
        // The same single-entry parameter map is rebuilt on every call, so initData can be reused
        // as the refresh after a successful cash-out.
        params.put("appUserId", CommonResources.getCustomerId());
        mPresenter.queryMyWalletInfo(params);
    }

    @Override
    public void successQueryRequestCashItem(RequestCashInfoBean requestCashInfoBean) {
        // A null response leaves the screen as it is, with the placeholder amount and empty grid.
        if(null != requestCashInfoBean){
            //设置用户的兑现信息
            setUserRequestCashInfo(requestCashInfoBean.getCashCount(), requestCashInfoBean.getLoginDayTimes());
            //设置可兑换金额按钮列表
            mData.clear();
            // Replaces the previous button list, so a reload after a cash-out never duplicates
            // grid items.
            mData.addAll(requestCashInfoBean.getButtonList());
            mAdapter.notifyDataSetChanged();
            //设置用户绑定的账户信息
            BandAccountBean bandAccountBean = requestCashInfoBean.getBandAccount();
            // Both accounts are cached so the toggle rows can switch between them without another
            // request. The display then follows whichever type is currently selected.
            mAliPayInfoBean = bandAccountBean.getAliPayInfo();
            mWxPayInfoBean = bandAccountBean.getWxPayInfo();
            //显示支付账户信息
            requestAccountDisplay(mRequestAccountType);
        }

    }

    private void setRulesIntroLay(RequestCashItemBean requestCashItemBean) {
        // The panel is shown only when both head and body are non-empty. If either is empty, the
        // whole panel is hidden rather than half-filled.
        String intoTitleStr = requestCashItemBean.getButton_info().getClick_message().getHead();
        String intoContentStr = requestCashItemBean.getButton_info().getClick_message().getBody();
        if(!TextUtils.isEmpty(intoTitleStr) && !TextUtils.isEmpty(intoContentStr)){
            mRulesIntroLay.setVisibility(View.VISIBLE);
            mRequestIntroTitleTv.setText(intoTitleStr);
            mRequestIntroContentTv.setText(intoContentStr);
        }else{
            mRulesIntroLay.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRightClick() {
        super.onRightClick();
        // No extras are passed, so the history screen opens on its first tab.
        startActivity(new Intent(this,RequestCashHistoryActivity.class));
    }

    @Override
    public void successRequestCash(RequestResultBean requestResultBean) {
        if(null != requestResultBean){
            String resultStr = requestResultBean.getStatus();
            // Status "-1" shows the server's error text in a one-button dialog whose handler does
            // nothing. Status "0" shows the result dialog and reloads. Any other status gives no
            // feedback at all.
            if("-1".equals(resultStr)){//兑现失败，提示错误信息
                int actionTextColor = getResources().getColor(R.color.c3);
                new CommonDialog.Builder(this).setContentMessage(requestResultBean.getErrorMessage())
                        .setOneTextAttr("我知道了",actionTextColor)
                        .setOneActionListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).create().show();
            }else if("0".equals(resultStr)){
                // The dialog is shown first, then initData re-queries, so the balance and grid
                // refresh behind it.
                new RequestDoneDialog(this,requestResultBean).show();
                //刷新页面
                initData();
            }
        }else{
            // A null result is treated like a failure: the done dialog gets a freshly constructed
            // empty RequestResultBean.
            new RequestDoneDialog(this,new RequestResultBean()).show();
        }

    }

    @Override
    public void failedRequestCash(Object o) {
        // Shows the same dialog with an empty bean as a null success does, so both outcomes look
        // alike to the user.
        new RequestDoneDialog(this,new RequestResultBean()).show();
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void success(Object obj) {

    }


    /**
     * 设置用户兑换信息
     * @param cashCount 当前余额
     * @param days 已经连续登录的天数
     */
    private void setUserRequestCashInfo(String cashCount, String days) {
        //当前余额
        StringBuffer balance = new StringBuffer();
        // The label before "￥" is four characters, so the symbol sits at index 4 and the amount
        // starts at 5. With cashCount "12.50" the text is "当前余额￥12.50零钱". The symbol span is 4..5,
        // the amount span is 5..10, and the colour covers 4..10.
        balance.append("当前余额").append("￥").append(cashCount).append("零钱");
        SpannableString ss  = new SpannableString(balance.toString());
        ss.setSpan(new AbsoluteSizeSpan((int) this.getResources().getDimension(R.dimen.x38)),4,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // cashCount must be non-null, because its length sets the span end. The trailing unit text
        // after the amount keeps the default size and colour.
        ss.setSpan(new AbsoluteSizeSpan((int) this.getResources().getDimension(R.dimen.x60)),5,cashCount.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c74)),4, cashCount.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBalanceTv.setText(ss);

        //已经连续登录天数
        StringBuffer checkInDays = new StringBuffer();
        checkInDays.append("已经连续登录").append(days).append("天");
        SpannableString checkInSS  = new SpannableString(checkInDays.toString());
        // "已经连续登录" is six characters, so the colour span starts at 6. For days "3" it covers 6..7,
        // which is only the number. days must be non-null, since its length sets the span end.
        checkInSS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c66)),6, days.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCheckInTv.setText(checkInSS);
    }

    @Override
    public void showLoading() {
        // Passes an empty message, so the loading indicator shows without text.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes mData directly, because the adapter was built on that same list. The
        // adapter's highlight and the stored bean therefore always refer to the same item.
        mAdapter.setSelectedPos(i);//改变按钮选择状态
        mSelectedCashItemBean = mData.get(i);
        // Order matters only in that the bean is stored first. Both later calls read from it.
        setRulesIntroLay(mSelectedCashItemBean);//设置规则
        setCashCount(mSelectedCashItemBean);
    }

    /**设置兑现金额(美化:放大货币符号)
     *
     */
    private void setCashCount(RequestCashItemBean requestCashItemBean) {
        // value_display is inserted into money_format unchanged. As in initView, only index 0 is
        // enlarged, so the format must put the currency symbol first for this styling to land on
        // it.
        String count = requestCashItemBean.getCash_info().getValue_display();
        String humanizeText = String.format(getResources().getString(R.string.money_format),count);
        SpannableString spText = new SpannableString(humanizeText);
        spText.setSpan(new AbsoluteSizeSpan((int) this.getResources().getDimension(R.dimen.x42)),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRequestCountTv.setText(spText);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.wx_request_lay) {
            // Switching type redraws the checkboxes, icon, intro text and account area from the
            // cached bean for that type.
            mRequestAccountType = WXPAY;
            requestAccountDisplay(mRequestAccountType);

        } else if (viewId == R.id.alipay_request_lay) {
            mRequestAccountType = ALIPAY;
            requestAccountDisplay(mRequestAccountType);

        } else if (viewId == R.id.no_request_account_lay) {
            //用户去设置默认要绑定的账户
            Intent setAccount = new Intent(this, BindingActivity.class);
            // No account exists yet for this type, so only the type is sent and no name extras.
            setAccount.putExtra("binding_type", mRequestAccountType);//绑定类型
            startActivityForResult(setAccount, SET_REQUEST_ACCOUNT);

        } else if (viewId == R.id.request_account_lay) {
            //去修改默认的支付账户
            Intent intent = new Intent(this, BindingActivity.class);
            intent.putExtra("binding_type", mRequestAccountType);//修改类型
            // The names are read back from the visible text views. They match the cached bean
            // because requestAccountDisplay and onActivityResult both write them.
            intent.putExtra("real_name",mRealNameTv.getText().toString().trim());//真实姓名
            intent.putExtra("account_name",mAccountNameTv.getText().toString().trim());//支付账户名
            // Editing WeChat also sends the account id and avatar from the cached WeChat bean.
            if (mRequestAccountType == WXPAY){//如果是修改微信兑现账户，需要传微信号和头像
                intent.putExtra("wx_id",mWxPayInfoBean.getAccount());//微信号
                intent.putExtra("head_icon",mWxPayInfoBean.getWxHead());//头像
            }
            startActivityForResult(intent, SET_REQUEST_ACCOUNT);

        } else if (viewId == R.id.request_action) {
            requestAction();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launches share one request code, so the result is always applied to whichever type
        // was selected when BindingActivity opened.
        if(resultCode == RESULT_OK && requestCode == SET_REQUEST_ACCOUNT){
            String realName = data.getStringExtra("real_name");
            String accountName = data.getStringExtra("account_name");
            //修改当前选择界面数据
            mRealNameTv.setText(realName);
            mAccountNameTv.setText(accountName);
            mNoAccountLay.setVisibility(View.GONE);
            mAccountLay.setVisibility(View.VISIBLE);
            //修改本地变量中的账户信息
            if(mRequestAccountType == ALIPAY){
                // Alipay stores the returned account name in account, while WeChat stores it in
                // wxName. Each field matches what requestAccountDisplay reads for that type.
                if(null == mAliPayInfoBean){
                    mAliPayInfoBean = new BandAccountBean.AliPayInfoBean();
                }
                mAliPayInfoBean.setAccount(accountName);
                mAliPayInfoBean.setRealName(realName);
            }else if(mRequestAccountType == WXPAY){
                if(null == mWxPayInfoBean){
                    mWxPayInfoBean = new BandAccountBean.WxPayInfoBean();
                }
                mWxPayInfoBean.setRealName(realName);
                mWxPayInfoBean.setWxName(accountName);
            }

        }
    }

    /**判断支付账户显示什么内容
     *
     * @param requestAccountType 支付类型（微信兑现 OR 支付宝兑现）
     */
    private void requestAccountDisplay(int requestAccountType) {
        // The checkbox states are set by hand, so exactly one of the two is checked after every
        // call.
        if(requestAccountType == ALIPAY){
            mWxRequestIcon.setChecked(false);
            mAlipayRequestIcon.setChecked(true);
            mPayTypeImageView.setImageResource(R.drawable.alipay_rounder_icon);
            mRequestCashIntroTv.setText(R.string.request_cash_alipay_intro_text);
            // An account counts as bound only when its realName is non-empty. A bean with an empty
            // name still shows the set-up prompt.
            if(null == mAliPayInfoBean || TextUtils.isEmpty(mAliPayInfoBean.getRealName())){
                mRequestAccountPrompt.setText(R.string.alipay_set_prompt);
                mNoAccountLay.setVisibility(View.VISIBLE);
                mAccountLay.setVisibility(View.GONE);
            }else{
                mNoAccountLay.setVisibility(View.GONE);
                mAccountLay.setVisibility(View.VISIBLE);
                mRealNameTv.setText(mAliPayInfoBean.getRealName());
                mAccountNameTv.setText(mAliPayInfoBean.getAccount());
            }

        }else if(requestAccountType == WXPAY){
            mWxRequestIcon.setChecked(true);
            mAlipayRequestIcon.setChecked(false);
            mPayTypeImageView.setImageResource(R.drawable.wx_rounder_icon);
            mRequestCashIntroTv.setText(R.string.request_cash_wx_intro_text);
            if(null == mWxPayInfoBean || TextUtils.isEmpty(mWxPayInfoBean.getRealName())){
                mRequestAccountPrompt.setText(R.string.wx_set_prompt);
                mNoAccountLay.setVisibility(View.VISIBLE);
                mAccountLay.setVisibility(View.GONE);
            }else{
                mNoAccountLay.setVisibility(View.GONE);
                mAccountLay.setVisibility(View.VISIBLE);
                mRealNameTv.setText(mWxPayInfoBean.getRealName());
                // WeChat shows wxName in the account line, not the account id that onClick sends
                // as wx_id.
                mAccountNameTv.setText(mWxPayInfoBean.getWxName());
            }
        }


    }

    @Override
    public void successUpdateRequestAccount(Object o) {

    }

    @Override
    public void successRequestCashHistory(ArrayList<RequestCashHistoryBean> requestCashHistory) {

    }

    /**请求兑现按钮
     *
     */
    private void requestAction() {
        // An empty list means the wallet data never loaded, so a network-error toast is shown
        // instead of submitting.
        if(mData.isEmpty()){
            ToastUtils.showStringToast("网络连接异常！");
            return;
        }
        if(mSelectedCashItemBean == null){
            ToastUtils.showStringToast("请选择提现金额！");
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("appUserId", CommonResources.getCustomerId());
        params.put("buttonId", mSelectedCashItemBean.get_id());//按钮id
        // mRequestAccountType only ever holds ALIPAY or WXPAY here, so the empty-string fallback
        // is not reached by the code shown.
        params.put("accountType", mRequestAccountType == ALIPAY ? "aliPay" : mRequestAccountType == WXPAY ? "wxPay":"");//兑换账户类型
        //请求兑现
        mPresenter.requestCash(params);
    }
}
