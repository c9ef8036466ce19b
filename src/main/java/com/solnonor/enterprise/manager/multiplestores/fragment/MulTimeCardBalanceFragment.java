/*
 * Lists each time card project's remaining times and remaining amount for one month in a
 * fixed-header table, ranked in response order. After the activity is created, initData sends a
 * month query for the current month to the presenter's project balance request, and each segment
 * change repeats it through reloadData. The presenter answers in successTimeCardProjectBalance,
 * which rebuilds the shared dataSource and creates or notifies the table adapter, or in failed,
 * which clears the table. The other contract callbacks are empty here.
 */
package com.solnonor.enterprise.manager.multiplestores.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardBalanceBean;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardProjectBean;
import com.solnonor.enterprise.manager.multiplestores.bean.VipCardBalanceBean;
import com.solnonor.enterprise.manager.multiplestores.contract.MulCardContract;
import com.solnonor.enterprise.manager.multiplestores.presenter.MulCardPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 次卡项目余额
 * 功能：显示各次卡项目的剩余次数和剩余总额
 */
public class MulTimeCardBalanceFragment extends SegmentFragment implements MulCardContract.View{
    /**
     * Frame that carries the loading and empty-state overlays.
     */
    private BaseFrameLayout rootFrame;
    // 项目分析
    private TableFixHeaders mTableView;
    /**
     * The same list object is cleared and refilled on each response and handed to the adapter
     * once; row 0 holds the headers.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    private MatrixTableAdapter<String> matrixTableAdapter;
    private MulCardPresenter presenter;
    private String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mul_time_card_balance_lay, null);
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
    }

    private void initParams(){
        type = getArguments().getString("type");
        presenter = new MulCardPresenter(this);
    }

    /**
     * Sends only the year and month of beginDate, as month; endDate is not read. With no date,
     * DateUtils supplies one for today, and the value needs at least two dash-separated parts.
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

        // 项目分析请求
        presenter.queryTimeCardProjectBalance(map);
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


    @Override
    public void successTimeCardProjectBalance(ArrayList<TimeCardProjectBean> timeCardProjectBean) {
        // Cleared before the check, so a null or empty response also empties the table once the
        // adapter is notified.
        dataSource.clear();
        if(null!=timeCardProjectBean && timeCardProjectBean.size()>0)
        {
            rootFrame.hideEmptyView();
            int size = timeCardProjectBean.size();
            List<String> listHead = new ArrayList<String>();
            listHead.add("排名");
            listHead.add("次卡项目");
            listHead.add("剩余次数");
            listHead.add("剩余总额");
            dataSource.add(listHead);
            for (int i = 0; i < size; i++) {
                TimeCardProjectBean itemBean = timeCardProjectBean.get(i);
                List<String> list = new ArrayList<String>();
                // The rank is the 1-based position in the response, so rows keep the order the
                // server sent; the third project gets rank 3.
                list.add(String.valueOf(i + 1));
                list.add(itemBean.getProjectName());
                list.add(String.valueOf(itemBean.getProjectTimes()));
                list.add(String.valueOf(itemBean.getProjectBalance()));
                dataSource.add(list);
            }
            // The first response with data creates and attaches the adapter; later ones only
            // notify it.
            if (matrixTableAdapter == null) {
                matrixTableAdapter = new MatrixTableAdapter<>(getActivity(), dataSource);
                mTableView.setAdapter(matrixTableAdapter);
            } else {
                matrixTableAdapter.notifyDataSetChanged();
            }
            // Resets the table to its top-left corner so a new month does not open at the old
            // scroll position.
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
        dataSource.clear();
        if(null!=matrixTableAdapter)
            matrixTableAdapter.notifyDataSetChanged();
        showEmptyTips();
    }

    @Override
    public void successCardInfo(HashMap<String, Object> map) {

    }

    @Override
    public void successTimeCardBalance(TimeCardBalanceBean timeCardBalance) {

    }

    @Override
    public void successVipCardBalance(VipCardBalanceBean vipCardBalance) {

    }
}
