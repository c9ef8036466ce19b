/*
 * Shows a single WarnBirthUntreatedFragment in a ViewPager under a fixed customer-warning title.
 * It follows the same steps as BirthReminderActivity but uses its own layout, a fixed title and
 * the constructor argument "b". companyId, storeId and from are still forwarded unchanged from the
 * Intent extras to the fragment's arguments.
 */
package com.solnonor.enterprise.manager.storeinfo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.manager.R;

import java.util.ArrayList;

public class CustomerWarnActivity extends BaseActivity {


    private ViewPager fragmentPager;
    private WarnBirthUntreatedFragment untreatedFragment;
    private ArrayList<String> mTitleList;
    private ArrayList<Fragment> mFragmentList;
    private String companyId;
    private String storeId;
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_warn);
        initView();
    }

    private void initView() {
       initNav();
       navigationView.setTitleText(getString(R.string.customer_warn));

        companyId = getIntent().getStringExtra("companyId");
        storeId = getIntent().getStringExtra("storeId");
        // Any of these extras may be null if the caller left it out. The null is passed on to the
        // fragment as it is.
        from = getIntent().getStringExtra("from");

        fragmentPager = (ViewPager) findViewById(R.id.fragment_pager);
        untreatedFragment = new WarnBirthUntreatedFragment("b");
        Bundle bundle = new Bundle();

        bundle.putString("companyId",companyId);
        bundle.putString("storeId",storeId);
        bundle.putString("from",from);
        untreatedFragment.setArguments(bundle);
        // The list holds only this one page.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(untreatedFragment);

        CommonFragemntPagerAdapter fAdapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);

        fragmentPager.setAdapter(fAdapter);
    }
}
