/*
 * Shows one staff member's sales performance as five comparison panels plus a ranking block with a
 * sale-type breakdown, bar chart and customer counts. Loading is lazy: once the fragment is both
 * created and visible, a presenter sends two queries. One query's result comes back through
 * success and fills the panels; the other comes back through successTopCount and fills the ranking
 * block. A segment control re-runs only the ranking query for another period. Store-change events
 * over EventBus clear the cached panel data and reload, and tapping a panel opens a detail screen
 * described by a string map.
 */
package com.solnonor.enterprise.manager.staff.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.StoreChnageEvent;
import com.solnonor.enterprise.manager.common.baseview.ComparisonView;
import com.solnonor.enterprise.manager.common.baseview.SaleTypeDetailView;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.utils.IntentUtils;
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;
import com.solnonor.enterprise.manager.staff.presenter.StaffManagerPresenter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StaffPerformanceCountFragment extends Fragment implements StaffManagerContract.View, ComparisonView.onItemClick {
    /**
     * Set from setUserVisibleHint; together with isCreated it gates loadData, so nothing is
     * queried until the page is actually shown.
     */
    private boolean isVisible;
    /**
     * Set once onActivityCreated runs, so that loadData never touches the presenter or arguments
     * before the view hierarchy exists.
     */
    private boolean isCreated;
    /**
     * Cached panel response from success; while non-null, becoming visible again redraws from it
     * instead of querying again, and a store change resets it to null to force a fresh query.
     */
    private JsonObject mResultData;

    private BaseFrameLayout rootFrame;
    private View view;

    private ComparisonView mProjectComparisonView;
    private ComparisonView mOutComparisonView;
    private ComparisonView mVipCardComparisonView;
    private ComparisonView mTimeCardComparisonView;
    private ComparisonView mNursingCardComparisonView;

    private String storeId;
    private String staffId;
    private String companyId;
    private String title;

    private StaffManagerPresenter mPresenter;
    private SegmentControl mSegmentControl;

    private TextView mTxtCustomerSpecifiedValue;
    private TextView mTxtCustomerUnspecifiedValue;
    private TextView mTxtCustomerValue;

    private SaleTypeDetailView mSaleTypeDetailView;

    private TextView mStaffPerformance;
    private TextView mStaffPerformanceRanking;

    private ImageView mRankingImage;
    private BarChart mSaleTypeBarChart;

    /**
     * Every date string here is formatted yyyy-MM-dd by initDate and used as the start or end of a
     * ranking query period.
     */
    private  String mThisMonthFirstDay;

    private  String mLastMonthFirstDay;

    private  String mLastMonthLastDay;

    private  String mToday;

    private  String mYesterday;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field because setSaleTypeData later looks up the chart
        // placeholder view through it.
        view = inflater.inflate(R.layout.staff_achievement_lay, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        // The title argument is only forwarded in the maps built by onComparsionClick, and it is
        // overwritten when a store change arrives.
        title = getArguments().getString("title");

        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        mSaleTypeDetailView = (SaleTypeDetailView) view.findViewById(R.id.sale_type_detail);
        mSaleTypeBarChart = (BarChart) view.findViewById(R.id.bar_chart);

        mProjectComparisonView = (ComparisonView) view.findViewById(R.id.project_statistics);
        // This fragment is the click callback for all five panels; onComparsionClick tells them
        // apart by view id.
        mProjectComparisonView.setOnItemClick(this);
        mOutComparisonView = (ComparisonView) view.findViewById(R.id.out_statistics);
        mOutComparisonView.setOnItemClick(this);
        mVipCardComparisonView = (ComparisonView) view.findViewById(R.id.vip_card_statistics);
        mVipCardComparisonView.setOnItemClick(this);
        mTimeCardComparisonView = (ComparisonView) view.findViewById(R.id.time_card_statistics);
        mTimeCardComparisonView.setOnItemClick(this);
        mNursingCardComparisonView = (ComparisonView) view.findViewById(R.id.nursing_card_statistics);
        mNursingCardComparisonView.setOnItemClick(this);

        mSegmentControl = (SegmentControl) view.findViewById(R.id.peaf_profermance_segment_control);
        mSegmentControl.setOnSegmentControlClickListener(onSegmentControlClickListener);

        mTxtCustomerSpecifiedValue = (TextView) view.findViewById(R.id.txt_customer_specified_value);
        mTxtCustomerUnspecifiedValue = (TextView) view.findViewById(R.id.txt_customer_unspecified_value);
        mTxtCustomerValue = (TextView) view.findViewById(R.id.txt_customer_value);

        mStaffPerformance = (TextView) view.findViewById(R.id.staff_performance);
        mStaffPerformanceRanking = (TextView) view.findViewById(R.id.staff_performance_ranking);
        mRankingImage = (ImageView) view.findViewById(R.id.ranking_image);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
        // The isRegistered check keeps a second onActivityCreated call on the same instance from
        // registering the subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // In a pager, either this call or setUserVisibleHint may come second; loadData is called
        // from both, so whichever sets the last flag starts the load.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        loadData();
    }


    /**
     * Needs both isVisible and isCreated; otherwise it does nothing. On the first pass it reads
     * the ids, creates the presenter, sends the panel query for today's date, computes the period
     * dates and sends the ranking query for today alone. Later passes with cached data only redraw
     * the panels and leave the ranking block as it was.
     */
    private void loadData() {
        if (isVisible && isCreated) {
            if (mResultData == null) {
                // A storeId already set by a store-change event takes precedence over the one in
                // the arguments.
                if (storeId == null) {
                    storeId = (String) getArguments().getSerializable("storeId");
                }
                staffId = (String) getArguments().getSerializable("staffId");
                companyId = (String) getArguments().getSerializable("companyId");
                mPresenter = new StaffManagerPresenter(this);
                String date = DateUtils.getCurrentDate("yyyy-MM-dd");
                mPresenter.queryStaffPerformanceCount(companyId, staffId, storeId, date);
                // Must run before the ranking query below, since that query and the segment
                // control read mToday and the other period dates computed here.
                initDate();
                mPresenter.queryStaffPerformanceTopCount(companyId,staffId,storeId,mToday,mToday);
            } else {
                setData(mResultData);
            }
        }
    }


    /**
     * 初始化时间
     */
    private void initDate() {
        Date d = new Date();
        java.text.SimpleDateFormat sf = new java.text.SimpleDateFormat("yyyy-MM-dd");

        mToday = sf.format(d);
        Calendar cal=Calendar.getInstance();
        cal.add(Calendar.DATE, -1);

        mYesterday =  sf.format(cal.getTime());

        cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        // Rolling back a month and then pinning the day to 1 gives the first day of last month,
        // whatever today's day number is.
        cal.set(Calendar.DAY_OF_MONTH,1);
        mLastMonthFirstDay = sf.format(cal.getTime());

        cal.set(Calendar.MONTH,cal.get(Calendar.MONTH));
        // getActualMaximum gives last month's true length, so February yields 28 or 29 and April
        // yields 30.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        mLastMonthLastDay =   sf.format(cal.getTime());

        // Starting from the last day of last month, adding one month and setting the day to 1
        // lands on the first of the current month.
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH,1);
        mThisMonthFirstDay = sf.format(cal.getTime());

    }


    /**
     * Reacts to a store switch by replacing storeId and title and clearing the cache. If the page
     * is hidden, loadData skips the query, and the next visibility change triggers it with the new
     * store.
     */
    @Subscribe
    public void onEventMainThread(StoreChnageEvent event) {
        if (event != null) {
            storeId = event.getStoreId();
            title = event.getTitle();
            mResultData = null;
            loadData();
        }

    }



    /**
     * Receives the panel query result. A null or empty object shows the empty view over the whole
     * frame; any other result is cached and drawn.
     */
    @Override
    public void success(Object data) {
        if (data == null) {
            showEmptyTips();
            return;
        }
        mResultData = (JsonObject) data;

        if (mResultData.size() == 0) {
            showEmptyTips();
            return;
        }
        setData(mResultData);
    }

    /**
     * Each panel gets its own array from the response plus a title string and accent colour; the
     * JSON keys must match the ones the service returns.
     */
    private void setData(JsonObject result) {

        JsonArray service = result.getAsJsonArray("servicePfms");
        mProjectComparisonView.setComparisonViewData(R.string.project_sale_performance, R.color.dashboard_blue, service);
        JsonArray tackOut = result.getAsJsonArray("takeoutPfms");
        mOutComparisonView.setComparisonViewData(R.string.out_sale_performance, R.color.dashboard_yellow, tackOut);
        JsonArray storedCard = result.getAsJsonArray("storeCardPfms");
        mVipCardComparisonView.setComparisonViewData(R.string.vip_card_performance, R.color.dashboard_green, storedCard);
        JsonArray timeCard = result.getAsJsonArray("timeCardPfms");
        mTimeCardComparisonView.setComparisonViewData(R.string.time_card_performance, R.color.dashboard_blue1, timeCard);
        JsonArray HuliCard = result.getAsJsonArray("huliCardPfm");
        mNursingCardComparisonView.setComparisonViewData(R.string.nursing_card_performance, R.color.dashboard_blue2, HuliCard);
    }

    /**
     * Builds the sale-type table and bar chart from three parallel arrays: totals with names, cash
     * values and card values. The first entry of the titles list is an empty header, followed by
     * the three column headings. If every total value is zero or below, the chart is replaced by a
     * placeholder view.
     */
    private void  setSaleTypeData(JsonObject result){

        JsonArray array = result.getAsJsonArray("this_month_summary");
        JsonArray cashList = result.getAsJsonArray("cash_this_month_summary");
        JsonArray cardList = result.getAsJsonArray("card_this_month_summary");
        ArrayList<HashMap<String, String>> listAll = new ArrayList<>();

        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();

        boolean allZero = true;

        for (int i = 0; i < array.size(); i++) {
            JsonObject item = array.get(i).getAsJsonObject();
            HashMap<String, String> map = new HashMap<>();
            String name = item.get("name").getAsString();
            String value = item.get("value").getAsString();
            // A single positive total is enough to show the chart; a value that is not numeric
            // makes parseFloat throw.
            if (Float.parseFloat(value) > 0) {
                allZero = false;
            }
            map.put("name", name);
            map.put("value", value);
            nameList.add(name);
            valueList.add(value);
            listAll.add(map);
        }

        ArrayList<HashMap<String, String>> listCash = new ArrayList<>();
        for (int i = 0; i < cashList.size(); i++) {
            JsonObject item = cashList.get(i).getAsJsonObject();
            HashMap<String, String> map = new HashMap<>();
            map.put("value", item.get("value").getAsString());
            listCash.add(map);
        }

        ArrayList<HashMap<String, String>> listCard = new ArrayList<>();
        for (int i = 0; i < cardList.size(); i++) {
            JsonObject item = cardList.get(i).getAsJsonObject();
            HashMap<String, String> map = new HashMap<>();
            map.put("value", item.get("value").getAsString());
            listCard.add(map);
        }

        ArrayList<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("总  业  绩");
        titles.add("现金业绩");
        titles.add("销卡业绩");
        Resources resources = getActivity().getResources();
        // One colour for each of the three data columns, in the same order as the three non-empty
        // titles.
        int[] colors = new int[]{resources.getColor(R.color.dashboard_blue),
                resources.getColor(R.color.dashboard_yellow), resources.getColor(R.color.dashboard_green) };
        mSaleTypeDetailView.initView(titles, listAll, listCash, listCard, colors);
        if (allZero) {
            view.findViewById(R.id.bar_chart_default).setVisibility(View.VISIBLE);

        } else {
            view.findViewById(R.id.bar_chart_default).setVisibility(View.GONE);
            ChartConf conf = new ChartConf(ChartConf.ChartType.BAR_CHART);
            conf.setBarWidth(0.2f);
            conf.setSingleColor(false);
            conf.setFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Bar x-values are indices into nameList, so a bar at position 2 is labelled
                    // with the third name.
                    return nameList.get((int) value);
                }
            });
            // Pins the left axis at zero so bars start from the baseline rather than from the
            // smallest value.
            mSaleTypeBarChart.getAxisLeft().setAxisMinimum(0f);
            ChartManmager.initBarChart(mSaleTypeBarChart, valueList, null, conf);
        }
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
    public void failed(String msg) {

    }

    @Override
    public void showEmptyTips() {
        // Covers the whole root frame, so an empty result from either query hides the panels and
        // the ranking block alike.
        rootFrame.showEmptyView(R.drawable.pie_default, 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Segments 0 to 3 re-query the ranking for yesterday, today, last month and this month to
     * date, and relabel the heading to match. This relies on mPresenter and the date fields that
     * the first loadData pass sets up.
     */
    SegmentControl.OnSegmentControlClickListener onSegmentControlClickListener = new SegmentControl.OnSegmentControlClickListener() {
        @Override
        public void onSegmentControlClick(int index) {
            switch (index) {
                case 0:
                    mPresenter.queryStaffPerformanceTopCount(companyId,staffId,storeId,mYesterday,mYesterday);
                    mStaffPerformance.setText("昨日业绩排名:");

                    break;
                case 1:
                    mPresenter.queryStaffPerformanceTopCount(companyId,staffId,storeId,mToday,mToday);
                    mStaffPerformance.setText("今日业绩排名:");

                    break;
                case 2:
                    mPresenter.queryStaffPerformanceTopCount(companyId,staffId,storeId,mLastMonthFirstDay,mLastMonthLastDay);
                    mStaffPerformance.setText("上月业绩排名:");

                    break;
                case 3:
                    mPresenter.queryStaffPerformanceTopCount(companyId,staffId,storeId,mThisMonthFirstDay,mToday);
                    mStaffPerformance.setText("本月业绩排名:");

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the ranking query result. Null or empty results show the empty view. A detached or
     * finishing activity is skipped, because setSaleTypeData and setRankingStyle read resources
     * through getActivity.
     */
    @Override
    public void successTopCount(Object data) {
        if (data == null) {
            showEmptyTips();
            return;
        }
        JsonObject result = (JsonObject) data;

        if (result.size() == 0) {
            showEmptyTips();
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) return;
        setDataTop(result);

    }

    private void setDataTop(JsonObject result) {
        setSaleTypeData(result);

        // The two counts arrive as strings and are shown as they are. Their total is summed as
        // floats and rounded, so "3" and "4" display as 7, and "2.5" and "1.5" display as 4.
        String assignNum = result.get("total_assign_num").getAsString();
        mTxtCustomerSpecifiedValue.setText(assignNum);
        String noassignNum = result.get("total_noassign_num").getAsString();
        mTxtCustomerUnspecifiedValue.setText(noassignNum);
        mTxtCustomerValue.setText(Math.round(Float.parseFloat(assignNum)+Float.parseFloat(noassignNum))+"");


        String ranking = "";
        // A missing or null ranking field throws inside get or getAsString; the catch leaves
        // ranking empty, which setRankingStyle then shows as the no-ranking message.
        try {
            ranking =result.get("ranking").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRankingStyle(mStaffPerformanceRanking, ranking, mRankingImage);
    }

    /**
     * Ranks 1 to 3 show their number with a matching medal image. Any other rank hides the image,
     * and the text becomes the rank followed by a space and a short phrase, with the phrase
     * coloured.
     */
    private void setRankingStyle(TextView rankingText, String ranking, ImageView rankingImage) {
        if ("1".equals(ranking)) {
            rankingText.setText("1");
            rankingImage.setImageResource(R.mipmap.num_first_xx);
            rankingImage.setVisibility(View.VISIBLE);
        } else if ("2".equals(ranking)) {
            rankingText.setText("2");
            rankingImage.setImageResource(R.mipmap.num_second_xx);
            rankingImage.setVisibility(View.VISIBLE);
        } else if ("3".equals(ranking)) {
            rankingText.setText("3");
            rankingImage.setImageResource(R.mipmap.num_third_xx);
            rankingImage.setVisibility(View.VISIBLE);
        } else {
            rankingImage.setVisibility(View.INVISIBLE);
            StringBuffer sb = new StringBuffer();
            // For an empty rank the text is a two-character word, a space and a phrase: indices 0
            // to 2 take colour c4, and index 3 to the end take c11.
            if (TextUtils.isEmpty(ranking)) {
                sb.append("暂无");
                sb.append(" ");
                sb.append("请再接再厉");
                ForegroundColorSpan color3 = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.c4));
                SpannableString value = new SpannableString(sb.toString());
                ForegroundColorSpan color1 = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.c11));
                value.setSpan(color3, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);         //指定某种颜色
                value.setSpan(color1, 3, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);         //指定某种颜色
                rankingText.setText(value);

            } else {
                sb.append(ranking);
                sb.append(" ");
                sb.append("再接再厉");
                SpannableString value = new SpannableString(sb.toString());
                ForegroundColorSpan forecolor1 = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.c11));
                // The span starts right after the rank and its space. For rank "12" the text is
                // "12" plus a space plus four characters, so characters 3 to 7 take colour c11.
                value.setSpan(forecolor1, ranking.length() + 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                rankingText.setText(value);

            }
        }
    }

    /**
     * Clears only the ranking text and medal; the figures and chart from an earlier period stay on
     * screen.
     */
    @Override
    public void failedTopCount(Object data) {
        mStaffPerformanceRanking.setText("");
        mRankingImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void successStaffAnalysis(Object data) {

    }

    @Override
    public void failedStaffAnalysis(String msg) {

    }


    /**
     * Each panel opens the same launcher with a map whose flag and type name the category. The
     * project and takeout panels also pass saleType 0 and 1, while the three card panels pass
     * none. Every branch logs its own analytics event before starting the screen.
     */
    @Override
    public void onComparsionClick(View v) {
        int id = v.getId();
        //项目统计
        if (id == R.id.project_statistics) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("flag", "staffProjectPerformance");
            map.put("storeId", storeId);
            map.put("staffId", staffId);
            map.put("type", "service");
            map.put("saleType", "0");
            map.put("title", title);
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_PERFORMANCE_PROJECT_CLICK.name);
            IntentUtils.startActivity(getContext(), map);
        //外卖统计
        } else if (id == R.id.out_statistics) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("flag", "staffTakeOutPerformance");
            map.put("storeId", storeId);
            map.put("staffId", staffId);
            map.put("type", "takeout");
            map.put("saleType", "1");
            map.put("title", title);
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_PERFORMANCE_TAKEOUT_CLICK.name);
            IntentUtils.startActivity(getContext(), map);
        //储值卡统计
        } else if (id == R.id.vip_card_statistics) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("flag", "staffStoredCardPerformance");
            map.put("storeId", storeId);
            map.put("staffId", staffId);
            map.put("type", "storageCard");
            map.put("title", title);
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_PERFORMANCE_VIPCARD_CLICK.name);
            IntentUtils.startActivity(getContext(), map);
        //计时卡统计
        } else if (id == R.id.time_card_statistics) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("flag", "staffTimeCardPerformance");
            map.put("storeId", storeId);
            map.put("staffId", staffId);
            map.put("type", "timeCard");
            map.put("title", title);
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_PERFORMANCE_TIMECARD_CLICK.name);
            IntentUtils.startActivity(getContext(), map);
        //护理卡统计
        } else if (id == R.id.nursing_card_statistics) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("flag", "staffHuliCardPerformance");
            map.put("storeId", storeId);
            map.put("staffId", staffId);
            map.put("type", "huliCard");
            map.put("title", title);
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_PERFORMANCE_HULI_CLICK.name);
            IntentUtils.startActivity(getContext(), map);
        }
    }
}
