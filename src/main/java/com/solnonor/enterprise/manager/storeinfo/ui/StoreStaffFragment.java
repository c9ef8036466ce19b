/*
 * Shows a store's staff dashboard: three top-five ranking line charts, five comparison summary
 * views and a monthly project-star list, each filled from presenter callbacks. onCreateView
 * inflates the layout, and initViews wires the views, the click listeners and the month strings.
 * onActivityCreated then registers for store-change events and calls initData, which creates the
 * presenters and fires every query for the current companyId and storeId. Each success callback
 * reshapes its result, mostly into a three-entry JsonArray of name, value and value_type, and
 * hands it to one view. A StoreChnageEvent swaps storeId and title and reruns initData, while the
 * segment buttons and the month picker rerun only the project-star query.
 */
package com.solnonor.enterprise.manager.storeinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.StoreChnageEvent;
import com.solnonor.enterprise.manager.common.baseview.ComparisonStaffView;
import com.solnonor.enterprise.manager.common.chart.PeafLineChart;
import com.solnonor.enterprise.manager.common.chart.ValueFomatter;
import com.solnonor.enterprise.manager.common.segment.OnSegmentClickLinstner;
import com.solnonor.enterprise.manager.common.segment.SegmentedGroup;
import com.solnonor.enterprise.manager.common.utils.DatePickerUtils;
import com.solnonor.enterprise.manager.common.utils.IntentUtils;
import com.solnonor.enterprise.manager.data.model.AnnularChartBean;
import com.solnonor.enterprise.manager.data.model.CommentWarningBean;
import com.solnonor.enterprise.manager.data.model.ProjectStarBean;
import com.solnonor.enterprise.manager.data.model.WarnBean;
import com.solnonor.enterprise.manager.staff.ui.StaffManagerActivity;
import com.solnonor.enterprise.manager.storeinfo.adapter.ProjectStarAdapter;
import com.solnonor.enterprise.manager.storeinfo.contract.ProjectStarContract;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffTargetContract;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffWarnPieChartContract;
import com.solnonor.enterprise.manager.storeinfo.contract.StoreStaffContract;
import com.solnonor.enterprise.manager.storeinfo.presenter.ProjectStarPresenter;
import com.solnonor.enterprise.manager.storeinfo.presenter.StaffTargetPresenter;
import com.solnonor.enterprise.manager.storeinfo.presenter.StaffWarnPieChartPresenter;
import com.solnonor.enterprise.manager.storeinfo.presenter.StoreStaffPresenter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for four contracts at once, so the performance, target, project-star and
 * warning presenters all call back into this one object; it also takes the chart and
 * comparison-view click callbacks.
 */
public class StoreStaffFragment extends BaseFragment implements StoreStaffContract.View, PeafLineChart.OnItemClickListener,
        StaffTargetContract.View ,ComparisonStaffView.OnItemClick, ProjectStarContract.View, StaffWarnPieChartContract.View {

    private PeafLineChart projectChart;
    private PeafLineChart takeoutChart;
    private PeafLineChart cardChart;
    /**
     * Store whose data every query and every launched screen uses; read from the arguments on the
     * first initData and replaced by each store-change event.
     */
    private String storeId;
    private BaseFrameLayout rootFrame;
    private LinearLayout staffInfoLay;
    /**
     * Store title, first from the arguments and later from store-change events; passed on to the
     * staff manager screen.
     */
    private String title;
    private StoreStaffContract.Presenter presenter;
    private TextView staffCountView;
    private RecyclerView projectStarRecycler;
    private ProjectStarAdapter mProjectAdapter;
    private ComparisonStaffView mTargetCompletion;
    private ComparisonStaffView mCommentEarlyWarning;
    private ComparisonStaffView mCustomerRecord;
    private ComparisonStaffView mBirthReminder;
    private ComparisonStaffView mCustomerWarning;
    private StaffTargetPresenter targetPresenter;
    private SegmentedGroup mDateSegment;
    private Button mChooseDate;
    private LinearLayout progressDefault;
    private ProjectStarPresenter projectStarPresenter;
    /**
     * First day of the current month as yyyy-MM-dd, computed once in initDate and used when the
     * current-month segment is tapped.
     */
    private String mThisMonthFirstDay;
    /**
     * First day of the previous month in the same format, used by the last-month segment.
     */
    private String mLastMonthFirstDay;
    private StaffWarnPieChartPresenter warnPresenter;
    /**
     * Month start built from the pattern yyyy-MM-01, used by the target query and the first
     * project-star query.
     */
    private String nowTimeStr;
    /**
     * Company id fetched in initData and shared by every query and most launched screens.
     */
    private String companyId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so attributes on its root that need a parent's
        // layout params are not applied; the fragment attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.peaf_fragment_staff_lay, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, so this check keeps a second
        // onActivityCreated on the same instance from failing; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after initViews, so every view the success callbacks touch already exists when the
        // responses arrive.
        initData();
    }


    private void initViews(View rootView) {
        // getArguments must be non-null here; the fragment expects to be created with a bundle
        // holding title and store_id.
        title = getArguments().getString("title");
        projectChart = (PeafLineChart)rootView.findViewById(R.id.project_chart);
        projectChart.setOnItemClickListener(this);
        takeoutChart = (PeafLineChart)rootView.findViewById(R.id.takeout_chart);
        takeoutChart.setOnItemClickListener(this);
        cardChart =(PeafLineChart) rootView.findViewById(R.id.card_chart);
        cardChart.setOnItemClickListener(this);
        rootFrame = (BaseFrameLayout)rootView.findViewById(R.id.root_frame);
        staffInfoLay = (LinearLayout)rootView.findViewById(R.id.staff_info_lay);
        staffCountView = (TextView)rootView.findViewById(R.id.staff_count);
        projectStarRecycler = (RecyclerView) rootView.findViewById(R.id.project_star_recycler);
        mTargetCompletion = (ComparisonStaffView) rootView.findViewById(R.id.target_completion);
        mCommentEarlyWarning = (ComparisonStaffView) rootView.findViewById(R.id.comment_early_warning);
        mCustomerRecord = (ComparisonStaffView) rootView.findViewById(R.id.customer_record);
        mBirthReminder = (ComparisonStaffView) rootView.findViewById(R.id.birth_reminder);
        mCustomerWarning = (ComparisonStaffView) rootView.findViewById(R.id.customer_warning);
        progressDefault = (LinearLayout) rootView.findViewById(R.id.progerss_default);

        // All five comparison views share this fragment as their handler, and onClick tells them
        // apart by view id.
        mTargetCompletion.setOnItemClick(this);
        mCommentEarlyWarning.setOnItemClick(this);
        mCustomerRecord.setOnItemClick(this);
        mBirthReminder.setOnItemClick(this);
        mCustomerWarning.setOnItemClick(this);
        staffInfoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // storeId and title are read when the row is tapped, so after a store change the
                // staff manager opens for the new store.
                Intent intent = new Intent(getContext(), StaffManagerActivity.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        mDateSegment = (SegmentedGroup) rootView.findViewById(R.id.date_segment);
        mChooseDate = (Button) rootView.findViewById(R.id.choose_date);
        // The listener is a field initializer, so it is already set when this runs during
        // onCreateView.
        mDateSegment.setOnSegmentClickLinstner(onSegmentClickLinstner);
        // The month strings must exist before any segment can be tapped.
        initDate();
        initRecycler();


    }

    private void initDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Steps back a month, then pins the day to 1. Calendar clamps the day instead of rolling
        // forward, so a 31st in the current month still lands in the previous month, and January
        // rolls back to December of the prior year.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        mLastMonthFirstDay = format.format(calendar.getTime());
        //这个月第一天
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        mThisMonthFirstDay = format.format(calendar.getTime());

    }

    /**
     * Segment ids map to actions: last_date and current_date rerun only the project-star query
     * with the stored month start, and choose_date opens the month picker instead of querying.
     */
    OnSegmentClickLinstner onSegmentClickLinstner = new OnSegmentClickLinstner() {
        @Override
        public void segemntClick(int id) {
            if (id == R.id.last_date) {
                getProjectData(mLastMonthFirstDay);
            } else if (id == R.id.current_date) {
                getProjectData(mThisMonthFirstDay);
            } else if (id == R.id.choose_date) {
                choseDate();
            }
        }
    };

    private void initRecycler() {
        // The adapter starts with no data; successProjectStar fills it through setNewData.
        mProjectAdapter = new ProjectStarAdapter(getActivity(), null, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        projectStarRecycler.setLayoutManager(layoutManager);
        projectStarRecycler.setAdapter(mProjectAdapter);
    }

    private void choseDate(){
        String currentDate = DateUtils.getCurrentDate();
        // The picker opens at today's date, and the pick arrives in onYearMonthPickListener.
        DatePickerUtils.initYearMonthPicker(getActivity(), currentDate, onYearMonthPickListener);
    }
    DatePicker.OnYearMonthPickListener onYearMonthPickListener = new DatePicker.OnYearMonthPickListener() {
        @Override
        public void onDatePicked(String year, String month) {
            // Joins the picked year and month with day 01 so the query gets a month start like the
            // other callers; the button shows only the year and month.
            String chooseDate = year + "-" + month + "-01";
            mChooseDate.setText(year + "-" + month);
            getProjectData(chooseDate);

        }
    };

    private void initData() {

        // The presenters are rebuilt on every call, including the rerun after a store change.
        presenter = new StoreStaffPresenter(this);
        targetPresenter = new StaffTargetPresenter(this);
        warnPresenter = new StaffWarnPieChartPresenter(this);
        companyId = CommonResources.getCompanyId();
        Date nowTime = new Date();
        // dataFirst and dataLast bound the current month for the performance query; both are
        // derived from the same instant.
        String dataFirst = DateUtils.getAppointMonthFirstDay(nowTime);
        String dataLast = DateUtils.getMaxDateOrMinDate(nowTime, "max");
        // Only the first run takes the id from the arguments; after a store change the event's id
        // is already set and must not be replaced by the original bundle value.
        if(storeId == null) {
            storeId = getArguments().getString("store_id");
        }
        nowTimeStr = DateUtils.getNowTimeStr("yyyy-MM-01");
        //查询员工业绩信息
        presenter.queryStoreStaffProformance(companyId, dataFirst, dataLast,storeId);
        //查询员工早期预警(差评预警)
        presenter.queryStoreStaffCommentEarlyWarning(companyId,storeId);
        //顾客建档率
        presenter.queryStoreStaffCustomerRecord(companyId,storeId);
        //返回完成率
        targetPresenter.queryTargetComplete(companyId, storeId, nowTimeStr);
        //生日提醒
        warnPresenter.staffWarnQuery(companyId, storeId, "a");
        //顾客提醒完成率:
        warnPresenter.staffWarnQuery(companyId, storeId, "b");
        //项目之星
        getProjectData(nowTimeStr);
    }



    //项目之星
    public void getProjectData(String time) {
        // Creates a fresh presenter on each call. The time is always a month start, coming from
        // initData, a segment or the picker, and results return in successProjectStar or
        // failedProjectStar.
        projectStarPresenter = new ProjectStarPresenter(this);
        projectStarPresenter.queryProjectStar(companyId, storeId, time);
    }
    @Override
    public void success(Object data) {
        // A null result leaves the charts showing what they had.
        if (data == null)
            return;
        // All three charts are cleared first, so a ranking that comes back missing or empty shows
        // nothing rather than the previous store's entries.
        projectChart.invalidatePic();
        takeoutChart.invalidatePic();
        cardChart.invalidatePic();

        projectChart.setDataSource(null);
        takeoutChart.setDataSource(null);
        cardChart.setDataSource(null);

        JsonObject dataObj = (JsonObject) data;
        String count = GsonUtils.optString(dataObj, "staff_count");
        // staff_count is placed as given inside the fixed text; optString decides what appears
        // when the key is absent.
        staffCountView.setText("共"+count+"名员工");

        JsonArray projectArray = GsonUtils.optJsonArray(dataObj, "staff_ranking_service");
        JsonArray takeoutArray = GsonUtils.optJsonArray(dataObj, "staff_ranking_takeout");
        JsonArray cardArray = GsonUtils.optJsonArray(dataObj, "staff_ranking_card");

        // Each chart is filled only when its array has entries; otherwise it stays cleared from
        // above.
        if (!GsonUtils.isEmpty(projectArray)) {
            setCharData(projectChart, projectArray);
        }

        if (!GsonUtils.isEmpty(takeoutArray)) {
            setCharData(takeoutChart, takeoutArray);
        }

        if (!GsonUtils.isEmpty(cardArray)) {
            setCharData(cardChart, cardArray);
        }

    }

    /**
     * Turns up to five ranking entries into the maps the chart reads: x holds the name, y the
     * value, img the image, and id the staff_id that is passed back on an item tap.
     */
    private void setCharData(PeafLineChart chartView, JsonArray jsonArray) {

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        // 最多显示前五名
        for (int i = 0; i < jsonArray.size(); i++) {
            // Caps the chart at five entries; an array of eight yields maps for indices 0 to 4
            // only.
            if(i == 5)
                break;
            Map<String, String> item = new HashMap<>();
            // The map is added before it is filled; the list holds the same reference, so the puts
            // below still show up in it.
            list.add(item);
            JsonObject itemObj = jsonArray.get(i).getAsJsonObject();
            String name = GsonUtils.optString(itemObj, "name");
            String img = GsonUtils.optString(itemObj, "image");
            String price = GsonUtils.optString(itemObj, "value");
            String staff_id = GsonUtils.optString(itemObj, "staff_id");

            item.put("x", name);
            item.put("img", img);
            item.put("y", price);
            item.put("id", staff_id);

        }

        // The data and the rank formatter are both set before initPic draws the chart.
        chartView.setDataSource(list);
        chartView.setxValueFomatter(new Formatter());

        chartView.initPic();

    }

    @Subscribe
    public void onEventMainThread(StoreChnageEvent chnageEvent) {
        // A store change replaces storeId and title, then reruns every query through initData; the
        // null check there keeps the new id.
        if (chnageEvent != null) {
            storeId = chnageEvent.getStoreId();
            title = chnageEvent.getTitle();
            initData();
        }
    }

    /**
     * Labels chart x positions with rank names. There are 18 labels, so indices 0 through 17 are
     * the only valid inputs.
     */
    class Formatter extends ValueFomatter {

        String[] values = new String[] { "第一名", "第二名", "第三名", "第四名", "第五名", "第六名",
                "第七名", "第八名", "第九名", "第十名", "第十一名", "第十二名", "第十三名", "第十四名",
                "第十五名", "第十六名", "第十七名", "第十八名" };

        @Override
        public String getFormatter(float higeht) {
            // The cast truncates toward zero, so 2.9 becomes index 2, the third rank label; a
            // value outside 0 to 17 throws ArrayIndexOutOfBoundsException.
            int value = (int) higeht;
            return values[value];
        }
    }

    @Override

    public void failed(String msg) {
        // The message is ignored; every failure of the performance query shows the same
        // network-error toast.
        showToast(R.string.net_error);
    }

    @Override
    public void showLoading() {
        // Loading and empty states go to the root frame, which covers the whole dashboard.
        rootFrame.showLoading();
    }

    @Override
    public void hiddenLoading() {
        rootFrame.hideLoading();
    }

    @Override
    public void showEmptyTips() {
        // The empty state shows the pie placeholder drawable on the root frame.
        rootFrame.showEmptyView(R.drawable.pie_default, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so no events reach the fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(String resultStaffName, String resultStaffId) {
        Map<String, String> paramsMap = new HashMap<>();
        // IntentUtils picks the target screen from these string params; flag selects the staff
        // analysis page, and title carries the staff name.
        paramsMap.put("flag", "staffAnalysis");
        paramsMap.put("staffId", resultStaffId);
        paramsMap.put("storeId", storeId);
        // The company id is read again from CommonResources here rather than taken from the field.
        paramsMap.put("companyId", CommonResources.getCompanyId());
        paramsMap.put("title", resultStaffName); // 标题
        IntentUtils.startActivity(getActivity(), paramsMap);


    }



    @Override
    public void successTarget(Object data) {
        // Each of the three keys must be present: JsonObject.get returns null for a missing key,
        // and the getAsString call on it then throws.
        JsonObject object = (JsonObject) data;
        String completeNum = object.get("completeNum").getAsString();
        String rate = object.get("rate").getAsString();
        String unCompleteNum = object.get("unCompleteNum").getAsString();
        JsonArray array = new JsonArray();
        // The loop appends three entries in order: completed count, uncompleted count, then the
        // rate. The two counts carry people_format as value_type, and the rate carries an empty
        // one.
        for(int i=0;i<3;i++) {
            if(i == 0) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","已完成");
                obj.addProperty("value",completeNum);
                obj.addProperty("value_type","people_format");
                array.add(obj);
            } else if(i == 1) {
                JsonObject obj1 = new JsonObject();
                obj1.addProperty("name","未完成");
                obj1.addProperty("value",unCompleteNum);
                obj1.addProperty("value_type","people_format");
                array.add(obj1);
            } else if(i == 2) {
                JsonObject obj2 = new JsonObject();
                obj2.addProperty("name","完成率");
                obj2.addProperty("value",rate);
                obj2.addProperty("value_type","");
                array.add(obj2);
            }
        }
        // The view gets a title string, a color, the entries, the people_format format and a tag
        // naming this block.
        mTargetCompletion.setComparisonViewData(R.string.target_complete, R.color.dashboard_blue, array, "people_format","target");
    }

    @Override
    public void failedTarget(String msg) {
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.target_completion:
                //进入完成率
                Intent intent = new Intent(getActivity(), StaffTargetCompleteActivity.class);
                intent.putExtra("companyId",companyId);
                intent.putExtra("storeId",storeId);
                startActivity(intent);
                break;
            case R.id.comment_early_warning:
                //差评预警
                MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_STAFF_COMMENT_WARNING_CLICK.name);
                // The comment warning, customer record and birthday reminder cases all open
                // BirthReminderActivity; the from extra tells it which list to show.
                Intent intentEarlyWarn = new Intent(getActivity(), BirthReminderActivity.class);
                intentEarlyWarn.putExtra("companyId",companyId);
                intentEarlyWarn.putExtra("storeId",storeId);
                intentEarlyWarn.putExtra("from","comment_warning");
                startActivity(intentEarlyWarn);
                break;
            case R.id.customer_record:
                //顾客建档率
                MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_STAFF_COMMENT_WARNING_CLICK.name);
                Intent intentCustomer= new Intent(getActivity(), BirthReminderActivity.class);
                intentCustomer.putExtra("companyId",companyId);
                intentCustomer.putExtra("storeId",storeId);
                intentCustomer.putExtra("from","customer_record");
                startActivity(intentCustomer);
                break;
            case R.id.birth_reminder:
                //生日提醒跳转
                MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_STAFF_BIRTHDAY_WARNING_CLICK.name);

                Intent intentBirth= new Intent(getActivity(), BirthReminderActivity.class);
                intentBirth.putExtra("companyId",companyId);
                intentBirth.putExtra("storeId",storeId);
                intentBirth.putExtra("from","birth_warning");
                startActivity(intentBirth);
                break;
            case R.id.customer_warning:
                //是否提醒顾客
                Intent intentCustomerWarn= new Intent(getActivity(), CustomerWarnActivity.class);
                intentCustomerWarn.putExtra("companyId",companyId);
                intentCustomerWarn.putExtra("storeId",storeId);
                intentCustomerWarn.putExtra("from","customer_warning");
                startActivity(intentCustomerWarn);
                break;
        }
    }

    @Override
    public void failedProjectStar(String model) {

    }

    @Override
    public void successProjectStar(ArrayList<ProjectStarBean> list) {
        // A null or empty list hides the recycler and shows the placeholder layout; otherwise the
        // adapter's data is replaced with the new list.
        if (list != null && list.size() > 0) {
            progressDefault.setVisibility(View.GONE);
            projectStarRecycler.setVisibility(View.VISIBLE);
            mProjectAdapter.setNewData(list);
        } else {
            projectStarRecycler.setVisibility(View.GONE);
            progressDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void successBirthWarn(WarnBean model) {
        int disposedData = model.getDisposedData();
        double doubleR = model.getRate();
        int undisposedData = model.getUndisposedData();

        JsonArray array = new JsonArray();
        for(int i=0;i<3;i++) {
            if(i ==0) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","已处理");
                obj.addProperty("value",""+disposedData);
                obj.addProperty("value_type","people_format");
                array.add(obj);
            } else if(i ==1) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","未处理");
                obj.addProperty("value",""+undisposedData);
                obj.addProperty("value_type","people_format");
                array.add(obj);
            } else if( i==2) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","完成率");
                // The rate becomes text by string concatenation, so 0.5 becomes "0.5" and 1.0
                // becomes "1.0"; no rounding or percent sign is added here.
                obj.addProperty("value",""+doubleR);
                obj.addProperty("value_type","");
                array.add(obj);
            }
        }
        mBirthReminder.setComparisonViewData(R.string.birth_remind, R.color.dashboard_blue, array, "people_format","birth");

    }

    @Override
    public void failedWarn(String model) {

    }

    @Override
    public void successStaffWarn(WarnBean model) {
        int disposedData = model.getDisposedData();
        double doubleR = model.getRate();
        int undisposedData = model.getUndisposedData();
        JsonArray array = new JsonArray();
        for(int i=0;i<3;i++) {
            if(i ==0) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","已处理");
                obj.addProperty("value",""+disposedData);
                obj.addProperty("value_type","people_format");
                array.add(obj);
            } else if(i ==1) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","未处理");
                obj.addProperty("value",""+undisposedData);
                obj.addProperty("value_type","people_format");
                array.add(obj);
            } else if( i==2) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","完成率");
                obj.addProperty("value",""+doubleR);
                obj.addProperty("value_type","");
                array.add(obj);
            }
        }
        mCustomerWarning.setComparisonViewData(R.string.customer_warn, R.color.dashboard_green, array, "people_format","warn");
    }


    @Override
    public void successQueryEarlyWarning(CommentWarningBean model) {
        int allStaffCount = model.getAllStaffCount();
        double doubleR = model.getRate();
        int badStaffCount = model.getBadStaffCount();
        JsonArray array = new JsonArray();
        for(int i=0;i<3;i++) {
            if(i ==0) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","员工");
                obj.addProperty("value",""+allStaffCount);
                obj.addProperty("value_type","people_format");
                array.add(obj);
            } else if(i ==1) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","不满意评价员工");
                obj.addProperty("value",""+badStaffCount);
                obj.addProperty("value_type","people_format");
                array.add(obj);
            } else if( i==2) {
                JsonObject obj = new JsonObject();
                // The rate label comes from a string resource through the view's resources, unlike
                // the fixed labels above it.
                obj.addProperty("name",mCommentEarlyWarning.getResources().getString(R.string.customer_warn_comment_count));
                obj.addProperty("value",""+doubleR);
                obj.addProperty("value_type","");
                array.add(obj);
            }
        }

        mCommentEarlyWarning.setComparisonViewData(R.string.customer_warn_comment, R.color.dashboard_pink, array, "people_format","comment_early_warning");
    }

    @Override
    public void failedQueryEarlyWarning(String msg) {

    }

    @Override
    public void successQueryCustomerRecord(AnnularChartBean anularData) {
        int dividend = anularData.getDividend();
        double doubleR = anularData.getRate();
        int divisor = anularData.getDivisor();
        JsonArray array = new JsonArray();
        for(int i=0;i<3;i++) {
            if(i ==0) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","员工");
                obj.addProperty("value",""+dividend);
                obj.addProperty("value_type","people_format");
                array.add(obj);
            } else if(i ==1) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","未完成");
                obj.addProperty("value",""+divisor);
                obj.addProperty("value_type","people_format");
                array.add(obj);
            } else if( i==2) {
                JsonObject obj = new JsonObject();
                obj.addProperty("name","未完成率");
                // Concatenation keeps the double's default text, so 0.25 stays "0.25".
                obj.addProperty("value",""+doubleR);
                obj.addProperty("value_type","");
                array.add(obj);
            }
        }

        mCustomerRecord.setComparisonViewData(R.string.customer_record, R.color.dashboard_blue2, array, "people_format","customer_record");
    }

    @Override
    public void failedQueryCustomerRecord(String msg) {

    }
}
