/*
 * Shows the user's coin total and a paged list of coin transactions inside a scroll view, with
 * links to recharge, an intro dialog and a daily reward screen. Every onResume calls initData,
 * which resets to page 1 and asks MeibiPresenter for both the total and the first page, so
 * returning from a recharge refreshes the screen. Reaching the bottom of MyScrollView requests the
 * next page. isLoading and hasMore gate these requests, and successMeibiPayments replaces the list
 * on page 1 and appends to it on later pages.
 */
package com.solnonor.enterprise.stylist.ui.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.index.EveryDayBoonActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.view.GroupDividerItemDecoration;
import com.solnonor.enterprise.stylist.ui.reserve.MyScrollView;
import com.solnonor.enterprise.stylist.ui.reward.adapter.MeibiPaymentsAdapter;
import com.solnonor.enterprise.stylist.ui.reward.bean.MeibiPaymentsItemBean;
import com.solnonor.enterprise.stylist.ui.reward.contract.MeibiContract;
import com.solnonor.enterprise.stylist.ui.reward.presenter.MeibiPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMeiBiActivity extends BaseActivity implements View.OnClickListener,
        MeibiContract.View,LoadMoreRecyclerAdapter.OnItemClickListener,
        MyScrollView.ScrollViewListener, MyScrollView.ISmartScrollChangedListener{

    private TextView mMeibiCountTv;
    private RelativeLayout mDefaultLay;
    private MeibiPaymentsAdapter mAdapter;
    private ArrayList<MeibiPaymentsItemBean> mData = new ArrayList<>();
    private MeibiPresenter mPresenter;

    //加载更多相关
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Pages are numbered from 1. A page with fewer than PAGE_SIZE rows is taken as the last one.
     */
    private int mCurrentPage = 1;
    private static final int PAGE_SIZE = 15;
    /**
     * isLoading blocks overlapping page requests. hasMore stops further requests after a short or
     * empty page.
     */
    private boolean isLoading = false,hasMore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_meibi_lay);
        initView();
    }

    private void initView(){
        MyScrollView mainScrollView = (MyScrollView) findViewById(R.id.main_scrollview);
        mainScrollView.setScrollViewListener(this);
        mainScrollView.setScanScrollChangedListener(this);// 设置监听

        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.meibi_intro).setOnClickListener(this);
        findViewById(R.id.meibi_recharge).setOnClickListener(this);
        findViewById(R.id.get_meibi_lay).setOnClickListener(this);

        mDefaultLay = (RelativeLayout)findViewById(R.id.default_lay);
        mMeibiCountTv = (TextView) findViewById(R.id.meibi_count);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.group_rv);
        //纵向布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Nested scrolling is off, so the outer MyScrollView does all the scrolling and its bottom
        // callback drives loading more.
        mRecyclerView.setNestedScrollingEnabled(false);
        //添加下划线
        GroupDividerItemDecoration mDecoration = new GroupDividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDecoration.setDrawable(ContextCompat.getDrawable(this, R.color.c5));
        mRecyclerView.addItemDecoration(mDecoration);
        mAdapter = new MeibiPaymentsAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initData(){
        mCurrentPage = 1;
        // A fresh presenter is created on every resume and serves both the total and the list
        // requests.
        mPresenter = new MeibiPresenter(this);
        HashMap<String,String> map = new HashMap<>();
        map.put("appUserId", CommonResources.getCustomerId());
        mPresenter.getMeibiInfo(map);

        getPaymentsData();
    }

    private void getPaymentsData(){
        // Set here as well as in onScrolledToBottom, so the first-page request from initData also
        // blocks bottom-scroll loads until it returns.
        isLoading = true;
        HashMap<String,String> map = new HashMap<>();
        map.put("appUserId",CommonResources.getCustomerId());
        map.put("pageNo", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        mPresenter.getMeibiPayments(map);
    }

    @Override
    public void onScrolledToBottom() {
        // Example: after page 1 returned 15 rows, hasMore is true. Reaching the bottom then shows
        // footer status 1, moves to page 2 and requests it.
        if(hasMore && !isLoading){
            isLoading = true;
            // 1: 正在加载更多
            mAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
            mCurrentPage++;
            getPaymentsData();
        }
    }

    @Override
    public void onScrolledToTop() {
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void onResume(){
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.meibi_recharge:
                startActivity(new Intent(this, MeibiRechargeCenterActivity.class));
                break;
            case R.id.meibi_intro:
                new MeibiIntroDialog(this).show();
                break;
            case R.id.get_meibi_lay:
                startActivity(new Intent(this,EveryDayBoonActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {

    }

    @Override
    public void failed(String failMsg) {
        // No message is shown. A failed next page is stepped back so the next scroll asks for it
        // again.
        if(isLoading && mCurrentPage > 1){
            mCurrentPage--;
            mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
        }
        isLoading = false;
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void successMeibiPayments(List<MeibiPaymentsItemBean> result) {
        // Page 1 replaces the list, which covers both the first load and the reload on every
        // resume.
        if(mCurrentPage == 1){
            mData.clear();
        }
        isLoading = false;
        // 0: 还有更多，2: 没有更多
        if(result != null &&result.size()>0){
            mData.addAll(result);
            // Example: 15 rows set footer status 0 and keep hasMore true, while 7 rows set status
            // 2 and hasMore false. An empty or null page also sets status 2.
            if(result.size()>= PAGE_SIZE){
                mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
                hasMore = true;
            }else{
                mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                hasMore = false;
            }
        }else{
            mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            hasMore = false;
        }

        // The placeholder layout shows only when no rows have been loaded at all.
        if(mData.isEmpty()){
            mDefaultLay.setVisibility(View.VISIBLE);
        }else{
            mDefaultLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void successMeibiInfo(Map<String, String> result) {
        // The totalCoin value is shown as received, with no parsing.
        String meibiCount = result.get("totalCoin");
        mMeibiCountTv.setText(meibiCount);
    }

    @Override
    public void success(Object obj) {

    }

}
