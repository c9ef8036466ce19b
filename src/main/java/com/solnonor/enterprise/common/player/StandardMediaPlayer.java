/*
 * Plays a video in a SurfaceView through a PLMediaPlayer and shows its own on-screen controller.
 * setUp stores the activity and video data, builds the Speeds and Listeners helpers, fills the
 * controller labels and creates the player; the surface callbacks then re-attach or detach the
 * display as the surface comes and goes. start, pause, stop and release drive realPlayer and keep
 * the play/pause icons and isStopped in step. msgHandler runs a 25 ms progress-refresh loop and
 * also shows and hides the controller. Visibility and focus callbacks pause playback, going GONE
 * releases the player, and each pause may write a play log.
 */
package com.solnonor.enterprise.common.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.applog.service.AppLogContract;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;

import org.junit.Assert;

/**
 * 播放视频的控件，带控制器
 */

public class StandardMediaPlayer extends BaseVideoPlayer implements BaseVideoPlayer.MediaControl.Event {
    
    /**
     * Created lazily by preparePlayer and set back to null by release; the plain delegating
     * methods further down use it without a null check, so they only work between preparation and
     * release.
     */
    private PLMediaPlayer realPlayer;
    
    /**
     * Looked up in initPlayer; preparePlayer hands its holder to realPlayer as the display every
     * time it runs.
     */
    private SurfaceView surfaceView;
    
    /**
     * 是否已触发完成监听
     */
    private boolean isTriggerCompleteListener = false;
    
    /**
     * 当前是否停止播放
     */
    public boolean isStopped = false;
    
    /**
     * The constructors only pass their arguments to BaseVideoPlayer; no player exists until setUp
     * or start calls preparePlayer.
     */
    public StandardMediaPlayer(@NonNull Context context) {
        super(context);
    }
    
    public StandardMediaPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public StandardMediaPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public StandardMediaPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * 设置布局
     */
    @Override
    protected int setLayoutId() {
        // The layout must contain the video_window SurfaceView that initPlayer looks up.
        return R.layout.video_media_player;
    }
    
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // INVISIBLE only pauses, which keeps the player and its position, while GONE releases it,
        // so a later start has to build a new player through preparePlayer.
        if (visibility == INVISIBLE) {
            pause();
        } else if (visibility == GONE) {
            release();
        }
        super.onWindowVisibilityChanged(visibility);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus pauses but keeps the player, so playback resumes from the same
        // position.
        if (!hasWindowFocus) {
            pause();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }
    
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Both hidden states only pause here; releasing is left to onWindowVisibilityChanged.
        if (visibility == INVISIBLE || visibility == GONE) {
            pause();
        }
        super.onVisibilityChanged(changedView, visibility);
    }
    
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        // Fires when this view or any ancestor becomes hidden, so hiding a parent container also
        // pauses playback.
        if (!isVisible) {
            pause();
        }
        super.onVisibilityAggregated(isVisible);
    }
    
    /**
     * 绑定视频源
     */
    @Override
    public void setUp(Activity activity, VideoData videoData, boolean... isFullscreen) {
        // The order matters: videoData, activity and listeners must be set before preparePlayer,
        // because it reads the video URL and cache settings and registers the Listeners callbacks.
        // The asserts reject a null activity or null video data.
        try {
            Assert.assertNotNull("activity不能为空", activity);
            Assert.assertNotNull("视频数据不能为空", videoData);
            // The varargs flag is optional; when it is left out, autoHideUI keeps its current
            // value.
            if (null != isFullscreen && isFullscreen.length > 0) {
                this.autoHideUI = isFullscreen[0];
            }
            if (autoHideUI) {
                layout_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onWidgetClick(v);
                    }
                });
            }
            this.videoData = videoData;
            this.activity = activity;
            speeds = new Speeds();
            listeners = new Listeners();
            mui.playTime.setText(getShowTime(0));
            mui.videoTitle.setText(videoData.getVideoTitle());
            mui.playCount.setText(CommonUtils.getFormatString(videoData.getPlayCount()) + "次播放");
            // The seek bar works in thousandths of the duration; the progress loop in msgHandler
            // and the seek listener use the same scale. For example, 45 s into 180 s shows as 250.
            mui.progress.setMax(1000);
            mui.progress.setEnabled(true);
            mui.progress.setOnSeekBarChangeListener(listeners.onSeekBarChangeListener());
            if (isFullScreen) {
                mui.lockScreen.setVisibility(View.VISIBLE);
            }
            // surfaceCreated also calls preparePlayer; whichever call comes second finds
            // realPlayer already built and only rebinds the display.
            preparePlayer();
            isSetUp = true;
        } catch (Exception e) {
            Log.e(TAG, "视频播放器设置失败 ", e);
        }
    }
    
    /**
     * 初始化播放器
     *
     * @param view 视频区的view
     */
    @Override
    protected void initPlayer(View view) {
        // The callbacks tie the player to the surface's lifetime. surfaceCreated binds the new
        // holder, and surfaceDestroyed stops playback and detaches the display but keeps the
        // player instance.
        surfaceView = (SurfaceView) layout_2.findViewById(R.id.video_window);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                preparePlayer();
            }
            
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            
            }
            
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releaseWithoutStop();
            }
        });
    }
    
    /**
     * 获取播放器，谨慎使用
     */
    public PLMediaPlayer getRealPlayer() {
        // Calling this getter can create the player and start asynchronous preparation as a side
        // effect.
        preparePlayer();
        return realPlayer;
    }
    
    /**
     * 准备播放器
     */
    private void preparePlayer() {
        // With an existing player, only the display is rebound to the current holder, so no second
        // player is built and preparation is not repeated.
        if (null != realPlayer) {
            realPlayer.setDisplay(surfaceView.getHolder());
            return;
        }
        
        try {
            // avOptions is read only here, so setAVOptions must be called before the first
            // preparation or after a release to take effect.
            realPlayer = new PLMediaPlayer(context, avOptions);
            realPlayer.setWakeMode(context.getApplicationContext(), videoData.getWakeMode());
            
            // Both caches are keyed by the video URL; delCache and delIOCache take the key to
            // remove.
            if (videoData.isCacheGop()) {
                realPlayer.addCache(videoData.getVideoUrl());
            }
            
            if (videoData.isIoCache()) {
                realPlayer.addIOCache(videoData.getVideoUrl());
            }
            
            realPlayer.setIOCacheSize(videoData.getIoCacheSize());
            realPlayer.setOnInfoListener(listeners.onInfoListener());
            realPlayer.setOnCompletionListener(listeners.onCompletionListener());
            realPlayer.setOnVideoSizeChangedListener(listeners.onVideoSizeChangedListener());
            realPlayer.setOnImageCapturedListener(listeners.onImageCapturedListener());
            realPlayer.setOnSeekCompleteListener(listeners.onSeekCompleteListener());
            realPlayer.setOnPreparedListener(listeners.onPreparedListener());
            realPlayer.setOnErrorListener(listeners.onErrorListener());
            // The data source is set before the display and before prepareAsync. onPrepared later
            // fills in the duration and the total-time label.
            setPlayerUri();
            realPlayer.setDisplay(surfaceView.getHolder());
            realPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "preparePlayer: ", e);
        }
        
    }
    
    /**
     * Headers are sent only when the map is non-empty. A null or empty URL, or missing video data,
     * leaves the data source unset. start calls this again whenever the player reports IDLE.
     */
    private void setPlayerUri() throws IOException {
        if (null != videoData && null != videoData.getVideoUrl() && videoData.getVideoUrl().length() > 0) {
            if (null != videoData.getUrlHeaders() && videoData.getUrlHeaders().size() > 0) {
                realPlayer.setDataSource(videoData.getVideoUrl(), videoData.getUrlHeaders());
            } else {
                realPlayer.setDataSource(videoData.getVideoUrl());
            }
        }
    }
    
    /**
     * 设置播放器参数
     *
     * @param avOptions 播放器参数
     */
    @Override
    public void setAVOptions(AVOptions avOptions) {
        // Only stored; it takes effect the next time preparePlayer creates a player.
        this.avOptions = avOptions;
    }
    
    /**
     * 获取参数
     */
    public AVOptions getAvOptions() {
        return avOptions;
    }
    
    /**
     * 控制器按钮
     */
    @Override
    public void onWidgetClick(View v) {
        // Every controller button is dispatched here by view id.
        int id = v.getId();
        if (R.id.back == id) {
            // In full screen, back only clears the flag; inline, it calls finish.
            if (isFullScreen) {
                this.isFullScreen = false;
            } else {
                this.finish();
            }
        } else if (R.id.close == id) {
            this.finish();
        } else if (R.id.play_pause_left == id || R.id.play_pause_right == id) {
            // The toggle follows the player's live state rather than the icon.
            if (realPlayer.isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (R.id.lock_screen == id) {
            // Toggles isLocking and swaps the icon between video_lock and video_unlock.
            if (this.isLocking) {
                this.isLocking = false;
                setEnabled(!isLocking);
                ((ImageView) v).setImageDrawable(getResources().getDrawable(com.solnonor.enterprise.common.R.drawable.video_lock));
            } else {
                this.isLocking = true;
                setEnabled(!isLocking);
                ((ImageView) v).setImageDrawable(getResources().getDrawable(com.solnonor.enterprise.common.R.drawable.video_unlock));
            }
            
        } else if (R.id.fullscreen == id) {
            // Opens a second player instance over the activity content, starting from this
            // player's current position.
            isFullScreen = true;
            enterFullScreen(videoData, realPlayer.getCurrentPosition(), autoHideUI);
        } else if (getId() == id) {
            if (this.isShowing) {
                isShowing = false;
                hide();
            } else {
                isShowing = true;
                show();
            }
        } else if (R.id.volume == id) {
            // Acts as a mute toggle: any volume above zero goes to 0, and zero goes to the fixed
            // level passed here.
            if (getSystemVolume() > 0) {
                setSystemVolume(0);
            } else {
                setSystemVolume(45);
            }
        }
    }
    
    /**
     * 监听按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first press of headset hook, play/pause or space toggles playback through
        // resume; repeats fall through to the other checks and then to super.
        int keyCode = event.getKeyCode();
        if (event.getRepeatCount() == 0
                && ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK)
                || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                || (keyCode == KeyEvent.KEYCODE_SPACE))) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                resume();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            pause();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * 监听触屏事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    
    /**
     * 开始播放
     */
    @Override
    public void start() {
        // Builds the player if needed. An IDLE player gets its data source applied again before
        // start.
        if (null == realPlayer) {
            preparePlayer();
        }
        if(realPlayer.getPlayerState() == PlayerState.IDLE){
            try {
                setPlayerUri();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        realPlayer.start();
        // Clearing the flag lets the next completion, whether reported by callback or found by the
        // progress loop, be handled once more.
        isTriggerCompleteListener = false;
        updatePlayAndPause(true);
        // Starts the progress loop; each message-0 tick queues the next one until release removes
        // them.
        msgHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        // With autoHideUI, starting playback shows the controller, and show queues its delayed
        // hide.
        if (autoHideUI) {
            show();
        }
        isStopped = false;
    }
    
    /**
     * 暂停播放，保留界面
     */
    @Override
    public void pause() {
        // Does nothing before preparation or after release. recordLog itself checks that the state
        // is now PAUSED or COMPLETED before logging.
        if (null != realPlayer) {
            boolean wasPaused = realPlayer.getPlayerState() == PlayerState.PAUSED;
            realPlayer.pause();
            updatePlayAndPause(false);
            if (!wasPaused) {
                recordLog(getCurrentPosition());
            }
        }
    }
    
    /**
     * 停止播放
     */
    public void stop() {
        // pause runs before realPlayer.stop so the play log is written while the state is still
        // PAUSED.
        this.isStopped = true;
        if (null != realPlayer) {
            pause();
            realPlayer.stop();
        }
    }
    
    /**
     * 正在播放则暂停，否则开始播放
     */
    @Override
    public void resume() {
        // The key handler uses this as a toggle: pause when playing, otherwise start, which also
        // covers a missing player.
        if (null != realPlayer && realPlayer.isPlaying()) {
            pause();
        } else {
            start();
        }
    }
    
    /**
     * 锁屏
     */
    @Override
    public void lock() {
        // lock and unlock only enable or disable the controller widgets; playback is untouched.
        setEnabled(false);
    }
    
    /**
     * 解锁
     */
    @Override
    public void unlock() {
        setEnabled(true);
    }
    
    @Override
    public void show() {
        // Uses the video's own timeout, or 3000 ms when no video is set.
        if (videoData != null) {
            show(videoData.uiShowTimeOut);
        } else {
            show(3000);
        }
    }
    
    @Override
    public void show(int delayMillis) {
        // Message 1 shows the controller now and message 2 hides it later. Removing the pending 2
        // restarts the countdown: two show(3000) calls one second apart hide at four seconds. A
        // delay of zero or less shows without scheduling a hide, and any hide already queued
        // stays.
        msgHandler.removeMessages(MSG_FADE_IN);
        msgHandler.sendEmptyMessage(MSG_FADE_IN);
        if (delayMillis > 0) {
            msgHandler.removeMessages(MSG_FADE_OUT);
            msgHandler.sendMessageDelayed(msgHandler.obtainMessage(MSG_FADE_OUT), delayMillis);
        }
    }
    
    @Override
    public void hide() {
        // Cancels any pending timed hide and hides at once.
        msgHandler.removeMessages(MSG_FADE_OUT);
        msgHandler.sendEmptyMessage(MSG_FADE_OUT);
    }
    
    @Override
    public void setShowCallBack(BaseVideoPlayer.MediaControl.UIShow showCall) {
        this.showCall = showCall;
    }
    
    @Override
    public void setHideCallBack(BaseVideoPlayer.MediaControl.UIHide hideCall) {
        this.hideCall = hideCall;
    }
    
    public void enterFullScreen(final VideoData videoData, final long position, final boolean autoHideUI) {
        // The full-screen copy is added to the hosting activity's content root so it covers the
        // whole window.
        final ViewGroup viewGroup = (ViewGroup) scanForActivity(getContext()).findViewById(android.R.id.content);
        boolean twoParams = true;
        // Uses a (Context, Boolean) constructor when the runtime class declares one, otherwise the
        // single Context one; this keeps subclasses working, since the new instance uses
        // getClass().
        try {
            getClass().getConstructor(Context.class, Boolean.class);
        } catch (Exception e) {
            twoParams = false;
        }
        
        try {
            final StandardMediaPlayer mediaPlayer;
            if (!twoParams) {
                mediaPlayer = getClass().getConstructor(Context.class)
                        .newInstance(getActivityContext(context));
            } else {
                mediaPlayer = getClass().getConstructor(Context.class, Boolean.class)
                        .newInstance(getActivityContext(context), true);
            }
            
            // The new instance has its own player. It gets the same video data and autoHide flag,
            // is marked full screen with its fullscreen button hidden, shares the show/hide
            // callbacks and seeks to the given position.
            mediaPlayer.setUp(activity, videoData, autoHideUI);
            mediaPlayer.isFullScreen = true;
            mediaPlayer.mui.fullscreen.setVisibility(View.GONE);
            mediaPlayer.setShowCallBack(showCall);
            mediaPlayer.setHideCallBack(hideCall);
            mediaPlayer.seekTo(position);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // It first takes this view's current inline size, inside a black frame that fills the
            // content root, so the transition has a starting point.
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(this.getWidth(), this.getHeight());
            lp1.setMargins(0, 0, 0, 0);
            final FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setBackgroundColor(0xff000000);
            frameLayout.addView(mediaPlayer, lp1);
            viewGroup.addView(frameLayout, lp);
            // After 300 ms, the delayed transition animates the copy to fill the screen, centered,
            // and then starts its playback.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    TransitionManager.beginDelayedTransition(viewGroup);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(StandardMediaPlayer.this.getWidth(),
                            StandardMediaPlayer.this.getHeight());
                    lp.setMargins(0, 0, 0, 0);
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.CENTER;
                    mediaPlayer.setLayoutParams(lp);
                    mediaPlayer.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.VISIBLE);
                    StandardMediaPlayer.this.pause();
                    mediaPlayer.start();
                }
            }, 300);
        } catch (Exception e) {
            Log.e(TAG, "enterFullScreen: ", e);
        }
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        // Enables or disables every controller widget as a group; lock, unlock and the lock button
        // use it.
        mui.backButton.setEnabled(enabled);
        mui.videoTitle.setEnabled(enabled);
        mui.titleLayout.setEnabled(enabled);
        mui.closeButton.setEnabled(enabled);
        mui.fullscreen.setEnabled(enabled);
        mui.playTotalLayout.setEnabled(enabled);
        mui.volume.setEnabled(enabled);
        mui.playPauseLeft.setEnabled(enabled);
        mui.playPauseRight.setEnabled(enabled);
        mui.progress.setEnabled(enabled);
        mui.progressLayout.setEnabled(enabled);
    }
    
    /**
     * These delegates go straight to realPlayer and throw before preparation or after release,
     * when it is null.
     */
    @Override
    public PlayerState getPlayerState() {
        return realPlayer.getPlayerState();
    }
    
    @Override
    public void delCache(String s) {
        realPlayer.delCache(s);
    }
    
    @Override
    public void delIOCache(String s) {
        realPlayer.delIOCache(s);
    }
    
    /**
     * 获取当前画面截图
     *
     * @param timeout
     */
    @Override
    public void captureImage(long timeout) {
        realPlayer.captureImage(timeout);
    }
    
    @Override
    public void setBufferingEnabled(boolean enabled) {
        realPlayer.setBufferingEnabled(enabled);
    }
    
    @Override
    public long getDuration() {
        return realPlayer.getDuration();
    }
    
    @Override
    public long getCurrentPosition() {
        return realPlayer.getCurrentPosition();
    }
    
    @Override
    public void seekTo(long l) {
        realPlayer.seekTo(l);
    }
    
    @Override
    public boolean isPlaying() {
        return realPlayer.isPlaying();
    }
    
    @Override
    public boolean isShowing() {
        return isShowing;
    }
    
    /**
     * 更新播放按钮状态
     *
     * @param flag true 为播放中
     */
    private void updatePlayAndPause(boolean flag) {
        // true puts the vblog_play drawable on both buttons and false puts vblog_pause; it does
        // nothing when there is no player.
        if (null != realPlayer) {
            if (flag) {
                mui.playPauseLeft.setImageDrawable(getResources().getDrawable(com.solnonor.enterprise.common.R.drawable.vblog_play));
                mui.playPauseRight.setImageDrawable(getResources().getDrawable(com.solnonor.enterprise.common.R.drawable.vblog_play));
            } else {
                mui.playPauseLeft.setImageDrawable(getResources().getDrawable(com.solnonor.enterprise.common.R.drawable.vblog_pause));
                mui.playPauseRight.setImageDrawable(getResources().getDrawable(com.solnonor.enterprise.common.R.drawable.vblog_pause));
            }
        }
    }
    
    /**
     * 释放播放器
     */
    @Override
    public void release() {
        // All three message kinds are removed so no progress tick or show/hide runs against a
        // released player. stop pauses and logs before release, and the null lets the next start
        // build a fresh player.
        if (null != realPlayer) {
            msgHandler.removeMessages(MSG_FADE_IN);
            msgHandler.removeMessages(MSG_FADE_OUT);
            msgHandler.removeMessages(MSG_UPDATE_PROGRESS);
            stop();
            realPlayer.release();
            realPlayer = null;
        }
    }
    
    /**
     * 停止播放并解除画面绑定，不释放播放器
     */
    public void releaseWithoutStop() {
        // Used when the surface is destroyed: playback stops and the dead surface is detached, but
        // the instance survives for surfaceCreated to rebind.
        if (null != realPlayer) {
            stop();
            realPlayer.setDisplay(null);
        }
    }
    
    /**
     * 0：刷新进度，1：显示控制界面，2：隐藏控制界面
     */
    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Case 1 calls showCall and case 2 calls hideCall, so both callbacks must be set
            // before show or hide runs.
            switch (msg.what) {
                case MSG_FADE_IN:
                    showCall.onShow();
                    isShowing = true;
                    break;
                
                case MSG_FADE_OUT:
                    hideCall.onHide();
                    isShowing = false;
                    break;
                
                case MSG_UPDATE_PROGRESS:
                    if (null == videoData || null == realPlayer) {
                        break;
                    }
                    
                    // Position over duration scaled to the 0–1000 bar, computed in double; for
                    // example, 30 000 of 120 000 gives 250.
                    int progress = (int) (((double) realPlayer.getCurrentPosition() / realPlayer.getDuration()) * 1000);
                    
                    // Fills in the duration and total-time label if onPrepared has not done so
                    // yet.
                    if (videoData.getVideoDuration() < 1) {
                        videoData.setVideoDuration(realPlayer.getDuration());
                        mui.totalTime.setText(getShowTime(realPlayer.getDuration()));
                    }
                    
                    // While the user drags or a seek is settling, the loop leaves the thumb and
                    // time label alone so they don't jump back.
                    if (!isSeeking) {
                        mui.progress.setProgress(progress);
                        mui.playTime.setText(getShowTime(realPlayer.getCurrentPosition()));
                    }
                    // Polls for COMPLETED as a second path to the completion handler; the flag
                    // makes it fire once per completion.
                    if (null != realPlayer && realPlayer.getPlayerState() == PlayerState.COMPLETED && !isTriggerCompleteListener) {
                        listeners.onCompletionListener().onCompletion();
                    }
                    // Re-queues itself every 25 ms; only release removes message 0 and ends the
                    // loop.
                    msgHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 25);
                    break;
            }
        }
        
    };
    
    @Override
    protected void recordLog(long currentPosition) {
        try {
            // Logs only from the PAUSED or COMPLETED state, so a pause that did not take effect
            // writes nothing.
            if (null == videoData || null == realPlayer || (PlayerState.COMPLETED != getPlayerState() && PlayerState.PAUSED != getPlayerState())) {
                return;
            }
            // Also requires a customer id and the video's isLog flag.
            if (CommonResources.getCustomerId() != null && (null != videoData)
                    && (null != realPlayer) && videoData.isLog()
                    && (PlayerState.COMPLETED == getPlayerState() || PlayerState.PAUSED == getPlayerState())) {
                // A finished video is logged at its full duration, not at the last polled
                // position.
                if (PlayerState.COMPLETED == getPlayerState()) { // 完成后，时长置为总时长
                    currentPosition = videoData.getVideoDuration();
                }
                double totalDuration = videoData.getVideoDuration();
                // A duration below 1 means the duration is still unknown, and the ratio would be
                // meaningless.
                if (totalDuration < 1) {
                    return;
                }
                double playRatio = currentPosition / totalDuration;
                // Logs when more than 30% was watched or the position passed 10 000. For example,
                // 12 000 of 60 000 is a ratio of 0.2, but 12 000 is over 10 000, so it is logged.
                if (playRatio > 0.30 || currentPosition > 10 * 1000) {
                    AppLogContract contract = new AppLogContract();
                    contract.saveLog(context, videoData, currentPosition);
                }
            }
        } catch (Exception e) {
            Log.e(AppConstant.TAG.value, "saveLog: ", e);
        }
    }
    
    /**
     * Each speed button passes a fixed int constant straight to setPlaySpeed; it needs a prepared
     * player.
     */
    class Speeds implements BaseVideoPlayer.MediaControl.Speed {
        @Override
        public void onClickNormal() {
            realPlayer.setPlaySpeed(65537);
        }
        
        @Override
        public void onClickFaster() {
            realPlayer.setPlaySpeed(131073);
        }
        
        @Override
        public void onClickSlower() {
            realPlayer.setPlaySpeed(65538);
        }
        
    }
    
    /**
     * Each method returns a new listener instance; preparePlayer registers them once per player.
     */
    class Listeners implements BaseVideoPlayer.MediaControl.Listeners {
        
        @Override
        public PLOnPreparedListener onPreparedListener() {
            return new PLOnPreparedListener() {
                @Override
                public void onPrepared(int i) {
                    // Stores the duration in videoData; the seek listener needs it to turn bar
                    // progress into a position.
                    videoData.setVideoDuration(realPlayer.getDuration());
                    mui.totalTime.setText(getShowTime(realPlayer.getDuration()));
                }
            };
        }
        
        @Override
        public PLOnInfoListener onInfoListener() {
            return new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {
                    // Most codes are only logged. 20001 and 20002 refresh the fps data, and 10001
                    // stores the rotation that the size listener reads.
                    switch (what) {
                        case 3:
                            Log.i(TAG, "Response: " + realPlayer.getResponseInfo());
                            break;
                        case 200:
                            Log.i(TAG, "Connected !");
                            break;
                        case 340:
                            Log.i(TAG, realPlayer.getMetadata().toString());
                            break;
                        case 802:
                            Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                            break;
                        case 901:
                            Log.i(TAG, "Cache done");
                            break;
                        case 8088:
                            Log.i(TAG, "Loop done");
                            break;
                        case 20001:
                        case 20002:
                            updateVideoFps();
                            break;
                        case 30008:
                            Log.i(TAG, "State paused");
                            break;
                        case 30009:
                            Log.i(TAG, "State released");
                            break;
                        case 10001:
                            videoData.setVideoRotation(extra);
                            Log.i(TAG, "Rotation changed: " + extra);
                            break;
                        case 10003:
                            Log.i(TAG, "Gop Time: " + extra);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        
        @Override
        public PLOnErrorListener onErrorListener() {
            return new PLOnErrorListener() {
                @Override
                public boolean onError(int what) {
                    Log.e(TAG, "Error happened, errorCode = " + what);
                    // -3 returns false and every other code returns true; the value goes back to
                    // the player as the callback result.
                    switch (what) {
                        case -2:
                            Log.e(TAG, "failed to open player !");
                            break;
                        case -3:
                            Log.e(TAG, "IO Error!");
                            return false;
                        case -4:
                            Log.e(TAG, "failed to seek !");
                            break;
                        case -5:
                            Log.e(TAG, "failed to cache url !");
                            break;
                        default:
                            Log.e(TAG, "unknown error !");
                            break;
                    }
                    return true;
                }
            };
        }
        
        @Override
        public PLOnVideoSizeChangedListener onVideoSizeChangedListener() {
            return new PLOnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(int width, int height) {
                    // Zero sizes are ignored, so videoData keeps the last real size.
                    if (width == 0 || height == 0) {
                        return;
                    }
                    if (width == 0 || height == 0) {
                        return;
                    }
                    float vr = StandardMediaPlayer.this.getWidth(); // videoView nowWidth
                    float mHeight = StandardMediaPlayer.this.getHeight(); // videoView nowHeight
                    if (vr >= width && mHeight < height || vr < width && mHeight >= height) {
                    } else if (mHeight >= height) {
                    } else if ((double) width / height > 1) {
                    } else {
                    }
                    
                    // The size is stored before the orientation checks, which rely on the rotation
                    // already set by onInfo.
                    videoData.setVideoWidth(width);
                    videoData.setVideoHeight(height);
                    
                    // A landscape video with no rotation asks for landscape in full screen and
                    // portrait inline.
                    if (width > height && videoData.getVideoRotation() == 0) {
                        if (isFullScreen) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                    // For a rotation of 90, the surface is turned 270 degrees to display upright.
                    if (videoData.getVideoRotation() == 90) {
                        surfaceView.setRotation(270);
                    }
                }
            };
        }
        
        @Override
        public PLOnSeekCompleteListener onSeekCompleteListener() {
            return new PLOnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                }
            };
        }
        
        @Override
        public PLOnImageCapturedListener onImageCapturedListener() {
            return new PLOnImageCapturedListener() {
                @Override
                public void onImageCaptured(byte[] bytes) {
                }
            };
        }
        
        @Override
        public PLOnCompletionListener onCompletionListener() {
            return new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    // Setting the flag stops the progress loop from firing completion again. When
                    // looping, the finished run is logged, the video seeks to 0 and restarts, and
                    // the progress loop is restarted.
                    isTriggerCompleteListener = true;
                    if (videoData.isLoop()) {
                        recordLog(getCurrentPosition());
                        realPlayer.seekTo(0);
                        start();
                        msgHandler.removeMessages(MSG_UPDATE_PROGRESS);
                        msgHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    }
                }
            };
        }
        
        @Override
        public void updateVideoFps() {
            // The bitrate is divided by 1024 in long arithmetic, so 2 097 152 becomes 2048.
            String data = (realPlayer.getVideoBitrate() / (long) 1024) + "kbps, "
                    + realPlayer.getVideoFps() + "fps";
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        
        /**
         * 进度条拖动监听
         */
        @Override
        public SeekBar.OnSeekBarChangeListener onSeekBarChangeListener() {
            return new SeekBar.OnSeekBarChangeListener() {
                
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // isSeeking freezes the progress loop's updates to the bar, and playback
                    // pauses while the thumb is dragged.
                    isDragging = true;
                    isSeeking = true;
                    pause();
                }
                
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!fromUser) {
                        return;
                    }
                    // Only the label follows the drag, using the long product before dividing;
                    // with a duration of 200 000 and progress 250, it shows 50 000.
                    long currentPosition = videoData.getVideoDuration() * seekBar.getProgress() / 1000;
                    mui.playTime.setText(getShowTime(currentPosition));
                }
                
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks to the released position and resumes. isSeeking is cleared 300 ms
                    // later so the loop doesn't redraw the old position before the seek lands;
                    // cancelling the earlier runnable keeps a quick second drag from being cleared
                    // too soon.
                    long currentPosition = videoData.getVideoDuration() * seekBar.getProgress() / 1000;
                    realPlayer.seekTo(currentPosition);
                    start();
                    msgHandler.removeCallbacks(lastSeekBarRunnable);
                    lastSeekBarRunnable = new Runnable() {
                        @Override
                        public void run() {
                            isSeeking = false;
                        }
                    };
                    msgHandler.postDelayed(lastSeekBarRunnable, 300);
                    isDragging = false;
                }
            };
        }
    }
    
}
