/*
 * Hosts a tabbed pager whose tabs and fragments are described by an ActivityBean, looked up in
 * CommonResources.beanMap under the "flag" intent extra. Fragment classes are created by
 * reflection from their class names. Each fragment receives, as string arguments, the intent
 * extras named in its params. Swiping the pager selects the tab, and tapping a tab moves the
 * pager, so the two stay in step. The right nav button opens the store filter.
 */
package com.solnonor.enterprise.manager.multiplestores.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.ActivityBean;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.utils.ReflectUtils;
import com.solnonor.enterprise.manager.search.ui.StoreFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class MulAchievementActivity extends BaseActivity implements TabCategoryView.CategoryClickListener{
    private static final String TAG = "TabActivity";

    private TabCategoryView mCategoryLay;
    private ArrayList<String> mTitleList;
    private List<Fragment> mFragmentList;
    private ViewPager mFragmentPager;
    private Intent mIntent;
    private String mFlag;

    private LinearLayout close_ll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mul_achievement_lay);
        initView();
    }

    private void initView() {
        initNav();
        mIntent = getIntent();
        navigationView.setTitleText(mIntent.getStringExtra("title"));

        String from = mIntent.getStringExtra("from");

        mCategoryLay = (TabCategoryView) findViewById(R.id.tab_layout);
        mFragmentPager = (ViewPager) findViewById(R.id.fragment_pager);

        mFlag = mIntent.getStringExtra("flag");
        // A flag with no entry in beanMap leaves activityBean null, and the next line then throws
        // NullPointerException.
        ActivityBean activityBean = CommonResources.beanMap.get(mFlag);
        // The tab titles and fragments come from the same bean and are passed together to the
        // adapter, so each title labels the fragment at the same index.
        initTabTitles(activityBean.getTitles());
        initFragment(activityBean.getFragmentBeanList());
        // With a single fragment the tab strip is hidden, since there is nothing to switch to.
        if(mFragmentList.size() == 1){
            mCategoryLay.setVisibility(View.GONE);
        }
        final CommonFragemntPagerAdapter fAdapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mFragmentPager.setAdapter(fAdapter);
        // The limit equals the tab count, so every page stays alive; with 3 tabs, all 3 fragments
        // keep their state while the user swipes.
        mFragmentPager.setOffscreenPageLimit(mTitleList.size());
        mFragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes; onCategoryClick handles the other
                // direction.
                mCategoryLay.updateSelectedStatus(position);
                String category = fAdapter.getPageTitle(position).toString();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        close_ll = (LinearLayout) findViewById(R.id.close_ll);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_ll.setVisibility(View.GONE);
            }
        });
    }

    private void initTabTitles(String[] titles) {
        mTitleList = new ArrayList<>();
        for (String title : titles) {
            mTitleList.add(title);
        }
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // The first title starts out selected; an empty titles array makes get(0) throw
        // IndexOutOfBoundsException.
        mCategoryLay.updateItem(mTitleList, mTitleList.get(0), false, true);
        mCategoryLay.setCategoryClickListener(this);
    }

    private void initFragment(List<ActivityBean.FragmentBean> fragmentBeanList) {
        mFragmentList = new ArrayList<>();
        for (ActivityBean.FragmentBean fragmentBean : fragmentBeanList) {
            // The named class must resolve to a Fragment subclass, or the cast fails.
            Fragment fragmentBase = (Fragment) ReflectUtils.getInstance(ReflectUtils.getClassType(fragmentBean.getClassName()));
            String[] params = fragmentBean.getParams();
            // Arguments are set only when params are listed; an extra missing from the intent is
            // stored as null.
            if (params != null && params.length > 0) {
                Bundle bundle = new Bundle();
                for (String param : params) {
                    bundle.putString(param, mIntent.getStringExtra(param));
                }
                fragmentBase.setArguments(bundle);
            }
            mFragmentList.add(fragmentBase);
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent(this, StoreFilterActivity.class);
        intent.putExtra("from", "storelist");
        startActivity(intent);
    }

    @Override
    public void onCategoryClick(int position) {
        // Moving to a different page also fires onPageSelected, which updates the selected tab as
        // well.
        mFragmentPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
