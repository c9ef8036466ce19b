/*
 * Shows the details of a verified code received as a VerifyResultBean and lets staff confirm its
 * consumption. initData reads the bean from the "verify_result" extra before initView fills in the
 * image, name, price, code, trade number, deadline and item list. Tapping the confirm text sends
 * the code to the presenter's consume request. On a successful reply, successConsumeCode reveals
 * the done layout and relabels the button, and after that the same tap closes the screen. The
 * visibility of mVerifyDoneLay is therefore the state that decides what the confirm button does.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter.SimpleConsumeItemAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.ConsumedItemBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.VerifyResultBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.contract.VerificationContract;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.presenter.VerificationPresenter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 核销确认页面
 */
public class VerificationConfirmActivity extends BaseActivity implements View.OnClickListener, VerificationContract.View {

    private VerificationPresenter mPresenter;
    private ImageView mConsumeItemImageView;
    private TextView mConsumeItemNameTv, mConsumePriceTv, mOrderNumTv, mEndTimeTv, mConsumeNumTv, mTotalPriceTv, mConfirmText;
    private ListView mConsumeItemListView;
    private LinearLayout mVerifyDoneLay;
    private VerifyResultBean mResultBean;
    /**
     * Holds the format string from R.string.money_format, applied to the code price.
     */
    private String mMoneyFormat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_confirm_lay);
        // initData must run first because initView reads mResultBean and mMoneyFormat.
        initData();
        initView();
    }

    private void initData() {
        mPresenter = new VerificationPresenter(this);
        mMoneyFormat = getString(R.string.money_format);
        mResultBean = (VerifyResultBean) getIntent().getSerializableExtra("verify_result");
    }

    private void initView() {
        initNav();

        mVerifyDoneLay = (LinearLayout) findViewById(R.id.verify_done_lay);
        mConsumeItemImageView = (ImageView) findViewById(R.id.consume_item_image);
        mConsumeItemNameTv = (TextView) findViewById(R.id.consume_item_name);
        mConsumePriceTv = (TextView) findViewById(R.id.consume_item_price);
        mOrderNumTv = (TextView) findViewById(R.id.order_num);
        mEndTimeTv = (TextView) findViewById(R.id.end_time);
        mConsumeNumTv = (TextView) findViewById(R.id.consume_num);
        mConsumeItemListView = (ListView) findViewById(R.id.consume_item_list);
        mTotalPriceTv = (TextView) findViewById(R.id.total_price);
        mConfirmText = (TextView) findViewById(R.id.verify_confirm);
        mConfirmText.setOnClickListener(this);

        // Without a bean, every detail view keeps its layout default and only the confirm listener
        // is set.
        if (mResultBean != null) {
            VerifyResultBean.ActivityDetailBean activityDetail = mResultBean.getActivityDetail();
            // The image field may hold several comma-separated URLs, and only the first is shown:
            // "a.jpg,b.jpg" loads a.jpg, and a value with no comma is used whole.
            String imgUrl = activityDetail.getImgUrl().split(",")[0];
            ImageLoader.loadMiddleImg(imgUrl, this, mConsumeItemImageView, R.drawable.circle_one_pic_default);
            mConsumeItemNameTv.setText(activityDetail.getName());
            setConsumeItem((ArrayList<VerifyResultBean.ActivityDetailBean.ItemsBean>) activityDetail.getItems());

            VerifyResultBean.CodeDetailBean codeDetail = mResultBean.getCodeDetail();
            // The price is turned into a String before formatting, so money_format's placeholder
            // receives text.
            String consumePrice = String.format(mMoneyFormat, String.valueOf(codeDetail.getCodePrice()));
            mConsumePriceTv.setText(consumePrice);
            mConsumeNumTv.setText(codeDetail.getCode());
            mOrderNumTv.setText(codeDetail.getTradeNo());
            mEndTimeTv.setText(codeDetail.getDeadLine());
        }
    }

    /**
     * Copies each server item into a ConsumeItemBean (count, unit price, name) for
     * SimpleConsumeItemAdapter, then sums the total. A null or empty list leaves both the list
     * view and the total text untouched.
     */
    private void setConsumeItem(ArrayList<VerifyResultBean.ActivityDetailBean.ItemsBean> itemList) {
        if (itemList != null && !itemList.isEmpty()) {
            ArrayList<ConsumeItemBean> consumeItemList = new ArrayList<>();
            for (int i = 0; i < itemList.size(); i++) {
                ConsumeItemBean consumeItemBean = new ConsumeItemBean();
                consumeItemBean.setItemNum(itemList.get(i).getItemNum());
                consumeItemBean.setItemPrice(itemList.get(i).getUnitPrice());
                consumeItemBean.setItemName(itemList.get(i).getItemName());
                consumeItemList.add(consumeItemBean);
            }
            SimpleConsumeItemAdapter consumeItemAdapter = new SimpleConsumeItemAdapter(this, consumeItemList);
            mConsumeItemListView.setAdapter(consumeItemAdapter);

            //总价格计算
            double totalPriceDouble = 0;
            for (int i = 0; i < consumeItemList.size(); i++) {
                ConsumeItemBean itemBean = consumeItemList.get(i);
                // Each unit price is parsed from its string and multiplied by its count. For
                // example, "30.5" × 2 plus "10" × 1 gives 71.0, and a price that is not a number
                // throws NumberFormatException.
                totalPriceDouble = totalPriceDouble + Double.parseDouble(itemBean.getItemPrice()) * itemBean.getItemNum();
            }
            //保留两位小数
            String totalPriceFormat = String.format("%.2f", totalPriceDouble);
            mTotalPriceTv.setText("总价值 " + "￥" + totalPriceFormat);
        }
    }

    /**
     * Reuses the code verified earlier, read from mResultBean, together with the current session
     * ids.
     */
    private void verifyConfirm() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("staffId", CommonResources.currentStaffId);
        paramsMap.put("storeId", CommonResources.currentStoreId);
        paramsMap.put("companyId", CommonResources.currentCompanyId);
        paramsMap.put("code", mResultBean.getCodeDetail().getCode());

        mPresenter.consumeCodeResult(paramsMap);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.verify_confirm) {
            // A visible done layout means the consume already succeeded, so the tap closes the
            // screen instead of sending a second request.
            if (mVerifyDoneLay.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                verifyConfirm();
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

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

    }

    @Override
    public void successGetConsumeList(Pager<ConsumedItemBean> pagerBean) {

    }

    @Override
    public void successConsumeCode(JsonObject jsonObject) {
        if (jsonObject != null) {
            // Reads "resultStatus" as a boolean and always toasts the "message" text. On failure
            // the done layout stays hidden, so the next tap sends the request again.
            boolean resultStatus = jsonObject.get("resultStatus").getAsBoolean();
            if (resultStatus) {
                mVerifyDoneLay.setVisibility(View.VISIBLE);
                mConfirmText.setText("完成");
            }
            ToastUtils.showStringToast(jsonObject.get("message").getAsString());
        }
    }
}
