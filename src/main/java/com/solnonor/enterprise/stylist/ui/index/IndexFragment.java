/*
 * Drives the stylist's home screen: it binds the views, listens on the event bus, and loads
 * bundled JSON assets that stand in whenever a chart query comes back empty or fails. After the
 * activity is created it builds seven presenters, sets up pull-to-refresh and the menu grid, then
 * resolves a store mapping. updateUserInfoUI copies that mapping into CommonResources and calls
 * requestData, which fires every query. Each presenter reports back through one of the View
 * methods here, which fill the counters, profile card, charts, works grid, video card and badges.
 * Store switches, staff switches and account events go back through updateUserInfoUI, so a switch
 * reloads everything.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnonor.enterprise.business.billing.BillingDialogActivity;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.CountInfoBean;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffOrderBean;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffsBean;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.view.dialog.SheetDialog;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.manager.common.baseview.SaleTypeDetailView;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.chart.PeafLineChart;
import com.solnonor.enterprise.manager.common.chart.ValueFomatter;
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;
import com.solnonor.enterprise.manager.staff.presenter.StaffManagerPresenter;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.AccountEvent;
import com.solnonor.enterprise.stylist.common.eventbus.ClickHomeBottomrButton;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteCommentCustomer;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerBirthyWarn;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerCustomerWarn;
import com.solnonor.enterprise.stylist.common.eventbus.StaffChangeEvent;
import com.solnonor.enterprise.stylist.common.eventbus.StoreChangeEvent;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelBean;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelStartBean;
import com.solnonor.enterprise.stylist.ui.billing.BillingListActivity;
import com.solnonor.enterprise.stylist.ui.customer.backlog.BacklogContract;
import com.solnonor.enterprise.stylist.ui.customer.backlog.BacklogPresenter;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustomerModifyActivity;
import com.solnonor.enterprise.stylist.ui.customer.goodrate.GoodRateActivity;
import com.solnonor.enterprise.stylist.ui.customer.list.CustomerListActivity;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.bean.CutDownItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.contract.CutDownContract;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.presenter.CutDownPresenter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.TuPictureVideoActivity;
import com.solnonor.enterprise.stylist.ui.stafforder.StaffOrderContract;
import com.solnonor.enterprise.stylist.ui.stafforder.StaffOrderPresenter;
import com.solnonor.enterprise.stylist.ui.stylistreserve.ReserveActivity;
import com.solnonor.enterprise.stylist.ui.vedio.VedioContract;
import com.solnonor.enterprise.stylist.ui.vedio.VedioPresenter;
import com.solnonor.enterprise.stylist.ui.works.list.MyWorksListActivity;
import com.solnonor.enterprise.stylist.ui.works.list.WorksListContract;
import com.solnonor.enterprise.stylist.ui.works.list.WorksListPresenter;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

/**
 * One instance is the view for every presenter created in initVar. All their callbacks land here
 * and share the fields below: ids, fallback data, backlog counts and the menu adapter.
 */
public class IndexFragment extends BaseFragment implements IndexContract.View, View.OnClickListener, StaffManagerContract.View,
        StaffOrderContract.View, WorksListContract.View, VedioContract.View, BacklogContract.View, CutDownContract.View {

    private static final String TAG = "IndexFragment";
    @BindView(R.id.peaf_index_reserve_count_textview)
    TextView reserveCountTextview;
    @BindView(R.id.peaf_index_consume_customer_count_textview)
    TextView consumeCustomerCountTextview;
    @BindView(R.id.peaf_index_preformence_count_textview)
    TextView preformenceCountTextview;

    @BindView(R.id.peaf_index_store_name_textview)
    TextView storeNameView;
    @BindView(R.id.peaf_index_change_store_panel_arrow)
    ImageView storearrowView;

    @BindView(R.id.peaf_index_gridview)
    FullGridView mPeafIndexGridview;
    @BindView(R.id.peaf_linechart_default)
    ImageView mPeafLinechartDefault;

    @BindView(R.id.peaf_index_refresh_frame)
    PtrFrameLayout ptrFrameLayout;

    @BindView(R.id.peaf_index_least_video_imageview)
    ImageView mVideoCardview;
    @BindView(R.id.peaf_index_least_video_title)
    TextView mVideoTitle;
    @BindView(R.id.peaf_index_least_video_readcount)
    TextView mVideoReadcount;

    @BindView(R.id.peaf_index_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.peaf_index_staff_works)
    RecyclerView mRecyclerViewWorks;

    @BindView(R.id.achievement_analysis)
    TextView mAchievementAnalysis;
    @BindView(R.id.service_randar)
    RadarChart serviceRandar;
    @BindView(R.id.service_ranting)
    HorizontalBarChart serviceRanting;

    @BindView(R.id.project_chart)
    PeafLineChart projectChart;
    @BindView(R.id.sale_type_detail)
    SaleTypeDetailView mSaleTypeDetailView;

    @BindView(R.id.comment_two)
    TextView commentTwo;
    @BindView(R.id.comment_one)
    TextView commentOne;

    @BindView(R.id.bar_chart)
    BarChart mSaleTypeBarChart;


    /**
     * Grid position of the reserve entry. umengAction uses it only to pick the analytics event
     * name.
     */
    private static final int INDEX_MENU_ITEM_RESERVE = 1;//预约
    private IndexContract.Presenter presenter;
    private StaffManagerPresenter mPreformencePresenter;
    private StaffOrderPresenter mMStaffOrderPresenter;
    private WorksListPresenter mWorksListPresenter;
    private VedioPresenter mVedioPresenter;


    private IndexIconAdapter mIndexIconAdapter;

    /**
     * Both dates use the yyyy-MM-dd format and are computed once in onCreateView. A
     * pull-to-refresh reuses the values from when the view was created.
     */
    private String mToday;
    private String mThisMonthFirstDay;

    /**
     * Snapshot of the current staff, store and company ids. initDateAndParameter seeds them from
     * CommonResources, and updateUserInfoUI overwrites them on every store or staff switch.
     */
    private String mStaffId;
    private String mStoreId;
    private String mCompanyId;
    private String mCustomerId;
    /**
     * Backlog counts are kept as the strings the backlog query returned. The completion event
     * handlers decrement them, and the menu click forwards them to the backlog screen at position
     * 3.
     */
    private String mTotalCount;
    private String mCountOfBirthdayWarning;
    private String mCountOfStaffComment;
    private String mCountOfCustomerWaring;
    private String mStaffName;

    @BindView(R.id.user_icon)
    ImageView mUserIcon;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_position_years)
    TextView mUserPositionYears;
    @BindView(R.id.user_position)
    TextView mUserPosition;
    @BindView(R.id.user_advantage_first)
    TextView mUserAdvantageFirst;
    @BindView(R.id.user_advantage_second)
    TextView mUserAdvantageSecond;
    @BindView(R.id.user_advantage_three)
    TextView mUserAdvantageThree;

    @BindView(R.id.user_info)
    LinearLayout mUserInfo;

    /**
     * Fallback data parsed from assets in initFailedData. Any field stays null if its asset could
     * not be read or parsed before that point.
     */
    private JsonObject mSummaryjson;
    private StaffOrderBean mStaffOrderBean;
    private JsonObject mStaffAnaysisJsonObject;
    /**
     * Starts as three empty Works so the three-column grid shows one placeholder row before data
     * arrives. successQueryWorkList puts real works in front of these placeholders.
     */
    private ArrayList<Works> mWorksList;
    private ItemWorksRecyAdapter mItemWorksRecyAdapter;
    private int mSdkInt;
    private PopupWindow popupWindow;
    private View mRootView;
    /**
     * Activity class names read from a resource array, parallel by index to the menu titles and
     * icons. They must stay aligned when an entry is removed.
     */
    private ArrayList<String> intents = new ArrayList<String>();
    BacklogPresenter presenterBlaclog;
    private CutDownPresenter mCutDownPresenter;
    /**
     * Ids of the cut-down activities from the latest query. changeCutDownActivityHint compares
     * them with the ids stored as already clicked.
     */
    private ArrayList<String> mIds = new ArrayList<>();
    /**
     * The publish screen is opened only from this callback, once the imaging SDK reports its
     * filter manager ready. It is started in the work_publish mode.
     */
    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager filterManager) {
            Intent intent = new Intent(getActivity(), TuPictureVideoActivity.class);
            intent.putExtra("start_mode", "work_publish");
            startActivity(intent);
        }
    };
    /**
     * The current staff member's own rank from the last staff order result, where 0 means no rank.
     * Formatter reads it at draw time, not when it is constructed, to choose axis labels.
     */
    private int mRank;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    /**
     * ButterKnife.bind must run before initViewListener and initFont, because both use bound
     * fields. The EventBus guard matters because onActivityCreated registers again, and EventBus
     * throws if the same subscriber registers twice.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.peaf_index_fragment_layout_new, container, false); // 加载视图
        ButterKnife.bind(this, mRootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initDateAndParameter();
        initViewListener(mRootView);
        initFont();
        initFailedData();
        return mRootView;
    }

    /**
     * Reads three asset files whole, joining their lines without separators, then parses them into
     * the summary, staff order and analysis fallbacks. Any read or parse failure is only printed,
     * and it leaves the fallbacks assigned after the failure point as null.
     */
    private void initFailedData() {
        //获取assets资源管理器
        try {
            AssetManager assetManager = getActivity().getAssets();

            //通过管理器打开文件并读取
            InputStreamReader is = new InputStreamReader(assetManager.open("summaryjson"), "UTF-8");
            InputStreamReader order = new InputStreamReader(assetManager.open("stafforderjson"), "UTF-8");
            InputStreamReader analysis = new InputStreamReader(assetManager.open("staffAnaysisjson"), "UTF-8");
            BufferedReader bf = new BufferedReader(is);
            BufferedReader orderBufferedReader = new BufferedReader(order);
            BufferedReader analysisBufferedReader = new BufferedReader(analysis);

            String line;
            StringBuilder builder = new StringBuilder();

            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }

            StringBuilder orderBuilder = new StringBuilder();
            while ((line = orderBufferedReader.readLine()) != null) {
                orderBuilder.append(line);

            }

            StringBuilder analysisBuilder = new StringBuilder();
            while ((line = analysisBufferedReader.readLine()) != null) {
                analysisBuilder.append(line);

            }


            // Each buffered reader is closed before its underlying reader. The closes run only
            // when every read above succeeded.
            bf.close();
            is.close();
            orderBufferedReader.close();
            order.close();
            analysisBufferedReader.close();
            analysis.close();
            //转换为json对象
            mSummaryjson = new JsonParser().parse(builder.toString()).getAsJsonObject();
            mStaffOrderBean = new Gson().fromJson(orderBuilder.toString(), StaffOrderBean.class);
            mStaffAnaysisJsonObject = new JsonParser().parse(analysisBuilder.toString()).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Formats today's date, then the first day of the current month. The month offset of 0 leaves
     * the month unchanged, and setting the day to 1 gives, for example, the 1st of the same month
     * and year as a mid-month today.
     */
    private void initDateAndParameter() {

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mToday = sdf.format(date);

        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.MONTH, 0);
        ca.set(Calendar.DAY_OF_MONTH, 1);
        mThisMonthFirstDay = sdf.format(ca.getTime());

        mStaffId = CommonResources.currentStaffId;
        mStoreId = CommonResources.currentStoreId;
        mCompanyId = CommonResources.getCompanyId();
        mCustomerId = CommonResources.getCustomerId();

    }

    /**
     * Applies the bundled font to the three header counters and turns on fake bold on their
     * paints. The TextViews must already be bound.
     */
    private void initFont() {
        Typeface mType = Typeface.createFromAsset(getActivity().getAssets(), "fonts/miso-regular.ttf");
        reserveCountTextview.setTypeface(mType);
        consumeCustomerCountTextview.setTypeface(mType);
        preformenceCountTextview.setTypeface(mType);
        //加粗
        reserveCountTextview.getPaint().setFakeBoldText(true);
        consumeCustomerCountTextview.getPaint().setFakeBoldText(true);
        preformenceCountTextview.getPaint().setFakeBoldText(true);
    }

    /**
     * Every clickable area here uses this fragment as its listener, and onClick dispatches by view
     * id. The profile card's listener is added later, in success, once staff info has loaded.
     */
    private void initViewListener(View rootView) {
        //切换门店
        rootView.findViewById(R.id.peaf_index_change_store_click_panel).setOnClickListener(this);
        //大头像
        mUserIcon.setOnClickListener(this);
        //预约
        rootView.findViewById(R.id.peaf_index_reserve_count_ll).setOnClickListener(this);
        //业绩
        rootView.findViewById(R.id.peaf_index_preformence_count_ll).setOnClickListener(this);
        rootView.findViewById(R.id.peaf_index_consume_customer_count_ll).setOnClickListener(this);
        //业绩运营位
        rootView.findViewById(R.id.peaf_index_performence_cover).setOnClickListener(this);

        //分析运营位
        rootView.findViewById(R.id.peaf_index_anaysis_cover).setOnClickListener(this);

        //员工排名运营位
        rootView.findViewById(R.id.peaf_index_staff_order_cover).setOnClickListener(this);

        //继续接单
        rootView.findViewById(R.id.continue_order_ll).setOnClickListener(this);

        //结束接单
        rootView.findViewById(R.id.finish_order_ll).setOnClickListener(this);

        //作品发布
        rootView.findViewById(R.id.work_publish_lay).setOnClickListener(this);
        //视频
        mVideoCardview.setOnClickListener(this);

        // The works grid is built here because it only needs views and placeholders, not
        // presenters or data.
        initRecycleViewOfWorks();
    }

    private void initRecycleViewOfWorks() {
        // Three columns, matching the three placeholders added below, which fill exactly one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerViewWorks.setLayoutManager(gridLayoutManager);
        mWorksList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Works rf = new Works();
            mWorksList.add(rf);
        }
        mItemWorksRecyAdapter = new ItemWorksRecyAdapter(getActivity(), mWorksList);
        // Any item, placeholder or real work, opens the full works list and logs an analytics
        // event. The position is ignored.
        mItemWorksRecyAdapter.setOnItemClickListener(new ItemWorksRecyAdapter.OnItemClickListener() {
            @Override
            public void onRecyclerItemClick(View view, int position) {
                startActivity(new Intent(getActivity(), MyWorksListActivity.class));
                MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_WORKLISTACTIVITY_IN.name);

            }
        });
        mRecyclerViewWorks.setAdapter(mItemWorksRecyAdapter);
    }


    /**
     * initVar must run before initViews. initViews ends in initDataToView, then updateUserInfoUI,
     * then requestData, and requestData calls every presenter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initVar();

        initViews();

    }

    private void initViews() {

        mSdkInt = Build.VERSION.SDK_INT;
        StoreHouseHeader header = new StoreHouseHeader(getActivity());
        // The refresh header animates a fixed text with a top padding of 15 and a transparent
        // background. It is added as a UI handler so it follows the pull progress.
        header.setPadding(0, 15, 0, 0);
        header.initWithString("solnonor");
        header.setBackgroundResource(R.color.transparent_color);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.setBackgroundResource(R.drawable.index_staff_info_bg);
        ptrFrameLayout.addPtrUIHandler(header);

        // A pull starts requestData. The spinner is not stopped here: success or failed ends it
        // with refreshComplete after a one-second delay.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The scroll view, not the frame's own content, is checked. A pull can start only
                // when the scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
        });
        // The menu adapter must exist before initDataToView triggers requestData, because the
        // backlog and cut-down callbacks update badges through mIndexIconAdapter.
        initRecycleView();
        initDataToView();

    }

    /**
     * 刷新接口数据
     */
    private void requestData() {
        // Issues eight queries across the seven presenters. Each answers through its own callback,
        // and none waits for another. The top-count query passes today as both ends of its range,
        // so it covers a single day.
        presenter.queryIndexPerformance();
        mPreformencePresenter.queryStaffPerformanceTopCount(mCompanyId, mStaffId, mStoreId, mToday, mToday);
        mPreformencePresenter.queryStaffAnalysis(mCompanyId, mStaffId, null);

        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", mStaffId);
        params.put("companyId", mCompanyId);
        // The staff order query is keyed to the first day of the current month, not to today.
        params.put("date", mThisMonthFirstDay);
        params.put("storeId", mStoreId);
        mMStaffOrderPresenter.queryStaffOrder(params);


        // Queried by the customer id captured in initDateAndParameter, with the literal arguments
        // 100 and 0. updateUserInfoUI does not change mCustomerId.
        mWorksListPresenter.queryWorkList(mCustomerId, 100, 0);

        mVedioPresenter.queryCourseList("0", 1, "all", "0", null);

        HashMap<String, String> backlogParams = new HashMap<>();
        backlogParams.put("staffId", mStaffId);
        backlogParams.put("companyId", mCompanyId);
        presenterBlaclog.getBacklogInfo(backlogParams);

        /**
         * 查询砍价活动
         */
        HashMap<String, String> contact = new HashMap<>();
        // Company and store are read straight from CommonResources here rather than from the
        // cached fields. Page 1 with a page size of 50 is requested.
        contact.put("companyId", CommonResources.getCompanyId());
        contact.put("storeId", CommonResources.currentStoreId);
        contact.put("pageSize", "50");
        contact.put("pageNo", "1");
        mCutDownPresenter.queryCutDown(contact);
    }


    /**
     * One presenter per contract, each given this fragment as its view. The staff order presenter
     * also takes the activity.
     */
    private void initVar() {
        presenter = new IndexPresenter(this);
        mPreformencePresenter = new StaffManagerPresenter(this);
        mMStaffOrderPresenter = new StaffOrderPresenter(getActivity(), this);
        mWorksListPresenter = new WorksListPresenter(this);
        mVedioPresenter = new VedioPresenter(this);
        presenterBlaclog = new BacklogPresenter(this);
        mCutDownPresenter = new CutDownPresenter(this);
    }

    /**
     * Passing null makes getStoresMapping pick the first mapping, or the only one. If there is no
     * mapping it returns null, and updateUserInfoUI then does nothing, so no query is sent.
     */
    private void initDataToView() {
        Map<String, String> userInfo = getStoresMapping(null);

        updateUserInfoUI(userInfo);
    }

    /**
     * The sheet dialog returns the chosen store mapping as an Object, and it is cast back to a
     * string map.
     */
    SheetDialog.CallBack dialogCallBack = new SheetDialog.CallBack() {
        @Override
        public void doNext(Object obj) {
            Map<String, String> map = (Map<String, String>) obj;
            updateUserInfoUI(map);
        }
    };


    /**
     * A null or empty mapping is ignored entirely, with no state change and no refresh. Otherwise
     * its fields are copied into the global CommonResources so other screens see the switch, then
     * the local ids and store name are updated, and requestData reloads every section.
     */
    private void updateUserInfoUI(Map<String, String> dispStore) {

        if (null != dispStore && dispStore.size() > 0) {
            CommonResources.currentStoreName = dispStore.get("store_name");
            CommonResources.currentStoreId = dispStore.get("store_id");
            CommonResources.currentStoreStaffNo = dispStore.get("store_staff_no");
            CommonResources.currentCityCode = dispStore.get("city_code");
            CommonResources.currentPosition = dispStore.get("position");
            CommonResources.setName(dispStore.get("staff_name"));
            CommonResources.currentStaffId = dispStore.get("staff_id");

            CommonResources.currentCityName = dispStore.get("cityName");
            // A missing typeBaseId and the literal text "null" are both treated as absent, and the
            // category falls back to "3".
            String dispStaffCategory = dispStore.get("typeBaseId");
            //没有这个字段时用3代表
            if (dispStaffCategory != null && !"null".equals(dispStaffCategory)) {
                CommonResources.currentStaffCategory = dispStaffCategory;
            } else {
                CommonResources.currentStaffCategory = "3";
            }
            CommonResources.currentStaffJobNumber = dispStore.get("staff_job_number");


            CommonResources.currentCompanyId = dispStore.get("company_id");


            // Only the staff, store and company ids are refreshed. mCustomerId keeps the value set
            // at creation.
            mStaffId = CommonResources.currentStaffId;
            mStoreId = CommonResources.currentStoreId;
            mCompanyId = CommonResources.currentCompanyId;

            storeNameView.setText(dispStore.get("store_name"));

            requestData();

        }

    }

    @Override
    public void onClick(View v) {
        // The store picker opens only when more than one mapping exists. With a single store the
        // tap does nothing, and getStoresMapping has already hidden the arrow in that case.
        if (v.getId() == R.id.peaf_index_change_store_click_panel) {
            //切换门店
            List<Map<String, String>> mappings = CommonResources.getMappingDetail();
            if (mappings.size() > 1) {
                SheetDialog dialog = new SheetDialog(getActivity(), mappings);
                dialog.setCallBack(dialogCallBack);
                // Marks the current entry in the dialog using both the store name and the
                // position.
                dialog.setCurrentItem(CommonResources.currentStoreName, CommonResources.currentPosition);
                dialog.show();
            }

        } else if (v.getId() == R.id.peaf_index_reserve_count_ll) {
            //预约
            startActivity(new Intent(getActivity(), ReserveActivity.class));
        } else if (v.getId() == R.id.peaf_index_preformence_count_ll || v.getId() == R.id.peaf_index_performence_cover) {
            //业绩
            JumpToPerfrenceInManager();

        } else if (v.getId() == R.id.peaf_index_anaysis_cover) {
            //分析
            JumpToAnaysisInManager();
        } else if (v.getId() == R.id.peaf_index_least_video_imageview) {
            //视频
            EventBus.getDefault().post(new ClickHomeBottomrButton(2));
        } else if (v.getId() == R.id.peaf_index_staff_order_cover) {
            ///员工排名运营位
            String url = ApiConstant.REQ_BASE_URL + "rank/staff/store/index" + "?companyId=" + CommonResources.getCompanyId() +
                    "&staffId=" + CommonResources.currentStaffId + "&storeId=" + CommonResources.currentStoreId + "&appUserId=" + CommonResources.getCustomerId()
                    + "&name=" + CommonResources.getName() + "&image=" + CommonResources.getHeadImageUrl();
            // The ranking URL built above carries company, staff, store, app user, name and image
            // as raw query values. It is passed in the adHtml extra with a fixed title.
            Intent intent = new Intent();
            intent.putExtra("adHtml", url);
            intent.putExtra("title", "排行榜");
            intent.setClass(getActivity(), CustomerModifyActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.continue_order_ll) {
            //打开开单界面
            Intent intent = new Intent(getActivity(), BillingDialogActivity.class);
            // The billing dialog is opened with covermoney set to true.
            intent.putExtra("covermoney", true);
            startActivity(intent);
        } else if (v.getId() == R.id.finish_order_ll) {
            //结账列表
            startActivity(new Intent(getActivity(), BillingListActivity.class));
        } else if (v.getId() == R.id.peaf_index_consume_customer_count_ll) {
            //今日客流
            startActivity(new Intent(getActivity(), CustomerListActivity.class));


        } else if (v.getId() == R.id.user_icon) {
            //打开员工信息界面
            startActivity(new Intent(getActivity(), StaffMainActivity.class));
        } else if (v.getId() == R.id.user_info) {

            // This listener exists only after success has filled the profile. The name passed is
            // the loaded staff name or the anonymous fallback text.
            Intent intent = new Intent(getActivity(), GoodRateActivity.class);
            intent.putExtra("user_name", mStaffName);
            startActivity(intent);

        } else if (v.getId() == R.id.work_publish_lay) {
            // Publishing goes through the permission check first. It never opens the publisher
            // directly.
            checkPermission();
        }
    }

    /**
     * Only camera and external storage read are checked. When both are granted, the SDK's filter
     * manager check runs and its delegate opens the publisher. Otherwise four permissions are
     * requested with no follow-up here, so the user has to tap again after granting them.
     */
    private void checkPermission() {
        boolean isCameraPermission = PermissionCheck.check(Manifest.permission.CAMERA);
        boolean isPermission = PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (isCameraPermission && isPermission) {
            TuSdk.checkFilterManager(mFilterManagerDelegate);
        } else {
            String permission[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            PermissionUtils.requestMultiPermissions(getActivity(), null, permission);
        }
    }


    /**
     * 绑定数据到adapter,设置绑定事件
     */
    private void initRecycleView() {
        // Titles, icons and target class names come from three resource arrays read by the same
        // index. Those arrays must have the same length and order, or taps open the wrong screen.
        ArrayList<String> menuTitles = new ArrayList<String>();
        TypedArray ta = getResources().obtainTypedArray(R.array.index_menu_item_title);
        for (int i = 0; i < ta.length(); i++) {
            menuTitles.add(ta.getString(i));
        }
        // Each TypedArray is recycled right after it is copied, as the resources API requires.
        ta.recycle();
        final TypedArray drawi = getResources().obtainTypedArray(R.array.index_menu_item_icon);
        List<Drawable> menuIcons = new ArrayList<Drawable>();
        for (int i = 0; i < drawi.length(); i++) {
            menuIcons.add(drawi.getDrawable(i));
        }
        drawi.recycle();
        final TypedArray Intents = getResources().obtainTypedArray(R.array.index_menu_item_intent);
        intents.clear();
        for (int i = 0; i < Intents.length(); i++) {
            intents.add(Intents.getString(i));
        }
        Intents.recycle();


        // When activities are hidden, index 6 is removed from all three lists together to keep
        // them aligned. Entries after it move down one position, while positions 0 to 5, which
        // umengAction and the backlog check rely on, stay the same.
        if (!CommonResources.mShowActivity) {
            menuTitles.remove(6);
            menuIcons.remove(6);
            intents.remove(6);
        }

        mIndexIconAdapter = new IndexIconAdapter(getActivity(), menuTitles, menuIcons);
        mPeafIndexGridview.setAdapter(mIndexIconAdapter);
        mPeafIndexGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {

                //友盟统计
                umengAction(position);

                // The management entry is matched by its title text, not its position, so it still
                // works after the index 6 removal shifts later entries.
                String title = menuTitles.get(position);
                if ("经营管理".equals(title)) {
                    //先判断在判断是不是多门店
                    if (!"0".equals(CommonResources.getStaffJobType())) {
                        Intent intent;
                        // The store count must be numeric for parseInt. A count above 1, for
                        // example "3", picks the multi-store intent action. An empty count or "1"
                        // picks the single-store action. Both are implicit actions resolved by the
                        // app's manifest.
                        if (!TextUtils.isEmpty(CommonResources.getCurrentStoreCount()) && Integer.parseInt(CommonResources.getCurrentStoreCount()) > 1) {

                            intent = new Intent("android.intent.action.manystore");
                        } else {
                            intent = new Intent("android.intent.action.store");

                        }
                        intent.putExtra("from", "stylist");
                        startActivity(intent);

                    }


                } else {
                    Intent intent = new Intent();
                    // Position 3 is the backlog entry. The three counts are attached only when all
                    // three are already known; otherwise the screen opens without them.
                    if (position == 3) {
                        if (mCountOfBirthdayWarning != null && mCountOfStaffComment != null && mCountOfCustomerWaring != null) {
                            intent.putExtra("mCountOfBirthdayWarning", mCountOfBirthdayWarning);
                            intent.putExtra("mCountOfStaffComment", mCountOfStaffComment);
                            intent.putExtra("mCountOfCustomerWaring", mCountOfCustomerWaring);

                        }
                    }
                    // The target activity is the class name at the same position in intents.
                    intent.setClassName(getActivity(), intents.get(position));
                    startActivity(intent);
                }

            }


        });


        // Scrolls back to the top after the grid is populated, so adding the menu does not leave
        // the scroll view offset.
        scrollView.smoothScrollTo(0, 0);

    }

    /**
     * Positions 0, 1, 3 and 4 each log their own analytics event. Any other position logs nothing.
     */
    private void umengAction(int position) {
        //预约
        if (position == INDEX_MENU_ITEM_RESERVE) {
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_RESERVE_CLICK.name);
        } else if (position == 0) {
            //会员卡
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_CARDLIST_CLICK.name);
        } else if (position == 3) {
            //待办简报
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_BACKLOGBRIEF_CLICK.name);
        } else if (position == 4) {
            //经营管理
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_CLICK.name);
        }
    }

    //跳转到业绩
    private void JumpToPerfrenceInManager() {

        // Opens the tab screen in staffAnalysis mode for the current staff, store and company,
        // titled with the staff name.
        final Intent i = new Intent(getActivity(), TabActivity.class);
        i.putExtra("flag", "staffAnalysis");
        i.putExtra("storeId", mStoreId);
        i.putExtra("staffId", mStaffId);
        i.putExtra("companyId", mCompanyId);
        i.putExtra("title", CommonResources.getName());
        startActivity(i);
    }

    //跳转到个人分析
    private void JumpToAnaysisInManager() {
        // Same target and extras as JumpToPerfrenceInManager, plus from=index_anaysis, which is
        // the only thing that tells the two entry points apart.
        final Intent i = new Intent(getActivity(), TabActivity.class);
        i.putExtra("flag", "staffAnalysis");
        i.putExtra("storeId", mStoreId);
        i.putExtra("staffId", mStaffId);
        i.putExtra("companyId", mCompanyId);
        i.putExtra("from", "index_anaysis");
        i.putExtra("title", CommonResources.getName());
        startActivity(i);
    }

    /**
     * Events without a store id are ignored. With a single mapping, that mapping is used whatever
     * the id. With several, a missing match returns null, and updateUserInfoUI ignores it.
     */
    @Subscribe
    public void onEventMainThreadStoreChange(StoreChangeEvent storeChangeEvent) {

        if (null != storeChangeEvent && !TextUtils.isEmpty(storeChangeEvent.getStoreId())) {
            //切门店
            Map<String, String> storeChanged = getStoresMapping(storeChangeEvent.getStoreId());
            updateUserInfoUI(storeChanged);
        }

    }

    /**
     * Same flow as the store change, but the mapping is looked up by staff_id.
     */
    @Subscribe
    public void onEventMainThreadStaffChange(StaffChangeEvent staffChangeEvent) {

        if (null != staffChangeEvent && !TextUtils.isEmpty(staffChangeEvent.getStaffId())) {
            //切员工
            Map<String, String> staffChanged = getStaffMapping(staffChangeEvent.getStaffId());
            updateUserInfoUI(staffChanged);
        }

    }

    /**
     * With exactly one mapping it is returned as is, the switch arrow is hidden and the name's
     * left margin is cleared. With several, it returns the first entry whose store_id equals
     * storeId, or the first entry when storeId is empty. With none it hides the arrow and returns
     * null.
     */
    private Map<String, String> getStoresMapping(String storeId) {
        Map<String, String> targetItem = null;

        List<Map<String, String>> mappings = CommonResources.getMappingDetail();

        if (null != mappings && (mappings != null && mappings.size() != 0)) {
            if (mappings.size() == 1) {
                targetItem = mappings.get(0);
                storearrowView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) storeNameView.getLayoutParams();
                params.leftMargin = 0;
                storeNameView.setLayoutParams(params);
            } else {
                for (Map<String, String> item : mappings) {
                    if ((!TextUtils.isEmpty(storeId) && storeId.equals(item.get("store_id"))) || TextUtils.isEmpty(storeId)) {
                        targetItem = item;
                        break;
                    }
                }
            }

        } else {
            storearrowView.setVisibility(View.GONE);
        }

        return targetItem;
    }

    /**
     * Same selection rules as getStoresMapping, keyed by staff_id instead. It also hides the store
     * arrow when there is at most one mapping.
     */
    private Map<String, String> getStaffMapping(String staffId) {
        Map<String, String> targetItem = null;

        List<Map<String, String>> mappings = CommonResources.getMappingDetail();

        if (null != mappings && (mappings != null && mappings.size() != 0)) {
            if (mappings.size() == 1) {
                targetItem = mappings.get(0);
                storearrowView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) storeNameView.getLayoutParams();
                params.leftMargin = 0;
                storeNameView.setLayoutParams(params);
            } else {
                for (Map<String, String> item : mappings) {
                    if ((!TextUtils.isEmpty(staffId) && staffId.equals(item.get("staff_id"))) || TextUtils.isEmpty(staffId)) {
                        targetItem = item;
                        break;
                    }
                }
            }

        } else {
            storearrowView.setVisibility(View.GONE);
        }

        return targetItem;
    }

    /**
     * Only status 1 reloads. It goes through initDataToView, which selects the first mapping
     * again, not the current one.
     */
    @Subscribe
    public void onEventMainThread(AccountEvent accountEvent) {
        if (null != accountEvent) {
            if (accountEvent.getStatus() == 1) {
                initDataToView();
            }
        }
    }

    /**
     * A "reserve" string event refreshes only the header counters, not the other sections.
     */
    @Subscribe
    public void onEventMainThread(String what) {
        if ("reserve".equals(what)) {
            //预约状态变化
            presenter.queryIndexPerformance();
        }
    }

    /**
     * The spinner is stopped one second later on every call, even when the payload is null or not
     * a Map. Non-Map payloads change nothing else.
     */
    @Override
    public void success(Object o) {

        try {
            ptrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrameLayout.refreshComplete();
                }
            }, 1000);

            if (o == null) {
                return;
            } else if (o instanceof Map) {

                // The map holds one entry per store id with the header counters, and a "staffInfo"
                // entry with the profile fields.
                Map<String, Map<String, String>> tmpData = (Map<String, Map<String, String>>) o;

                String curPerformance = null;
                String reserveNum = null;
                String customerNum = null;

                String position = null;
                String staffPhoto = null;
                String timeOfEmployment = null;
                String RateOfGoodComment = null;

                String rateOfComment = null;
                String rateOfAppoint = null;


                // Counters come from the entry for the current store id. A missing entry or field
                // shows "0".
                Map<String, String> storeIndexData = tmpData.get(CommonResources.currentStoreId);
                if (null != storeIndexData) {
                    reserveNum = storeIndexData.get("reserveNum");
                    customerNum = storeIndexData.get("customerNum");
                    curPerformance = storeIndexData.get("performance");
                }


                reserveCountTextview.setText(reserveNum == null ? "0" : reserveNum);
                consumeCustomerCountTextview.setText(customerNum == null ? "0" : customerNum);
                preformenceCountTextview.setText(curPerformance == null ? "0" : CommonUtils.getStringFormatString(curPerformance));

                Map<String, String> staffInfo = tmpData.get("staffInfo");
                // Reset on every call so a previous staff's name cannot remain when staffInfo is
                // missing. In that case the anonymous fallback text is shown.
                mStaffName = null;

                if (null != staffInfo) {
                    position = staffInfo.get("positionName");
                    timeOfEmployment = staffInfo.get("timeOfEmployment");

                    staffPhoto = staffInfo.get("staffPhoto");
                    mStaffName = staffInfo.get("staffName");
                    RateOfGoodComment = staffInfo.get("rateOfGoodComment");
                    rateOfComment = staffInfo.get("rateOfComment");
                    rateOfAppoint = staffInfo.get("rateOfAppoint");

                }


                mStaffName = mStaffName == null ? "匿名用户" : mStaffName;
                mUserName.setText(mStaffName);
                mUserPosition.setText(TextUtils.isEmpty(position) ? "未知职位" : position);
                // A missing field hides the divider next to it but leaves the old text in place.
                // Nothing here shows these dividers again, so once hidden they stay hidden for
                // this view.
                if (!TextUtils.isEmpty(timeOfEmployment)) {
                    mUserPositionYears.setText("从业" + timeOfEmployment + "年");

                } else {

                    mRootView.findViewById(R.id.user_position_years_vertical_line).setVisibility(View.GONE);
                }

                // The good-comment rate has no divider of its own. When it is empty, the text view
                // keeps whatever it showed before.
                if (!TextUtils.isEmpty(RateOfGoodComment)) {
                    mUserAdvantageFirst.setText("好评率" + RateOfGoodComment);
                }


                if (!TextUtils.isEmpty(rateOfComment)) {
                    mUserAdvantageSecond.setText("评价率" + rateOfComment);
                } else {
                    mRootView.findViewById(R.id.user_advantage_first_vertical_line).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rateOfAppoint)) {
                    mUserAdvantageThree.setText("指定率" + rateOfAppoint);
                } else {
                    mRootView.findViewById(R.id.user_advantage_second_vertical_line).setVisibility(View.GONE);
                }

                // The profile card becomes clickable only from this point, after the first profile
                // load.
                mUserInfo.setOnClickListener(this);

                // Loads the photo as a circle with a default head icon as placeholder. A null URL
                // leaves that decision to ImageLoader.
                ImageLoader.loadCircleImg(staffPhoto, getActivity(), mUserIcon, R.drawable.default_user_head_icon, R.color.c88, R.dimen.y8);
            }
        } catch (Exception e) {
            LogUtils.e("初始化app配置出错", "" + e);
        }
    }


    /**
     * A failed index query only ends the spinner after the same one-second delay. The counters and
     * profile keep their previous values.
     */
    @Override
    public void failed(String failStr) {
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.refreshComplete();
            }
        }, 1000);
    }


    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    /**
     * Re-checks the new cut-down badge on every resume, because the stored list of clicked
     * activity ids may have changed while another screen was open.
     */
    @Override
    public void onResume() {
        super.onResume();
        changeCutDownActivityHint();
        MobclickAgent.onPageStart("首页"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    /**
     * Unregisters from EventBus here, not in onDestroyView, so events keep arriving as long as the
     * fragment object lives.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null or empty result falls back to the summary asset, so the sales section shows the
     * bundled data instead of staying blank.
     */
    @Override
    public void successTopCount(Object o) {

        if (o == null) {
            setSaleTypeData(mSummaryjson);
        } else {
            JsonObject jsonObject = (JsonObject) o;
            if (jsonObject.size() == 0) {
                setSaleTypeData(mSummaryjson);
            } else {
                setSaleTypeData((JsonObject) o);
            }
        }


    }

    @Override
    public void failedTopCount(Object o) {
        // On failure the summary asset is shown, exactly as for an empty result.
        setSaleTypeData(mSummaryjson);
    }

    @Override
    public void showEmptyTips() {


    }

    /**
     * The result is cast first and then checked. A null or empty object falls back to the analysis
     * asset before any field is read.
     */
    @Override
    public void successStaffAnalysis(Object o) {

        JsonObject jsonObject = (JsonObject) o;
        if (jsonObject == null) {
            jsonObject = mStaffAnaysisJsonObject;
        } else {
            if (jsonObject.size() == 0) {
                jsonObject = mStaffAnaysisJsonObject;
            }
        }

        String kpi_satisfaction = GsonUtils.optString(jsonObject, "kpi_satisfaction");
        String kpi_unit_price = GsonUtils.optString(jsonObject, "kpi_unit_price");
        String kpi_service_sale = GsonUtils.optString(jsonObject, "kpi_service_sale");
        String kpi_card_sale = GsonUtils.optString(jsonObject, "kpi_card_sale");
        String kpi_receive_amount = GsonUtils.optString(jsonObject, "kpi_receive_amount");
        // The radar values follow the same order as mLabels: satisfaction, receive amount, service
        // sale, unit price, card sale. Swapping either list puts values on the wrong axes.
        List<String> mRadarValue = new ArrayList<>();
        mRadarValue.add(kpi_satisfaction);
        mRadarValue.add(kpi_receive_amount);
        mRadarValue.add(kpi_service_sale);
        mRadarValue.add(kpi_unit_price);
        mRadarValue.add(kpi_card_sale);


        // The bar chart uses the reverse of the radar order. The formatter's own label array below
        // is reversed to match, so bar 0 is card sale and bar 4 is satisfaction.
        List<String> mBarChartValues = new ArrayList<>();
        mBarChartValues.add(kpi_card_sale);
        mBarChartValues.add(kpi_unit_price);
        mBarChartValues.add(kpi_service_sale);
        mBarChartValues.add(kpi_receive_amount);
        mBarChartValues.add(kpi_satisfaction);

        List<String> mLabels = new ArrayList<>();
        mLabels.add("满意度");
        mLabels.add("待客量");
        mLabels.add("项目销售");
        mLabels.add("客单价");
        mLabels.add("卡金销售");


        ChartConf cradarConf = new ChartConf(ChartConf.ChartType.RADAR_CHART);
        cradarConf.setxAixsValueSize(13.0f);
        cradarConf.setyAixsValueSize(13.0f);
        ChartManmager.initRadarChart(serviceRandar, mRadarValue, mLabels, cradarConf);


        ChartConf chartConf = new ChartConf(ChartConf.ChartType.H_BAR_CHART);
        chartConf.setDrawValues(true);
        chartConf.setShowYAixsLeft(false);
        chartConf.setShowYAixsRight(false);
        chartConf.setBarWidth(0.4f);
        chartConf.setxAixsValueColor(Color.BLACK);
        chartConf.setColors(new int[]{getResources().getColor(R.color.dashboard_yellow)});
        // The value axis is capped at 10, drag scaling is off, and each bar shows its value in
        // yellow at size 13.
        chartConf.setyAixsMaxValue(10);
        chartConf.setValueTextSize(13);
        chartConf.setxAixsValueSize(13);
        chartConf.setScaleEnabled(false);
        chartConf.setFormatter(new IAxisValueFormatter() {


            private String[] labels = {"卡金销售", "客单价", "项目销售", "待客量", "满意度"};

            // The axis value is the bar index, cast to int to pick a label from the five-entry
            // array.
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // "value" represents the position of the label on the axis (x or y)
                return labels[(int) value];
            }

        });

        serviceRanting.setDrawBarShadow(true);
        ChartManmager.initHBarChart(serviceRanting, mBarChartValues, null, chartConf);


        // The judgment and suggestion texts come from the same result as the charts, or from the
        // fallback.
        String kpi_judgment = GsonUtils.optString(jsonObject, "kpi_judgment");
        String kpi_suggestion = GsonUtils.optString(jsonObject, "kpi_suggestion");

        commentOne.setText(kpi_judgment);
        commentTwo.setText(kpi_suggestion);


    }

    /**
     * Analysis failures leave both charts and comment texts as they were, and no fallback is
     * drawn.
     */
    @Override
    public void failedStaffAnalysis(String falid) {


    }

    /**
     * The totals array supplies both the staff names and the total values. The cash and card
     * arrays contribute values only, matched to the totals by index. All three keys must be
     * present as arrays.
     */
    public void setSaleTypeData(JsonObject topCount) {

        JsonArray this_month_summary = topCount.getAsJsonArray("this_month_summary");
        JsonArray cash_this_month_summary = topCount.getAsJsonArray("cash_this_month_summary");
        JsonArray card_this_month_summary = topCount.getAsJsonArray("card_this_month_summary");

        ArrayList<HashMap<String, String>> totalTurnOver = new ArrayList<>();
        ArrayList<String> staffName = new ArrayList<>();
        ArrayList<String> mAllMoney = new ArrayList<>();
        // Stays true unless some total parses above zero. For values "0" and "0.00", or an empty
        // array, the default image is shown over the bar chart.
        boolean isAllZero = true;
        for (int i = 0; i < this_month_summary.size(); i++) {

            JsonObject sum = this_month_summary.get(i).getAsJsonObject();
            HashMap<String, String> staffTurnOver = new HashMap<>();

            String name = sum.get("name").getAsString();
            String value = sum.get("value").getAsString();
            if (Float.parseFloat(value) > 0) {
                isAllZero = false;
            }

            staffTurnOver.put("name", name);
            staffTurnOver.put("value", value);
            staffName.add(name);
            mAllMoney.add(value);


            totalTurnOver.add(staffTurnOver);
        }

        //现金业绩
        ArrayList<HashMap<String, String>> cashTurnOver = new ArrayList<>();
        for (int i = 0; i < cash_this_month_summary.size(); i++) {
            JsonObject sum = cash_this_month_summary.get(i).getAsJsonObject();
            HashMap<String, String> staffTurnOver = new HashMap<>();
            String value = sum.get("value").getAsString();

            staffTurnOver.put("value", value);

            cashTurnOver.add(staffTurnOver);
        }


        //卡业绩
        ArrayList<HashMap<String, String>> cardTurnOver = new ArrayList<>();
        for (int i = 0; i < card_this_month_summary.size(); i++) {
            JsonObject sum = card_this_month_summary.get(i).getAsJsonObject();
            HashMap<String, String> staffTurnOver = new HashMap<>();
            String value = sum.get("value").getAsString();

            staffTurnOver.put("value", value);

            cardTurnOver.add(staffTurnOver);
        }

        // The blank first title sits above the name column. The next three titles head the total,
        // cash and card columns, which are drawn in the blue, yellow and green colors in that
        // order.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("总  业  绩");
        titles.add("现金业绩");
        titles.add("销卡业绩");
        Resources resources = getResources();
        int[] colors = new int[]{resources.getColor(R.color.dashboard_blue),
                resources.getColor(R.color.dashboard_yellow),
                resources.getColor(R.color.dashboard_green)
        };
        mSaleTypeDetailView.initView(titles, totalTurnOver, cashTurnOver, cardTurnOver, colors);

        if (isAllZero) {
            mRootView.findViewById(R.id.bar_chart_default).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.bar_chart_default).setVisibility(View.GONE);
        }


        ChartConf chartConf = new ChartConf(ChartConf.ChartType.BAR_CHART);
        chartConf.setBarWidth(0.2f);
        chartConf.setSingleColor(false);
        // The bar chart's x value is an index into staffName, so bar i is labeled with the i-th
        // name from the totals array.
        chartConf.setFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // "value" represents the position of the label on the axis (x or y)
                return staffName.get((int) value);
            }

        });

        // The left axis starts at zero so bars are measured from zero, not from the smallest
        // total.
        mSaleTypeBarChart.getAxisLeft().setAxisMinimum(0);
        ChartManmager.initBarChart(mSaleTypeBarChart, mAllMoney, null, chartConf);


    }

    @Override
    public void failedConfig(String failStr) {

    }

    @Override
    public void successConfig(JsonObject jsonObject) {

    }

    @Override
    public void successCount(CountInfoBean countInfoBean) {

    }

    @Override
    public void successStaffOrder(StaffOrderBean staffOrderBean) {
        // The old picture and data source are cleared before the new data is drawn. A null or
        // empty result shows the placeholder and draws the asset's staff list.
        projectChart.invalidatePic();
        projectChart.setDataSource(null);
        if (staffOrderBean == null || staffOrderBean.getStaffs().size() == 0) {
            mPeafLinechartDefault.setVisibility(View.VISIBLE);

            setCharData(projectChart, mStaffOrderBean.getStaffs());
        } else {
            mPeafLinechartDefault.setVisibility(View.GONE);
            // staffs is the bean's own list, so the inserts below change the bean's list.
            ArrayList<StaffsBean> staffs = staffOrderBean.getStaffs();
            mRank = staffOrderBean.getRank();


            //排在5名之后的插到第5位，没有排名的补上自己
            if (mRank > 5) {
                staffs.add(4, staffs.get(mRank - 1));
            } else if (mRank == 0) {
                StaffsBean staffsBean = new StaffsBean();
                staffsBean.setRank(mRank);
                staffsBean.setStaff_img(CommonResources.getHeadImageUrl());
                staffsBean.setStaff_name(CommonResources.getName());
                staffsBean.setService_pfm(0.00f);
                staffsBean.setStaff_id(CommonResources.currentStaffId);
                if (staffs.size() >= 5) {
                    staffs.add(4, staffsBean);
                } else {
                    staffs.add(staffsBean);
                }
            }


            setCharData(projectChart, staffs);
        }


    }


    /**
     * Takes at most the first five staff. Each becomes a point with x as the name, img as the
     * photo, y as the service performance in text form and id as the staff id. The point count
     * goes to Formatter.
     */
    private void setCharData(PeafLineChart mProjectChart, ArrayList<StaffsBean> staffs) {
        List<Map<String, String>> mCharData = new ArrayList<>();
        for (int i = 0; i < staffs.size(); i++) {
            if (i == 5) {
                break;
            }
            Map<String, String> staffsMap = new HashMap<>();
            mCharData.add(staffsMap);
            StaffsBean item = staffs.get(i);
            staffsMap.put("x", item.getStaff_name());
            staffsMap.put("img", item.getStaff_img());
            staffsMap.put("y", String.valueOf(item.getService_pfm()));
            staffsMap.put("id", item.getStaff_id());
        }


        mProjectChart.setDataSource(mCharData);
        mProjectChart.setxValueFomatter(new Formatter(mCharData.size()));
        mProjectChart.initPic();


    }

    @Override
    public void failStaffOrderSanmeLevel(String failedMsg) {


    }

    @Override
    public void successStaffOrderSanmeLevel(StaffOrderSameLevelBean staffOrderSameLevelBean) {

    }

    @Override
    public void failStaffOrderSanmeLevelStart(String failedMsg) {

    }

    @Override
    public void successStaffOrderSanmeLevelStart(ArrayList<StaffOrderSameLevelStartBean> xyStaffOrderSameLevelStartBeens) {

    }

    /**
     * On failure the bundled staff order is drawn. The placeholder image is not changed here.
     */
    @Override
    public void failStaffOrder(String failedMsg) {

        setCharData(projectChart, mStaffOrderBean.getStaffs());

    }

    /**
     * Labels the chart's x positions by rank. With no rank of its own, the label array is chosen
     * by point count so the last point, the inserted self entry, reads as unranked. With a rank
     * above 5, the fifth label shows the real rank.
     */
    class Formatter extends ValueFomatter {

        String[] values = {"第1名", "第2名", "第3名", "第4名", "第5名"};

        String[] valuesNoMyselfOrderFive = {
                "第1名",
                "第2名",
                "第3名",
                "第4名",
                "暂无排名"};

        String[] valuesNoMyselfOrderFour = {
                "第1名",
                "第2名",
                "第3名",

                "暂无排名",
        };
        String[] valuesNoMyselfOrderThree = {
                "第1名",
                "第2名",
                "暂无排名"};

        String[] valuesNoMyselfOrderSecond = {
                "第1名",
                "暂无排名",};

        String[] valuesNoMyselfOrderFirst = {
                "暂无排名"};
        private int mSize;

        /**
         * size is the number of points passed to the chart, from 1 to 5. With rank 0 it selects
         * which unranked label array is used.
         */
        public Formatter(int size) {
            this.mSize = size;
        }


        /**
         * Example: mRank 8 and index 4 gives the fifth label with 8 as the rank. mRank 0 with 3
         * points gives "first", "second", then the unranked label for index 2. A rank of 0 with a
         * size outside 1 to 5 falls through to the default labels.
         */
        @Override
        public String getFormatter(float value) {

            if (mRank == 0) {
                if (mSize == 5) {
                    return valuesNoMyselfOrderFive[(int) value];
                } else if (mSize == 4) {
                    return valuesNoMyselfOrderFour[(int) value];

                } else if (mSize == 3) {
                    return valuesNoMyselfOrderThree[(int) value];

                } else if (mSize == 2) {
                    return valuesNoMyselfOrderSecond[(int) value];

                } else if (mSize == 1) {
                    return valuesNoMyselfOrderFirst[(int) value];

                }

            } else if (mRank > 5) {
                // The edit changes only this Formatter instance's array. A new Formatter is made
                // on every setCharData call, so the default labels start fresh.
                values[4] = "第" + mRank + "名";
                return values[(int) value];
            }
            return values[(int) value];
        }


    }


    /**
     * Only results tagged as the video course list are handled. The first course fills the video
     * card with its image, name and browse count, and an empty list leaves the card unchanged.
     */
    @Override
    public void success(Object o, String tag) {
        if (VedioPresenter.REQ_VEDIO_COURSELIST.equals(tag)) {
            List<Course> vedios = (List<Course>) o;
            if (vedios == null || vedios.isEmpty()) {
                return;
            }
            Course cardOne = vedios.get(0);

            ImageLoader.loadMiddleImg(cardOne.getImgUrl(), getActivity(), mVideoCardview, R.drawable.video_fragment_default);
            mVideoTitle.setText(cardOne.getName());
            mVideoReadcount.setText(cardOne.getCourseBrowseRecords());

        }
    }

    /**
     * Keeps only the last three entries, which are the placeholders, since real works are always
     * inserted in front of them. It then inserts works whose verify status is not "1" at the
     * front, stopping when the list reaches six. Example: five works with one excluded gives the
     * first three others, then the three placeholders.
     */
    @Override
    public void successQueryWorkList(Object o) {
        if (o != null) {
            //添加作品
            int size = mWorksList.size();
            for (int i = 0; i < size - 3; i++) {
                mWorksList.remove(0);
            }

            List<Works> verification = (List<Works>) o;

            for (int i = 0, j = 0; i < verification.size(); i++) {
                //跳过审核状态为1的作品
                if (!"1".equals(verification.get(i).getVerifyStatus())) {
                    mWorksList.add(j, verification.get(i));
                    //如果是6就跳出去
                    if (mWorksList.size() == 6) {
                        break;
                    }
                    j++;
                }
            }
            mItemWorksRecyAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void failedQueryWorkList(String failedMsg) {

    }

    /**
     * All four count keys must be present in the object. The total goes to the menu adapter as the
     * backlog badge.
     */
    @Override
    public void backlogSuccess(Object o) {

        if (o != null && o instanceof JsonObject) {

            JsonObject data = (JsonObject) o;
            mCountOfBirthdayWarning = data.get("countOfBirthdayWarning").getAsString();
            mCountOfStaffComment = data.get("countOfStaffComment").getAsString();
            mCountOfCustomerWaring = data.get("countOfCustomerWarning").getAsString();
            mTotalCount = data.get("totalCount").getAsString();
            mIndexIconAdapter.setBackLogNum(mTotalCount);
        }
    }

    @Override
    public void backlogFailed(String failedMsg) {

    }

    /**
     * Each completion event lowers the total and its own category count by one, then refreshes the
     * badge. For example, a total of "5" becomes "4". Counts that have not loaded yet are skipped.
     */
    @Subscribe
    public void compliteContactCustomerBirthyWarn(CompliteContactCustomerBirthyWarn event) {
        if (mTotalCount != null) {
            int i = Integer.parseInt(mTotalCount);
            i--;
            mTotalCount = String.valueOf(i);
        }

        if (mCountOfBirthdayWarning != null) {

            int i = Integer.parseInt(mCountOfBirthdayWarning);
            i--;
            mCountOfBirthdayWarning = String.valueOf(i);
        }

        mIndexIconAdapter.setBackLogNum(mTotalCount);
    }

    /**
     * Same decrement as the birthday handler, applied to the customer warning count.
     */
    @Subscribe
    public void compliteContactCustomerCustomerWarn(CompliteContactCustomerCustomerWarn event) {
        if (mTotalCount != null) {
            int i = Integer.parseInt(mTotalCount);
            i--;
            mTotalCount = String.valueOf(i);
        }
        if (mCountOfCustomerWaring != null) {

            int i = Integer.parseInt(mCountOfCustomerWaring);
            i--;
            mCountOfCustomerWaring = String.valueOf(i);
        }

        mIndexIconAdapter.setBackLogNum(mTotalCount);
    }

    /**
     * Same decrement, applied to the staff comment count.
     */
    @Subscribe
    public void compliteCommentCustomer(CompliteCommentCustomer event) {
        if (mTotalCount != null) {
            int i = Integer.parseInt(mTotalCount);
            i--;
            mTotalCount = String.valueOf(i);
        }
        if (mCountOfStaffComment != null) {
            int i = Integer.parseInt(mCountOfStaffComment);
            i--;
            mCountOfStaffComment = String.valueOf(i);
        }
        mIndexIconAdapter.setBackLogNum(mTotalCount);
    }

    /**
     * 砍价活动查询成功
     *
     * @param queryResult 查询结果
     */
    @Override
    public void queryCutDownSuccess(Pager<CutDownItemBean> queryResult) {
        // The id list is replaced rather than appended to, so activities that have ended stop
        // counting as new. The hint is then re-evaluated against the stored clicked ids.
        mIds.clear();
        List<CutDownItemBean> result = queryResult.getResult();
        for (int i = 0; i < result.size(); i++) {
            CutDownItemBean item = result.get(i);
            mIds.add(item.getId());
        }
        changeCutDownActivityHint();

    }

    /**
     * 判断是否有新活动
     */

    private void changeCutDownActivityHint() {
        // The preference holds comma-separated ids of activities already clicked. The badge is set
        // only when some current id is missing from it. With no current activities, containsAll is
        // true and the badge is cleared.
        String infoIds = (String) SPUtils.get("clickCutDownActivity", "");
        String[] split = infoIds.split(",");
        ArrayList<String> infoListIds = new ArrayList<>();
        infoListIds.addAll(Arrays.asList(split));
        if (!infoListIds.containsAll(mIds)) {
            mIndexIconAdapter.setNewCutDownActivity(true);
        } else {
            mIndexIconAdapter.setNewCutDownActivity(false);
        }

    }

}
