/*
 * Shows the detail of a finished bill as a vertical list, with a button that opens
 * ReserveActivity. onCreate builds the views first and then creates a NewOrderPresenter that logs
 * in with the current staff id and the password saved under "userPwd". The bill is queried only
 * after a successful login, using the "billing_no" intent extra. The returned map is handed to
 * FinishMoneyRecyclerViewAdapter. A failed login or a failed query shows a toast, and the
 * contract's other callbacks do nothing here.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.collectmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.openstylist.openorder.NewOrderContract;
import com.solnonor.enterprise.stylist.ui.openstylist.openorder.NewOrderPresenter;
import com.solnonor.enterprise.stylist.ui.stylistreserve.ReserveActivity;

import java.util.Map;

public class FinishDetailActivity extends BaseActivity implements NewOrderContract.View {

    private RecyclerView mRecyclerView;
    private NewOrderPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_detail);
        // initView runs before initData so that mRecyclerView is already set when
        // successQueryStayOrder attaches the adapter.
        initView();
        initData();
    }

    private void initData() {
        mPresenter = new NewOrderPresenter(this, this);
        // The empty string is the default when no password has been saved, and it is passed to the
        // login unchanged.
        String pwd = (String) SPUtils.get("userPwd", "");
        mPresenter.newOrderLogin(CommonResources.currentStaffId, pwd);
    }

    private void initView() {
        initNav();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The button opens ReserveActivity and adds an "openStylist" extra, so the next screen can
        // tell that it was started from this flow.
        findViewById(R.id.the_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入预约 ReserveActivity
                Intent intent = new Intent(FinishDetailActivity.this, ReserveActivity.class);
                intent.putExtra("openStylist", "openStylist");
                startActivity(intent);
            }
        });

    }

    @Override
    public void failed(String val) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successQueryNewOrderData(Map<String, Object> mapData) {

    }

    @Override
    public void failedQueryNewOrderData(String errorMsg) {

    }

    @Override
    public void successQueryStayOrder(Map<String, Object> mapBillingInfo) {
          // A new adapter is built for each successful query. It expects the map to hold
          // "billingInfo" and "billingConsumeList".
          FinishMoneyRecyclerViewAdapter adapter = new FinishMoneyRecyclerViewAdapter(FinishDetailActivity.this, mapBillingInfo);
          mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void failedQueryStayOrder(String errorMsg) {
        // When the presenter passes a null message, a fixed fallback text is shown instead.
        Toast.makeText(this, errorMsg != null ? errorMsg : "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successPayForOrder(String flowNumber, String payType) {

    }

    @Override
    public void failedPayForOrder(String errorMsg) {

    }

    @Override
    public void successCheckPayForOrderResult(String resultMsg) {

    }

    @Override
    public void failedCheckPayForOrderResult(String errorMsg) {

    }

    @Override
    public void successNewOrderLogin(String result) {
        // getStringExtra returns null when the caller did not add "billing_no", and that null goes
        // straight into the query.
        String  mBillingNo = getIntent().getStringExtra("billing_no");
        // This is the second step of the chain, so the bill is queried only after newOrderLogin
        // has succeeded.
        mPresenter.queryStayOrder(CommonResources.getCompanyId(), CommonResources.currentStoreId, mBillingNo);

    }

    @Override
    public void failedNewOrderLogin(String errorMsg) {
        Toast.makeText(this, errorMsg != null ? errorMsg : "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successDeleteStayOrder(String result) {

    }

    @Override
    public void failedDeleteStayOrder(String errorMsg) {

    }

    @Override
    public void successStayOrder(String result) {

    }

    @Override
    public void failedStayOrder(String flag, String msg) {

    }
}
