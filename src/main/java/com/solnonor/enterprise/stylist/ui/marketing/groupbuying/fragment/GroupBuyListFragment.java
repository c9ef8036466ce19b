/*
 * Shows one status tab of a paged group-buy activity list and lets the user cancel, delay, delete,
 * publish, edit, share or preview each activity. initData registers with EventBus and builds the
 * presenters from the "type" argument. initView then wires the RecyclerView, swipe refresh and
 * scroll listener and requests page 1. Query results arrive in queryGroupBuySuccess, which
 * replaces or appends to mData (the list shared with the adapter) and sets the footer state.
 * Publish, cancel and delete successes post a sticky GroupBuyActionSuccessBean, and
 * GroupBuyRefresh reloads only the tabs the action concerns, so sibling tabs stay in step.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.MySwipeRefreshLayout;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.CreateGroupBuyingActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.GroupPreviewActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.MyGroupBuyingActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter.GroupBuyingListAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyActionSuccessBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyInfoBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.contract.GroupBuyActionContract;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.contract.GroupBuyingContract;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.presenter.GroupBuyActionPresenter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.presenter.GroupBuyPresenter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.view.GroupDividerItemDecoration;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsContract;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 团购活动列表
 */
public class GroupBuyListFragment extends BaseFragment implements GroupBuyingContract.View, GroupBuyingListAdapter.OnActionClickListener, GroupBuyActionContract.View, LoadMoreRecyclerAdapter.OnItemClickListener, StatisticsContract.View {

    /**
     * Root layout inflated in onCreateView; initView looks up every child view from it, so it must
     * be set before onActivityCreated runs.
     */
    private View mView;

    private RecyclerView mGroupRv;
    private MySwipeRefreshLayout mRefresh;
    private RelativeLayout mDefaultLay;
    private GroupBuyingListAdapter mAdapter;
    /**
     * Status tab this list shows, read from the "type" argument. It is sent with each query and
     * decides which action events trigger a reload in GroupBuyRefresh.
     */
    private int mType;
    private GroupBuyPresenter mPresenter;
    private GroupBuyActionPresenter mActionPresenter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place
     * rather than replaced. Positions from adapter callbacks index straight into it.
     */
    private ArrayList<GroupBuyingItemBean> mData = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Adapter position of the last visible row, updated on each scroll and compared with the item
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Set once a page comes back with fewer than PAGE_SIZE rows or none. While set, scrolling
     * requests no further pages; the next successful full page clears it.
     */
    private boolean isLastRow = false;
    /**
     * A returned page with at least this many rows is taken to mean more pages may exist.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * 1-based page number sent as pageNo; when it is 1 the next result replaces the list instead
     * of being appended.
     */
    private int mCurrentPage = 1;
    /**
     * True between a load-more request and its answer. It blocks duplicate load-more requests and
     * tells failed whether to roll the page number back.
     */
    private boolean isLoadingMore = false;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        mView = inflater.inflate(R.layout.group_buying_list_fragment_lay, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData must run first: it sets mType and creates mPresenter, which initView uses when
        // it builds the adapter and calls getData.
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in initData so no events reach this fragment once its views are
        // torn down.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mGroupRv = (RecyclerView) mView.findViewById(R.id.group_rv);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mGroupRv.setLayoutManager(mLinearLayoutManager);

        mRefresh = (MySwipeRefreshLayout) mView.findViewById(R.id.refresh);
        mDefaultLay = (RelativeLayout) mView.findViewById(R.id.default_lay);

        // The adapter gets the same mData list and mType; action and item clicks come back to this
        // fragment as positions in mData.
        mAdapter = new GroupBuyingListAdapter(getActivity(), mData,mType);
        mAdapter.setOnActionClickListener(this);
        mGroupRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        GroupDividerItemDecoration dividerItemDecoration = new GroupDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.c6_split_line_bg));
        mGroupRv.addItemDecoration(dividerItemDecoration);
        // Pull-to-refresh restarts at page 1.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Load-more paging is driven by this listener; see RecyclerViewScroll.
        mGroupRv.setOnScrollListener(new RecyclerViewScroll());
        // Initial request for page 1; the response lands in queryGroupBuySuccess or failed.
        getData();

    }

    @Override
    public void successGroupBuyDelayTime(String message) {
        ToastUtils.showStringToast("活动延期成功！");
        refreshData();
    }

    @Override
    public void successPublishGroupBuy(String message) {
        // The list is not changed here. The event lets each registered tab, this one included, run
        // GroupBuyRefresh and reload only if it shows the published status.
        ToastUtils.showStringToast("活动发布成功！");
        GroupBuyActionSuccessBean groupBuyActionSuccessBean = new GroupBuyActionSuccessBean();
        groupBuyActionSuccessBean.setActionName(AppConstant.GROUP_BUY_PUBLISH_SUCCESS.value);
        EventBus.getDefault().postSticky(groupBuyActionSuccessBean);
    }

    @Override
    public void successCancelGroupBuy(String message) {
        // As with publish, reloading is left to GroupBuyRefresh through the posted event.
        ToastUtils.showStringToast("活动取消成功！");
        GroupBuyActionSuccessBean groupBuyActionSuccessBean = new GroupBuyActionSuccessBean();
        groupBuyActionSuccessBean.setActionName(AppConstant.GROUP_BUY_CANCEL_SUCCESS.value);
        EventBus.getDefault().postSticky(groupBuyActionSuccessBean);
    }

    @Override
    public void successDeleteGroupBuy(String message) {
        // The row is not removed locally; every tab decides on reload through the posted event.
        ToastUtils.showStringToast("活动删除成功！");
        GroupBuyActionSuccessBean groupBuyActionSuccessBean = new GroupBuyActionSuccessBean();
        groupBuyActionSuccessBean.setActionName(AppConstant.GROUP_BUY_DELETE_SUCCESS.value);
        EventBus.getDefault().postSticky(groupBuyActionSuccessBean);
    }

    @Override
    public void successGroupBuyInfo(GroupBuyInfoBean groupBuyInfoBean) {
        // A null detail is ignored silently. Otherwise the full bean goes to the create screen
        // under "group_buy_info", the path shared by edit and retry-publish.
        if (groupBuyInfoBean != null) {
            Intent intent = new Intent(getActivity(), CreateGroupBuyingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("group_buy_info", groupBuyInfoBean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void actionCancel(final int pos) {
        // Confirmation dialog: only the positive button sends the cancel request, and the negative
        // listener is empty.
        int positiveColor = getResources().getColor(R.color.c47);
        int negeiveColor = getResources().getColor(R.color.c4);

        CommonDialog dialog = new CommonDialog.Builder(getActivity())
                .setContentMessage("您确定要取消活动？")
                .setNegetiveTextAttr("取消",negeiveColor)
                .setPositiveTextAttr("确定",positiveColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // pos was captured when the dialog opened and is read from mData only on
                       // confirm.
                       groupCancel(pos);
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.show();

    }

    /**
     * 取消指定的团购列表项
     *
     * @param position
     */
    private void groupCancel(int position) {
        // The request carries only the activity id and current staff id; the result comes back in
        // successCancelGroupBuy.
        GroupBuyingItemBean groupBuyingItemBean = mData.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("id",groupBuyingItemBean.getId());
        params.put("staffId", CommonResources.currentStaffId);
        mActionPresenter.cancelGroupBuyItem(params);
    }

    @Override
    public void actionDelay(final int position) {
        // itemBean is captured now, so the delay request targets this item even if mData changes
        // while the picker is open.
        final GroupBuyingItemBean itemBean = mData.get(position);
        String groupEndTime = itemBean.getGroupEndTime();

        //以活动结束时间初始化日历
        Calendar c = Calendar.getInstance();
        // Parsed with yyyy-MM-dd; parse reads only the leading date, so any time-of-day text after
        // it is ignored. On a ParseException the calendar keeps the current date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            c.setTime(sdf.parse(groupEndTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.peaf_datetheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are 0-based, so 1 is added, and months below 10 get a
                        // leading zero: monthOfYear 2 becomes "03", monthOfYear 10 becomes "11".
                        // The day is appended as given.
                        String groupEndTime = year+"-"+((monthOfYear >= 9) ? String.valueOf(monthOfYear + 1) : "0" + (monthOfYear + 1))+"-"+dayOfMonth;
                        delayEndTime(groupEndTime,itemBean);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The picker cannot go earlier than the current end date, so a delay can only keep or
        // extend it. DateUtils.getDate parses the raw end-time string on its own, apart from the
        // calendar above.
        datePickerDialog.getDatePicker().setMinDate(DateUtils.getDate(groupEndTime).getTime());
        datePickerDialog.show();
    }

    /**
     * 设置活动延期
     */
    private void delayEndTime(String groupEndTime,GroupBuyingItemBean groupBuyingItemBean){
        // Sends the id, staff id and new end date; success lands in successGroupBuyDelayTime,
        // which refreshes this tab.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", groupBuyingItemBean.getId());
        params.put("staffId", CommonResources.currentStaffId);
        params.put("groupEndTime",groupEndTime);
        mActionPresenter.delayGroupBuyEndTime(params);
    }

    @Override
    public void actionShare(int position) {
        GroupBuyingItemBean groupBuyingItemBean = mData.get(position);
        String firstImgUrl = null;
        String imgUrl = groupBuyingItemBean.getImgUrl();
        // imgUrl holds a comma-separated list, and only its first entry becomes the thumbnail.
        // With no image string at all, the default head icon is used below.
        if (imgUrl != null) {
            String[] split = imgUrl.split(",");
            firstImgUrl = split[0];
        }

        String shareContent = groupBuyingItemBean.getShareContent();
        String shareUrl = groupBuyingItemBean.getShareUrl();

        UMMin umMin = new UMMin("http://sj.qq.com/myapp/detail.htm?apkName=com.doubibi.peafowl.android");
        //兼容低版本的网页链接
        UMImage thumb = null;
        // The thumbnail is either the bundled default drawable or the first image resolved at
        // ImageUtils.MIDDLE size.
        if (firstImgUrl == null) {
            thumb = new UMImage(getActivity(), R.drawable.default_user_head_icon);
        } else {
            thumb = new UMImage(getActivity(), ImageUtils.getImgUrl(firstImgUrl, ImageUtils.MIDDLE));
        }
        umMin.setThumb(thumb);
        // The title falls back to the app name when the item's share content is null or empty.
        if (!TextUtils.isEmpty(shareContent)) {
            umMin.setTitle(shareContent);
        } else {
            umMin.setTitle(getResources().getString(R.string.app_name));
        }
        //小程序页面路径
        umMin.setPath(shareUrl);
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        // Shares to WeChat only; the outcome is reported by umShareListener.
        new ShareAction(getActivity())
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();

    }

    /**
     * Share callbacks only show a toast; onStart is empty, and nothing here touches list state.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void actionDelete(final int pos) {
        // Same confirm pattern as actionCancel: the delete request is sent only from the positive
        // button.
        int positiveColor = getResources().getColor(R.color.c47);
        int negeiveColor = getResources().getColor(R.color.c4);

        CommonDialog dialog = new CommonDialog.Builder(getActivity())
                .setContentMessage("您确定要删除活动？")
                .setNegetiveTextAttr("取消",negeiveColor)
                .setPositiveTextAttr("确定",positiveColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        groupDelete(pos);
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.show();
    }

    /**
     * 删除指定的团购活动
     *
     * @param position
     */
    private void groupDelete(int position) {
        // On success, successDeleteGroupBuy posts an event instead of removing the row locally.
        GroupBuyingItemBean groupBuyingItemBean = mData.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("id",groupBuyingItemBean.getId());
        params.put("staffId", CommonResources.currentStaffId);
        mActionPresenter.deleteGroupBuyItem(params);
    }


    @Override
    public void actionPublish(int position) {
        // Publish is sent at once, with no confirmation dialog, unlike cancel and delete.
        GroupBuyingItemBean groupBuyingItemBean = mData.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("id",groupBuyingItemBean.getId());
        params.put("staffId", CommonResources.currentStaffId);
        mActionPresenter.publishGroupBuy(params);
    }

    @Override
    public void actionEdit(int position) {
        // Edit and retry-publish share one path: fetch the full detail first, then open the create
        // screen from successGroupBuyInfo.
        editGroupBuy(position);
    }

    @Override
    public void actionRetryPublish(int position) {
        editGroupBuy(position);
    }

    /**
     * 根据id获取团购活动详情以便编辑
     *
     * @param position
     */
    private void editGroupBuy(int position) {
        GroupBuyingItemBean groupBuyingItemBean = mData.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("id",groupBuyingItemBean.getId());
        params.put("staffId", CommonResources.currentStaffId);
        // Unlike the other action requests, the detail lookup also sends company and store ids.
        params.put("companyId",CommonResources.getCompanyId());
        params.put("storeId", CommonResources.currentStoreId);
        mActionPresenter.getGroupBuyInfo(params);
    }

    @Override
    public void showLoading() {
        // The contract's no-argument loading call maps to the base-class overload with an empty
        // message.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    /**
     * Required by the implemented contracts; this list has no create, update or generic result to
     * handle, so these bodies are empty.
     */
    @Override
    public void createGroupBuySuccess(String message) {

    }

    @Override
    public void success(Object result) {
    }

    @Override
    public void updateGroupBuySuccess(String message) {

    }

    /**
     * Empty-list display is handled in queryGroupBuySuccess through mDefaultLay instead.
     */
    @Override
    public void showEmptyTips() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The preview screen receives the activity id as a string extra named "id".
        GroupBuyingItemBean groupBuyingItemBean = mData.get(position);
        Intent intent = new Intent(getActivity(), GroupPreviewActivity.class);
        intent.putExtra("id",String.valueOf(groupBuyingItemBean.getId()));
        startActivity(intent);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //初始化EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // 订阅事件
            EventBus.getDefault().register(this);
        }
        // The query presenter and tab type come from the arguments bundle; the action presenter
        // below is created either way.
        if (getArguments() != null){
            mType = getArguments().getInt("type");
            mPresenter = new GroupBuyPresenter(this);
        }


        mActionPresenter = new GroupBuyActionPresenter(this);

    }

    /**
     * 获取数据
     */
    private void getData() {
        // Each query sends staff id, tab type, page size and page number. Callers set mCurrentPage
        // beforehand: refreshData resets it to 1 and the scroll listener increments it.
        HashMap<String, String> map = new HashMap<>();
        map.put("staffId",CommonResources.currentStaffId);
        map.put("type",String.valueOf(mType));
        map.put("pageSize",String.valueOf(PAGE_SIZE));
        map.put("pageNo",String.valueOf(mCurrentPage));
        mPresenter.queryGroupBuyList(map);
    }

    private void refreshData(){
        // Page 1 makes queryGroupBuySuccess clear mData before adding the new rows.
        mCurrentPage = 1;
        getData();
    }
    /**
     * 接收订阅事件，当有创建、取消，删除，发布活动行为时，刷新列表
     *
     * @param groupBuyActionSuccessBean
     */
    @Subscribe
    public void GroupBuyRefresh(GroupBuyActionSuccessBean groupBuyActionSuccessBean) {
        // Create always reloads. Cancel reloads only the STATUS_ING and STATUS_DONE tabs, delete
        // only STATUS_TO_BE and STATUS_DONE, and publish only STATUS_ING and STATUS_TO_BE. Other
        // tabs ignore the event.
        if (AppConstant.GROUP_BUY_CREATE_SUCCESS.value.equals(groupBuyActionSuccessBean.getActionName())) {//刷新
            refreshData();
        } else if (AppConstant.GROUP_BUY_CANCEL_SUCCESS.value.equals(groupBuyActionSuccessBean.getActionName())) {//取消成功
            if (mType == MyGroupBuyingActivity.STATUS_ING || mType == MyGroupBuyingActivity.STATUS_DONE) {
                refreshData();
            }
        } else if (AppConstant.GROUP_BUY_DELETE_SUCCESS.value.equals(groupBuyActionSuccessBean.getActionName())) {//删除成功
            if (mType == MyGroupBuyingActivity.STATUS_TO_BE || mType == MyGroupBuyingActivity.STATUS_DONE) {
                refreshData();
            }
        } else if (AppConstant.GROUP_BUY_PUBLISH_SUCCESS.value.equals(groupBuyActionSuccessBean.getActionName())) {//发布成功
            if (mType == MyGroupBuyingActivity.STATUS_ING || mType == MyGroupBuyingActivity.STATUS_TO_BE) {
                refreshData();
            }
        }
    }

    @Override
    public void queryGroupBuySuccess(Pager<GroupBuyingItemBean> data) {
        // Any successful answer stops both the pull-to-refresh spinner and the load-more state.
        mRefresh.setRefreshing(false);
        isLoadingMore = false;
        //下拉刷新的时候，清空列表
        if(mCurrentPage==1){
            // The first load and event-driven reloads also use page 1, so they replace the list
            // too.
            mData.clear();
        }
        if(data!=null){
            if (data.getResult() != null) {
                if (data.getResult().size() > 0) {
                    ArrayList<GroupBuyingItemBean> list = data.getResult();
                     mData.addAll(list);
                    // A full page keeps load-more enabled: 15 rows leave the footer in the pull-up
                    // state, while 9 rows show done and set isLastRow. When the last page is
                    // exactly full, the next request returns no rows and ends paging then.
                    if (list.size() >= PAGE_SIZE) {
                        //还有更多数据
                        mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
                        isLastRow = false;

                    } else {
                        //没有更多数据
                        mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                        isLastRow = true;

                    }
                } else {
                    // An empty, missing or null result also ends paging.
                    mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                    isLastRow = true;
                }
            } else {
                mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            }
        } else {
            mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            isLastRow = true;
        }
        // The empty-state layout follows mData after the merge: a refresh with no rows shows it,
        // and any non-empty list hides it.
        if (mData.isEmpty()) {
            mDefaultLay.setVisibility(View.VISIBLE);
        } else {
            mDefaultLay.setVisibility(View.GONE);
        }

    }

    @Override
    public void failed(String error) {
        // Only a failed load-more rolls mCurrentPage back and re-enables the footer, so the next
        // scroll asks for the same page. A failed refresh just stops the spinner and keeps the
        // current rows.
        mRefresh.setRefreshing(false);
        if (isLoadingMore) {
            isLoadingMore = false;
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
        }
    }
    /**
     * Requests the next page when scrolling stops with the last adapter item in view.
     */
    class RecyclerViewScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Tracked on every scroll so the idle check below sees the latest position.
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // With an item count of 16, a request fires only when lastVisibleItem is 15, and only
            // if the last page has not been reached and no load-more is in flight.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem + 1 == mAdapter.getItemCount() && !isLastRow && !isLoadingMore) {
                // Position 0 is excluded, so a list whose last item sits at index 0 does not
                // request another page.
                if (lastVisibleItem != 0) {
                    //设置正在加载更多footerView的状态
                    mAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    // The page is advanced before the request; failed undoes this if the request
                    // fails.
                    mCurrentPage++;
                    isLoadingMore = true;
                    getData();
                }


            }
        }
    }
}
