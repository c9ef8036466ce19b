/*
 * Full-screen player for one vblog video, passed in through the "video_bean" intent extra.
 * onCreate registers with EventBus, reads the bean, then builds the player and the like/share
 * operation bar from it. Player control visibility and EventBus string events both show or hide
 * the cover operation layout. Sharing opens the share activity for a result, and a successful
 * share bumps the share count. Closing or pressing back returns the bean as "data" with RESULT_OK
 * only when the operation bar reports a changed state.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.player.BaseVideoPlayer;
import com.solnonor.enterprise.common.player.StandardViewPlayer;
import com.solnonor.enterprise.common.player.VideoData;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;
import com.solnonor.enterprise.stylist.ui.vblogvideo.common.QiNiuVideoUrlsBean;
import com.pili.pldroid.player.PlayerState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: Vblog全屏播放界面
 */

public class VblogFullVideoActivity extends BaseActivity implements View.OnClickListener {

    private StandardViewPlayer videoPlayer;

    private HotCircleBean vblogData;

    //分享页请求码
    private static final int JUMP_TO_SHARE = 2;
    public static final String TAG = "VblogFullVideoActivity";
    private RelativeLayout mCoverOperationRl;
    private VblogOperationLay mOperation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vblog_full_video_lay);

        // Guarding with isRegistered avoids EventBus throwing if this instance were already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run after this line, because initPlayer and initOperation both read
        // vblogData.
        vblogData = getIntent().getParcelableExtra("video_bean");
        initView();
    }

    private void initView(){
        initPlayer();
        initOperation();
        mCoverOperationRl = (RelativeLayout) findViewById(R.id.cover_operation_rl);
        findViewById(R.id.vblog_close).setOnClickListener(this);
    }

    private void initPlayer(){
        VideoData videoData = new VideoData();
        videoData.setBlogId(vblogData.getBlogId());
        videoData.setBolgType(vblogData.getBlogType());
        videoData.setIsVideo("true");
        videoData.setVideoTitle("");
        videoData.setVideoImage(vblogData.getBlogVideoCoverImg());
        videoData.setVideoResolution(vblogData.getBlogVideoResolution());
        QiNiuVideoUrlsBean urlsBean = vblogData.getBlogQiNiuVideoUrls();
        // The H.265 URL is preferred whenever the Qiniu URL bean has one. Otherwise playback falls
        // back to the plain blog video URL.
        if(urlsBean != null && !TextUtils.isEmpty(urlsBean.getH265())){
            videoData.setVideoUrl(urlsBean.getH265());
        }else {
            videoData.setVideoUrl(vblogData.getBlogVideoUrl());
        }
        videoPlayer = (StandardViewPlayer) findViewById(R.id.player);
        videoPlayer.setUp(this ,videoData);
        videoPlayer.showCoverImage();
        // Trims the standard controls down to the left play/pause button and a restyled progress
        // bar. Title, fullscreen, volume, close and time displays are hidden.
        videoPlayer.mui.playPauseLeft.setVisibility(View.VISIBLE);
        videoPlayer.mui.titleLayout.setVisibility(View.GONE);
        videoPlayer.mui.fullscreen.setVisibility(View.GONE);
        videoPlayer.mui.volume.setVisibility(View.GONE);
        videoPlayer.mui.closeButton.setVisibility(View.GONE);
        videoPlayer.mui.playTime.setVisibility(View.GONE);
        videoPlayer.mui.playTotalLayout.setVisibility(View.GONE);
        videoPlayer.mui.progress.setProgressDrawable(getResources().getDrawable(R.drawable.video_seek_progress_vblog));
        videoPlayer.mui.progress.setThumb(getResources().getDrawable(R.drawable.video_seek_thumb));
        // When the player hides its controls, the overlay operation layout and the remaining
        // play/pause and progress views hide with them. The show callback below reverses this, so
        // the overlay tracks the player controls.
        videoPlayer.setHideCallBack(new BaseVideoPlayer.MediaControl.UIHide() {
            @Override
            public void onHide() {
                mCoverOperationRl.setVisibility(View.GONE);
                if(videoPlayer != null){
                    videoPlayer.mui.playPauseLeft.setVisibility(View.GONE);
                    videoPlayer.mui.progressLayout.setVisibility(View.GONE);
                }
            }
        });
        videoPlayer.setShowCallBack(new BaseVideoPlayer.MediaControl.UIShow() {
            @Override
            public void onShow() {
                mCoverOperationRl.setVisibility(View.VISIBLE);
                if(videoPlayer != null){
                    videoPlayer.mui.playPauseLeft.setVisibility(View.VISIBLE);
                    videoPlayer.mui.progressLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initOperation(){
        mOperation = (VblogOperationLay) findViewById(R.id.vblog_operation);
        // Passes the same bean instance, so state changes made by the operation bar are what
        // setBackData later returns.
        mOperation.setData(vblogData , 0);
        mOperation.setOperationOnClickListener(new VblogOperationLay.OperationOnClickListener() {
            @Override
            public void itemLikeOnClickListener(boolean isChanged) {

            }

            @Override
            public void itemCommentOnClickListener() {

            }

            @Override
            public void itemShareClickListener() {
                // Type 1 is the video branch of shareToArticalDetail, which uses the video cover
                // image and the blog content as title.
                shareToArticalDetail(vblogData , 1);
            }

            @Override
            public void itemGiftClickListener() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the share screen opened with JUMP_TO_SHARE increments the
        // displayed share count.
        if (requestCode == JUMP_TO_SHARE && resultCode == RESULT_OK) {
            mOperation.changeVBlogShareNum();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vblog_close) {
            setBackData();
            finish();
        }
    }

    private void setBackData(){
        Intent intent = getIntent();
        // The original launching intent is reused for the result, so its extras travel back along
        // with the updated bean under "data".
        if(mOperation.isStateChange()){
            intent.putExtra("data" , vblogData);
            setResult(RESULT_OK,intent);
        }else{
            setResult(RESULT_CANCELED);
        }
    }

    /**
     * 根据事件隐藏或显示操作栏
     */
    @Subscribe
    public void vblogVideoHide(String event){
        // Any other string posted on EventBus is ignored here.
        if("vblog_video_hide".equals(event)){
            mCoverOperationRl.setVisibility(View.GONE);
        }else if("vblog_video_show".equals(event)){
            mCoverOperationRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        setBackData();
        finish();
    }

    //----------share
    //分享到文章详情

    private void shareToArticalDetail(HotCircleBean item, int type) {
        Intent intent = new Intent(VblogFullVideoActivity.this, CommonShareAndSoOnActivity.class);
        intent.putExtra("share_channel", "wxFrirnd_wxQuan_weibo_collect");

        String url = null;
        String title = null;

        // The type selects which image and title the share card uses. Types 2, 3, 7 and the final
        // else read from the forwarded original blog. Types 4 and 6 and the final else differ in
        // whether show or blog fields are used.
        if (type == 0) {   //图文
            String imgs = item.getBlogImgUrl();
            if (!TextUtils.isEmpty(imgs)) {
                // Image fields may hold a comma-separated list, and only the first entry is
                // shared, e.g. "a.jpg,b.jpg" gives "a.jpg".
                String imgurl = imgs.split(",")[0];
                url = imgurl;
            }
            title = item.getBlogContent();
        } else if (type == 2) { //转发图文
            String imgs = item.getOriginalBlogDetail().getBlogImgUrl();
            String imgurl = imgs.split(",")[0];
            url = imgurl;
            title = item.getBlogContent();
        } else if (type == 1) {//视频
            url = item.getBlogVideoCoverImg();
            title = item.getBlogContent();

        } else if (type == 3) {//转发视频
            String sss = item.getOriginalBlogDetail().getBlogVideoCoverImg();
            String image = sss.split(",")[0];
            url = image;
            title = item.getBlogContent();
        } else if (type == 4) {//秀场
            url = item.getShowImg();
            title = item.getShowTitle();
        } else if (type == 6) {
            url = item.getBlogImgUrl();
            title = item.getBlogContent();
        } else if (type == 7) {
            url = item.getOriginalBlogDetail().getBlogImgUrl();
            title = item.getBlogContent();
        } else {
            url = item.getOriginalBlogDetail().getShowImg();
            title = item.getBlogContent();
        }

        StringBuffer strbuff = new StringBuffer();
        // Builds the share link as BASE_URL + "share/staffApp/blog?blogId=<id>&playMode=vblog", so
        // for blog 42 it ends in "blog?blogId=42&playMode=vblog".
        strbuff.append(ApiConstant.BASE_URL).append("share/staffApp/blog" + "?blogId=" + item.getBlogId());
        strbuff.append("&playMode=vblog");
        intent.putExtra("from", "VblogVideoFragment");
        intent.putExtra("image_url", url);
        String urlstring = strbuff.toString();
        intent.putExtra("target_url", urlstring);
        intent.putExtra("title", title);
        // The nickname is URL-decoded before being placed after the "来自 " prefix in the summary.
        String summry = "来自 " + Uri.decode(item.getStaffNickName());
        intent.putExtra("summry", summry);
        intent.putExtra("content", item.getBlogContent());
        intent.putExtra("blogId", String.valueOf(item.getBlogId()));
        intent.putExtra("originalId", String.valueOf(item.getBlogOriginalId()));
        intent.putExtra("isCollected", item.getIsCollected());
        intent.putExtra("sourceType", "discover_detail");
        // Launched with JUMP_TO_SHARE so onActivityResult can recognise the share screen's answer.
        startActivityForResult(intent, JUMP_TO_SHARE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        if (videoPlayer != null)
            videoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(videoPlayer != null){
            // onResume also runs right after onCreate, so playback starts automatically on entry
            // and resumes after a pause. A player that is already PLAYING is not restarted.
            if(videoPlayer.getPlayerState() != PlayerState.PLAYING) {
                videoPlayer.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoPlayer is always assigned during onCreate through initView, so it is released here
        // without a null check.
        videoPlayer.release();
        // Unregistering keeps EventBus from holding and calling into the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


}
