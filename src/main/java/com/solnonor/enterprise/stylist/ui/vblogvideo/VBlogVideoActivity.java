/*
 * Shows search results of type "video" as swipeable fragment pages in a CubeViewPager, fetched
 * page by page through DiscoverSearchPresenter. Intent extras pick the starting blog id, an
 * optional user and recommendation filter, and an optional start position; onNewIntent resets the
 * paging state and fetches again. Results arrive in successDiscoverSearch and become argument
 * Bundles in videoBundle. The adapter holds that list by reference, so each change is followed by
 * notifyDataSetChanged. Scroll positions are posted as sticky PlayPositionBean events on EventBus,
 * and a "userHomePage" origin turns paging off so only the first batch is shown.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.discover.search.DiscoverSearchContract;
import com.solnonor.enterprise.stylist.ui.discover.search.DiscoverSearchPresenter;
import com.solnonor.enterprise.stylist.ui.vblogvideo.common.CubeViewPager;
import com.solnonor.enterprise.stylist.ui.vblogvideo.common.PlayPositionBean;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VBlogVideoActivity extends BaseActivity implements DiscoverSearchContract.View {

    private DiscoverSearchPresenter dataPresenter;
    private CubeViewPager cubeViewPager;
    /**
     * Starts at 1. It is incremented in onPageSelected before each further request and reset to 1
     * by onNewIntent.
     */
    protected int mPageNo = 1;
    protected int pageSize = 15;
    /**
     * Sent to the search as a string. It is 0 when the intent carries no "blogId".
     */
    private Long currentBlogId = 0L;
    private VBlogVideoAdapter blogVideoAdapter;
    /**
     * Throttle flag for showTip: true means a tip may be shown now.
     */
    private boolean isShow = true;
    /**
     * The adapter's backing list, shared by reference. Each entry holds one page's fragment
     * arguments, and a single null entry acts as the placeholder page before the first result.
     */
    private ArrayList<Bundle> videoBundle = new ArrayList<>();
    private String keyWords;
    /**
     * The last scroll state posted as a sticky event. onPageScrolled compares against it so an
     * event is only posted when the position pair changes.
     */
    private PlayPositionBean playPositionBean;
    /**
     * True from requestData until a success or failure callback arrives, so onPageSelected does
     * not start a second request while one is pending.
     */
    private boolean isLoading = false;
    private boolean isLastRow = false;
    private String from;

    private String mStaffAppUserId;
    private String mHotRecommend;
    private ImageView snowEffectsView;
    /**
     * Index to jump to after the first batch when opened from "userHomePage". A value of -1 means
     * no jump, and it is set back to -1 after the jump.
     */
    private int videoPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vblog_video_play);

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. It is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        dataPresenter = new DiscoverSearchPresenter(this, this);

        currentBlogId = getIntent().getLongExtra("blogId",0L);
        from = getIntent().getStringExtra("from");

        mStaffAppUserId = getIntent().getStringExtra("targetStaffAppUserId");
        mHotRecommend = getIntent().getStringExtra("hotRecommend");
        videoPosition = getIntent().getIntExtra("videoPosition",-1);

        requestData();

        initView();
    }


    private void initView() {

        blogVideoAdapter = new VBlogVideoAdapter(getSupportFragmentManager(),videoBundle);

        cubeViewPager = (CubeViewPager) findViewById(R.id.vp);
        cubeViewPager.setScrollingThreshold();
        cubeViewPager.setAdapter(blogVideoAdapter);
        cubeViewPager.addOnPageChangeListener(new OnPageChangeListener());
        // Keeps two pages on each side of the current one alive, so neighbouring video fragments
        // stay created while swiping.
        cubeViewPager.setOffscreenPageLimit(2);

        // Swiping past the first or last page shows a short tip through showTip instead of moving.
        cubeViewPager.setOnSideListener(new CubeViewPager.SideListener() {
            @Override
            public void onLeftSide() {
                showTip("已经是第一个了！");
            }

            @Override
            public void onRightSide() {
                showTip("已经是最后一个了！");
            }
        });


        FrameLayout blogGuide = (FrameLayout) findViewById(R.id.vblog_guide);
        View showGuide = findViewById(R.id.vblog_guide_iv);
        showGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 8 is the value of View.GONE. Tapping the guide hides it and stores "vblog_guide"
                // so it stays hidden on later launches.
                blogGuide.setVisibility(8);
                SPUtils.put("vblog_guide",true);
            }
        });

        // A stored true means the guide was already dismissed on an earlier launch.
        if ((Boolean) SPUtils.get("vblog_guide",false)){
            blogGuide.setVisibility(8);
        }

        // One null entry gives the pager a single page until data arrives. successDiscoverSearch
        // removes it when it is still the only entry.
        videoBundle.add(null);
        blogVideoAdapter.notifyDataSetChanged();

    }

    /**
     * 显示提示信息
     * @param tip
     */
    private void showTip(String tip){
        // Shows at most one toast per second. The flag is cleared when a tip is shown and a
        // Handler sets it back 1000 ms later, so repeated edge swipes in that window show nothing.
        if(isShow){
            ToastUtils.showStringToast(tip);
            isShow = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShow = true;
                }
            },1000);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        currentBlogId = intent.getLongExtra("blogId",0L);

        // Resets the page, the keyword and the last posted scroll state before reading the new
        // extras, so the new results start at page 1 instead of being appended to the old ones.
        mPageNo = 1;
        keyWords = null;
        playPositionBean = null;

        // clearObject empties videoBundle itself, because the adapter holds the same list. No null
        // placeholder is added back here.
        blogVideoAdapter.clearObject();
        blogVideoAdapter.notifyDataSetChanged();

        currentBlogId = intent.getLongExtra("blogId",0L);
        from = intent.getStringExtra("from");

        mStaffAppUserId = intent.getStringExtra("targetStaffAppUserId");
        mHotRecommend = intent.getStringExtra("hotRecommend");
        videoPosition = intent.getIntExtra("videoPosition",-1);

        requestData();
    }

    /**
     * 显示雪花特效
     */
    private void showSnowEffects(){
        // The view is looked up once and then reused, while the GIF is loaded through Glide on
        // every call.
        if(snowEffectsView == null){
            snowEffectsView = findViewById(R.id.player_priver);
        }
        Glide.with(this).asGif().load(R.drawable.player_priver).into(snowEffectsView);
        snowEffectsView.setVisibility(View.VISIBLE);
    }

    /**
     * 接收到 EventBus 后隐藏雪花特效
     * @param vBlogLoadingBean
     */
    @Subscribe
    public void hideSnowEffects(VBlogLoadingBean vBlogLoadingBean){
        // Runs when a VBlogLoadingBean event arrives. The null check covers events that come
        // before showSnowEffects has ever run.
        if(snowEffectsView != null){
            snowEffectsView.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void success(Object obj) {

    }

    public void requestData(){
        // Sends page size 15, the current page, the keyword (null unless restored in
        // onActivityResult), type "video", the blog id as a string, and the user and
        // recommendation filters from the intent.
        isLoading = true;
        dataPresenter.discoverSearch(this.pageSize,this.mPageNo,this.keyWords,"video",String.valueOf(this.currentBlogId),
                mStaffAppUserId,mHotRecommend);//分页查询
    }

    /**
     * 添加数据至末尾
     * @param items
     */
    private void addDataEnd(ArrayList<HotCircleBean> items,int mPageNo) {
        // Each Bundle's "position" is the list size at the moment it is added, so positions keep
        // counting across pages. For example, with 15 entries already present, the next batch
        // starts at 15.
        int itemlength = items.size();
        for (int i = 0; i < itemlength; i++) {
            Bundle bundle = this.getArgumentBundle(items.get(i),videoBundle.size(),mPageNo);
            videoBundle.add(bundle);
        }
    }

    @Override
    public void successDiscoverSearch(ArrayList<HotCircleBean> items,int mPageNo) {
        isLoading = false;

        // A null or empty batch marks the end of the results and leaves the list unchanged.
        if (null == items || items.size() <= 0) {
            isLastRow = true;
            return;
        }
        isLastRow = false;
        //第一次先清除原有的数据
        if (videoBundle.size() == 1 && videoBundle.get(0) == null) {
            videoBundle.clear();
        }

        //如果页码为第一页，移除原有的数据
        if(!"userHomePage".equals(from)){
            if (mPageNo == 1) {
                videoBundle.clear();
            }
        }

        // From "userHomePage" only the first batch is used. Once the list holds entries, later
        // results are dropped.
        if("userHomePage".equals(from)){
            if(!videoBundle.isEmpty()){
                return;
            }
        }

        addDataEnd(items,mPageNo);
        blogVideoAdapter.notifyDataSetChanged();

        // After the first batch, waits 200 ms, jumps without animation to videoPosition, then sets
        // it to -1 so it is not used again. Both branches act the same for any value of 0 or more,
        // and -1 skips the jump.
        if("userHomePage".equals(from)){
            if(videoPosition>0){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cubeViewPager.setCurrentItem(videoPosition,false);
                        videoPosition = -1;
                    }
                },200);

            }else if(videoPosition == 0){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cubeViewPager.setCurrentItem(videoPosition,false);
                        videoPosition = -1;
                    }
                },200);

            }
        }

    }


    /**
     * Builds one page's fragment arguments: the bean under "hot_circle_bean", its list index under
     * "position" and the page it came from under "pageNo".
     */
    private Bundle getArgumentBundle(HotCircleBean item,int position,int currentPage) {
        Bundle args = new Bundle();
        args.putParcelable("hot_circle_bean",item);
        args.putInt("position",position);
        args.putInt("pageNo",currentPage);

        return args;
    }

    @Override
    public void failedDiscoverSearch(String errorMessage) {
        // Clearing isLoading lets a later page selection request again.
        isLoading = false;
        isLastRow = true;
    }

    @Override
    public void successDiscoverSearchHotKeywords(Map<String, ArrayList<String>> map) {

    }

    @Override
    public void failedDiscoverSearchHotKeywords(String errorMessage) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //如果是返回
        if(requestCode == 1 && resultCode == 1){
            // Replaces the pager contents with the list returned by the called screen. It also
            // restores the page number and keyword, and takes the blog id from the entry at the
            // returned position; position and page default to 0.
            ArrayList<HotCircleBean> items = data.getParcelableArrayListExtra("data");//获取数据
            int currentPosition = data.getIntExtra("position",0);//获取当前位置
            mPageNo = data.getIntExtra("pageNo",0);//获取页码
            keyWords = data.getStringExtra("keyWords");//获取搜索关键词
            currentBlogId = items.get(currentPosition).getBlogId();//获取当前视频的博客id

            // Empties the shared list. The new Bundles use their index in the returned list as
            // "position".
            blogVideoAdapter.clearObject();

            for (int i = 0; i < items.size(); i++) {
                Bundle bundle = this.getArgumentBundle(items.get(i),i,mPageNo);
                videoBundle.add(bundle);
            }

           blogVideoAdapter.notifyDataSetChanged();

           // The pager is moved only after notifyDataSetChanged, so the target page exists.
           cubeViewPager.setCurrentItem(currentPosition);//跳转至当前的位置

            // The loop acts only when currentPosition lies inside the list. It then gets a
            // fragment from VblogVideoFragment.getInstance with that page's arguments and calls
            // startPlayer on it.
            for (int i = 0; i < videoBundle.size(); i++) {
                if(i == currentPosition){
                    Bundle args = videoBundle.get(currentPosition);
                    VblogVideoFragment fragment = VblogVideoFragment.getInstance(currentPosition);
                    fragment.setArguments(args);
                    fragment.startPlayer();
                    break;
                }
            }

        }
    }


    /**
     * viewpager监听器
     */
    class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * While a page is being dragged (non-zero offset), posts a sticky PlayPositionBean holding
         * position and position + 1, once per change. For example, dragging from page 3 toward 4
         * posts {3, 4} once, not on every frame.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(positionOffset != 0f){
                if(playPositionBean == null || playPositionBean.getPosition() != position || playPositionBean.getNextPosition() != position + 1){
                    PlayPositionBean playPositionBean = new PlayPositionBean();
                    playPositionBean.setPosition(position);
                    playPositionBean.setNextPosition(position + 1);
                    VBlogVideoActivity.this.playPositionBean = playPositionBean;

                    EventBus.getDefault().postSticky(VBlogVideoActivity.this.playPositionBean);
                }

            }else{
                // When the pager settles (offset 0), the existing bean is updated to {position,
                // -1} and reposted. If no bean has been posted yet, nothing is sent.
                if(playPositionBean == null|| playPositionBean.getPosition() != position || playPositionBean.getNextPosition() != -1){

                    if(playPositionBean != null){
                        playPositionBean.setPosition(position);
                        playPositionBean.setNextPosition(-1);
                        EventBus.getDefault().postSticky(VBlogVideoActivity.this.playPositionBean);
                    }
                }
            }
        }

        /**
         * Outside "userHomePage", reaching one of the last two pages loads the next page unless a
         * request is pending. For example, with 15 entries, selecting index 13 requests page 2.
         */
        @Override
        public void onPageSelected(int position) {

            if(!"userHomePage".equals(from)){
                if (position >= videoBundle.size() - 2 && !isLoading) {
                    mPageNo++;

                    requestData();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
