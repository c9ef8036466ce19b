/*
 * Search screen for the discover section. It picks a layout by source type, shows saved history,
 * hot keywords and recommended keywords as tag groups in a scrolling panel, and hosts
 * DiscoverForSearchFragment in main_contain for results. The IME search key, the right-hand
 * button, and a tag click all lead to requestData. requestData hides the keyboard, swaps the
 * history panel for the results root, runs the fragment search and stores the keyword. Emptying
 * the input reverses that swap. The button's label doubles as state: "搜索" runs a search and "取消"
 * closes the screen.
 */
package com.solnonor.enterprise.stylist.ui.discover.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.data.LocalHistoryLogService;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.SearchEditView;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发现页搜索
 */

public class DiscoverSearchActivity extends BaseActivity implements View.OnClickListener,DiscoverSearchContract.View, TagGroupView.OnTagClickListener {

    /**
     * Stores and reads search history under the "discover_search" key held in type.
     */
    private LocalHistoryLogService mHistoryLogService;
    private ScrollView mSearchHistory;
    private TagGroupView mSearchHistoryShow;
    private TagGroupView mSearchHotShow;
    private TagGroupView mSearchKeywordsShow;
    private List<String> mSearchList;
    private SearchEditView mInputEdittext;
    private TextView mPeafSearch;
    private DiscoverForSearchFragment mFragment;
    private InputMethodManager mImm;
    private RelativeLayout mRootview;
    /**
     * Last raw input text captured by requestData, untrimmed.
     */
    private String mKeyWords;
    private String TAG = "DiscoverSearchActivity";
    //来源类型
    private String mSourceType;

    private static final String type = "discover_search";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSourceType = getIntent().getStringExtra("source_type");
        // Only the exact value "video" selects the vblog layout; a missing extra falls back to the
        // discover layout.
        if("video".equals(mSourceType)){
            setContentView(R.layout.activity_vblog_search);
        }else{
            setContentView(R.layout.activity_discover_search);
        }

        initView();
    }

    private void initView(){
        mInputEdittext = (SearchEditView) findViewById(R.id.input_edittext);
        mPeafSearch = (TextView) findViewById(R.id.peaf_common_menu_righttext);
        mPeafSearch.setOnClickListener(this);
        // The watcher installed here uses mFragment and the tag groups, which are assigned further
        // down, so it relies on no text change firing before initView completes.
        handSearch(mInputEdittext);

        mSearchHistory = (ScrollView) findViewById(R.id.search_history);
        mRootview = (RelativeLayout) findViewById(R.id.rootview);
        findViewById(R.id.delete_history).setOnClickListener(this);

        mSearchHistoryShow = (TagGroupView) findViewById(R.id.search_history_show);
        mSearchHistoryShow.setTextViewPadding(R.dimen.y36, R.dimen.y23);
        mSearchHistoryShow.setBackgroundResource(R.drawable.circle_search_tag_normal_bg, R.drawable.circle_search_tag_select_bg);
        mSearchHistoryShow.setOnTagClickListener(this);

        mSearchHotShow = (TagGroupView) findViewById(R.id.search_hot_show);
        mSearchHotShow.setTextViewPadding(R.dimen.y36, R.dimen.y23);
        mSearchHotShow.setBackgroundResource(R.drawable.circle_search_tag_normal_bg, R.drawable.circle_search_tag_select_bg);
        mSearchHotShow.setOnTagClickListener(this);

        mSearchKeywordsShow = (TagGroupView) findViewById(R.id.search_keywords_show);
        mSearchKeywordsShow.setTextViewPadding(R.dimen.y36, R.dimen.y23);
        mSearchKeywordsShow.setBackgroundResource(R.drawable.circle_search_tag_normal_bg, R.drawable.circle_search_tag_select_bg);
        mSearchKeywordsShow.setOnTagClickListener(this);

        DiscoverSearchPresenter discoverSearchPresenter = new DiscoverSearchPresenter(this, this);
        // The presenter is kept only locally; its result comes back through
        // successDiscoverSearchHotKeywords and the loading callbacks below.
        discoverSearchPresenter.discoverSearchHotKeywords();

        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mHistoryLogService = new LocalHistoryLogService(this,type);

        mSearchList = mHistoryLogService.findSearchHistoryList();
        // setHistory also shows the history panel and hides the results root, so the screen opens
        // in history mode.
        setHistory(mSearchList,mSearchHistoryShow);

        //替换Fragment
        mFragment = new DiscoverForSearchFragment();
        // The bundle carries source_type, plus from="video" for video searches.
        mFragment.setArguments(getArgument());
        replaceFragment(mFragment);
    }

    public Bundle getArgument(){
        Bundle bundle = new Bundle();
        bundle.putString("source_type",mSourceType);
        if("video".equals(mSourceType)){
            bundle.putString("from","video");
        }
        return bundle;
    }


    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_contain, fragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of the transaction not being restored.
        ft.commitAllowingStateLoss();
    }

    private void handSearch(SearchEditView searchEditView) {
        searchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty input returns the screen to history mode. It resets the button to 取消,
                // clears the fragment with a null key, hides the results, clears all three tag
                // selections and shows history.
                if (TextUtils.isEmpty(s.toString())) {
                    mPeafSearch.setText("取消");
                    mFragment.searchByKey(null, true);
                    mRootview.setVisibility(View.GONE);
                    mSearchHistoryShow.clearSelect();
                    mSearchHotShow.clearSelect();
                    mSearchKeywordsShow.clearSelect();

                    mSearchHistory.setVisibility(View.VISIBLE);
                } else {
                    mPeafSearch.setText("搜索");
                }

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search IME action or an Enter key event triggers a search; returning false
                // leaves default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestData();
                }
                return false;
            }
        });

        searchEditView.setOnClickRightDeleteDrawable(new SearchEditView.OnClickRightDeleteDrawable() {
            @Override
            public void onClickRightDeleteDrawable() {
                // Reloading history from storage picks up keywords saved since the list was last
                // drawn; setHistory also switches back to the history panel.
                mSearchHotShow.clearSelect();
                mSearchKeywordsShow.clearSelect();
                mSearchList = mHistoryLogService.findSearchHistoryList();
                setHistory(mSearchList,mSearchHistoryShow);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_history:
                ArrayList<TagBean> list = new ArrayList<>();
                // Clears the displayed tags and the stored history; mSearchList keeps its old
                // contents until it is reloaded.
                mSearchHistoryShow.setTags(list);
                mHistoryLogService.deleteAll();
                break;
            case R.id.peaf_common_menu_righttext:
                // The label is set to 搜索 by the watcher when text is present and to 取消 after a
                // search or when text is empty.
                if ("搜索".equals(mPeafSearch.getText())) {
                    requestData();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void requestData() {
        mKeyWords = mInputEdittext.getText().toString();
        // Whitespace-only input counts as empty: a toast is shown and nothing else changes.
        if (TextUtils.isEmpty(mKeyWords.trim())) {
            ToastUtils.showStringToast("请输入关键字");
            return;
        }

        mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        mPeafSearch.setText("取消");
        mRootview.setVisibility(View.VISIBLE);
        mSearchHistory.setVisibility(View.GONE);
        // The trimmed key is searched with clear=true, but the untrimmed text is saved. For
        // example, "  hair " searches "hair" and is stored as "  hair ".
        mFragment.searchByKey(mKeyWords.trim(),true);
        saveSearchWords(mKeyWords);
    }

    private void saveSearchWords(String keyword) {
        // The TagBean only carries the name through; the plain string is what gets saved.
        TagBean tagBean = new TagBean();
        tagBean.setName(keyword);
        mHistoryLogService.saveHistory(tagBean.getName());
    }

    public void setHistory(List<String> historyList, TagGroupView tagGroupView) {
        // historyList must be non-null. Each string becomes one TagBean in the same order, and
        // every call also switches to the history panel.
        int size = historyList.size();
        ArrayList<TagBean> tagBeans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String name = historyList.get(i);
            TagBean tagBean = new TagBean();
            tagBean.setName(name);
            tagBeans.add(tagBean);
        }

        tagGroupView.setTags(tagBeans);
        mRootview.setVisibility(View.GONE);
        mSearchHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTagClick(String code, String name) {
        // setText fires the watcher, which relabels the button 搜索 for a non-empty name. The cursor
        // is moved to the end before searching.
        mInputEdittext.setText(name);
        mInputEdittext.setSelection(name.length());
        requestData();
    }

    @Override
    public void successDiscoverSearch(ArrayList<HotCircleBean> data, int pageNo) {

    }

    @Override
    public void failedDiscoverSearch(String message) {

    }

    @Override
    public void successDiscoverSearchHotKeywords(Map<String, ArrayList<String>> map) {
        // Visibilities are saved because setHistory forces the history panel on. Restoring them
        // keeps results that are already on screen from being hidden when keywords arrive late.
        // Both "hotKeys" and "recommendKeys" must be present, or setHistory gets null.
        int rootVisibility = mRootview.getVisibility();
        int historyVisibility = mSearchHistory.getVisibility();
        setHistory(map.get("hotKeys"),mSearchHotShow);
        setHistory(map.get("recommendKeys"),mSearchKeywordsShow);
        mRootview.setVisibility(rootVisibility);
        mSearchHistory.setVisibility(historyVisibility);
    }

    @Override
    public void failedDiscoverSearchHotKeywords(String message) {
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void success(Object object) {
    }

    @Override
    public void showEmptyTips(){
        // Shows the empty-result placeholder inside mRootview with the given drawable and text.
        showEmptyViewFit(mRootview, R.drawable.discover_search_no_default, "无搜索结果,换个关键词试试~", 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
