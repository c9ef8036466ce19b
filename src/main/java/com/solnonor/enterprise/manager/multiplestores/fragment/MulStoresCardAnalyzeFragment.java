/*
 * Shows card sales and consumption analysis for one card type, read from the "type" argument, as
 * two annular charts plus two money totals. After the activity is created, initParams builds the
 * presenter and initData requests the current month's data. Each segment change reaches
 * reloadData, which repeats the request with the picked dates. The presenter answers through the
 * MulCardContract.View callbacks: loading and empty-state calls go to rootView, and
 * successCardInfo picks the JSON arrays for the current type and fills the charts and totals. The
 * balance callbacks belong to the shared contract and do nothing here.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.AnnularComparisonView;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.chart.ChartTheme;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardBalanceBean;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardProjectBean;
import com.solnonor.enterprise.manager.multiplestores.bean.VipCardBalanceBean;
import com.solnonor.enterprise.manager.multiplestores.contract.MulCardContract;
import com.solnonor.enterprise.manager.multiplestores.presenter.MulCardPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 卡分析：开卡、消费数据
 * <p>
 * 请求参数：
 * companyId 企业编码
 * startDate 起始时间
 * endDate   结束时间
 * staffId   员工Id
 * type      卡类型（timeCard次卡      storageCard储值卡      huliCard护理卡）
 */
public class MulStoresCardAnalyzeFragment extends SegmentFragment implements MulCardContract.View{
    /**
     * Frame that carries the loading and empty-state overlays for the whole page.
     */
    private BaseFrameLayout rootView;
    // 开卡、消费合计数据view
    private LinearLayout mStatisticsLay;
    /**
     * Chart fed with the consume array, comparing card sales with consumption amounts.
     */
    private AnnularComparisonView newAndOldStatistics;
    // 售卡类别图view
    private AnnularComparisonView assignStatistics;

    /**
     * Created in initParams, so it is null until onActivityCreated has run; every data request
     * goes through it.
     */
    private MulCardPresenter presenter;
    private String companyId;
    private String moneySymbol;
    private TextView mTotalCountTextTv,mConsumeCountTextTv,mTotalCountTv,mConsumeCountTv;
    /**
     * Card type from the fragment arguments; it sets the request's type value and decides which
     * keys successCardInfo reads from the response.
     */
    private String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mul_store_card_lay, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Params must be set before initData, which reads type and calls the presenter.
        initParams();
        initData(null,null);
    }

    private void initViews(View view){
        mStatisticsLay = (LinearLayout) view.findViewById(R.id.statistics_lay);
        newAndOldStatistics = (AnnularComparisonView) view.findViewById(R.id.member_new_old_statistics);
        assignStatistics = (AnnularComparisonView) view.findViewById(R.id.member_assign_statistics);
        rootView = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        // Hooks up the month segment control, whose selections arrive in reloadData.
        initSetmentView(view, MONTH_SEGMENT);

        // The balance block of the shared layout has no use in analysis mode, so it is removed
        // from the layout.
        view.findViewById(R.id.balance_lay).setVisibility(View.GONE);
        mTotalCountTv = (TextView) view.findViewById(R.id.total_count);
        mConsumeCountTv = (TextView) view.findViewById(R.id.consume_count);
        mTotalCountTextTv = (TextView) view.findViewById(R.id.total_count_text);
        mConsumeCountTextTv = (TextView) view.findViewById(R.id.consume_count_text);
    }

    private void initParams(){
        presenter = new MulCardPresenter(this);
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        companyId = CommonResources.getCompanyId();
        moneySymbol = getResources().getString(R.string.money_symbol);
    }

    /**
     * Builds the query map and asks the presenter for card info. Empty dates default to the first
     * day of the current month and the month's end as given by DateUtils, so the first load covers
     * the current month.
     */
    private void initData(String beginDate, String endDate){
        if(TextUtils.isEmpty(beginDate)){
            beginDate = DateUtils.getAppointMonthFirstDay(new Date());
        }

        if(TextUtils.isEmpty(endDate)){
            endDate = DateUtils.getMaxDateOrMinDate(new Date(), "max");
        }

        HashMap<String,String> map  = new HashMap<>();
        map.put("startDate", beginDate);
        map.put("endDate", endDate);
        map.put("companyId", CommonResources.getCompanyId());
        // The management id, when set, takes priority over the current staff id.
        if(!TextUtils.isEmpty(CommonResources.getManagementId()))
            map.put("staffId", CommonResources.getManagementId());
        else
            map.put("staffId", CommonResources.currentStaffId);

        // Any type other than timeCard or storageCard, including a missing one, is sent as
        // huliCard, matching the fallback branch in successCardInfo.
        if("timeCard".equals(type))
            map.put("type", "timeCard");
        else if("storageCard".equals(type))
            map.put("type", "storageCard");
        else
            map.put("type", "huliCard");
        presenter.queryCardInfo(map);

        // The totals block stays hidden until successCardInfo finds a non-empty consume array.
        mStatisticsLay.setVisibility(View.GONE);
    }

    @Override
    public void failed(String message) {
        // The server message is dropped; a fixed network-error text is shown instead.
        showToast(R.string.net_error);
    }

    @Override
    public void showLoading() {
        rootView.showLoading();
    }

    @Override
    public void hiddenLoading() {
        rootView.hideLoading();
    }

    @Override
    public void showEmptyTips() {
        rootView.showEmptyView(R.drawable.pie_default,0);
    }

    @Override
    protected void reloadData(String beginDate, String endDate) {
        // Called for each segment selection; passing the picked range to initData refreshes both
        // charts.
        initData(beginDate, endDate);
    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void successCardInfo(HashMap<String, Object> map) {
        // A null map leaves the current charts and totals as they were.
        if(null != map){
            JsonArray categoryArray = null;
            JsonArray consumeArray = null;
            // Each map value is turned back into text with toString and reparsed, so its string
            // form must be a JSON array, or getAsJsonArray throws.
            JsonParser parser = new JsonParser();
            if("timeCard".equals(type)){
                if(null!=map.get("timeCard_category")){
                    categoryArray = parser.parse(map.get("timeCard_category").toString()).getAsJsonArray();
                }
                if(null!=map.get("timeCard_consume")){
                    consumeArray = parser.parse(map.get("timeCard_consume").toString()).getAsJsonArray();
                }
            }else if("storageCard".equals(type)){
                if( null!=map.get("storageCard_category")){
                    categoryArray = parser.parse(map.get("storageCard_category").toString()).getAsJsonArray();
                }
                if(  null!=map.get("storageCard_consume")){
                    consumeArray = parser.parse(map.get("storageCard_consume").toString()).getAsJsonArray();
                }
            }else{
                // Nursing cards only carry a consume array; categoryArray stays null, so the
                // category chart is left as it was.
                if(  null!=map.get("huliCard")){
                    consumeArray = parser.parse(map.get("huliCard").toString()).getAsJsonArray();
                }
            }

            // The empty view appears only when both arrays are empty; one array with data is
            // enough to keep the page.
            if(GsonUtils.isEmpty(categoryArray) && GsonUtils.isEmpty(consumeArray)){
                showEmptyTips();
            }else{
                rootView.hideEmptyView();
            }

            if(!GsonUtils.isEmpty(consumeArray)){
                mStatisticsLay.setVisibility(View.VISIBLE);
                // Values are formatted with the money_format key and drawn with the shared pie
                // colors.
                newAndOldStatistics.setComparisonViewData(R.string.sale_card_and_consume,consumeArray,"money_format", ChartTheme.PIE_CHART_COLORS);
                int size = consumeArray.size();
                for(int j=0; j<size; j++){
                    // Each element must be a JSON object with a string name and a numeric value;
                    // entries with other names appear only in the chart.
                    JsonObject consumeObject = (JsonObject) consumeArray.get(j);
                    String name = consumeObject.get("name").getAsString();
                    // Only the entries named 开卡充值 and 消费金额 fill the two totals; if a name occurs
                    // twice, the later value is the one shown.
                    if("开卡充值".equals(name)){
                        mTotalCountTextTv.setText(name);
                        double value = consumeObject.get("value").getAsDouble();
                        // BigDecimal.valueOf with toPlainString avoids scientific notation: a
                        // value of 1.0E7 shows as the money symbol followed by 10000000.
                        mTotalCountTv.setText(moneySymbol + BigDecimal.valueOf(value).toPlainString());
                    }else if("消费金额".equals(name)){
                        double value = consumeObject.get("value").getAsDouble();
                        mConsumeCountTv.setText(moneySymbol + BigDecimal.valueOf(value).toPlainString());
                        mConsumeCountTextTv.setText(name);
                    }
                }
            }
            // The category chart is only redrawn when its array has data, so an empty category
            // array keeps the previous chart.
            if(!GsonUtils.isEmpty(categoryArray)){
                assignStatistics.setComparisonViewData(R.string.sale_card_category,categoryArray,"money_format", ChartTheme.PIE_CHART_COLORS);
            }
        }
    }

    @Override
    public void successVipCardBalance(VipCardBalanceBean vipCardBalance) {

    }

    @Override
    public void successTimeCardBalance(TimeCardBalanceBean timeCardBalance) {

    }

    @Override
    public void successTimeCardProjectBalance(ArrayList<TimeCardProjectBean> timeCardProjectBean) {

    }
}
