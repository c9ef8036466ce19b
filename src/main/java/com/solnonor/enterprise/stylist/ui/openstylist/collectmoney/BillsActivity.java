/*
 * Collection-bills screen with two tabbed pages, unsettled bills first and settled bills second. A
 * tab click moves the pager through onCategoryClick. The "new order" text opens
 * OpenOrderLoginActivity with no bill extras, and the navigation right button opens
 * AddOrEditProductActivity with isInnit set to true.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.collectmoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.viewpager.StaticViewPager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct.AddOrEditProductActivity;
import com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin.OpenOrderLoginActivity;

import java.util.ArrayList;

/**
 * 收款单据
 *
 */

public class BillsActivity extends BaseActivity
        implements TabCategoryView.CategoryClickListener {

    private StaticViewPager mViewPager;
    /**
     * Index i here lines up with mTitles.get(i), and the pager and tab strip share that position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private TabCategoryView mCategoryLay;
    private TextView mNewOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills);
        initNav();
        initView();
    }
    private void initView() {
        mCategoryLay = (TabCategoryView) findViewById(R.id.tablayout);
        mViewPager = (StaticViewPager) findViewById(R.id.viewpager);
        mNewOrder = (TextView) findViewById(R.id.new_order);
        mNewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No billing_no or flow_no is passed, unlike opening an existing unsettled bill
                // from its list.
                startActivity(new Intent(BillsActivity.this, OpenOrderLoginActivity.class));

            }
        });

        ContinueCollectMoneyFragment fragmentContinueCollectMoney = new ContinueCollectMoneyFragment();
        FinishCollectMoneyFragment fragmentFinishCollectMoney = new FinishCollectMoneyFragment();
        // The add order fixes the positions: 0 is unsettled (query status "0") and 1 is settled
        // (status "1").
        mFragments.add(fragmentContinueCollectMoney);
        mFragments.add(fragmentFinishCollectMoney);
        mTitles.add("未结单据");
        mTitles.add("已结单据");
        CommonFragemntPagerAdapter mAdapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(), mFragments,
                mTitles);
        mViewPager.setAdapter(mAdapter);
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // The first title starts out selected to match setCurrentItem(0).
        mCategoryLay.updateItem(mTitles, mTitles.get(0), false, true);
        mCategoryLay.setCategoryClickListener(this);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, AddOrEditProductActivity.class);
        // The flag is true here, while reopening an existing bill passes false to
        // OpenOrderLoginActivity.
        intent.putExtra("isInnit", true);
        startActivity(intent);
    }


    @Override
    public void onCategoryClick(int position) {
        // The position comes from the tab strip, and both views are set so they stay on the same
        // page.
        mViewPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }

}
