/*
 * Shows the settled-bills page and works like the unsettled page, with three differences. It
 * queries and binds with status "1", so rows show the amount paid and the end time. A tap opens
 * FinishDetailActivity with only the billing number. It reloads on the same FinishCollectMoney
 * event.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.collectmoney;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.common.eventbus.FinishCollectMoney;
import com.solnonor.enterprise.stylist.model.openstylist.collectmoney.CollectMoneyBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 收款单据已结单据
 */
public class FinishCollectMoneyFragment extends BaseRecyclerViewFragment implements CollectMoneyContract.View {
    private CollectMoneyPresenter mPresenter;
    @Override
    protected void initPresenterAdapter() {
        // Same guard as the unsettled page: a second EventBus registration would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter=new CollectMoneyPresenter(getActivity(),this);
        // "1" makes the adapter show the paid amount, the end time and the "查看" label.
        mAdapter = new CollecMoneyRecyclerViewAdapter(getActivity(), mDatas,"1");
        ((CollecMoneyRecyclerViewAdapter) mAdapter).setNumberOnClickListener(new CollecMoneyRecyclerViewAdapter.ItemNumberOnClickListener() {
            @Override
            public void itemItemOnClickListener(View view, int position) {
                CollectMoneyBean collectMoneyBean = (CollectMoneyBean) mDatas.get(position);
                // Only billing_no is passed; the detail screen gets no flow number.
                Intent mIntent = new Intent(getActivity(), FinishDetailActivity.class);
                mIntent.putExtra("billing_no", collectMoneyBean.getBilling_no());
                startActivity(mIntent);
            }
        });
    }
    @Override
    protected void requestData() {
        // The same presenter call as the unsettled page, differing only in the status value.
        mPresenter.queryCollectMoney(pageNo,pageSize,"1");
    }

    @Override
    protected void showDefaultView() {
        showEmptyViewFit(mRootview, R.drawable.no_new_order_default, "您还没有已结单据",
                300);
    }
    /**
     * Reloads so that a bill settled elsewhere shows up in this list.
     */
    @Subscribe
    public void finishCollectMoney(FinishCollectMoney finishCollectMoney){
        //刷新页面
        refreshCircleData();
    }
    @Override
    public void successCollectMoney(ArrayList<CollectMoneyBean> list) {
        successAfter(list);
    }

    @Override
    public void failedCollectMoney(String message) {
        if (getActivity() != null) {
            // With no attached activity no toast is shown, and a null message falls back to
            // "加载失败".
            Toast.makeText(getActivity(), message != null ? message : "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void failed(String message) {

    }

    @Override
    public void success(Object object) {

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
    public void showEmptyTips() {

    }
}
