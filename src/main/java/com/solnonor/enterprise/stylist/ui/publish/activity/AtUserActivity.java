/*
 * Lets the user pick one account and returns it to the launching screen as the activity result. On
 * start it asks the presenter for the first page of the default list, and scrolling to the bottom
 * of that list requests further pages, appended while full pages keep arriving. Typing a non-empty
 * keyword hides that list and shows a second one, filled by a single search request per text
 * change; clearing the text shows the first list again. Tapping a row in either list puts it under
 * "at_user" in the intent, sets RESULT_OK and finishes. Results come back through the contract's
 * View callbacks.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.adapter.AtUserAdapter;
import com.solnonor.enterprise.stylist.ui.publish.bean.AtUserItemBean;
import com.solnonor.enterprise.stylist.ui.publish.contract.AtUserContract;
import com.solnonor.enterprise.stylist.ui.publish.presenter.AtUserPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:选择用户
 */
public class AtUserActivity extends BaseActivity implements AtUserContract.View, TextWatcher, View.OnClickListener {
    private View mView;
    private ImageView mInputCancelIcon;
    private AutoCompleteTextView mInputTv;
    private RecyclerView mRecommendUserRv, mSearchUserRv;
    private TextView mResultNameTv,//搜索结果列表默认是关注的用户
            mDefaultTipTv;//默认无数据提示语
    private RelativeLayout mDefaultLay;
    private AtUserAdapter mRecommendUserAdapter, mSearchUserAdapter;
    private AtUserPresenter mPresenter;
    /**
     * Row data for the default list; item clicks index straight into it, so it must match the
     * adapter's positions.
     */
    private ArrayList<AtUserItemBean> mData = new ArrayList<>();
    private ArrayList<AtUserItemBean> mSearchData = new ArrayList<>();
    /**
     * Updated on every scroll event and read once scrolling stops, to decide whether to load the
     * next page.
     */
    private int lastVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * A page with at least this many rows means another page may exist.
     */
    private int PAGE_SIZE = 20; //每页数据
    /**
     * Raised before each load-more request; recommendAtUser clears mData only while this is still
     * 1.
     */
    private int mCurrentPage = 1;//首页默认加载第1页
    /**
     * Becomes true once a page returns fewer than PAGE_SIZE rows or none, which stops further
     * load-more requests.
     */
    private boolean isLastRow = false;//加载到最后一行
    /**
     * True while a load-more request is pending.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so its window token can be used to hide the keyboard in onClick.
        mView = LayoutInflater.from(this).inflate(R.layout.at_user_lay, null);

        setContentView(mView);
        initView();
        // Must follow initView, because the callback writes to the adapter and views set up there;
        // it also creates mPresenter, which queryUserByName needs.
        getRecommendData();

    }

    private void initView() {
        initNav();
        mResultNameTv = (TextView) findViewById(R.id.result_name_tv);
        mRecommendUserRv = (RecyclerView) findViewById(R.id.recommend_user_rv);
        mRecommendUserAdapter = new AtUserAdapter(this, mData);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecommendUserRv.setLayoutManager(mLinearLayoutManager);
        mRecommendUserRv.setAdapter(mRecommendUserAdapter);
        // This listener drives paging and reads mLinearLayoutManager, so both must stay attached
        // to this list.
        mRecommendUserRv.setOnScrollListener(new RecyclerViewScroll());

        mInputTv = (AutoCompleteTextView) findViewById(R.id.input_edittext);
        mInputTv.addTextChangedListener(this);
        mDefaultLay = (RelativeLayout) findViewById(R.id.default_lay);
        mDefaultTipTv = (TextView) findViewById(R.id.default_tip_text);
        mInputCancelIcon = (ImageView) findViewById(R.id.user_search_cancel);
        mInputCancelIcon.setOnClickListener(this);
        mSearchUserRv = (RecyclerView) findViewById(R.id.search_user_rv);
        mRecommendUserAdapter.setOnItemClickListener(new LoadMoreRecyclerAdapter.OnItemClickListener()

        {
            @Override
            public void onItemClick(View v, int position) {
                onUserItemClick(mData.get(position));
            }
        });
    }

    private void getRecommendData() {
        // A new presenter is created for every page request, including load-more pages.
        mPresenter = new AtUserPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("appUserId", CommonResources.getCustomerId());
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageNo", String.valueOf(mCurrentPage));
        mPresenter.recommendAtUser(params);
    }

    /**
     * Always asks for page 1 with up to 50 rows; search results are never paged.
     */
    private void queryUserByName(String keyWords) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", keyWords);
        params.put("pageSize", "50");
        params.put("pageNo", "1");
        mPresenter.searchAtUser(params);
    }

    private void onUserItemClick(AtUserItemBean itemBean) {
        // Reuses the launching intent so that any extras it already carries go back with the
        // chosen user.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("at_user", itemBean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void showLoading() {
        showLoading("");
    }


    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String failed) {
        ToastUtils.showToast(R.string.net_error, Gravity.CENTER);
        if (isLoadingMore) {
            isLoadingMore = false;
            mCurrentPage--;
            mRecommendUserAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
        }
    }

    @Override
    public void successSearchUser(List<AtUserItemBean> searchData) {
        if (mInputTv.getText().toString().trim().isEmpty()) {
            return;
        }
        mSearchUserRv.setVisibility(View.VISIBLE);
        mRecommendUserRv.setVisibility(View.GONE);
        mResultNameTv.setVisibility(View.VISIBLE);
        mResultNameTv.setText("搜索结果");
        // The search list and its adapter are built on the first result only; later results reuse
        // them.
        if (mSearchUserAdapter == null) {
            mSearchUserAdapter = new AtUserAdapter(this, mSearchData);
            LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mSearchUserRv.setLayoutManager(linearLayout);
            mSearchUserRv.setAdapter(mSearchUserAdapter);
            mSearchUserAdapter.setOnItemClickListener(new LoadMoreRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    onUserItemClick(mSearchData.get(position));
                }
            });
        }
        // Each result replaces the previous one instead of appending, so the newest keyword's rows
        // are shown.
        mSearchData.clear();
        mSearchData.addAll(searchData);
        // Sets the same status the default list gets when no further page is expected.
        mSearchUserAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
        if (mSearchData.isEmpty()) {
            mDefaultLay.setVisibility(View.VISIBLE);
            mDefaultTipTv.setText("未找到相关用户");
        } else {
            mDefaultLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void recommendAtUser(List<AtUserItemBean> data) {
        isLoadingMore = false;
        mResultNameTv.setText("关注的用户");
        mResultNameTv.setVisibility(View.VISIBLE);
        // Page 1 replaces the list; later pages append to it.
        if (mCurrentPage == 1) {
            mData.clear();
        }
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            // With PAGE_SIZE 20, a page of 20 rows sets status 0 and keeps paging open, while a
            // page of 12 sets status 2 and marks the last page.
            if (data.size() >= PAGE_SIZE) {
                mRecommendUserAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
                isLastRow = false;
            } else {
                mRecommendUserAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            }
        } else {
            mRecommendUserAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            isLastRow = true;
        }
        // Tests the accumulated list, not this page, so an empty later page leaves the earlier
        // rows and their heading visible.
        if (mData.isEmpty()) {
            mResultNameTv.setVisibility(View.GONE);
            mDefaultTipTv.setText("您还没有已关注的用户");
            mDefaultLay.setVisibility(View.VISIBLE);
        } else {
            mDefaultLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Trimmed, so input made only of spaces is treated as empty.
        String keyWord = charSequence.toString().trim();
        mDefaultLay.setVisibility(View.GONE);
        // Shows the default list again without reloading it; mData still holds its earlier pages.
        if (keyWord.isEmpty()) {
            mResultNameTv.setText("关注的用户");
            mSearchUserRv.setVisibility(View.GONE);
            mRecommendUserRv.setVisibility(View.VISIBLE);
            mInputCancelIcon.setVisibility(View.GONE);
        } else {
            mInputCancelIcon.setVisibility(View.VISIBLE);
            // A separate search request is sent for every change to the text.
            queryUserByName(keyWord);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_search_cancel) {
            // Clearing the text triggers onTextChanged with an empty keyword, which restores the
            // default list.
            CommonTask.hideKeyboard(this, mView.getWindowToken());
            mInputTv.setText("");
        }
    }

    class RecyclerViewScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // All four must hold: scrolling has stopped, the last adapter position is visible, the
            // last page has not yet been reached, and that position is not 0, so a single-row list
            // never triggers a load.
            if (newState == RecyclerView.SCROLL_STATE_IDLE//滑动时状态为空闲
                    && lastVisibleItem + 1 == mRecommendUserAdapter.getItemCount()//到达列表的最后一行

                    && !isLastRow //当前页码是否为最后一页
                    && !isLoadingMore
                    && lastVisibleItem != 0) {//从0开始,当只有一条数据时等于lastVisibleItem=0
                // Status 1 is set before the request; recommendAtUser later replaces it with 0 or
                // 2 depending on the page size.
                mRecommendUserAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                // Raised first so that getRecommendData sends the next pageNo and recommendAtUser
                // appends instead of clearing.
                mCurrentPage++;
                isLoadingMore = true;
                getRecommendData();
            }
        }
    }
}
