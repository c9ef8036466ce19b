/*
 * Runs the coin recharge screen. It loads the user's balance and the coin packages on offer
 * through MeibiRechargePresenter, lets the user pick one package in a grid and a payment channel,
 * then starts a WeChat or Alipay payment through OnlinePayPresenter. WeChat outcomes arrive later
 * as PayMentEvent posts on EventBus and are checked with the server using order data that
 * wxPaySuccess saved to SPUtils. Alipay outcomes come back from a background PayTask thread
 * through the handler and go to a server check the same way. The isUploading flag blocks repeat
 * submits until a callback, event, resume or check result clears it, and check results open
 * RechargeResultActivity in success or failed mode.
 */
package com.solnonor.enterprise.stylist.ui.reward;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.Base64;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.PayMentEvent;
import com.solnonor.enterprise.stylist.model.payment.WeixinModel;
import com.solnonor.enterprise.stylist.ui.reward.adapter.RechargeOptionAdapter;
import com.solnonor.enterprise.stylist.ui.reward.bean.RechargeOptionBean;
import com.solnonor.enterprise.stylist.ui.reward.bean.RechargeResultBean;
import com.solnonor.enterprise.stylist.ui.reward.contract.MeibiRechargeContract;
import com.solnonor.enterprise.stylist.ui.reward.presenter.MeibiRechargePresenter;
import com.solnonor.enterprise.stylist.ui.vedio.OnlinePayContract;
import com.solnonor.enterprise.stylist.ui.vedio.OnlinePayPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeibiRechargeCenterActivity extends BaseActivity implements View.OnClickListener,
        MeibiRechargeContract.View, OnlinePayContract.View{

    private ImageView mUserIcon;
    private TextView mAccountNameTv, mMeibiBalanceTv;
    private GridView mOptionGridView;
    /**
     * Backing list shared with the grid adapter. It is cleared and refilled in place so the
     * adapter keeps the same reference, and the item click handler keeps exactly one entry marked
     * selected.
     */
    private ArrayList<RechargeOptionBean> mData = new ArrayList<>();
    private RechargeOptionAdapter mAdapter;
    /**
     * Package used by rechargeSubmit and by the success screen. It stays null until an options
     * load returns at least one entry, and rechargeSubmit treats null as a load failure.
     */
    private RechargeOptionBean mSelectedItem;
    private LinearLayout mWeixinRechargeLay,mAlipayRechargeLay;
    /**
     * Starts as WeChat, so submitting without tapping a channel pays through WeChat. onClick
     * switches it between the two channel values.
     */
    private String mPayType = AppConstant.PAY_TYPE_WECHAT.value;
    private OnlinePayPresenter mPayPresenter;
    /**
     * Balance parsed from the server when options load. jumpToSuccessView adds the purchased
     * amount to it locally for the result screen instead of reloading it.
     */
    private int mBalanceCount;
    /**
     * WeChat API handle created in onCreate (the activity has no context before) with a null app
     * id. The app key is registered just before each sendReq in wxPaySuccess.
     */
    IWXAPI api;

    /**
     * Message code the Alipay worker thread posts to handler. -1 is the only other code the
     * handler acts on.
     */
    private static final int ALI_PAY = 100101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        setContentView(R.layout.meibi_recharge_center_lay);
        // The check avoids registering twice, which EventBus rejects with an exception. onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView(){
        initNav();
        mPayPresenter = new OnlinePayPresenter(this);
        mUserIcon = (ImageView) findViewById(R.id.user_icon);
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(),this,mUserIcon,
                R.drawable.default_user_head_icon, R.color.c4,R.dimen.x10);
        mAccountNameTv = (TextView) findViewById(R.id.account_no);
        mAccountNameTv.setText(CommonResources.getPhone());
        mMeibiBalanceTv = (TextView) findViewById(R.id.balance_count);
        mOptionGridView = (GridView) findViewById(R.id.option_grid);
        mAdapter = new RechargeOptionAdapter(this,mData);
        mOptionGridView.setAdapter(mAdapter);
        mOptionGridView.setOnItemClickListener(new ItemClick());

        mWeixinRechargeLay = (LinearLayout) findViewById(R.id.weixin_recharge_lay);
        mAlipayRechargeLay = (LinearLayout) findViewById(R.id.alipay_recharge_lay);
        mWeixinRechargeLay.setOnClickListener(this);
        mAlipayRechargeLay.setOnClickListener(this);
        findViewById(R.id.phone_icon).setOnClickListener(this);
        findViewById(R.id.phone_call).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        // Options are requested only after the adapter is attached, so successRechargeResult can
        // fill mData and notify the grid directly.
        getRecharge();
    }

    public void getRecharge() {

        // A new presenter is created for each call. The result arrives in successRechargeResult,
        // or in failed on error.
        MeibiRechargePresenter presenter = new MeibiRechargePresenter(this);
        HashMap<String,String> map = new HashMap<>();
        map.put("appUserId", CommonResources.getCustomerId());
        presenter.getRechargeOptions(map);
    }

    @Override
    public  void failed(String failMsg) {
        // failMsg is ignored, and every failure shows the same network error text.
        ToastUtils.showToast(R.string.network_error);
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void successRechargeResult(RechargeResultBean result) {
        // The balance string is shown as received with the coin suffix and also parsed to an int.
        // For example, "120" shows as 120金币 and sets mBalanceCount to 120.
        String balanceStr = result.getBalance();
        mBalanceCount = Integer.valueOf(balanceStr) ;
        mData.clear();
        mMeibiBalanceTv.setText(balanceStr+"金币");
        mData.addAll(result.getCoinPackage());
        // The first package is preselected so submit has an item without a tap. With an empty
        // list, mSelectedItem keeps the value it already had, which is null on the first load.
        if(mData.size()>0){
            mData.get(0).setSelected(true);
            mSelectedItem = mData.get(0);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void success(Object obj) {

    }

    /**
     * Set when a submit starts and cleared by the payment outcome paths below, so further taps on
     * submit are ignored while a payment is in flight.
     */
    private boolean isUploading = false;
    public void rechargeSubmit(){
        if(isUploading){
            return;
        }
        if(mSelectedItem == null){
            ToastUtils.showStringToast("网络异常，请稍后再试",Gravity.CENTER);
            return;
        }
        isUploading = true;
        // Order parameters come straight from the chosen package. totalFee is taken from
        // getPromotionalRemark, orderNo from getProductNo and title from getProductName, and
        // amount is always 1.
        HashMap<String,String> params = new HashMap<>();
        params.put("companyId",String.valueOf(mSelectedItem.getCompanyId()));
        params.put("appUserId", CommonResources.getCustomerId());
        params.put("totalFee",mSelectedItem.getPromotionalRemark());
        params.put("storeId", String.valueOf(mSelectedItem.getStoreId()));
        params.put("orderNo",mSelectedItem.getProductNo());
        params.put("amount","1");
        params.put("title",mSelectedItem.getProductName());
        params.put("type",String.valueOf(mSelectedItem.getProductType()));

        // Both channels send the same parameters as one JSON string under the single key data.
        // Only the WeChat request adds wxc=stylist.
        if(AppConstant.PAY_TYPE_ALI.value.equals(mPayType)){
            HashMap<String,String> map = new HashMap<>();
            map.put("data",new Gson().toJson(params));
            mPayPresenter.alipay(map);
        }else if(AppConstant.PAY_TYPE_WECHAT.value.equals(mPayType)){
            params.put("wxc","stylist");
            HashMap<String,String> map = new HashMap<>();
            map.put("data",new Gson().toJson(params));
            mPayPresenter.weixinPay(map);
        }
    }


    /**
     * Receives prepay data from the server and hands it to the WeChat app. The payment outcome
     * arrives later as a PayMentEvent. A null model returns without clearing isUploading, which
     * leaves the release to onResume.
     */
    @Override
    public void wxPaySuccess(WeixinModel model) {
        if(model == null){
            return;
        }

        try {
            // 调微信支付
            final PayReq req = new PayReq();
            req.appId = model.getAppId();
            req.partnerId = model.getPartnerId();
            req.prepayId = model.getPrepayId();
            req.nonceStr = model.getNoncestr();
            req.timeStamp = model.getTimeStamp();
            req.packageValue = model.getPackageX();
            req.sign = model.getSign();

            // Saved before sendReq because onEventMainThread reads WxOrderNo and attach back from
            // SPUtils to build the server check request.
            SPUtils.put(this,"billingNO",mSelectedItem.getProductNo());
            SPUtils.put(this,"WxOrderNo",model.getOrderNo());
            SPUtils.put(this,"companyId",CommonResources.getCompanyId());
            SPUtils.put(this, "attach", model.getAttach());
            // The app key is registered on every payment, right before the request is sent.
            api.registerApp(AppConstant.WX_APP_KEY.value);
            api.sendReq(req);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles payment outcomes posted on EventBus. A WeChat event with status 650 starts a server
     * check and leaves isUploading set until a check callback clears it. A null event or a WeChat
     * event with status 101 only clears the flag, and every other combination clears it and shows
     * a failure toast.
     */
    @Subscribe
    public void onEventMainThread(PayMentEvent event) {
        if (event == null) {
            isUploading = false;
            return;
        }

        // 594: 微信支付；650: 支付成功，需要向服务器核实结果
        if ((event.getPayType() == 594) &&
                (event.getStatus() == 650)) {
            // Both reads default to an empty string when wxPaySuccess has not stored a value.
            String wxOrderNo = (String) SPUtils.get(this, "WxOrderNo", "");
            JsonObject jo = new JsonObject();
            jo.addProperty("orderNo",wxOrderNo);
            jo.addProperty("operateUser", CommonResources.getCustomerId());
            jo.addProperty("attach", (String) SPUtils.get(this, "attach", ""));
            jo.addProperty("wxc","stylist");
            HashMap<String,String> map = new HashMap<>();
            map.put("data",jo.toString());
            mPayPresenter.checkWeiXinPayResult(map);
        }else if((event.getPayType() == 594) &&
                (event.getStatus() == 101)){
            isUploading = false;
        }else{
            isUploading = false;
            showToast("支付失败");
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The screen resumes on returning from the WeChat app, so in WeChat mode the flag is
        // cleared here whether or not an event has arrived yet. The user can then submit again.
        if(AppConstant.PAY_TYPE_WECHAT.value.equals(mPayType)){
            isUploading = false;
        }
    }

    /**
     * Receives the server's signed Alipay order and runs the payment. A null map only clears
     * isUploading.
     */
    @Override
    public void aliPaySuccess(Map<String, String> data) {
        if(data == null){
            isUploading = false;
            return;
        }
        //用base64解码
        final String orderInfo = AppConstant.BACK_CODE_SUCCESS.value.equals(data.get("code"))?
                new String(Base64.decode(data.get("data"))):"fail";

        // PayTask.pay blocks until the payment finishes, so it runs on a worker thread. Its result
        // string is posted to handler, which was created on the main thread and processes it
        // there.
        Thread payThread = new Thread() {
            @Override
            public void run() {
                try{
                    PayTask alipay = new PayTask(MeibiRechargeCenterActivity.this);
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    msg.what = ALI_PAY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }catch (Exception e){
                    Log.e("Error",""+e.getStackTrace());
                }
            }
        };
        payThread.start();
    }

    /**
     * Receives results from background work on the main thread. Code -1 clears the flag and shows
     * a network toast, and ALI_PAY carries the raw Alipay result string.
     */
    Handler handler = new Handler(){
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case -1:
                    //网络错误
                    isUploading = false;
                    ToastUtils.showStringToast("网络连接异常，请稍后再试");
                    break;
                case ALI_PAY:
                    String result = msg.obj.toString();
                    //支付成功状态和错误状态
                    if(result.contains("6001")){
                        isUploading = false;
                    }else{
                        HashMap<String,String> map = new HashMap<>();
                        map.put("data",result);
                        map.put("no",mSelectedItem.getProductNo());
                        mPayPresenter.checkAliPayResult(map);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks only the tapped package as selected and redraws the grid. For example, tapping
     * position 2 of 4 sets item 2 selected, sets items 0, 1 and 3 unselected, and makes item 2
     * mSelectedItem.
     */
    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int count = mData.size();
            for(int i=0;i<count;i++){
                RechargeOptionBean optionBean = mData.get(i);
                if(i == position){
                    optionBean.setSelected(true);
                    mSelectedItem = optionBean;
                }else{
                    optionBean.setSelected(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void jumpToSuccessView(){
        Intent i = new Intent(this,RechargeResultActivity.class);
        i.putExtra("result_type", RechargeResultActivity.RECHARGE_SUCCESS);
        // The product name is parsed as the coin count. For example, name "50" with a balance of
        // 120 sends recharge_count 50 and balance_count 170. This screen then finishes, so going
        // back skips it.
        int count = Integer.valueOf(mSelectedItem.getProductName());
        i.putExtra("recharge_count",count);
        mBalanceCount = mBalanceCount + count;
        i.putExtra("balance_count",mBalanceCount);
        startActivity(i);
        finish();
    }

    /**
     * Unlike the success path, this screen stays open under the result, so the user returns to it
     * and can try again.
     */
    private void jumpToFailedView(){
        Intent i = new Intent(this,RechargeResultActivity.class);
        i.putExtra("result_type", RechargeResultActivity.RECHARGE_FAILED);
        startActivity(i);
    }

    @Override
    public void checkWxPaySuccess(BackResult container) {
        // Both server-check outcomes clear the flag before leaving for the result screen.
        isUploading = false;
        jumpToSuccessView();
    }

    @Override
    public void checkAliPaySuccess(BackResult result) {
        isUploading = false;
        jumpToSuccessView();
    }

    @Override
    public void checkWxPayFailed(BackResult<JsonObject> container) {
        isUploading = false;
        jumpToFailedView();
    }

    @Override
    public void checkAliPayFailed(BackResult<JsonObject> container) {
        isUploading = false;
        jumpToFailedView();
    }

    /**
     * Prepay request failures only release the submit lock and show nothing.
     */
    @Override
    public void faildWXPay() {
        isUploading = false;
    }

    @Override
    public void faildAliPay() {
        isUploading = false;
    }

    @Override
    public void onClick(View v) {
        // The chosen channel gets the c74 background and the other gets c4, so exactly one channel
        // is highlighted at a time.
        switch (v.getId()){
            case R.id.weixin_recharge_lay:
                mPayType = AppConstant.PAY_TYPE_WECHAT.value;
                mWeixinRechargeLay.setBackgroundResource(R.drawable.c74_rectangle_bg);
                mAlipayRechargeLay.setBackgroundResource(R.drawable.c4_rectangle_bg);
                break;
            case R.id.alipay_recharge_lay:
                mPayType = AppConstant.PAY_TYPE_ALI.value;
                mWeixinRechargeLay.setBackgroundResource(R.drawable.c4_rectangle_bg);
                mAlipayRechargeLay.setBackgroundResource(R.drawable.c74_rectangle_bg);
                break;
            case R.id.phone_icon:
            case R.id.phone_call:
                callPhone("000-00000000");
                break;
            case R.id.submit:
                rechargeSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

}
