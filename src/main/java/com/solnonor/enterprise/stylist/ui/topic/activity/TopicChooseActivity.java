/*
 * Lets the user pick one topic, by browsing category tabs or searching by name, and returns it to
 * the caller. onCreate inflates the layout, wires the views, reads the "has_chosen" flag and the
 * already chosen "TopicList" names from the launching intent, and requests the categories. When
 * they arrive, the first tab is selected and its topics are loaded into mData. Typing a keyword
 * runs a name search that swaps in a separate list backed by mSearchData. Tapping an unused topic
 * puts it into the launching intent under "topic_item", sets RESULT_OK and finishes. Deleting a
 * topic of the user's own re-queries the current tab.
 */
package com.solnonor.enterprise.stylist.ui.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.ImageTabCategoryView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.adapter.TopicRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicCategoryItemBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicItemDraftBean;
import com.solnonor.enterprise.stylist.ui.topic.contract.TopicContract;
import com.solnonor.enterprise.stylist.ui.topic.presenter.TopicPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description :新增话题界面，选择话题（含搜索）
 */

public class TopicChooseActivity extends BaseActivity implements TopicContract.View, ImageTabCategoryView.CategoryClickListener, View.OnClickListener, TextWatcher,
        TopicRecyclerAdapter.OnActionClickListener {
    private LinearLayoutManager mLinearLayoutManager;
    private ImageTabCategoryView mCategoryLay;
    private RelativeLayout mDefaultLay;
    private TopicRecyclerAdapter mTopicAdapter;
    private TopicRecyclerAdapter mSearchTopicAdapter;
    private TopicPresenter mTopicPresenter;
    /**
     * 是否选中过
     */
    private boolean hasChosen = false;
    private ImageView mTopicCancelIcon;
    private AutoCompleteTextView mSearchInputTv;
    private RelativeLayout mSearchDefaultLay; //默认
    private LinearLayout mRecommendTopicLay; //热门
    private RelativeLayout mSearchTopicLay; //搜索话题列表
    private View mView; //根布局

    /**
     * Backs mTopicAdapter and is changed in place, so positions passed to the click and delete
     * callbacks index straight into it.
     */
    private ArrayList<TopicItemDraftBean> mData = new ArrayList<>();
    /**
     * Backs the search adapter and is replaced wholesale on every search result.
     */
    private ArrayList<TopicItemDraftBean> mSearchData = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<String>();
    /**
     * Name of the selected category, sent as "categoryName"; successTopicList also compares it
     * with "我的" to switch owner mode.
     */
    private String mSelectTagName;
    /**
     * Becomes true once a page returns fewer than PAGE_SIZE topics or none at all.
     */
    private boolean isLastRow = false;
    /**
     * Names the caller has already chosen; may be null when the extra is absent, so both click
     * handlers check for null.
     */
    private ArrayList<String> mTopicList;
    /**
     * Page size sent with category queries; a page at least this long counts as possibly having
     * more.
     */
    private int PAGE_SIZE = 50;
    private int mCurrentPage = 1;

    private int lastVisibleItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflater.from(this).inflate(R.layout.topic_choose_lay, null);
        setContentView(mView);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.back_img).setOnClickListener(this);
        mDefaultLay = findViewById(R.id.default_lay);
        mCategoryLay = findViewById(R.id.category_lay);
        mCategoryLay.setCategoryClickListener(this);
        RecyclerView topicItemList = findViewById(R.id.topic_item_list);
        mTopicAdapter = new TopicRecyclerAdapter(this, mData);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        topicItemList.setLayoutManager(mLinearLayoutManager);
        topicItemList.setAdapter(mTopicAdapter);
        mSearchInputTv = findViewById(R.id.input_edittext);
        mSearchInputTv.addTextChangedListener(this);
//        过滤表情和特殊字符
        setEtFilter(mSearchInputTv);
        mTopicAdapter.setOnActionClickListener(this);
        mTopicAdapter.setOnItemClickListener(new LoadMoreRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Topics whose name is already in the caller's list are rejected with a toast, and
                // the screen stays open.
                if (mTopicList != null && mTopicList.contains(mData.get(position).getName())) {
                    ToastUtils.showStringToast("您已选择过了该话题!");
                    return;
                }
                topicItemSelected(mData.get(position));
            }
        });
        mTopicCancelIcon = findViewById(R.id.topic_search_cancel);
        mTopicCancelIcon.setOnClickListener(this);
        mSearchDefaultLay = findViewById(R.id.search_default_lay);
        mRecommendTopicLay = findViewById(R.id.recommend_topic_lay);
        mSearchTopicLay = findViewById(R.id.search_topic_lay);
    }

    /**
     * Both filters run in array order, so input is first cut to 20 chars and then stripped of
     * rejected characters.
     */
    public static void setEtFilter(EditText edit) {
        if (edit == null) {
            return;
        }
        InputFilter emojiFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuffer buffer = new StringBuffer();
                // Each UTF-16 char is tested on its own, and only chars that pass both CommonTask
                // checks are kept. Returning the buffer replaces the inserted text; if every char
                // is rejected, nothing is inserted.
                for (int i = 0, len = source.length(); i < len; i++) {
                    char codePoint = source.charAt(i);
                    if (CommonTask.isNotEmojiCharacter(codePoint)
                            && !CommonTask.isSpecialCharacters(codePoint)) {
                        buffer.append(codePoint);
                    }
                }
                return buffer;
            }
        };
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), emojiFilter});
    }

    private void initData() {
        // Extras must be read before any result arrives, because successTopicList and the click
        // handlers use them.
        hasChosen = getIntent().getBooleanExtra("has_chosen", false);
        mTopicList = getIntent().getStringArrayListExtra("TopicList");
        mTopicPresenter = new TopicPresenter(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("appUserId", CommonResources.getCustomerId());
        // Only the categories are requested here; topics are loaded once successTopicCategory has
        // picked the first tab.
        mTopicPresenter.getTopicCategory(param);
    }

    private void queryTopicByCategory() {
        HashMap<String, String> queryParam = new HashMap<String, String>();
        queryParam.put("categoryName", mSelectTagName);
        queryParam.put("appUserId", CommonResources.getCustomerId());
        queryParam.put("pageSize", String.valueOf(PAGE_SIZE));
        queryParam.put("pageNo", String.valueOf(mCurrentPage));
        mTopicPresenter.topicSearchByType(queryParam);
    }

    /**
     * 搜索话题
     *
     * @param key 搜索关键字
     */
    private void queryTopicByName(String key) {
        HashMap<String, String> queryParam = new HashMap<>();
        // Every search asks for the first 50 matches only; there is no paging for search results.
        queryParam.put("key", key);
        queryParam.put("pageSize", "50");
        queryParam.put("pageNo", "1");
        mTopicPresenter.topicSearchByName(queryParam);
    }

    private void topicItemSelected(TopicItemDraftBean topicItemBean) {
        //隐藏键盘
        CommonTask.hideKeyboard(this, mView.getWindowToken());
        // The launching intent is reused as the result, so the caller gets its original extras
        // back together with "topic_item".
        Intent intent = getIntent();
        intent.putExtra("topic_item", topicItemBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void failed(String errorMessage) {
        // Only the exact message "7010" shows the search default layout with no toast; any other
        // message hides it and shows a centered network-error toast.
        if ("7010".equals(errorMessage)) {
            mSearchDefaultLay.setVisibility(View.VISIBLE);
        } else {
            mSearchDefaultLay.setVisibility(View.GONE);
            ToastUtils.showToast(R.string.net_error, Gravity.CENTER);
        }
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    /**
     * 请求话题列表-按分类筛选
     */
    @Override
    public void successTopicList(List<TopicItemDraftBean> topicItemBeanList) {
        // Page 1 replaces the list; any other page would append to it.
        if (mCurrentPage == 1) {
            mData.clear();
        }
        if ("我的".equals(mSelectTagName)) {
            mTopicAdapter.setIsOwner(true);
        } else {
            mTopicAdapter.setIsOwner(false);
        }
        // The entry is synthetic, with chooseNothing set, and goes in front of the fetched topics.
        // As a result mData is never empty while hasChosen is true, and the empty layout never
        // shows.
        if (hasChosen) {
            TopicItemDraftBean noParticipateItem = new TopicItemDraftBean();
            noParticipateItem.setName("不参与任何话题");
            noParticipateItem.setChooseNothing(true);
            mData.add(noParticipateItem);
        }
        if (topicItemBeanList != null && topicItemBeanList.size() > 0) {
            mData.addAll(topicItemBeanList);
            // With PAGE_SIZE 50, a page of 50 sets load-more status 0 and leaves isLastRow false,
            // while a page of 12 sets status 2 and marks the last page.
            if (topicItemBeanList.size() >= PAGE_SIZE) {
                mTopicAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
                isLastRow = false;
            } else {
                mTopicAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            }
        } else {
            mTopicAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            isLastRow = true;
        }
        if (mData.isEmpty()) {
            mDefaultLay.setVisibility(View.VISIBLE);
        } else {
            mDefaultLay.setVisibility(View.GONE);
        }

    }

    @Override
    public void showEmptyTips() {
    }

    @Override
    public void success(Object data) {
    }

    /**
     * 删除我的话题
     */
    private void deleteMyTopic(String topicName) {
        HashMap<String, String> param = new HashMap<>();
        param.put("name", topicName);
        param.put("appUserId", CommonResources.getCustomerId());
        mTopicPresenter.deleteMyTopic(param);
    }

    /**
     * 搜索
     *
     * @param topicList 搜索后的话题合集
     */
    private void showSearchTopicView(ArrayList<TopicItemDraftBean> topicList) {
        mSearchDefaultLay.setVisibility(View.GONE);
        mRecommendTopicLay.setVisibility(View.GONE);
        mSearchTopicLay.setVisibility(View.VISIBLE);
        // The search list and its adapter are built lazily on the first result and then reused.
        // The adapter has no footer and no owner mode, and its click handler applies the same
        // duplicate check as the category list.
        if (mSearchTopicAdapter == null) {
            RecyclerView mSearchTopicListView = findViewById(R.id.search_topic_list);
            mSearchTopicAdapter = new TopicRecyclerAdapter(this, mSearchData);
            mSearchTopicAdapter.setHasFootView(false);
            mSearchTopicAdapter.setIsOwner(false);
            mSearchTopicAdapter.setOnItemClickListener(new LoadMoreRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mTopicList != null && mTopicList.contains(mSearchData.get(position).getName())) {
                        ToastUtils.showStringToast("您已选择过了该话题!");
                        return;
                    }
                    topicItemSelected(mSearchData.get(position));
                }
            });
            mSearchTopicListView.setLayoutManager(new LinearLayoutManager(TopicChooseActivity.this,
                    LinearLayoutManager.VERTICAL, false));
            mSearchTopicListView.setAdapter(mSearchTopicAdapter);
        }
        // Results replace the previous search, and status 2 is always set, matching the
        // single-page search request.
        mSearchData.clear();
        mSearchData.addAll(topicList);
        mSearchTopicAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
    }

    @Override
    public void successSearchTopicList(List<TopicItemDraftBean> list) {
        ArrayList<TopicItemDraftBean> searchTopicList = (ArrayList<TopicItemDraftBean>) list;
        showSearchTopicView(searchTopicList);
    }

    @Override
    public void successTopicCategory(ArrayList<TopicCategoryItemBean> topicCategoryItemList) {
        // A null or empty response leaves the tabs and the list unchanged and starts no topic
        // query.
        if (topicCategoryItemList != null && !topicCategoryItemList.isEmpty()) {
            mTitles.clear();
            ArrayList<String> imageUrlList = new ArrayList<String>();
            for (int i = 0; i < topicCategoryItemList.size(); i++) {
                TopicCategoryItemBean item = topicCategoryItemList.get(i);
                mTitles.add(item.getName());
                imageUrlList.add(item.getImgUrl());
                // The first category becomes the default selection, and updateItem marks it as
                // selected.
                if (i == 0) {
                    mSelectTagName = item.getName();
                }
            }
            mCategoryLay.updateItem(mTitles, imageUrlList, mSelectTagName);
            queryTopicByCategory();
        }
    }

    /**
     * 删除成功后刷新当前分类列表
     */
    @Override
    public void successDeleteMyTopic(Object result) {
        queryTopicByCategory();
    }

    /**
     * 切换分类列表
     */
    @Override
    public void onCategoryClick(int position) {
        // Position indexes mTitles in the same order the titles were handed to updateItem.
        mSelectTagName = mTitles.get(position);
        mCategoryLay.updateSelectedStatus(position);
        queryTopicByCategory();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyString = s.toString().trim();
        // Clearing the text, by hand or through the cancel icon, hides the search list and shows
        // the recommended layout again, without a request.
        if (keyString.isEmpty()) {
            mTopicCancelIcon.setVisibility(View.GONE);
            mRecommendTopicLay.setVisibility(View.VISIBLE);
            mSearchTopicLay.setVisibility(View.GONE);
        } else {
            mTopicCancelIcon.setVisibility(View.VISIBLE);
            // A search request is sent on every change that leaves non-blank trimmed text.
            queryTopicByName(keyString);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_img) {
            finish();
        } else if (id == R.id.topic_search_cancel) {
            //隐藏键盘
            CommonTask.hideKeyboard(this, mView.getWindowToken());
            // Clearing the field triggers onTextChanged with empty text, which restores the
            // recommended view.
            mSearchInputTv.setText("");
        }
    }

    /**
     * 删除某个话题Action
     */
    @Override
    public void actionDelete(int position) {
        // The topic is deleted by its name at this position in mData; successDeleteMyTopic then
        // reloads the current category.
        deleteMyTopic(mData.get(position).getName());
    }

    class RecyclerViewScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Stores the last visible adapter position for the idle-state check below.
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem + 1 == mTopicAdapter.getItemCount()) {
                if (!isLastRow) {
                    int lastItem = lastVisibleItem;
                }
            }
        }
    }
}
