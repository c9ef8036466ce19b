/*
 * Shows a customer list split into level tabs, with one CustomerListFragment per tab inside a
 * ViewPager, plus a search entry. The "type" extra read in init decides the tab set, the screen
 * title and the arguments handed to every fragment. The tab strip and the pager are kept in step
 * both ways: a tab click moves the pager, and a page change updates the tab highlight. The title
 * of the current page is mapped to a level tag held in mTabMemberTag, which the search button
 * forwards to the search screen.
 */
package com.solnonor.enterprise.stylist.ui.customer.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.stylist.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 展示相关客户列表
 */
public class CustomerListActivity extends BaseActivity implements View.OnClickListener,
        TabCategoryView.CategoryClickListener {

    private TabCategoryView mCategoryLay;

    private List<Fragment>   mFragmentList;

    private ArrayList<String> mTitleList;

    private ViewPager           mFragmentPager;

    /**
     * Level tag of the selected tab, forwarded to search. It stays null until a page is selected,
     * except in the store staff mode, where init sets it for the fifth tab.
     */
    private String              mTabMemberTag;

    /**
     * Mode taken from the "type" extra. "backlog_warning" and "storestafffragment" are handled
     * specially, and any other value gives the default list.
     */
    private String              mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custormer_user_info_list);
        initNav();
        init();
    }

    void init() {

        mCategoryLay = (TabCategoryView) findViewById(R.id.tab_layout);
        // mType must be read before initTabTitles, because the tab list and each fragment's
        // arguments depend on it. The tab view and the pager are also found before that call,
        // because initFragment uses both.
        mType = getIntent().getStringExtra("type");
        findViewById(R.id.search_layout).setOnClickListener(this);
        mFragmentPager = (ViewPager) findViewById(R.id.fragment_pager);
        initTabTitles();

        CommonFragemntPagerAdapter fAdapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(),
                mFragmentList, mTitleList);
        mFragmentPager.setAdapter(fAdapter);
        // Keeps every tab's fragment alive, so switching tabs does not drop a page's loaded list
        // or its paging state.
        mFragmentPager.setOffscreenPageLimit(mTitleList.size());
        if ("backlog_warning".equals(mType)) {
            navigationView.setTitleText("客户预警");
        } else if ("storestafffragment".equals(mType)) {
            navigationView.setTitleText("我的客户_" + getIntent().getStringExtra("title"));
            // Index 4 exists here because only backlog_warning drops the fifth title. This opens
            // the "档案未完成" tab, whose tag becomes "recoderStatus".
            mFragmentPager.setCurrentItem(4);
            mCategoryLay.updateSelectedStatus(4);
            mTabMemberTag = switchUserLevelStr(mTitleList.get(4));
        }
        mFragmentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for both swipes and tab clicks, so the tag and the highlight always follow
                // the page being shown.
                mTabMemberTag = switchUserLevelStr(fAdapter.getPageTitle(position).toString());
                mCategoryLay.updateSelectedStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabTitles() {
        mTitleList = new ArrayList<String>();
        mTitleList.add("全部客户");
        mTitleList.add("钻石客户");
        mTitleList.add("黄金客户");
        mTitleList.add("普通客户");
        if (!"backlog_warning".equals(mType)) { // 客户预警无“档案未完成”title
            mTitleList.add("档案未完成");
        }
        initFragment(mTitleList);
    }

    private void initFragment(List<String> titleList) {
        mFragmentList = new ArrayList<Fragment>();
        for (String title : titleList) {
            CustomerListFragment fragment = new CustomerListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("user_level",
                    switchUserLevelStr(title));
            bundle.putString("user_type", mType);
            if ("storestafffragment".equals(mType)) {
                bundle.putString("staffId", getIntent().getStringExtra("staffId"));
            }
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
        mCategoryLay.setLayoutType(TabCategoryView.SELF_ADAPTION);
        // Fills the tab strip with the same titles in the same order as the fragments, so a tab
        // position equals a pager position. The first title starts selected.
        mCategoryLay.updateItem(mTitleList, mTitleList.get(0), false);
        mCategoryLay.setCategoryClickListener(this);
        mFragmentPager.setCurrentItem(0);
    }

    /**
     * 将选项卡标题转换为客户等级参数
     *
     * @param title 传进来的字符串
     * @return 返回对应的转义后的字符串
     */
    private String switchUserLevelStr(String title) {

        // For example, "黄金客户" gives "2". "全部客户" matches no branch and gets the empty string, which
        // becomes the level argument of the all-customers tab.
        if ("钻石客户".equals(title)) {
            return "3";
        } else if ("黄金客户".equals(title)) {
            return "2";
        } else if ("档案未完成".equals(title)) {
            return "recoderStatus";
        } else if ("普通客户".equals(title)) {
            return "0";
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The analytics page name is the title set in init, so the start event here and the end
        // event in onPause use the same name.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.search_layout) {  //点击跳转客户搜索
            Intent intent = new Intent(CustomerListActivity.this, CustomerSearchListActivity.class);
            intent.putExtra("user_type", mType);
            // This can be null if no page has been selected yet (see mTabMemberTag).
            intent.putExtra("member_tag", mTabMemberTag);
            startActivity(intent);
            MobclickAgent.onEvent(this, AppConstant.UMENG_ACTION_CUSTOMER_RESEARCH_CLICK.name);
        }
    }

    @Override
    public void onCategoryClick(int position) {
        // Moving the pager also triggers onPageSelected, which updates the level tag as well.
        mFragmentPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
