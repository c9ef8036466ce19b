/*
 * Drives a feed of posts shown in a RecyclerView: it builds the HotCircleRecyclerAdapter, sends
 * each item action (open, comment, follow, delete, share, open a profile or topic) to an activity
 * or to CommonPresenter, and writes the presenter's callbacks back into mDatas. Most actions first
 * save a data index (mPositionClick, mClickPosition, mPositionDelete, mPositionRecomend), and the
 * later callback or onActivityResult reads that index, so an action must start before its result
 * arrives. Follow state is kept consistent by rewriting every matching item, nested recommendation
 * lists included, and then notifying the wrapper with a payload. A scroll listener also works out
 * which data index should autoplay and hands it to mLoadMoreWrapper when scrolling stops. The
 * fragment registers on the default EventBus for follow-change and collect events and unregisters
 * in onDestroy.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.common.eventbus.ChangeAttentionStatusEvent;
import com.solnonor.enterprise.stylist.common.weight.DiscoverItemActionBar;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.TopicInfoBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.comment.CommentDialog;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.ArticleDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.DiscoverDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.list.OnItemActionListener;
import com.solnonor.enterprise.stylist.ui.discover.list.adapter.HotCircleRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.discover.list.holder.DiscoverHolder;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;
import com.solnonor.enterprise.stylist.ui.topic.activity.TopicMainActivity;
import com.solnonor.enterprise.stylist.ui.vblogvideo.VBlogVideoActivity;
import com.solnonor.enterprise.stylist.ui.vblogvideo.VblogFullVideoActivity;
import com.solnonor.enterprise.stylist.ui.works.activity.WorksDetailActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 动态列表的界面
 */
public class BaseDiscoverFragment extends BaseRecyclerViewFragment<HotCircleBean> implements CommonContract.View {
    /**
     * Data index (adapter position minus header count) that the scroll logic picks for playback.
     * It is only handed to mLoadMoreWrapper when scrolling goes idle, or directly through
     * setNewPlayPosition at a threshold crossing.
     */
    private int playPosition = 0;

    protected CommonPresenter mCommonPresenter;
    /**
     * Blog type of the item whose follow button was last clicked; successAttention checks it
     * against -3 to tell a topic follow from a user follow.
     */
    private Integer mBlogType;
    /**
     * Data index of the item whose follow button was clicked. The attention callbacks, changeData
     * and changeAttentionVisiable read it once the request returns.
     */
    protected int mClickPosition;
    protected TextView mQuickCommentCommit;
    protected EditText mQuickCommentEd;
    protected RelativeLayout mQuickCommentRl;
    protected InputMethodManager mImm;
    /**
     * Request code for detail, video and full-video screens; onActivityResult reads a returned
     * HotCircleBean under this code.
     */
    public static final int JUMP_TO_DETAIL = 0;
    /**
     * Request code for the share screen; any result under this code counts as one more share on
     * the clicked item.
     */
    public static final int JUMP_TO_SHARE = 2;

    /**
     * Data index of the item last opened, commented on, shared, liked or gifted. Comment, share,
     * detail and collect results are all written back to this index.
     */
    protected int mPositionClick;
    /**
     * Index inside the clicked item's getData() recommendation list; successAttention uses it to
     * read the followed user.
     */
    private int mPositionRecomend;

    /**
     * Quick-comment text as sent to the presenter, untrimmed; successComment reuses it to build
     * the local comment it prepends.
     */
    protected String mQuickCommentContent;
    /**
     * False while a delete request is in flight. itemDeleteClickListener refuses new deletes until
     * successDelete or failedDelete sets it back to true.
     */
    private boolean deleteResult = true; // 防止连续点击删除

    private String TAG = AppConstant.TAG.value + ".fragment";
    /**
     * Entry point tag read from the "from" argument; it is passed to the adapter and detail
     * screens, and compared with MYDISCOVER_MYWORK to word the delete prompt.
     */
    protected String mFrom;
    /**
     * Data index recorded when a delete is confirmed; successDelete removes exactly this row.
     */
    protected int mPositionDelete;
    protected String mStaffAppUserId;
    /**
     * Single comment dialog created on first use and then re-pointed at other blogs with
     * updateData.
     */
    private CommentDialog mCommentDialog;
    /**
     * Action bar of the row last quick-commented or shared; onActivityResult calls
     * changeCircleShare on it after a share returns.
     */
    private DiscoverItemActionBar mDiscoverItemActionBar;

    /**
     * Possible values of mFrom; of these, only MYDISCOVER_MYWORK is compared in this class.
     */
    public static final String MYDISCOVER_ALLFRAGMENT = "myDiscoverAllFragment";
    public static final String MYDISCOVER_MYVIDEO = "myDiscoverMyVideo";
    public static final String MYDISCOVER_MYWORK = "myDiscoverMyWork";
    public static final String MYDISCOVER_MYARTICLE = "myDiscoverMyArticle";
    public static final String STAFF_MAINACTIVITY = "staffMainActivity";

    @Override
    protected void initPresenterAdapter() {
        // The presenter takes this fragment as its CommonContract.View, so every success and
        // failure method below is a callback from it.
        mCommonPresenter = new CommonPresenter(getActivity(), this);
    }

    /**
     * Pixel sizes of the y350 and y800 dimensions, loaded in onActivityCreated and used as scroll
     * thresholds for autoplay.
     */
    private float y350;
    private float y800;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are optional; with no bundle, mFrom and mStaffAppUserId stay null. initView
        // hands mFrom to the adapter, and the delete prompt calls equals on it.
        if (getArguments() != null) {
            mFrom = getArguments().getString("from");
            mStaffAppUserId = getArguments().getString("staffAppUserId");
        }
        y350 = getResources().getDimension(R.dimen.y350);
        y800 = getResources().getDimension(R.dimen.y800);

        super.onActivityCreated(savedInstanceState);
        // The isRegistered guard stops a second register call if the activity is created again
        // while this instance is still registered, since EventBus throws on double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void changeUI() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The quick-comment panel, its input and its send button come from the fragment's root
        // view; the quick-comment and scroll-hide logic below assume these lookups found views.
        mQuickCommentRl = (RelativeLayout) mView.findViewById(R.id.quick_comment_rl);
        mQuickCommentEd = (EditText) mView.findViewById(R.id.quick_comment_ed);
        mQuickCommentCommit = (TextView) mView.findViewById(R.id.quick_comment_commit);
        mRootview = (RelativeLayout) mView.findViewById(R.id.rootview);

        // Autoplay tracker: onScrolled keeps choosing playPosition from the first and last visible
        // rows, and onScrollStateChanged pushes the choice to the wrapper once the list settles.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        long id = mAdapter.getItemId(0);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滚动后，若播放位置已变化则刷新列表的播放状态
                        if (mLoadMoreWrapper.getPlayPosition() != playPosition) {
                            mLoadMoreWrapper.setPlayPosition(playPosition);
                            mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 3);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int baseline = recyclerView.getBaseline();

                //根据首尾可见项的位置计算自动播放的位置
                if (mLinearLayoutManager != null) {
                    // All indices here are layout positions converted to data indices by
                    // subtracting mHeaderViewArrayList.size(); for example, with one header the
                    // third visible row (position 2) is data index 1.
                    int canPlayPosition;
                    int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    View firstView = mLinearLayoutManager.findViewByPosition(firstItem); //当前有效第一个itemView
                    int nextLastItem = mLinearLayoutManager.findLastVisibleItemPosition();
                    View lastView = mLinearLayoutManager.findViewByPosition(nextLastItem);
                    // Nothing runs when the first visible row has no view yet, for example during
                    // layout.
                    if (firstView != null)
                        if (dy > 0) { //划向下手势 即上移
                            if (lastView.getTop() <= recyclerView.getHeight() - y350)
                                playPosition = nextLastItem - mHeaderViewArrayList.size(); //前方提前播放

                            float y400;
                            int firstHight = 0;
                            View firstViewFirstChild = firstView.findViewById(R.id.common_bottom);
                            if (firstViewFirstChild != null)
                                firstHight = firstViewFirstChild.getHeight();

                            if (firstHight > 0) {
                                // Exit threshold is three quarters of the first row's height
                                // without its common_bottom strip, in int arithmetic: height 1000
                                // with a 200 strip gives (800*3)/4 = 600, so switching happens
                                // once its top is above -600. With no strip found, y800 is used.
                                y400 = (firstView.getHeight() - firstHight) * 3 / 4;
                            } else {
                                y400 = y800;
                            }
                            if (firstView.getTop() < -y400) {
                                //第一个itemView滑出一定界限
                                canPlayPosition = mLoadMoreWrapper.getPlayPosition();
                                // Advance only when the wrapper is still playing the first visible
                                // row; this stops the same scroll from skipping several rows in a
                                // row.
                                if (canPlayPosition == firstItem - mHeaderViewArrayList.size()) {// 条件：当前播放的有效位置index 等于item最前的有效位置
                                    playPosition = canPlayPosition + 1;
                                    mLoadMoreWrapper.setNewPlayPosition(playPosition);//可以播放的position从当前开始
                                    playBySlowSlide(dy);
                                }
                            }

                        } else {//划向上手势 即下移
                            // Negative dy (content moving down) uses the same three-quarter
                            // threshold to fall back to the first row while it is still mostly on
                            // screen.
                            float y400;
                            int firstHight = 0;
                            View firstViewFirstChild = firstView.findViewById(R.id.common_bottom);
                            if (firstViewFirstChild != null)
                                firstHight = firstViewFirstChild.getHeight();
                            if (firstHight > 0) {
                                y400 = (firstView.getHeight() - firstHight) * 3 / 4;
                            } else {
                                y400 = y800;
                            }
                            if (firstView.getTop() > -y400) {
                                if (playPosition != firstItem - mHeaderViewArrayList.size()) {
                                    playPosition = firstItem - mHeaderViewArrayList.size();
                                }
                            }

                            // When the last visible row's top drops below the y350 line and it is
                            // the one playing, playback steps back one row; this mirrors the
                            // forward case above.
                            if (lastView.getTop() > recyclerView.getHeight() - y350) {
                                canPlayPosition = mLoadMoreWrapper.getPlayPosition();
                                if (canPlayPosition == nextLastItem - mHeaderViewArrayList.size()) {// 条件：当前播放的有效位置index 等于最后一个可见item的有效位置
                                    playPosition = canPlayPosition - 1;
                                    mLoadMoreWrapper.setNewPlayPosition(playPosition);//可以播放的position从当前开始
                                    playBySlowSlide(dy);
                                }
                            }
                        }
                }
            }
        });
    }


    private void playBySlowSlide(int dy) {
        // The payload depends on scroll speed and position: an absolute dy under 70 pixels gives
        // payload 3, a faster scroll with room to scroll both ways gives payload 4, and a fast
        // scroll at the top or bottom edge falls back to payload 3.
        int getDy = Math.abs(dy);
        if (getDy < 70) {
            mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 3);
        } else if (mRecyclerView.canScrollVertically(1) && mRecyclerView.canScrollVertically(-1))//
        {
            mLoadMoreWrapper.
                    notifyItemRangeChanged(0, mDatas.size(), 4);

        } else {
            mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 3);
        }

    }


    /**
     * Requires a customer id; with none, it only opens LoginActivity. The clicked positions and
     * blog type are stored first, because the presenter callbacks read them to find the item the
     * result belongs to.
     */
    private void attentionClick(String topicName, ImageView av_header, String stylistAppUserId, String isFollowed, String type, int position, int positionRecomend, Integer blogType) {
        if (CommonResources.getCustomerId() != null) {
            mClickPosition = position;
            mPositionRecomend = positionRecomend;
            mBlogType = blogType;
            // "list" marks a follow button inside the feed; any other type takes the simpler path
            // that sends only the customer, target and opt values.
            if ("list".equals(type)) {
                // Topic items (-3) use the map form of attention with targetType "1", and opt "0"
                // to follow or "-1" to unfollow.
                if (blogType == -3) {
                    if ("0".equals(isFollowed)) {
                        // isCustomAttention is set before the request, "0" for a follow and "-1"
                        // for an unfollow; changeListAttentionStatus later reads this value to
                        // choose the toast and the new state.
                        mDatas.get(mClickPosition).setIsCustomAttention("0");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("fromId", CommonResources.getCustomerId());
                        map.put("targetId", stylistAppUserId);
                        map.put("targetType", "1");
                        map.put("opt", "0");//关注
                        mCommonPresenter.attention(map);
                    } else {
                        // Unfollowing asks for confirmation first; callback index 0 sends the
                        // request and any other index just dismisses the dialog.
                        final PeafDialog peafDialog = new PeafDialog();
                        peafDialog.setMessage("确定不再关注#" + topicName + "?");
                        peafDialog.setButtons(new String[]{"取消", "确定"});
                        peafDialog.setCallBack(new PeafDialog.CallBack() {
                            @Override
                            public void doNext(int position) {
                                if (position == 0) {
                                    mDatas.get(mClickPosition).setIsCustomAttention("-1");
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("fromId", CommonResources.getCustomerId());
                                    map.put("targetId", stylistAppUserId);
                                    map.put("targetType", "1");
                                    map.put("opt", "-1");
                                    mCommonPresenter.attention(map);
                                } else {
                                    peafDialog.dismiss();
                                }
                            }
                        });
                        peafDialog.show(getActivity().getSupportFragmentManager(), "InteractiverActivity");
                    }
                } else {
                    if ("0".equals(isFollowed)) {
                        mDatas.get(mClickPosition).setIsCustomAttention("0");
                        // Non-topic feed items go through attentionContainRecommend; its success
                        // callback, successAttentionContainRecommend, then rewrites the follow
                        // state across the list.
                        mCommonPresenter.attentionContainRecommend(CommonResources.getCustomerId(), stylistAppUserId, "0", "yes");
                    } else {
                        final PeafDialog peafDialog = new PeafDialog();
                        peafDialog.setMessage("确定不再关注" + topicName + "?");
                        peafDialog.setButtons(new String[]{"取消", "确定"});
                        peafDialog.setCallBack(new PeafDialog.CallBack() {
                            @Override
                            public void doNext(int position) {
                                if (position == 0) {
                                    mDatas.get(mClickPosition).setIsCustomAttention("-1");
                                    mCommonPresenter.attentionContainRecommend(CommonResources.getCustomerId(), stylistAppUserId, "-1", "no");
                                } else {
                                    peafDialog.dismiss();
                                }
                            }
                        });
                        peafDialog.show(getActivity().getSupportFragmentManager(), "InteractiverActivity");
                    }
                }

            } else {  //他人主页
                // Here the current follow state is read from isFollowed "1"; any other value sends
                // a follow at once.
                if ("1".equals(isFollowed)) {
                    final PeafDialog peafDialog = new PeafDialog();
                    peafDialog.setMessage("确定不再关注" + topicName + "?");
                    peafDialog.setButtons(new String[]{"取消", "确定"});
                    peafDialog.setCallBack(new PeafDialog.CallBack() {
                        @Override
                        public void doNext(int position) {
                            if (position == 0) {
                                mCommonPresenter.attention(CommonResources.getCustomerId(), stylistAppUserId, "-1");
                            } else {
                                peafDialog.dismiss();
                            }
                        }
                    });
                    peafDialog.show(getActivity().getSupportFragmentManager(), "InteractiverActivity");
                } else {
                    mCommonPresenter.attention(CommonResources.getCustomerId(), stylistAppUserId, "0");
                }
            }
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void commentWindowShow(int position) {
        // mPositionClick is updated on every call, and the dialog's listener, created only once,
        // reads it. This way a reused dialog still writes its comment changes to the row it was
        // last opened for.
        mPositionClick = position;
        HotCircleBean hotCircleBean = mDatas.get(position);
        if (mCommentDialog == null) {
            mCommentDialog = new CommentDialog(getActivity(), String.valueOf(hotCircleBean.getBlogId()));
            mCommentDialog.setCommentChangeListener(new CommentDialog.CommentChangeListener() {
                @Override
                public void commentChange(ArrayList<CircleCommentsBean> list, long countComment) {
                    // Replaces the row's comments and count with the dialog's values and rebinds
                    // that one row.
                    mDatas.get(mPositionClick).setComments(list);
                    mDatas.get(mPositionClick).setCountOfComment(String.valueOf(countComment));
                    mLoadMoreWrapper.notifyItemRangeChanged(mPositionClick, 1, null);
                }
            });
        } else {
            // The dialog is reused; updateData switches it to the newly clicked blog instead of
            // building a new dialog.
            mCommentDialog.updateData(String.valueOf(hotCircleBean.getBlogId()));
        }
        mCommentDialog.show();
    }


    @Override
    protected void initView() {
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The adapter is built with the current mDatas list and mFrom; every row action below
        // comes back through this listener.
        mAdapter = new HotCircleRecyclerAdapter(getActivity(), mDatas, mFrom);

        ((HotCircleRecyclerAdapter) mAdapter).setItemItemOnClickListener(new OnItemActionListener() {
            @Override
            public void itemLikeStateChange(boolean isLike, int position) {
                mPositionClick = position;
            }

            @Override
            public void itemClickListener(HotCircleBean hotCircleBean, int position) {  //跳转详情
                mPositionClick = position;
                // Opens the detail screen without the comment flag; the result comes back under
                // JUMP_TO_DETAIL.
                jumpToDetail(hotCircleBean, false);
            }

            @Override
            public void fullVideoClickListener(HotCircleBean hotCircleBean, int position) {
                mPositionClick = position;
                Intent intent = new Intent(getActivity(), VblogFullVideoActivity.class);
                intent.putExtra("video_bean", hotCircleBean);
                // Full-screen video also returns under JUMP_TO_DETAIL, so its returned bean
                // refreshes counts the same way a detail screen does.
                startActivityForResult(intent, JUMP_TO_DETAIL);
            }

            @Override
            public void itemCommentOnClickListener(int position) {

                commentWindowShow(position);
            }

            @Override
            public void itemAttentionOnClickListener(String topicName, ImageView av_header, String stylistAppUserId, String isFollowed, String type, int position, int positionRecomend, Integer blogType) {
                //关注
                attentionClick(topicName, av_header, stylistAppUserId, isFollowed, type, position, positionRecomend, blogType);
            }

            @Override
            public void itemQuickCommentOnClickListener(int position, DiscoverItemActionBar discoverItemActionBar) {
                //快速评论
                if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    // A blank customer id counts as logged out here (TextUtils.isEmpty), which is
                    // stricter than the null check in attentionClick.
                    hidebottomLayout(true);
                    mPositionClick = position;
                    mDiscoverItemActionBar = discoverItemActionBar;
                    mQuickCommentRl.setVisibility(View.VISIBLE);
                    mQuickCommentEd.setFocusable(true);
                    mQuickCommentEd.setFocusableInTouchMode(true);
                    mQuickCommentEd.requestFocus();
                    // Focus is requested before toggling the soft keyboard, so the keyboard opens
                    // on the quick-comment input.
                    mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    final HotCircleBean hotCircleBean = mDatas.get(position);
                    // The staff nickname is stored URL-encoded, so it is decoded for the hint.
                    mQuickCommentEd.setHint("回复:" + Uri.decode(hotCircleBean.getStaffNickName()));
                    // The send listener is replaced on each open and captures this row's bean, so
                    // a send always goes to the last row opened. Text that is blank after trimming
                    // only shows a toast.
                    mQuickCommentCommit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mQuickCommentContent = mQuickCommentEd.getText().toString();
                            if (!TextUtils.isEmpty(mQuickCommentContent.trim())) {
                                mCommonPresenter.comment(mQuickCommentContent, CommonResources.getCustomerId(), String.valueOf(hotCircleBean.getBlogId()), null);
                            } else {
                                ToastUtils.showStringToast("请输入评价内容");
                            }
                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }


            @Override
            public void itemDeleteClickListener(View view, final int position, DiscoverHolder holder) {
                //删除
                if (deleteResult == false) {
                    ToastUtils.showStringToast("正在删除中,请稍后再操作");
                    return;
                }
                if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    final PeafDialog peafDialog = new PeafDialog();
                    if (mFrom.equals(MYDISCOVER_MYWORK)) {
                        peafDialog.setMessage("确定删除当前作品?");
                    } else {
                        peafDialog.setMessage("确定删除当前动态吗?");
                    }
                    peafDialog.setButtons(new String[]{"取消", "确定"});
                    peafDialog.setCallBack(new PeafDialog.CallBack() {
                        @Override
                        public void doNext(int whichOne) {
                            if (whichOne == 0) {
                                // The flag and the position are set only on confirmation, so
                                // cancelling leaves deleteResult true.
                                deleteResult = false;
                                mPositionDelete = position;
                                mCommonPresenter.delete(CommonResources.getCustomerId(), String.valueOf(mDatas.get(position).getBlogId()));
                            } else {
                                peafDialog.dismiss();
                            }
                        }
                    });
                    peafDialog.show(getActivity().getSupportFragmentManager(), "myDiscoverFragment");
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }


            }

            @Override
            public void itemDetailShareClickListener(HotCircleBean bean, int shareType, DiscoverItemActionBar discoverItemActionBar) {

            }

            @Override
            public void itemShareClickListener(int position, int shareType, DiscoverItemActionBar discoverItemActionBar) {
                //分享
                mPositionClick = position;
                mDiscoverItemActionBar = discoverItemActionBar;
                // The share type picks which image and title the share screen gets; see
                // shareToArticalDetail.
                shareToArticalDetail(mDatas.get(position), shareType);

            }

            @Override
            public void itemGiftClickListener(int position) {
                mPositionClick = position;
            }


            @Override
            public void itemUserMainPageClickListener(String appUserId, ImageView av_header, Integer blogType) {
                Intent intent = new Intent(mContext, StaffMainActivityNew.class);
                intent.putExtra("targetUserId", appUserId);
                // Topic items open the profile without a result; for other items, request code 1
                // lets onActivityResult sync the follow state when the profile screen returns.
                if (blogType == -3) {
                    startActivity(intent);
                } else {
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void itemTopicMainPageClickListener(String topicId, ImageView av_header) {
                Intent intent = new Intent(mContext, TopicMainActivity.class);
                intent.putExtra("topicId", topicId);
                // Request code 3 returns the topic id and follow result, which
                // changemTopicDataFromList applies.
                startActivityForResult(intent, 3);
            }
        });
        super.initView();
        // setOnScrollListener sets RecyclerView's single legacy listener, which runs alongside the
        // autoplay listener added with addOnScrollListener in changeUI.
        mRecyclerView.setOnScrollListener(new RecyclerViewScroll());
    }


    /**
     * Empty hook called with true when the quick-comment panel opens and with false when it closes
     * or a comment fails; subclasses can override it to hide their own bottom bar.
     */
    protected void hidebottomLayout(boolean isShow) {

    }

    /**
     * 跳转文章详情
     *
     * @param hotCircleBean
     * @param string
     */
    private void jumpArticleDetail(HotCircleBean hotCircleBean, boolean string) {
        Intent intent1 = new Intent(getActivity(), ArticleDetailActivity.class);
        intent1.putExtra("blogId", hotCircleBean.getBlogId());
        intent1.putExtra("originalId", hotCircleBean.getBlogOriginalId());
        intent1.putExtra("from", mFrom);
        // The boolean only adds a "comment" extra to the intent; the opened screen decides what it
        // does with it.
        if (string) {
            intent1.putExtra("comment", "comment");
        }
        startActivityForResult(intent1, JUMP_TO_DETAIL);
    }

    /**
     * 跳转到普通详情页面
     *
     * @param hotCircleBean
     * @param string
     */
    private void jumpToNormal(HotCircleBean hotCircleBean, boolean string) {
        // blogType is unboxed in the comparisons, so it must not be null. Types other than 0, 1, 2
        // and -3 open nothing.
        Integer blogType = hotCircleBean.getBlogType();
        HotCircleBean originalBlogDetail = hotCircleBean.getOriginalBlogDetail();//转发
        if (blogType == 0 || 2 == blogType || 1 == blogType) {
            // For a repost, a video cover on the original opens the original's video screen by its
            // blog id; otherwise the repost itself opens in the normal detail screen. Example: a
            // type 0 repost of a video post opens VBlogVideoActivity with the original's id.
            if (originalBlogDetail != null) {//转发
                String blogVideoCoverImg = originalBlogDetail.getBlogVideoCoverImg();
                if (!TextUtils.isEmpty(blogVideoCoverImg)) {//原动态是视频类型
                    jumpToVBlogVideo(originalBlogDetail.getBlogId());
                } else {
                    JumpToNormalDetail(hotCircleBean, string);
                }
            } else {//不是转发的动态
                String blogVideoCoverImg = hotCircleBean.getBlogVideoCoverImg();
                if (!TextUtils.isEmpty(blogVideoCoverImg)) {//当前动态是视频类型
                    jumpToVBlogVideo(hotCircleBean.getBlogId());
                } else {
                    JumpToNormalDetail(hotCircleBean, string);
                }
            }
        } else if (-3 == blogType) {
            if (!TextUtils.isEmpty(hotCircleBean.getBlogVideoCoverImg())) {//当前动态是视频类型
                jumpToVBlogVideo(hotCircleBean.getBlogId());
            } else {
                JumpToNormalDetail(hotCircleBean, string);
            }
        }
    }

    /**
     * 视频详情
     *
     * @param blogId
     */
    private void jumpToVBlogVideo(Long blogId) {
        Intent intent = new Intent(getActivity(), VBlogVideoActivity.class);
        intent.putExtra("blogId", blogId);
        startActivityForResult(intent, JUMP_TO_DETAIL);
    }

    /**
     * 到普通详情
     *
     * @param hotCircleBean
     * @param string
     */
    private void JumpToNormalDetail(HotCircleBean hotCircleBean, boolean string) {
        Intent intent = new Intent(getActivity(), DiscoverDetailActivity.class);
        intent.putExtra("blogId", hotCircleBean.getBlogId());
        intent.putExtra("originalId", hotCircleBean.getBlogOriginalId());
        if (string) {
            intent.putExtra("comment", "comment");
        }
        intent.putExtra("from", mFrom);
        startActivityForResult(intent, JUMP_TO_DETAIL);
    }

    /**
     * 跳转到数据详情
     *
     * @param hotCircleBean 将要跳转的动态
     * @param string        是否携带评论标记
     */
    public void jumpToDetail(HotCircleBean hotCircleBean, boolean string) {
        // Routing: type 1 opens the article screen and type 2 the works screen. Other types open
        // the article screen if topicBlogType is "1", and otherwise go through jumpToNormal.
        int blogType = hotCircleBean.getBlogType();
        if (1 == blogType) {//文章类型
            jumpArticleDetail(hotCircleBean, string);
        } else if (2 == blogType) {//作品
            Intent intent1 = new Intent(getActivity(), WorksDetailActivity.class);
            // The works screen takes its id as a String under "blog_id", unlike the Long "blogId"
            // used by the other screens.
            intent1.putExtra("blog_id", String.valueOf(hotCircleBean.getBlogId()));
            if (string) {
                intent1.putExtra("comment", "comment");
            }
            startActivityForResult(intent1, JUMP_TO_DETAIL);
        } else {
            if ("1".equals(hotCircleBean.getTopicBlogType())) {//这里说明点击的话题下面的文章
                jumpArticleDetail(hotCircleBean, string);
            } else {
                jumpToNormal(hotCircleBean, string);
            }
        }
    }


    /**
     * Applies a bean returned by a detail screen to the row at mPositionClick, but only if the
     * blog ids match. This leaves the row alone if the list changed in between.
     */
    private void changePositionState(HotCircleBean hotCircleBean) {
        if (hotCircleBean != null) {
            HotCircleBean hotCircleBeanTmp = mDatas.get(mPositionClick);
            if (hotCircleBeanTmp.getBlogId().equals(hotCircleBean.getBlogId())) {
                hotCircleBeanTmp.setCountOfComment(hotCircleBean.getCountOfComment());//刷新评价数
                hotCircleBeanTmp.setComments(hotCircleBean.getComments());//刷新comments
                hotCircleBeanTmp.setIsLiked(hotCircleBean.getIsLiked());//刷新是否喜欢
                hotCircleBeanTmp.setCountOfLike(hotCircleBean.getCountOfLike());//刷新喜欢个数
                hotCircleBeanTmp.setCountOfShare(hotCircleBean.getCountOfShare());//刷新分享数
                hotCircleBeanTmp.setCountOfReward(hotCircleBean.getCountOfReward());//刷新打赏个数
                mLoadMoreWrapper.notifyItemRangeChanged(mPositionClick, 1, null);
                String posIsFollowed = hotCircleBean.getIsFollowed();
                String isFollowed = hotCircleBeanTmp.getIsFollowed();

                //刷新关注状态
                if (posIsFollowed != null && !posIsFollowed.equals(isFollowed)) {
                    if ("0".equals(posIsFollowed)) {//未关注
                        changemDataFromList(hotCircleBean.getStaffAppUserId(), false);
                    } else if ("1".equals(posIsFollowed)) {//已关注
                        changemDataFromList(hotCircleBean.getStaffAppUserId(), true);
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == JUMP_TO_DETAIL) {//跳转详情
            if (resultCode == Activity.RESULT_OK) {
                // The returned bean comes under the "data" extra; changePositionState ignores a
                // null bean.
                HotCircleBean hotCircleBean = data.getParcelableExtra("data");
                changePositionState(hotCircleBean);
            }
        } else if (requestCode == 1) {//从个人主页返回，更新关注状态
            // Profile results encode the new state in the result code: RESULT_OK (-1) means not
            // followed, and 1 means followed. Other codes change nothing.
            if (resultCode == Activity.RESULT_OK) {
                changemDataFromList(data.getStringExtra("appUserId"), false);
            } else if (resultCode == 1) {
                changemDataFromList(data.getStringExtra("appUserId"), true);
            }
        } else if (requestCode == JUMP_TO_SHARE) {//从分享过来的 需要更新share按钮
            // The share result is handled whatever the result code, so cancelling the share screen
            // still counts a share. mDiscoverItemActionBar must have been set by a share click.
            mDiscoverItemActionBar.changeCircleShare();
            changePositionShareNum();
        } else if (requestCode == 3) {//从专题过来的，需要更新专题列表里面的关注按钮
            // Topic results use the same encoding as profiles: RESULT_OK means not followed, and 1
            // means followed.
            if (resultCode == Activity.RESULT_OK) {
                changemTopicDataFromList(data.getStringExtra("topicId"), false);
            } else if (resultCode == 1) {
                changemTopicDataFromList(data.getStringExtra("topicId"), true);
            }
        }
    }

    /**
     * 计算分享
     */
    private void changePositionShareNum() {
        // Counts are kept as strings: "12" becomes "13", and a null or empty count becomes "1". A
        // non-numeric count throws NumberFormatException.
        HotCircleBean hotCircleBean = mDatas.get(mPositionClick);
        String countOfShare = hotCircleBean.getCountOfShare();
        if (!TextUtils.isEmpty(countOfShare)) {
            int i = Integer.parseInt(countOfShare);
            hotCircleBean.setCountOfShare(String.valueOf(i + 1));
        } else {
            hotCircleBean.setCountOfShare("1");
        }
    }

    @Override
    public void success(Object bean) {

    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void showEmptyTips() {
        // The pull-to-refresh spinner is stopped before the empty view is shown.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        showEmptyViewFit(mRootview, R.drawable.discover_no_default, "暂无动态", 300);
    }

    @Override
    public void successComment() {
        ToastUtils.showStringToast("评论成功");
        hidebottomLayout(false);
        mQuickCommentEd.setText("");
        mQuickCommentRl.setVisibility(View.GONE);
        // Closes the panel and keyboard, then prepends a local comment built from the sent text
        // and the current nickname. The row's comments list must be non-null for the add.
        mImm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        CircleCommentsBean circleCommentsBean = new CircleCommentsBean();
        circleCommentsBean.setContent(mQuickCommentContent);
        circleCommentsBean.setStaffNickName(CommonResources.getNickName());
        mDatas.get(mPositionClick).getComments().add(0, circleCommentsBean);
        mLoadMoreWrapper.notifyItemRangeChanged(mPositionClick, 1, null);
    }

    @Override
    public void failed(String errorCode) {

    }

    @Override
    public void failedComment(String errorCode) {
        hidebottomLayout(false);
        // A dedicated error code marks a user who is barred from posting and gets its own toast;
        // any other code gets a generic failure toast.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(errorCode)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("评论失败,请稍后再试!");
        }
    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDeleteComment(String errorCode) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String errorCode) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String errorCode) {

    }


    @Override
    public void successAttention() {
        // Topic follows read the topic's current isFollowed, where "0" means this call was a
        // follow. User follows read the recommended user at mPositionRecomend inside the clicked
        // row's getData().
        if (mBlogType == -3) {
            TopicInfoBean bean = mDatas.get(mClickPosition).getTopicInfo();
            if ("0".equals(bean.getIsFollowed())) {
                ToastUtils.showStringToast("关注成功!");
                changemTopicDataFromList(bean.getId(), true);

            } else {
                ToastUtils.showStringToast("取消关注成功!");
                changemTopicDataFromList(bean.getId(), false);

            }
        } else {
            AttentionRecomendBean bean = mDatas.get(mClickPosition).getData().get(mPositionRecomend);
            if ("0".equals(bean.getIsFollow())) {
                ToastUtils.showStringToast("关注成功!");
                changemDataFromList(bean.getAppUserId(), true);

            } else {
                ToastUtils.showStringToast("取消关注成功!");
                changemDataFromList(bean.getAppUserId(), false);

            }
        }
    }

    @Override
    public void failedAttention(String errorCode) {
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(errorCode)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("关注失败,请稍后再试!");
        }
    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> recommendBeanList) {
        // The returned recommendation list is not used here; the result comes from the
        // isCustomAttention flag set before the request.
        changeListAttentionStatus();
    }

    //根据点击项的关注状态提示结果并刷新列表
    public void changeListAttentionStatus() {
        // "0" was written by attentionClick before a follow request, so it means a follow
        // succeeded; any other value is treated as an unfollow.
        if ("0".equals(mDatas.get(mClickPosition).getIsCustomAttention())) {
            ToastUtils.showStringToast("关注成功!");
            changemDataFromList(mDatas.get(mClickPosition).getStaffAppUserId(), true);
        } else {
            ToastUtils.showStringToast("取消关注成功!");
            changemDataFromList(mDatas.get(mClickPosition).getStaffAppUserId(), false);
        }
    }


    /**
     * 从推荐更多列表当中 修改关注状态
     *
     * @param changeAttentionStatusEvent
     */
    @Subscribe
    public void changeAttentionStatusFromRecommendMore(ChangeAttentionStatusEvent changeAttentionStatusEvent) {
        changemDataFromList(changeAttentionStatusEvent.getAppUserId(), changeAttentionStatusEvent.isFollowed());
    }

    //更新当前list中相同appUserId的关注状态，包括推荐关注列表中的项
    private void changemDataFromList(String appUserId, boolean isLight) {

        // Every post by appUserId gets the same state triple,
        // isFollowed/isVisiable/isCustomAttention: "1"/"-1"/"-1" when followed and "0"/"0"/"0"
        // when not. appUserId must be non-null because equals is called on it.
        for (int i = 0; i < mDatas.size(); i++) {
            HotCircleBean hotCircleBean = mDatas.get(i);
            String staffAppUserId = hotCircleBean.getStaffAppUserId();
            if (appUserId.equals(staffAppUserId)) {
                if (isLight) {
                    hotCircleBean.setIsFollowed("1");
                    hotCircleBean.setIsVisiable("-1");
                    hotCircleBean.setIsCustomAttention("-1");
                } else {
                    hotCircleBean.setIsFollowed("0");
                    hotCircleBean.setIsVisiable("0");
                    hotCircleBean.setIsCustomAttention("0");
                }
            }

            Integer blogType = hotCircleBean.getBlogType();
            // Recommendation rows (-1 and -2) hold nested users in getData(), which must be
            // non-null. Matching users there get isFollow/isCustomAttention/isVisiable set to the
            // same values.
            if (-2 == blogType || -1 == blogType) {
                ArrayList<AttentionRecomendBean> data = hotCircleBean.getData();

                for (int j = 0; j < data.size(); j++) {
                    AttentionRecomendBean attentionRecomendBean = data.get(j);
                    if (appUserId.equals(attentionRecomendBean.getAppUserId())) {
                        if (isLight) {
                            attentionRecomendBean.setIsFollow("1");
                            attentionRecomendBean.setIsCustomAttention("-1");
                            attentionRecomendBean.setIsVisiable("-1");
                        } else {
                            attentionRecomendBean.setIsFollow("0");
                            attentionRecomendBean.setIsCustomAttention("0");
                            attentionRecomendBean.setIsVisiable("0");
                        }
                    }
                }
            }
        }

        // All rows are rebound with payload 1; the nested recommendation lists have their own
        // adapters, so the visible ones are refreshed separately below.
        mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 1);

        //处理 推荐更多里层中的关注状态
        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        // Layout positions become data indices by removing the header count, and the bounds check
        // skips headers and any trailing row. Example: with one header and positions 0 to 3
        // visible, data indices 0, 1 and 2 are refreshed.
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            int dataIndex = i - mHeaderViewArrayList.size();
            if (dataIndex >= 0 && dataIndex < mDatas.size()) {
                changeRecomendStylistAttentionStatus(dataIndex);
            }
        }
    }

    /**
     * 修改对应列表的关注状态
     *
     * @param topicId
     * @param isFollowed
     */
    private void changemTopicDataFromList(String topicId, boolean isFollowed) {
        for (int i = 0; i < mDatas.size(); i++) {

            HotCircleBean hotCircleBean = mDatas.get(i);
            Integer blogType = hotCircleBean.getBlogType();
            // Only topic rows (-3) are checked; their getTopicInfo must be non-null. The same
            // "1"/"-1"/"-1" or "0"/"0"/"0" triple is applied, and all rows are then rebound with
            // payload 2.
            if (-3 == blogType) {
                String topicInfoId = hotCircleBean.getTopicInfo().getId();
                if (topicId.equals(topicInfoId)) {
                    TopicInfoBean topicInfo = hotCircleBean.getTopicInfo();
                    if (isFollowed) {
                        topicInfo.setIsFollowed("1");
                        topicInfo.setIsVisiable("-1");
                        topicInfo.setIsCustomAttention("-1");
                    } else {
                        topicInfo.setIsFollowed("0");
                        topicInfo.setIsVisiable("0");
                        topicInfo.setIsCustomAttention("0");
                    }

                }
            }

        }
        mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 2);
    }

    /**
     * 修改关注推荐列表中每一项的显示
     *
     * @param i
     */
    private void changeRecomendStylistAttentionStatus(int i) {


        HotCircleBean hotCircleBean = mDatas.get(i);

        Integer blogType = hotCircleBean.getBlogType();
        if (-1 == blogType || -2 == blogType) {

            // Takes a data index and adds the header count back to find the row's view; rows that
            // are off-screen have no view and are skipped.
            View viewByPosition = mLinearLayoutManager.findViewByPosition(i + mHeaderViewArrayList.size());
            if (viewByPosition != null) {

                RecyclerView rvRecommend = (RecyclerView) viewByPosition.findViewById(R.id.recy_recomend);
                if (rvRecommend != null) {
                    // Rebinds every entry of the nested recommendation list with payload 1, so the
                    // new follow flags written into getData() appear.
                    rvRecommend.getAdapter().notifyItemRangeChanged(0, hotCircleBean.getData().size(), 1);
                }
            }
        }
    }

    public void changeAttentionVisiable() {
        // Reads the flag attentionClick set before the request, like changeListAttentionStatus,
        // but updates only the clicked row and does not notify the adapter.
        if ("0".equals(mDatas.get(mClickPosition).getIsCustomAttention())) {
            ToastUtils.showStringToast("关注成功!");
            mDatas.get(mClickPosition).setIsFollowed("1");
            mDatas.get(mClickPosition).setIsVisiable("-1");
        } else {
            ToastUtils.showStringToast("取消关注成功!");
            mDatas.get(mClickPosition).setIsFollowed("0");
            mDatas.get(mClickPosition).setIsVisiable("0");
        }
    }


    /**
     * Puts a recommendation row (type -1) right after the clicked row. Example: with 10 rows and
     * mClickPosition 4, an existing -1 at index 5 is replaced, otherwise the new row is inserted
     * at 5. When the clicked row is last, the new row is appended.
     */
    public void changeData(ArrayList<AttentionRecomendBean> data) {
        HotCircleBean hotCircleBean = new HotCircleBean();
        hotCircleBean.setData(data);
        hotCircleBean.setBlogType(-1);//推荐关注列表项
        if (mClickPosition < mDatas.size() - 1) {
            if (-1 == mDatas.get(mClickPosition + 1).getBlogType()) {//当前列表中已经存在推荐列表
                mDatas.remove(mClickPosition + 1);
                mDatas.add(mClickPosition + 1, hotCircleBean);
            } else {
                mDatas.add(mClickPosition + 1, hotCircleBean);
            }
        } else {
            mDatas.add(mClickPosition + 1, hotCircleBean);
        }

        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void failedAttentionContainRecommend(String errorCode) {
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(errorCode)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("关注失败,请稍后再试!");
        }
    }

    @Override
    public void successDelete() {
        // Removes the row recorded at confirmation. Following rows are then rebound so their
        // positions match the shortened list, and the empty view is shown if nothing remains.
        mDatas.remove(mPositionDelete);
        mLoadMoreWrapper.notifyItemRemoved(mPositionDelete);
        mLoadMoreWrapper.notifyItemRangeChanged(mPositionDelete, mLoadMoreWrapper.getItemCount());
        if (mDatas.isEmpty()) {//删除数据后 在没有数据显示
            showEmptyViewFit(mRootview, R.drawable.discover_no_default, "暂无动态", 300);
        }
        // Re-enables deleting only after the server answers, whether it succeeds or fails.
        deleteResult = true;
    }

    @Override
    public void failedDelete(String errorCode) {
        ToastUtils.showStringToast("删除失败,请稍后再试!");
        deleteResult = true;
    }



    /**
     * Second scroll listener that closes the quick-comment UI and controls pull-to-refresh.
     */
    class RecyclerViewScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Dragging or going idle, not the settling phase, closes the quick-comment panel and
            // keyboard.
            if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                mQuickCommentRl.setVisibility(View.GONE);
                mImm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                hidebottomLayout(false);
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Pull-to-refresh is enabled only when the first attached child's top is at or below
            // the list's top edge; an empty list counts as 0 and keeps it enabled.
            int topRowVerticalPosition =
                    (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
            mRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onPause() {
        ///刷新
        if (mAdapter != null && mAdapter instanceof HotCircleRecyclerAdapter) {
            // Before pausing, all rows are rebound with payload 4 and the adapter's own onPause is
            // called.
            mLoadMoreWrapper.
                    notifyItemRangeChanged(0, mDatas.size(), 4);
            ((HotCircleRecyclerAdapter) mAdapter).onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String event posted on the default bus; only "collect_0" and "collect_1"
     * change the row at mPositionClick, and other strings are ignored.
     */
    @Subscribe
    public void changeBean(String event) {
        if ("collect_0".equals(event)) {
            mDatas.get(mPositionClick).setIsCollected("0");
        } else if ("collect_1".equals(event)) {
            mDatas.get(mPositionClick).setIsCollected("1");
        }
    }

    /**
     * 分享到文章详情
     *
     * @param hotCircleBean
     */
    private void shareToArticalDetail(HotCircleBean hotCircleBean, int whichType) {
        Intent intent = new Intent(mContext, CommonShareAndSoOnActivity.class);
        intent.putExtra("share_channel", "wxFrirnd_wxQuan_weibo_collect_likeFollow");
        String imgUrl;
        String title;

        // whichType picks the image and title. Type 0 takes the first of the comma-separated
        // images ("a.jpg,b.jpg" gives "a.jpg"), or null when there are none. Type 1 takes the
        // video cover. Types 2 and 3 take the first segment of the original's images or cover, 6
        // and 7 take the full image string of the post or its original, 4 uses showImg and
        // showTitle, and any other value takes the original's showImg.
        if (whichType == 0) {
            String blogImgUrl = hotCircleBean.getBlogImgUrl();
            if (!TextUtils.isEmpty(blogImgUrl)) {
                imgUrl = blogImgUrl.split(",")[0];
            } else {
                imgUrl = null;
            }
            title = hotCircleBean.getBlogContent();
        } else if (whichType == 2) {
            // This branch, 3, 7 and the final else read getOriginalBlogDetail(), which must be
            // non-null for those share types; type 2 also needs non-null images.
            imgUrl = hotCircleBean.getOriginalBlogDetail().getBlogImgUrl().split(",")[0];
            title = hotCircleBean.getBlogContent();

        } else if (whichType == 1) {
            imgUrl = hotCircleBean.getBlogVideoCoverImg();
            title = hotCircleBean.getBlogContent();

        } else if (whichType == 3) {
            imgUrl = hotCircleBean.getOriginalBlogDetail().getBlogVideoCoverImg().split(",")[0];
            title = hotCircleBean.getBlogContent();

        } else if (whichType == 4) {
            imgUrl = hotCircleBean.getShowImg();
            title = hotCircleBean.getShowTitle();

        } else if (whichType == 6) {
            imgUrl = hotCircleBean.getBlogImgUrl();
            title = hotCircleBean.getBlogContent();

        } else if (whichType == 7) {
            imgUrl = hotCircleBean.getOriginalBlogDetail().getBlogImgUrl();
            title = hotCircleBean.getBlogContent();
        } else {
            imgUrl = hotCircleBean.getOriginalBlogDetail().getShowImg();
            title = hotCircleBean.getBlogContent();

        }

        StringBuffer sb = new StringBuffer();
        // The target link is the API base URL plus a share path carrying this blog's id.
        sb.append(ApiConstant.BASE_URL + "share/staffApp/blog?blogId=" + hotCircleBean.getBlogId());
        intent.putExtra("from", "hotCircleFragment");
        intent.putExtra("image_url", imgUrl);
        intent.putExtra("target_url", sb.toString());
        intent.putExtra("title", title);
        intent.putExtra("summry", "来自 " + Uri.decode(hotCircleBean.getStaffNickName()));
        intent.putExtra("content", hotCircleBean.getBlogContent());
        intent.putExtra("blogId", String.valueOf(hotCircleBean.getBlogId()));
        intent.putExtra("originalId", String.valueOf(hotCircleBean.getBlogOriginalId()));//转发用的
        intent.putExtra("isCollected", hotCircleBean.getIsCollected());
        intent.putExtra("sourceType", "discover_detail");
        // Sent under JUMP_TO_SHARE, so onActivityResult bumps the share count when the share
        // screen closes.
        startActivityForResult(intent, JUMP_TO_SHARE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Rebinds all rows with payload 4 once the view is torn down, matching what onPause does.
        mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 4);
    }

}
