/*
 * Lets the user pick a video category and hands the choice back to the caller. On create it binds
 * two grids to two initially empty lists and sends two category queries, one for type "0" and one
 * for type "1". Each reply goes through successCourseCategory, which sorts entries into the list
 * matching their "type" and refreshes both grids. Tapping a grid cell puts that entry's id, name
 * and type on the result intent and finishes with RESULT_OK. Closing via close_text finishes
 * without setting a result.
 */
package com.solnonor.enterprise.stylist.ui.vedio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.index.adapter.GridViewForScrollview;
import com.solnonor.enterprise.stylist.ui.vedio.CatoryVideoGridViewAdapter;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;
import com.solnonor.enterprise.stylist.ui.vedio.contract.MyCourseContract;
import com.solnonor.enterprise.stylist.ui.vedio.presenter.MyCoursePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：视频分类界面
 */

public class CourseCategoryActivity extends BaseActivity implements View.OnClickListener, MyCourseContract.View, AdapterView.OnItemClickListener {
    private static final String PROFESSIONAL_TYPE = "0";  //0职业视频
    private static final String ENTERTAINMENT_TYPE = "1"; //1休闲娱乐
    /**
     * Each map is one category entry; the code reads its "type", "id" and "categoryName" keys.
     */
    private ArrayList<Map<String, String>> mProfessionalData = new ArrayList<>(); //职业视频分类数据
    private ArrayList<Map<String, String>> mEntertainmentData = new ArrayList<>();//休闲娱乐分类数据

    private CatoryVideoGridViewAdapter mProfessionalAdapter;   //职业视频
    private CatoryVideoGridViewAdapter mEntertainmentAdapter;  //休闲娱乐

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_category_lay);

        initView();
    }

    private void initView() {

        findViewById(R.id.close_text).setOnClickListener(this);
        GridViewForScrollview professional_gridView = (GridViewForScrollview) findViewById(R.id.professional_grid);
        GridViewForScrollview entertainment_gridView = (GridViewForScrollview) findViewById(R.id.entertainment_grid);

        //职业视频
        mProfessionalAdapter = new CatoryVideoGridViewAdapter(this, mProfessionalData);
        professional_gridView.setAdapter(mProfessionalAdapter);
        professional_gridView.setOnItemClickListener(this);

        //休闲视频
        mEntertainmentAdapter = new CatoryVideoGridViewAdapter(this, mEntertainmentData);
        entertainment_gridView.setAdapter(mEntertainmentAdapter);
        entertainment_gridView.setOnItemClickListener(this);

        // 请求数据
        MyCoursePresenter presenter = new MyCoursePresenter(this);
        // Both queries go out together and their replies may arrive in either order; because each
        // reply is filtered by type, an entry always lands in the right list whichever reply comes
        // first.
        presenter.queryVedioCategory(PROFESSIONAL_TYPE);//职业视频
        presenter.queryVedioCategory(ENTERTAINMENT_TYPE);//休闲娱乐
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //关闭当前页面
            case R.id.close_text:
                CourseCategoryActivity.this.finish();
                break;
        }

    }

    // 分类请求数据 成功返回
    @Override
    public void successCourseCategory(List<Map<String, String>> mLstData) {
        int size = mLstData.size();
        // Entries whose type is neither "0" nor "1", including a missing type, are skipped; equals
        // is called on the constant, so a null type does not throw.
        for (int i = 0; i < size; i++) {
            Map<String, String> category = mLstData.get(i);
            String type = category.get("type"); //type = '0' 职业;type = '1' 休闲

            if (PROFESSIONAL_TYPE.equals(type)) {//职业视频
                mProfessionalData.add(category);
            } else if (ENTERTAINMENT_TYPE.equals(type)) {//休闲娱乐
                mEntertainmentData.add(category);
            }
        }

        // 刷新两个GridView
        mEntertainmentAdapter.notifyDataSetChanged();
        // Both grids are refreshed on every reply, even when that reply added entries to only one
        // of them.
        mProfessionalAdapter.notifyDataSetChanged();

    }

    @Override
    public void successQueryAddUrl(Map<String, String> url) {
    }

    @Override
    public void successSaveThirdParty(String message) {
    }

    @Override
    public void successSave(String message) {
    }

    @Override
    public void sucessUpdate(String message) {
    }

    @Override
    public void successDelete(String message) {
    }

    @Override
    public void successMyCourse(Pager<MyCourseBean> pager) {
    }

    @Override
    public void success(Object data) {
    }

    @Override
    public void failed(String message) {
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
    public void showEmptyTips() {
    }

    /**
     * gridview点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Map<String, String> category = null;
        // The clicked grid is told apart by its view id, and position indexes the list behind that
        // grid; a click from any other view leaves category null and does nothing.
        switch (parent.getId()) {
            case R.id.professional_grid:
                category = mProfessionalData.get(position);
                break;
            case R.id.entertainment_grid:
                category = mEntertainmentData.get(position);
                break;
        }

        if (category != null) {
            String categoryId = category.get("id");
            String categoryName = category.get("categoryName");
            String categoryType = category.get("type");

            // Reuses the intent that started this activity as the result, adding category_id,
            // category_name and category_type for the caller to read after RESULT_OK.
            Intent intent = getIntent();
            intent.putExtra("category_id", categoryId);
            intent.putExtra("category_name", categoryName);
            intent.putExtra("category_type", categoryType);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
