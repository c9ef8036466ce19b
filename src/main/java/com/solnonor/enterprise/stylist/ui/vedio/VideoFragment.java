/*
 * Shows a paged course list split into a professional tab and a spare-time tab, with a category
 * popup grid, a recent-play bar and a header that lists video drafts still uploading. Presenter
 * replies come back through success(result, type), which branches on the request type. Attention
 * replies come through the CommonContract callbacks. The active tab is held only in which of the
 * two indicator views is visible, and fetchDataSource, changeTypeName and changeArrowOrientation
 * all read it. Drafts are read from the upload cache folder into mDraftDataList and mDraftFileMap.
 * Local broadcasts from the upload flow refresh that header. onActivityCreated relies on
 * mPresenter, so initPresenterAdapter must have run first.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.utils.CommonTask;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.common.eventbus.VideoEvent;
import com.solnonor.enterprise.stylist.common.weight.VideoActionLayout;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.vedio.VideoHistory;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;
import com.solnonor.enterprise.stylist.ui.vedio.activity.CourseUploadService;
import com.solnonor.enterprise.stylist.ui.vedio.activity.YoukuVideoDetailActivity;
import com.solnonor.enterprise.stylist.ui.vedio.adapter.MyUploadAdapter;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;
import com.solnonor.enterprise.stylist.ui.vedio.common.CompareByLastModified;
import com.solnonor.enterprise.stylist.ui.vedio.common.DraftUtils;
import com.solnonor.enterprise.stylist.ui.vedio.publishvideo.ChoseLoaclVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view for both VedioPresenter (VedioContract.View) and CommonPresenter
 * (CommonContract.View); most CommonContract callbacks have empty bodies here.
 */
public class VideoFragment extends BaseRecyclerViewFragment<Course> implements VedioContract.View, CommonContract.View, View.OnClickListener {

    private TextView mLastPlayNameTv;
    private TextView mLastPlayLayText;
    private LinearLayout mLastPlayLay;
    private PopupWindow mPopupWindow;
    private CatoryVideoGridViewAdapter mCatoryVideoGridViewAdapter;
    /**
     * Backing list of the popup grid. changeType copies the active tab's categories into it, and
     * the grid click handler reads "id" and "categoryName" by position, so it must match what the
     * grid shows.
     */
    ArrayList<Map<String, String>> arrayListCatoryVideo = new ArrayList<Map<String, String>>();
    private VedioPresenter mPresenter;
    private CommonPresenter mCommonPresenter;
    private VideoHistory videoHistory;
    /**
     * Own record of whether the popup is open; showOrHidePop decides between dismiss and show from
     * this flag rather than from the PopupWindow itself.
     */
    private boolean isShowing = false;
    private View mHeaderView;
    private TextView mProfessionTv, mSparetimeTv, mProfessionIndicator, mSparetimeIndicator;
    private Drawable mVideoArrowDown, mVideoArrowUp, mVideoArrowPosition;
    /**
     * One arrow-state flag shared by both tabs: true after changeType shows the up arrow and opens
     * the grid, false once the down arrow is back. Switching tabs resets it to false.
     */
    private boolean isFirstClick;
    /**
     * Like operation sent to courseLike and read again in success to choose between adding and
     * subtracting one; this class only ever sets it to "1".
     */
    private String mOpflagAdmir;
    /**
     * List position saved when the like request is sent, so success can find the same Course in
     * mDatas.
     */
    private int mPositionAdmir;
    /**
     * Position saved when a follow request is sent, used by successAttention to update that
     * Course.
     */
    private int mPositionAttention;
    /**
     * Selected category id per tab; "all" matches the id of the synthetic entry that success
     * inserts at the head of each category list. initHeader restores both from SPUtils.
     */
    private String mIdCategoryProfession = "all";
    private String mIdCategorySparetime = "all";
    //指定获取专业or零散市场的视频或图片的接口类型，0--专业 1--零散市场
    private static final String VEDIO_TYPE_OUTER = "0";
    private static final String VEDIO_TYPE_INNER = "1";
    private View mViewAttention;
    /**
     * Category lists per tab, filled by success. Each begins with the "all" entry, so changeType
     * treats a size of 1 or less as not loaded yet.
     */
    private ArrayList<Map<String, String>> mSpareArrayList = new ArrayList<>();
    private ArrayList<Map<String, String>> mProfessionArrayList = new ArrayList<>();
    /**
     * Category id that requestData uses for the active tab; set on restore, on tab switch and on
     * grid selection.
     */
    private String mCurrentCatoryId = "all";
    /**
     * Action bar of the item whose like request is in flight; success updates its count.
     */
    private VideoActionLayout mForwardCommentAdmirLinearlayout;
    /**
     * Action bar of the item last opened for detail or comments; commentSuccess bumps its comment
     * count.
     */
    private VideoActionLayout mViewDetail;
    /**
     * Upload header view, inflated once and reused on every addHeaderView call.
     */
    private View mViewChild;
    /**
     * Created in addHeaderView; the receiver notifies it on progress and success.
     */
    private MyUploadAdapter myUploadAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroy. These are the five actions the receiver
        // branches on; upload_resume, sent by videoResume, is not among them, so this fragment
        // never handles its own resume broadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("upload_start");
        intentFilter.addAction("upload_progress");
        intentFilter.addAction("upload_success");
        intentFilter.addAction("upload_pause");
        intentFilter.addAction("upload_failed");
        // Kept in a field because videoResume also sends broadcasts through it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Drafts are read from disk first so the upload header can be added before any list data
        // arrives.
        dealDraftList();
        if (mDraftDataList.size() > 0) {
            addHeaderView();
        }
        // The answer returns as REQ_VEDIO_LAST_LOOK in success, which fills the recent-play bar.
        mPresenter.queryLastHistory();
        if (pageNo == 1) {
            // Both tabs' categories are requested; success routes each response to
            // mProfessionArrayList or mSpareArrayList from the type field of its first real entry.
            mPresenter.queryVedioCategory(VEDIO_TYPE_OUTER);
            mPresenter.queryVedioCategory(VEDIO_TYPE_INNER);
        }
    }

    @Override
    protected void initPresenterAdapter() {
        // initHeader restores the saved categories and sets mCurrentCatoryId; initPop builds the
        // grid adapter over arrayListCatoryVideo. Both read mView, so it must already exist.
        initHeader();
        initPop();
        mPresenter = new VedioPresenter(this);
        mCommonPresenter = new CommonPresenter(getActivity(), this);
        // The adapter is given mDatas, and the like and follow callbacks edit Course objects
        // inside that list.
        mAdapter = new VedioRecyclerViewAdapter(getActivity(), mDatas);
        ((VedioRecyclerViewAdapter) mAdapter).setOnItemClickLike(new VedioRecyclerViewAdapter.OnItemClickLike() {

            @Override
            public void onItemClickLike(VideoActionLayout videoActionCommonLay, int position) {
                // Saved for success, which applies the like to this layout and to the Course at
                // this position.
                VideoFragment.this.mForwardCommentAdmirLinearlayout = videoActionCommonLay;
                VideoFragment.this.mPositionAdmir = position;
                Course bean = mDatas.get(position);

                if (CommonResources.getCustomerId() != null) {
                    // A like is sent only when isLike is "-1"; tapping an item already liked sends
                    // nothing, and no unlike request is made from here.
                    if ("-1".equals(bean.getIsLike())) {
                        mOpflagAdmir = "1";
                        mPresenter.courseLike(CommonResources.getCustomerId(), bean.getId(), "5", mOpflagAdmir);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemShareTo(VideoActionLayout videoActionCommonLay, int position) {
                shareTo(mDatas.get(position));
            }


            @Override
            public void onItemAttention(View view, int position) {
                if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    mViewAttention = view;
                    mPositionAttention = position;
                    // Follows the first professor of the course, so professorList must have at
                    // least one entry; position and view are kept for successAttention.
                    mCommonPresenter.attention(CommonResources.getCustomerId(), mDatas.get(position).getProfessorList().get(0).getProfessor().getAppUserId(), "0");
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemCommentClick(VideoActionLayout videoActionCommonLay, int position) {
                //跳转评论
                mViewDetail = videoActionCommonLay;
                Course bean = mDatas.get(position);
                jumpToDetail(bean, false);
            }

            @Override
            public void onItemClick(VideoActionLayout videoActionCommonLay, int position) {
                //跳转详情
                mViewDetail = videoActionCommonLay;
                Course bean = mDatas.get(position);
                // true adds the hasResource extra; the comment path passes false and leaves it
                // out.
                jumpToDetail(bean, true);
            }
        });
    }

    /**
     * 跳转到详情 判断获取传入的参数
     *
     * @param bean
     */
    private void jumpToDetail(Course bean, boolean needresource) {
        // Picks the detail screen from isCrawler: "2" opens YoukuVideoDetailActivity, any other
        // value, null included, opens VedioDetailActivity. courseId and previewtag are always
        // sent.
        String isCrawler = bean.getIsCrawler();
        Intent intent = new Intent();
        intent.putExtra("courseId", bean.getId());
        if (needresource) {
            intent.putExtra("hasResource", bean.getHasResource());
        }
        intent.putExtra("previewtag",bean.getPreviewTag());
        if ("2".equals(isCrawler)) {
            intent.setClass(mContext, YoukuVideoDetailActivity.class);
        } else {
            intent.setClass(mContext, VedioDetailActivity.class);
        }
        mContext.startActivity(intent);
    }

    /**
     * 分享
     *
     * @param bean
     */
    private void shareTo(Course bean) {
        Intent intent = new Intent(getActivity(), CommonShareAndSoOnActivity.class);
        intent.putExtra("share_channel", "wxFrirnd_wxQuan");
        String image_url = bean.getImgUrl();
        String title = bean.getName();
        // Share link is BASE_URL plus a fixed path and the course id; for id 12 it ends in
        // "/share/staff/course?courseId=12".
        String target_url = ApiConstant.BASE_URL + "/share/staff/course?courseId=" + bean.getId();
        intent.putExtra("from", "videoFragment");
        intent.putExtra("image_url", image_url);
        intent.putExtra("target_url", target_url);
        intent.putExtra("title", title);
        intent.putExtra("summry", bean.getDescription());
        // blogId is passed as text through String.valueOf, while courseId in the link is
        // concatenated.
        intent.putExtra("blogId", String.valueOf(bean.getId()));
        intent.putExtra("sourceType", "course_detail");
        startActivity(intent);
    }


    @Override
    protected void changeUI() {
        // The isRegistered check stops a repeated changeUI from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These views must be found before initLastPlayView, which sets their text and click
        // handler.
        mLastPlayNameTv = (TextView) mView.findViewById(R.id.last_play_name);
        mLastPlayLayText = (TextView) mView.findViewById(R.id.last_play_lay_text);
        mLastPlayLay = (LinearLayout) mView.findViewById(R.id.last_play_lay);
        initLastPlayView();
    }

    private void initHeader() {
        mHeaderView = View.inflate(getActivity(), R.layout.video_header_lay, null);
        LinearLayout linearLayout = (LinearLayout) mView.findViewById(R.id.first_layout);
        linearLayout.setVisibility(View.VISIBLE);
        // Inserted at index 0 so the tab header sits above everything else already in
        // first_layout.
        linearLayout.addView(mHeaderView, 0);
        mHeaderView.findViewById(R.id.profession_rl).setOnClickListener(this);
        mHeaderView.findViewById(R.id.sparetime_rl).setOnClickListener(this);
        mHeaderView.findViewById(R.id.publish_video).setOnClickListener(this);
        mProfessionTv = (TextView) mHeaderView.findViewById(R.id.profession_tv);
        mProfessionIndicator = (TextView) mHeaderView.findViewById(R.id.profession_indicator);
        mSparetimeTv = (TextView) mHeaderView.findViewById(R.id.sparetime_tv);
        mSparetimeIndicator = (TextView) mHeaderView.findViewById(R.id.sparetime_indicator);
        mVideoArrowUp = getResources().getDrawable(R.drawable.video_arrow_up);
        // setCompoundDrawables draws with the drawable's own bounds, so each arrow is given its
        // minimum size here; without bounds the arrows would not appear.
        mVideoArrowUp.setBounds(0, 0, mVideoArrowUp.getMinimumWidth(), mVideoArrowUp.getMinimumHeight());
        mVideoArrowDown = getResources().getDrawable(R.drawable.video_arrow_down);
        mVideoArrowDown.setBounds(0, 0, mVideoArrowDown.getMinimumWidth(), mVideoArrowDown.getMinimumHeight());
        mVideoArrowPosition = getResources().getDrawable(R.drawable.video_arrow_position);
        mVideoArrowPosition.setBounds(0, 0, mVideoArrowPosition.getMinimumWidth(), mVideoArrowPosition.getMinimumHeight());
        // 从sharedPreference中取出分类信息
        String vedioProfessionName = (String) SPUtils.get("profession_video_name", "专业");
        mProfessionTv.setText(vedioProfessionName);
        mProfessionTv.setTypeface(Typeface.DEFAULT_BOLD);
        mIdCategoryProfession = (String) SPUtils.get("profession_video_id", "all");
        mCurrentCatoryId = mIdCategoryProfession;
        String vedioSparetimeName = (String) SPUtils.get("sparetime_video_name", "嗨皮");
        mSparetimeTv.setText(vedioSparetimeName);
        mIdCategorySparetime = (String) SPUtils.get("sparetime_video_id", "all");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the fragment becomes visible while attached; on API 21 and up it then
        // sets a white status bar with dark icons.
        if (getActivity() == null || !isVisibleToUser) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Activity activity = getActivity();
            if (activity == null) return;
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.WHITE);
        }
    }

    @Subscribe
    public void commentSuccess(String flag) {
        // EventBus hands every posted String to this method, so the flag is compared first.
        // mViewDetail must have been set by an earlier item click.
        if ("video_detail_comment_success".equals(flag)) {
            mViewDetail.changeCircleCommentNum(true);
        }
    }

    /**
     * 记住最新播放
     *
     * @param vedioEvent
     */
    @Subscribe
    public void onEventMainThread(VideoEvent vedioEvent) {
        // Any VideoEvent triggers a fresh history query; the bar updates when the answer reaches
        // success.
        if (vedioEvent != null) {
            mPresenter.queryLastHistory();
        }
    }

    /**
     * 最近播放
     */
    private void initLastPlayView() {
        // Shows the placeholder text when the "vedio_look_last" flag is not "1" and a history is
        // already loaded; otherwise just makes the bar visible. success later overwrites these
        // texts when a history arrives.
        if (!"1".equals(SPUtils.get(getActivity(), "vedio_look_last", "")) && videoHistory != null) {
            mLastPlayNameTv.setText("");
            mLastPlayLayText.setText("您还没有最近观看视频呢");
        } else {
            mLastPlayLay.setVisibility(View.VISIBLE);
        }
        mLastPlayLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a history has been loaded. After opening it sets the flag to
                // "1", passes the history fields as extras, chooses the detail screen by isCrawler
                // like jumpToDetail, then shows the placeholder again.
                if (videoHistory == null) return;
                SPUtils.put(getActivity(), "vedio_look_last", "1");
                Intent mIntent = new Intent();
                mIntent.putExtra("courseId", videoHistory.getCourseId());
                mIntent.putExtra("vedioId", videoHistory.getVideoId());
                mIntent.putExtra("vedioUrl", videoHistory.getVideoUrl());
                mIntent.putExtra("vedioFace", videoHistory.getCourseImgUrl());
                mIntent.putExtra("vedioName", videoHistory.getCourseName());
                if ("2".equals(videoHistory.getIsCrawler())) {
                    mIntent.setClass(getActivity(), YoukuVideoDetailActivity.class);
                } else {
                    mIntent.setClass(getActivity(), VedioDetailActivity.class);
                }
                LogUtils.e("fragment-tag", videoHistory.getVideoId());
                startActivity(mIntent);
                mLastPlayNameTv.setText("");
                mLastPlayLayText.setText("您还没有最近观看视频呢");
            }
        });
    }

    /**
     * 显示或者隐藏
     */
    private void showOrHidePop() {
        // Toggles from isShowing; the popup drops down from mHeaderView with no offset.
        if (isShowing) {
            mPopupWindow.dismiss();
            isShowing = false;
        } else {
            CommonTask.showAsDropDown(mPopupWindow, mHeaderView, 0, 0);
            isShowing = true;
        }
    }

    private void initPop() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.chose_type_video_pop, null);
        // Full-screen popup whose category_bg area acts as a dismiss surface.
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        GridView category_video_gridview = (GridView) contentView.findViewById(R.id.category_video_gridview);
        mCatoryVideoGridViewAdapter = new CatoryVideoGridViewAdapter(getActivity(), arrayListCatoryVideo);
        category_video_gridview.setAdapter(mCatoryVideoGridViewAdapter);
        //分类视频列表的点击监听
        category_video_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the chosen entry by position from arrayListCatoryVideo, then resets paging
                // and the load-more state so the new category loads from its first page.
                // changeTypeName saves the choice for the active tab and changeArrowOrientation
                // flips the arrow back down.
                String idCategory = arrayListCatoryVideo.get(position).get("id");
                String categoryName = arrayListCatoryVideo.get(position).get("categoryName");
                mCurrentCatoryId = idCategory;
                pageNo = 1;
                fetchDataSource(VEDIO_TYPE_OUTER, idCategory);
                changeTypeName(categoryName, idCategory);
                changeArrowOrientation();
                mPopupWindow.dismiss();
                mLoadMoreWrapper.setLoadMoreViewStatus(0);
                isLastRow = false;
            }
        });
        contentView.findViewById(R.id.category_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dim background closes the popup and keeps isShowing and the arrow in
                // step with that.
                mPopupWindow.dismiss();
                isShowing = false;
                changeArrowOrientation();
            }
        });
    }

    /**
     * 改变标题和存储SP
     *
     * @param categoryName
     * @param idCategory
     */
    private void changeTypeName(String categoryName, String idCategory) {
        String vodeoCategory;
        // Only the tab whose indicator is visible is updated. The "全部" entry is shown as the tab's
        // default label instead, while its id "all" is stored as is. Name and id go to the same SP
        // keys initHeader reads, so the choice survives a restart.
        if (mProfessionIndicator.getVisibility() == View.VISIBLE) {
            if ("全部".equals(categoryName)) {
                categoryName = "专业";
            }
            vodeoCategory = categoryName;
            mProfessionTv.setText(vodeoCategory);
            mIdCategoryProfession = idCategory;
            SPUtils.put("profession_video_name", vodeoCategory);
            SPUtils.put("profession_video_id", idCategory);
        }
        if (mSparetimeIndicator.getVisibility() == View.VISIBLE) {
            if ("全部".equals(categoryName)) {
                categoryName = "嗨皮";
            }
            vodeoCategory = categoryName;
            mSparetimeTv.setText(vodeoCategory);
            mIdCategorySparetime = idCategory;
            SPUtils.put("sparetime_video_name", vodeoCategory);
            SPUtils.put("sparetime_video_id", idCategory);
        }
    }

    /**
     * 改变箭头方向
     */
    private void changeArrowOrientation() {
        // Flips the shared isFirstClick for the visible tab. Example: after the grid opens
        // isFirstClick is true with the up arrow; picking a category sets the down arrow and
        // false.
        if (mProfessionIndicator.getVisibility() == View.VISIBLE) {
            if (isFirstClick) {
                mProfessionTv.setCompoundDrawables(null, null, mVideoArrowDown, null);
                isFirstClick = false;
            } else {
                mProfessionTv.setCompoundDrawables(null, null, mVideoArrowUp, null);
                isFirstClick = true;
            }
        }
        if (mSparetimeIndicator.getVisibility() == View.VISIBLE) {
            if (isFirstClick) {
                mSparetimeTv.setCompoundDrawables(null, null, mVideoArrowDown, null);
                isFirstClick = false;
            } else {
                mSparetimeTv.setCompoundDrawables(null, null, mVideoArrowUp, null);
                isFirstClick = true;
            }
        }
    }

    /**
     * 调取视频列表数据源
     *
     * @param vedioTypeOuter
     * @param categoryId
     */
    private void fetchDataSource(String vedioTypeOuter, String categoryId) {
        //如果是专业的吧业务类型(type)传为0,如果是业余的传为1
        if (mProfessionIndicator.getVisibility() == View.VISIBLE) {
            // Every caller passes VEDIO_TYPE_OUTER as the first argument, so the tab difference
            // travels only in the fourth argument, chosen from mProfessionIndicator's visibility;
            // the last argument is always null.
            mPresenter.queryCourseList(vedioTypeOuter, pageNo, categoryId, "0", null);
        } else {
            mPresenter.queryCourseList(vedioTypeOuter, pageNo, categoryId, "1", null);
        }
    }

    @Override
    protected void requestData() {
        // Loads for whatever tab is active and whatever category mCurrentCatoryId last received.
        fetchDataSource(VEDIO_TYPE_OUTER, mCurrentCatoryId);
    }

    @Override
    protected void showDefaultView() {
        // Old items are cleared and the adapter told before the empty view appears, so no stale
        // rows stay behind it.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        showEmptyViewFit(mRootview, R.drawable.vedio_type_no_default, "该分类下暂无视频\n看看其他吧~", 440);
    }

    @Override
    public void showLoading() {
        // Passes an empty message to the base loading indicator.
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void showEmptyTips() {
        showEmptyViewFit(mRootview, R.drawable.vedio_type_no_default, "该分类下暂无视频\n看看其他的吧~", 440);
    }

    @Override
    public void success(Object result, String type) {
        if (result == null) {
            // A null result clears the bar only for the history query; null for any other request
            // is ignored.
            if (VedioPresenter.REQ_VEDIO_LAST_LOOK.equals(type)) {
                mLastPlayNameTv.setText("");
                mLastPlayLayText.setText("您还没有最近观看视频呢");
            }
            return;
        }
        if (VedioPresenter.REQ_VEDIO_CATEGORY.equals(type)) {//获取全部部分
            List<Map<String, String>> resultLists = (List<Map<String, String>>) result;
            // Adds a synthetic "all" entry at index 0, so the grid's first cell always shows all
            // categories. Example: a reply of one entry with type "1" becomes [all, entry] and
            // goes to mSpareArrayList. An empty reply leaves size 1 and stores nothing, so
            // changeType keeps showing its loading toast.
            Map<String, String> map = new HashMap<>();
            map.put("id", "all");
            map.put("categoryName", "全部");
            resultLists.add(0, map);
            if (resultLists.size() > 1) {
                Map<String, String> map1 = resultLists.get(1);
                Object type1 = map1.get("type");
                // String.valueOf turns a missing type into "null", which does not equal
                // VEDIO_TYPE_OUTER and so lands in the spare-time list.
                String type2 = String.valueOf(type1);
                if (VEDIO_TYPE_OUTER.equals(type2)) {
                    mProfessionArrayList.addAll(resultLists);
                } else {
                    mSpareArrayList.addAll(resultLists);
                }
            }
        } else if (VedioPresenter.REQ_VEDIO_COURSELIST.equals(type)) {
            ArrayList<Course> datas = (ArrayList<Course>) result;
            successAfter(datas);
        } else if (VedioPresenter.REQ_VEDIO_LAST_LOOK.equals(type)) {
            // Stored for the recent-play click handler; the name is shown wrapped in book-title
            // marks.
            videoHistory = (VideoHistory) result;
            mLastPlayNameTv.setText("《" + videoHistory.getCourseName() + "》");
            mLastPlayLayText.setText("最近观看 》");
        } else if (VedioPresenter.REQ_VEDIO_LIKE.equals(type)) {
            // Uses the position saved at request time. An empty count counts as 0; with
            // mOpflagAdmir "1" a count of "7" becomes "8" and isLike becomes "1", otherwise the
            // count drops by one. Without a customer id the like state is also written to SP under
            // the course id.
            Course circleBean = mDatas.get(mPositionAdmir);

            int likeCount = 0;
            boolean flag = false;
            if (!TextUtils.isEmpty(circleBean.getLikeCount())) {
                likeCount = Integer.parseInt(circleBean.getLikeCount());
            }
            if ("1".equals(mOpflagAdmir)) {
                likeCount += 1;
                flag = true;
                circleBean.setIsLike("1");
                //未登陆下 赞标识缓存到sp
                if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    SPUtils.put(circleBean.getId(), "1");
                }
            } else {
                likeCount -= 1;
                flag = false;
                circleBean.setIsLike("-1");
                if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    SPUtils.put(circleBean.getId(), "0");
                }
            }
            circleBean.setLikeCount(likeCount + "");
            circleBean.setIsLike(mOpflagAdmir);
            // true makes the saved action bar show one more like, false one fewer.
            mForwardCommentAdmirLinearlayout.changeCircleLikeNum(flag);

        }
    }

    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();
        return fragment;
    }

    @Override
    public void success(Object result) {

    }

    @Override
    public void successAttention() {

        // Hides the follow button and marks the first professor as followed in mDatas, using the
        // view and position saved in onItemAttention.
        ToastUtils.showStringToast("关注成功!");
        //刷新关注状态
        mViewAttention.setVisibility(View.GONE);
        mDatas.get(mPositionAttention).getProfessorList().get(0).setIsFollowedStaffApp("1");

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> result) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void failedAttention(String message) {

        // Only informs the user; the follow button stays visible.
        ToastUtils.showStringToast("关注失败,请稍后再试!");
    }

    @Override
    public void failedAttentionContainRecommend(String message) {

    }

    @Override
    public void failedDelete(String message) {

    }

    @Override
    public void failedDeleteComment(String message) {

    }

    @Override
    public void failedComment(String message) {

    }

    @Override
    public void failedCollect(String message) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String message) {

    }

    @Override
    public void onDestroy() {
        // Undoes the registrations from changeUI and onCreateView and closes the popup.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mLocalBroadcastManager.unregisterReceiver(receiver);
        mPopupWindow.dismiss();
        mPopupWindow = null;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profession_rl:
                // Each tab passes its own indicator and title, then the other tab's, then its own
                // category list.
                changeType(mProfessionIndicator, mProfessionTv, mSparetimeIndicator, mSparetimeTv, mProfessionArrayList);
                break;
            case R.id.sparetime_rl:
                changeType(mSparetimeIndicator, mSparetimeTv, mProfessionIndicator, mProfessionTv, mSpareArrayList);
                break;

            case R.id.publish_video:
                showChoseVideoDialog();
                break;
        }

    }

    /**
     * 显示选择视频的对话框
     */
    private void showChoseVideoDialog() {
        if (UserCommonTask.isLogin()) {
            // With drafts on disk, a running upload for the current key only shows a wait toast;
            // otherwise the user is offered a resume. With no drafts the local video picker opens.
            if (DraftUtils.getFileSize() > 0) {
                String current_upload_key = CourseUploadService.getCurrentKey();
                if (CourseUploadService.isUploading(current_upload_key)) {
                    ToastUtils.showStringToast("正在上传视频，请稍等...");
                } else {
                    publishVideoAgain(current_upload_key);
                }
            } else {
                jumpToLocal();
            }
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 跳转到本地相册页面  获取权限
     */
    private void jumpToLocal() {
        if (PermissionCheck.check("android.permission.READ_EXTERNAL_STORAGE")) {
            mContext.startActivity(new Intent(mContext, ChoseLoaclVideoActivity.class));
        } else {
            // Request code 1 is used here; mPermissionGrant opens the picker only for code 4.
            PermissionUtils.requestPermission((Activity) mContext,
                    1,
                    "android.permission.READ_EXTERNAL_STORAGE", mPermissionGrant);
            ToastUtils.showShortToast(R.string.no_permission_to_read_sd);
        }
    }

    /**
     * 再次上传提示对话框
     */
    private void publishVideoAgain(final String key) {
        int positiveTextColor = getResources().getColor(R.color.c47);
        int negetiveTextColor = getResources().getColor(R.color.c4);
        CommonDialog dialog = new CommonDialog.Builder(getActivity())
                .setContentMessage("还有视频未上传完毕，是否继续上传？")
                .setNegetiveTextAttr("否", negetiveTextColor)
                .setPositiveTextAttr("是", positiveTextColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button has an empty handler, so "否" just closes the dialog.
                        videoResume(key);
                    }
                }).setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 视频继续上传
     *
     * @param key
     */
    private void videoResume(String key) {
        MyCourseBean myCourseBean;
        // An empty key falls back to the first draft, the oldest or newest depending on
        // CompareByLastModified; otherwise the draft is looked up by file key.
        if (TextUtils.isEmpty(key)) {
            myCourseBean = mDraftDataList.get(0);
        } else {
            myCourseBean = mDraftFileMap.get(key);
        }

        // The service is found by this fully qualified name, so moving or renaming
        // CourseUploadService also requires changing this string.
        boolean isRun = CommonTask.isServiceRunning(getActivity(), "com.solnonor.enterprise.stylist.ui.vedio.activity.CourseUploadService");
        if (isRun) {
            // A running service is told to resume through a local broadcast carrying the draft and
            // key; otherwise the service is started with the draft alone.
            Intent intent = new Intent("upload_resume");
            intent.putExtra("publish_data", myCourseBean);
            intent.putExtra("key", key);
            mLocalBroadcastManager.sendBroadcast(intent);
        } else {
            Intent uploadService = new Intent(getActivity(), CourseUploadService.class);
            uploadService.putExtra("publish_data", myCourseBean);
            getActivity().startService(uploadService);
        }
    }

    /**
     * 切换分类
     *
     * @param imageView
     * @param curr_title
     * @param lastIndicator
     * @param lastTitle
     * @param curr_datas
     */
    private void changeType(View imageView, TextView curr_title, View lastIndicator, TextView lastTitle, ArrayList<Map<String, String>> curr_datas) {

        // Size 1 or less means only the "all" entry or nothing has arrived yet.
        if (curr_datas.size() <= 1) {
            ToastUtils.showStringToast("数据加载中请稍等");
            return;
        }
        mLoadMoreWrapper.setLoadMoreViewStatus(0);
        pageNo = 1;
        isLastRow = false;
        // Tapping the inactive tab switches to it: styles swap, only its indicator stays visible,
        // and the list reloads with that tab's saved category. Tapping the active tab instead
        // toggles the arrow and the popup, refilling the grid from this tab's list each time it
        // opens.
        if (imageView.getVisibility() != View.VISIBLE) {
            curr_title.setTextColor(getResources().getColor(R.color.c47));
            curr_title.setTypeface(Typeface.DEFAULT_BOLD);
            lastTitle.setTypeface(Typeface.DEFAULT);
            imageView.setVisibility(View.VISIBLE);
            curr_title.setCompoundDrawables(null, null, mVideoArrowDown, null);
            lastTitle.setTextColor(getResources().getColor(R.color.c4));
            lastIndicator.setVisibility(View.GONE);
            lastTitle.setCompoundDrawables(null, null, mVideoArrowPosition, null);
            // After the swap above, exactly one of the two indicators is visible, so only one of
            // these two fetches runs.
            if (mProfessionIndicator.getVisibility() == View.VISIBLE) {
                fetchDataSource(VEDIO_TYPE_OUTER, mIdCategoryProfession);
                mCurrentCatoryId = mIdCategoryProfession;
            }
            if (mSparetimeIndicator.getVisibility() == View.VISIBLE) {
                fetchDataSource(VEDIO_TYPE_OUTER, mIdCategorySparetime);
                mCurrentCatoryId = mIdCategorySparetime;
            }
            isFirstClick = false;
            mPopupWindow.dismiss();
            isShowing = false;
        } else {
            if (isFirstClick) {
                curr_title.setCompoundDrawables(null, null, mVideoArrowDown, null);
                isFirstClick = false;
            } else {
                curr_title.setCompoundDrawables(null, null, mVideoArrowUp, null);
                isFirstClick = true;
                arrayListCatoryVideo.clear();
                arrayListCatoryVideo.addAll(curr_datas);
                mCatoryVideoGridViewAdapter.notifyDataSetChanged();
            }
            showOrHidePop();
        }
    }

    /**
     * 移动到顶部显示最新发表动态
     */
    public void refreshCurrentType() {
        // Reloads through the base class, then scrolls to the top only when the adapter has items.
        refreshCircleData();
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    private LocalBroadcastManager mLocalBroadcastManager;

    //视频上传权限回调
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Only request code 4 opens the picker; other codes do nothing.
            switch (requestCode) {
                case 4:
                    mContext.startActivity(new Intent(mContext, ChoseLoaclVideoActivity.class));
                    break;
            }
        }
    };
    //上传视频的集合
    private ArrayList<MyCourseBean> mDraftDataList = new ArrayList<>();
    //上传文件回传监听key
    private HashMap<String, MyCourseBean> mDraftFileMap = new HashMap<>();
    //上传进度回传的广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("upload_start")) {
                //视频开始上传
                dealDraftList();
                //如果有上传视频 则头部布局显示上传视频信息
                if (mDraftDataList.size() > 0) {
                    addHeaderView();
                }
            } else if (action.equals("upload_progress")) {
                // The key must match a draft loaded by dealDraftList; the percentage defaults to 0
                // when missing.
                String key = intent.getStringExtra("key");
                int percentage = intent.getIntExtra("percentage", 0);
                mDraftFileMap.get(key).setPercentage(percentage);
                myUploadAdapter.notifyDataSetChanged();
            } else if (action.equals("upload_success")) {
                // Rebuilds both draft collections from the cache folder, then redraws the upload
                // list.
                dealDraftList();
                myUploadAdapter.notifyDataSetChanged();
            } else if (action.equals("upload_pause")) {
                // Pause and failure both empty the header list and rebuild the base header and
                // footer, so the upload header is gone until the next upload_start adds it again.
                mHeaderViewArrayList.clear();
                initHeaderAndFooter();
                mLoadMoreWrapper.notifyDataSetChanged();
            } else if (action.equals("upload_failed")) {
                mHeaderViewArrayList.clear();
                initHeaderAndFooter();
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        }
    };

    /**
     * 处理上传集合
     */
    private void dealDraftList() {
        // Both collections are cleared first, so an empty folder leaves them empty. A single file
        // is read directly; several are sorted with CompareByLastModified before being read in
        // that order. Every file must deserialize to a MyCourseBean.
        mDraftDataList.clear();
        mDraftFileMap.clear();
        File fileSave = new File(FileUtil.getAppUploadCachePath());
        File[] fileArray = fileSave.listFiles();
        if (fileArray.length == 1) {
            MyCourseBean object = (MyCourseBean) new DraftUtils().getObject(fileArray[0]);
            mDraftDataList.add(object);
            mDraftFileMap.put(object.getFileKey(), object);
        } else if (fileArray.length > 1) {
            Arrays.sort(fileArray, new CompareByLastModified());
            for (int i = 0; i < fileArray.length; i++) {
                MyCourseBean obj = (MyCourseBean) new DraftUtils().getObject(fileArray[i]);
                mDraftDataList.add(obj);
                mDraftFileMap.put(obj.getFileKey(), obj);
                //刷新页面数据
                refreshCircleData();
            }
        }
    }

    /**
     * 有视频上传 添加头部布局
     */
    private void addHeaderView() {
        // Inflated only once; on later calls it is detached from its old parent, because Android
        // throws when a view that already has a parent is added again.
        if (mViewChild == null) {
            mViewChild = View.inflate(getActivity(), R.layout.course_uploading_lay, null);
        }
        mHeaderViewArrayList.clear();
        ViewGroup parent = (ViewGroup) mViewChild.getParent();
        if (parent != null) {
            parent.removeView(mViewChild);
        }
        RecyclerView group_rv = (RecyclerView) mViewChild.findViewById(R.id.group_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        group_rv.setLayoutManager(layoutManager);
        // A fresh adapter over mDraftDataList is created each time, without a footer row, and the
        // upload view becomes the only header.
        myUploadAdapter = new MyUploadAdapter(getActivity(), mDraftDataList);
        myUploadAdapter.setHasFootView(false);
        group_rv.setAdapter(myUploadAdapter);
        mHeaderViewArrayList.add(mViewChild);
        initHeaderAndFooter();
        mLoadMoreWrapper.notifyDataSetChanged();
    }
}
