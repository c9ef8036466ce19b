/*
 * Shows one WarnBirthUntreatedFragment inside a ViewPager and titles the screen according to the
 * "from" Intent extra. onCreate sets the layout, and initView then reads companyId, storeId and
 * from from the launching Intent. It picks the navigation title and passes all three strings to
 * the fragment through its arguments Bundle.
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

public class BirthReminderActivity extends BaseActivity{
    private ViewPager fragmentPager;
    private WarnBirthUntreatedFragment untreatedFragment;
    private ArrayList<String> mTitleList;
    private ArrayList<Fragment> mFragmentList;
    private String companyId;
    private String storeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_reminder);
        initView();
    }

    private void initView() {
        initNav();
        companyId = getIntent().getStringExtra("companyId");
        storeId = getIntent().getStringExtra("storeId");
        String from = getIntent().getStringExtra("from");
        // Only these three "from" values change the title. Any other value, or a missing extra,
        // leaves the navigation title unchanged.
        if ("birth_warning".equals(from)){
            navigationView.setTitleText(getString(R.string.birth_remind));
        }else if ("comment_warning".equals(from)){
            navigationView.setTitleText(getString(R.string.customer_warn_comment));
        }else if ("customer_record".equals(from)){
            navigationView.setTitleText(getString(R.string.customer_record));
        }
        fragmentPager = (ViewPager) findViewById(R.id.fragment_pager);
        // The fragment is built with "a", whereas CustomerWarnActivity passes "b". The rest of its
        // input arrives through the Bundle filled below.
        untreatedFragment = new WarnBirthUntreatedFragment("a");
        Bundle bundle = new Bundle();

        bundle.putString("companyId",companyId);
        bundle.putString("storeId",storeId);
        bundle.putString("from",from);
        // The arguments are attached before the fragment is handed to the adapter, so they are in
        // place when the pager creates the fragment.
        untreatedFragment.setArguments(bundle);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(untreatedFragment);

        CommonFragemntPagerAdapter fAdapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);

        fragmentPager.setAdapter(fAdapter);
    }
}
