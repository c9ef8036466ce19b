/*
 * Shows the works wall screen: a row of category entries on top and four sort tabs (newest,
 * hottest, score, reward) that switch between WorksFragment instances in R.id.main_contain.
 * onCreate builds the views and tab fragments first, then asks a WorksPresenter for categories,
 * which come back through successCategoryList. A tab click goes through onCategoryClick to
 * replaceFragment, which hides the visible fragment and shows or adds the chosen one, tracked in
 * currentFragment. A category click leaves this screen for CategoryWorksActivity.
 */
package com.solnonor.enterprise.stylist.ui.works.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.bean.CategoryBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksItemBean;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksContract;
import com.solnonor.enterprise.stylist.ui.works.fragment.WorksFragment;
import com.solnonor.enterprise.stylist.ui.works.presenter.WorksPresenter;
import com.solnonor.enterprise.stylist.ui.works.view.CategoryView;

import java.util.ArrayList;
import java.util.List;

/****
 * 作品墙列表
 */
public class WorksListActivity extends BaseActivity implements WorksContract.View, CategoryView.CategoryItemClickListener, TabCategoryView.CategoryClickListener {

    /**
     * Sort codes handed to each WorksFragment under the "sort_type" argument; each value builds
     * exactly one tab's fragment in initView.
     */
    public static final int TYPE_NEW = 1;   //最新
    public static final int TYPE_HOT = 2;   //最热
    public static final int TYPE_SCORE = 3; //评分
    public static final int TYPE_REWARD = 4; //打赏

    /**
     * The fragment now shown in R.id.main_contain; replaceFragment hides it before showing the
     * next one, and it is null only until the first replaceFragment call.
     */
    private Fragment currentFragment;
    /**
     * Tab fragments in the same order as mTitles, so a tab position from onCategoryClick indexes
     * both lists; the instances are kept so switching tabs reuses them instead of recreating them.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    private CategoryView mCategoryView;
    private TabCategoryView mCategoryLay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_list_lay);
        if (savedInstanceState != null) {
            List<Fragment> restored = getSupportFragmentManager().getFragments();
            if (restored != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (Fragment f : restored) {
                    if (f != null && f.getId() == R.id.main_contain) {
                        ft.remove(f);
                    }
                }
                ft.commit();
            }
        }
        // initView must run before initData so that mCategoryView exists by the time the presenter
        // delivers the category list to successCategoryList.
        initView();
        initData();
    }

    private void initView() {
        initNav();
        mCategoryView = (CategoryView) findViewById(R.id.category_view);
        mCategoryView.setCanSelected(false);
        mCategoryView.setCategoryItemClickListener(this);
        mCategoryLay = (TabCategoryView) findViewById(R.id.tablayout);
        mFragmentList.add(getFragmentArgument(TYPE_NEW));
        mTitles.add("最新");
        mFragmentList.add(getFragmentArgument(TYPE_HOT));
        mTitles.add("最热");
        mFragmentList.add(getFragmentArgument(TYPE_SCORE));
        mTitles.add("评分");
        mFragmentList.add(getFragmentArgument(TYPE_REWARD));
        mTitles.add("打赏");
        // Shows the newest-first fragment at start-up, matching the first title passed as the
        // selected item just below.
        replaceFragment(mFragmentList.get(0));
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        mCategoryLay.updateItem(mTitles, mTitles.get(0), false);
        mCategoryLay.setCategoryClickListener(this);
    }

    public WorksFragment getFragmentArgument(int type) {
        WorksFragment fragment = new WorksFragment();
        Bundle data = new Bundle();
        data.putInt("sort_type", type);
        fragment.setArguments(data);
        return fragment;
    }

    private void initData() {
        // The presenter is held only in this local; the category list comes back through
        // successCategoryList.
        WorksPresenter mPresenter = new WorksPresenter(this);
        mPresenter.queryWorksCategory();
    }

    /**
     * Switches by hide/show rather than replace, so each tab fragment keeps its view and state
     * after its first add; isAdded decides whether it is shown or added to the container. Choosing
     * the fragment already current hides and shows it in one transaction, leaving it visible.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.main_contain, fragment);
        }
        currentFragment = fragment;
        // commitAllowingStateLoss lets the switch commit even after the activity state has been
        // saved, though the change is then not recorded in that saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void successCategoryList(ArrayList<CategoryBean> categoryList) {
        mCategoryView.initView(categoryList, 3);
    }

    @Override
    public void categoryItemClick(CategoryBean item) {
        Intent intent = new Intent(this, CategoryWorksActivity.class);
        intent.putExtra("category_name", item.getMiniName());
        intent.putExtra("mini_category_id", String.valueOf(item.getId()));
        startActivity(intent);
    }

    @Override
    public void onCategoryClick(int position) {
        replaceFragment(mFragmentList.get(position));
        mCategoryLay.updateSelectedStatus(position);
    }

    /**
     * The remaining WorksContract.View callbacks do nothing here; only successCategoryList acts on
     * presenter results.
     */
    @Override
    public void failed(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void successWorksList(List<WorksItemBean> list) {

    }

}
