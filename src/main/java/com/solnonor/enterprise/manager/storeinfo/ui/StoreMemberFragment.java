/*
 * Shows member statistics as four comparison panels and two ring-chart panels, each opening a
 * detail screen when tapped. The "type" argument picks one of two modes. "summary_manager" loads a
 * company-wide summary through IndexPresenter right away and hides the ring panels. Any other
 * value loads one store's data through StoreMemberPresenter, but only once the fragment is both
 * created and visible. Results from either presenter are cached in mResultData and drawn by
 * setData. The cache is reused on later visibility changes and cleared when a StoreChnageEvent
 * switches the store.
 */
package com.solnonor.enterprise.manager.storeinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ActivityUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.StoreChnageEvent;
import com.solnonor.enterprise.manager.common.baseview.AnnularComparisonView;
import com.solnonor.enterprise.manager.common.baseview.ComparisonView;
import com.solnonor.enterprise.manager.customer.ui.CustomerCountActivity;
import com.solnonor.enterprise.manager.customer.ui.CustomerLivelyActivity;
import com.solnonor.enterprise.manager.customer.ui.CustomerTransitionActivity;
import com.solnonor.enterprise.manager.customer.ui.CustomerWarnActivity;
import com.solnonor.enterprise.manager.index.contract.IndexContract;
import com.solnonor.enterprise.manager.index.presenter.IndexPresenter;
import com.solnonor.enterprise.manager.index.ui.membersummary.MemberSummaryDetailActivity;
import com.solnonor.enterprise.manager.storeinfo.contract.StoreMemberContract;
import com.solnonor.enterprise.manager.storeinfo.presenter.StoreMemberPresenter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 门店信息下的会员页面
 */

public class StoreMemberFragment extends Fragment implements StoreMemberContract.View, ComparisonView.onItemClick, AnnularComparisonView.onItemClick,
        IndexContract.View {


    private BaseFrameLayout rootFrame;
    private ComparisonView mTotalMemberStatistics;
    private ComparisonView mOldMemberStatistics;
    private ComparisonView mSpecifyStatistics;
    private ComparisonView mStoreMemberTranssition;
    private AnnularComparisonView mMemberAtivityStatistics;
    private AnnularComparisonView mWarningMemberStatistics;
    /**
     * Read lazily from the "store_id" argument and replaced by the id carried in a
     * StoreChnageEvent.
     */
    private String storeId;  //门店id
    private String title;
    private StoreMemberPresenter mPresenter;
    /**
     * isVisible follows setUserVisibleHint and isCreated turns true in onActivityCreated. The
     * per-store request starts on whichever of the two comes last.
     */
    private boolean isVisible;
    private boolean isCreated;
    /**
     * Last result from either presenter. Null means nothing has loaded yet or the store changed,
     * and it forces a new request.
     */
    private JsonObject mResultData;
    /**
     * Read from the "type" argument in onActivityCreated. It is null before that, and also null
     * when the bundle has no such key, as in the one StoreInfoActivity builds.
     */
    private String mType;
    private IndexPresenter mIndexPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_member_lay, null);
        initView(view);
        return view;
    }

    /**
     * title comes from the arguments here, while storeId waits until loadData; a StoreChnageEvent
     * later overwrites both. All six panels report taps back to this fragment, which dispatches
     * them by view id.
     */
    private void initView(View view) {
        title = getArguments().getString("title");
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        mTotalMemberStatistics = (ComparisonView) view.findViewById(R.id.total_member_statistics);
        mOldMemberStatistics = (ComparisonView) view.findViewById(R.id.old_member_statistics);
        mSpecifyStatistics = (ComparisonView) view.findViewById(R.id.specify_member_statistics);
        mStoreMemberTranssition = (ComparisonView) view.findViewById(R.id.store_member_transsition);
        mMemberAtivityStatistics = (AnnularComparisonView) view.findViewById(R.id.member_activity_statistics);
        mWarningMemberStatistics = (AnnularComparisonView) view.findViewById(R.id.member_warning_statistics);
        mTotalMemberStatistics.setOnItemClick(this);
        mOldMemberStatistics.setOnItemClick(this);
        mSpecifyStatistics.setOnItemClick(this);
        mStoreMemberTranssition.setOnItemClick(this);
        mMemberAtivityStatistics.setOnItemClick(this);
        mWarningMemberStatistics.setOnItemClick(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting isCreated before loadData lets an already visible page start its request now. If
        // the page is not visible yet, setUserVisibleHint starts it later.
        isCreated = true;
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }
        mType = getArguments().getString("type");
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        loadData();
    }

    /**
     * Per-store example: a visible hint arriving before onActivityCreated is a no-op, and
     * onActivityCreated then issues getStoreMemberInfo. A later swipe back to this page redraws from
     * mResultData without a new request.
     */
    public void loadData(){
        //店长端逻辑
        if ("summary_manager".equals(mType)){
            // Summary mode ignores the visibility flags and drops the first panel's top margin on
            // every call. It queries by the management id when one is set and falls back to the
            // customer id otherwise.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTotalMemberStatistics.getLayoutParams();
            layoutParams.topMargin = 0;
            mTotalMemberStatistics.setLayoutParams(layoutParams);
            if (mResultData == null) {
                if (mIndexPresenter == null) {
                    mIndexPresenter = new IndexPresenter(this);
                }
                if (!TextUtils.isEmpty(CommonResources.getManagementId())) {
                    mIndexPresenter.queryStoreSummaryMemberShow(CommonResources.getCompanyId(), CommonResources.getManagementId());
                } else {
                    mIndexPresenter.queryStoreSummaryMemberShow(CommonResources.getCompanyId(), CommonResources.getCustomerId());
                }
            } else {
                setData(mResultData);
            }
            return;
        }

        if (isCreated && isVisible) {
            if (mResultData == null) {
                // The argument is read only the first time, so after a store change the event's id
                // stays in place.
                if (storeId == null) {
                    storeId = (String) getArguments().getSerializable("store_id");
                }

                String companyId = CommonResources.getCompanyId();    //公司id
                // A new presenter is created for every request.
                mPresenter = new StoreMemberPresenter(this);
                mPresenter.getStoreMemberInfo(companyId, storeId);
            } else {
                setData(mResultData);
            }
        }
    }

    private void setData(JsonObject result) {
        // Each comparison panel takes one array from the result by key: guest, oldGuest, appoint
        // and transition, all in the people format. The ring panels read liveness and warning only
        // outside summary mode; in summary mode they are hidden instead.
        JsonArray total = result.getAsJsonArray("guest");
        mTotalMemberStatistics.setComparisonViewData(R.string.total_member, R.color.dashboard_blue, total, "people_format");
        JsonArray old = result.getAsJsonArray("oldGuest");
        mOldMemberStatistics.setComparisonViewData(R.string.store_old_member, R.color.dashboard_yellow, old, "people_format");
        JsonArray specify = result.getAsJsonArray("appoint");
        mSpecifyStatistics.setComparisonViewData(R.string.specify_member, R.color.dashboard_green, specify, "people_format");
        JsonArray transsition = result.getAsJsonArray("transition");
        mStoreMemberTranssition.setComparisonViewData(R.string.transtion_member, R.color.dashboard_blue2, transsition, "people_format");
        //店长端逻辑
        if ("summary_manager".equals(mType)){
            mMemberAtivityStatistics.setVisibility(View.GONE);
            mWarningMemberStatistics.setVisibility(View.GONE);
        }else {
            JsonArray liveNess = result.getAsJsonArray("liveness");  //活跃会员度
            mMemberAtivityStatistics.setComparisonViewData(R.string.activity_member_statistics, liveNess, "people_format");
            mMemberAtivityStatistics.showMore();

            JsonArray warning = result.getAsJsonArray("warning");   //预警会员度
            mWarningMemberStatistics.setComparisonViewData(R.string.warning_member_statistics, warning, "people_format");
            mWarningMemberStatistics.showMore();
        }
    }

    @Subscribe
    public void onEventMainThread(StoreChnageEvent event) {
        if (event != null) {
            storeId = event.getStoreId();
            title = event.getTitle();
            mResultData = null;
            loadData();
        }
    }

    @Override
    public void success(Object result) {
        mResultData = ((JsonObject) result);
        setData(mResultData);
    }

    @Override
    public void failed(String errorMsg) {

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
    public void onComparsionClick(View view) {
        int id = view.getId();
        if (id == R.id.total_member_statistics) {
            if ("summary_manager".equals(mType)){
                startActivity(new Intent(getContext(), MemberSummaryDetailActivity.class));
            }else {
                ActivityUtils.startActivity(getContext(), CustomerCountActivity.class, "store_id", storeId,"title",title);
            }
        } else if (id == R.id.old_member_statistics) {
            if ("summary_manager".equals(mType)){
                startActivity(new Intent(getContext(), MemberSummaryDetailActivity.class));
            }else {
                ActivityUtils.startActivity(getContext(), CustomerCountActivity.class, "store_id", storeId,"title",title);
            }
        } else if (id == R.id.specify_member_statistics) {
            if ("summary_manager".equals(mType)){
                startActivity(new Intent(getContext(), MemberSummaryDetailActivity.class));
            }else {
                ActivityUtils.startActivity(getContext(), CustomerCountActivity.class, "store_id", storeId,"title",title);
            }
        } else if (id == R.id.store_member_transsition) {
            if ("summary_manager".equals(mType)){
                ActivityUtils.startActivity(getContext(), CustomerTransitionActivity.class,"type","member_summary","title","会员转化率");
            }else {
                ActivityUtils.startActivity(getContext(), CustomerTransitionActivity.class, "store_id", storeId,"title",title);
            }
        }
    }

    @Override
    public void onAnnularClick(View view) {
        int id = view.getId();
        if (id == R.id.member_activity_statistics) {
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_MEMBER_STATISTICS_CLICK.name);
            ActivityUtils.startActivity(getContext(), CustomerLivelyActivity.class, "store_id", storeId,"title",title);
        } else if (id == R.id.member_warning_statistics) {
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_MEMBER_WARNING_CLICK.name);
            ActivityUtils.startActivity(getContext(), CustomerWarnActivity.class, "store_id", storeId,"title",title);
        }

    }

    @Override
    public void failedQueryStoreSummaryMemberShow(String errorMsg) {

    }

    @Override
    public void successQueryStoreSummaryMemberShow(JsonObject jsonObject) {
        mResultData = jsonObject;
        setData(mResultData);
    }

    @Override
    public void failedQueryStoreList(String errorMsg) {

    }

    @Override
    public void failedQueryStoreSummaryShowDetail(String errorMsg) {

    }

    @Override
    public void successQueryStoreSummaryShowDetail(JsonObject object) {

    }

    @Override
    public void successQueryStoreList(Object object) {

    }

    @Override
    public void failedQueryStoreSummarySaleShow(String errorMsg) {

    }

    @Override
    public void failedQueryStoreSummaryShow(String errorMsg) {

    }

    @Override
    public void successQueryStoreSummarySaleShow(JsonObject object) {

    }

    @Override
    public void successQueryStoreSummaryShow(JsonObject object) {

    }

    @Override
    public void showEmptyTips() {

    }
}
