/*
 * Plays one short video inside a host that calls setUserVisibleHint, starting playback only while
 * the page is visible and releasing the player when it leaves view or the fragment pauses.
 * onCreateView finds the player and the full-video icon, and onActivityCreated then reads the
 * "video_item" argument and configures them, so the views exist before initData touches them.
 * setUserVisibleHint, onResume and playVideoAgan all go through startPlay, which plays on Wi-Fi or
 * once non-Wi-Fi autoplay is allowed, and otherwise asks with a dialog or releases the player
 * according to the saved choice. Clicks open the full-video screen or the blog detail screen, and
 * the player's completion is passed to the registered listener.
 */
package com.solnonor.enterprise.stylist.ui.topic.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.player.BaseVideoPlayer;
import com.solnonor.enterprise.common.player.StandardViewPlayer;
import com.solnonor.enterprise.common.player.VideoData;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.NetWorkUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.vblogvideo.VBlogVideoActivity;
import com.solnonor.enterprise.stylist.ui.vblogvideo.VblogFullVideoActivity;
import com.solnonor.enterprise.stylist.ui.vblogvideo.common.QiNiuVideoUrlsBean;
import com.pili.pldroid.player.PlayerState;

public class VideoItemPlayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code used by both startActivityForResult calls; onActivityResult matches it before
     * replacing vblogData with the returned bean.
     */
    private static final int JUMP_VBLOG_DETAIL = 10;


    /**
     * Starts as the "video_item" argument and may be replaced by a bean returned from a launched
     * screen, which later clicks then send on.
     */
    private HotCircleBean vblogData;
    private StandardViewPlayer videoPlayer;
    private ImageView mShowFullVideoIcon;

    /**
     * Set in onActivityCreated; startPlay and the dialog read colours and network state through
     * it.
     */
    private Context mContext;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_item_play_lay, null);
        // Views are looked up here so that initData, which runs later in onActivityCreated, can
        // set their visibility and listeners.
        initPlayer(rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initData();
    }

    private void initData() {
        // The creator must put a Parcelable HotCircleBean under "video_item"; every later step
        // reads fields from it.
        vblogData = getArguments().getParcelable("video_item");
        String countOfView = vblogData.getCountOfView();
        // Null or empty counts become "0" so Integer.valueOf gets a number: an empty count gives a
        // play count of 0.
        if (TextUtils.isEmpty(countOfView)) {
            countOfView = "0";
        }

        VideoData data = new VideoData();
        data.setBlogId(vblogData.getBlogId());
        data.setBolgType(vblogData.getBlogType());

        data.setIsVideo("true"); // 表明是只播放视频
        data.setVideoTitle("");
        data.setPlayCount(Integer.valueOf(countOfView));
        data.setVideoImage(vblogData.getBlogVideoCoverImg());
        data.setVideoResolution(vblogData.getBlogVideoResolution());

        // With Qiniu URLs present the first non-empty of sv_h265 then sv_h264 is used, and if both
        // are empty h265 is taken whatever it holds; without them the plain short-video URL is
        // used. For example, an empty sv_h265 and sv_h264 "v" gives "v".
        QiNiuVideoUrlsBean blogQiNiuVideoUrls = vblogData.getBlogQiNiuVideoUrls();
        if (null != blogQiNiuVideoUrls) {
            if (!TextUtils.isEmpty(blogQiNiuVideoUrls.getSv_h265())) {
                data.setVideoUrl(blogQiNiuVideoUrls.getSv_h265());
            } else if (!TextUtils.isEmpty(blogQiNiuVideoUrls.getSv_h264())) {
                data.setVideoUrl(blogQiNiuVideoUrls.getSv_h264());
            } else {
                data.setVideoUrl(blogQiNiuVideoUrls.getH265());
            }
        } else {
            data.setVideoUrl(vblogData.getBlogShortVideoUrl());
        }

        // The icon is shown and clickable only when an sv_h265 URL exists, the same case that
        // picks the first URL branch above.
        if (null != blogQiNiuVideoUrls && !TextUtils.isEmpty(blogQiNiuVideoUrls.getSv_h265())) {
            mShowFullVideoIcon.setVisibility(View.VISIBLE);
            mShowFullVideoIcon.setOnClickListener(this);
        }else {
            mShowFullVideoIcon.setVisibility(View.GONE);
        }



        // The assembled data is handed to the player first; the cover and control changes below
        // are applied on top of that setup.
        videoPlayer.setUp(getActivity(), data, false);

        videoPlayer.showCoverImage();
        // Standard controls are stripped so only the cover, play count and right-hand play button
        // remain; progress is INVISIBLE rather than GONE, so it still keeps its layout space.
        videoPlayer.mui.closeButton.setVisibility(View.GONE);
        videoPlayer.mui.fullscreen.setVisibility(View.GONE);
        videoPlayer.mui.playPauseLeft.setVisibility(View.GONE);
        videoPlayer.mui.playTime.setVisibility(View.GONE);
        videoPlayer.mui.totalTime.setVisibility(View.GONE);
        videoPlayer.mui.progress.setVisibility(View.INVISIBLE);


        // The show and hide callbacks set the same state, so play count and the right play button
        // stay visible and fullscreen stays hidden whichever way the player toggles its controls.
        videoPlayer.setShowCallBack(new BaseVideoPlayer.MediaControl.UIShow() {
            @Override
            public void onShow() {
                if (null != videoPlayer) {
                    videoPlayer.mui.playCount.setVisibility(View.VISIBLE);  //播放数
                    videoPlayer.mui.playPauseRight.setVisibility(View.VISIBLE); //播放按钮
                    videoPlayer.mui.fullscreen.setVisibility(View.GONE);  //全屏按钮

                }
            }
        });
        videoPlayer.setHideCallBack(new BaseVideoPlayer.MediaControl.UIHide() {
            @Override
            public void onHide() {
                if (null != videoPlayer) {
                    videoPlayer.mui.playCount.setVisibility(View.VISIBLE);
                    videoPlayer.mui.playPauseRight.setVisibility(View.VISIBLE);
                    videoPlayer.mui.fullscreen.setVisibility(View.GONE);
                }
            }
        });

        // Completion is forwarded only when a listener has been set through
        // setVideoPlayStatusListener.
        videoPlayer.setCallBack(new BaseVideoPlayer.MediaControl.CallBack() {
            @Override
            public void onCompletion() {
                if (null != mListener) {
                    mListener.videoPlayComplete();
                }
            }

        });
    }

    /**
     * Builds an image view that loads the given image with a placeholder drawable and opens the
     * blog detail screen when tapped.
     */
    private ImageView setFaceImage(String headImg) {
        ImageView iconImageview = new ImageView(getActivity());
        iconImageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.loadLargeImg(headImg, getActivity(), iconImageview, R.drawable.player_default_image);
        iconImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetail();
            }
        });
        return iconImageview;
    }


    private void initPlayer(View rootView) {
        mShowFullVideoIcon = (ImageView) rootView.findViewById(R.id.show_full_video_icon);

        videoPlayer = (StandardViewPlayer) rootView.findViewById(R.id.videoplayer);
        // The player itself is a click target; onClick sends its id to the blog detail screen.
        videoPlayer.setOnClickListener(this);

    }


    /**
     * Started for a result with the shared request code, so a bean returned as "data" replaces
     * vblogData.
     */
    private void jumpToDetail() {
        Intent intent = new Intent(getActivity(), VBlogVideoActivity.class);
        intent.putExtra("blogId", vblogData.getBlogId());
        startActivityForResult(intent, JUMP_VBLOG_DETAIL);
    }


    /**
     * Wi-Fi or the saved nowifiRecording flag starts the player. Otherwise getIs4GPlay decides: 0
     * shows the dialog, and any other value releases the player. Choosing autoplay stores the flag
     * and 1, so later calls play directly; choosing manual stores 2, so later calls release
     * without asking.
     */
    private void startPlay() {
        AppConstant networkState = NetWorkUtils.getNetworkState(mContext);
        boolean nowifiRecording = (boolean) SPUtils.get(CommonResources.nowifiRecording, false);

        /**
         * 设置是否自动播放
         */

        if (networkState == AppConstant.NETWORN_WIFI || nowifiRecording) {
            //当前是wifi环境或已允许非wifi自动播放，直接播放
            if (videoPlayer.getPlayerState() != PlayerState.PLAYING) {
                // Skipped while already PLAYING, so repeated visibility or resume calls do not
                // restart playback.
                videoPlayer.start();
            }
        } else {
            //当前是非wifi环境，看用户是否设置过，如果设置过，获取用户的设置结果。
            if (0 == CommonResources.getIs4GPlay()) {
                //弹出框，确定播放
                autoRecordingDialog(videoPlayer);
            } else {
                //直接关闭播放器
                videoPlayer.release();
            }
        }
    }



    /**
     * True while the dialog is open; each of the two button listeners resets it.
     */
    private boolean isShowing = false;

    /**
     * 非wifi环境下询问是否允许自动播放
     */
    private void autoRecordingDialog(final StandardViewPlayer playerView) {

        //保证这个弹框在一个地方只会出现一次，判定为出现未关闭的不能显示新的弹框
        if (isShowing) {
            return;
        }
        // Set before the dialog is built so startPlay calls made while it is open, for example
        // from onResume, return early.
        isShowing = true;

        int color1 = mContext.getResources().getColor(R.color.c66);
        int color2 = mContext.getResources().getColor(R.color.c4);

        CommonDialog commonDialog = new CommonDialog.Builder(mContext)
                .setContentMessage("当前为非wifi环境,是否允许自动播放?")
                .setNegetiveTextAttr("手动播放", color2)
                .setPositiveTextAttr("自动播放", color1)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //保存，之后也不用再弹弹窗了
                        SPUtils.put(CommonResources.nowifiRecording, true);
                        // Saving both the flag and 1 makes the next startPlay take the direct-play
                        // branch.
                        CommonResources.setIs4GPlay(1);
                        isShowing = false;
                        // Starts the same player instance that startPlay passed in.
                        playerView.start();
                    }

                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //保存，之后也不用再弹弹窗了
                        CommonResources.setIs4GPlay(2);
                        isShowing = false;
                    }

                })
                .create();
        commonDialog.show();
    }


    //-----------------滑到当前的视频才进行播放----------------------------//
    private boolean isVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so onPause and onResume act only on the page currently shown.
        this.isVisibleToUser = isVisibleToUser;
        // Visible with an attached activity plays; hidden releases the player if it exists.
        // Visible without an activity does nothing, because the else branch also requires not
        // visible.
        if (getActivity() != null && isVisibleToUser) {
            if (null != videoPlayer) {
                startPlay();
            }
        } else {
            if (videoPlayer != null && !isVisibleToUser) {
                videoPlayer.release();
            }
        }
    }


    /**
     * 重新播放视频
     */
    public void playVideoAgan() {
        // Public entry for the host to start playback again under the same network rules.
        startPlay();
    }


    @Override
    public void onPause() {
        super.onPause();
        //判断当前页面是否显示view
        if (null != videoPlayer && isVisibleToUser) {
            // Released rather than paused, so onResume goes through startPlay again.
            videoPlayer.release();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (null != videoPlayer && isVisibleToUser) {
            startPlay();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for this request code is handled, and a missing "data" bean keeps the
        // current one.
        if (requestCode == JUMP_VBLOG_DETAIL && resultCode == Activity.RESULT_OK) {
            HotCircleBean parcelableExtra = data.getParcelableExtra("data");
            if (null != parcelableExtra) {
                vblogData = parcelableExtra;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_full_video_icon:
                // The full-video screen gets the whole bean and is started for a result, so
                // changes it returns update vblogData.
                Intent intent = new Intent(getActivity(), VblogFullVideoActivity.class);
                intent.putExtra("video_bean", vblogData);
                startActivityForResult(intent, JUMP_VBLOG_DETAIL);
                break;
            case R.id.videoplayer:
                // The detail screen is opened by blogId without a result, so nothing it changes
                // comes back here.
                Intent intent1 = new Intent(getActivity(), VBlogVideoActivity.class);
                intent1.putExtra("blogId", vblogData.getBlogId());
                startActivity(intent1);
                break;
        }
    }

    /**
     * Null until setVideoPlayStatusListener is called; while null, completion is ignored.
     */
    VideoPlayStatusListener mListener;

    public interface VideoPlayStatusListener {
        void videoPlayComplete();
    }

    public void setVideoPlayStatusListener(VideoPlayStatusListener listener) {
        mListener = listener;
    }

}
