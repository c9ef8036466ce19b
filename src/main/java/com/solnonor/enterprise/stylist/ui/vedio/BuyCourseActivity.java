/*
 * A checkout screen for the course passed in the "course" extra: it shows the price and a validity
 * date, lets the user pick WeChat or Alipay, and asks OnlinePayPresenter to create the order. The
 * presenter answers through the View callbacks. wxPaySuccess hands the prepaid order to the WeChat
 * SDK, and the outcome comes back as a PayMentEvent on EventBus. aliPaySuccess runs the Alipay
 * PayTask on a worker thread and returns its result through handler. Either path ends in a server
 * check; when that check succeeds, the screen shows the success overlay and finishes with result
 * 1.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.utils.Base64;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.PayMentEvent;
import com.solnonor.enterprise.stylist.model.payment.WeixinModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyCourseActivity extends BaseActivity implements View.OnClickListener,OnlinePayContract.View{

    private Course mCourse;
    private TextView mCoursePrice;
    private TextView mCourseName;
    private TextView mCourseHint;
    private RelativeLayout mLlWeixin;
    private ImageView mWeixinSelect;
    private RelativeLayout ali;
    private ImageView mAliSelect;
    private TextView mPaysure;
    /**
     * WeChat stays selected until the Alipay row is clicked; the paysure click reads this flag to
     * choose the presenter call.
     */
    private boolean mIsChoseWeixin = true;
    // made in onCreate: the SDK reads the application context, which a field initializer does not have yet
    IWXAPI api;
    private RelativeLayout mSucceessRl;

    /**
     * The amount is chosen once in onCreate and used both for display and as totalFee in the order
     * parameters, so the shown price and the charged price always agree.
     */
    private String mPrice;
    //付款成功支付宝流水账号
    private static final int ALI_PAY = 100101;
    private OnlinePayPresenter buyPresenter;
    /**
     * The order number prefix; the course id is appended, so course 42 gives staffApp_video_42.
     * The order number is the same for every purchase of that course.
     */
    private static final String  KEY_VIDEO_ORDER_KEY = "staffApp_video_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_course);
        api = WXAPIFactory.createWXAPI(this, null);
        // The check stops EventBus from throwing when the same subscriber registers a second time.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mCourse = (Course) getIntent().getSerializableExtra("course");

        initNav();
        mCoursePrice = (TextView) findViewById(R.id.course_price);
        mCourseName = (TextView) findViewById(R.id.course_name);
        mCourseHint = (TextView) findViewById(R.id.course_hint);
        mLlWeixin = (RelativeLayout) findViewById(R.id.weixin);
        /**
         * 微信
         */
        mLlWeixin.setOnClickListener(this);
        mWeixinSelect = (ImageView) findViewById(R.id.weixin_select);

        /**
         * 支付宝
         */
        ali = (RelativeLayout) findViewById(R.id.ali);
        ali.setOnClickListener(this);
        mAliSelect = (ImageView) findViewById(R.id.ali_select);

        mPaysure = (TextView) findViewById(R.id.paysure);
        mPaysure.setOnClickListener(this);
        mSucceessRl = (RelativeLayout) findViewById(R.id.succeess_rl);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Validity is today plus one year. Calendar.MONTH is zero-based, so March (value 2) is
        // printed as 3.
        calendar.add(java.util.Calendar.YEAR,1);
        mCourseHint.setText("有效期至"+calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH )+1) + "-" + calendar.get(Calendar.DAY_OF_MONTH )
        + "\n本产品为虚拟产品,一经支付,概不退款");

        buyPresenter = new OnlinePayPresenter(this);

        // A null remark selects the discount price; any other remark, even an empty one, selects
        // the normal price.
        if (CommonResources.getRemark() == null){//未设置remark时显示折扣价，否则显示正常价格
            mPrice = mCourse.getDiscountPrice();
        }else{
            mPrice = mCourse.getPrice();
        }
        mCoursePrice.setText(mPrice);
        mCourseName.setText("《"+mCourse.getName()+"》");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin://微信点击
                mWeixinSelect.setVisibility(View.VISIBLE);
                mWeixinSelect.setBackgroundResource(R.drawable.recharge_option_selected_icon);
                mLlWeixin.setBackgroundResource(R.drawable.c74_rectangle_bg);
                mAliSelect.setVisibility(View.GONE);
                ali.setBackgroundResource(R.drawable.c4_rectangle_bg);
                // Only this flag decides the payment path; the icon and background changes above
                // just show the choice on screen.
                mIsChoseWeixin = true;
                break;
            case R.id.ali://支付宝点击
                mAliSelect.setVisibility(View.VISIBLE);
                mAliSelect.setBackgroundResource(R.drawable.recharge_option_selected_icon);
                ali.setBackgroundResource(R.drawable.c74_rectangle_bg);
                mWeixinSelect.setVisibility(View.GONE);
                mLlWeixin.setBackgroundResource(R.drawable.c4_rectangle_bg);
                mIsChoseWeixin = false;
                break;
            case R.id.paysure://支付
                if (mIsChoseWeixin){
                    buyPresenter.weixinPay(getSubmitParams(true));
                }else{
                    buyPresenter.alipay(getSubmitParams(false));
                }
                break;
        }

    }

    /**
     * Builds the order request. All fields go into one inner map, which Gson serializes to JSON
     * and stores as the single "data" entry of the returned map.
     */
    public HashMap<String, String> getSubmitParams( boolean isWeixinPay) {
        HashMap<String, String> submitOder = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so either case sends "-1" in place of a
        // missing id.
        if (!TextUtils.isEmpty(CommonResources.getCompanyId())) {
            submitOder.put("companyId", CommonResources.getCompanyId());
        } else {
            submitOder.put("companyId", "-1");
        }
        if (!TextUtils.isEmpty(CommonResources.currentStoreId)) {
            submitOder.put("storeId", CommonResources.currentStoreId);
        } else {
            submitOder.put("storeId", "-1");
        }

        submitOder.put("appUserId", CommonResources.getCustomerId());
        submitOder.put("type", "5");
        submitOder.put("orderNo",KEY_VIDEO_ORDER_KEY+mCourse.getId());
        // The quantity is fixed at one course per order.
        submitOder.put("amount", "1");//数量
        submitOder.put("totalFee", mPrice);//总钱数
        submitOder.put("title", mCourse.getName());//标题说明

        if (!isWeixinPay) {
            params.put("data", new Gson().toJson(submitOder));
        }else{
            // Only the WeChat request carries wxc=stylist, the same value that is sent again in
            // the WeChat result check.
            submitOder.put("wxc", "stylist");
            params.put("data", new Gson().toJson(submitOder));
        }
        return params;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void wxPaySuccess(WeixinModel weixinModel) {
        // A null model means there is no prepaid order, so nothing is sent to WeChat.
        if (weixinModel == null) {
            return;
        }
        try {
            PayReq request = new PayReq();
            request.appId = weixinModel.getAppId();
            request.partnerId = weixinModel.getPartnerId();
            request.prepayId = weixinModel.getPrepayId();
            request.nonceStr = weixinModel.getNoncestr();
            request.timeStamp = weixinModel.getTimeStamp();
            request.packageValue = weixinModel.getPackageX();
            request.sign = weixinModel.getSign();
            // These values are saved before WeChat is launched because the payment result arrives
            // later in onEventMainThread, which reads WxOrderNo and attach back from SPUtils.
            SPUtils.put(BuyCourseActivity.this, "billingNO", KEY_VIDEO_ORDER_KEY + mCourse.getId());
            SPUtils.put(BuyCourseActivity.this, "WxOrderNo", weixinModel.getOrderNo());
            SPUtils.put(BuyCourseActivity.this, "companyId",CommonResources.getCompanyId());
            SPUtils.put(BuyCourseActivity.this, "attach",weixinModel.getAttach());
            // The app is registered under AppConstant.WX_APP_KEY right before each request.
            // sendReq hands the request to WeChat and returns without waiting for the payment.
            api.registerApp(AppConstant.WX_APP_KEY.value);
            api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void faildWXPay() {
        showToast("支付失败");
    }

    @Override
    public void aliPaySuccess(Map<String, String> map) {
        if (map == null){
            return;
        }
        final String orderInfo;
        // Only code "6000" yields a real order string, decoded from the Base64 "data" field; any
        // other code passes the literal "fail" to PayTask.
        if ("6000".equals(map.get("code"))) {
            String result = map.get("data");
            orderInfo = new String(Base64.decode(result));
        }else{
            orderInfo = "fail";
        }
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and its
        // result returns to the main thread through handler.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(BuyCourseActivity.this);
                    // Passing true lets the SDK show its own loading indicator while it works.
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
        thread.start();
    }

    @Override
    public void faildAliPay() {
        showToast("支付失败");
    }

    /**
     * 微信回调
     * @param event
     */
    @Subscribe
    public void onEventMainThread(PayMentEvent event) {
        if( event == null){
            return;
        }
        // Only this payType and status pair starts the server check; any other event shows the
        // failure toast.
        if (event.getPayType() == 594 && event.getStatus() == 650) {
            // The lookup falls back to "" when wxPaySuccess never stored an order number.
            String wxOrderNo = (String) SPUtils.get(BuyCourseActivity.this, "WxOrderNo", "");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("orderNo", wxOrderNo);
            jsonObject.addProperty("operateUser", CommonResources.getCustomerId());
            jsonObject.addProperty("attach", (String)SPUtils.get(BuyCourseActivity.this, "attach", ""));
            jsonObject.addProperty("wxc", "stylist");
            HashMap<String, String> backOderNo = new HashMap<>();
            backOderNo.put("data", jsonObject.toString());
            buyPresenter.checkWeiXinPayResult(backOderNo);
        } else {
            showToast("支付失败");
        }
    }

    @Override
    public void checkWxPaySuccess(BackResult data) {
        // A successful WeChat check leads to the same success page as a successful Alipay check.
        showSuccessPage();
    }

    @Override
    public void checkWxPayFailed(BackResult<JsonObject> data) {

    }

    @Override
    public void checkAliPaySuccess(BackResult data) {
        showSuccessPage();
    }

    @Override
    public void checkAliPayFailed(BackResult<JsonObject> data) {

    }
    /**
     * Shows the success overlay for 2000 ms, then returns result code 1 to the caller and closes
     * the screen.
     */
    private void showSuccessPage(){
        mSucceessRl.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(1);
                finish();
            }
        },2000);
    }
    
    /**
     * The handler is created with the activity, on the main thread, so handleMessage runs there
     * even though the Alipay worker thread sends the messages.
     */
    Handler handler = new Handler(){
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case -1:
                    ToastUtils.showStringToast("网络连接异常，请稍后再试");
                    break;
                case ALI_PAY:
                    HashMap<String, String> backOderNo = new HashMap<>();
                    // The raw PayTask result string is sent to the server together with the same
                    // order number built in getSubmitParams.
                    backOderNo.put("data",msg.obj.toString());
                    backOderNo.put("no", KEY_VIDEO_ORDER_KEY+mCourse.getId());
                    buyPresenter.checkAliPayResult(backOderNo);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call in onCreate, so the bus stops delivering PayMentEvent to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
