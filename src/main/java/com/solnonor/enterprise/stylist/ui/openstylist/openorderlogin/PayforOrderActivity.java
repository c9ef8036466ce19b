/*
 * Takes a bill number, amount and item data from the launching intent, lists the items, and on
 * each pay tap asks the presenter for a payment QR code for the current channel ("wx" or "ali",
 * set by the list adapter's callback). When the code arrives it is shown, a 60-second timeout is
 * armed to hide it, and result checks begin; each failed check schedules another 3 seconds later
 * while polling stays on. A successful check shows the result panel, posts a sticky
 * FinishCollectMoney event and finishes the screen after 2 seconds. mPolling, mPollTimer and
 * mTimeoutTimer are shared by these callbacks, and onDestroy stops all of them.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.QRCodeUtil;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.FinishCollectMoney;
import com.solnonor.enterprise.stylist.ui.openstylist.openorder.NewOrderContract;
import com.solnonor.enterprise.stylist.ui.openstylist.openorder.NewOrderPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PayforOrderActivity extends BaseActivity implements NewOrderContract.View {
    private RecyclerView mRecyclerView;
    private ArrayList<Map<String, String>> mArrayList;
    private Map<String, String> mPlsItem;
    private String mBillingNo;
    private TextView mCrashShow;
    private TextView mCrashPay;
    private RelativeLayout mPayCrashCode;
    private String mPayAmount;
    private TextView mPayType;
    private TextView mPayPrice;
    private ImageView mPayCode;
    private ImageView mPayClose;
    private RelativeLayout mPayResult;
    private ImageView mPayResultPic;
    private TextView mPayResultText;
    /**
     * Channel code sent with every request and result check; it starts as "wx", and any value
     * other than "wx" takes the "18" branch in initData.
     */
    private String mtp = "wx";
    /**
     * Created lazily in initData, so it stays null until the first pay tap; the QR and polling
     * callbacks only run after that call.
     */
    private NewOrderPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfor_order);
        intiView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (mPresenter == null) {
            mPresenter = new NewOrderPresenter(this, this);
        }

        // The map and list are reused and cleared on every tap, so each request carries exactly
        // one payment entry.
        if (mPlsItem == null) {
            mPlsItem = new HashMap<>();
        } else {
            mPlsItem.clear();
        }

        mPlsItem.put("payType", "6");  //支付方式   pay_on_time，目前固定值：6
        mPlsItem.put("payAmount", mPayAmount);  //支付金额

        // Example: after the adapter reports a non-WeChat choice, mtp is "ali", so payTypeId and
        // payTypeNo become "18".
        if ("wx".equals(mtp)) {
            mPlsItem.put("payTypeId", "19");  //支付方式id   目前wx：19，zfb：18
            mPlsItem.put("payTypeNo", "19");   //支付方式编码  同payTypeId
            mPlsItem.put("payName", "微信");
        } else {
            mPlsItem.put("payTypeId", "18");  //支付方式id   目前wx：19，zfb：18
            mPlsItem.put("payTypeNo", "18");   //支付方式编码  同payTypeId
            mPlsItem.put("payName", "支付宝");
        }

        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
        } else {
            mArrayList.clear();
        }
        mArrayList.add(mPlsItem);

        // Gson turns the one-element list into a JSON array holding one object, which the
        // presenter receives as a plain string.
        String payList = new Gson().toJson(mArrayList);
        mPresenter.payForOrder(mBillingNo, CommonResources.getCompanyId(), mtp, payList);
    }

    private void intiView() {
        initNav();
        // A missing extra gives null here; a null amount would then be shown as "¥null" below.
        mBillingNo = getIntent().getStringExtra("billing_no");
        String flow_no = getIntent().getStringExtra("flow_no");
        mPayAmount = getIntent().getStringExtra("pay_amount");


        boolean App_Point = getIntent().getBooleanExtra("app_point", false);
        ArrayList<String> arrayListExtra = getIntent().getStringArrayListExtra("name_arraylist");
        String totalHashMapString = getIntent().getStringExtra("total_items");
        mRecyclerView = findViewById(R.id.recyclerview);
        mCrashShow = findViewById(R.id.crash_show);

        mPayType = findViewById(R.id.pay_type);
        mPayPrice = findViewById(R.id.pay_price);
        mPayCrashCode = findViewById(R.id.pay_crash_code);
        mPayCode = findViewById(R.id.pay_code);
        mPayClose = findViewById(R.id.pay_close);
        // Closing the panel only hides it; the timeout and polling keep running until the timeout
        // fires, payment succeeds or the screen is destroyed.
        mPayClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayCrashCode.setVisibility(View.GONE);
            }
        });

        mPayResult = findViewById(R.id.pay_result);
        mPayResultPic = findViewById(R.id.pay_result_pic);
        mPayResultText = findViewById(R.id.pay_result_text);


        mCrashShow.setText("¥" + mPayAmount);

        mCrashPay = findViewById(R.id.crash_pay);
        mCrashPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap sends a new QR request, even when a code is already on screen.
                initData();
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The item string is parsed into a map of maps and handed to the adapter together with the
        // name list, the point flag and the flow number.
        Map<String, Map<String, Object>> totalHashMap = CommonUtils.mapString2Map(totalHashMapString);
        PayOrderRecyclerViewAdapter adapter = new PayOrderRecyclerViewAdapter(this,
                totalHashMap, arrayListExtra,
                App_Point, flow_no);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemItemOnClickListener(new PayOrderRecyclerViewAdapter.ItemItemOnClickListener() {
            @Override
            public void itemItemOnClickListener(View v, boolean isWeixinSelected) {
                // Only mtp changes here; the request itself waits for the next pay tap.
                if (isWeixinSelected) {
                    mtp = "wx";
                } else {
                    mtp = "ali";
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the overlays one at a time, QR panel first and then the result panel; only
        // when neither is visible does it post the event and leave.
        if (mPayCrashCode.getVisibility() == View.VISIBLE) {
            mPayCrashCode.setVisibility(View.GONE);
            return;
        }

        if (mPayResult.getVisibility() == View.VISIBLE) {
            mPayResult.setVisibility(View.GONE);
            return;
        }
        EventBus.getDefault().postSticky(FinishCollectMoney.getIntance());
        super.onBackPressed();
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    /**
     * State for one QR payment attempt; it is replaced each time a new code arrives.
     */
    private String mTradeNo;
    private Timer mTimeoutTimer;
    private Timer mPollTimer;
    /**
     * Set when checks start; cleared by the timeout and onDestroy so pending checks stop
     * rescheduling.
     */
    private boolean mPolling;

    @Override
    public void successPayForOrder(String result, String trade_no) {
        // Saved for every later result check, including the rescheduled ones.
        mTradeNo = trade_no;
        // The server's result string is encoded as a 550×550 QR bitmap.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(result, 550, 550);
        mPayCrashCode.setVisibility(View.VISIBLE);
        if ("wx".equals(mtp)) {
            mPayType.setText("微信支付");
        } else {
            mPayType.setText("支付宝支付");
        }
        mPayPrice.setText(mPayAmount);
        mPayCode.setImageBitmap(bitmap);
        // Cancelling the previous timeout keeps an older attempt from hiding the code that was
        // just shown.
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
        }
        // The timer is captured locally so its task can compare itself with mTimeoutTimer; a task
        // that was already queued when a newer timer replaced it sees the mismatch and returns.
        final Timer timer = new Timer();
        mTimeoutTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so view changes and field updates are
                // moved to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timer != mTimeoutTimer) {
                            return;
                        }
                        mPolling = false;
                        if (mPollTimer != null) {
                            mPollTimer.cancel();
                        }
                        // The toast only appears if the panel was still open, so a panel closed by
                        // hand times out silently.
                        if (mPayCrashCode.getVisibility() != View.GONE) {
                            mPayCrashCode.setVisibility(View.GONE);
                            ToastUtils.showStringToast("支付已经超时,请重新获取支付二维码!");
                        }
                    }
                });
            }
        }, 60000);
        // Any poll left from an earlier code is cancelled before the first check is sent right
        // away.
        if (mPollTimer != null) {
            mPollTimer.cancel();
        }
        mPolling = true;
        mPresenter.checkPayForOrderResult(mTradeNo, mtp);
    }

    @Override
    public void failedPayForOrder(String reason) {
        ToastUtils.showStringToast("二维码请求失败");
    }

    @Override
    public void successCheckPayForOrderResult(String result) {
        mPayCrashCode.setVisibility(View.GONE);
        mPayResult.setVisibility(View.VISIBLE);
        // Posted as sticky, so EventBus subscribers that register later still receive it.
        EventBus.getDefault().postSticky(FinishCollectMoney.getIntance());

        // 2000 ms after success the screen closes, leaving the result panel visible for two
        // seconds.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //销毁此页面
                finish();
            }
        }, 2000);
    }

    @Override
    public void failedCheckPayForOrderResult(String reason) {
        // A failed check schedules another one only while polling is on; after a timeout or
        // destroy the failure is just logged.
        if (mPolling) {
            if (mPollTimer != null) {
                mPollTimer.cancel();
            }
            // Same identity check as the timeout: a runnable from a replaced timer does nothing.
            // Example: failures at 0 s, 3 s and 6 s keep checking about every 3 seconds until
            // success or the 60 s timeout.
            final Timer timer = new Timer();
            mPollTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPolling && timer == mPollTimer) {
                                mPresenter.checkPayForOrderResult(mTradeNo, mtp);
                            }
                        }
                    });
                }
            }, 3000);
        }
        LogUtils.i("pay_pay____failedCheckPayForOrderResult", reason);
    }

    /**
     * The remaining contract callbacks belong to other order screens; here they are left empty.
     */
    @Override
    public void success(Object result) {

    }

    @Override
    public void failed(String reason) {

    }

    @Override
    public void successNewOrderLogin(String result) {

    }

    @Override
    public void failedNewOrderLogin(String reason) {

    }

    @Override
    public void successQueryNewOrderData(Map<String, Object> result) {

    }

    @Override
    public void failedQueryNewOrderData(String reason) {

    }

    @Override
    public void successStayOrder(String result) {

    }

    @Override
    public void failedStayOrder(String reason, String result) {

    }

    @Override
    public void successQueryStayOrder(Map<String, Object> result) {

    }

    @Override
    public void failedQueryStayOrder(String reason) {

    }

    @Override
    public void successDeleteStayOrder(String result) {

    }

    @Override
    public void failedDeleteStayOrder(String reason) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    protected void onDestroy() {
        // Clearing mPolling first also makes any poll runnable already queued on the main thread
        // skip its check.
        mPolling = false;
        if (mPollTimer != null) {
            mPollTimer.cancel();
        }
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
        }
        super.onDestroy();
    }
}
