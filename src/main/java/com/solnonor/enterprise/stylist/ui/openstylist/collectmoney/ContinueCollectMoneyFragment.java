/*
 * Shows the unsettled-bills page. BaseRecyclerViewFragment asks for pages through requestData, and
 * results return through the CollectMoneyContract.View callbacks into successAfter. Status "0" is
 * used for both the query and the adapter, so the rows show the amount due and the open time.
 * Tapping a row's button reopens that bill in OpenOrderLoginActivity. A FinishCollectMoney event
 * on the default EventBus reloads the list.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.collectmoney;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.common.eventbus.FinishCollectMoney;
import com.solnonor.enterprise.stylist.model.openstylist.collectmoney.CollectMoneyBean;
import com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin.OpenOrderLoginActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 收款单据未结单据
 */
public class ContinueCollectMoneyFragment extends BaseRecyclerViewFragment implements CollectMoneyContract.View {
    private CollectMoneyPresenter mPresenter;
    @Override
    protected void initPresenterAdapter() {
        // EventBus throws if the same subscriber registers twice, so this guard keeps repeat calls
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // requestData calls mPresenter, so it has to be set here before any page is requested.
        mPresenter=new CollectMoneyPresenter(getActivity(),this);
        // The adapter holds mDatas itself, so the click handler can read a row from mDatas by the
        // adapter's position.
        mAdapter = new CollecMoneyRecyclerViewAdapter(getActivity(), mDatas,"0");
        ((CollecMoneyRecyclerViewAdapter) mAdapter).setNumberOnClickListener(new CollecMoneyRecyclerViewAdapter.ItemNumberOnClickListener() {
            @Override
            public void itemItemOnClickListener(View view, int position) {
                CollectMoneyBean collectMoneyBean = (CollectMoneyBean) mDatas.get(position);
                Intent mIntent = new Intent(getActivity(), OpenOrderLoginActivity.class);
                mIntent.putExtra("billing_no", collectMoneyBean.getBilling_no());
                mIntent.putExtra("flow_no", collectMoneyBean.getFlow_number());
                // false, together with the bill and flow numbers, marks this as reopening an
                // existing bill, whereas the nav button in BillsActivity passes true.
                mIntent.putExtra("isInnit", false);
                startActivity(mIntent);
            }
        });
    }

    /**
     * Both bill fragments subscribe to this event, so one post refreshes both tabs.
     */
    @Subscribe
    public void finishCollectMoney(FinishCollectMoney finishCollectMoney){
        //刷新页面
        refreshCircleData();
    }
    @Override
    protected void requestData() {
        // pageNo and pageSize come from the base fragment.
        mPresenter.queryCollectMoney(pageNo,pageSize,"0");
    }

    @Override
    protected void showDefaultView() {
        showEmptyViewFit(mRootview, R.drawable.no_new_order_default, "您还没有未结单据",
                300);
    }

    @Override
    public void successCollectMoney(ArrayList<CollectMoneyBean> list) {
        successAfter(list);
    }

    @Override
    public void failedCollectMoney(String message) {
        if (getActivity() != null) {
            // A detached fragment has no activity, so the toast is skipped; the message is null
            // from the presenter, so the fallback text is shown.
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
        // An empty message is passed, so the loading indicator shows no text.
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
