/*
 * Shows a staff member's own profile page: header counts, store cards in a swipe pager, rating,
 * latest comments, résumé timeline, recent works and a share action. onResume calls initData,
 * which asks StylistPresenter for the staff info and the first five works. success(StaffInfoBean)
 * fills the header and cards, then sets the score, starts the comment request and builds the
 * résumé section. successMain fills the works grid and records the first work's name and image,
 * which toShare later reads for the share card. Scrolling fades the title bar's background in over
 * the first mScrollHeight pixels.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.view.weight.VerticalStepView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;
import com.solnonor.enterprise.stylist.model.comment.CommentStaffBean;
import com.solnonor.enterprise.stylist.model.comment.CommentedBean;
import com.solnonor.enterprise.stylist.model.staff.StaffInfoBean;
import com.solnonor.enterprise.stylist.model.staff.WorksBean;
import com.solnonor.enterprise.stylist.ui.comment.CommentContract;
import com.solnonor.enterprise.stylist.ui.comment.CommentPresenter;
import com.solnonor.enterprise.stylist.ui.comment.MyCommentActivity;
import com.solnonor.enterprise.stylist.ui.index.adapter.GridViewForScrollview;
import com.solnonor.enterprise.stylist.ui.index.adapter.StaffRecordImageAdapter;
import com.solnonor.enterprise.stylist.ui.index.adapter.WorksGVAdapter;
import com.solnonor.enterprise.stylist.ui.index.contract.StylistContract;
import com.solnonor.enterprise.stylist.ui.index.materialratingbar.MaterialRatingBar;
import com.solnonor.enterprise.stylist.ui.index.page.ClipViewPager;
import com.solnonor.enterprise.stylist.ui.index.page.ScalePageTransformer;
import com.solnonor.enterprise.stylist.ui.index.page.TubatuAdapter;
import com.solnonor.enterprise.stylist.ui.index.presenter.StylistPresenter;
import com.solnonor.enterprise.stylist.ui.reserve.MyScrollView;
import com.solnonor.enterprise.stylist.ui.resume.MyResumeActivity;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsContract;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsPresenter;
import com.solnonor.enterprise.stylist.ui.works.list.MyWorksListActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 员工个人主页
 */
public class StaffMainActivity extends BaseActivity implements View.OnClickListener, MyScrollView.ScrollViewListener, StylistContract.View, CommentContract.View, StatisticsContract.View {
    private TextView mReserveNumber, mWorksNumber;
    private ImageView mStaffIcon;
    private RelativeLayout mShare, mRlTitle,mRlRateBar;
    private TextView mEmploymentTime; // 从业年限
    private TextView mStaffName; // 姓名
    private LinearLayout mStaffWorksLay;
    private ClipViewPager mViewPager;
    private MaterialRatingBar ratingbar;
    /**
     * Scroll distance in pixels, from R.dimen.y440, over which the title bar goes from transparent
     * to opaque.
     */
    private int mScrollHeight;
    private TubatuAdapter mPagerAdapter;
    private TextView commentScore;
    private LinearLayout moreComment;
    private TextView moreCommentTv;
    private LinearLayout staffRecordLay, staffRecordDefaultLay, mStaffWorksDefaultLay;

    private VerticalStepView verticalView;
    private GridViewForScrollview staffLayoutIndexWorkslist;
    private GridView mStaffRecordGridView;
    private TextView mMoreWorks;
    private TextView mResumeDetail;
    private String mCanReserve;
    /**
     * Holds the pixel value that getDimension returns for R.dimen.y12; it is passed to
     * ImageUtils.loadRounded as the avatar border width.
     */
    private float borderWidthDp; // 边框
    /**
     * Set by successMain from the newest work and read by toShare; it stays null until a works
     * page with at least one item arrives.
     */
    private String shareName;
    private String shareThumb;//作品主图
    private StylistPresenter presenter;
    /**
     * Created lazily in toShare, so it already exists when the share callback reports a result.
     */
    StatisticsPresenter mStatisticsPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_main);

        // Read before initView so the border width is ready before any staff info response can
        // need it.
        borderWidthDp=getResources().getDimension(R.dimen.y12);
        initView();
    }

    /**
     * Sends two requests through the screen's StylistPresenter: staff info for the current user and
     * store, answered in success(StaffInfoBean), and the five newest works, answered in
     * successMain.
     */
    private void initData() {
        if (presenter == null) {
            presenter = new StylistPresenter(this, this);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("staffAppUserId", CommonResources.getCustomerId());
        CommonResources.getCustomerId();
        params.put("storeId", CommonResources.currentStoreId);
        presenter.getStylistInfo(params);

        HashMap<String, String> params2 = new HashMap<>();
        params2.put("staffAppUserId", CommonResources.getCustomerId());
        params2.put("pageNo", "1");
        params2.put("orderBy", "new");
        // Five items are fetched so successMain can tell whether more than four exist and show the
        // "more works" link.
        params2.put("pageSize", "5");//首页仅显示5条
        presenter.getStylistWorks(params2);
    }

    /**
     * Only binds views and listeners; no data is loaded here, since onResume triggers the loading.
     */
    private void initView() {
        mScrollHeight = (int) getResources().getDimension(R.dimen.y440);
        MyScrollView scrollView = (MyScrollView) findViewById(R.id.staff_main_scrollview);
        scrollView.setScrollViewListener(this);
        findViewById(R.id.go_back).setOnClickListener(this);
        mShare = (RelativeLayout) findViewById(R.id.go_share);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mShare.setOnClickListener(this);

        mStaffIcon = (ImageView) findViewById(R.id.staff_image);
        mReserveNumber = (TextView) findViewById(R.id.reserve_number);
        mWorksNumber = (TextView) findViewById(R.id.works_number);
        mStaffName = (TextView) findViewById(R.id.staff_name);
        mEmploymentTime = (TextView) findViewById(R.id.employment_time);

        mViewPager = (ClipViewPager) findViewById(R.id.viewpager);
        // The page transformer and the clipping pager give the card strip its look; the pager
        // adapter is filled later by success(StaffInfoBean).
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        /*设置dispatchTouchEvent*/
        View placeHolder = findViewById(R.id.page_container);
        // Touches on the container around the pager are forwarded to the pager, so swiping beside
        // the visible card also moves the pages.
        placeHolder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });
        mPagerAdapter = new TubatuAdapter(this);
        mViewPager.setAdapter(mPagerAdapter);
        commentScore = (TextView) findViewById(R.id.comment_score);
        ratingbar = (MaterialRatingBar) findViewById(R.id.ratingbar);
        moreComment = (LinearLayout) findViewById(R.id.more_comment);
        moreCommentTv = (TextView) findViewById(R.id.more_comment_tv);
        mRlRateBar=(RelativeLayout)findViewById(R.id.rl_rate_bar);
        staffRecordLay = (LinearLayout) findViewById(R.id.staff_record_lay);
        staffRecordDefaultLay = (LinearLayout) findViewById(R.id.staff_record_default_lay);
        verticalView = (VerticalStepView) findViewById(R.id.vertical_view);
        mStaffRecordGridView = (GridView) findViewById(R.id.staff_record_image);
        mMoreWorks = (TextView) findViewById(R.id.more_works);

        staffLayoutIndexWorkslist = (GridViewForScrollview) findViewById(R.id.staff_layout_index_workslist);
        // Not focusable, so the grid inside the scroll view does not take focus and make the page
        // jump to it when filled.
        staffLayoutIndexWorkslist.setFocusable(false);

        findViewById(R.id.staff_record_add).setOnClickListener(this);

        mStaffWorksLay = (LinearLayout) findViewById(R.id.staff_works_lay);
        mStaffWorksDefaultLay = (LinearLayout) findViewById(R.id.staff_works_default_lay);
        findViewById(R.id.staff_works_add).setOnClickListener(this);

        mResumeDetail = (TextView) findViewById(R.id.staff_detail);
        mResumeDetail.setOnClickListener(this);

        mMoreWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaffMainActivity.this, MyWorksListActivity.class);
                startActivity(intent);
            }
        });

        moreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StaffMainActivity.this, MyCommentActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the first page of comments for the given user with an empty queryBy; only the total
     * count in the reply is used, by success(Pager<CommentBean>).
     */
    private void getComment(String staffAppUserId) {
        CommentPresenter commentPresenter = new CommentPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("queryBy", "");
        params.put("appUserId", staffAppUserId);
        commentPresenter.getCommentList(params);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so changes made on the résumé or works screens show
        // when the user returns here.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.go_share:
                toShare();
                MobclickAgent.onEvent(this, AppConstant.UMENG_ACTION_STAFFMAIN_SHARE_CLICK.name);
                break;
            // Both the empty-résumé add button and the résumé details link open the same résumé
            // screen.
            case R.id.staff_record_add:
            case R.id.staff_detail:
                startActivity(new Intent(StaffMainActivity.this, MyResumeActivity.class));
                break;
            case R.id.staff_works_add:
                Intent intent = new Intent(StaffMainActivity.this, MyWorksListActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void toShare() {
        if (mStatisticsPresenter ==null) mStatisticsPresenter = new StatisticsPresenter(this, this);

        // The city name is encoded because it goes into the query string of the share path and may
        // contain spaces or non-ASCII characters.
        String currentCityName = Uri.encode(CommonResources.currentCityName);
        String path = "/pages/stylist/stylistDetail/stylistDetail?staffid="
                + CommonResources.currentStaffId+"&appuserid=" + CommonResources.getCustomerId()
                +"&citycode=" + CommonResources.currentCityCode+"&cityname=" + currentCityName;

        UMMin umMin = new UMMin("http://sj.qq.com/myapp/detail.htm?apkName=com.doubibi.peafowl.android");
        // Until successMain has set shareThumb, the card uses the bundled share_thumb drawable;
        // after that it uses the middle-size URL of the first work's main image.
        UMImage image = shareThumb ==null ? new UMImage(this, R.drawable.share_thumb) : new UMImage(this, ImageUtils.getImgUrl(shareThumb, ImageUtils.MIDDLE));
        umMin.setThumb(image);

        // Falls back to the fixed "no works" title when no work name is known.
        if (!TextUtils.isEmpty(shareName)) {
            umMin.setTitle(shareName);
        } else {
            umMin.setTitle("暂无作品");
        }

        umMin.setPath(path);
        /*小程序原始ID*/
        umMin.setUserName("gh_000000000000");
        new ShareAction(this).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    /**
     * Sets the title bar to the fixed RGB colour 75,191,183 with an alpha that grows with the
     * scroll position. For example, if mScrollHeight is 440 px and y is 110, the scale is 0.25 and
     * the alpha is 63. At y of 0 or less the bar is fully transparent, and past mScrollHeight it
     * is fully opaque at 255.
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            mRlTitle.setBackgroundColor(Color.argb(0, 75, 191, 183));
        } else if (y > 0 && y <= mScrollHeight) {
            //滑动距离小于banner图的高度时，设置背景和字体颜色颜色跟着滑动距离的变化而变化
            float scale = (float) y / mScrollHeight;
            float alpha = (255 * scale);

            mRlTitle.setBackgroundColor(Color.argb((int) alpha, 75, 191, 183));
        } else {
            mRlTitle.setBackgroundColor(Color.argb(255, 75, 191, 183));
        }
    }

    @Override
    public void showLoading() {
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void netWorkError() {

    }

    @Override
    public void failed() {

    }

    /**
     * Fills the header from the staff bean. An employment time of 0 hides the years label instead
     * of showing "0 years".
     */
    @Override
    public void success(StaffInfoBean bean) {
        String staffPhoto = bean.getStaffPhoto();
        String staffName = bean.getStaffName();
        String reserveCount = bean.getReserveCount();
        String worksCount = bean.getWorksCount();
        mCanReserve = bean.getCanReserve();

        int timeOfEmployment = bean.getTimeOfEmployment();
        if (timeOfEmployment == 0) {
            mEmploymentTime.setVisibility(View.GONE);
        } else {
            mEmploymentTime.setVisibility(View.VISIBLE);
            mEmploymentTime.setText("从业" + timeOfEmployment + "年");
        }
        ImageUtils.loadRounded(staffPhoto, mStaffIcon, 6,104, borderWidthDp);
        mStaffName.setText(staffName);
        mReserveNumber.setText(reserveCount);
        mWorksNumber.setText(worksCount);

        setCommentScore(bean);
        getComment(bean.getStaffAppUserId());
        setStaffRecord(bean);

        // When the bean has no store card list, the method returns here, so only the card pager is
        // not updated for that response.
        final ArrayList<StaffInfoBean.StoreCardListBean> storeCardList = bean.getStoreCardList();

        if (storeCardList == null) {
            return;
        }

        // Keeps at most five pages on each side alive. For example, 8 cards give 5 and 3 cards
        // give 3.
        mViewPager.setOffscreenPageLimit(Math.min(storeCardList.size(), 5));
        final int count = storeCardList.size();

        mPagerAdapter.addAll(storeCardList);
        // Starts the pager at count*50, for example item 150 for 3 cards, which is far from
        // position 0.
        mViewPager.setCurrentItem(count * 50);
    }

    /**
     * Builds the résumé section from the text entries and photos. When both are missing, it shows
     * the default "add" layout and returns early.
     */
    private void setStaffRecord(StaffInfoBean bean) {
        ArrayList<StaffInfoBean.CurriculumVitaeInfoBean> list_sub = new ArrayList<>();

        if (bean.getCurriculumVitaeInfo() == null && (bean.getCurriculumVitaePhoto() == null || bean.getCurriculumVitaePhoto().isEmpty())) {
            staffRecordLay.setVisibility(View.GONE);
            staffRecordDefaultLay.setVisibility(View.VISIBLE);
            return;
        }
        if (bean.getCurriculumVitaeInfo() != null) {
            list_sub.addAll(bean.getCurriculumVitaeInfo());
        }

        //仅显示两条经历
        int size = list_sub.size();
        // Keeps only the first two entries. Removal runs from the end so earlier indices do not
        // shift; with 5 entries it removes indices 4, 3 and 2.
        if (size > 2) {
            for (int i = size - 1; i >= 2; i--) {
                list_sub.remove(i);
            }
        }

        //简历图片
        ArrayList<Map<String, String>> librarys = new ArrayList<>();
        if (bean.getCurriculumVitaePhoto() != null && !bean.getCurriculumVitaePhoto().isEmpty()) {
        librarys.addAll(bean.getCurriculumVitaePhoto());
        /*最多显示3张图片*/
        if (librarys.size() > 3) {
            // Clearing the subList view trims the list in place to its first three photos.
            librarys.subList(3,librarys.size()).clear();
        }
        StaffRecordImageAdapter adapter = new StaffRecordImageAdapter(StaffMainActivity.this, librarys);
        mStaffRecordGridView.setAdapter(adapter);
    }
    // Receives the trimmed entries once the timeline is shown.
    ArrayList<StaffInfoBean.CurriculumVitaeInfoBean> bean1 = new ArrayList<>();

        //时间轴
        if (list_sub.size() <= 0 && (bean.getCurriculumVitaePhoto() == null || bean.getCurriculumVitaePhoto().isEmpty())) {
            staffRecordLay.setVisibility(View.GONE);
            mResumeDetail.setVisibility(View.GONE);//查看详情
            staffRecordDefaultLay.setVisibility(View.VISIBLE);
        } else {
            staffRecordLay.setVisibility(View.VISIBLE);
            staffRecordDefaultLay.setVisibility(View.GONE);
            mResumeDetail.setVisibility(View.VISIBLE);//查看详情

            ArrayList<String> texts = new ArrayList<>();
            for (int i = 0; i < list_sub.size(); i++) {
                String text = list_sub.get(i).getCurriculumVitaeContent();
                if (text.contains("#")) {
                    // A '#' in the content becomes a line break, so "A#B" is shown on two lines.
                    text = text.replaceAll("#", "\n");
                }
                texts.add(text);
            }

            ArrayList<String> dates = new ArrayList<>();
            for (int i = 0; i < list_sub.size(); i++) {
                String date = list_sub.get(i).getCurriculumVitaeTime();
                // Only the first four characters of each time string are shown, so "2015-06"
                // becomes "2015". A time string shorter than four characters throws
                // StringIndexOutOfBoundsException.
                dates.add(date.substring(0, 4));
            }
            bean1.addAll(list_sub);
            verticalView.setData(dates, texts,"StaffMainActivity");
        }
    }

    /**
     * A null pager leaves list empty, which shows the default works layout. Otherwise the first
     * work supplies the share title and thumbnail.
     */
    @Override
    public void successMain(Pager<WorksBean> bean) {
        ArrayList<WorksBean> list = new ArrayList<>();
        if (bean != null) {
            list = bean.getResult();

            if (list.size() > 0) {
                WorksBean mainBean = list.get(0);
                shareThumb = mainBean.getMainImage();
                shareName = mainBean.getWorksName();
            } else {
                shareThumb = null;
                shareName = null;
            }

            // Because at most five works are requested, this shows the link only when exactly five
            // come back.
            if (list.size() > 4) {
                mMoreWorks.setVisibility(View.VISIBLE);
            } else {
                mMoreWorks.setVisibility(View.GONE);
            }

            WorksGVAdapter adapter = new WorksGVAdapter(this, list);
            staffLayoutIndexWorkslist.setAdapter(adapter);
        }

        if (list.isEmpty()) {
            mStaffWorksLay.setVisibility(View.GONE);
            mMoreWorks.setVisibility(View.GONE);
            mStaffWorksDefaultLay.setVisibility(View.VISIBLE);
        } else {
            mStaffWorksLay.setVisibility(View.VISIBLE);
            mStaffWorksDefaultLay.setVisibility(View.GONE);
        }
    }

    /**
     * Treats an empty value or the literal text "null" as missing and shows 6 with 3 stars.
     * Otherwise the score is taken as a 10-point value and halved for the five-star bar, so "8.4"
     * gives 4.2 stars.
     */
    private void setCommentScore(StaffInfoBean bean) {
        String totalScore = bean.getTotalScore();
        if (TextUtils.isEmpty(totalScore) || "null".equals(totalScore)) {
            commentScore.setText("6");
            ratingbar.setRating(3);
        } else {
            commentScore.setText(totalScore);

            // parseFloat throws NumberFormatException for any other non-numeric text.
            Float score = Float.parseFloat(totalScore);
            ratingbar.setRating(score / 2);

        }
    }

    /**
     * The remaining presenter callbacks below are empty, so failures and unused replies leave the
     * current content unchanged.
     */
    @Override
    public void failed(String string) {

    }

    @Override
    public void success(Object bean) {

    }

    /**
     * Uses only the total count. For example, 12 gives "查看12条评价", and both the link and the rating
     * bar are shown. A null pager or a count of 0 hides both.
     */
    @Override
    public void success(Pager<CommentBean> bean) {
        if(null == bean) {
            moreComment.setVisibility(View.GONE);
            mRlRateBar.setVisibility(View.GONE);
        } else {
            long sizeNum = bean.getTotalItems();
            if(sizeNum > 0) {
                moreCommentTv.setText("查看"+sizeNum+"条评价");
                moreComment.setVisibility(View.VISIBLE);
                mRlRateBar.setVisibility(View.VISIBLE);
            } else {
                moreComment.setVisibility(View.GONE);
                mRlRateBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void success(CommentedBean bean) {

    }

    @Override
    public void success(CommentStaffBean bean) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failedDeleteComment(String code) {

    }

    @Override
    public void successDeleteComment(String code) {

    }

    @Override
    public void success(Map<String, String> mapBean) {

    }

    @Override
    public void successStores(ArrayList<StaffInfoBean.StoreCardListBean> bean) {

    }

    /**
     * Reports each outcome of the share with a short toast.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(StaffMainActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

            // Only a successful share is reported to the statistics presenter, created in toShare
            // before the share starts.
            mStatisticsPresenter.statisticsShare("companystylist_staffmain", "default", "4");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(StaffMainActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(StaffMainActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
