/*
 * Shows the remaining SMS balance and a grid of SMS packages loaded through MarketingPresenter,
 * and lets the user buy the selected package with Alipay or WeChat through SMSPowerPresenter.
 * Which package is selected lives in two places that must agree: a "selected" property on each
 * JsonObject in dataSource, and the currentIndex and current* fields. onClick, the payment
 * callbacks and the verification step all read those fields. Alipay goes from aliPaySuccess to
 * PayTask on a worker thread, then to handler, then to checkAliPayResult. WeChat goes from
 * wxPaySuccess, which saves the order in SPUtils and sends a PayReq, to a PayMentEvent, then to
 * checkWeiXinPayResult.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.Base64;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.common.eventbus.PayMentEvent;
import com.solnonor.enterprise.stylist.model.payment.WeixinModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 短信充值界面
 */

public class SMSPowerActivity extends BaseActivity implements MarketingContract.View, SMSPowerContract.View, View.OnClickListener {

    @BindView(R.id.tv_sms_left_over_num)
    TextView tvSmsLeftOverNum;      //剩余短信条数
    @BindView(R.id.power_item_list)
    GridView powerItemList;         //充值列表
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;              //支付宝支付
    @BindView(R.id.tv_wechart)
    TextView tvWechart;             //微信支付

    private static final String TAG = "SMSPowerActivity";

    /**
     * Message.what tag that handler uses to recognise the PayTask result posted from the worker
     * thread in aliPaySuccess.
     */
    private static final int ALI_PAY = 100101;          //支付宝支付结果

    private SMSGridViewAdapter gridViewAdapter;

    private MarketingContract.Presenter presenter;

    private SMSPowerPresenter smsPresenter;

    /**
     * Backing list for the grid; each element is a package object with productNo, productName,
     * promotionalRemark and the "selected" marker added here. It starts empty, so the adapter
     * shows nothing until success() fills it.
     */
    private JsonArray dataSource = new JsonArray();

    /**
     * Position of the item currently marked selected. It starts at 0 to match the first item that
     * success() pre-selects, so the first tap clears that mark.
     */
    private int currentIndex;

    /**
     * The current* fields come from the first package on load and from each grid tap afterwards.
     * They stay null until a package list with at least one item arrives.
     */
    private String currentProductName;

    private String currentProductNo;

    private String currentProductPrice;

    private String defaulPayName = "ali";

    /**
     * Values of each item's "selected" property. getView only tests for KEY_SELECTED, so any other
     * value, or no value, draws the item as unselected.
     */
    private static final String KEY_SELECTED = "SELECTED";

    private static final String KEY_UNSELECTED = "UNSELECTED";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        setContentView(com.solnonor.enterprise.stylist.R.layout.peaf_activity_sms_buy_layout);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews must run before loadData so the presenters and the adapter exist when the list
        // result comes back.
        initViews();
        loadData();
    }

    private void initViews() {
        initNav();
        tvAliPay.setOnClickListener(this);
        tvWechart.setOnClickListener(this);
        presenter = new MarketingPresenter(this);
        smsPresenter = new SMSPowerPresenter(this);
        gridViewAdapter = new SMSGridViewAdapter();
        powerItemList.setAdapter(gridViewAdapter);
        powerItemList.setOnItemClickListener(itemClickListener);
    }

    private void loadData() {
        // The result comes back through success() or failed().
        presenter.queryMarketingSMSProductList();
    }

    @Override
    public void onClick(View view) {
        // Both pay buttons share this order payload, built from the logged-in user, the current
        // store and the selected package. type "4" and amount "1" are fixed, and the whole map is
        // sent as JSON under the single key "data".
        HashMap<String, String> submitParams = new HashMap<>();
        submitParams.put("companyId", CommonResources.getCurrentLoginUser().getCompanyId());
        submitParams.put("storeId", CommonResources.currentStoreId);
        submitParams.put("appUserId", CommonResources.getCurrentLoginUser().getCustomerId());
        submitParams.put("type", "4");
        submitParams.put("orderNo", currentProductNo);
        submitParams.put("amount", "1");        //充值数量
        submitParams.put("totalFee", currentProductPrice);          //短信价格
        submitParams.put("title", currentProductName);          //短信描述和条数
        LogUtils.e(TAG, "onClick: " + currentProductNo);

        HashMap<String, String> params = new HashMap<>();

        //支付宝
        if (view.getId() == com.solnonor.enterprise.stylist.R.id.tv_ali_pay) {
            params.put("data", new Gson().toJson(submitParams));
            smsPresenter.alipay(params);     //----返回结果走支付宝
        } else if (view.getId() == com.solnonor.enterprise.stylist.R.id.tv_wechart) {

            //微信充值
            submitParams.put("wxc", "stylist");
            params.put("data", new Gson().toJson(submitParams));
            smsPresenter.weixinPay(params);
        }


    }

    GridView.OnItemClickListener itemClickListener = new GridView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Copies the tapped package into the current* fields, then moves the "selected" marker
            // from currentIndex to position. Example: with item 0 selected, tapping item 2 sets
            // item 0 to UNSELECTED, item 2 to SELECTED and currentIndex to 2.
            currentProductNo = dataSource.get(position).getAsJsonObject().get("productNo").getAsString();
            currentProductPrice = dataSource.get(position).getAsJsonObject().get("promotionalRemark").getAsString();          //短信的价格
            currentProductName = dataSource.get(position).getAsJsonObject().get("productName").getAsString();               //购买多少条短信
            // Clearing comes before setting, so tapping the item that is already selected leaves
            // it selected.
            dataSource.get(currentIndex).getAsJsonObject().addProperty("selected", KEY_UNSELECTED);
            dataSource.get(position).getAsJsonObject().addProperty("selected", KEY_SELECTED);
            currentIndex = position;

            // getView reads the markers from dataSource, so the grid only shows the new selection
            // after this redraw.
            gridViewAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void success(Object obj) {
        // Sets the balance text and the package list from one response, and pre-selects the first
        // package so a pay button works without a tap. The mark is added before addAll, so the
        // grid draws it on its first render.
        if (obj != null) {
            JsonObject object = (JsonObject) obj;
            String blance = GsonUtils.optString(object, "balance");
            tvSmsLeftOverNum.setText(blance);
            JsonArray smsArray = GsonUtils.optJsonArray(object, "smsPackage");
            // 默认设置第一个选择项目的相关参数
            if (smsArray != null && smsArray.size() > 0) {
                JsonObject smsObj = smsArray.get(0).getAsJsonObject();
                smsObj.addProperty("selected", KEY_SELECTED);
                currentProductNo = smsObj.get("productNo").getAsString();
                currentProductPrice = smsObj.get("promotionalRemark").getAsString();
                currentProductName = smsObj.get("productName").getAsString();
            }
            if (smsArray != null) {
                // addAll appends rather than replaces, so every call adds its packages after the
                // ones already held.
                dataSource.addAll(smsArray);
            }
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(String code) {
        // The error code is ignored; every failure shows the same network message.
        ToastUtils.showStringToast("网络异常，请检查网络设置");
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
    public void showEmptyTips() {
    }

    //微信充值返回
    @Override
    public void wxPaySuccess(WeixinModel model) {
        // Copies the server's prepay fields into the WeChat SDK request. Any exception is only
        // printed, so the user sees no message.
        if (model != null) {
            try {
                PayReq req = new PayReq();
                req.appId = model.getAppId();
                req.partnerId = model.getPartnerId();
                req.prepayId = model.getPrepayId();
                req.nonceStr = model.getNoncestr();
                req.timeStamp = model.getTimeStamp();
                req.packageValue = model.getPackageX();
                req.sign = model.getSign();

                //保存订单信息，用于支付完成后校验
                SPUtils.put(SMSPowerActivity.this, "billingNO", currentProductNo);
                SPUtils.put(SMSPowerActivity.this, "WxOrderNo", model.getOrderNo());
                SPUtils.put(SMSPowerActivity.this, "companyId", CommonResources.getCurrentLoginUser().getCompanyId());
                SPUtils.put(SMSPowerActivity.this, "attach", model.getAttach());
                // The app key is registered just before each send because api was created with a
                // null app id.
                api.registerApp(AppConstant.WX_APP_KEY.value);
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //支付宝充值返回
    @Override
    public void aliPaySuccess(Map<String, String> map) {
        // When the response code is "6000", the Base64 "data" field is decoded into the order
        // string for PayTask; otherwise the literal "fail" is used.
        if (map != null) {
            final String s;
            if ("6000".equals(map.get("code"))) {
                byte[] decoded = Base64.decode(map.get("data"));
                s = new String(decoded);
            } else {
                s = "fail";
            }

            // pay() blocks until the Alipay flow finishes, so it runs off the main thread and
            // hands its result back through handler.
            new Thread() {
                public void run() {
                    try {
                        LogUtils.e(TAG, "run: " + s);
                        PayTask alipay = new PayTask(SMSPowerActivity.this);
                        String result = alipay.pay(s, true);
                        Message msg = new Message();
                        msg.what = ALI_PAY;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.e("Error", "" + e.getStackTrace());
                    }
                }
            }.start();

        }
    }


    /**
     * The Handler is created on the main thread during activity construction, so handleMessage
     * runs there. For ALI_PAY it forwards the raw PayTask result, together with currentProductNo,
     * for server verification.
     */
    Handler handler = new Handler() {
        @SuppressLint("ShowToast")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    ToastUtils.showStringToast("网络连接异常，请稍后再试");
                    break;
                case ALI_PAY:
                    HashMap<String, String> params = new HashMap<>();
                    params.put("data", msg.obj.toString());
                    params.put("no", currentProductNo);
                    LogUtils.e(TAG, "handleMessage: " + params);
                    smsPresenter.checkAliPayResult(params);        // 验证支付宝是否成功
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created in onCreate, once the activity has its Context, with no app id.
     */
    IWXAPI api;

    //微信充值完成后，返回状态
    @Subscribe
    public void onEventMainThread(PayMentEvent event) {
        // Only the pay type 594 combined with status 650 starts server verification; any other
        // event shows a failure toast. The order number and attach are read from what wxPaySuccess
        // stored, and each defaults to "" if missing.
        if (event != null) {
            if (event.getPayType() == 594 && event.getStatus() == 650) {
                String orderNo = (String) SPUtils.get(this, "WxOrderNo", "");
                JsonObject object = new JsonObject();
                object.addProperty("orderNo", orderNo);
                object.addProperty("operateUser", CommonResources.getCurrentLoginUser().getCustomerId());
                String attach = (String) SPUtils.get(this, "attach", "");
                object.addProperty("attach", attach);
                object.addProperty("wxc", "stylist");
                HashMap<String, String> submitParams = new HashMap<>();
                submitParams.put("data", object.toString());
                LogUtils.e(TAG, "onEventMainThread: " + submitParams);
                smsPresenter.checkWeiXinPayResult(submitParams);
            } else {
                showToast("支付失败");
                LogUtils.e(TAG, "onEventMainThread: faild");
            }
        }
    }

    @Override
    public void checkWxPaySuccess(BackResult<JsonObject> data) {
        // Updates the balance on screen without reloading it: the shown balance plus the package
        // count taken from productName with "条" removed. Example: a balance of "120" and "500条"
        // gives 620. Both texts must be plain integers for parseInt, and the result data is not
        // read.
        int oldNum = Integer.parseInt(tvSmsLeftOverNum.getText().toString());
        int addedNum = Integer.parseInt(currentProductName.replace("条", ""));
        tvSmsLeftOverNum.setText(oldNum + addedNum + "");
        showToast("支付成功");
    }

    @Override
    public void checkAliPaySuccess(BackResult<JsonObject> data) {
        // Same on-screen balance update as the WeChat success path, e.g. "120" plus "500条" gives
        // 620.
        int oldNum = Integer.parseInt(tvSmsLeftOverNum.getText().toString());
        int addedNum = Integer.parseInt(currentProductName.replace("条", ""));
        tvSmsLeftOverNum.setText(oldNum + addedNum + "");
        showToast("支付成功");
    }

    @Override
    public void faildWXPay() {
        showToast("支付失败");
        LogUtils.e(TAG, "faildAliPay: ----");
    }

    @Override
    public void faildAliPay() {
        showToast("支付失败");
        LogUtils.e(TAG, "faildAliPay: ----");
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The right-hand nav button opens the recharge history screen.
        startActivity(new Intent(this, SMSPowerHistoryActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so that no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * DESCRIPTION: 充值展示的gridView
     */
    class SMSGridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public SMSGridViewAdapter() {

            inflater = LayoutInflater.from(SMSPowerActivity.this);
        }

        @Override
        public int getCount() {

            return dataSource.size();
        }

        @Override
        public Object getItem(int position) {

            return dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                // A new item view is inflated only when there is no recycled one; the holder is
                // kept in the tag for reuse.
                convertView = inflater.inflate(com.solnonor.enterprise.stylist.R.layout.peaf_item_sms_power, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            JsonObject item = dataSource.get(position).getAsJsonObject();
            // Both branches set the icon, background and all four text colours, so a recycled view
            // never keeps the other state's look.
            if (KEY_SELECTED.equals(GsonUtils.optString(item, "selected"))) {
                // 选中状态
                viewHolder.iconSelected.setVisibility(View.VISIBLE);
                viewHolder.bgView.setBackgroundResource(com.solnonor.enterprise.stylist.R.drawable.c2_border_bg);
                viewHolder.tvItemName.setTextColor(getResources().getColor(com.solnonor.enterprise.stylist.R.color.c2));
                viewHolder.tvItemBlance.setTextColor(getResources().getColor(com.solnonor.enterprise.stylist.R.color.c2));
                viewHolder.tvSmsLeftOverUnit.setTextColor(getResources().getColor(com.solnonor.enterprise.stylist.R.color.c2));
                viewHolder.tvBlanceUnit.setTextColor(getResources().getColor(com.solnonor.enterprise.stylist.R.color.c2));
            } else {
                // 未选中状态
                viewHolder.iconSelected.setVisibility(View.GONE);
                viewHolder.bgView.setBackgroundResource(com.solnonor.enterprise.stylist.R.drawable.c7_border_bg);
                viewHolder.tvItemName.setTextColor(getResources().getColor(com.solnonor.enterprise.stylist.R.color.c3));
                viewHolder.tvItemBlance.setTextColor(getResources().getColor(com.solnonor.enterprise.stylist.R.color.c4));
                viewHolder.tvSmsLeftOverUnit.setTextColor(getResources().getColor(com.solnonor.enterprise.stylist.R.color.c4));
                viewHolder.tvBlanceUnit.setTextColor(getResources().getColor(com.solnonor.enterprise.stylist.R.color.c4));
            }
            // Shows only the count, without "条"; for example "500条" is shown as "500".
            viewHolder.tvItemName.setText(GsonUtils.optString(item, "productName").replace("条", ""));
            viewHolder.tvItemBlance.setText(GsonUtils.optString(item, "promotionalRemark"));
            return convertView;
        }

        /**
         * The annotated fields are filled by ButterKnife.bind in the constructor, from the item
         * view passed in.
         */
        class ViewHolder {
            @BindView(R.id.bg_view)
            ImageView bgView;
            @BindView(R.id.tv_item_name)
            TextView tvItemName;
            @BindView(R.id.tv_sms_left_over_unit)
            TextView tvSmsLeftOverUnit;
            @BindView(R.id.tv_blance_unit)
            TextView tvBlanceUnit;
            @BindView(R.id.tv_item_blance)
            TextView tvItemBlance;
            @BindView(R.id.icon_selected)
            ImageView iconSelected;

            ViewHolder(View view) {

                ButterKnife.bind(this, view);
            }

        }
    }


}
