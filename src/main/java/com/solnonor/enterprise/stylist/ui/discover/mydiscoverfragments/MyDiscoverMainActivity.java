/*
 * Hosts a tabbed ViewPager whose tabs depend on the "from" intent extra. "mineFragmentDiscover"
 * first queries the per-tab counts, then builds five discover tabs labelled with them.
 * "mineFragmentCollect" builds the likes and collection tabs at once. "workdetail_score" sends
 * three score queries for a blog and builds three score tabs once all of them have answered.
 * Because tabs are built inside the result callbacks, mTitles, mTabNum and mFragmentList are
 * filled there, and any other "from" value builds no tabs at all.
 */
package com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.MyDiscoverNumBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.WorkDetailScoreBean;
import com.solnonor.enterprise.stylist.model.works.CommentsItem;
import com.solnonor.enterprise.stylist.ui.customer.detail.CsInfoFragmentAdapter;
import com.solnonor.enterprise.stylist.ui.works.activity.WorkDetailScoreFragment;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksDetailContract;
import com.solnonor.enterprise.stylist.ui.works.presenter.WorksDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyDiscoverMainActivity extends BaseActivity implements MyDiscoverContract.View, WorksDetailContract.View, TabCategoryView.CategoryClickListener {

    private ViewPager mViewpager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * In score mode this list is filled only after all three score queries have answered, and it
     * is then sorted into high, middle, low order.
     */
    private ArrayList<String> mTitles = new ArrayList<>(); // tab名称列表
    private String mFrom;
    private TabCategoryView mCategoryLay;
    /**
     * Per-tab counts in tab order: all, article, work, course, video. successQueryMyDiscoverNum
     * appends them. If the count query fails, the list stays empty and initMyDiscover shows 0 for
     * every tab.
     */
    private List<Integer> mTabNum = new ArrayList<>();

    /**
     * Score tab labels in arrival order; successQueryWorkDetailScoreOrder later copies them into
     * mTitles and moves each one to its fixed slot.
     */
    private List<String> mTitlesTemp = new ArrayList<>();
    private String mBlogId;
    private String mStaffAppUserId;
    /**
     * Each of these is 0 or 1 and marks whether that op's label has been added, so a repeated
     * report of the same op never adds a second label.
     */
    int highAdded = 0;
    int middleAdded = 0;
    int lowAdded = 0;
    /**
     * Failed score queries add no label, so the completion check adds this count to the size of
     * mTitlesTemp.
     */
    int scoreFailedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discover_main);
        initNav();
        // Only the collect and score branches set a title on this view; the discover branch leaves
        // it untouched.
        CommonNavigationView mTitleTv = findViewById(R.id.peaf_common_nav_menu);
        mCategoryLay = findViewById(R.id.category_lay);
        mViewpager = findViewById(R.id.viewpager);

        mFrom = getIntent().getStringExtra("from");
        if("mineFragmentDiscover".equals(mFrom)){
            // No tabs are built here. Whichever count callback arrives, success or failure, calls
            // initMyDiscover, so the tabs appear only after the count query returns.
            new MyDiscoverPresenter(this, this).queryMyDiscoverNum();

        }else if("mineFragmentCollect".equals(mFrom)){
            mTitleTv.setTitleText("我的收藏");
            MyDiscoverInMyAdmirFragment myDiscoverInMyAdmirFragment = new MyDiscoverInMyAdmirFragment();
            myDiscoverInMyAdmirFragment.setArguments(getFragmentArgument("mineFragmentCollect_admir", null));
            mFragmentList.add(myDiscoverInMyAdmirFragment);
            mTitles.add("赞");

            MyDiscoverInMyCollectFragment myDiscoverInMyCollectFragment = new MyDiscoverInMyCollectFragment();
            myDiscoverInMyCollectFragment.setArguments(getFragmentArgument("mineFragmentCollect_collect", null));
            mFragmentList.add(myDiscoverInMyCollectFragment);
            mTitles.add("收藏");

            // These titles carry no counts, and the first one starts selected.
            CsInfoFragmentAdapter adapter = new CsInfoFragmentAdapter(getSupportFragmentManager(), mFragmentList,mTitles);
            mViewpager.setAdapter(adapter);

            mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
            mCategoryLay.updateItem(mTitles,mTitles.get(0),false,false);
            mCategoryLay.setCategoryClickListener(this);
        } else if("workdetail_score".equals(mFrom)){
            mTitleTv.setTitleText("评分详情");
            mBlogId = getIntent().getStringExtra("blogId");
            mStaffAppUserId = getIntent().getStringExtra("staffAppUserId");
            // This activity is the view for all three queries. Their replies arrive separately,
            // each tagged with its op.
            WorksDetailPresenter mWorkDetailCommentssPresenter = new WorksDetailPresenter(this);

            // Each query passes 1, 1 as its first two arguments. The reply handler uses only the
            // total count, to label the tab.
            mWorkDetailCommentssPresenter.queryWorkDetailScoreOrder(1, 1, mBlogId, "high");
            mWorkDetailCommentssPresenter.queryWorkDetailScoreOrder(1, 1, mBlogId, "middle");
            mWorkDetailCommentssPresenter.queryWorkDetailScoreOrder(1, 1, mBlogId, "low");
        }

    }

    /**
     * Builds three WorkDetailScoreFragment tabs in high, middle, low order, each given the blog
     * id, the staff user id and its op. This order must match mTitles, which
     * successQueryWorkDetailScoreOrder sorts the same way before calling here.
     */
    private void initWorkDetailScoreFragment(){
        WorkDetailScoreFragment fragment1 = new WorkDetailScoreFragment();

        Bundle arg1 = new Bundle();
        arg1.putString("blogId", mBlogId);
        arg1.putString("staffAppUserId", mStaffAppUserId);
        arg1.putString("op", "high");
        fragment1.setArguments(arg1);
        mFragmentList.add(fragment1);

        WorkDetailScoreFragment fragment2 = new WorkDetailScoreFragment();
        Bundle arg2 = new Bundle();
        arg2.putString("blogId", mBlogId);
        arg2.putString("staffAppUserId", mStaffAppUserId);
        arg2.putString("op", "middle");
        fragment2.setArguments(arg2);
        mFragmentList.add(fragment2);

        WorkDetailScoreFragment fragment3 = new WorkDetailScoreFragment();

        Bundle arg3 = new Bundle();
        arg3.putString("blogId", mBlogId);
        arg3.putString("staffAppUserId", mStaffAppUserId);
        arg3.putString("op", "low");
        fragment3.setArguments(arg3);
        mFragmentList.add(fragment3);

        CsInfoFragmentAdapter adapter = new CsInfoFragmentAdapter(getSupportFragmentManager(), mFragmentList,mTitles);
        mViewpager.setAdapter(adapter);

        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        mCategoryLay.updateItem(mTitles,mTitles.get(0),false,false);
        mCategoryLay.setCategoryClickListener(this);
    }

    /**
     * Adds five tabs in the same order as mTabNum: all, article, work, course and short video. The
     * course tab, StaffMainVideoFragment, gets no arguments. The pager adapter receives the plain
     * titles together with mTabNum, while the tab bar receives labels with the counts appended.
     */
    private void initMyDiscover(ViewPager mViewpager) {
        MyDiscoverInDiscoverFragment myDiscoverInDiscoverFragment = new MyDiscoverInDiscoverFragment();
        myDiscoverInDiscoverFragment.setArguments(getFragmentArgument("myDiscoverAllFragment", null));
        mFragmentList.add(myDiscoverInDiscoverFragment);
        mTitles.add("全部");

        MyDiscoverInArticleFragment myDiscoverInArticleFragment = new MyDiscoverInArticleFragment();
        myDiscoverInArticleFragment.setArguments(getFragmentArgument("myDiscoverMyArticle", null));
        mFragmentList.add(myDiscoverInArticleFragment);
        mTitles.add("文章");

        MyDiscoverInMyWorksFragment myDiscoverInMyWorksFragment = new MyDiscoverInMyWorksFragment();
        myDiscoverInMyWorksFragment.setArguments(getFragmentArgument("myDiscoverMyWork", null));
        mFragmentList.add(myDiscoverInMyWorksFragment);
        mTitles.add("作品");

        StaffMainVideoFragment staffMainVideoFragment = new StaffMainVideoFragment();
        mFragmentList.add(staffMainVideoFragment);
        mTitles.add("课程");

        MyDiscoverInMyVideoFragment myDiscoverInMyVideoFragment = new MyDiscoverInMyVideoFragment();
        myDiscoverInMyVideoFragment.setArguments(getFragmentArgument("myDiscoverMyVideo", null));
        mFragmentList.add(myDiscoverInMyVideoFragment);
        mTitles.add("短视频");

        TabLayoutNumFragmentAdapter adapter = new TabLayoutNumFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitles,mTabNum);
        mViewpager.setAdapter(adapter);

        ArrayList<String> mTitlesWithNum = new ArrayList<>(); // tab名称列表
        for (int i = 0; i < mTitles.size(); i++) {
            String title = mTitles.get(i);
            // 数量查询失败时没有数量，按0显示
            int num = i < mTabNum.size() ? mTabNum.get(i) : 0;
            // Counts from 1000 up are capped in the label: 1500 labels the work tab 作品(999+),
            // while 999 still shows as 作品(999).
            if(num >= 1000)
                mTitlesWithNum.add(title+"("+"999+"+")");
            else
                mTitlesWithNum.add(title+"("+String.valueOf(num)+")");
        }

        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // get(0) needs a non-empty list; five labels are always built above.
        mCategoryLay.updateItem(mTitlesWithNum,mTitlesWithNum.get(0),false,false);
        mCategoryLay.setCategoryClickListener(this);

    }

    /**
     * Builds the bundle that the tab fragments read; MyDiscoverInMyCollectFragment reads both keys
     * in onActivityCreated. Every caller in this class passes null for staffAppUserId.
     */
    public Bundle getFragmentArgument(String from, String staffAppUserId){
        Bundle arguments = new Bundle();
        arguments.putString("from", from);
        arguments.putString("staffAppUserId", staffAppUserId);
        return arguments;
    }


    /*************************************************************************************************
     ******************************** 查询我的各类发现的数量   **************************************
     *************************************************************************************************/
    @Override
    public void successQueryMyDiscoverNum(MyDiscoverNumBean myDiscoverNumBean) {
        // The counts are appended in tab order, so mTabNum index i labels tab i in initMyDiscover.
        mTabNum.add(Integer.valueOf(myDiscoverNumBean.getCountOfMy()));
        mTabNum.add(Integer.valueOf(myDiscoverNumBean.getCountOfMyArticle()));
        mTabNum.add(Integer.valueOf(myDiscoverNumBean.getCountOfMyWork()));
        mTabNum.add(Integer.valueOf(myDiscoverNumBean.getCountOfMyCourse()));
        mTabNum.add(Integer.valueOf(myDiscoverNumBean.getCountOfMyVideo()));
        initMyDiscover(mViewpager);
    }

    @Override
    public void failedQueryMyDiscoverNum(String msg) {
        // The tabs are still built, but with mTabNum empty, so every label reads (0).
        initMyDiscover(mViewpager);
    }


    /**
     * These BaseView callbacks are not used by this activity and are left empty.
     */
    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        // Delegates to BaseActivity's showLoading(String) overload.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void failed(String msg) {

    }

    /**
     * The list callbacks never fire here, because this activity only calls queryMyDiscoverNum on
     * its presenter.
     */
    @Override
    public void successMyDiscover(ArrayList<HotCircleBean> hotCircleBeen) {

    }

    @Override
    public void failedMyDiscover(String msg) {

    }

    /**
     * Of WorksDetailContract, only the score-order callbacks are used; the rest stay empty.
     */
    @Override
    public void successQueryDiscoverAdmir(ArrayList<AdmirBean> admirBeen, long count) {

    }

    @Override
    public void successQueryDiscoverDetailComments(ArrayList<CircleCommentsBean> circleCommentsBeens, long count) {

    }

    @Override
    public void failedQueryDiscoverDetailComments(String msg) {

    }

    @Override
    public void failedQueryWorkDetailScoreOrder(String msg) {
        // 查询失败的评分按0显示，三个查询都返回后再初始化
        scoreFailedCount++;
        // An empty op matches none of high, middle or low, so no label is added; the call only
        // runs the completion check.
        successQueryWorkDetailScoreOrder(new ArrayList<WorkDetailScoreBean>(), 0, "");
    }

    @Override
    public void successQueryWorkDetailScoreOrder(ArrayList<WorkDetailScoreBean> list, long totalCount, String op) {
        // Each op adds its label once, with the count from the reply, for example 佳作(12) when
        // totalCount is 12.
        if("high".equals(op)) {
            if(highAdded == 0) {
                mTitlesTemp.add("佳作("+totalCount+")");
                highAdded++;
            }
        }else if("middle".equals(op)){
            if(middleAdded == 0) {
                mTitlesTemp.add("优秀(" + totalCount + ")");
                middleAdded++;
            }
        }else if("low".equals(op)){
            if(lowAdded == 0) {
                mTitlesTemp.add("良好(" + totalCount + ")");
                lowAdded++;
            }
        }
        // All three queries have answered once the labels plus the failures reach 3. For example,
        // high succeeds (1 label), middle fails (1 label plus 1 failure, 2), and low succeeds (2
        // labels plus 1 failure, 3). The missing middle label is then filled in as 优秀(0).
        if(mTitlesTemp.size() + scoreFailedCount == 3){
            if(highAdded == 0) {
                mTitlesTemp.add("佳作(0)");
                highAdded++;
            }
            if(middleAdded == 0) {
                mTitlesTemp.add("优秀(0)");
                middleAdded++;
            }
            if(lowAdded == 0) {
                mTitlesTemp.add("良好(0)");
                lowAdded++;
            }
            // mTitles is empty in this mode, so addAll gives it exactly three slots. Each label is
            // then written into its fixed slot (0 high, 1 middle, 2 low), so arrival order doesn't
            // matter: [良好, 佳作, 优秀] ends as [佳作, 优秀, 良好], which matches the fragment order.
            mTitles.addAll(mTitlesTemp);
            for (int i = 0; i < mTitlesTemp.size(); i++) {
                if(mTitlesTemp.get(i).contains("佳作")){
                    mTitles.set(0,mTitlesTemp.get(i));
                }else if(mTitlesTemp.get(i).contains("优秀")){
                    mTitles.set(1,mTitlesTemp.get(i));
                }else if(mTitlesTemp.get(i).contains("良好")){
                    mTitles.set(2,mTitlesTemp.get(i));
                }
            }
            initWorkDetailScoreFragment();
        }
    }

    @Override
    public void queryWorkCommentsSuccess(Pager<CommentsItem> obj) {

    }

    @Override
    public void queryWorkCommentsfailed(String msg) {

    }

    @Override
    public void successQueryDiscoverDetail(HotCircleBean hotCircleBean) {

    }

    @Override
    public void successWorksDetail(Works data) {

    }

    @Override
    public void onCategoryClick(int position) {
        // A tab click moves the pager to that page and then highlights the clicked tab.
        mViewpager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }

    @Override
    public void delSuccess() {

    }


}
