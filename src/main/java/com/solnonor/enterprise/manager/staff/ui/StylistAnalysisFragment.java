/*
 * Shows one staff member's ability analysis. On activity creation it reads a company id and a
 * staff id from the fragment arguments and asks the presenter for that staff member's analysis;
 * the presenter is built with this fragment as its view, and the callback methods below are the
 * view side of that contract. successStaffAnalysis unpacks the returned JSON object into profile
 * text and a star rating, a radar chart and a horizontal bar chart of five KPI values, two
 * assessment texts, a per-category list drawn by the inner adapter, and four monthly line charts.
 * Loading and empty states are handed to the root frame layout. The view fields must be bound in
 * onCreateView before any callback writes into them.
 */
package com.solnonor.enterprise.manager.staff.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.view.fulllistview.FullListView;
import com.solnonor.enterprise.common.view.ratingbar.RatingBar;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.chart.MyMarkView;
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;
import com.solnonor.enterprise.manager.staff.presenter.StaffManagerPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 员工-能力分析

public class StylistAnalysisFragment extends BaseFragment implements StaffManagerContract.View {

    private JsonObject dataSource;
    private ImageView headImage;
    private TextView technicalPost;
    private TextView managerPost;
    private TextView workStore;
    private RatingBar customerRank;
    private RadarChart serviceRandar;
    private HorizontalBarChart serviceRanting;
    private TextView commentOne;
    private TextView commentTwo;
    private FullListView analysisDetail;
    private LineChart customerTrendChart;
    private LineChart projectTrendChart;
    private LineChart cardTrendChart;
    private LineChart takeoutTrendChart;
    private ImageView customerTrendDefaultImage;
    private ImageView projectTrendDefaultImage;
    private ImageView cardTrendDefaultImage;
    private ImageView takeoutTrendDefaultImage;
    private TextView analysisMonthOrderTitle;
    private TextView analysisMonthTitle;
    /**
     * Created in initParams and used by loadData; it must exist before onActivityCreated runs.
     */
    private StaffManagerContract.Presenter presenter;
    /**
     * Wrapper layout that draws the loading spinner and the empty-state image for the whole page.
     */
    private BaseFrameLayout rootFrame;
    /**
     * Scrolled back to the top once the category list has been filled.
     */
    private ScrollView rootScrollView;
    /**
     * Header above the category list; it is hidden when the response has no good_at entries.
     */
    private LinearLayout goodAtHeader;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached here; the view is returned
        // and attached by the fragment machinery.
        View view = inflater.inflate(R.layout.peaf_fragment_stylist_analysis_lay,null);
        // Views are bound before the presenter is made, and both happen before onActivityCreated
        // triggers loadData, so the callbacks find non-null fields.
        initView(view);
        initParams();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts only after the view hierarchy exists, because the result callback
        // fills views directly.
        loadData();
    }

    private void initView(View view) {
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        rootScrollView = (ScrollView) view.findViewById(R.id.root_scroll_view);
        headImage = (ImageView) view.findViewById(R.id.head_image);
        technicalPost = (TextView) view.findViewById(R.id.technical_post);
        managerPost = (TextView) view.findViewById(R.id.manager_post);
        workStore = (TextView) view.findViewById(R.id.work_store);
        customerRank = (RatingBar) view.findViewById(R.id.customer_rank);
        serviceRandar = (RadarChart) view.findViewById(R.id.service_randar);
        serviceRanting = (HorizontalBarChart) view.findViewById(R.id.service_ranting);
        commentOne = (TextView) view.findViewById(R.id.comment_one);
        commentTwo = (TextView) view.findViewById(R.id.comment_two);
        analysisDetail = (FullListView) view.findViewById(R.id.analysis_detail);
        customerTrendChart = (LineChart) view.findViewById(R.id.customer_trend);
        customerTrendDefaultImage = (ImageView) view.findViewById(R.id.customer_trend_default);
        projectTrendChart = (LineChart) view.findViewById(R.id.project_trend);
        projectTrendDefaultImage = (ImageView) view.findViewById(R.id.project_trend_default);
        cardTrendChart = (LineChart) view.findViewById(R.id.card_trend);
        cardTrendDefaultImage = (ImageView) view.findViewById(R.id.card_trend_default);
        takeoutTrendChart = (LineChart) view.findViewById(R.id.takeout_trend);
        takeoutTrendDefaultImage = (ImageView) view.findViewById(R.id.takeout_trend_default);
        analysisMonthOrderTitle = (TextView) view.findViewById(R.id.analysis_month_order_title);
        analysisMonthTitle = (TextView) view.findViewById(R.id.analysis_month_title);
        goodAtHeader = (LinearLayout) view.findViewById(R.id.good_at_header);
    }

    private void initParams() {

        // The fragment passes itself as the contract view, so results come back through the
        // methods declared below.
        presenter = new StaffManagerPresenter(this);
    }

    private void loadData() {
        Bundle arguments = getArguments();
        // Both ids are read by key from the arguments bundle; whoever creates this fragment must
        // put "companyId" and "staffId" there.
        String companyId = arguments.getString("companyId");
        String staffId = arguments.getString("staffId");
        // The third argument is passed as null.
        presenter.queryStaffAnalysis(companyId,staffId,null);
    }


    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String message) {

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
        // Shows the pie_default drawable as the empty-state image.
        rootFrame.showEmptyView(R.drawable.pie_default,0);
    }

    @Override
    public void hideEmptyView() {
        rootFrame.hideEmptyView();
    }

    @Override
    public void successStaffAnalysis(Object object) {
        // A null result returns without touching the views, so whatever was shown before stays on
        // screen.
        if (object == null) return;
        JsonObject result = (JsonObject) object;
        // An object with no members is treated as no data: the empty view is shown and nothing
        // else is filled. Any non-empty object hides the empty view and fills the page.
        if (result.size() == 0) {
            showEmptyTips();
            return;
        }else {
            hideEmptyView();
        }
        String image = GsonUtils.optString(result, "staff_image");
        String position_tech = GsonUtils.optString(result, "staff_position_tech");
        String position_mgmt = GsonUtils.optString(result, "staff_position_mgmt");
        String storeName = GsonUtils.optString(result, "store_name");
        String score = GsonUtils.optString(result, "staff_score");
        String monthStr = GsonUtils.optString(result, "month");
        // The month number is taken from the response's month string by DateUtils and is used only
        // for the two column titles set further down.
        int month = Integer.parseInt(DateUtils.getMonth(monthStr));

        // Loads the head image with rounded corners into headImage; the two numbers are passed
        // through to ImageUtils as they stand.
        ImageUtils.loadRounded(image,headImage,9,104);
        technicalPost.setText("技术职务："+position_tech);
        managerPost.setText("管理职务："+position_mgmt);
        workStore.setText("任职门店："+storeName);
        // The staff score is halved before it goes to the rating bar: a score of "8" shows as 4.0
        // stars and "7" as 3.5.
        float staffScore = Float.parseFloat(score) / 2;
        customerRank.setRating(staffScore);
        //—————————————————————————————————雷达图———————————————
        String satisfaction = GsonUtils.optString(result, "kpi_satisfaction");
        String unit_price = GsonUtils.optString(result, "kpi_unit_price");
        String service_sale = GsonUtils.optString(result, "kpi_service_sale");
        String card_sale = GsonUtils.optString(result, "kpi_card_sale");
        String receive_amount = GsonUtils.optString(result, "kpi_receive_amount");

        // The radar takes the five KPIs in the same order as the labels list below: satisfaction,
        // reception amount, service sale, unit price, card sale.
        List<String> randarValues = new ArrayList<>();
        randarValues.add(satisfaction);
        randarValues.add(receive_amount);
        randarValues.add(service_sale);
        randarValues.add(unit_price);
        randarValues.add(card_sale);
        // The bar chart takes the same five values in reverse order. The formatter labels further
        // down follow that reversed order, so rankingValues[i] is always shown with labels[i].
        List<String> rankingValues = new ArrayList<>();
        rankingValues.add(card_sale);
        rankingValues.add(unit_price);
        rankingValues.add(service_sale);
        rankingValues.add(receive_amount);
        rankingValues.add(satisfaction);

        List<String> labels = new ArrayList<>();
        labels.add("满意度");
        labels.add("待客量");
        labels.add("项目销售");
        labels.add("客单价");
        labels.add("卡金销售");
        // Both radar axes get size-13 text, and the radar gets its names from the labels list.
        ChartConf conf = new ChartConf(ChartConf.ChartType.RADAR_CHART);
        conf.setxAixsValueSize(13);
        conf.setyAixsValueSize(13);
        ChartManmager.initRadarChart(serviceRandar,randarValues,labels,conf);
        // A fresh ChartConf is made for the bar chart so that none of the radar settings carry
        // over to it.
        conf = new ChartConf(ChartConf.ChartType.H_BAR_CHART);
        conf.setColors(new int[]{getResources().getColor(R.color.dashboard_yellow)});
        conf.setDrawValues(true);
        conf.setShowYAixsLeft(false);
        conf.setShowYAixsRight(false);
        conf.setBarWidth(0.40f);
        conf.setxAixsValueColor(Color.BLACK);
        // The value axis is capped at 10. The Y axes on both sides are hidden and only the bar
        // values are drawn, in size-13 black text on yellow bars.
        conf.setyAixsMaxValue(10);
        conf.setValueTextSize(13);
        conf.setxAixsValueSize(13);
        conf.setScaleEnabled(false);
        // Bars sit at whole-number x positions, and the formatter truncates the axis value to pick
        // a name: 2.0 gives "项目销售" and 4.0 gives "满意度". It only covers positions 0 to 4.
        conf.setFormatter(new IAxisValueFormatter() {
            private String[] labels = {"卡金销售","客单价","项目销售","待客量","满意度"};
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return labels[(int) value];
            }
        });
        // No label list is passed here, because the axis names come from the formatter set above.
        ChartManmager.initHBarChart(serviceRanting,rankingValues,null,conf);
        //—————————————————————————————————能力评估————————————————
        String kpi_judgment = GsonUtils.optString(result, "kpi_judgment");
        String kpi_suggestion = GsonUtils.optString(result, "kpi_suggestion");
        commentOne.setText(kpi_judgment);
        commentTwo.setText(kpi_suggestion);
        //—————————————————————————————————擅长项目——————————————
        JsonArray goodAtArray = GsonUtils.optJsonArray(result, "good_at");
        // The titles use the month number parsed earlier; for a month of 3 they read "3月成交(单数)"
        // and "3月业绩". They are set even when the list below is hidden.
        analysisMonthOrderTitle.setText(month+"月成交(单数)");
        analysisMonthTitle.setText(month+"月业绩");
        // A new adapter is built for each result. Its data is set before it is attached to the
        // list, so the list draws every good_at entry on its first pass.
        if (goodAtArray != null && goodAtArray.size() > 0) {
            AnalysisAdapter adapter = new AnalysisAdapter();
            adapter.setDataSource(goodAtArray);
            analysisDetail.setAdapter(adapter);
            // After the list is filled, the page scrolls back to the top and the list stops taking
            // focus, so the newly filled list does not leave the page scrolled down to it.
            rootScrollView.smoothScrollTo(0,0);
            analysisDetail.setFocusable(false);
        }else {
            // With no entries, only the header is hidden; the list simply has no adapter.
            goodAtHeader.setVisibility(View.GONE);
        }
        //——————————————————————————————折线图——————————————————
        JsonObject chatObject = result.getAsJsonObject("chat");
        String dateNow = DateUtils.getCurrentDate("yyyy");
        String dateLast = DateUtils.getLastYear();
        JsonArray chatDateNowArray = GsonUtils.optJsonArray(chatObject,dateNow);
        JsonArray chatDateLastArray = GsonUtils.optJsonArray(chatObject,dateLast);
        // Without entries for the current year the method ends here. All the cards above are
        // already filled, and the four line charts are left as they were.
        if (chatDateNowArray == null || chatDateNowArray.size() == 0) {
            return;
        }
        // For each of the four metrics there is one list of per-month value strings and one list
        // of maps. Each map carries the month, the count, the unit and the percent change for one
        // point.
        List<String> customerTrendXValues = new ArrayList<>();
        List<Map<String,String>> customerTrendYValues = new ArrayList<>();
        List<String> projectTrendXValues = new ArrayList<>();
        List<Map<String,String>> projectTrendYValues = new ArrayList<>();
        List<String> cardTrendXValues = new ArrayList<>();
        List<Map<String,String>> cardTrendYValues = new ArrayList<>();
        List<String> takeoutTrendXValues = new ArrayList<>();
        List<Map<String,String>> takeoutTrendYValues = new ArrayList<>();

        // The baselines start at 0. When last year's array has entries, its first entry supplies
        // them, so the first month of this year is compared against it; otherwise the first change
        // comes out as 0.
        double customerLast = 0.0;
        double projectLast = 0.0;
        double cardLast = 0.0;
        double takeoutLast = 0.0;
        if (chatDateLastArray != null && chatDateLastArray.size() > 0) {
            JsonObject chatDateLastObject = chatDateLastArray.get(0).getAsJsonObject();
            customerLast = GsonUtils.optDouble(chatDateLastObject,"total_customer_num");
            projectLast = GsonUtils.optDouble(chatDateLastObject,"performance");
            cardLast = GsonUtils.optDouble(chatDateLastObject,"card_performance");
            takeoutLast = GsonUtils.optDouble(chatDateLastObject,"takeout_performance");
        }
        for (int i = 0; i < chatDateNowArray.size(); i++) {
            JsonObject chatDate = chatDateNowArray.get(i).getAsJsonObject();
            // Customer counts are truncated by the cast, while the three money values are rounded:
            // 12.7 becomes 12 customers but ¥13.
            int customerNow = (int) GsonUtils.optDouble(chatDate, "total_customer_num");
            int projectNow = (int)Math.round(GsonUtils.optDouble(chatDate, "performance")) ;
            int cardNow = (int)Math.round(GsonUtils.optDouble(chatDate, "card_performance"));
            int takeoutNow = (int) Math.round(GsonUtils.optDouble(chatDate, "takeout_performance"));
            customerTrendXValues.add(customerNow+"");
            projectTrendXValues.add(projectNow+"");
            cardTrendXValues.add(cardNow+"");
            takeoutTrendXValues.add(takeoutNow+"");

            Map<String,String> customerTrendValues = new HashMap<>();
            Map<String,String> projectTrendValues = new HashMap<>();
            Map<String,String> cardTrendValues = new HashMap<>();
            Map<String,String> takeoutTrendValues = new HashMap<>();

            // Each map is added to its list before it is filled. The list holds the same map
            // object, so the puts below still show up in it.
            customerTrendYValues.add(customerTrendValues);
            projectTrendYValues.add(projectTrendValues);
            cardTrendYValues.add(cardTrendValues);
            takeoutTrendYValues.add(takeoutTrendValues);

            // The month is the entry's position plus one, so the arrays are read as January onward
            // in order; no date field from the entry is used.
            customerTrendValues.put("month",i+1+"");
            projectTrendValues.put("month",i+1+"");
            cardTrendValues.put("month",i+1+"");
            takeoutTrendValues.put("month",i+1+"");
            customerTrendValues.put("count",customerNow+"");
            projectTrendValues.put("count",projectNow+"");
            cardTrendValues.put("count",cardNow+"");
            takeoutTrendValues.put("count",takeoutNow+"");
            customerTrendValues.put("unit","人");
            projectTrendValues.put("unit","￥");
            cardTrendValues.put("unit","￥");
            takeoutTrendValues.put("unit","￥");
            // Each change is measured against the previous month's value. The assignments that
            // follow move the baseline forward for the next entry, so only the first month is
            // compared with last year's data.
            double customerChange = getfloat(customerNow, customerLast);
            double projectChangge = getfloat(projectNow, projectLast);
            double cardChange = getfloat(cardNow, cardLast);
            double takeoutChange = getfloat(takeoutNow, takeoutLast);
            customerLast = customerNow;
            projectLast = projectNow;
            cardLast = cardNow;
            takeoutLast = takeoutNow;
            // The percent change is rounded to a whole number before it is stored: 33.3 becomes
            // "33" and -12.5 becomes "-12".
            customerTrendValues.put("float",Math.round(customerChange)+"");
            projectTrendValues.put("float",Math.round(projectChangge)+"");
            cardTrendValues.put("float",Math.round(cardChange)+"");
            takeoutTrendValues.put("float",Math.round(takeoutChange)+"");
        }
        // Each chart is shown and its placeholder image hidden when its lists hold data; otherwise
        // the chart is hidden and the placeholder shown.
        if (customerTrendXValues.isEmpty() || customerTrendYValues.isEmpty()) {
            customerTrendChart.setVisibility(View.GONE);
            customerTrendDefaultImage.setVisibility(View.VISIBLE);
        }else {
            customerTrendChart.setVisibility(View.VISIBLE);
            customerTrendDefaultImage.setVisibility(View.GONE);
        }
        if (projectTrendXValues.isEmpty() || projectTrendYValues.isEmpty()) {
            projectTrendChart.setVisibility(View.GONE);
            projectTrendDefaultImage.setVisibility(View.VISIBLE);
        }else {
            projectTrendChart.setVisibility(View.VISIBLE);
            projectTrendDefaultImage.setVisibility(View.GONE);
        }
        if (cardTrendXValues.isEmpty() || cardTrendYValues.isEmpty()) {
            cardTrendChart.setVisibility(View.GONE);
            cardTrendDefaultImage.setVisibility(View.VISIBLE);
        }else {
            cardTrendChart.setVisibility(View.VISIBLE);
            cardTrendDefaultImage.setVisibility(View.GONE);
        }
        if (takeoutTrendXValues.isEmpty() || takeoutTrendYValues.isEmpty()) {
            takeoutTrendChart.setVisibility(View.GONE);
            takeoutTrendDefaultImage.setVisibility(View.VISIBLE);
        }else {
            takeoutTrendChart.setVisibility(View.VISIBLE);
            takeoutTrendDefaultImage.setVisibility(View.GONE);
        }
        // Each chart gets its own marker view, because setChartView binds a marker to a single
        // chart.
        MyMarkView mv = new MyMarkView(getContext(), R.layout.markview_lay);
        MyMarkView mv1 = new MyMarkView(getContext(), R.layout.markview_lay);
        MyMarkView mv2 = new MyMarkView(getContext(), R.layout.markview_lay);
        MyMarkView mv3 = new MyMarkView(getContext(), R.layout.markview_lay);
        mv.setChartView(customerTrendChart);
        mv1.setChartView(projectTrendChart);
        mv2.setChartView(cardTrendChart);
        mv3.setChartView(takeoutTrendChart);

        customerTrendChart.setMarker(mv);
        projectTrendChart.setMarker(mv1);
        cardTrendChart.setMarker(mv2);
        takeoutTrendChart.setMarker(mv3);
        // One line-chart config is shared by all four charts, and each chart is built with month
        // as its date part.
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        chartConf.setContext(getContext());
        ChartManmager.initLineChart(customerTrendChart,customerTrendXValues,customerTrendYValues, ChartManmager.DatePart.MONTH,chartConf);
        ChartManmager.initLineChart(projectTrendChart,projectTrendXValues,projectTrendYValues, ChartManmager.DatePart.MONTH,chartConf);
        ChartManmager.initLineChart(cardTrendChart,cardTrendXValues,cardTrendYValues, ChartManmager.DatePart.MONTH,chartConf);
        ChartManmager.initLineChart(takeoutTrendChart,takeoutTrendXValues,takeoutTrendYValues, ChartManmager.DatePart.MONTH,chartConf);
    }

    /**
     * Gives the percent change from last to num. A zero baseline gives 0 instead of dividing by
     * zero. For example, num 150 and last 120 give 25.0, and num 90 and last 120 give -25.0.
     */
    private double getfloat(double num, double last){
        return last == 0 ? 0 : ((num - last) / last) * 100;
    }

    @Override
    public void failedStaffAnalysis(String message) {

    }

    @Override
    public void successTopCount(Object object) {

    }

    @Override
    public void failedTopCount(Object object) {

    }

    /**
     * Inner, non-static adapter, so it can call the fragment's getContext and getResources. Its
     * inflater is fetched once, when the adapter is constructed.
     */
    class AnalysisAdapter extends BaseAdapter {
        private JsonArray dataSource;
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        /**
         * Reports 0 rows until setDataSource has been given an array.
         */
        @Override
        public int getCount() {
            if (dataSource != null) {
                return dataSource.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (dataSource != null) {
                return dataSource.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new row view and holder are made only when convertView is null,
            // and otherwise the holder stored in the view's tag is reused.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_staff_analysis_lay, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each entry is a JSON object giving a category name, an order count, this month's and
            // last month's performance, a floating percentage and a good_at flag.
            JsonObject jsonObject = dataSource.get(position).getAsJsonObject();
            String name = GsonUtils.optString(jsonObject, "cate_name");
            String order = GsonUtils.optString(jsonObject, "total_number");
            double performance = GsonUtils.optDouble(jsonObject, "performance");
            double lastMonthperformance = GsonUtils.optDouble(jsonObject, "last_month_performance");
            String floating = GsonUtils.optString(jsonObject, "performance_floating");
            int goodAt = GsonUtils.optInt(jsonObject, "good_at");

            // Only a good_at value of exactly 1 gets the full star on the left of the name; every
            // other value gets the empty star.
            if (goodAt == 1) {
                holder.itemName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.star_full), null, null, null);
            }else {
                holder.itemName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.star_empty), null, null, null);
            }
            holder.itemName.setText(name);
            holder.analysisMonthOrder.setText(order);
            // Both performance figures are rounded to whole numbers for display: 1234.5 shows as
            // "1235".
            holder.analysisMonth.setText((int)Math.round(performance) + "");
            holder.analysisLastMonth.setText((int)Math.round(lastMonthperformance) + "");
            // "--" is shown as given, in black. Any other value is parsed and rounded first. For
            // example, "12.4" becomes "↑ 12%" in red, "-3.6" rounds to -4 and shows "↓ 4%" in
            // green, and "0.3" rounds to 0 and shows "--" in black.
            if ("--".equals(floating)) {
                holder.analysisFloat.setText(floating);
                holder.analysisFloat.setTextColor(Color.BLACK);
            }else {
                double f = Math.round(Double.parseDouble(floating));
                if (f > 0) {
                    holder.analysisFloat.setText("↑ " + (int)f + "%");
                    holder.analysisFloat.setTextColor(Color.RED);
                }else if (f == 0){
                    holder.analysisFloat.setText("--");
                    holder.analysisFloat.setTextColor(Color.BLACK);
                }else {
                    holder.analysisFloat.setText("↓ " + Math.abs((int)f) + "%");
                    holder.analysisFloat.setTextColor(Color.GREEN);
                }
            }
            return convertView;
        }

        /**
         * Holds the five text views looked up once per inflated row, so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            public View rootView;
            public TextView itemName;
            public TextView analysisMonthOrder;
            public TextView analysisMonth;
            public TextView analysisLastMonth;
            public TextView analysisFloat;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.itemName = (TextView) rootView.findViewById(R.id.item_name);
                this.analysisMonthOrder = (TextView) rootView.findViewById(R.id.analysis_month_order);
                this.analysisMonth = (TextView) rootView.findViewById(R.id.analysis_month);
                this.analysisLastMonth = (TextView) rootView.findViewById(R.id.analysis_last_month);
                this.analysisFloat = (TextView) rootView.findViewById(R.id.analysis_float);
            }
        }

        public JsonArray getDataSource() {
            return dataSource;
        }

        /**
         * Replacing the array notifies the adapter, so an attached list redraws with the new rows.
         */
        public void setDataSource(JsonArray dataSource) {
            this.dataSource = dataSource;
            notifyDataSetChanged();
        }
    }
}
