/*
 * Shows the most recent bill in a dialog, or closes itself when there is none. onCreate creates a
 * BillingPresenter bound to this view and asks it for the index billing at once. A non-empty
 * result goes to BillInfoDialogFragment as JSON text. A failed or empty result shows a toast and
 * finishes after a short delay. The dialog reports back through BillingDialogListener: dismissing
 * it finishes the activity, and an empty-data callback takes the same no-bill path.
 */
package com.solnonor.enterprise.business.billing;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.business.R;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ToastUtils;

/**
 * 最近一个订单、没有订单可以续单
 */

public class BillingDialogActivity extends BaseActivity implements BillingContract.View, BillInfoDialogFragment.BillingDialogListener {

    public BillingContract.Presenter billingPresenter;
    public BillInfoDialogFragment dialogFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "covermoney" extra defaults to false, so the background drawable is applied only
        // when a caller sets it to true.
        if (getIntent().getBooleanExtra("covermoney", false)) {
            getWindow().setBackgroundDrawableResource(R.drawable.home_order_bg);
        }
        billingPresenter = new BillingPresenter(this);
        billingPresenter.queryIndexBilling();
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataIsEmpty() {
        // dialogFragment is assigned only after a bill has been shown, so it can still be null
        // here.
        if(dialogFragment !=null){
            dialogFragment.dismiss();
        }
        noOederDefault();
    }

    @Override
    public void dialogDismiss() {
        finish();
    }

    /**
     * new Handler() binds to the calling thread's looper, so the finish runs on that thread 500 ms
     * after this call returns.
     */
    public void delayFinish() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                BillingDialogActivity.this.finish();
            }
        }, 500);
    }


    @Override
    public void failed(String msg) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successQueryBillingList(Object data) {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void failedQueryBillingList(String msg) {

    }

    @Override
    public void successQueryBillingDetail(Object data) {

    }

    @Override
    public void failedQueryBillingDetail(String msg) {

    }

    @Override
    public void successQueryIndexBilling(Object data) {
        successContinueOrder(data);
    }

    /**
     * Null data is ignored, and the presenter only sends non-empty arrays here. The isFinishing
     * check keeps a fragment from being shown on an activity that is already closing.
     * data.toString() passes the array as its JSON text under "billingData".
     */
    private void successContinueOrder(Object data){
        if(data==null){
            return;
        }
        if(!isFinishing()){
            dialogFragment = new BillInfoDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("billingData", data.toString());
            dialogFragment.setArguments(bundle);
            dialogFragment.setBillingDialogListener(this);
            dialogFragment.show(getSupportFragmentManager(), "BillInfoDialogFragment");
        }
    }
    @Override
    public void failedQueryIndexBilling(String msg) {
        noOederDefault();
    }

    /**
     * Shared by the empty-dialog callback and the failed or empty query. The toast appears at
     * once, and finish runs 500 ms later.
     */
    private void noOederDefault(){
        delayFinish();
        ToastUtils.showStringToast("暂无开单");
    }

    @Override
    public void successUpdateBillingByServiceFinish(Object data) {

    }

    @Override
    public void failedUpdateBillingByServiceFinish(String msg) {

    }
}
