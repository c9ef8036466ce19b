/*
 * Lists a staff member's salary records for one year and opens a detail screen when a record is
 * tapped. onCreate binds the views and builds a year picker from 2017 through the current year. It
 * then queries the current year's salary with company, store, staff number and name taken from
 * CommonResources. Tapping the navigation bar's right text slides up the picker. Confirming a year
 * different from the one shown rebuilds the parameters, updates that text and queries again.
 * successStaffSalary shows either a list whose items open SalaryDetailActivity with the chosen
 * SalaryBean, or an empty placeholder.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.salary.SalaryBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * @desc          : 往月工资界面
 */
public class SalaryActivity extends BaseActivity implements SalaryContract.View, View.OnClickListener {
    private static final String TAG = "SalaryActivity";

    @BindView(R.id.peaf_common_nav_menu)
    CommonNavigationView            mNavigationView;
    @BindView(R.id.staff_salary)
    RecyclerView mStaffSalaryRecy;
    @BindView(R.id.salary_default)
    RelativeLayout                  mSalaryDefault;
    @BindView(R.id.change_year_sure)
    Button                          mChangeYearSure;
    @BindView(R.id.change_year_cancel)
    Button                          mChangeYearCancel;
    @BindView(R.id.change_year_recycleview)
    RecyclerView mChangeYearRv;
    @BindView(R.id.change_year_all_rl)
    RelativeLayout                  mChangeYearAllRl;
    @BindView(R.id.change_year_bottom)
    RelativeLayout                  mChangeYearBottom;

    /**
     * Both animations are built in initAnimation and used only when the picker is opened or
     * closed.
     */
    private Animation showAction;
    private Animation hideAction;
    /**
     * 查询工资所携带的参数
     */
    private HashMap<String, String> param;
    /**
     * The staff identity values are cached so resetQuestParam can put them back after
     * param.clear().
     */
    private String mCurrentStoreId;
    private String mCompanyId;
    private String mStoreStaffNo;
    private String mName;
    private SalaryPresenter salaryPresenter;
    private int mCurrentYear;
    private ArrayList<String>  arrayList;
    private YearChangeAdapter  mYearChangeAdapter;
    /**
     * Index in arrayList of the highlighted year; it starts at the last entry, which is the
     * current year.
     */
    private int                selectPosition = 0;
    /**
     * The year that confirming will query; it starts as the current year and changes as picker
     * items are tapped.
     */
    private String mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary);
        ButterKnife.bind(this);
        // initView must run before iniData because it sets mCurrentYear, which iniData puts into
        // the "year" parameter.
        initNav();
        initView();
        iniData();

        // The animations are only needed on user clicks, so building them after the first query is
        // soon enough.
        initAnimation();
    }

    private void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mStaffSalaryRecy.setLayoutManager(layoutManager);
        mChangeYearSure.setOnClickListener(this);
        mChangeYearCancel.setOnClickListener(this);
        mChangeYearAllRl.setOnClickListener(this);

        arrayList = new ArrayList<>();
        // The year from the device's default calendar; the nav text, the last picker entry and the
        // first query all use it.
        mCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
        mYear = String.valueOf(mCurrentYear);
        mNavigationView.setRightText(String.valueOf(mCurrentYear));

        //可选年份：2017年至今年
        for (int i = 2017; i <= mCurrentYear; i++) {
             arrayList.add(String.valueOf(i));
        }
        mYearChangeAdapter = new YearChangeAdapter(this, arrayList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mChangeYearRv.setLayoutManager(mLayoutManager);
        mChangeYearRv.setAdapter(mYearChangeAdapter);
        //默认选中当前年份
        mYearChangeAdapter.setSelectAttr(arrayList.size() - 1);
        selectPosition = arrayList.size() - 1;
        mYearChangeAdapter.setOnItemClickListener(new YearChangeAdapter.OnItemClickListener() {

            //年份点击事件
            @Override
            public void onRecyclerItemClick(View v, int position) {
                // Tapping the highlighted year again does nothing; tapping another year only moves
                // the highlight, and no query runs until confirm.
                if (selectPosition != position) {
                    mYear = arrayList.get(position);
                    selectPosition = position;
                    mYearChangeAdapter.setSelectAttr(selectPosition);
                }
            }
        });
    }

    /**
     * Restores the four identity keys after onClick has cleared the map and put the new year.
     */
    private void resetQuestParam() {
        param.put("companyId", mCompanyId);
        param.put("storeId", mCurrentStoreId);
        param.put("storestaffno", mStoreStaffNo);
        param.put("staffname", mName);
    }

    private void iniData() {
        salaryPresenter = new SalaryPresenter(this, this);
        //准备工资查询接口所需要的参数
        param = new HashMap<>();
        mCompanyId = CommonResources.getCompanyId();
        param.put("companyId", mCompanyId);
        mCurrentStoreId = CommonResources.currentStoreId;
        param.put("storeId", mCurrentStoreId);
        mStoreStaffNo = CommonResources.currentStoreStaffNo;
        param.put("storestaffno", mStoreStaffNo);
        mName = CommonResources.getName();
        param.put("staffname", mName);

        // mCurrentYear was set in initView, which ran earlier in onCreate.
        param.put("year", String.valueOf(mCurrentYear));
        salaryPresenter.querySalaryList(param);
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        // Shows the base class loading indicator with no message.
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void successStaffSalary(final ArrayList<SalaryBean> salaryBeanArrayList) {
        // A null or empty list hides the list and shows the placeholder.
        if (null != salaryBeanArrayList && salaryBeanArrayList.size() > 0) {
            mSalaryDefault.setVisibility(View.GONE);
            mStaffSalaryRecy.setVisibility(View.VISIBLE);
            // Each response installs a new adapter, replacing the previous year's list.
            final SalaryRecyAdapter salaryRecyAdapter = new SalaryRecyAdapter(this, salaryBeanArrayList);
            mStaffSalaryRecy.setAdapter(salaryRecyAdapter);

            salaryRecyAdapter.setOnItemClickListener(new SalaryRecyAdapter.OnItemClickListener() {
                @Override
                public void onRecyclerItemClick(View v, int position) {
                    //页面跳转
                    Intent intent = new Intent(SalaryActivity.this, SalaryDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The position indexes the same list handed to the adapter; the list is final
                    // so this listener can capture it.
                    bundle.putSerializable("serializable", salaryBeanArrayList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            mStaffSalaryRecy.setVisibility(View.GONE);
            mSalaryDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The overlay appears at once while the bottom panel slides up.
        mChangeYearAllRl.setVisibility(View.VISIBLE);
        mChangeYearBottom.startAnimation(showAction);
        //获取右上角当前年份
        String rightText = mNavigationView.getRightText();
        //更新默认选中属性
        for (int i = 0; i < arrayList.size(); i++) {
            String itemContent = arrayList.get(i);
            // Exactly one entry matches because the nav text is always a year from this list.
            if (itemContent.equals(rightText)) {
                mYearChangeAdapter.setSelectAttr(i);
                selectPosition = i;
                mYear = itemContent;
            }
        }
    }

    private void initAnimation() {
        //创建底部显示的动画
        showAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAction.setDuration(300);
        // Fill-after keeps the panel at its end position once the slide finishes.
        showAction.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        //创建底部隐藏的动画
        hideAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f);
        hideAction.setDuration(300);
        hideAction.setFillAfter(true);//动画执行完后是否停留在执行完的状态
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击确定
            case R.id.change_year_sure:
                hideRlAndChoose();
                // Stops here if no year is pending.
                if (mYear == null) return;

                // Confirming the year already shown just closes the picker, with no new query.
                if (!mYear.equals(mNavigationView.getRightText())) {
                    // Clearing and refilling leaves the map with the same five keys, now carrying
                    // the newly chosen year.
                    param.clear();
                    //填充点击时的年份
                    param.put("year", mYear);
                    resetQuestParam();
                    mNavigationView.setRightText(mYear);
                    salaryPresenter.querySalaryList(param);
                }
                break;
            // Tapping the backdrop or the cancel button closes the picker without a query; the
            // pending mYear is reset the next time the picker opens.
            case R.id.change_year_all_rl:
            case R.id.change_year_cancel:
                hideRlAndChoose();
                break;
        }
    }

    private void hideRlAndChoose() {
        // Hides the overlay and starts the slide-down animation on the bottom panel.
        mChangeYearAllRl.setVisibility(View.GONE);
        mChangeYearBottom.startAnimation(hideAction);
    }
}
