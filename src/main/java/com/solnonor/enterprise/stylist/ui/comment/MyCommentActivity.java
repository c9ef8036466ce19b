/*
 * Shows the user's comments in three tabs, good, middling and bad, each with its own ListView,
 * page counters and row list, loaded one page at a time through CommentPresenter. requestData
 * builds the query from the shown tab's queryBy plus either a staff id (when started with "from"
 * set to "comment_warning") or the current customer id. The view contract needs answerFor to be
 * called with a request's rate before that request's success or failed callback, because those
 * route the reply by answeredBy rather than by the tab now shown. success updates the tab title
 * count, the page total and the rows, and failed steps the page counter back. Idle scrolling and
 * first tab clicks issue further requests.
 */
package com.solnonor.enterprise.stylist.ui.comment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;
import com.solnonor.enterprise.stylist.model.comment.CommentStaffBean;
import com.solnonor.enterprise.stylist.model.comment.CommentedBean;
import com.solnonor.enterprise.stylist.ui.html.CommonHtmlActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的点评页面
 */
public class MyCommentActivity extends BaseActivity implements CommentContract.View, TabCategoryView.CategoryClickListener {

    private CommonNavigationView mPeafCommonNavMenu;

    private CommentPresenter presenter;
    private boolean isFirst;
    /**
     * Per-tab paging state. A total of 0 means no reply has arrived yet, so scrolling loads
     * nothing more. The current page starts at 1, is raised before each next-page request, and is
     * lowered again by rollbackPage if that request fails.
     */
    private int greatTotalPage = 0;
    private int greatCurrPage = 1;
    private int decentTotalPage = 0;
    private int decentCurrPage = 1;
    private int badTotalPage = 0;
    private int badCurrPage = 1;
    /**
     * Each tab's rows stay null until its first non-empty page arrives. A null or empty list makes
     * that tab show the empty view.
     */
    private ArrayList<CommentBean> greatDatas;
    private ArrayList<CommentBean> decentDatas;
    private ArrayList<CommentBean> badDatas;
    private String queryBy = "great";//the shown tab's rate
    private String answeredBy;//the rate the answer being handled was asked for
    private Bitmap bitmapDefalt;
    private CommentAdapter commentAdapter;
    /**
     * Good comments load in onCreate, so only the middling and bad tabs fetch on their first
     * click. In warning mode the first load goes to the bad tab instead, and the good tab fetches
     * on its first click.
     */
    private boolean isFirstClickDecentBtn = true;
    private boolean isFirstClickDadBtn = true;
    private ListView badCommentListView;
    private ListView decentCommentListView;
    private ListView greatCommentListView;
    private TabCategoryView mCategoryLay;
    private ArrayList<String> mTitles = new ArrayList<>();
    private RelativeLayout contentFrame;
    private String mFrom;
    private String mStaffId;
    private String mStaffName;
    private String mPositionName;
    /**
     * Lets the warning-mode switch to the bad tab happen in the first requestData call only. Later
     * calls keep whatever tab the user has chosen.
     */
    boolean isFromManagerFirst = true;
    private boolean isFirstClickGreatBtn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_mycomment_layout);
        initView();
        initNav();
        presenter = new CommentPresenter(this);
        // Asks for page 1. In warning mode requestData first moves queryBy to "bad", so this loads
        // the bad tab rather than the good one.
        requestData(greatCurrPage);
    }

    /**
     * ====================评价提醒 begin=====================================================
     */
    private void requestData(int pageNo) {
        // The extras are read again on every call, so the mode and staff fields always come from
        // the launching intent.
        Intent intent = getIntent();
        if (null != intent) {
            mFrom = intent.getStringExtra("from");
            mStaffId = intent.getStringExtra("staffId");
            mStaffName = intent.getStringExtra("staffName");
            mPositionName = intent.getStringExtra("positionName");
        }

        // Warning mode opens on the bad comments, with the title set to staffName and positionName
        // joined by an underscore.
        if ("comment_warning".equals(mFrom) && isFromManagerFirst) {
            queryBy = "bad";
            mPeafCommonNavMenu.setTitleText(mStaffName + "_" + mPositionName);
            clickBadComment();
            isFromManagerFirst = false;
        }

        // Every query value is a string, so the page number is converted, e.g. 2 becomes "2".
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        // Warning mode queries one staff member's comments by staffId. Otherwise the query is for
        // the signed-in customer's id.
        if ("comment_warning".equals(mFrom)) {
            map.put("queryBy", queryBy);
            map.put("staffId", mStaffId);
            presenter.getCommentListStaffid(map);
        } else {
            map.put("queryBy", queryBy);
            map.put("appUserId", CommonResources.getCustomerId());
            presenter.getCommentList(map);
        }
    }

    /**
     * Shows only the bad list. Both warning mode and the third tab use it.
     */
    private void clickBadComment() {
        greatCommentListView.setVisibility(View.GONE);
        decentCommentListView.setVisibility(View.GONE);
        badCommentListView.setVisibility(View.VISIBLE);
    }

    /**
     * ====================评价提醒 end=====================================================
     */

    private void initView() {
        mCategoryLay = findViewById(R.id.tablayout);
        contentFrame = findViewById(R.id.peaf_comment_content_frame);
        mPeafCommonNavMenu = (CommonNavigationView) findViewById(R.id.peaf_common_nav_menu);
        //好评
        greatCommentListView = (ListView) findViewById(R.id.usercenter_mycomment_deplay_layout_greatcomment);
        // Titles follow the tab order good, middling, bad. success replaces the entry at index 0,
        // 1 or 2 with one that carries the count.
        mTitles.add("好评");
        mTitles.add("中评");
        mTitles.add("差评");
        greatCommentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                // Whenever scrolling comes to rest while pages remain, the next page is requested.
                // With greatCurrPage 1 and greatTotalPage 3, the counter becomes 2 and page 2 is
                // requested; once it reaches 3, nothing more loads.
                if (greatCurrPage < greatTotalPage) {
                    if (i == SCROLL_STATE_IDLE) {
                        requestData(++greatCurrPage);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
//中评
        decentCommentListView = (ListView) findViewById(R.id.usercenter_mycomment_deplay_layout_decentcomment);
        decentCommentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Same paging rule as the good list, using the middling counters.
                if (decentCurrPage < decentTotalPage) {
                    if (i == SCROLL_STATE_IDLE) {
                        requestData(++decentCurrPage);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
//差评
        badCommentListView = (ListView) findViewById(R.id.usercenter_mycomment_deplay_layout_badcomment);
        badCommentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Same paging rule as the good list, using the bad counters.
                if (badCurrPage < badTotalPage) {
                    if (i == SCROLL_STATE_IDLE) {
                        requestData(++badCurrPage);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // The tabs share the width equally and start with the good-comment title as the selected
        // one.
        mCategoryLay.updateItem(mTitles, mTitles.get(0), false);

        mCategoryLay.setCategoryClickListener(this);
    }

    @Override
    public void answerFor(String queryBy) {
        // Records the rate of the request being answered. success, failed and rollbackPage all
        // read it, so it must be set before any of them runs.
        answeredBy = queryBy;
    }

    @Override
    public void success(Pager<CommentBean> responseData) {
        boolean shown = queryBy.equals(answeredBy);//else the answer is for a tab left meanwhile, which keeps its look
        if (shown) {
            // Only a reply for the shown tab clears the empty view. A late reply for another tab
            // leaves the shown tab's state alone.
            hideEmptyView();
        }
        if (!isFirst) {
            isFirst = true;
        }
        // Total pages round up. 25 items at 10 per page leave a remainder of 5, so 25 / 10 + 1 =
        // 3. 20 items give exactly 2, 0 items give 0, and a page size of 0 yields 0 pages instead
        // of dividing by zero.
        int pageSize = responseData.getPageSize();
        int totalItems = responseData.getTotalItems();
        int totalPage;
        if (pageSize != 0 && totalItems % pageSize == 0) {
            totalPage = totalItems / pageSize;
        } else {
            totalPage = pageSize == 0 ? 0 : totalItems / pageSize + 1;
        }

        ArrayList<CommentBean> result = responseData.getResult();
        if ("great".equals(answeredBy)) {

            // The title carries the total count, e.g. "好评(25)". Removing and re-adding at index 0
            // keeps the tab order.
            String greatTitle = "好评(" + totalItems + ")";
            mTitles.remove(0);
            mTitles.add(0, greatTitle);
            mCategoryLay.updateItem(mTitles, mTitles.get(0), false);

            greatTotalPage = totalPage;
            if (result != null && result.size() > 0) {
                // The first non-empty page creates the list, its adapter and the tap handler;
                // later pages append to the same list and refresh the adapter. An empty page adds
                // nothing, so the list can stay null.
                if (greatDatas == null) {
                    greatDatas = new ArrayList<CommentBean>();
                    greatDatas.addAll(result);
                    // commentAdapter is overwritten by whichever tab built one last, so later
                    // pages reach their adapter through their own ListView instead.
                    commentAdapter = new CommentAdapter(MyCommentActivity.this, greatDatas);
                    greatCommentListView.setAdapter(commentAdapter);
                    greatCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // A tap opens the comment detail in CommonHtmlActivity. The address is
                            // COMMENT_DETAIL followed by the comment id, DES-encrypted with
                            // DesUtil.key.
                            CommentBean c = greatDatas.get(position);
                            Intent intent = new Intent(MyCommentActivity.this, CommonHtmlActivity.class);
                            intent.putExtra("title", "评价详情");
                            String urlId = DesUtil.encryptDES(c.getId(), DesUtil.key);
                            intent.putExtra("htmlurl", ApiConstant.COMMENT_DETAIL + urlId);
                            startActivity(intent);
                        }
                    });
                } else {
                    greatDatas.addAll(result);
                    ((CommentAdapter) greatCommentListView.getAdapter()).notifyDataSetChanged();
                }
            }
            // The empty view appears only when this reply is for the shown tab and that tab still
            // has no rows.
            if (shown && ((greatDatas == null) ||
                    ((greatDatas != null) && (greatDatas.size() == 0)))) {
                showEmptyView(contentFrame, R.drawable.peaf_common_deit_icon_default, "这里空空如也");
            }
        } else if ("decent".equals(answeredBy)) {

            // Same handling as the good tab, using index 1 and the middling list.
            String decentTitle = "中评(" + totalItems + ")";
            mTitles.remove(1);
            mTitles.add(1, decentTitle);
            mCategoryLay.updateItem(mTitles, mTitles.get(1), false);

            decentTotalPage = totalPage;
            if (result != null && result.size() > 0) {
                if (decentDatas == null) {
                    decentDatas = new ArrayList<CommentBean>();
                    decentDatas.addAll(result);
                    commentAdapter = new CommentAdapter(MyCommentActivity.this, decentDatas);
                    decentCommentListView.setAdapter(commentAdapter);
                    decentCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            CommentBean c = decentDatas.get(position);
                            Intent intent = new Intent(MyCommentActivity.this, CommonHtmlActivity.class);
                            intent.putExtra("title", "评价详情");
                            String urlId = DesUtil.encryptDES(c.getId(), DesUtil.key);
                            intent.putExtra("htmlurl", ApiConstant.COMMENT_DETAIL + urlId);
                            startActivity(intent);
                        }
                    });
                } else {
                    decentDatas.addAll(result);
                    ((CommentAdapter) decentCommentListView.getAdapter()).notifyDataSetChanged();
                }
            }
            if (shown && ((decentDatas == null) ||
                    (decentDatas != null && decentDatas.size() == 0))) {
                showEmptyView(contentFrame, R.drawable.peaf_common_deit_icon_default, "这里空空如也");
            }
        } else if ("bad".equals(answeredBy)) {

            // Same handling as the good tab, using index 2 and the bad list, except that a page 1
            // reply replaces the rows already held.
            String badTitle = "差评(" + totalItems + ")";
            mTitles.remove(2);
            mTitles.add(2, badTitle);
            mCategoryLay.updateItem(mTitles, mTitles.get(2), false);

            badTotalPage = totalPage;
            if (result != null && result.size() > 0) {
                if (badDatas == null) {
                    badDatas = new ArrayList<CommentBean>();
                    badDatas.addAll(result);
                    commentAdapter = new CommentAdapter(MyCommentActivity.this, badDatas);
                    badCommentListView.setAdapter(commentAdapter);
                    badCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            CommentBean c = badDatas.get(position);
                            Intent intent = new Intent(MyCommentActivity.this, CommonHtmlActivity.class);
                            intent.putExtra("title", "评价详情");
                            String urlId = DesUtil.encryptDES(c.getId(), DesUtil.key);
                            intent.putExtra("htmlurl", ApiConstant.COMMENT_DETAIL + urlId);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Page 1 can arrive twice for this tab: in warning mode, both the first load
                    // and the first click on the bad tab request page 1. Clearing here keeps those
                    // rows from appearing twice.
                    if (badCurrPage == 1) {
                        badDatas.clear();
                    }

                    badDatas.addAll(result);
                    ((CommentAdapter) badCommentListView.getAdapter()).notifyDataSetChanged();
                }
            }
            if (shown && ((badDatas == null) ||
                    (badDatas != null && badDatas.size() == 0))) {
                showEmptyView(contentFrame, R.drawable.peaf_common_deit_icon_default, "这里空空如也");
            }
        }
        // updateItem above was given the answered tab's title. If the user has since moved to
        // another tab, that tab's index is selected again, e.g. "decent" gives 1.
        if (!shown) {
            mCategoryLay.updateSelectedStatus(Arrays.asList("great", "decent", "bad").indexOf(queryBy));
        }
    }

    @Override
    public void success(CommentedBean responseData) {

    }

    @Override
    public void success(Object responseData) {

    }

    @Override
    public void failedDeleteComment(String error) {

    }

    @Override
    public void successDeleteComment(String responseData) {

    }

    @Override
    public void success(Map<String, String> responseData) {
    }

    @Override
    public void failed(String error) {
        // A failed next-page request lowers that tab's counter, so the next idle scroll asks for
        // the same page again.
        rollbackPage();
    }

    @Override
    public void failed() {
        // Same page rollback as failed(String), plus a toast about the network error.
        rollbackPage();
        Toast.makeText(getApplicationContext(), "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    private void rollbackPage() {
        // Only the tab named by answeredBy is rolled back, and a counter never drops below 1. For
        // example, decentCurrPage 3 becomes 2 after a failed page-3 request.
        if ("great".equals(answeredBy) && greatCurrPage > 1) {
            greatCurrPage--;
        } else if ("decent".equals(answeredBy) && decentCurrPage > 1) {
            decentCurrPage--;
        } else if ("bad".equals(answeredBy) && badCurrPage > 1) {
            badCurrPage--;
        }
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(CommentStaffBean responseData) {

    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.empty_layout);
        if (bitmapDefalt != null && !bitmapDefalt.isRecycled()) {
            bitmapDefalt.recycle();
            bitmapDefalt = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Passes a null message to the base loading indicator.
        super.showLoading((String) null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name is the navigation title. onPause ends the page under the same
        // title, so the two must match.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }


    @Override
    public void onPause() {
        super.onPause();
        /**
         * 屏幕切换到后台或页面结束时调用此方法
         */
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    public void onCategoryClick(int position) {
        // The empty view is cleared first and shown again below only if the chosen tab has no
        // rows.
        hideEmptyView();
        mCategoryLay.updateSelectedStatus(position);
        if (position == 0) {
            queryBy = "great";
            // Outside warning mode the good tab was already loaded in onCreate. In warning mode it
            // is requested here once, on its first click.
            if (isFirstClickGreatBtn && "comment_warning".equals(mFrom)) {
                requestData(1);
                isFirstClickGreatBtn = false;
            }
            greatCommentListView.setVisibility(View.VISIBLE);
            decentCommentListView.setVisibility(View.GONE);
            badCommentListView.setVisibility(View.GONE);

            if ((greatDatas == null) ||
                    ((greatDatas != null) && (greatDatas.size() == 0))) {
                showEmptyView(contentFrame, R.drawable.peaf_common_deit_icon_default, "这里空空如也");
            }
        } else if (position == 1) {
            queryBy = "decent";
            // The middling tab loads on its first click only. Later clicks show the cached rows,
            // and further pages come from scrolling.
            if (isFirstClickDecentBtn) {
                requestData(decentCurrPage);
                isFirstClickDecentBtn = false;
            }
            greatCommentListView.setVisibility(View.GONE);
            decentCommentListView.setVisibility(View.VISIBLE);
            badCommentListView.setVisibility(View.GONE);

            // The empty view appears at once, even while the first request is still pending;
            // success hides it when rows arrive for this tab.
            if ((decentDatas == null) ||
                    (decentDatas != null && decentDatas.size() == 0)) {
                showEmptyView(contentFrame, R.drawable.peaf_common_deit_icon_default, "这里空空如也");
            }
        } else if (position == 2) {
            queryBy = "bad";
            // The first click requests badCurrPage. In warning mode this page was already loaded
            // at start, which is why success clears the list on a page 1 reply.
            if (isFirstClickDadBtn) {
                requestData(badCurrPage);
                isFirstClickDadBtn = false;
            }
            clickBadComment();

            if ((badDatas == null) ||
                    (badDatas != null && badDatas.size() == 0)) {
                showEmptyView(contentFrame, R.drawable.peaf_common_deit_icon_default, "这里空空如也");
            }
        }
    }
}
