/*
 * Lets the user walk a store tree one level at a time and pick a store, or search for stores by
 * name. initData asks the presenter for the whole tree, and success shows the root's children and
 * its first breadcrumb. Tapping a node that has children asks the presenter for that node;
 * findNode(StoreNode) then adds a breadcrumb and replaces the list. Tapping an earlier breadcrumb
 * trims the trail back to it and reloads that node. Search text fills a second list through
 * findNode(List), and choosing a store either opens its details or posts a change event, then the
 * screen finishes.
 */
package com.solnonor.enterprise.manager.search.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.StoreChnageEvent;
import com.solnonor.enterprise.manager.data.model.StoreNode;
import com.solnonor.enterprise.manager.search.adapter.StoreSearchAdapter;
import com.solnonor.enterprise.manager.search.contract.StoreSearchContract;
import com.solnonor.enterprise.manager.search.presenter.StoreSearchPresenter;
import com.solnonor.enterprise.manager.storeinfo.ui.StoreInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreFilterActivity extends BaseActivity implements StoreSearchContract.View,View.OnClickListener{

    private static final String TAG = "StoreSearchResultActivi";

    private static final String KEY_FROM_STOREINFO = "storeinfo"; // 门店详细信息来源
    /**
     * skip compares this value with the "from" extra: "storelist" opens StoreInfoActivity, and any
     * other value, null included, posts a StoreChnageEvent.
     */
    private static final String KEY_FROM_STORELIST = "storelist"; // 首页门店筛选列表来源

    private BaseFrameLayout rootView;           //根布局
    private TextView searchView;                //搜索按钮
    private LinearLayout breadcrumbsNavigation; // 导航路径
    private ListView contentList;               // 查询后的结果显示
    private RelativeLayout searchFrame;          //搜索框区域
    private EditText searchInput;               //搜索输入框
    private ListView searchResultList;          //结果列表
    private TextView cancelBtn;                 //取消按钮
    private TextView maskView;                  //搜索遮罩及提示

    private StoreSearchContract.Presenter presenter;    //门店操作
    /**
     * dataSource feeds contentList through searchAdapter, and searchDataSource feeds
     * searchResultList through searchResultAdapter; both lists are changed in place and their
     * adapters notified, so they must never be reassigned.
     */
    private List<StoreNode> dataSource = new ArrayList<>();
    private List<StoreNode> searchDataSource = new ArrayList<>();

    private StoreSearchAdapter searchAdapter;
    private StoreSearchAdapter searchResultAdapter;

    /**
     * Holds the id of the node last shown by findNode(StoreNode); onClick ignores a breadcrumb
     * whose tag equals it. It stays null after success, so tapping the root breadcrumb still
     * reloads.
     */
    private String navId = null;

    private String from;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_search_store_lay);
        // initView must come first because initData attaches adapters to the lists it finds; the
        // text watcher only reaches presenter on an edit, after initData has set it.
        initView();
        initData();
    }

    private void initView(){
        from = getIntent().getStringExtra("from");
        initNav();
        rootView = (BaseFrameLayout) findViewById(R.id.root_frame);
        searchView = (TextView)findViewById(R.id.search_view);
        searchView.setOnClickListener(this);

        breadcrumbsNavigation = (LinearLayout)findViewById(R.id.breadcrumbs_navigation);
        contentList = (ListView)findViewById(R.id.content_list);
        contentList.setOnItemClickListener(storeListOnItemClick);
        searchFrame = (RelativeLayout)findViewById(R.id.search_frame);
        searchInput = (EditText)findViewById(R.id.search_input);

        searchResultList = (ListView)findViewById(R.id.search_result);
        searchResultList.setOnItemClickListener(searchResultListOnItemClick);
        cancelBtn = (TextView)findViewById(R.id.btn_cancel);
        maskView = (TextView)findViewById(R.id.search_mask_view);

        cancelBtn.setOnClickListener(this);
        maskView.setOnClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Earlier results are cleared before each edit because findNode(List) appends
                // instead of replacing, so without this the matches would pile up.
                if(searchDataSource.size()>0){
                    searchDataSource.clear();
                    searchResultAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends the whole current text, including the empty text written by
                // onClick when search opens; the answer comes back through findNode(List) or
                // findNull.
                presenter.findTreeNodeByName(editable.toString());
            }
        });

    }

    private void initData(){
        presenter = new StoreSearchPresenter(this);
        searchAdapter = new StoreSearchAdapter(this,dataSource);
        contentList.setAdapter(searchAdapter);
        searchResultAdapter = new StoreSearchAdapter(this,searchDataSource);
        searchResultList.setAdapter(searchResultAdapter);
        // Both ids go to queryStoreTree, and the answer arrives in success or failed.
        String compayId = CommonResources.getCompanyId();
        String conpanyConfigId = CommonResources.getManagementId();
        //查询门店树状结构
        presenter.queryStoreTree(compayId,conpanyConfigId);
    }

    /**
     * 添加导航路径标签
     */
    private void addBreadNav(String text,String id){

        Drawable drawable = getResources().getDrawable(R.drawable.bread_arraw);

        int count = breadcrumbsNavigation.getChildCount();

        // Every existing breadcrumb turns to colour c4 and gets a trailing arrow, so only the
        // newest one is shown in c47 without an arrow.
        for (int i = 0; i < count; i++) {
            View child = breadcrumbsNavigation.getChildAt(i);
            if(child instanceof TextView){
                TextView c = (TextView) child;
                c.setTextColor(getResources().getColor(R.color.c4));
                c.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }

        TextView newestTv = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        newestTv.setLayoutParams(lp);
        newestTv.setTextColor(getResources().getColor(R.color.c47));
        newestTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.y42));
        newestTv.setText(text);
        newestTv.setGravity(Gravity.CENTER_VERTICAL);
        // The node id is stored as the tag; onClick reads it back to reload that level.
        newestTv.setTag(id);
        // Breadcrumbs share the activity's onClick and land in its final else branch.
        newestTv.setOnClickListener(this);
        breadcrumbsNavigation.addView(newestTv);

        if(breadcrumbsNavigation.getVisibility() == View.GONE){
            breadcrumbsNavigation.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Removes the tapped breadcrumb and every one after it. With 4 breadcrumbs and a tap on index
     * 1, counts-index is 3, so children 3, 2 and 1 go and index 0 stays; findNode adds the tapped
     * level back when the presenter answers.
     */
    private void removeBrandNav(View child){
        int counts = breadcrumbsNavigation.getChildCount();
        TextView current = (TextView)child;
        current.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        int index = breadcrumbsNavigation.indexOfChild(child);

        for (int i = 0; i < counts-index; i++) {

           // Removing from the end keeps the lower indices fixed while the loop runs.
           View vs = breadcrumbsNavigation.getChildAt(counts-1-i);
            breadcrumbsNavigation.removeView(vs);
        }
    }

    @Override
    public void showLoading() {
        rootView.showLoading();
    }

    @Override
    public void hiddenLoading() {
        rootView.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void findNode(StoreNode node) {
        // A node with null children is ignored, so a leaf never becomes a shown level.
        if(node != null){
            if(node.getChildren() != null){
                // Clears any "no store found" tip left on the mask.
                maskView.setText("");
                //门店id
                navId = node.getId();
                //添加导航标签
                addBreadNav(node.getName(), node.getId());
                //更新数据
                dataSource.clear();
                dataSource.clear();
                // The level is replaced with the node's children, and the breadcrumb added above
                // marks it.
                dataSource.addAll(node.getChildren());
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void findNull() {
        maskView.setText("未搜到相关门店");
    }

    @Override
    public void findNode(List<StoreNode> nodes) {
        maskView.setText("");
        // Appends to the results that the text watcher cleared before the edit.
        searchDataSource.addAll(nodes);
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * 门店详细列表
     * 进行跳转
     */
    AdapterView.OnItemClickListener storeListOnItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            final StoreNode node = dataSource.get(position);
            // A node with children drills down through the presenter; a leaf goes to skip with
            // getTrueId rather than getId.
            if(node.getChildren() != null){
                //有子节点
                String queryId = node.getId();
                presenter.findTreeNodeById(queryId);
            }else{
                //跳转到门店详细
                skip(node.getTrueId(),node.getName(),node.getIndex());
            }
        }
    };

    /**
     * 门店搜索结果列表
     * 进行跳转
     */
    AdapterView.OnItemClickListener searchResultListOnItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Search results always go straight to skip, whether or not the node has children.
            final  StoreNode node = searchDataSource.get(position);
            //跳转到门店详细
            skip(node.getTrueId(),node.getName(),node.getIndex());
        }
    };

    /**
     * 门店选择后跳转回首页
     * or  门店详情
     * @param id
     * @param name
     * @param storeIndex
     */
    private void skip(String id,String name,String storeIndex){
         if(KEY_FROM_STORELIST.equals(from)){
             Intent intent = new Intent(this,StoreInfoActivity.class);
             intent.putExtra("storeId",id);
             intent.putExtra("store",name);
             intent.putExtra("storeIndex",storeIndex);
             startActivity(intent);
         }else{
             // The event carries the name and id back to whatever listens, and finish then closes
             // this screen.
             EventBus.getDefault().post(new StoreChnageEvent(name,id));
         }
         // The screen finishes in both branches, so it is never left on the stack.
         finish();
    }

    @Override
    public void success(Object obj) {
        // A null result is ignored, and the list stays empty.
        if(obj == null) return;
        StoreNode rootNode = (StoreNode)obj;
        //添加导航标签
        addBreadNav(rootNode.getName(),rootNode.getId());
        // Appends without clearing and leaves navId unset, so it depends on being the first load.
        dataSource.addAll(rootNode.getChildren());
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void failed(String msg) {
        // The server message is dropped in favour of a generic network error string.
        showToast(getString(R.string.net_error));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.search_view){
            //展开搜索输入框 弹出键盘
            searchFrame.setVisibility(View.VISIBLE);
            searchInput.setFocusable(true);
            // Clearing the text fires the text watcher, which sends an empty query to the
            // presenter.
            searchInput.setText("");
            searchInput.setFocusableInTouchMode(true);
            searchInput.requestFocus();
            showKeyBoard(searchInput);
        }else if(v.getId() == R.id.btn_cancel || v.getId() == R.id.search_mask_view){
            //搜索结果界面状态复原
            searchFrame.setVisibility(View.GONE);
            searchDataSource.clear();
            searchResultAdapter.notifyDataSetChanged();
            hideKeyBoard(searchInput);
            maskView.setText("");
        }else{
            // Views that reach this branch are the breadcrumbs, and tapping the current level does
            // nothing.
            if(v.getTag().toString().equals(navId)) return;
            removeBrandNav(v);
            //重新找
            presenter.findTreeNodeById(v.getTag().toString());
        }
    }
    /**
     * 收起键盘
     * @param edit
     */
    private void hideKeyBoard(View edit) {
        InputMethodManager imm = null;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs the window token of the field that held focus.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
    /**
     * 弹出键盘
     */
    private void showKeyBoard(View edit) {
        InputMethodManager imm = null;
        imm = (InputMethodManager) edit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Called after requestFocus, because the keyboard is shown for the focused field.
        imm.showSoftInput(edit, 0);
    }
}
