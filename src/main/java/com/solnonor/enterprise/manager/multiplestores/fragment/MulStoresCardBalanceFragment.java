/*
 * Shows a per-card balance table and money totals for one month, for storage cards or time cards
 * depending on the "type" argument. initData reduces the chosen date to year and month and sends
 * it to the presenter's storage card or time card balance query. The matching success callback
 * rebuilds the shared mDataSource as a header row plus one row per card, creates the table adapter
 * on the first response with data or notifies it afterwards, and fills the totals through
 * setTotalCount. A failed request or an empty response clears the table and shows the empty view.
 * Each segment change repeats the query through reloadData.
 */
package com.solnonor.enterprise.manager.multiplestores.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardBalanceBean;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardItemBean;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardProjectBean;
import com.solnonor.enterprise.manager.multiplestores.bean.VipCardBalanceBean;
import com.solnonor.enterprise.manager.multiplestores.bean.VipCardItemBean;
import com.solnonor.enterprise.manager.multiplestores.contract.MulCardContract;
import com.solnonor.enterprise.manager.multiplestores.presenter.MulCardPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 储值卡、次卡余额
 */
public class MulStoresCardBalanceFragment extends SegmentFragment implements MulCardContract.View{
    /**
     * Frame that carries the loading and empty-state overlays.
     */
    private BaseFrameLayout rootFrame;
    private TableFixHeaders mTableView;
    /**
     * Three total slots with their labels; the success callbacks set the labels per card type.
     */
    private TextView mTotalCountTv,mConsumeCountTv,mBalanceCountTv,mTotalCountTextTv,mConsumeCountTextTv,mBalanceCountTextTv;

    /**
     * The same list object is cleared and refilled on every response and handed to the adapter
     * once, so later changes are signalled with notifyDataSetChanged. Row 0 holds the headers and
     * each later row holds one card.
     */
    private List<List<String>> mDataSource = new ArrayList<>();
    /**
     * Created on the first response with data and reused afterwards.
     */
    private MatrixTableAdapter<String> matrixTableAdapter;

    private MulCardPresenter presenter;
    private String type;
    private String moneySymbol;
    /**
     * mConsumeLay wraps the middle total, which the time card path hides.
     */
    private LinearLayout mConsumeLay, mStatisticsLay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mul_stores_balance_lay, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化参数
        initParams();
        // 普通请求初始化数据
        initData(null, null);
    }

    private void initView(View view){
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        mTableView = (TableFixHeaders) view.findViewById(R.id.table);
        // Hooks up the month segment control, whose selections arrive in reloadData.
        initSetmentView(view, MONTH_SEGMENT);

        mTotalCountTv = (TextView) view.findViewById(R.id.total_count);
        mConsumeCountTv = (TextView) view.findViewById(R.id.consume_count);
        mBalanceCountTv = (TextView) view.findViewById(R.id.balance_count);
        mTotalCountTextTv = (TextView) view.findViewById(R.id.total_count_text);
        mConsumeCountTextTv = (TextView) view.findViewById(R.id.consume_count_text);
        mBalanceCountTextTv = (TextView) view.findViewById(R.id.balance_count_text);
        mConsumeLay =  (LinearLayout) view.findViewById(R.id.consume_lay);
        mStatisticsLay = (LinearLayout) view.findViewById(R.id.statistics_lay);

    }

    private void initParams(){
        type = getArguments().getString("type");
        moneySymbol = getResources().getString(R.string.money_symbol);

        presenter = new MulCardPresenter(this);
    }

    /**
     * Only the year and month of beginDate are sent, as month; endDate is not read. With no date,
     * DateUtils supplies one for today. The date needs at least two dash-separated parts: a value
     * shaped like yyyy-MM-dd becomes yyyy-MM.
     */
    private void initData(String beginDate, String endDate){
        if(TextUtils.isEmpty(beginDate)){
            beginDate = DateUtils.getMaxDateOrMinDate(new Date(), "");
        }
        String[] splitTime = beginDate.split("-");
        String requestDate = splitTime[0]+"-"+splitTime[1];

        HashMap<String,String> map = new HashMap<>();
        map.put("companyId", CommonResources.getCompanyId());
        map.put("month", requestDate);
        // The management id, when set, takes priority over the current staff id.
        if(!TextUtils.isEmpty(CommonResources.getManagementId()))
            map.put("staffId", CommonResources.getManagementId());
        else
            map.put("staffId", CommonResources.currentStaffId);

        // 储值卡或次卡余额请求
        if("storageCard".equals(type)){
            // storageCard answers arrive in successVipCardBalance; any other type, including a
            // missing one, goes to the time card query and successTimeCardBalance.
            presenter.queryVipCardBalance(map);
        }else{
            presenter.queryTimeCardBalance(map);
        }

        // INVISIBLE keeps the totals' space in the layout while the request runs; setTotalCount
        // makes the block visible again when the response has data.
        mStatisticsLay.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void reloadData(String beginDate, String endDate) {
        initData(beginDate,  endDate);
    }

    @Override
    public void showLoading() {
        rootFrame.showLoading();
    }

    @Override
    public void hiddenLoading() {
        rootFrame.hideLoading();
    }

    @Override
    public void showEmptyTips() {
        rootFrame.showEmptyView(R.drawable.pie_default,0);
    }

    /**
     * Rebuilds the table for storage cards: one header row of five columns, then each card's name,
     * sale count, total balance, card balance and bonus balance, in response order.
     */
    @Override
    public void successVipCardBalance(VipCardBalanceBean vipCardBalance) {
        // Cleared before the check, so a null or empty response also empties the table once the
        // adapter is notified.
        mDataSource.clear();
        if(null!=vipCardBalance && null!=vipCardBalance.getRsData() && vipCardBalance.getRsData().size()>0)
        {
            rootFrame.hideEmptyView();
            ArrayList<VipCardItemBean> vcList = vipCardBalance.getRsData();
            int size = vcList.size();

            List<String> listHead = new ArrayList<String>();
            listHead.add("卡名称");
            listHead.add("销售数量");
            listHead.add("剩余总额");
            listHead.add("卡金剩余");
            listHead.add("赠金剩余");
            mDataSource.add(listHead);
            for (int i = 0; i < size; i++) {
                VipCardItemBean itemBean = vcList.get(i);
                List<String> list = new ArrayList<String>();

                list.add(itemBean.getCardName());
                list.add(itemBean.getCardCategoryCount());
                list.add(String.valueOf(itemBean.getTotalBalance()));
                list.add(String.valueOf(itemBean.getCardBalance()));
                list.add(String.valueOf(itemBean.getAttachBalance()));
                mDataSource.add(list);
            }
            // The first response with data creates and attaches the adapter; later ones only
            // notify it, since it was built on mDataSource.
            if (matrixTableAdapter == null) {
                matrixTableAdapter = new MatrixTableAdapter<>(getActivity(), mDataSource);
                mTableView.setAdapter(matrixTableAdapter);
            } else {
                matrixTableAdapter.notifyDataSetChanged();
            }

            // Labels are set on every response because the time card path relabels the same
            // TextViews.
            mTotalCountTextTv.setText("剩余总额");
            mConsumeCountTextTv.setText("卡金剩余");
            mBalanceCountTextTv.setText("赠金剩余");
            // Totals come from rsSum rather than from summing the rows; each goes through
            // BigDecimal so large values print without scientific notation, so 1.0E7 shows as
            // 10000000.
            VipCardBalanceBean.RsSumBean sum = vipCardBalance.getRsSum();
            setTotalCount(String.valueOf(BigDecimal.valueOf(sum.getTotalBalance()).toPlainString()), String.valueOf(BigDecimal.valueOf(sum.getCardBalance()).toPlainString()), String.valueOf(BigDecimal.valueOf(sum.getAttachBalance()).toPlainString()));

            // Resets the table to its top-left corner so a new month does not open at the old
            // scroll position.
            mTableView.scrollTo(0, 0);
        }else{
            if(null!=matrixTableAdapter)
                matrixTableAdapter.notifyDataSetChanged();
            showEmptyTips();
        }
    }

    /**
     * Shows the totals block and puts the money symbol before each value; callers pass text that
     * is already formatted.
     */
    private void setTotalCount(String totalCount,String consumeCount,String balanceCount){
        mStatisticsLay.setVisibility(View.VISIBLE);
        mTotalCountTv.setText(moneySymbol + totalCount);
        mConsumeCountTv.setText(moneySymbol + consumeCount);
        mBalanceCountTv.setText(moneySymbol + balanceCount);
    }

    /**
     * Time card variant: the columns are name, sale count, remaining times, remaining amount and
     * member count.
     */
    @Override
    public void successTimeCardBalance(TimeCardBalanceBean timeCardBalance) {
        mDataSource.clear();
        if(null!=timeCardBalance && null!=timeCardBalance.getRsData() && timeCardBalance.getRsData().size()>0){
            ArrayList<TimeCardItemBean> tcList = timeCardBalance.getRsData();
            rootFrame.hideEmptyView();
            int size = tcList.size();
            List<String> listHead = new ArrayList<String>();
            listHead.add("卡名称");
            listHead.add("销售数量");
            listHead.add("剩余总次");
            listHead.add("剩余总额");
            listHead.add("会员数量");
            mDataSource.add(listHead);
            for (int i = 0; i < size; i++) {
                TimeCardItemBean itemBean = tcList.get(i);
                List<String> list = new ArrayList<String>();

                list.add(itemBean.getCardName());
                list.add(itemBean.getCardCategoryCount());
                list.add(String.valueOf(itemBean.getTotalTimes()));
                list.add(String.valueOf(itemBean.getCardBalance()));
                list.add(String.valueOf(itemBean.getOwnerCount()));
                mDataSource.add(list);
            }
            if (matrixTableAdapter == null) {
                matrixTableAdapter = new MatrixTableAdapter<>(getActivity(), mDataSource);
                mTableView.setAdapter(matrixTableAdapter);
            } else {
                matrixTableAdapter.notifyDataSetChanged();
            }
            // Only two totals apply here: the remaining amount in the first slot and the remaining
            // times in the third; the consume slot gets an empty string and its layout is hidden.
            mTotalCountTextTv.setText("剩余总额");
            mBalanceCountTextTv.setText("剩余总次");
            mConsumeLay.setVisibility(View.GONE);
            TimeCardBalanceBean.RsSumBean sum = timeCardBalance.getRsSum();
            setTotalCount(String.valueOf(BigDecimal.valueOf(sum.getCardBalance()).toPlainString()), "", String.valueOf(BigDecimal.valueOf(sum.getTotalTimes()).toPlainString()));
            // Overwrites the text setTotalCount just wrote, without the money symbol, because this
            // slot holds a count of times, not money.
            mBalanceCountTv.setText(BigDecimal.valueOf(sum.getTotalTimes()).toPlainString());
            mTableView.scrollTo(0, 0);
        }else{
            if(null!=matrixTableAdapter)
                matrixTableAdapter.notifyDataSetChanged();
            showEmptyTips();
        }
    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void failed(String message) {
        // A failed request clears the table and shows the empty view, the same outcome as an empty
        // response.
        mDataSource.clear();
        if(null!=matrixTableAdapter)
            matrixTableAdapter.notifyDataSetChanged();
        showEmptyTips();
    }

    @Override
    public void successCardInfo(HashMap<String, Object> map) {

    }

    @Override
    public void successTimeCardProjectBalance(ArrayList<TimeCardProjectBean> timeCardProjectBean) {

    }
}
