/*
 * Shows one short-video blog post inside a pager page. It reads the post bean and its page
 * position from the arguments, then builds the player, author info, view count, location, follow
 * button and the like/comment/share bar. Playback follows visibility: setUserVisibleHint,
 * onResume, onPause and PlayPositionBean events start or stop the player. The fragment registers
 * with EventBus in onActivityCreated and unregisters in onDestroy. Follow and unfollow requests go
 * through CommonPresenter, whose callbacks flip the bean's isFollowed flag and the icon. When this
 * is page 0, setBackData copies the changed bean into the host activity's result.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.player.BaseVideoPlayer;
import com.solnonor.enterprise.common.player.StandardViewPlayer;
import com.solnonor.enterprise.common.player.VideoData;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.common.DiscoverContentTextView;
import com.solnonor.enterprise.stylist.ui.discover.search.DiscoverSearchActivity;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.VblogVideoActivity;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;
import com.solnonor.enterprise.stylist.ui.vblogvideo.common.PlayPositionBean;
import com.solnonor.enterprise.stylist.ui.vblogvideo.common.QiNiuVideoUrlsBean;
import com.pili.pldroid.player.PlayerState;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class VblogVideoFragment extends BaseFragment implements View.OnClickListener, CommonContract.View {


    public static final String TAG = AppConstant.TAG.value + ".video";
    /**
     * Request code for the full-screen page; a RESULT_OK reply carries an updated bean under
     * "data" that replaces vblogData.
     */
    private static final int JUMP_TO_FULL_VIDEO = 10;
    /**
     * Page index taken from the "position" argument, 0 by default; compared with PlayPositionBean
     * positions and used to gate setBackData and hideSnowLoadingView.
     */
    private int mPosition = 0;
    private RelativeLayout layout;
    /**
     * The host activity's launch intent, reused as the result intent in setBackData.
     */
    private Intent mStartIntent;
    private Context mContext;
    /**
     * Post bean read from the "hot_circle_bean" argument; replaced when the full-screen page
     * returns RESULT_OK.
     */
    private HotCircleBean vblogData;
    private VblogOperationLay mOperation;
    private StandardViewPlayer videoPlayer;
    private CommonPresenter mCommonPresenter;
    private ImageView mVblogUserAttention;
    private RelativeLayout mCoverOperationRl;
    /**
     * Request code for the author page; onActivityResult reads RESULT_OK as an unfollow and result
     * code 1 as a follow.
     */
    private final int REQUEST_CODE_ATTENTION = 1000;
    private static final int JUMP_TO_SHARE = 2;
    private boolean isVisibleToUser = false;//该布局是否显示出来
    private boolean isRealPlay = false;//视频是否在播放

    /**
     * Returns a new fragment without arguments; onActivityCreated reads the bean and the position
     * only from getArguments.
     */
    public static VblogVideoFragment getInstance(int position) {
        VblogVideoFragment vblogVideo = new VblogVideoFragment();
        return vblogVideo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null parent means the container's layout params are not applied; the root is
        // kept in layout for every later findViewById.
        layout = (RelativeLayout) inflater.inflate(R.layout.vblog_fragment, null);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context and launch intent are captured here because the activity is attached by now;
        // setBackData writes into mStartIntent.
        mContext = getActivity();
        mStartIntent = getActivity().getIntent();

        // Without arguments the bean and presenter stay null and mPosition stays 0, so initView
        // only wires the close button and gives the operation bar null data.
        if (getArguments() != null) {
            vblogData = getArguments().getParcelable("hot_circle_bean");
            mPosition = getArguments().getInt("position", 0);
            mCommonPresenter = new CommonPresenter(getActivity(), this);
        }
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run after vblogData is read, since nearly every view is filled from it.
        initView();
    }

    /**
     * 开始播放视频
     */
    public void startPlayer() {
        isRealPlay = true;
        // The player is null until initView runs with arguments and again after onDestroyView, so
        // a call made before or after that does nothing.
        if (videoPlayer == null) {
            return;
        }
        // Starting only when the state is not PLAYING lets visibility, resume and position events
        // all call this without restarting a running video.
        if (videoPlayer.getPlayerState() != PlayerState.PLAYING) {
            if (videoPlayer != null) {
                videoPlayer.start();
            }
        }
    }

    @Subscribe
    public void Login(LogIn logIn) {
        // After login, decide again whether the post belongs to the current user: own posts hide
        // the follow button, others show the unfollowed icon.
        if (vblogData.getStaffAppUserId().equals(CommonResources.getCustomerId())) {
            //自己的视频
            mVblogUserAttention.setVisibility(View.GONE);
        } else {
            mVblogUserAttention.setVisibility(View.VISIBLE);
            mVblogUserAttention.setImageDrawable(getResources().getDrawable(R.drawable.vblog_attention_normal));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing and nulling here makes later startPlayer, onResume and visibility calls skip
        // the player; onDestroy repeats the same guarded release.
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The pager can call this before the fragment is attached; with no activity yet the else
        // branch runs, and it only stops a player that already exists.
        if (isVisibleToUser && getActivity() != null) {
            //播放器
            startPlayer();
        } else {
            if (videoPlayer != null) {//如果videoPlayer未初始化,此时没有播放视频,不会崩溃
                isRealPlay = false;
                videoPlayer.stop();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the visible, playing page needs stopping, since hidden pages were already stopped
        // by setUserVisibleHint or position events.
        if (videoPlayer != null && isVisibleToUser && videoPlayer.getPlayerState() == PlayerState.PLAYING) {
            isRealPlay = false;
            videoPlayer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only the visible page; startPlayer skips a player that is already playing.
        if (videoPlayer != null && isVisibleToUser) {
            startPlayer();
        }
    }

    private void initView() {
        layout.findViewById(R.id.vblog_close).setOnClickListener(this);
        // Runs before the argument check so the operation bar always receives data, null when
        // there are no arguments.
        initOperation(); //  初始化 点赞 关注 评论 收藏 分享 操作区域
        if (null != getArguments()) { // 初始化一些数据
            // The player's hide and show callbacks toggle mCoverOperationRl, which is looked up on
            // the next line.
            initPlayer();
            mCoverOperationRl = layout.findViewById(R.id.cover_operation_rl);
            initUserView(); // 艺术家作者信息和头像
            ImageView fullVideoIcon = layout.findViewById(R.id.show_full_video_icon);
            // The full-screen icon appears only when the Qiniu URL bundle has a non-empty sv_h265
            // URL, the same URL initPlayer prefers.
            if (vblogData.getBlogQiNiuVideoUrls() != null && !TextUtils.isEmpty(vblogData.getBlogQiNiuVideoUrls().getSv_h265())) {
                fullVideoIcon.setVisibility(View.VISIBLE);
                fullVideoIcon.setOnClickListener(this);
            } else {
                fullVideoIcon.setVisibility(View.GONE);
            }
            layout.findViewById(R.id.vblog_search).setOnClickListener(this);
            TextView recordTimes = layout.findViewById(R.id.vblog_record_times);
            String viewsCount = vblogData.getCountOfView();
            // An empty or null count becomes "0"; a non-numeric string makes Double.valueOf throw.
            // For example, "12345" formats as "1.2W" and then gets the times suffix.
            recordTimes.setText(getFormatString(Double.valueOf(TextUtils.isEmpty(viewsCount) ? "0" : viewsCount)) + getString(R.string.video_times_str));
            layout.findViewById(R.id.vblog_record).setOnClickListener(this);
            DiscoverContentTextView descTextView = layout.findViewById(R.id.vblog_desc);
            descTextView.init(vblogData, -1, 0, "discover_detail", null);// 初始化视频描述内容
            LinearLayout locationLay = (LinearLayout) layout.findViewById(R.id.location_lay);
            TextView locationText = (TextView) layout.findViewById(R.id.location_text);
            String position = vblogData.getPosition();
            if (TextUtils.isEmpty(position)) {
                locationLay.setVisibility(View.GONE);
            } else {
                /* 存在地址 */
                locationLay.setVisibility(View.VISIBLE);
                // The location is stored URL-encoded and decoded only for display.
                locationText.setText(Uri.decode(position));
            }
            mVblogUserAttention = layout.findViewById(R.id.vblog_user_attention);
            mVblogUserAttention.setOnClickListener(this);
            //判断是不是自己的视频
            if (vblogData.getStaffAppUserId().equals(CommonResources.getCustomerId())) {
                //自己的视频
                mVblogUserAttention.setVisibility(View.GONE);
            } else {//关注状态显示
                mVblogUserAttention.setVisibility(View.VISIBLE);
                // Only "0" counts as not followed; any other value, including null, hides the
                // button.
                if ("0".equals(vblogData.getIsFollowed())) {//未关注
                    mVblogUserAttention.setImageDrawable(getResources().getDrawable(R.drawable.vblog_attention_normal));
                } else {
                    mVblogUserAttention.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 初始化 点赞 关注 评论 收藏 分享 操作区域
     */
    private void initOperation() {
        mOperation = layout.findViewById(R.id.vblog_operation);
        if (getArguments() != null) {
            // With arguments, the bar gets the bean with type 1, and each like, comment and gift
            // action calls setBackData so the host result carries the changed post.
            mOperation.setData(vblogData, 1);
            mOperation.setOperationOnClickListener(new VblogOperationLay.OperationOnClickListener() {
                @Override
                public void itemShareClickListener() { // 点击分享数要进分享界面
                    // Share type 1 uses the video cover as the share image.
                    shareToArticalDetail(vblogData, 1);
                }

                @Override
                public void itemGiftClickListener() {
                    setBackData(); //点赞或取消点赞回填数据到动态界面，以刷新页面
                }

                @Override
                public void itemCommentOnClickListener() {
                    setBackData();//刷新数据
                }

                @Override
                public void itemLikeOnClickListener(boolean isLike) {
                    setBackData();
                }
            });
        } else {
            // Without arguments the bar gets null data and no click listener.
            mOperation.setData(null, 1);
        }

    }

    /**
     * 点赞或取消点赞回填数据到动态界面，以刷新页面
     */
    private void setBackData() {
        //回填处理：动态里存在点赞取消点赞
        if (mPosition == 0) {
            // Only page 0 writes back: the bean goes under "data" on the launch intent and
            // RESULT_OK is set, so the opener receives it when the activity finishes.
            mStartIntent.putExtra("data", vblogData);
            getActivity().setResult(Activity.RESULT_OK, mStartIntent);
        }
    }

    /**
     * 初始化用户信息
     */
    private void initUserView() {
        ImageView userIcon = layout.findViewById(R.id.vblog_user_icon);
        userIcon.setOnClickListener(this);
        ImageView staffPositionmark = layout.findViewById(R.id.staff_position_mark);
        // Auth status "3" takes priority and shows the blue badge; otherwise rank "L5" shows the
        // big badge; any other combination hides it.
        if ("3".equals(vblogData.getAuthStatus())) {
            staffPositionmark.setImageResource(R.drawable.blue_v_icon);
            staffPositionmark.setVisibility(View.VISIBLE);
        } else {
            if ("L5".equals(vblogData.getRank())) {
                staffPositionmark.setImageResource(R.drawable.big_v);
                staffPositionmark.setVisibility(View.VISIBLE);
            } else {
                staffPositionmark.setVisibility(View.GONE);
            }
        }

        TextView userGrade = layout.findViewById(R.id.user_grade);
        // An empty level name, or the literal string "null", shows "0".
        userGrade.setText(TextUtils.isEmpty(vblogData.getStaffLvName()) || "null".equals(vblogData.getStaffLvName()) ? "0" : vblogData.getStaffLvName());
        ImageLoader.loadCircleImg(vblogData.getStaffImgUrl(), mContext, userIcon, R.drawable.default_user_head_icon, R.color.c20, R.dimen.y3);
        TextView userName = layout.findViewById(R.id.vblog_user_name);
        userName.setOnClickListener(this);
        // The nickname is stored URL-encoded, as with the location.
        userName.setText(Uri.decode(vblogData.getStaffNickName()));
    }

    @NonNull
    private String getFormatString(double countOfView) {
        String viewTimesText;
        // Counts up to 999 are cast to int, which truncates: 999.7 shows "999".
        if (countOfView <= 999) {
            viewTimesText = String.valueOf((int) countOfView);
        } else if (countOfView > 999 && countOfView <= 9999) {
            // Thousands are cut to one decimal by substring, not rounded: 1999 gives "1.999",
            // shown as "1.9K"; 3000 gives "3.0", and the zero decimal makes it "3K".
            String temp = String.valueOf(countOfView / 1000.0);
            boolean result = "0".equals(String.valueOf(temp.charAt(temp.indexOf(".") + 1)));
            if (result) {
                viewTimesText = temp.substring(0, temp.indexOf(".")) + "K";
            } else {
                viewTimesText = temp.substring(0, temp.indexOf(".") + 2) + "K";
            }
        } else {
            // Above 9999 the unit is ten thousand: 12345 gives "1.2345", shown as "1.2W"; 20000
            // gives "2.0", shown as "2W".
            String temp = String.valueOf(countOfView / 10000.0);
            boolean result = "0".equals(String.valueOf(temp.charAt(temp.indexOf(".") + 1)));
            if (result) {
                viewTimesText = temp.substring(0, temp.indexOf(".")) + "W";
            } else {
                viewTimesText = temp.substring(0, temp.indexOf(".") + 2) + "W";
            }
        }
        return viewTimesText;
    }

    @Override
    public void onClick(View v) {
        // Full screen uses the fragment's startActivityForResult, so the reply reaches this
        // onActivityResult; search uses the activity's, so request code 1 is answered to the host
        // activity instead.
        switch (v.getId()) {
            case R.id.show_full_video_icon:// 进全屏播放
                Intent intent = new Intent(getActivity(), VblogFullVideoActivity.class);
                intent.putExtra("video_bean", vblogData);
                startActivityForResult(intent, JUMP_TO_FULL_VIDEO);
                break;
            case R.id.vblog_close: // 关闭按钮:点击返回上一级界面
                getActivity().finish();
                break;
            case R.id.vblog_search: // 搜索视频按钮:点击进入搜索界面
                Intent searchIntent = new Intent(getActivity(), DiscoverSearchActivity.class);
                searchIntent.putExtra("source_type", "video");
                getActivity().startActivityForResult(searchIntent, 1);
                break;
            case R.id.vblog_record: // 录视频按钮:点击进入录制界面
                // Recording goes through a chain: login check, then permissions, then filter
                // initialisation, then the recorder.
                checkLogin();
                break;
            case R.id.vblog_user_icon:
            case R.id.vblog_user_name:
                JumpToStaffMainPage();
                //跳转到艺术家主页
                break;
            case R.id.vblog_user_attention:
                attentionAuthor();
                //关注
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否登陆
     */
    private void checkLogin() {

        // Without login the user is sent to the login screen and the recording chain stops there.
        if (!UserCommonTask.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            checkPermission();
        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {

        // When camera and storage-read permissions are both held, the code skips the request and
        // waits for the filter manager; otherwise it asks for all four permissions.
        if (PermissionCheck.check(Manifest.permission.CAMERA) && PermissionCheck.check(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            TuSdk.checkFilterManager(mFilterManagerDelegate);
        } else {
            final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            // The grant result comes back through mPermissionGrant.
            PermissionUtils.requestMultiPermissions(getActivity(), mPermissionGrant, permissions);

        }
    }

    /**
     * 授权权限
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Only the multi-permission code leads on to filter initialisation; other codes are
            // ignored.
            switch (requestCode) {
                case PermissionUtils.CODE_MULTI_PERMISSION://# 录像
                    TuSdk.checkFilterManager(mFilterManagerDelegate);
                    break;
            }
        }
    };
    /**
     * 滤镜初始化完成后进入录制界面
     */
    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager manager) {
            // TuSdk calls this once the filter manager is ready, and only then is the recorder
            // opened.
            Intent intent = new Intent(getActivity(), VblogVideoActivity.class);
            startActivity(intent);
        }
    };


    /**
     * 跳转到艺术家主页
     */
    private void JumpToStaffMainPage() {
        Intent intent = new Intent(mContext, StaffMainActivityNew.class);
        intent.putExtra("targetUserId", vblogData.getStaffAppUserId());
        // Opened for result so that a follow or unfollow on the author page is mirrored here.
        startActivityForResult(intent, REQUEST_CODE_ATTENTION);
    }

    private void attentionAuthor() {
        // An empty customer id is treated as logged out and opens the login screen.
        if (TextUtils.isEmpty(CommonResources.getCustomerId())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            if ("0".equals(vblogData.getIsFollowed())) {// 未关注
                // Sends "0" to follow; a later success or failure callback reads isFollowed to
                // tell which action it was.
                mCommonPresenter.attentionContainRecommend(CommonResources.getCustomerId(), vblogData.getStaffAppUserId(), "0", "no");// "no"表示不要推荐用户的内容
            } else {// 已经关注过
                final PeafDialog peafDialog = new PeafDialog();
                peafDialog.setMessage("确定不再关注" + Uri.decode(vblogData.getStaffNickName()) + "?");
                peafDialog.setButtons(new String[]{"取消", "确定"});
                peafDialog.setCallBack(new PeafDialog.CallBack() {

                    @Override
                    public void doNext(int choice) {
                        // Choice 0 sends the unfollow request with "-1"; any other choice only
                        // closes the dialog.
                        if (0 == choice) {
                            mCommonPresenter.attentionContainRecommend(CommonResources.getCustomerId(), vblogData.getStaffAppUserId(), "-1", "no");// "no"表示不要推荐用户的内容
                        } else {
                            peafDialog.dismiss();
                        }
                    }
                });
                peafDialog.show(getActivity().getSupportFragmentManager(), "VblogVideoFragment");
            }
        }
    }

    private void initPlayer() {
        VideoData vd = new VideoData();
        vd.setPlayAngle(vblogData.getPlayAngle());
        vd.setBlogId(vblogData.getBlogId());
        vd.setBolgType(vblogData.getBlogType());
        vd.setIsVideo("true");
        vd.setVideoTitle("");
        // This URL is a default that the branches below overwrite.
        vd.setVideoUrl(vblogData.getBlogShortVideoUrl());
        // Controls hide after 6000 ms of idle.
        vd.setUiShowTimeOut(6 * 1000);
        vd.setVideoImage(vblogData.getBlogVideoCoverImg());
        vd.setVideoResolution(vblogData.getBlogVideoResolution());
        vd.setForceCleanImg(true);
        QiNiuVideoUrlsBean blogQiNiuVideoUrlsBean = vblogData.getBlogQiNiuVideoUrls();
        // URL order with a Qiniu bundle: sv_h265, then sv_h264, then h265 even if that is empty.
        // Without a bundle the short-video URL is used.
        if (blogQiNiuVideoUrlsBean != null) {
            if (!TextUtils.isEmpty(blogQiNiuVideoUrlsBean.getSv_h265())) {
                vd.setVideoUrl(blogQiNiuVideoUrlsBean.getSv_h265());
            } else if (!TextUtils.isEmpty(blogQiNiuVideoUrlsBean.getSv_h264())) {
                vd.setVideoUrl(blogQiNiuVideoUrlsBean.getSv_h264());
            } else {
                vd.setVideoUrl(blogQiNiuVideoUrlsBean.getH265());
            }
        } else {
            vd.setVideoUrl(vblogData.getBlogShortVideoUrl());
        }
        videoPlayer = (StandardViewPlayer) layout.findViewById(R.id.player);
        // setUp binds the data before the cover image is shown and before mui controls are
        // adjusted.
        videoPlayer.setUp(getActivity(), vd);
        videoPlayer.showCoverImage();
        // Only the left play/pause and the progress bar stay, with custom progress drawables;
        // title, fullscreen, volume, close and time displays are hidden.
        videoPlayer.mui.playPauseLeft.setVisibility(View.VISIBLE);
        videoPlayer.mui.titleLayout.setVisibility(View.GONE);
        videoPlayer.mui.fullscreen.setVisibility(View.GONE);
        videoPlayer.mui.volume.setVisibility(View.GONE);
        videoPlayer.mui.closeButton.setVisibility(View.GONE);
        videoPlayer.mui.playTime.setVisibility(View.GONE);
        videoPlayer.mui.playTotalLayout.setVisibility(View.GONE);
        videoPlayer.mui.progress.setProgressDrawable(getResources().getDrawable(R.drawable.video_seek_progress_vblog));
        videoPlayer.mui.progress.setThumb(getResources().getDrawable(R.drawable.video_seek_thumb));
        // Hiding and showing the controls also hides or shows the cover overlay; the null checks
        // cover a player field already cleared by onDestroyView.
        videoPlayer.setHideCallBack(new BaseVideoPlayer.MediaControl.UIHide() {
            @Override
            public void onHide() {
                mCoverOperationRl.setVisibility(View.GONE);
                if (videoPlayer != null) {
                    videoPlayer.mui.playPauseLeft.setVisibility(View.GONE);
                    videoPlayer.mui.progressLayout.setVisibility(View.GONE);
                }
            }
        });
        videoPlayer.setShowCallBack(new BaseVideoPlayer.MediaControl.UIShow() {
            @Override
            public void onShow() {
                mCoverOperationRl.setVisibility(View.VISIBLE);
                if (videoPlayer != null) {
                    videoPlayer.mui.playPauseLeft.setVisibility(View.VISIBLE);
                    videoPlayer.mui.progressLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 隐藏粒子动画
     */
    private void hideSnowLoadingView() {
        // Only page 0 posts the event; it is sticky, so a subscriber that registers later still
        // receives it.
        if (0 == mPosition) {
            EventBus.getDefault().postSticky(new VBlogLoadingBean());
        }
    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> recomendList) {// 关注成功,取消关注成功
        // The flag still holds the value from before the request: "0" means the follow succeeded,
        // so it becomes "1" with the selected icon; otherwise the unfollow succeeded and it goes
        // back to "0".
        if ("0".equals(vblogData.getIsFollowed())) {// 关注成功
            vblogData.setIsFollowed("1");
            mVblogUserAttention.setImageDrawable(getResources().getDrawable(R.drawable.vblog_attention_select));
        } else {// 取消关注成功
            vblogData.setIsFollowed("0");
            mVblogUserAttention.setImageDrawable(getResources().getDrawable(R.drawable.vblog_attention_normal));
        }
    }

    @Override
    public void failedAttentionContainRecommend(String msg) {
        // The flag is left as it was on failure, so it picks the follow or the unfollow message.
        if ("0".equals(vblogData.getIsFollowed())) {
            ToastUtils.showStringToast("关注失败,请稍后重试!");
        } else {
            ToastUtils.showStringToast("取消关注失败,请稍后重试!");
        }
    }

    /**
     * The remaining contract callbacks are all empty; only the follow-with-recommend results
     * change this page.
     */
    @Override
    public void success(Object obj) {

    }

    @Override
    public void failed(String msg) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == JUMP_TO_SHARE && resultCode == Activity.RESULT_OK) {
            // A share that returned RESULT_OK lets the operation bar update its share count.
            mOperation.changeVBlogShareNum();
        } else if (requestCode == REQUEST_CODE_ATTENTION) {//艺术家主页返回
            // Other result codes, such as RESULT_CANCELED, leave the follow state untouched.
            if (resultCode == Activity.RESULT_OK) {//上一页取消关注
                mVblogUserAttention.setVisibility(View.VISIBLE);
                vblogData.setIsFollowed("0");
                mVblogUserAttention.setImageDrawable(getResources().getDrawable(R.drawable.vblog_attention_normal));
            } else if (resultCode == 1) {//上一页关注
                mVblogUserAttention.setVisibility(View.VISIBLE);
                mVblogUserAttention.setImageDrawable(getResources().getDrawable(R.drawable.vblog_attention_select));
                vblogData.setIsFollowed("1");
            }
        } else if (requestCode == JUMP_TO_FULL_VIDEO && resultCode == Activity.RESULT_OK) {
            // This needs a non-null result intent. initView then rebuilds every view from the new
            // bean, including a new setUp of the player, and setBackData forwards the bean.
            vblogData = (HotCircleBean) data.getParcelableExtra("data");
            initView();
            setBackData();// 回写数据
        }
    }

    @Subscribe
    public void playPositionChange(PlayPositionBean bean) {
        // Plays when this page is the current or the next one. For example, with position 3 and
        // next 4, pages 3 and 4 call startPlayer and any other playing page stops.
        if (mPosition == bean.getPosition() || mPosition == bean.getNextPosition()) {//预加载一页
            startPlayer();
        } else {
            if (videoPlayer != null && videoPlayer.getPlayerState() == PlayerState.PLAYING) {
                isRealPlay = false;
                videoPlayer.stop();
            }
        }
    }


    @Subscribe
    public void changeBean(String tag) {
        //把收藏状态 返给自己
        if ("collect_0".equals(tag) && isVisibleToUser) {
            vblogData.setIsCollected("0");
        } else if ("collect_1".equals(tag) && isVisibleToUser) {
            vblogData.setIsCollected("1");
        }
    }

    @Subscribe
    public void vblogVideoHide(String tag) {
        // This subscriber gets every posted String too and acts only on the two overlay tags.
        if ("vblog_video_hide".equals(tag)) {
            mCoverOperationRl.setVisibility(View.GONE);// 设置隐藏
        } else if ("vblog_video_show".equals(tag)) {
            mCoverOperationRl.setVisibility(View.VISIBLE);// 设置显示
        }
    }

    @Override
    public void failedAttention(String msg) {

    }

    @Override
    public void successAttention() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void failedComment(String msg) {

    }

    @Override
    public void failedLikeFollow(String msg) {

    }

    @Override
    public void failedCollect(String msg) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String msg) {

    }

    @Override
    public void failedDeleteComment(String msg) {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void successLikeFollow() {

    }

    private void shareToArticalDetail(HotCircleBean data, int sum) {
        Intent intent = new Intent(mContext, CommonShareAndSoOnActivity.class);
        intent.putExtra("share_channel", "wxFrirnd_wxQuan_weibo_collect");
        String imgUrl = null;
        String title = null;
        // The type picks the share image. 0 takes the first comma-separated blog image, 1 the
        // video cover, 2 and 3 the first image or cover of the original post, 4 the show image and
        // show title, 6 and 7 the raw image fields, and anything else the original's show image.
        // All but 4 use the blog content as title.
        if (0 == sum) {
            String blogImgUrls = data.getBlogImgUrl();
            if (!TextUtils.isEmpty(blogImgUrls)) {
                String[] urls = blogImgUrls.split(",");
                imgUrl = urls[0];
            }
            title = data.getBlogContent();
        } else if (2 == sum) {
            String[] urls = data.getOriginalBlogDetail().getBlogImgUrl().split(",");
            imgUrl = urls[0];
            title = data.getBlogContent();
        } else if (1 == sum) {
            imgUrl = data.getBlogVideoCoverImg();
            title = data.getBlogContent();
        } else if (3 == sum) {
            String[] urls = data.getOriginalBlogDetail().getBlogVideoCoverImg().split(",");
            imgUrl = urls[0];
            title = data.getBlogContent();
        } else if (4 == sum) {
            imgUrl = data.getShowImg();
            title = data.getShowTitle();
        } else if (6 == sum) {
            imgUrl = data.getBlogImgUrl();
            title = data.getBlogContent();
        } else if (7 == sum) {
            imgUrl = data.getOriginalBlogDetail().getBlogImgUrl();
            title = data.getBlogContent();
        } else {
            imgUrl = data.getOriginalBlogDetail().getShowImg();
            title = data.getBlogContent();
        }
        StringBuffer targetUrl = new StringBuffer();
        // The share link is BASE_URL plus the blog share path with the blog id and playMode=vblog.
        targetUrl.append(ApiConstant.BASE_URL + "share/staffApp/blog?blogId=" + data.getBlogId()).append("&playMode=vblog");

        intent.putExtra("from", "VblogVideoFragment");
        intent.putExtra("image_url", imgUrl);
        intent.putExtra("target_url", targetUrl.toString());
        intent.putExtra("title", title);
        intent.putExtra("summry", "来自 " + Uri.decode(data.getStaffNickName()));
        intent.putExtra("content", data.getBlogContent());//说明（H5用到）
        intent.putExtra("blogId", String.valueOf(data.getBlogId()));
        intent.putExtra("originalId", String.valueOf(data.getBlogOriginalId()));//原始ID（H5用到）
        intent.putExtra("isCollected", data.getIsCollected());
        intent.putExtra("sourceType", "discover_detail");
        // A RESULT_OK reply to JUMP_TO_SHARE makes onActivityResult update the share count.
        startActivityForResult(intent, JUMP_TO_SHARE);
    }

}
