/*
 * Shows one section of a store's target-completion data as a fixed-header table; the currentPage
 * string picks the section for each instance. When its view is created, the fragment reads
 * companyId and storeId and works out the first days of this month and last month. It then asks
 * TargetCompletePresenter for this month. The success callback parses the reply into object, and
 * setData copies the "service", "takeout" or "card" part into the shared dataSource list behind
 * the table adapter. The segment control and the year-month picker call getData again with another
 * month's first day, and tapping a row opens MyTargetActivity for that row's staff member.
 */
package com.solnonor.enterprise.manager.storeinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.qqtheme.framework.picker.DatePicker;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.segment.OnSegmentClickLinstner;
import com.solnonor.enterprise.manager.common.segment.SegmentedGroup;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableTaskAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.manager.common.utils.DatePickerUtils;
import com.solnonor.enterprise.manager.storeinfo.contract.TargetCompleteContract;
import com.solnonor.enterprise.manager.storeinfo.presenter.TargetCompletePresenter;
import com.solnonor.enterprise.manager.storeinfo.ui.target.MyTargetActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 目标完成情况
 */

public class ProjectPerformanceFragment extends BaseFragment implements TargetCompleteContract.View, TableFixHeaders.OnRowClickListener{


    private TableFixHeaders table;
    private MatrixTableTaskAdapter<String> matrixTableAdapter;
    /**
     * Backs matrixTableAdapter by reference. setData clears and refills this same list instead of
     * replacing it, so notifyDataSetChanged is enough to redraw the table.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    private String companyId;
    private String storeId;
    private BaseFrameLayout rootFrame;
    /**
     * The last reply parsed from the presenter; setData reads one section of it.
     */
    private JsonObject object;
    private PieChart pieChart;

    /**
     * Each array holds the "dataSource" rows of its section from the last load. itemRowClick
     * indexes into them to find the tapped staff member, so it depends on setData having run for
     * this page.
     */
    private JsonArray serviceArray;
    private JsonArray takeoutArray;
    private JsonArray cardArray;
    private SegmentedGroup mDateSegment;
    private TargetCompletePresenter presenter;
    /**
     * First days of this month and last month in yyyy-MM-dd form. initDate sets them once, and
     * they are sent as the request date.
     */
    private String mThisMonthFirstDay;
    private String mLastMonthFirstDay;
    /**
     * Set in onActivityCreated and used as the Intent context when a row is tapped.
     */
    private Context mContext;
    private Button mChooseDate;
    /**
     * "1", "2" or "3", chosen by StaffTargetCompleteActivity, selects the service, takeout or card
     * section in both setData and itemRowClick. Any other value makes both methods do nothing.
     */
    private String currentPage;

    public ProjectPerformanceFragment() {
    }

    public ProjectPerformanceFragment(String currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("currentPage")) {
            currentPage = savedInstanceState.getString("currentPage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPage", currentPage);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_performance,null);
        initViews(view);
        return view;
    }



    private void initViews(View view) {
        table = (TableFixHeaders)view.findViewById(R.id.table);
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        pieChart = (PieChart) view.findViewById(R.id.pie_chart);
        mDateSegment = (SegmentedGroup)view.findViewById(R.id.date_segment);
        mDateSegment.setOnSegmentClickLinstner(onSegmentClickLinstner);
        mChooseDate = (Button)view.findViewById(R.id.choose_date);
        table.setOnRowClickListener(this);
        // Loading is shown before the request starts; setData hides it once a reply arrives.
        showLoading();
        companyId = getArguments().getString("companyId");
        storeId = getArguments().getString("storeId");
        // initDate must run before getData, because the first request uses mThisMonthFirstDay.
        initDate();
        getData(mThisMonthFirstDay);
    }


    /**
     * Both dates come from one Calendar. It steps back a month and pins day 1 for last month, then
     * steps forward a month from that day 1 for this month. Pinning day 1 after the backward step
     * means a start on day 31 leaves no clamped day behind. In January the backward step rolls
     * into December of the previous year.
     */
    private void initDate() {
        //最近一个月
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        mLastMonthFirstDay = sdf.format(calendar.getTime());
        //当前月
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        mThisMonthFirstDay = sdf.format(calendar.getTime());

    }

    /**
     * Maps currentPage to code 0, 1 or 2, then runs the same steps on the matching section. It
     * hides loading and reads the section's "dataSource" array. A null or empty array shows the
     * empty tip and hides the table; otherwise the table is shown and dataSource is refilled from
     * DataFormatter.formatFixHeadersData on the whole section object.
     */
    private void setData(){
        int code=-1;
        switch(currentPage){
            case "1":
                code=0;
                break;
            case "2":
                code=1;
                break;
            case "3":
                code=2;
                break;
        }
        switch (code){
            case 0:
                hideLoading();
                JsonObject serviceObject = object.getAsJsonObject("service");
                serviceArray = serviceObject.getAsJsonArray("dataSource");
                if (serviceArray==null||serviceArray.size()==0){
                    showEmptyTips();
                    table.setVisibility(View.GONE);
                    // This break leaves the switch before dataSource is cleared, so the list keeps
                    // the previous rows while the table stays hidden.
                    break;
                }
                rootFrame.hideEmptyView();
                table.setVisibility(View.VISIBLE);
                dataSource.clear();
                dataSource.addAll(DataFormatter.formatFixHeadersData(serviceObject));
                // The adapter is created on the first non-empty load only. Later loads reuse it
                // and only notify it, because it already holds the dataSource list.
                if (matrixTableAdapter == null) {
                    matrixTableAdapter = new MatrixTableTaskAdapter<String>(getActivity(), dataSource);
                    table.setAdapter(matrixTableAdapter);
                }else{
                    matrixTableAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                hideLoading();
                JsonObject takeoutObject = object.getAsJsonObject("takeout");
                takeoutArray = takeoutObject.getAsJsonArray("dataSource");
                if (takeoutArray==null||takeoutArray.size()==0){
                    showEmptyTips();
                    table.setVisibility(View.GONE);
                    break;
                }
                rootFrame.hideEmptyView();
                table.setVisibility(View.VISIBLE);
                dataSource.clear();
                dataSource.addAll(DataFormatter.formatFixHeadersData(takeoutObject));
                if (matrixTableAdapter == null) {
                    matrixTableAdapter = new MatrixTableTaskAdapter<String>(getActivity(), dataSource);
                    table.setAdapter(matrixTableAdapter);
                }else{
                    matrixTableAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                hideLoading();
                JsonObject cardObject = object.getAsJsonObject("card");
                cardArray = cardObject.getAsJsonArray("dataSource");
                if (cardArray==null||cardArray.size()==0){
                    showEmptyTips();
                    table.setVisibility(View.GONE);
                    break;
                }
                rootFrame.hideEmptyView();
                table.setVisibility(View.VISIBLE);
                dataSource.clear();
                dataSource.addAll(DataFormatter.formatFixHeadersData(cardObject));
                if (matrixTableAdapter == null) {
                    matrixTableAdapter = new MatrixTableTaskAdapter<String>(getActivity(), dataSource);
                    table.setAdapter(matrixTableAdapter);
                }else{
                    matrixTableAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Creates a new presenter for each request and asks it for the target data of the given
     * month's first day. The answer comes back through success or failed.
     */
    public void getData(String date) {
        presenter = new TargetCompletePresenter(this);
        presenter.getTargetComplete(companyId,storeId,date);
    }

    OnSegmentClickLinstner onSegmentClickLinstner = new OnSegmentClickLinstner() {
        @Override
        public void segemntClick(int checkedRadioButtonId) {
            // last_date and current_date reuse the dates fixed by initDate. choose_date opens the
            // picker instead of loading straight away.
            if (checkedRadioButtonId == R.id.last_date){
                getData(mLastMonthFirstDay);
            }else if (checkedRadioButtonId== R.id.current_date){
                getData(mThisMonthFirstDay);
            }else if (checkedRadioButtonId == R.id.choose_date){
                choseDate();
            }
        }
    };

    /**
     * Opens the year-month picker at the month chosen last time, which is kept in the button's
     * tag. When nothing has been picked yet, it opens at DateUtils.getCurrentDate.
     */
    private void choseDate() {
        String dateString=checkDate();
        if (dateString == null) {
            dateString = DateUtils.getCurrentDate();
        }
        DatePickerUtils.initYearMonthPicker(getActivity(), dateString, onYearMonthPickListener);
    }

    private String checkDate() {
        if(mChooseDate.getTag()==null)return null;
        return mChooseDate.getTag().toString();
    }

    DatePicker.OnYearMonthPickListener onYearMonthPickListener= new DatePicker.OnYearMonthPickListener() {
        @Override
        public void onDatePicked(String year, String month) {
            // Year Y and month M become the request date Y-M-01. The button shows Y-M and stores
            // the full date in its tag, so the next picker opens at that month.
            String dateString = year + "-" + month+"-01";
            mChooseDate.setText(year+"-"+month);
            mChooseDate.setTag(dateString);
            getData(dateString);
        }
    };


    @Override
    public void success(Object result) {
        // The result is turned into a string and parsed as JSON before setData reads its sections.
        object = GsonUtils.jsonStrToJson(result.toString());
        setData();
    }

    @Override
    public void failed(String msg) {
        showToast(R.string.net_error);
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
        // The empty image is resized to a square whose width and height are both the y520
        // dimension, and only then are the pie placeholder and its text shown.
        ViewGroup.LayoutParams params = rootFrame.emptyImageView.getLayoutParams();
        params.width = getResources().getDimensionPixelOffset(R.dimen.y520);
        params.height = getResources().getDimensionPixelOffset(R.dimen.y520);
        rootFrame.emptyImageView.setLayoutParams(params);
        rootFrame.showEmptyView(R.drawable.pie_default, R.string.staff_target_complite_rate);
    }

    @Override
    public void itemRowClick(int rowPosition) {
        // Uses mContext, which is set in onActivityCreated.
        Intent intent=new Intent(mContext,MyTargetActivity.class);
        int code=-1;
        switch(currentPage){
            case "1":
                code=0;
                break;
            case "2":
                code=1;
                break;
            case "3":
                code=2;
                break;
        }
        switch (code){
            case 0:
                // The index is rowPosition - 1, so table row 1 reads array element 0 and row 0
                // maps to no element. In each section, the element's staff_id and staff_name go to
                // MyTargetActivity, with "from" set to target, takeout or card.
                JsonObject jsonObject = serviceArray.get(rowPosition - 1).getAsJsonObject();
                String staffId = jsonObject.get("staff_id").getAsString();
                String staffName = jsonObject.get("staff_name").getAsString();
                intent.putExtra("staffid",staffId);
                intent.putExtra("staffName",staffName);
                intent.putExtra("from","target");
                startActivity(intent);
                break;
            case 1:
                JsonObject takeoutObject = takeoutArray.get(rowPosition - 1).getAsJsonObject();
                String outStaffId = takeoutObject.get("staff_id").getAsString();
                String outStaffName = takeoutObject.get("staff_name").getAsString();
                intent.putExtra("staffid",outStaffId);
                intent.putExtra("staffName",outStaffName);
                intent.putExtra("from","takeout");
                startActivity(intent);
                break;
            case 2:
                JsonObject cardObject = cardArray.get(rowPosition - 1).getAsJsonObject();
                String card_staff_id = cardObject.get("staff_id").getAsString();
                String card_staff_name = cardObject.get("staff_name").getAsString();
                intent.putExtra("staffid",card_staff_id);
                intent.putExtra("staffName",card_staff_name);
                intent.putExtra("from","card");
                startActivity(intent);
                break;
        }
    }
}
