/*
 * Shows one salary record passed in through the launching Intent. A header shows the month, the
 * final pay amount, the pay amount and their difference, above a two-page ViewPager whose pages
 * show the same record under different keys. onCreate binds the views, reads the record, fills the
 * header through initView and then builds the pager. A tab tap and a swipe both end in
 * changeColotStatus, so the tabs stay in step with the page, using colors that initView loads
 * once.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.salary.SalaryBean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * @describe 工资详情
 */

public class SalaryDetailActivity extends BaseActivity implements View.OnClickListener {



    @BindView(R.id.salary_detail_vp)
    ViewPager mSalaryDetailVp;
    @BindView(R.id.ll_act)
    LinearLayout mLlAct;
    @BindView(R.id.ll_deduct)
    LinearLayout mLlDeduct;
    @BindView(R.id.salary_act)
    TextView mSalaryAct;
    @BindView(R.id.salary_act_no)
    TextView mSalaryActNo;
    @BindView(R.id.pay_amount)
    TextView mPayAmount;
    @BindView(R.id.final_pay_amount)
    TextView mFinalPayAmount;
    @BindView(R.id.pay_name)
    TextView mPayName;
    @BindView(R.id.pay_line)
    View mPayLine;
    @BindView(R.id.final_pay_name)
    TextView mFinalPayName;
    @BindView(R.id.final_pay_line)
    View mFinalPayLine;

    /**
     * These hold color values loaded in initView and stay 0 until then, so initView has to run
     * before any tab tap or page change recolors the header.
     */
    private int c35;
    private int c20;
    private SalaryBean mSalaryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_detail);
        ButterKnife.bind(this);
        initNav();

        mLlAct.setOnClickListener(this);
        mLlDeduct.setOnClickListener(this);

        // The record is read before initView because initView dereferences it; if the extra is
        // absent, mSalaryBean is null and initView throws.
        mSalaryBean = (SalaryBean) getIntent().getSerializableExtra("serializable");
        initView();

        ArrayList<Fragment> fragments = new ArrayList<>();

        //实发工资
        ActSalaryFragment actSalaryFragment = new ActSalaryFragment(this,mSalaryBean,"payAmount");
        //税费扣除
        ActSalaryFragment actSalaryFragment2 = new ActSalaryFragment(this,mSalaryBean,"finalPayAmount");
        fragments.add(actSalaryFragment);
        fragments.add(actSalaryFragment2);

        // The list order fixes the mapping: page 0 is the "payAmount" fragment and page 1 the
        // "finalPayAmount" one, matching the indexes used in onPageSelected and onClick.
        mSalaryDetailVp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragments));
        mSalaryDetailVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping recolors the header: page 0 highlights the pay tab with c35, and any
                // other page highlights the final pay tab.
                if (position==0) {
                    changeColotStatus(c35,c20);
                }else {
                    changeColotStatus(c20,c35);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void initView() {
        mSalaryAct.setText(mSalaryBean.getMonth()+ getResources().getString(R.string.salary_act_yuan));
        String finalPayAmount = mSalaryBean.getFinalPayAmount().getValue();
        mSalaryActNo.setText(CommonUtils.getStringFormatString(finalPayAmount));
        String payAmount = mSalaryBean.getPayAmount().getValue();
        mPayAmount.setText(CommonUtils.getStringFormatString(payAmount));

        // BigDecimal throws NumberFormatException if either value is not a plain number. The
        // difference is pay minus final pay, e.g. "5000.00" and "4650.50" give "349.50", formatted
        // like the other two figures.
        BigDecimal finalPayAmountBigDecimal = new BigDecimal(finalPayAmount);
        BigDecimal payAmountBigDecimal = new BigDecimal(payAmount);
        mFinalPayAmount.setText(CommonUtils.getStringFormatString(payAmountBigDecimal.subtract(finalPayAmountBigDecimal).toString()));

        c35 = getResources().getColor(R.color.c35);
        c20 = getResources().getColor(R.color.c20);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab moves the pager and recolors the header directly, using the same color pair
            // that onPageSelected uses for that page.
            case R.id.ll_act:
                mSalaryDetailVp.setCurrentItem(0);
                changeColotStatus(c35,c20);
                break;
            case R.id.ll_deduct:
                mSalaryDetailVp.setCurrentItem(1);
                changeColotStatus(c20,c35);
                break;
        }
    }



    /**
     * c1 colors the pay name and amount, and c2 colors the final pay pair. The underline is chosen
     * by reading back the pay amount's color after it is set, so the pay line shows exactly when
     * c1 equals c35; if both resources gave the same color, the pay line would show for either
     * tab.
     */
    private void changeColotStatus(int c1, int c2) {
        mPayName.setTextColor(c1);
        mPayAmount.setTextColor(c1);
        if (mPayAmount.getCurrentTextColor()==c35) {
            mPayLine.setVisibility(View.VISIBLE);
            mFinalPayLine.setVisibility(View.GONE);
        }else {
            mPayLine.setVisibility(View.GONE);
            mFinalPayLine.setVisibility(View.VISIBLE);
        }
        mFinalPayName.setTextColor(c2);
        mFinalPayAmount.setTextColor(c2);

    }



}
