/*
 * Shows a store's daily income. It has a revenue panel, with a rank suffix when one is known, an
 * expenditure panel and an "other info" list holding two groups: net cash income and store
 * refunds. Data loads once the fragment is both visible and attached to a created activity, is
 * cached in mResultData, and is redrawn from the cache on later visibility changes. A
 * StoreChnageEvent switches the store, clears the rank and cache and reloads. Panel taps and the
 * "more" link each open a detail screen described by a string map.
 */
package com.solnonor.enterprise.manager.storeinfo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.StoreChnageEvent;
import com.solnonor.enterprise.manager.common.baseview.ComparisonView;
import com.solnonor.enterprise.manager.common.utils.IntentUtils;
import com.solnonor.enterprise.manager.storeinfo.adapter.OtherInfoAdapter;
import com.solnonor.enterprise.manager.storeinfo.contract.StoreDailyIncomeContract;
import com.solnonor.enterprise.manager.storeinfo.presenter.StoreDailyIncomePresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：门店信息-日收入
 */
public class StoreDailyIncomeFragment extends Fragment implements StoreDailyIncomeContract.View, View.OnClickListener, ComparisonView.onItemClick {

    private ComparisonView mMonthComparisonView;
    private BaseFrameLayout rootFrame;
    private StoreDailyIncomePresenter mPresenter;
    private JsonObject mResultData;
    private ListView mOtherInfoLv;
    private TextView otherMore;
    private LinearLayout mOtherLay;
    private OtherInfoAdapter mOtherInfoAdapter;
    private ComparisonView mOutputComparisonView;
    private String storeId;
    private String title;
    /**
     * Rank passed in the arguments and shown after the revenue label; a store change sets it to
     * null, which drops the suffix from then on.
     */
    private String storeIndex;
    private boolean isVisible;
    private boolean isCreated;
    /**
     * Groups of rows for the other-info list, one group per response array. The adapter is built
     * over this list in initView, and setData refills it in place.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> mOtherInfoData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_daily_income_lay, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        title = getArguments().getString("title");
        storeIndex = getArguments().getString("storeIndex");
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        mOtherLay = (LinearLayout) view.findViewById(R.id.other_lay);
        mMonthComparisonView = (ComparisonView) view.findViewById(R.id.income_statistics);
        mMonthComparisonView.setOnItemClick(this);
        mOutputComparisonView = (ComparisonView) view.findViewById(R.id.output_statistics);
        mOutputComparisonView.setOnItemClick(this);
        otherMore = (TextView) view.findViewById(R.id.check_more);
        otherMore.setOnClickListener(this);
        mOtherInfoLv = (ListView) view.findViewById(R.id.other_info_list);
        mOtherInfoAdapter = new OtherInfoAdapter(getActivity(), mOtherInfoData);
        mOtherInfoLv.setAdapter(mOtherInfoAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        loadData();
    }

    private void loadData() {
        // Requires both flags. While the cache is set, later visibility changes only redraw it.
        if (isVisible && isCreated) {
            if (mResultData == null) {
                // The argument value is used only until a store change event supplies a storeId.
                if (null == storeId) {
                    storeId = (String) getArguments().getSerializable("store_id");
                }
                String companyId = CommonResources.getCompanyId();
                mPresenter = new StoreDailyIncomePresenter(this);
                mPresenter.getDailyIncome(companyId, storeId);
            } else {
                setData(mResultData);
            }
        }
    }

    /**
     * 切换门店时,监听此事件
     */
    @Subscribe
    public void onEventMainThread(StoreChnageEvent event) {
        if (event != null) {
            storeId = event.getStoreId();
            title = event.getTitle();
            // Without a rank for the new store, setData passes an empty suffix to the revenue
            // panel.
            storeIndex = null;
            mResultData = null;
            loadData();
        }
    }

    @Override
    public void success(Object o) {
        mResultData = (JsonObject) o;
        setData(mResultData);
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String error) {

    }

    private void setData(JsonObject resultData) {
        // Cleared first so that redrawing from the cache does not append the two groups again.
        mOtherInfoData.clear();
        // 营收统计
        JsonArray monthIncomeData = resultData.getAsJsonArray("dayCount");
        // An empty or null rank gives an empty suffix; storeIndex "3" appends " (排名第3名)" to the
        // revenue label.
        if(TextUtils.isEmpty(storeIndex)){
            mMonthComparisonView.setComparisonViewData(R.string.revenue_statistics, R.color.dashboard_blue, monthIncomeData,"");
        }else{
            mMonthComparisonView.setComparisonViewData(R.string.revenue_statistics, R.color.dashboard_blue, monthIncomeData," (排名第"+storeIndex+"名)");
        }

        //门店支出
        JsonArray monthOutputData = resultData.getAsJsonArray("storeCost");
        mOutputComparisonView.setComparisonViewData(R.string.store_output, R.color.dashboard_yellow, monthOutputData);

        JsonArray otherTitleData1 = resultData.getAsJsonArray("moneyIncome");
        // Each row in a group carries the group title under top_name.
        mOtherInfoData.add(getOtherInfoData(otherTitleData1, "现金净收入"));
        JsonArray otherTitleData2 = resultData.getAsJsonArray("storeRC");
        mOtherInfoData.add(getOtherInfoData(otherTitleData2, "门店退款"));

        // Two groups are added just above, so this holds on every call, even when both arrays are
        // empty.
        if (mOtherInfoData.size() > 0) {
            mOtherLay.setVisibility(View.VISIBLE);
            mOtherInfoAdapter.notifyDataSetChanged();
        }
    }

    /*
    *
    * 处理'其他信息'数据,将每个item解析成key,value
    *
    * */
    private ArrayList<HashMap<String, String>> getOtherInfoData(JsonArray otherData, String topTitle) {
        // Each element must be an object with name and value members read as strings; an empty
        // array gives an empty group.
        int dataSize = otherData.size();
        ArrayList<HashMap<String, String>> mOtherInfoDataSmall = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            JsonObject datas = otherData.get(i).getAsJsonObject();
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("name",datas.get("name").getAsString());
            stringStringHashMap.put("value",datas.get("value").getAsString());
            stringStringHashMap.put("top_name", topTitle);
            mOtherInfoDataSmall.add(stringStringHashMap);
        }
        return mOtherInfoDataSmall;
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the "check more" text is registered with this listener.
        if (v.getId() == R.id.check_more) {
            Map<String, String> map = new HashMap<>();
            map.put("flag", "cashAndRefund");
            map.put("storeId", storeId);
            map.put("title",title);
            IntentUtils.startActivity(getContext(), map);
        }
    }

    @Override
    public void onComparsionClick(View view) {
        // Both panels log their Umeng click event and open the single-store detail screen with the
        // current storeId and title; only the flag differs.
        int id = view.getId();
        if (id == R.id.income_statistics) {
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_INCOME_INCOME_CLICK.name);
            Map<String, String> map = new HashMap<>();
            map.put("flag", "storeIncome");
            map.put("storeId", storeId);
            map.put("title",title);
            IntentUtils.startActivity(getContext(), map);
        } else if (id == R.id.output_statistics) {
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_INCOME_OUTPUT_CLICK.name);
            Map<String, String> map = new HashMap<>();
            map.put("flag", "StoreExpenditure");
            map.put("storeId", storeId);
            map.put("title",title);
            IntentUtils.startActivity(getContext(), map);
        }
    }
}
