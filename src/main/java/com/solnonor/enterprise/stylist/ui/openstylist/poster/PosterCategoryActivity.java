/*
 * Shows poster categories as tabs over a pager of per-category fragments. onCreate binds the
 * views, then creates a PosterPresenter and asks it for the category list. The presenter calls
 * back into successQueryPosterCategory, which fills the titles and fragments and wires up the
 * adapter and tab strip. After that, tab clicks move the pager and the tab selection together, and
 * the other contract callbacks are left empty here.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.poster;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.viewpager.StaticViewPager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterBean;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterCategoryBean;
import com.solnonor.enterprise.stylist.ui.customer.detail.CsInfoFragmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 海报馆
 */

public class PosterCategoryActivity extends BaseActivity implements PosterContract.View,TabCategoryView.CategoryClickListener {
    private StaticViewPager mPosterVp;
    private TabCategoryView mCategoryLay;
    /**
     * Kept parallel with mTitles: the fragment at index i belongs to the title at index i, and
     * both are filled in the same loop.
     */
    private List<Fragment> mFragmentList=new ArrayList<>();
    private ArrayList<String> mTitles=new ArrayList<>();
    private PosterPresenter mPresenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poster_category);
        // Views are bound first because the presenter's callback uses mPosterVp and mCategoryLay.
        initView();
        iniData();
    }

    private void iniData() {
        mPresenter=new PosterPresenter(this,this);
        mPresenter.queryPosterCategory();
    }

    private void initView() {
        initNav();
        mCategoryLay= (TabCategoryView) findViewById(R.id.tab_layout);
        mPosterVp= (StaticViewPager) findViewById(R.id.poster_vp);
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
    public void failed(String msg) {

    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successQueryPosterCategory(ArrayList<PosterCategoryBean> posterCategoryBeens) {
        // With a null or empty list nothing is added, the adapter is still set with empty lists,
        // and the tab strip gets no items. The lists are only appended to, so a second call would
        // add its categories after those of the first.
        if (posterCategoryBeens!=null&&posterCategoryBeens.size()>0) {
            for (int i = 0; i < posterCategoryBeens.size(); i++) {
                PosterCategoryBean posterCategoryBean = posterCategoryBeens.get(i);
                mTitles.add(posterCategoryBean.getName());
                // Each page fragment receives its category id; for categories [A with id 3, B with
                // id 7] the titles become [A, B] and the pages load ids 3 and 7.
                mFragmentList.add(new PosterRecyclerViewFragment(posterCategoryBean.getId()));
            }
        }
        CsInfoFragmentAdapter adapter = new CsInfoFragmentAdapter(getSupportFragmentManager(), mFragmentList,mTitles);
        mPosterVp.setAdapter(adapter);
        // A limit equal to the page count keeps every category's fragment alive rather than
        // recreating it when it scrolls out of view.
        mPosterVp.setOffscreenPageLimit(mFragmentList.size());
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        if (!mTitles.isEmpty()) {
            // The first title is passed as the selected item, matching setCurrentItem(0) below.
            mCategoryLay.updateItem(mTitles,mTitles.get(0), false);
        }
        mCategoryLay.setCategoryClickListener(this);
        mPosterVp.setCurrentItem(0);

    }

    @Override
    public void failedQueryPosterCategory(String msg) {

    }

    @Override
    public void successQueryPosterRecomend(ArrayList<PosterBean> posterRecomendBeens) {

    }

    @Override
    public void failedQueryPosterRecomend(String msg) {

    }

    @Override
    public void successQueryPosterFromCategory(ArrayList<PosterBean> posterBeens) {

    }

    @Override
    public void failedQueryPosterFromCategory(String msg) {

    }

    @Override
    public void successQueryGroupByAndNowReduceCount(Map<String, Object> stringObjectMap) {

    }

    @Override
    public void failedQueryGroupByAndNowReduceCount(String msg) {

    }

    @Override
    public void successOpenstylistShareAfterUsestylistTools(String code) {

    }

    @Override
    public void failedOpenstylistShareAfterUsestylistTools(String msg) {

    }

    @Override
    public void onCategoryClick(int position) {
        // Both are set here so the shown page and the highlighted tab stay on the same position.
        mPosterVp.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
