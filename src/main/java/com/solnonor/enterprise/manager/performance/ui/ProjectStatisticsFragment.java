/*
 * Hosts two pages in a tabbed pager, one by amount and one by quantity, both fed the same store
 * and type arguments this fragment received.
 */
package com.solnonor.enterprise.manager.performance.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.manager.R;

import java.util.ArrayList;

/**
 * 项目分析
 */

public class ProjectStatisticsFragment extends BaseFragment {

    /**
     * param1 is stored as storeId and param2 as type; this bundle is later handed on to both child
     * pages.
     */
    public static ProjectStatisticsFragment newInstance(String param1, String param2) {

        Bundle bundle = new Bundle();

        bundle.putString("storeId",param1);
        bundle.putString("type",param2);
        ProjectStatisticsFragment fragment = new ProjectStatisticsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.peaf_static_vpwithtab_layout,null);

        initView(view);
        return view;
    }

    private void initView(View view){

        TabLayout tabLayout= (TabLayout) view.findViewById(R.id.tab);
        ViewPager pager= (ViewPager) view.findViewById(R.id.viewpager);
        Bundle bundle=getArguments();
        // newInstance is called with nulls and its arguments are then replaced by this fragment's
        // own bundle, so both children share one Bundle instance.
        Fragment money=ProjectStatisticsFragmentMoney.newInstance(null,null);
        money.setArguments(bundle);
        Fragment count=ProjectStatisticsFragmentCount.newInstance(null,null);
        count.setArguments(bundle);
        ArrayList<Fragment> fragments=new ArrayList<>();
        // Page order follows list order; the titles list is kept in the same order, amount first.
        fragments.add(money);fragments.add(count);
        ArrayList<String> tabTitles=new ArrayList<>();
        tabTitles.add("按金额");tabTitles.add("按数量");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

        // The child fragment manager ties both pages to this fragment's lifecycle.
        pager.setAdapter(new CommonFragemntPagerAdapter(getChildFragmentManager(),fragments,tabTitles));

        // setupWithViewPager rebuilds the tabs from the pager's adapter, so the two tabs added
        // above are replaced by ones titled from the adapter.
        tabLayout.setupWithViewPager(pager);
    }
}
