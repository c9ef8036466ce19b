/*
 * Shows cash-out history as two tabs in a ViewPager, each a RequestCashHistoryFragment whose
 * "type" argument selects ongoing or completed requests. mFragmentList and mTitles are filled in
 * matching order, so index 0 is "ongoing" and index 1 is "done" for both the pager adapter and the
 * tab strip. Tab taps and the optional launch extra both go through onCategoryClick, which keeps
 * the visible page and the highlighted tab in step.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.customer.detail.CsInfoFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RequestCashHistoryActivity extends BaseActivity implements TabCategoryView.CategoryClickListener {

    private TabCategoryView mCategoryLay;
    private ViewPager mViewpager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discover_main);
        initNav();

        initView();
    }

    private void initView() {
        ((CommonNavigationView)(findViewById(R.id.peaf_common_nav_menu))).setTitleText("兑换记录");
        mCategoryLay = findViewById(R.id.category_lay);
        mViewpager = findViewById(R.id.viewpager);
        RequestCashHistoryFragment requestCashHistoryFragment;
        Bundle requestCashHistoryBundle;
        // Each fragment gets its own Bundle before being added. Reusing one Bundle would leave
        // both tabs with the last type written.
        requestCashHistoryFragment = new RequestCashHistoryFragment();
        requestCashHistoryBundle = new Bundle();
        requestCashHistoryBundle.putString("type", "ongoing");
        requestCashHistoryFragment.setArguments(requestCashHistoryBundle);
        mFragmentList.add(requestCashHistoryFragment);
        mTitles.add("兑换中");

        requestCashHistoryFragment = new RequestCashHistoryFragment();
        requestCashHistoryBundle = new Bundle();
        requestCashHistoryBundle.putString("type", "done");
        requestCashHistoryFragment.setArguments(requestCashHistoryBundle);
        mFragmentList.add(requestCashHistoryFragment);
        mTitles.add("已兑换");

        CsInfoFragmentAdapter csInfoFragmentAdapter = new CsInfoFragmentAdapter(getSupportFragmentManager(),
                mFragmentList,
                mTitles);

        mViewpager.setAdapter(csInfoFragmentAdapter);

        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // The tab strip starts with the first title selected, matching the pager's default page 0.
        mCategoryLay.updateItem(mTitles,mTitles.get(0),false, true);
        mCategoryLay.setCategoryClickListener(this);

        /**
         * 传入type时直接显示已兑换的兑现记录
         */
        Bundle bundle = getIntent().getExtras();
        // Any non-empty "type" extra jumps to the completed tab; its value is never compared. With
        // no extras, the screen stays on the ongoing tab.
        if(bundle != null && !TextUtils.isEmpty(bundle.getString("type"))){
            onCategoryClick(1);
        }
    }

    @Override
    public void onCategoryClick(int position) {
        // The pager page and the tab highlight are set together, so neither can drift from the
        // other.
        mViewpager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
