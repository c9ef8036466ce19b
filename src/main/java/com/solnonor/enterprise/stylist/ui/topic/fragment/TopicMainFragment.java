/*
 * Shows a topic's posts as a three-column paged grid with a swipeable header of video pages above
 * it. onActivityCreated reads the topic id, runs the base setup, then requests the first video
 * page. successTopicVideoList builds one VideoItemPlayFragment per video and adds the header.
 * successTopicList holds back the first grid page until a video success or failure has arrived,
 * checking again every 500 ms. The pager asks for more videos as the user nears its end, and
 * finished videos advance the pager or wrap to the first; the flags isGettingVideo, isVideoHasMore
 * and getVideoResult coordinate these callbacks.
 */
package com.solnonor.enterprise.stylist.ui.topic.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.MarginDecoration;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.customer.detail.CsInfoFragmentAdapter;
import com.solnonor.enterprise.stylist.ui.topic.activity.TopicMainActivity;
import com.solnonor.enterprise.stylist.ui.topic.activity.TopicRecommendActivity;
import com.solnonor.enterprise.stylist.ui.topic.adapter.TopicAboutAdapter;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicAboutItemBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicMainHeadBean;
import com.solnonor.enterprise.stylist.ui.topic.contract.TopicMainContract;
import com.solnonor.enterprise.stylist.ui.topic.presenter.TopicMainPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 话题主页列表
 */
public class TopicMainFragment extends BaseRecyclerViewFragment<TopicAboutItemBean>
        implements TopicMainContract.View, LoadMoreRecyclerAdapter.OnItemClickListener,MediaPlayer.OnErrorListener,VideoItemPlayFragment.VideoPlayStatusListener{
    private TopicMainPresenter mPresenter;

    private CsInfoFragmentAdapter mVideoFragmentAdapter;
    private ViewPager mViewPager;

    private String mTopicId;//话题id

    private int mVideoPageSize = 10;
    /**
     * Number of the last requested video page. It starts at 1 and is raised only in
     * onPageSelected, just before the next request.
     */
    private int mVideoCurrentPageNo = 1;
    /**
     * True while a video request is outstanding. onPageSelected skips fetching then, so several
     * quick swipes trigger one request.
     */
    private boolean isGettingVideo = false;
    /**
     * Set true after any non-empty page and false after an empty one. A failed request leaves it
     * unchanged, so paging continues until the server returns no videos.
     */
    private boolean isVideoHasMore = true;
    /**
     * Turns true on the first video success or failure and is never reset here. Until then, a
     * first grid page is held back.
     */
    private boolean getVideoResult = false;

    /**
     * Grows by one fragment per video across all pages. The same list object is given to
     * mVideoFragmentAdapter when it is created.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Header layout that holds the video ViewPager. It is inflated once and reused, so later video
     * pages do not rebuild the pager or its listener.
     */
    private View mViewChild;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // A missing topicId key leaves mTopicId null, and every presenter call below sends that
        // null.
        mTopicId = getArguments().getString("topicId");
        super.onActivityCreated(savedInstanceState);
        //视频的获取与列表的获取，同时进行
        getVideoList();
    }

    @Override
    protected void initView() {
        mAdapter = new TopicAboutAdapter(getContext(),mDatas);
        ((TopicAboutAdapter)mAdapter).setOnItemClickListener(this);//每一项item的点击事件设置
        super.initView();
        //设置RecycleView的属性，及其间隔
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new MarginDecoration(mContext));

        initHeaderAndFooter();//添加HeaderView和FooterView
    }

    /**
     * The flag is set before the call so onPageSelected cannot start a second request. Only
     * successTopicVideoList and failedTopicVideoList clear it. mPresenter must already exist.
     */
    private void getVideoList() {
        isGettingVideo = true;
        mPresenter.getTopicVideoList(mVideoCurrentPageNo, mVideoPageSize, mTopicId);
    }

    @Override
    protected void initPresenterAdapter() {
        mPresenter = new TopicMainPresenter(this);
    }

    @Override
    protected void changeUI(){
        super.changeUI();
    }
    /*******
     * 网络请求数据分页
     ****/
    @Override
    protected void requestData() {
        // The grid uses the base pageNo and pageSize, which are separate from the video paging
        // counters.
        mPresenter.getTopicMainList(pageNo, pageSize, mTopicId);
    }


    /**
     * 默认显示视图时
     */
    @Override
    protected void showDefaultView() {
        showEmptyTips();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void failed(String msg) {
        // With an empty grid the empty-state view replaces the toast. With items already shown,
        // only a network-error toast appears and the list stays.
        if (mDatas.isEmpty()){
            showEmptyTips();
        }else{
            ToastUtils.showToast(R.string.net_error);
        }
    }

    @Override
    public void success(Object o) {

    }



    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showStringToast("播放出错");
        // Returning false reports the error as unhandled, so MediaPlayer then calls its completion
        // listener, if one is set.
        return false;
    }

    @Override
    public void successTopicList(final List<TopicAboutItemBean> list) {
        // For example, if the first grid page arrives 200 ms before the video response, it goes to
        // bodyDelay and appears on the first 500 ms check after the video result. Later pages, or
        // a first page that arrives after the video result, show at once.
        if (pageNo==1 && getVideoResult==false){
            bodyDelay(list);//第一页等视频结果返回后再显示
        }else{
            successAfter((ArrayList<TopicAboutItemBean>) list);
        }
    }

    private void bodyDelay(final List<TopicAboutItemBean> list) {
        // Each attempt makes a new Handler on the calling thread's looper. The check repeats every
        // 500 ms with no limit until getVideoResult turns true or pageNo leaves 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageNo==1 && getVideoResult==false){
                    bodyDelay(list);
                }else{
                    successAfter((ArrayList<TopicAboutItemBean>) list);
                }
            }
        }, 500);
    }

    @Override
    public void successTopicHead(TopicMainHeadBean bean) {

    }

    @Override
    public void successTopicVideoList(List<HotCircleBean> videoList) {
        // Set before the list is examined, so an empty video page also releases a waiting first
        // grid page.
        getVideoResult = true;
        int size = videoList.size();
        if(videoList.size()>0){
            for(int i =0;i<size;i++){
                // Each fragment carries its HotCircleBean under "video_item" and reports the end
                // of playback back to this fragment through videoPlayComplete.
                VideoItemPlayFragment videoItemFragment = new VideoItemPlayFragment();
                videoItemFragment.setVideoPlayStatusListener(this);
                Bundle bundle = new Bundle();
                bundle.putParcelable("video_item", videoList.get(i));
                videoItemFragment.setArguments(bundle);
                mFragmentList.add(videoItemFragment);
            }
            // Runs on every non-empty page, but addHeaderView reuses the one header view and only
            // refreshes the adapters.
            addHeaderView();//添加头部引导（即视频的ViewPager）
            isVideoHasMore = true;
        }else{
            isVideoHasMore = false;
        }
        isGettingVideo =false; //完成这一次请求
    }

    @Override
    public void failedTopicVideoList() {
        // Counts as a result too, so a first grid page waiting in bodyDelay is released even when
        // videos fail to load.
        getVideoResult = true;
        isGettingVideo =false; //完成这一次请求
    }

    @Override
    public void showEmptyTips() {
        // Stops a pull-to-refresh spinner so it does not keep spinning over the empty view.
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        showEmptyViewFit(mRootview, R.drawable.discover_no_default, "暂无内容",100);
    }

    private void initViewPager(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.video_view_pager);
        // The child fragment manager is used because the video pages are nested inside this
        // fragment.
        mVideoFragmentAdapter = new CsInfoFragmentAdapter(getChildFragmentManager(), mFragmentList,null);
        mViewPager.setAdapter(mVideoFragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, with 10 fragments loaded, selecting position 7 gives 7 + 3 = 10 >=
                // 10, so page 2 is requested. Positions 0 to 6 do not trigger it.
                if(!isGettingVideo && (position+3) >= mVideoFragmentAdapter.getCount() && isVideoHasMore){
                    mVideoCurrentPageNo++;
                    getVideoList();//接近最后一页,请求下一页
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 添加头部引导
     */
    private void addHeaderView() {
        //页面已关闭时不添加
        if (getActivity()==null){
            return;
        }
        if (getActivity().isFinishing()){
            return;
        }
        // Inflated, and its ViewPager wired, only on the first call. Later calls reuse it.
        if (mViewChild==null){
            mViewChild = View.inflate(getActivity(), R.layout.topic_main_head_lay, null);
            initViewPager(mViewChild);
        }
        // The header list is emptied and refilled with only this view, so repeated calls leave
        // exactly one header.
        mHeaderViewArrayList.clear();

        // A View can have only one parent. Detaching it here lets it be attached again without an
        // IllegalStateException.
        ViewGroup parent = (ViewGroup)mViewChild.getParent();
        if (parent!=null){
            parent.removeView(mViewChild);
        }
        mHeaderViewArrayList.add(mViewChild);

        initHeaderAndFooter();//添加HeaderView和FooterView

        // The video adapter picks up fragments added to the shared list, and the wrapper redraws
        // the rows that include the header.
        mVideoFragmentAdapter.notifyDataSetChanged();
        mLoadMoreWrapper.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(View view, int position) {
        // Adapter positions count header rows. With the video header present, position 1 maps to
        // mDatas index 0.
        TopicAboutItemBean bean = mDatas.get(position - mHeaderViewArrayList.size());
        Intent mIntent = new Intent(getActivity(), TopicRecommendActivity.class);
        mIntent.putExtra("topicId",mTopicId);
        mIntent.putExtra("blogId", bean.getBlogId());
        // Started through the host activity, so the result with RECOMMEND_TOPIC goes to the
        // activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(mIntent, TopicMainActivity.RECOMMEND_TOPIC);
    }

    @Override
    public void videoPlayComplete() {
        // A single video replays in place. Otherwise playback moves to the next page, and from the
        // last page it wraps to the first; with 3 videos, completion on page 2 moves to page 0.
        int currentPage = mViewPager.getCurrentItem();
        if (mFragmentList.size()==1){
            ((VideoItemPlayFragment)mFragmentList.get(0)).playVideoAgan();
        }else if (currentPage < (mFragmentList.size()-1)){
            mViewPager.setCurrentItem(currentPage+1);
        }else{
            mViewPager.setCurrentItem(0);
        }
    }
}
