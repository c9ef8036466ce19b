/*
 * Wraps a PLVideoTextureView inside the BaseVideoPlayer layout so one VideoData item can be played
 * with its own control bar. setUp must run first: it binds the data, copies wake, cache and aspect
 * settings to the real player, installs the listener set and hands over the URI. Playback commands
 * go through start, pause and release, which share the needStart flag so that the 30 ms delayed
 * task in start acts on whichever request came last. A Handler polls progress (message 0) and
 * shows (1) or hides (2) the controls. A full-screen copy of the player is built by reflection and
 * laid over the activity's content view.
 */
package com.solnonor.enterprise.common.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.applog.service.AppLogContract;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.Map;

import junit.framework.Assert;

public class StandardViewPlayer extends BaseVideoPlayer implements BaseVideoPlayer.MediaControl.Event {
    /**
     * The texture-view player found in the inflated layout by initPlayer. Nearly every playback
     * query and command below delegates to it, so it has to be found before setUp, start or the
     * handler's poll use it.
     */
    private PLVideoTextureView realPlayer;

    /**
     * Set when the completion listener runs and cleared on every start. The progress poll checks
     * it, so the completion handler is invoked from the poll only when the player reports
     * COMPLETED and the listener has not fired yet.
     */
    private boolean isTriggerCompleteListener = false;
    /**
     * Static, so one monitor is shared by every instance; start holds it only while posting its
     * delayed task.
     */
    private static final Object lock = new Object();

    /**
     * Wall-clock time of the last saved play log; recordLog skips any save that comes less than
     * 10000 ms after it.
     */
    private long lastRecordLogTime;

    public StandardViewPlayer(Context context) {
        super(context);
    }

    public StandardViewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardViewPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StandardViewPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.video_view_player;
    }

    @Override
    protected void initPlayer(View v) {
        // Looks the player view up by id in the view passed in; with a layout lacking
        // player_window, realPlayer stays null.
        realPlayer = v.findViewById(R.id.player_window);
    }

    @Override
    public void setUp(Activity activity, VideoData video, boolean... autoUIFlag) {
        // Exceptions thrown while configuring are only logged, so isSetUp stays false and the
        // player may be left partly set up. Of the optional autoUIFlag only the first element is
        // read; with none passed the inherited autoHideUI value is kept.
        try {
            Assert.assertNotNull("activity不能为空", activity);
            Assert.assertNotNull("视频数据不能为空", video);
            this.videoData = video;
            if (autoUIFlag != null && autoUIFlag.length > 0) {
                autoHideUI = autoUIFlag[0];
            }
            // When the controls hide themselves, a tap on layout_2 is routed to onWidgetClick,
            // which reacts according to the clicked view's id.
            if (autoHideUI) {
                layout_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onWidgetClick(v);
                    }
                });
            }
            this.activity = activity;
            // Speeds and Listeners are rebuilt on every setUp; both are inner classes that act
            // directly on this instance's realPlayer and fields.
            speeds = new Speeds();
            listeners = new Listeners();

            mui.playTime.setText(getShowTime(0));
            mui.videoTitle.setText(video.getVideoTitle());
            mui.playCount.setText(CommonUtils.getFormatString(video.getPlayCount()) + "次播放");
            // The seek bar works in thousandths of the duration: the poll sets progress to
            // position/duration*1000, and the seek listener maps progress back with
            // duration*progress/1000.
            mui.progress.setMax(1000);
            mui.progress.setEnabled(true);
            mui.progress.setOnSeekBarChangeListener(listeners.onSeekBarChangeListener());

            if (isFullScreen) {
                mui.lockScreen.setVisibility(VISIBLE);
            }

            // Every player option is applied before setPlayerUri below hands over the source.
            // avOptions is whatever setAVOptions stored earlier, or the inherited value if it was
            // never called.
            realPlayer.setWakeMode(context.getApplicationContext(), video.getWakeMode());
            realPlayer.setAVOptions(avOptions);
            if (video.isCacheGop()) {
                realPlayer.addCache(video.getVideoUrl());
            }
            if (video.isIoCache()) {
                realPlayer.addIOCache(video.getVideoUrl());
            }
            realPlayer.setIOCacheSize(video.getIoCacheSize());
            realPlayer.setDisplayAspectRatio(video.getPreviewMode());

            realPlayer.setOnInfoListener(listeners.onInfoListener());
            realPlayer.setOnCompletionListener(listeners.onCompletionListener());
            realPlayer.setOnVideoSizeChangedListener(listeners.onVideoSizeChangedListener());
            realPlayer.setOnImageCapturedListener(listeners.onImageCapturedListener());
            realPlayer.setOnSeekCompleteListener(listeners.onSeekCompleteListener());
            realPlayer.setOnPreparedListener(listeners.onPreparedListener());
            realPlayer.setOnErrorListener(listeners.onErrorListener());
            setPlayerUri();

            // The player shows this loading view on its own while it buffers.
            realPlayer.setBufferingIndicator(mui.loading);
            isSetUp = true;
        } catch (Exception e) {
            Log.e(TAG, "视频播放器设置失败 ", e);
        }
    }

    /**
     * Does nothing when there is no data or the URL is null or empty. Request headers are passed
     * only when the map has at least one entry; a null or empty map uses the overload without
     * headers.
     */
    private void setPlayerUri() {
        if (videoData != null && videoData.getVideoUrl() != null && videoData.getVideoUrl().length() > 0) {
            if (videoData.getUrlHeaders() != null && videoData.getUrlHeaders().size() > 0) {
                realPlayer.setVideoURI(Uri.parse(videoData.getVideoUrl()), videoData.getUrlHeaders());
            } else {
                realPlayer.setVideoURI(Uri.parse(videoData.getVideoUrl()));
            }
        }
    }

    public void showCoverImage() {
        // isSettingCoverImg stops repeat calls from loading the cover again until
        // releaseCoverImage clears it. The flag is set as soon as an image URL exists, even when
        // the resolution string is missing and nothing is shown.
        if (videoData.getVideoImage() != null && videoData.getVideoImage().length() > 0 && !isSettingCoverImg) {
            isSettingCoverImg = true;
            if (videoData.getVideoResolution() != null && videoData.getVideoResolution().length() > 0) {
                // processLayoutParams turns the resolution string into a map whose layoutParams
                // entry sizes the cover; the cover is then handed to the player to manage.
                Map<String, Object> result = processLayoutParams(videoData.getVideoResolution(), false);
                mui.coverView.loadImage(videoData.getVideoImage());
                mui.coverView.setLayoutParams((RelativeLayout.LayoutParams) result.get("layoutParams"));
                mui.coverView.setVisibility(VISIBLE);
                realPlayer.setCoverView(mui.coverView);
            }
        }
    }

    /**
     * Frees the cover only when the data asks for a forced clean and no release is already under
     * way. The bitmap is recycled only if it is still live, before the drawable is detached and
     * the view removed.
     */
    public void releaseCoverImage() {
        Bitmap bitmap;
        try {
            if (mui.coverView != null && !isReleaseCoverImg && videoData.isForceCleanImg()) {
                isReleaseCoverImg = true;
                Drawable drawable = mui.coverView.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                mui.coverView.setImageDrawable(null);
                removeView(mui.coverView);
                // Asks for a collection once the last references to the cover bitmap are dropped.
                System.gc();
            }
        } catch (Exception e) {
            Log.e(TAG, "释放播放器封面缓存失败", e);
        } finally {
            // Both flags are cleared in every case, even when nothing was released or an exception
            // was logged, so a later showCoverImage can load the cover again.
            isSettingCoverImg = false;
            isReleaseCoverImg = false;
        }
    }

    @Override
    public void setAVOptions(AVOptions options) {
        // A null options object fails this assertion with an AssertionFailedError and is never
        // stored.
        Assert.assertNotNull(options);
        this.avOptions = options;
    }

    public AVOptions getAvOptions() {
        return avOptions;
    }

    public PLVideoTextureView getRealPlayer() {
        return realPlayer;
    }

    // Implements MediaControl
    @Override
    public void onWidgetClick(View widget) {
        // Dispatches on the clicked view's id. Back only clears the full-screen flag when in full
        // screen and calls finish otherwise. The two play buttons toggle according to the real
        // player's current state.
        int id = widget.getId();
        if (R.id.back == id) {
            if (isFullScreen) {
                isFullScreen = false;
            } else {
                finish();
            }
        } else if (R.id.close == id) {
            finish();
        } else if (R.id.play_pause_left == id || R.id.play_pause_right == id) {
            if (realPlayer.isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (R.id.lock_screen == id) {
            // Locking disables the control widgets through setEnabled and swaps the icon. The lock
            // button itself is not in setEnabled's list, so it stays usable for unlocking.
            if (isLocking) {
                isLocking = false;
                setEnabled(!isLocking);
                ((ImageView) widget).setImageDrawable(getResources().getDrawable(R.drawable.video_lock));
            } else {
                isLocking = true;
                setEnabled(!isLocking);
                ((ImageView) widget).setImageDrawable(getResources().getDrawable(R.drawable.video_unlock));
            }
        } else if (R.id.fullscreen == id) {
            // The full-screen copy resumes from this player's current position and uses the same
            // data and auto-hide setting.
            isFullScreen = true;
            enterFullScreen(videoData, realPlayer.getCurrentPosition(), autoHideUI);
        } else if (getId() == id) {
            // A click whose id equals this player's own id toggles the controls; the isShowing
            // flag is also updated by the handler when messages 1 and 2 run.
            if (isShowing) {
                isShowing = false;
                hide();
            } else {
                isShowing = true;
                show();
            }
        } else if (R.id.volume == id) {
            // Switches between mute and the fixed level 45 given to setSystemVolume.
            if (getSystemVolume() > 0) { //非静音状态，则设置为静音状态
                setSystemVolume(0);
            } else {
                setSystemVolume(45);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first event of a play/pause key (repeat count 0) toggles through resume, so
        // holding the key does not flip the state over and over. Stop releases the player, and
        // back or menu closes only a full-screen instance. Every event is still passed on to the
        // superclass afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            resume(); // to pause or resume
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            release();
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && isFullScreen) {
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void start() {
        // Marks start as the latest request, so the delayed task below starts the player unless
        // pause or release overwrites needStart within the 30 ms.
        needStart = 0;
        // In the IDLE state the URI is applied again before anything else.
        if (realPlayer.getPlayerState() == PlayerState.IDLE) {
            setPlayerUri();
        }
        // speeds is null until setUp has run; once set, every start resets the play speed to the
        // normal value.
        if (speeds != null) {
            speeds.onClickNormal(); // set normal speed
        }
        // Cleared so the progress poll can detect the next completion on its own if the listener
        // does not report it.
        isTriggerCompleteListener = false;
        updatePlayAndPause(true);
        if (autoHideUI) {
            show();
        }

        // the delayed task acts on the latest needStart request (start / pause / release)
        synchronized (lock) {
            // When the task runs, needStart 0 starts the real player and begins the 25 ms progress
            // poll through message 0, while 1 and 2 repeat the pause or release requested in the
            // meantime.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (needStart == 0) {
                        realPlayer.start();
                        msgHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    } else if (needStart == 1) {
                        pause();
                    } else if (needStart == 2) {
                        release();
                    }
                }
            }, 30);
        }
    }

    @Override
    public void pause() {
        // Acts only when the player reports it can pause. It sets needStart to 1 so a pending
        // start task turns into a pause, stops the progress poll, and tries to save a play log at
        // the current position.
        if (realPlayer != null && canPause()) {
            needStart = 1;
            realPlayer.pause();
            msgHandler.removeMessages(MSG_UPDATE_PROGRESS);
            updatePlayAndPause(false);
            recordLog(getCurrentPosition());
        }
    }

    public void stop() {
        // Same as release, guarded against a player that was never found.
        if (realPlayer != null) {
            release();
        }
    }

    @Override
    public void resume() {
        // Toggles by the real player's state, which is why the play/pause key handler calls this
        // method.
        if (realPlayer.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    @Override
    public void lock() {
        setEnabled(false);
    }

    @Override
    public void unlock() {
        setEnabled(true);
    }

    // Implements MediaController methods

    @Override
    public void show() {
        // Uses the data's uiShowTimeOut, or 3000 ms when no data is set.
        if (videoData != null) {
            show(videoData.uiShowTimeOut);
        } else {
            show(3000);
        }
    }

    @Override
    public void show(int timeout) {
        // Replaces any queued show with an immediate one. A positive timeout replaces an earlier
        // pending hide with a new one after that many milliseconds. Zero or less schedules nothing
        // and leaves an earlier pending hide in place.
        msgHandler.removeMessages(MSG_FADE_IN);
        msgHandler.sendEmptyMessage(MSG_FADE_IN);
        if (timeout > 0) {
            msgHandler.removeMessages(MSG_FADE_OUT);
            msgHandler.sendMessageDelayed(msgHandler.obtainMessage(MSG_FADE_OUT), timeout);
        }
    }

    @Override
    public void hide() {
        // Cancels any timed hide and hides the controls at once.
        msgHandler.removeMessages(MSG_FADE_OUT);
        msgHandler.sendEmptyMessage(MSG_FADE_OUT);
    }

    public void enterFullScreen(VideoData data, long currentPosition, boolean autoHideUI) {
        // The overlay goes into android.R.id.content of the activity found from this view's
        // context, so it covers the whole content area.
        final ViewGroup viewGroup = (ViewGroup) scanForActivity(getContext()).findViewById(android.R.id.content);

        //设定类型为Class<? extends 本类>
        Class<? extends BaseVideoPlayer> viewPlayerClass = StandardViewPlayer.this.getClass();
        // use the (Context, Boolean) constructor when the player class provides one
        boolean unnamedConst = true;
        // Probes for a (Context, Boolean) constructor. Any failure, such as NoSuchMethodException,
        // leaves unnamedConst true and the one-argument constructor is used instead.
        try {
            viewPlayerClass.getConstructor(Context.class, Boolean.class);
            unnamedConst = false;
        } catch (Exception e) {
        }

        try {
            StandardViewPlayer playerScreen;
            if (unnamedConst) {
                playerScreen = (StandardViewPlayer) viewPlayerClass.getConstructor(Context.class)
                        .newInstance(getActivityContext(context));
            } else { //该方式需要播放器类提供全屏/窗口构造器
                playerScreen = (StandardViewPlayer) viewPlayerClass.getConstructor(Context.class, Boolean.class)
                        .newInstance(getActivityContext(context), true);
            }

            // isFullScreen is set before setUp so that setUp shows the lock-screen button and the
            // size listener asks for landscape on wide video.
            playerScreen.isFullScreen = true;

            playerScreen.setUp(activity, data, autoHideUI);
            // The copy hides its own full-screen button, stretches the picture to fill the parent,
            // and shares this player's show and hide callbacks, so the same handlers react to both
            // players.
            playerScreen.mui.fullscreen.setVisibility(View.GONE);
            playerScreen.realPlayer.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
            playerScreen.setShowCallBack(showCall);
            playerScreen.setHideCallBack(hideCall);
            // The seek is issued right away, but playback only begins in the delayed task below.
            playerScreen.seekTo(currentPosition);

            final StandardViewPlayer mediaPlayer = playerScreen;
            final FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The copy first takes this player's current size. After 300 ms the delayed task
            // animates it to full size with a transition on the content view and starts it.
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(StandardViewPlayer.this.getWidth(), StandardViewPlayer.this.getHeight());
            lp.setMargins(0, 0, 0, 0);

            final FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setBackgroundColor(Color.BLACK);
            frameLayout.addView(playerScreen, lp);
            viewGroup.addView(frameLayout, lpParent);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    TransitionManager.beginDelayedTransition(viewGroup);
                    final FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(StandardViewPlayer.this.getWidth(), StandardViewPlayer.this.getHeight());
                    mlp.setMargins(0, 0, 0, 0);
                    mlp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    mlp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    mlp.gravity = Gravity.CENTER;
                    mediaPlayer.setLayoutParams(mlp);
                    mediaPlayer.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.VISIBLE);
                    StandardViewPlayer.this.pause();
                    mediaPlayer.start();
                }
            }, 300);
        } catch (Exception e) {
            // Any reflection or setup failure is only logged, and no overlay is shown if it
            // happens before addView.
            Log.e(TAG, "enterFullScreen: ", e);
        }
    }

    // Implements lock
    @Override
    public void setEnabled(boolean enabled) {
        // Overrides View.setEnabled but only switches the control widgets; super is not called, so
        // this view's own enabled state and the lock button are left as they are.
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

    // Implements video player APIs
    @Override
    public PlayerState getPlayerState() {
        // This method and the accessors below delegate straight to realPlayer and fail if
        // initPlayer did not find it.
        return realPlayer.getPlayerState();
    }

    @Override
    public void delCache(String url) {
        realPlayer.delCache(url);
    }

    @Override
    public void delIOCache(String url) {
        realPlayer.delIOCache(url);
    }

    @Override
    public void captureImage(long timestamp) {
        realPlayer.captureImage(timestamp);
    }

    @Override
    public void setBufferingEnabled(boolean enable) {
        realPlayer.setBufferingEnabled(enable);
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
    public void seekTo(long msec) {
        realPlayer.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return realPlayer.isPlaying();
    }

    @Override
    public boolean isShowing() {
        // Reflects the last show or hide applied by the handler or by onWidgetClick, not what is
        // on screen.
        return isShowing;
    }

    public int getBufferPercentage() {
        return realPlayer.getBufferPercentage();
    }

    public boolean canPause() {
        return realPlayer.canPause();
    }

    public boolean canSeekBackward() {
        return realPlayer.canSeekBackward();
    }

    public boolean canSeekForward() {
        return realPlayer.canSeekForward();
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this view. Message 0 polls progress, 1 runs the show callback and 2 the hide
     * callback.
     */
    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS: // to set progress
                    if (videoData == null || realPlayer == null) {
                        return;
                    }
                    long position = realPlayer.getCurrentPosition();
                    long duration = realPlayer.getDuration();
                    // Example: position 15000 ms of a 60000 ms duration gives 0.25 × 1000 = 250 on
                    // the bar. The division is done in double, so a zero duration yields NaN or
                    // infinity, which the int cast turns into 0 or Integer.MAX_VALUE without
                    // throwing.
                    int pos = (int) ((double) position / duration * 1000);
                    // A stored duration below 1 is treated as unknown and filled from the player,
                    // along with the total-time label.
                    if (videoData.getVideoDuration() < 1) {
                        videoData.setVideoDuration(realPlayer.getDuration());
                        mui.totalTime.setText(getShowTime(realPlayer.getDuration()));
                    }
                    // While the user drags, and for 300 ms after the drop, the bar and time label
                    // are left alone so the thumb does not jump.
                    if (!isSeeking) {
                        mui.progress.setProgress(pos);
                        mui.playTime.setText(getShowTime(realPlayer.getCurrentPosition()));
                    }
                    // If the player reports COMPLETED but the completion listener has not run
                    // since the last start, the completion handler is invoked from here.
                    if (realPlayer != null && realPlayer.getPlayerState() == PlayerState.COMPLETED) {
                        if (!isTriggerCompleteListener) {
                            listeners.onCompletionListener().onCompletion();
                        }
                    }
                    // The poll reschedules itself every 25 ms; only removing MSG_UPDATE_PROGRESS in pause,
                    // release, the seek listener or the loop path stops it.
                    msgHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 25);
                    break;
                case MSG_FADE_IN: // to show mediacontroller
                    showCall.onShow();
                    isShowing = true;
                    break;
                case MSG_FADE_OUT: // to hide mediacontroller
                    hideCall.onHide();
                    isShowing = false;
                    break;
                default:
                    break;
            }

        }
    };

    private void updatePlayAndPause(boolean play) {
        if (realPlayer != null) {
            // play true sets the vblog_play drawable on both buttons and false sets vblog_pause;
            // nothing changes while realPlayer is null.
            if (!play) { // realPlayer是否处于播放状态
                mui.playPauseLeft.setImageDrawable(getResources().getDrawable(R.drawable.vblog_pause));
                mui.playPauseRight.setImageDrawable(getResources().getDrawable(R.drawable.vblog_pause));
            } else {
                mui.playPauseLeft.setImageDrawable(getResources().getDrawable(R.drawable.vblog_play));
                mui.playPauseRight.setImageDrawable(getResources().getDrawable(R.drawable.vblog_play));
            }
        }
    }

    @Override
    public void release() {
        // Sets needStart to 2 so a start task still pending becomes another release, then drops
        // every queued handler message. The log is attempted before stopPlayback because recordLog
        // only saves in the PAUSED or COMPLETED state. The cover is freed last.
        needStart = 2;
        msgHandler.removeMessages(MSG_FADE_OUT);
        msgHandler.removeMessages(MSG_FADE_IN);
        msgHandler.removeMessages(MSG_UPDATE_PROGRESS);
        updatePlayAndPause(false);
        recordLog(getCurrentPosition());
        realPlayer.stopPlayback();
        releaseCoverImage();
    }

    @Override
    protected void recordLog(long currentPosition) {
        // Saves a play record only when all of these hold: data and player exist, the state is
        // COMPLETED or PAUSED, a customer id is set, logging is on for the data, the known
        // duration is at least 1, and 10 s have passed since the last save. A completed video logs
        // its full duration in place of the position passed in.
        try {
            long currentTimeMillis = System.currentTimeMillis();
            if (videoData != null && realPlayer != null && (PlayerState.COMPLETED == getPlayerState() || PlayerState.PAUSED == getPlayerState())) {
                if (CommonResources.getCustomerId() != null && videoData != null && realPlayer != null
                        && videoData.isLog() && (PlayerState.COMPLETED == getPlayerState() || PlayerState.PAUSED == getPlayerState())) {
                    if (PlayerState.COMPLETED == getPlayerState()) {
                        currentPosition = videoData.getVideoDuration();
                    }
                    double videoDuration = videoData.getVideoDuration();
                    if (videoDuration < 1) {
                        return;
                    }
                    if (currentTimeMillis - lastRecordLogTime < 10000L) {
                        return;
                    }
                    double df_percent = 0.3;
                    // Example: at 20000 ms of a 50000 ms video the ratio 0.4 is above 0.3, so it
                    // is saved. At 6000 ms of a 60000 ms video both the ratio 0.1 and the 6000 ms
                    // fall short, so nothing is saved. Any position over 10000 ms qualifies
                    // whatever the ratio.
                    if (currentPosition / videoDuration > df_percent || currentPosition > 10000L) {
                        // The throttle time moves only when a save is attempted, so rejected calls
                        // do not delay the next one.
                        lastRecordLogTime = System.currentTimeMillis();
                        new AppLogContract().saveLog(context, videoData, currentPosition);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(AppConstant.TAG.value, "saveLog: ", e);
        }
    }


    /**
     * Factory for the player callbacks. Each call returns a new listener object, and all of them
     * read and write this player's fields and data.
     */
    class Listeners implements MediaControl.Listeners {

        @Override
        public PLOnPreparedListener onPreparedListener() {
            return new PLOnPreparedListener() {
                @Override
                public void onPrepared(int preparedTime) {
                    // Stores the prepared duration in the data and shows it as the total time.
                    if (realPlayer != null) {
                        videoData.setVideoDuration(realPlayer.getDuration());
                        mui.totalTime.setText(getShowTime(realPlayer.getDuration()));
                    }
                }
            };
        }


        @Override
        public PLOnInfoListener onInfoListener() {
            return new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {
                    // Mostly logging. Bitrate and fps updates call updateVideoFps, and a rotation
                    // change is stored in the data, where the size listener reads it. The numeric
                    // cases are matched by raw value and only logged with the text shown.
                    switch (what) {
                        case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                            break;
                        case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                            break;
                        case PLOnInfoListener.MEDIA_INFO_VIDEO_GOP_TIME:
                            Log.i(TAG, "Gop Time: " + extra);
                            break;
                        case PLOnInfoListener.MEDIA_INFO_SWITCHING_SW_DECODE:
                            Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                            break;
                        case PLOnInfoListener.MEDIA_INFO_METADATA:
                            Log.i(TAG, realPlayer.getMetadata().toString());
                            break;
                        case PLOnInfoListener.MEDIA_INFO_VIDEO_BITRATE:
                        case PLOnInfoListener.MEDIA_INFO_VIDEO_FPS:
                            updateVideoFps();
                            break;
                        case PLOnInfoListener.MEDIA_INFO_CONNECTED:
                            Log.i(TAG, "Connected !");
                            break;
                        case PLOnInfoListener.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                            videoData.setVideoRotation(extra);
                            Log.i(TAG, "Rotation changed: " + extra);
                            break;
                        case PLOnInfoListener.MEDIA_INFO_LOOP_DONE:
                            Log.i(TAG, "Loop done");
                            break;
                        case 30009:
                            Log.i(TAG, "State released");
                            break;
                        case 901:
                            Log.i(TAG, "Cache done");
                            break;
                        case 30008:
                            Log.i(TAG, "State paused");
                            break;
                        case 3: {
                            Log.i(TAG, "Response: " + realPlayer.getResponseInfo());
                        }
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
                public boolean onError(int errorCode) {
                    // IO errors return false and every other code, including seek failures,
                    // returns true; the result goes back to the player library.
                    Log.e(TAG, "Error happened, errorCode = " + errorCode);
                    switch (errorCode) {
                        case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                            Log.e(TAG, "IO Error!");
                            return false;
                        case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                            Log.e(TAG, "failed to open player !");
                            break;
                        case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                            Log.e(TAG, "failed to seek !");
                            return true;
                        case PLOnErrorListener.ERROR_CODE_CACHE_FAILED:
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
                    // Records the reported size. For wider-than-tall frames with a stored rotation
                    // of 0, the activity orientation follows the mode: landscape in full screen,
                    // portrait otherwise. A stored rotation of 90 turns the view by 270 degrees,
                    // and other values leave it unchanged.
                    videoData.setVideoWidth(width);
                    videoData.setVideoHeight(height);
                    if (width > height) {
                        if (videoData.getVideoRotation() == 0) {
                            if (isFullScreen) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏
                            } else {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
                            }
                        }
                    }
                    if (videoData.getVideoRotation() == 90) {
                        realPlayer.setRotation(270);
                    }
                }
            };
        }

        @Override
        public PLOnSeekCompleteListener onSeekCompleteListener() {
            return new PLOnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    Log.i(TAG, "onSeekComplete");
                }
            };
        }

        @Override
        public PLOnImageCapturedListener onImageCapturedListener() {
            return new PLOnImageCapturedListener() {
                @Override
                public void onImageCaptured(byte[] data) {
                }
            };
        }

        @Override
        public PLOnCompletionListener onCompletionListener() {
            return new PLOnCompletionListener() {
                @Override
                public void onCompletion() {
                    // The flag is set first so the progress poll does not fire this again for the
                    // same completion. A registered callBack takes over completely. Without one, a
                    // looping video logs, seeks to 0 and starts again. Removing message 0 drops
                    // the old poll, and the delayed task from start sends a fresh one after 30 ms.
                    isTriggerCompleteListener = true;
                    if (callBack != null) {
                        callBack.onCompletion();
                    } else if (videoData.isLoop()) {
                        recordLog(getCurrentPosition());
                        realPlayer.seekTo(0);
                        start();
                        msgHandler.removeMessages(MSG_UPDATE_PROGRESS);
                    }
                }
            };
        }

        @Override
        public void updateVideoFps() {
            final String fps = realPlayer.getVideoBitrate() / 1024 + "kbps, " + realPlayer.getVideoFps() + "fps";
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public SeekBar.OnSeekBarChangeListener onSeekBarChangeListener() {
            return new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Setting isSeeking freezes the poll's updates of the bar, and playback pauses
                    // while the thumb moves.
                    isDragging = true;
                    isSeeking = true;
                    pause();
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!fromUser) {
                        // We're not interested in programmatically generated changes to
                        // the progress bar's position.
                        return;
                    }
                    // Only the time label previews the target, and the real seek waits for the
                    // drop. Example: a 120000 ms duration at progress 250 shows 30000 ms; the
                    // multiplication is done in long before dividing, so no precision is lost.
                    long duration = videoData.getVideoDuration();
                    long newPosition = (duration * seekBar.getProgress()) / 1000L;
                    mui.playTime.setText(getShowTime(newPosition));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Stops the poll and any earlier task that would clear isSeeking, then seeks
                    // to the mapped position and starts again. isSeeking is cleared only 300 ms
                    // later, so the first polls after the seek do not move the thumb back.
                    msgHandler.removeMessages(MSG_UPDATE_PROGRESS);
                    msgHandler.removeCallbacks(lastSeekBarRunnable);
                    long duration = videoData.getVideoDuration();
                    long newPosition = (duration * seekBar.getProgress()) / 1000L;
                    realPlayer.seekTo(newPosition);
                    start();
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

    /**
     * Each method gives the player a fixed speed code; start always resets to the onClickNormal
     * value.
     */
    class Speeds implements MediaControl.Speed {
        @Override
        public void onClickNormal() {
            realPlayer.setPlaySpeed(0x10001);
        }

        @Override
        public void onClickFaster() {
            realPlayer.setPlaySpeed(0x20001);//加速一倍播放
        }

        @Override
        public void onClickSlower() {
            realPlayer.setPlaySpeed(0x10002);//减速一倍播放
        }
    }

}
