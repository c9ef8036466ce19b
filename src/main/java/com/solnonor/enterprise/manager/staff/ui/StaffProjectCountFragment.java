/*
 * Shows a staff member's service statistics as a fixed-header table and a line chart of the
 * service_sum field by day, inside a segmented date fragment. After the view is inflated,
 * onActivityCreated reads the arguments, builds the presenter and asks it for daily statistics.
 * The presenter answers through the contract's success, failed and loading callbacks. Results are
 * formatted into the dataSource list. The table adapter is built once over that list and
 * afterwards only notified, so the list is cleared and refilled in place. Date changes from the
 * segment control come back through reloadData and repeat the same query.
 */
package com.solnonor.enterprise.manager.staff.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;
import com.solnonor.enterprise.manager.staff.presenter.StaffManagerPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：员工分析--》员工次数统计fragment
 */
public class StaffProjectCountFragment extends SegmentFragment implements StaffManagerContract.View {

  private static final String TAG = "StaffProjectCountFragment";
  /**
   * 管理端公司id
   */
  private String companyId;
  /**
   * 门店id
   */
  private String storeId;
  /**
   * 类型
   */
  private String type;
  /**
   * 员工id
   */
  private String staffId;
  /**
   * 最外层布局
   */
  private BaseFrameLayout rootView;
  /**
   * 表格
   */
  private TableFixHeaders table;
  /**
   * 图表
   */
  private LineChart lineChart;

  /**
   * 适配器
   */
  private MatrixTableAdapter<String> matrixTableAdapter;
  /**
   * 表格数据源
   */
  private List<List<String>> dataSource = new ArrayList<>();

  /**
   * 接口
   */
  private StaffManagerContract.Presenter presenter;


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.income_count_lay, null);
    initView(inflate);

    return inflate;
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // initParams must run before initData, because initData uses the presenter it creates.
    // getArguments() must be non-null; this class has no factory that sets the arguments itself.
    initParams();

    // Null bounds make initData fall back to its current-month defaults.
    initData(null, null);

  }

  private void initView(View v) {
    rootView = v.findViewById(R.id.root_frame);
    lineChart = v.findViewById(R.id.line_chart);
    table = rootView.findViewById(R.id.table);
    // With MONTH_SEGMENT, the segment's date selections are delivered to reloadData.
    initSetmentView(v, MONTH_SEGMENT);

  }

  private void initParams() {
    presenter = new StaffManagerPresenter(this);
    Bundle arguments = getArguments();
    storeId = arguments.getString("storeId");
    staffId = arguments.getString("staffId");
    companyId = CommonResources.getCompanyId();
    type = arguments.getString("type");
  }


  /**
   * An empty startTime becomes the first day of the current month, formatted yyyy-MM-dd. An empty
   * endTime becomes getMaxDateOrMinDate(now, ""). The query takes the single date start; end
   * appears only in the log line.
   */
  private void initData(String startTime, String endTime) {
    String start, end;
    Date now = new Date();
    if (TextUtils.isEmpty(startTime)) {
      start = DateUtils.getDate(DateUtils.getAppointMonthFirstDay(now), "yyyy-MM-dd");
    } else {
      start = startTime;
    }
    if (TextUtils.isEmpty(endTime)) {
      end = DateUtils.getMaxDateOrMinDate(now, "");
    } else {
      end = endTime;
    }

    LogUtils.e(TAG, "initData: " + start + "---" + end);
    // The answer arrives later through success or failed, not as a return value.
    presenter.queryStatisticsSubDaily(companyId, start, storeId, type, staffId);

  }


  @Override
  public void success(Object responseInfo) {
    if (responseInfo == null) {
      return;
    }
    JsonObject resultObj = (JsonObject) responseInfo;
    // Clearing first makes each response replace the previous rows instead of appending to them.
    dataSource.clear();
    //表格数据
    List<List<String>> lis = DataFormatter.formatFixHeadersData(resultObj);
    // A null format result means nothing to show, so both views are hidden and the empty
    // placeholder is used.
    if (lis != null) {
      dataSource.addAll(lis);
      rootView.hideEmptyView();
      table.setVisibility(View.VISIBLE);
      lineChart.setVisibility(View.VISIBLE);
      // The adapter is created on the first non-null result and bound to dataSource. Later results
      // reuse it and only notify it of the refilled list.
      if (matrixTableAdapter == null) {
        matrixTableAdapter = new MatrixTableAdapter<>(getContext(), dataSource);
        table.setAdapter(matrixTableAdapter);
      } else {
        matrixTableAdapter.notifyDataSetChanged();
      }
      //图表数据
      List<String> chart = DataFormatter.formatMonthChartData(resultObj, "service_sum", DateUtils.getCurrentDate());
      initLineChart(chart);
    } else {
      table.setVisibility(View.GONE);
      lineChart.setVisibility(View.GONE);
      showEmptyTips();
    }


  }


  @Override
  public void failed(String failedMsg) {

    // A failed query shows the same empty placeholder as an empty result.
    showEmptyTips();
  }
  @Override
  public void showLoading() {
    rootView.showLoading();
  }

  @Override
  public void hiddenLoading() {
    rootView.hideLoading();
  }

  /**
   * 数据为空就显示就行了
   */
  @Override
  public void showEmptyTips() {
    int drawable1 = R.drawable.pie_default;
    int drawable2 = 0;
    rootView.showEmptyView(drawable1, drawable2);
  }

  private void initLineChart(List<String> normalChart) {
    ChartConf chartConf = new ChartConf(ChartConf.ChartType.LINE_CHART);
    chartConf.setContext(getContext());
    ChartManmager.initLineChart(lineChart, normalChart, ChartManmager.DatePart.DAY, chartConf);
  }

  /**
   * The chosen range goes straight to initData; empty bounds fall back to the current-month
   * defaults.
   */
  @Override
  protected void reloadData(String startTime, String endTime) {
    initData(startTime, endTime);
  }


  /**
   * The remaining contract callbacks are left empty; this screen reacts only to success and
   * failed.
   */
  @Override
  public void successStaffAnalysis(Object responseInfo) {

  }

  @Override
  public void failedStaffAnalysis(String failedMsg) {

  }

  @Override
  public void successTopCount(Object responseInfo) {

  }

  @Override
  public void failedTopCount(Object failedMsg) {

  }
}
