/*
 * Shows one status tab of a staff member's discount activities as a paged, pull-to-refresh list,
 * and runs the per-item actions (cancel, delay, share, delete, publish, edit) through two
 * presenters. DiscountPresenter loads pages into mData, and the adapter reads that same list.
 * DiscountActionPresenter sends item actions and reports back through the success callbacks.
 * Publish, cancel and delete results are posted as DiscountActionSuccess events on the default
 * EventBus, and each registered instance decides from its mType whether to reload page one. Setup
 * must run initData before initView, because the first page request needs the presenter and the
 * type.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.fragment;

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
import com.solnonor.enterprise.stylist.ui.marketing.discount.activity.CreateDiscountActivity;
import com.solnonor.enterprise.stylist.ui.marketing.discount.activity.DiscountPreviewActivity;
import com.solnonor.enterprise.stylist.ui.marketing.discount.activity.MyDiscountActivity;
import com.solnonor.enterprise.stylist.ui.marketing.discount.adapter.DiscountListAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountActionSuccess;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountInfoBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.contract.DiscountActionContract;
import com.solnonor.enterprise.stylist.ui.marketing.discount.contract.DiscountContract;
import com.solnonor.enterprise.stylist.ui.marketing.discount.presenter.DiscountActionPresenter;
import com.solnonor.enterprise.stylist.ui.marketing.discount.presenter.DiscountPresenter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.view.GroupDividerItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscountListFragment extends BaseFragment implements DiscountContract.View,
        DiscountListAdapter.OnActionClickListener,DiscountActionContract.View ,LoadMoreRecyclerAdapter.OnItemClickListener
{

    private MySwipeRefreshLayout mRefresh;
    private RecyclerView mGroupRv;
    private View mView;
    /**
     * Backing list shared with the adapter by reference, so every clear or addAll here changes
     * what the adapter shows.
     */
    private ArrayList<DiscountItemBean> mData = new ArrayList<>();
    private DiscountListAdapter mAdapter;
    private DiscountPresenter mPresenter;
    private DiscountActionPresenter mActionPresenter;
    /**
     * Status tab of this list, read from the "type" argument. It is sent to the server as the
     * query type and compared with the MyDiscountActivity status constants when action events
     * arrive.
     */
    private int mType;
    private static final int PAGE_SIZE = 15;
    /**
     * One-based page number. A refresh resets it to 1, each load-more adds 1, and a failed
     * load-more takes the 1 back.
     */
    private int mCurrentPage = 1;
    /**
     * Set once a response returns fewer than PAGE_SIZE items or none at all. While it is set,
     * scrolling to the bottom no longer requests pages.
     */
    private boolean isLastRow = false;
    /**
     * Stays true from the moment a load-more request starts until its success or failure callback
     * runs, so repeated idle scroll events at the bottom cannot request the same page twice.
     */
    private boolean isLoadingMore = false;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last visible adapter position. It is updated on every scroll and compared against the item
     * count once scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Placeholder shown only when mData is empty after a response.
     */
    private RelativeLayout mDefaultLay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.group_buying_list_fragment_lay,null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run first: initView builds the adapter with mType and ends with getData, which uses
        // mPresenter. Both are set here.
        initData();
        initView();
    }

    private void initView() {
        mGroupRv = (RecyclerView)mView.findViewById(R.id.group_rv);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mGroupRv.setLayoutManager(mLinearLayoutManager);
        mRefresh = (MySwipeRefreshLayout)mView.findViewById(R.id.refresh);
        mDefaultLay = (RelativeLayout) mView.findViewById(R.id.default_lay);

        // The adapter is given mType, so it is built after initData has read the arguments.
        mAdapter = new DiscountListAdapter(getActivity(),mData,mType);
        mAdapter.setOnActionClickListener(this);
        mGroupRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        GroupDividerItemDecoration groupDividerItemDecoration =
                new GroupDividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL);
        groupDividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(getActivity(),R.drawable.c6_split_line_bg));
        mGroupRv.addItemDecoration(groupDividerItemDecoration);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Drives load-more paging; see RecyclerViewScroll.
        mGroupRv.setOnScrollListener(new RecyclerViewScroll());

        // Loads the first page: mCurrentPage is still 1 here.
        getData();
    }

    @Override
    public void successDiscountDelayTime(String result) {
        ToastUtils.showStringToast("活动延期成功！");
        refreshData();
    }

    @Override
    public void updateDiscountSuccess(String result) {

    }

    @Override
    public void successPublishDiscount(String result) {
        ToastUtils.showStringToast("活动发布成功！");
        DiscountActionSuccess actionSuccess = new DiscountActionSuccess();
        actionSuccess.setActionName(AppConstant.DISCOUNT_PUBLISH_SUCCESS.value);
        // Posted as a sticky event. Subscribers that are registered now, this fragment included,
        // receive it through discountRefresh.
        EventBus.getDefault().postSticky(actionSuccess);
    }

    @Override
    public void successCancelDiscount(String result) {
        ToastUtils.showStringToast("活动取消成功！");
        DiscountActionSuccess actionSuccess = new DiscountActionSuccess();
        actionSuccess.setActionName(AppConstant.DISCOUNT_CANCEL_SUCCESS.value);
        EventBus.getDefault().postSticky(actionSuccess);
    }

    @Override
    public void successDeleteDiscount(String result) {
        ToastUtils.showStringToast("活动删除成功！");
        DiscountActionSuccess actionSuccess = new DiscountActionSuccess();
        actionSuccess.setActionName(AppConstant.DISCOUNT_DELETE_SUCCESS.value);
        EventBus.getDefault().postSticky(actionSuccess);
    }


    @Override
    public void successDiscountInfo(DiscountInfoBean discountInfo) {
        // A null result opens nothing.
        if (null != discountInfo){
            Intent intent = new Intent(getActivity(), CreateDiscountActivity.class);
            Bundle bundle = new Bundle();
            // The editor receives the full info bean under the key "group_buy_info". Both edit and
            // retry-publish end up here.
            bundle.putSerializable("group_buy_info", discountInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Asks for confirmation first. Only the positive button sends the cancel request, and the
     * negative button just closes the dialog.
     */
    @Override
    public void actionCancel(int position) {
        int confirmColor = getResources().getColor(R.color.c47);
        int cancelColor = getResources().getColor(R.color.c4);

        CommonDialog commonDialog = new CommonDialog.Builder(getActivity())
                .setContentMessage("您确定要取消活动？")
                .setNegetiveTextAttr("取消",cancelColor)
                .setPositiveTextAttr("确定",confirmColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // mData is read when the user confirms, not when the dialog opens, so
                        // position indexes whatever the list holds at that moment.
                        groupCancel(position);
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        commonDialog.show();
    }

    /**
     * Builds the cancel request from the item id and the current staff id. The result comes back
     * in successCancelDiscount or failed.
     */
    private void groupCancel(int position) {
        DiscountItemBean bean = mData.get(position);
        HashMap<String,String> map = new HashMap<>();
        map.put("id",bean.getId());
        map.put("staffId", CommonResources.currentStaffId);
        mActionPresenter.cancelDiscountItem(map);
    }

    @Override
    public void actionDelay(int position) {
        final DiscountItemBean itemBean = mData.get(position);

        String benefitEndTime = itemBean.getBenefitEndTime();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        // Presets the picker from a yyyy-MM-dd end time. If parsing fails, the calendar keeps the
        // current date.
        try {
            Date time = formatter.parse(benefitEndTime);
            calendar.setTime(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final DatePickerDialog mDatePicker;
        mDatePicker = new DatePickerDialog(getActivity(),R.style.peaf_datetheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                //月份从0开始，需加1
                String time = year+"-"+(month>=9?String.valueOf(month+1):("0"+(month+1)))+"-"+day;
                delayEndTime(time, itemBean);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The lower bound comes from DateUtils.getDate on the same string, so the earliest date
        // the picker allows is the current end date.
        Date date = DateUtils.getDate(benefitEndTime);
        mDatePicker.getDatePicker().setMinDate(date.getTime());
        mDatePicker.show();
    }

    /**
     * Sends the item id, the staff id and the new end date. On success, successDiscountDelayTime
     * reloads the list.
     */
    private void delayEndTime(String time, DiscountItemBean itemBean) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",itemBean.getId());
        map.put("staffId",CommonResources.currentStaffId);
        map.put("benefitEndTime",time);
        mActionPresenter.delayDiscountEndTime(map);
    }

    @Subscribe
    public void discountRefresh(DiscountActionSuccess success){
        if (AppConstant.DISCOUNT_CREATE_SUCCESS.value.equals(success.getActionName())){
            refreshData();
        }else if (AppConstant.DISCOUNT_CANCEL_SUCCESS.value.equals(success.getActionName())){
            if (mType == MyDiscountActivity.STATUS_ING || mType == MyDiscountActivity.STATUS_DONE){
                refreshData();
            }
        }else if (AppConstant.DISCOUNT_DELETE_SUCCESS.value.equals(success.getActionName())){
            if (mType == MyDiscountActivity.STATUS_TO_BE || mType == MyDiscountActivity.STATUS_DONE){
                refreshData();
            }
        }else if (AppConstant.DISCOUNT_PUBLISH_SUCCESS.value.equals(success.getActionName())){
            if (mType == MyDiscountActivity.STATUS_ING || mType == MyDiscountActivity.STATUS_TO_BE){
                refreshData();
            }
        }
    }

    /**
     * Reports the share result of actionShare with a short toast. The start callback does nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(), "分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void actionShare(int position) {
        int thumb = R.drawable.default_user_head_icon;

        DiscountItemBean groupItemBean = mData.get(position);

        // getImgUrl holds a comma-separated list, and only the first entry is used as the
        // thumbnail. An empty first entry falls back to the local default icon.
        String thumbUrl = groupItemBean.getImgUrl().split(",")[0];
        String shareContent = groupItemBean.getShareContent();
        String shareUrl = groupItemBean.getShareUrl();

        String webUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.doubibi.peafowl.android";
        UMMin umMin = new UMMin(webUrl);
        if (TextUtils.isEmpty(thumbUrl)){
            umMin.setThumb(new UMImage(getActivity(),thumb));
        }else {
            umMin.setThumb(new UMImage(getActivity(),ImageUtils.getImgUrl(thumbUrl,ImageUtils.MIDDLE)));
        }

        // The card title is the item's share text, or the app name when that text is empty.
        if (!TextUtils.isEmpty(shareContent)){
            umMin.setTitle(shareContent);
        }else {
            umMin.setTitle(this.getResources().getString(R.string.app_name));
        }

        umMin.setPath(shareUrl);
        umMin.setUserName("YOUR_MINI_PROGRAM_USERNAME");
        new ShareAction(getActivity()).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();


    }

    /**
     * Same confirmation flow as actionCancel. Only the positive button calls groupDelete.
     */
    @Override
    public void actionDelete(int position) {
        int confirmColor = getResources().getColor(R.color.c47);
        int cancelColor = getResources().getColor(R.color.c4);

        CommonDialog commonDialog = new CommonDialog.Builder(getActivity())
                .setContentMessage("您确定要删除活动？")
                .setNegetiveTextAttr("取消",cancelColor)
                .setPositiveTextAttr("确定",confirmColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        groupDelete(position);
                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        commonDialog.show();

    }

    /**
     * On success, successDeleteDiscount posts DISCOUNT_DELETE_SUCCESS, which reloads the
     * STATUS_TO_BE and STATUS_DONE tabs.
     */
    private void groupDelete(int position) {
        DiscountItemBean bean = mData.get(position);
        HashMap<String,String> map = new HashMap<>();
        map.put("id",bean.getId());
        map.put("staffId", CommonResources.currentStaffId);
        mActionPresenter.deleteDiscountItem(map);
    }

    @Override
    public void actionPublish(int position) {
        DiscountItemBean bean = mData.get(position);
        HashMap<String,String> map = new HashMap<>();
        map.put("id",bean.getId());
        map.put("staffId", CommonResources.currentStaffId);
        mActionPresenter.publishDiscount(map);
    }

    @Override
    public void actionEdit(int position) {

        editGroupBuy(position);

    }

    @Override
    public void actionRetryPublish(int position) {

        editGroupBuy(position);
    }

    /**
     * Requests the full discount info by item id, staff, company and store. successDiscountInfo
     * then opens CreateDiscountActivity with the result.
     */
    private void editGroupBuy(int position) {
        DiscountItemBean bean = mData.get(position);
        HashMap<String,String> map = new HashMap<>();
        map.put("id",bean.getId());
        map.put("staffId", CommonResources.currentStaffId);
        map.put("companyId", CommonResources.getCompanyId());
        map.put("storeId", CommonResources.currentStoreId);
        mActionPresenter.getDiscountInfo(map);
    }


    /**
     * Requests the next page once scrolling stops at the last adapter position. For example, with
     * an item count of 16 the list must come to rest showing position 15. It also needs no request
     * in flight, isLastRow false, and a last visible position other than 0.
     */
    class RecyclerViewScroll extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == mAdapter.getItemCount()
                    && !isLastRow
                    && !isLoadingMore
                    && lastVisibleItem != 0){
                // 1: loading more
                mAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                isLoadingMore = true;
                // The page is advanced before the request. failed() takes it back, so a later
                // scroll asks for the same page again.
                mCurrentPage++;
                getData();
            }
        }
    }

    @Override
    public void showLoading() {
        // Shows the base loading indicator with an empty message.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void success(Object result) {

    }

    @Override
    public void createDiscountSuccess(String result) {

    }

    @Override
    public void queryDiscountSuccess(Pager<DiscountItemBean> page) {
        // Handles both the refresh and the load-more response. It stops the spinner and clears the
        // in-flight flag before merging.
        mRefresh.setRefreshing(false);
        isLoadingMore = false;
        // Page 1 replaces the list and later pages append, so a refresh never duplicates rows.
        if (mCurrentPage == 1){
            mData.clear();
        }
        if (null != page && null != page.getResult() && page.getResult().size() > 0){
            mData.addAll(page.getResult());

            // 0: more pages may follow, 2: no more pages
            if (page.getResult().size() >= PAGE_SIZE){
                mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
                isLastRow = false;
            }else {
                mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            }
        }else {
            mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            isLastRow = true;
        }

        // Decided from the merged list, so an empty later page does not hide rows that are already
        // shown.
        if (mData.isEmpty()){
            mDefaultLay.setVisibility(View.VISIBLE);
        }else {
            mDefaultLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Opens the preview screen, passing the item id as a string extra "id".
        DiscountItemBean bean = mData.get(position);

        Intent intent = new Intent(getActivity(), DiscountPreviewActivity.class);
        intent.putExtra("id",String.valueOf(bean.getId()));
        startActivity(intent);

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String result) {
        mRefresh.setRefreshing(false);
        // Only a failed load-more undoes the page step and restores the pull-up footer. isLastRow
        // is not changed, so scrolling to the bottom retries.
        if (isLoadingMore) {
            isLoadingMore = false;
            mCurrentPage--;
            mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in the view teardown, paired with the registration in initData, so action
        // events stop reaching this fragment once its views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {

        // The isRegistered check keeps registration from running twice when the activity is
        // created again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The list presenter is only created when arguments exist, and getData calls it without a
        // check, so the "type" argument is required.
        if (null != getArguments()){
            mType = getArguments().getInt("type");
            mPresenter = new DiscountPresenter(this);
        }

        // The action presenter does not depend on arguments and is always created.
        mActionPresenter = new DiscountActionPresenter(this);

    }

    /**
     * Queries one page for this staff member and tab. Both PAGE_SIZE and mCurrentPage are sent as
     * strings, and the reply arrives in queryDiscountSuccess or failed.
     */
    private void getData() {

        HashMap<String,String> para = new HashMap<>();
        para.put("staffId", CommonResources.currentStaffId);
        para.put("type",String.valueOf(mType));
        para.put("pageSize",String.valueOf(PAGE_SIZE));
        para.put("pageNo",String.valueOf(mCurrentPage));
        mPresenter.queryDiscountList(para);
    }


    /**
     * Used by pull-to-refresh, delay success and action events. Resetting to page 1 makes the
     * response replace mData; isLastRow is set again from that response.
     */
    private void refreshData(){
        mCurrentPage = 1;
        getData();
    }
}
