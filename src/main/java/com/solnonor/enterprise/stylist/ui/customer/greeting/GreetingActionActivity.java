/*
 * Runs the greeting screen for one customer or a batch of customers. It reads the customer ids,
 * names and status flag from the launching intent and shows either the batch header or the
 * single-customer header. It then asks the presenter for message templates and fills in the first
 * one. Picking another template or coupon happens in GreetingsActivity and
 * GreetingsCouponActivity, and their choices come back as GreetingEvent posts. Both the send
 * button and the preview read shared state: the template id kept in msgContent's tag, the coupon
 * type id kept in tvCouponName's tag, and greetingsType, which decides whether the template id or
 * the message text is sent.
 */
package com.solnonor.enterprise.stylist.ui.customer.greeting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.view.dialog.PeafAutoHiddenDialog;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.GreetingEvent;
import com.solnonor.enterprise.stylist.model.coupon.CouponType;
import com.solnonor.enterprise.stylist.ui.html.CommonHtmlActivity;
import com.solnonor.enterprise.stylist.ui.marketing.SMSPowerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 一键问候页
 */

public class GreetingActionActivity extends BaseActivity implements GreetingContract.View, View.OnClickListener {

    /**
     * The four values below are matched against the "flag" extra in setCustomerFlag to pick a
     * status label, icon and colour.
     */
    private static final String TAG = "GreetinActivity";
    private static final String WARN_STATUS_LOST = "1";
    private static final String WARN_STATUS_PRICE = "2";
    private static final String WARN_STATUS_BORTHDAY = "a";
    private static final String WARN_STATUS_NORMAL = "0";

    /**
     * These view fields are bound in initViews; event and presenter callbacks write to them, so
     * they must be bound before any callback arrives.
     */
    RelativeLayout batchGreetingFrame;
    TextView customerNames;
    TextView customerNum;
    ImageView customFlagIcon;
    TextView customerFlag;
    RelativeLayout singleGreetingFrame;
    ImageView customerPhoto;
    TextView customerName;
    TextView customerStoreFlag;
    ImageView customFlagIconSingle;
    TextView customerFlagSingle;
    TextView msgContent;
    Button actionBtn;
    LinearLayout couponFrame;
    TextView tvCouponPrice;
    TextView tvCouponName;
    TextView tvCouponVaildDate;
    TextView tvCouponUsePart;
    TextView tvNoCouponTips;

    /**
     * Raw intent extras; ids and names are comma-separated lists, and batch is compared with
     * "yes".
     */
    private String isAll;
    private String ids;
    private String names;
    private String batch;
    private GreetingContract.Presenter presenter;
    /**
     * Template list from the presenter's GREETINGS_TYPE result; it stays null until that arrives, and
     * onClick checks for that before opening the chooser.
     */
    private JsonArray msgData;
    /**
     * A value of -1 means nothing is chosen yet; both indexes are passed to the chooser screens so
     * they can mark the current pick.
     */
    private int msgDataSelectedIndex = -1;
    private int couponDataSelectedIndex = -1;
    /**
     * Starts as PLATFORM_GREETINGS, so the first template is sent by id until a GreetingEvent
     * supplies another type.
     */
    private String greetingsType = "PLATFORM_GREETINGS";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_greeting_layout);
        // The guard matters because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // initNav must run first, because initViews sets the title through navigationView.
        initNav();
        initViews();

    }

    private void initViews() {
        batchGreetingFrame = (RelativeLayout) findViewById(R.id.batch_greeting_frame);
        customerNames = (TextView) findViewById(R.id.tv_customer_names);
        customerNum = (TextView) findViewById(R.id.tv_customer_num);
        customFlagIcon = (ImageView) findViewById(R.id.custom_flag_icon);
        customerFlag = (TextView) findViewById(R.id.tv_customer_flag);
        singleGreetingFrame = (RelativeLayout) findViewById(R.id.single_greeting_frame);
        customerPhoto = (ImageView) findViewById(R.id.img_customer_photo);
        customerName = (TextView) findViewById(R.id.tv_customer_name);
        customerStoreFlag = (TextView) findViewById(R.id.tv_customer_store_flag);
        customFlagIconSingle = (ImageView) findViewById(R.id.custom_flag_icon_single);
        customerFlagSingle = (TextView) findViewById(R.id.tv_customer_flag_single);
        msgContent = (TextView) findViewById(R.id.greeting_msg_content);
        actionBtn = (Button) findViewById(R.id.btn_greeting);
        couponFrame = (LinearLayout) findViewById(R.id.lay_coupon_frame);
        tvCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
        tvCouponName = (TextView) findViewById(R.id.tv_coupon_name);
        tvCouponVaildDate = (TextView) findViewById(R.id.tv_coupon_vaild_date);
        tvCouponUsePart = (TextView) findViewById(R.id.tv_coupon_use_part);
        tvNoCouponTips = (TextView) findViewById(R.id.tv_no_coupon_tips);
        actionBtn.setOnClickListener(this);
        findViewById(R.id.greeting_msg_change).setOnClickListener(this);
        findViewById(R.id.greeting_coupon_change).setOnClickListener(this);
        findViewById(R.id.btn_preshow).setOnClickListener(this);

        // ids and names must be present: names is split in initData and the preview, and ids is
        // split when the coupon chooser opens.
        Bundle bundle = getIntent().getExtras();
        ids = bundle.getString("ids");
        names = bundle.getString("names");
        isAll = bundle.getString("isAll");
        String flag = bundle.getString("flag");
        String count = bundle.getString("count");
        batch = bundle.getString("batch");
        String photo = bundle.getString("photo");
        String isStore = bundle.getString("isStore");
        // initData runs before the headers are filled in, and it only needs names and flag.
        initData(flag);

        if ("yes".equals(batch)) {
            navigationView.getTitleView().setText("批量问候");
            batchGreetingFrame.setVisibility(View.VISIBLE);
            singleGreetingFrame.setVisibility(View.GONE);
            // Commas become the 、 separator for display, e.g. "Ann,Bob" becomes "Ann、Bob".
            customerNames.setText(names.replace(",", "、"));
            customerNum.setText("已选" + count + "人");
            setCustomerFlag(customerFlag, customFlagIcon, flag);
        } else {
            navigationView.getTitleView().setText("一键问候");
            singleGreetingFrame.setVisibility(View.VISIBLE);
            batchGreetingFrame.setVisibility(View.GONE);

            ImageUtils.loadRounded(photo, customerPhoto, 6, 104);
            customerName.setText(names);
            // The store badge is shown only when isStore is "0"; any other value leaves it as the
            // layout defines it.
            if ("0".equals(isStore)) {
                customerStoreFlag.setVisibility(View.VISIBLE);
            }
            setCustomerFlag(customerFlagSingle, customFlagIconSingle, flag);
        }

    }

    private void initData(String flag) {
        presenter = new GreetingPresenter(this);
        // Only the first name is used for the template query, e.g. "Ann,Bob" queries with "Ann".
        presenter.queryMsgModel(names.split(",")[0], flag);
    }

    /**
     * flag must not be null because it is dereferenced with equals; a value matching none of the
     * constants leaves the label and icon as laid out.
     */
    private void setCustomerFlag(TextView tv, ImageView imgView, String flag) {
        if (flag.equals(WARN_STATUS_LOST)) {
            tv.setText("即将流失");
            imgView.setBackgroundResource(R.drawable.icon_will_be_lost);
            tv.setTextColor(getResources().getColor(R.color.c8));
        } else if (flag.equals(WARN_STATUS_PRICE)) {
            tv.setText("已流失");
            imgView.setBackgroundResource(R.drawable.icon_warn_lost);
            tv.setTextColor(getResources().getColor(R.color.c8));
        } else if (flag.equals(WARN_STATUS_BORTHDAY)) {
            tv.setText("即将生日");
            imgView.setBackgroundResource(R.drawable.customer_borthday_icon);
            tv.setTextColor(getResources().getColor(R.color.c18));
        } else if (flag.equals(WARN_STATUS_NORMAL)) {
            tv.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);
        }
    }

    /**
     * With the default thread mode, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(GreetingEvent event) {
        // Events with index -1 are ignored entirely, so the button state and the current
        // selections stay as they were.
        if (event != null && event.getSelectedIndex() != -1) {
            // Event type 728 carries a coupon choice; any other type is treated as a greeting
            // choice.
            if (event.getEventType() == 728) {//优惠券
                if (event.getCouponType() != null) {
                    CouponType couponData = event.getCouponType();
                    couponDataSelectedIndex = event.getSelectedIndex();
                    couponFrame.setVisibility(View.VISIBLE);
                    tvNoCouponTips.setVisibility(View.GONE);

                    tvCouponPrice.setText(couponData.getCouponPrice());
                    tvCouponName.setText(couponData.getCompanyName() + "  " + couponData.getTagName());
                    if (!TextUtils.isEmpty(couponData.getActivityTime())) {
                        tvCouponVaildDate.setText("有效期：" + couponData.getActivityTime() + "天");
                    } else {
                        tvCouponVaildDate.setText("有效期：" + couponData.getActivityStart() + "至" + couponData.getActivityEnd());
                    }
                    couponData.getUseType();
                    tvCouponUsePart.setText("移动端专用");
                    // The coupon type id is kept in the name view's tag; the send and preview
                    // paths read it back from there.
                    tvCouponName.setTag(couponData.getId());
                } else {
                    // A null coupon type means "no coupon". The tag is set to "" rather than null,
                    // so the send path passes "" and the preview still appends an empty
                    // couponTypeId parameter.
                    couponDataSelectedIndex = event.getSelectedIndex();
                    couponFrame.setVisibility(View.GONE);
                    tvNoCouponTips.setVisibility(View.VISIBLE);
                    tvCouponPrice.setText("");
                    tvCouponName.setText("");
                    tvCouponVaildDate.setText("");
                    tvCouponUsePart.setText("");
                    tvCouponName.setTag("");
                }
            } else {
                // A greeting choice also replaces greetingsType, which switches the send path
                // between template id and free text.
                JsonObject firstObj = event.getGreetings();
                msgDataSelectedIndex = event.getSelectedIndex();
                msgContent.setText(GsonUtils.optString(firstObj, "modelContent"));
                msgContent.setTag(GsonUtils.optString(firstObj, "id"));
                greetingsType = event.getGreetingType();
            }

            // Any accepted selection re-enables the send button and gives it colour c2.
            actionBtn.setClickable(true);
            actionBtn.setBackgroundColor(getResources().getColor(R.color.c2));
        }
    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void failed(String msg) {
        // The message string acts as a key: "action" shows a two-second auto-hiding failure
        // notice, "SMS" shows the balance dialog, and anything else is ignored.
        if ("action".equals(msg)) {
            PeafAutoHiddenDialog dialog = new PeafAutoHiddenDialog();
            dialog.setMessage("一键问候失败，再试试~~");
            dialog.setDuration(2000L);
            dialog.setType(1);
            dialog.show(getSupportFragmentManager(), "action");
        } else if ("SMS".equals(msg)) {
            final PeafDialog peafDialog = new PeafDialog();
            peafDialog.setMessage("您当前信息费余额不足，充值后方可进行客户问候。");
            peafDialog.setButtons(new String[]{"一会再说", "前往充值"});
            peafDialog.setCallBack(new PeafDialog.CallBack() {
                @Override
                public void doNext(int num) {
                    // Button index 0 opens SMSPowerActivity; every other index only dismisses the
                    // dialog.
                    if (0 == num) {
                        startActivity(new Intent(GreetingActionActivity.this, SMSPowerActivity.class));
                    } else {
                        peafDialog.dismiss();
                    }
                }
            });
            peafDialog.show(getSupportFragmentManager(), "smsDialog");

        }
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

    /**
     * GREETINGS_TYPE delivers the template list and ACTION_TYPE confirms that the greeting was saved; a
     * null obj is ignored for both types.
     */
    @Override
    public void success(Object obj, int type) {
        if (obj != null) {
            if (GreetingPresenter.GREETINGS_TYPE == type) {
                // The cast assumes a JsonArray; when it is non-empty, the first template becomes the
                // default selection, at index 0.
                msgData = (JsonArray) obj;
                if (msgData.size() == 0) return;
                JsonObject firstObj = msgData.get(0).getAsJsonObject();
                msgDataSelectedIndex = 0;
                msgContent.setText(GsonUtils.optString(firstObj, "modelContent"));
                msgContent.setTag(GsonUtils.optString(firstObj, "id"));
                actionBtn.setClickable(true);
                actionBtn.setBackgroundColor(getResources().getColor(R.color.c2));
            } else if (GreetingPresenter.ACTION_TYPE == type) {
                PeafAutoHiddenDialog dialog = new PeafAutoHiddenDialog();
                dialog.setMessage("一键问候处理成功！");
                dialog.setDuration(2000L);
                dialog.setCallBack(new PeafAutoHiddenDialog.CallBack() {
                    @Override
                    public void doNext() {
                        // In batch mode the string "customerFilterClose" is posted before
                        // finishing, so subscribers can react when the batch greeting succeeds.
                        if ("yes".equals(batch))
                            EventBus.getDefault().post("customerFilterClose");
                        finish();
                    }
                });
                // Type 0 here versus type 1 in the failure notice is the only difference in how
                // the two auto-hiding dialogs are set up.
                dialog.setType(0);
                dialog.show(getSupportFragmentManager(), "action");

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in onCreate.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.greeting_msg_change) {
            // A null list means templates have not arrived yet; an empty list means none exist.
            // Both show the same toast.
            if (msgData == null || (msgData != null && msgData.size() == 0)) {
                showToast("暂无问候语");
            } else {
                Intent intent = new Intent(GreetingActionActivity.this, GreetingsActivity.class);
                intent.putExtra("msg", msgData.toString());
                intent.putExtra("selectedIndex", msgDataSelectedIndex);
                intent.putExtra("greetingsType", greetingsType);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.greeting_coupon_change) {
            Intent intent = new Intent(GreetingActionActivity.this, GreetingsCouponActivity.class);
            intent.putExtra("selectedIndex", couponDataSelectedIndex);
            // The chooser receives the number of customers, counted from ids, e.g. "3,7,9" gives
            // 3.
            intent.putExtra("customerSize", ids.split(",").length);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_greeting) {
            // A tag that was never set reads back as null; the coupon tag can also be "" after a
            // "no coupon" choice.
            String msgId = msgContent.getTag() == null ? null : (String) msgContent.getTag();
            String couponTypeId = tvCouponName.getTag() == null ? null : (String) tvCouponName.getTag();
            // Platform greetings send the template id with null text; other types send the
            // displayed text with a null template id.
            if ("PLATFORM_GREETINGS".equals(greetingsType)) {
                presenter.saveAction("a", ids, AppConstant.USER_TYPE_CUSTOMER.value, msgId, couponTypeId, null);
            } else {
                presenter.saveAction("a", ids, AppConstant.USER_TYPE_CUSTOMER.value, null, couponTypeId, msgContent.getText().toString());
            }
        } else if (v.getId() == R.id.btn_preshow) {
            String tempMsgId = msgContent.getTag() == null ? null : (String) msgContent.getTag();
            String tempCouponTypeId = tvCouponName.getTag() == null ? null : (String) tvCouponName.getTag();
            // Builds a query such as ?staffId=…&customerName=Ann&greetingId=12&couponTypeId=5,
            // using the same template-versus-text rule as the send path.
            StringBuffer url = new StringBuffer(ApiConstant.DO_ACTION_PRESHOW);
            url.append("?staffId=" + CommonResources.currentCustomerId);
            // Only the first customer's name is previewed, and it is URI-encoded because names can
            // contain non-ASCII characters.
            url.append("&customerName=" + Uri.encode(names.split(",")[0]));
            if ("PLATFORM_GREETINGS".equals(greetingsType)) {
                url.append("&greetingId=" + tempMsgId);
            } else {
                url.append("&customerMsg=" + Uri.encode(msgContent.getText().toString()));
            }
            // The coupon parameter is skipped only when the tag is null; a "" tag from a no-coupon
            // choice is still appended.
            if (tempCouponTypeId != null) {
                url.append("&couponTypeId=" + tempCouponTypeId);
            }

            // CommonHtmlActivity receives the finished URL under "htmlurl" and a fixed preview
            // title.
            Intent intent = new Intent(GreetingActionActivity.this, CommonHtmlActivity.class);
            intent.putExtra("title", "问候预览");
            intent.putExtra("htmlurl", url.toString());
            startActivity(intent);
        }
    }
}
