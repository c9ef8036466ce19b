/*
 * Lets the user pick a tag, either from stored search history or from server results for typed
 * text, and returns it to the caller. The intent's type extra selects both the history store and
 * which server query runs. Each keystroke calls searchTag, which either shows the history tags or
 * asks the presenter, and the presenter calls back successTags to refill the shared result list.
 * Picking a history tag or a result saves it to history as "name,id" and finishes with RESULT_OK,
 * carrying name and id extras.
 */
package com.solnonor.enterprise.common.view.tagsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.data.LocalHistoryLogService;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchTagActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TagGroupView.OnTagClickListener, SearchTagContract.View, AdapterView.OnItemClickListener {

    private LinearLayout mSearchHistoryLay;
    //历史搜索记录
    private TagGroupView mTagGroupView;
    private AutoCompleteTextView mInputEd;
    private ListView mListView;
    private SearchTagAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so it must be changed in place rather than replaced.
     */
    private ArrayList<TagBean> mData = new ArrayList<>();
    /**
     * Also keys the local history store, so each search type keeps its own history; only
     * "personal_tag_search" changes the request.
     */
    private String mType = "tag_search";//搜索的类型，根据类型判断具体请求

    private SearchTagPresenter mPresenter;
    private View mView;
    private LocalHistoryLogService mHistoryLogService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflater.from(this).inflate(R.layout.search_tag_lay, null);
        setContentView(mView);
        initView();
    }

    private void initView() {
        String type = getIntent().getStringExtra("type");
        // A missing or empty extra keeps the default type.
        if (!TextUtils.isEmpty(type)) mType = type;
        mHistoryLogService = new LocalHistoryLogService(this, mType);
        // The presenter gets this activity as its view and calls successTags and failed on it.
        mPresenter = new SearchTagPresenter(this);
        findViewById(R.id.right_view).setOnClickListener(this);
        findViewById(R.id.delete_icon).setOnClickListener(this);
        mSearchHistoryLay = (LinearLayout) findViewById(R.id.history_search_lay);
        mInputEd = (AutoCompleteTextView) findViewById(R.id.input_edittext);
        mInputEd.addTextChangedListener(this);
        mTagGroupView = (TagGroupView) findViewById(R.id.tag_group);
        mTagGroupView.setOnTagClickListener(this);
        mListView = (ListView) findViewById(R.id.search_listview);
        mAdapter = new SearchTagAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        //填充历史标签
        List<String> list = mHistoryLogService.findSearchHistoryList();
        // With no history, the result list is shown instead of the history area.
        if (list == null || list.isEmpty()) {
            mListView.setVisibility(View.VISIBLE);
            mSearchHistoryLay.setVisibility(View.GONE);
        } else {
            setHistoryTag(list);
        }
    }


    private void setHistoryTag(List<String> list) {
        int count = list.size();
        ArrayList<TagBean> tags = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String st = list.get(i);
            // Entries must contain a comma, in the form saved by onTagClick and onItemClick;
            // "Curly,42" gives name Curly and id 42.
            int sep = st.lastIndexOf(',');
            TagBean tag = new TagBean();
            tag.setName(st.substring(0, sep));
            tag.setId(st.substring(sep + 1));
            tags.add(tag);
        }
        mTagGroupView.setTags(tags);
        // Showing history hides the result list.
        mListView.setVisibility(View.GONE);
        mSearchHistoryLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.right_view) {
            finish();
        } else if (id == R.id.delete_icon) {
            // Clears both the shown tags and the stored history; the history area itself stays
            // visible.
            mTagGroupView.setTags(new ArrayList<TagBean>());
            mHistoryLogService.deleteAll();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Whitespace is trimmed, so a query of only spaces counts as empty and shows history.
        String key = charSequence.toString().trim();
        searchTag(key);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void searchTag(String key) {
        // An empty key shows history only when some exists; otherwise the visible views stay as
        // they were.
        if (key == null || key.isEmpty()) {
            //填充历史标签
            List<String> list = mHistoryLogService.findSearchHistoryList();
            if (list != null) {
                if (list.size() > 0) {
                    setHistoryTag(list);
                }
            }
        } else {
            HashMap<String, String> map = new HashMap<>();
            // A personal search sends the key as tagName along with the current customer id as
            // appUserId; every other type sends it as searchKey.
            if ("personal_tag_search".equals(mType)) {//查询个人标签
                map.put("tagName", key);
                map.put("appUserId", CommonResources.getCustomerId());
                mPresenter.findPersonalTagByKey(map);
            } else {
                map.put("searchKey", key);
                mPresenter.findTagByKey(map);
            }
            // The result list is shown at once, before the reply arrives, so it can still hold
            // earlier results for a moment.
            mListView.setVisibility(View.VISIBLE);
            mSearchHistoryLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTagClick(String id, String name) {
        TagBean tag = new TagBean();
        tag.setId(id);
        tag.setName(name);
        // Stored as "name,id", the format that setHistoryTag splits.
        mHistoryLogService.saveHistory(tag.getName() + "," + tag.getId());
        setBackResult(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard with the root view's window token each time the screen is
        // paused.
        hideKeyboard(mView.getWindowToken());
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it open.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successTags(ArrayList<TagBean> list) {
        // Replaces the contents of the list the adapter shares, then tells the adapter to redraw.
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void setBackResult(TagBean tag) {
        // Reuses the launching intent as the result data, so its original extras go back too, with
        // name and id added.
        Intent in = getIntent();
        in.putExtra("name", tag.getName());
        in.putExtra("id", tag.getId());
        setResult(Activity.RESULT_OK, in);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes mData, the adapter's own backing list.
        TagBean tag = mData.get(i);
        mHistoryLogService.saveHistory(tag.getName() + "," + tag.getId());
        setBackResult(tag);
    }
}
