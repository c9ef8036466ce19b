/*
 * An abstract FrameLayout video player shell. It inflates a layout supplied by the subclass, binds
 * that layout's controls into the shared mui holder, and sets the initial visibility of those
 * controls. It also translates between the music-stream volume and a 0–100 percentage, and builds
 * default player options. The constructor fixes the order of setup: setLayoutId, then widget
 * lookup, initPlayer, initAvOptions and initWidgetState. Every button click goes to the subclass
 * through onWidgetClick. The show/hide callbacks, the completion callback and the layout sizing in
 * processLayoutParams can be used by subclasses or callers.
 */
package com.solnonor.enterprise.common.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseVideoPlayer extends FrameLayout{
    protected Context context;
    protected Activity activity;

    public View layout_2;
    /**
     * Control holder filled by initWidgets; each field is the view with the matching id in the
     * inflated layout, so a layout missing one of those ids leaves that field null.
     */
    public final MediaControl.UI mui = new MediaControl.UI();

    //log tag
    protected final String TAG = AppConstant.TAG.value + ".player";
    //play args
    protected VideoData videoData;
    public boolean isSetUp = false;
    protected AVOptions avOptions;
    //cache
    protected static final String DEFAULT_CACHE_SUBFIX = "vdt";
    //default cache path
    protected static final String DEFAULT_CACHE_DIR = FileUtil.getAppVideoCachePath();
    //audio
    protected AudioManager audioManager;
    /**
     * Raw index ceiling of the music stream, refreshed by initAudioManager and used to convert to
     * and from percentages.
     */
    protected int maxVolume;
    /**
     * Percentage (0–100) from getSystemVolume, not a raw stream index.
     */
    protected int currentVolume;
    //listeners call backs
    protected MediaControl.Listeners listeners;
    protected MediaControl.UIShow showCall;
    protected MediaControl.UIHide hideCall;
    protected MediaControl.CallBack callBack;
    protected Runnable lastSeekBarRunnable;
    //msg
    protected final int MSG_UPDATE_PROGRESS = 0;
    protected final int MSG_FADE_IN = 1;
    protected final int MSG_FADE_OUT = 2;
    /**
     * Start offset in seconds; initAvOptions multiplies it by 1000, and that option is written
     * only when avOptions is first built during construction, while this is still 0.
     */
    protected int startPos = 0;
    //play states
    protected boolean isDragging = false;
    public boolean isLocking = false;//locking the playing progress
    protected boolean isShowing = true;
    public boolean isFullScreen = false;
    protected boolean isSeeking = false;//seeking the playing progress
    public boolean autoHideUI = true;
    protected int needStart = 0;
    protected boolean isSettingCoverImg = false;
    protected boolean isReleaseCoverImg = false;
    //倍速播放
    protected MediaControl.Speed speeds;

    public BaseVideoPlayer(@NonNull Context context) {
        this(context,null);
    }

    public BaseVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    /**
     * The context is stored before setContentView because inflation and the audio service lookup
     * both read it.
     */
    public BaseVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // Runs from the constructor, so subclass overrides of setLayoutId and initPlayer execute
        // before the subclass's own field initializers have run.
        setContentView();
    }

    protected void setContentView(){
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // layout_2 is this player and the lookups below search the whole player.
        layout_2 = inflate(context,setLayoutId(),this);
        initWidgets();
    }

    protected abstract int setLayoutId();

    /**
     * initAudioManager must come first because getSystemVolume divides by maxVolume; all controls
     * are bound before initWidgetState touches their visibility.
     */
    protected void initWidgets(){
        initAudioManager();
        mui.titleLayout = (LinearLayout) layout_2.findViewById(R.id.layout_top);
        mui.backButton = (ImageView) layout_2.findViewById(R.id.back);
        mui.videoTitle = (TextView) layout_2.findViewById(R.id.title);
        mui.closeButton = (ImageView) layout_2.findViewById(R.id.close);

        mui.progressLayout = (LinearLayout) layout_2.findViewById(R.id.layout_bottom);
        mui.volume = (ImageView) layout_2.findViewById(R.id.volume);
        mui.playPauseLeft = (ImageView) layout_2.findViewById(R.id.play_pause_left);
        mui.playTotalLayout = (LinearLayout) layout_2.findViewById(R.id.play_total_layout);
        mui.playCount = (TextView) layout_2.findViewById(R.id.video_times);
        mui.playPauseRight = (ImageView) layout_2.findViewById(R.id.play_pause_right);
        mui.lockScreen = (ImageView) layout_2.findViewById(R.id.lock_screen);
        mui.playTime = (TextView) layout_2.findViewById(R.id.play_time);
        mui.progress = (SeekBar) layout_2.findViewById(R.id.progress);
        mui.totalTime = (TextView) layout_2.findViewById(R.id.total_time);
        mui.fullscreen = (ImageView) layout_2.findViewById(R.id.fullscreen);
        mui.coverView = (CoverImageView) layout_2.findViewById(R.id.cover_view);
        currentVolume = getSystemVolume();
        // The volume icon reflects the current percentage: 0 shows the mute drawable, anything
        // above it the normal one.
        if( currentVolume <= 0){
            mui.volume.setImageResource(R.drawable.topic_video_mute);
        }else{
            mui.volume.setImageResource(R.drawable.topic_video_volumn);
        }
        mui.loading = (ImageView) layout_2.findViewById(R.id.loading_gif);
        Glide.with(context).asGif().load(R.drawable.player_loading).into(mui.loading);

        //init player
        initPlayer(layout_2);
        //init av options
        initAvOptions();
        //init widget state
        initWidgetState();
    }
    protected abstract void initPlayer(View contentView);

    /**
     * The manager is fetched once and reused, but the stream maximum is re-read on every call.
     */
    protected void initAudioManager(){
        if( audioManager == null ){
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    //获取当前音量
    protected int getSystemVolume() {
        // Example: maxVolume 15 and stream volume 6 give 100/15 ≈ 6.667 per step, 6 × 6.667 =
        // 40.0, returned as 40.
        float percentage = 100f / maxVolume;
        float v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return (int) (v*percentage);
    }

    //设置当前音量
    protected void setSystemVolume(int p) {
        // Maps a percentage back to a stream index with truncation, e.g. maxVolume 15 and p 40
        // give 0.15 × 40 = 6, while p 5 gives 0.75 → 0, which mutes and switches to the mute icon.
        int v = (int) (((float)maxVolume/100.0)*p);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v,AudioManager.FLAG_PLAY_SOUND);
        if(v <= 0){
            mui.volume.setImageResource(R.drawable.topic_video_mute);
        }else{
            mui.volume.setImageResource(R.drawable.topic_video_volumn);
        }
    }

    protected abstract void setAVOptions(AVOptions avOptions);

    /**
     * Builds the option set only once; later calls return the same object unchanged.
     */
    private AVOptions initAvOptions() {
        if( avOptions == null){
            avOptions = new AVOptions();
            // Timeout is given in milliseconds, here 10 seconds.
            avOptions.setInteger("timeout", 10 * 1000);
            // 1 -> hw codec enable, 0 -> disable
            avOptions.setInteger("mediacodec", 0);
            avOptions.setInteger("live-streaming", 0);
            avOptions.setInteger("fast-open", 1);
            avOptions.setInteger("open-retry-times", 5);
            avOptions.setInteger("log-level", 4);
            avOptions.setInteger("cache-buffer-duration", 600);
            avOptions.setInteger("max-cache-buffer-duration", 4000);
            avOptions.setInteger("accurate-seek", 0);
            avOptions.setString("cache-dir",DEFAULT_CACHE_DIR);
            avOptions.setString("cache-ext",DEFAULT_CACHE_SUBFIX);
            avOptions.setInteger("video-data-callback", 0);
            avOptions.setInteger("audio-data-callback", 0);
            // Seconds converted to the milliseconds the option expects.
            avOptions.setInteger("start-position",startPos * 1000);
            avOptions.setInteger("mp4-preload",1);
        }
        return avOptions;
    }

    /**
     * Initial state: title bar, back, lock, close, left play/pause and fullscreen are hidden,
     * while the loading animation and the bottom control bar are shown.
     */
    private void initWidgetState(){
        mui.titleLayout.setVisibility(GONE);//上面的播放框不显示
        mui.backButton.setVisibility(GONE);//屏幕上单击之后的框不被显示
        mui.videoTitle.setVisibility(VISIBLE);
        mui.lockScreen.setVisibility(GONE);
        mui.closeButton.setVisibility(GONE);
        mui.loading.setVisibility(VISIBLE);//loading动画显示
        mui.progressLayout.setVisibility(VISIBLE);
        mui.volume.setVisibility(VISIBLE);
        mui.playPauseLeft.setVisibility(GONE);
        mui.playTotalLayout.setVisibility(VISIBLE);
        mui.playCount.setVisibility(VISIBLE);
        mui.playPauseRight.setVisibility(VISIBLE);
        mui.playTime.setVisibility(VISIBLE);
        mui.progress.setVisibility(VISIBLE);
        mui.totalTime.setVisibility(VISIBLE);
        mui.fullscreen.setVisibility(GONE);

        // Each button below forwards its click unchanged to onWidgetClick, which has to tell the
        // buttons apart by the view it receives.
        mui.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onWidgetClick(view);
            }
        });
        mui.lockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onWidgetClick(v);
            }
        });
        mui.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onWidgetClick(view);
            }
        });
        mui.volume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onWidgetClick(view);
            }
        });
        mui.playPauseLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onWidgetClick(view);
            }
        });
        mui.playCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onWidgetClick(v);
            }
        });
        mui.playPauseRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onWidgetClick(view);
            }
        });
        mui.fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onWidgetClick(view);
            }
        });
        // Default show/hide behaviour, replaceable through setShowCallBack and setHideCallBack;
        // the lock button follows the bottom bar only while isFullScreen is true.
        showCall = new MediaControl.UIShow() {
            @Override
            public void onShow() {
                mui.closeButton.setVisibility(GONE);
                mui.progressLayout.setVisibility(VISIBLE);
                if(isFullScreen){mui.lockScreen.setVisibility(VISIBLE);}
            }
        };
        hideCall = new MediaControl.UIHide() {
            @Override
            public void onHide() {
                mui.closeButton.setVisibility(GONE);
                mui.progressLayout.setVisibility(GONE);
                if(isFullScreen){mui.lockScreen.setVisibility(GONE);}
            }
        };
    }

    protected abstract void onWidgetClick(View view);

    protected boolean isSetUp() {
        return isSetUp;
    }

    /**
     * release runs before the activity finishes; activity is null until it has been assigned, and
     * this call needs it set.
     */
    protected void finish(){
        release();
        activity.finish();
    }

    protected abstract void release();

    /**
     * Each byte becomes two uppercase hex digits, high nibble first, e.g. {0x0A, (byte)0xFF} gives
     * "0AFF"; masking with 0xFF stops negative bytes from indexing out of range, and an empty
     * array gives "".
     */
    protected String bytesToHex(byte[] bytes){
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length*2];
        for( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j*2] = hexArray[v>>>4];
            hexChars[j*2+1] = hexArray[v&0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Milliseconds are truncated to whole seconds, e.g. 3723500 gives 3723 s → "01:02:03", while
     * 65000 gives "01:05" because the hour field is dropped when it is zero. Locale.US keeps the
     * digits ASCII.
     */
    protected String getShowTime(long timeLong){
        StringBuilder builder = new StringBuilder();
        int varInt = (int)(timeLong / 1000);
        int second = varInt % 60;
        int minute = varInt / 60 % 60;
        int hour = varInt / 3600;
        if(hour > 0){
            return builder.append(String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second)).toString();
        }else{
            return builder.append(String.format(Locale.US, "%02d:%02d", minute, second)).toString();
        }
    }

    protected abstract void recordLog(long startPos);

    /**
     * Accepts "W*H" or "WxH", and null or empty gives {0,0}. A string with neither separator, or
     * non-numeric parts, makes the parse throw (index or NumberFormatException).
     */
    private int[] getWidthHeightByResolution(String size){
        String[] str =  new String[]{"0","0"};
        if(!TextUtils.isEmpty(size)){
            if(size.contains("*")){
                str = size.split("\\*");
            }else{
                str = size.split("x");
            }
        }
        return new int[]{Integer.parseInt(str[0]),Integer.parseInt(str[1])};
    }

    /**
     * Sizes the view to the screen width. Example with screen width 1080 and "720*1280": 1280/720
     * ≈ 1.78 exceeds 1.333, so the height is cropped to 960 and bh is set. The height is then
     * scaled by 1080/720 to 1440 and the width becomes 1080. When not fullscreen, the params width
     * is 1440/1280 × 720 = 810. A landscape "1920x1080" gives 1080 × 607.5 instead.
     */
    public Map<String,Object> processLayoutParams(String size,boolean isFullScreen){
        float screenWidth = DeviceUtils.getWindowDisplayWidth();
        int[] wh = getWidthHeightByResolution(size);
        int videoWidth = wh[0];
        int videoHeight = wh[1];
        boolean bh = false;
        if(videoWidth != 0 && videoHeight != 0){
            //竖屏视频高度按宽度的4:3截取
            if((double)videoHeight / videoWidth > 1.333){
                videoHeight = (int)(videoWidth * (4.0 / 3.0));
                bh = true;
            }
        }
        // Missing dimensions fall back to the screen width and a 3:4 height, so an empty size
        // gives 1080 × 1440 on a 1080-wide screen.
        if(videoWidth == 0 ){
            videoWidth = (int)screenWidth;
        }
        if(videoHeight == 0){
            videoHeight = (int) (screenWidth * ( 4.0 / 3.0));
        }

        float height = videoHeight;
        float width = videoWidth;
        float screenHeight = videoHeight;

        if(videoWidth != 0 ){
            if(screenWidth >= width ? screenHeight >= height
                    : (screenHeight >= height || (double) videoWidth / videoHeight >= 1.0)){
                height *= screenWidth / width;
                width = screenWidth;
            }else {
                width = height / screenHeight * width;
            }
        }
        RelativeLayout.LayoutParams layoutParams ;
        if(isFullScreen){
            // Fullscreen mutates the existing params, so the view must already be attached under a
            // RelativeLayout; otherwise the cast fails or the params are null.
            layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
        }else{
            if(bh){
                double bhWidth = (double) height / wh[1] * wh[0];//竖屏视频按原始宽高比计算宽度
                layoutParams =new RelativeLayout.LayoutParams((int)bhWidth, (int) height);
            }else{
                layoutParams =new RelativeLayout.LayoutParams((int)width, (int) height);
            }
            // Windowed mode builds fresh params centred in the parent.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }
        // Width and height are returned as Float, and layoutParams as the RelativeLayout params;
        // the map is left for the caller to apply.
        Map<String,Object> map = new HashMap<>();
        map.put("width",width);
        map.put("height",height);
        map.put("layoutParams",layoutParams);
        return map;
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found; a chain ending in a
     * non-wrapper context such as the application context gives null.
     */
    public static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity)cont;
        else if (cont instanceof TintContextWrapper)
            return scanForActivity(((TintContextWrapper)cont).getBaseContext());
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper)cont).getBaseContext());

        return null;
    }
    /**
     * Checks the top-level context itself, then delegates to scanForActivity, so it returns the
     * same result.
     */
    public static Activity getActivityContext(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity)cont;
        else if (cont instanceof TintContextWrapper)
            return scanForActivity(((TintContextWrapper)cont).getBaseContext());
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper)cont).getBaseContext());

        return null;
    }

    public VideoData getVideoData(){
        return videoData;
    }

    /**
     * Replaces the default set in initWidgetState; passing null removes it.
     */
    public void setShowCallBack(MediaControl.UIShow showCall){
        this.showCall = showCall;
    }
    public void setHideCallBack(MediaControl.UIHide hideCall){
        this.hideCall = hideCall;
    }
    public void setCallBack(MediaControl.CallBack callBack){
        this.callBack = callBack;
    }

    protected abstract void setUp(Activity activity, VideoData videoData, boolean... isDrag);

    /**
     * Groups the contracts shared between the base player, its subclasses and callers: the control
     * holder, speed buttons, player listener factories, show/hide and completion callbacks, and
     * playback events.
     */
    public interface MediaControl {
        class UI{
            public LinearLayout titleLayout;
            public TextView videoTitle;
            public ImageView backButton;
            public ImageView closeButton;

            public LinearLayout progressLayout;
            public ImageView volume;
            public ImageView playPauseLeft;
            public LinearLayout playTotalLayout;
            public TextView playCount;
            public ImageView playPauseRight;
            public ImageView lockScreen;
            public TextView playTime;
            public SeekBar progress;
            public TextView totalTime;
            public ImageView fullscreen;

            public CoverImageView coverView;
            public ImageView loading;
        }

        interface Speed {
            void onClickFaster();
            void onClickNormal();
            void onClickSlower();
        }
        interface Listeners {
            PLOnErrorListener onErrorListener();
            PLOnInfoListener onInfoListener();
            PLOnVideoSizeChangedListener onVideoSizeChangedListener();
            PLOnCompletionListener onCompletionListener();
            PLOnSeekCompleteListener onSeekCompleteListener();
            PLOnPreparedListener onPreparedListener();
            PLOnImageCapturedListener onImageCapturedListener();
            SeekBar.OnSeekBarChangeListener onSeekBarChangeListener();
            void updateVideoFps();
        }

        interface UIShow {
            void onShow();
        }

        interface UIHide {
            void onHide();
        }

        interface CallBack{
            void onCompletion();
        }

        interface Event {
            boolean isPlaying();
            void pause();
            void start();
            void resume();
            long getCurrentPosition();
            long getDuration();
            void seekTo(long time);
            boolean isShowing();
            void show(int time);
            PlayerState getPlayerState();
            void show();
            void hide();
            void captureImage(long time);

            void setEnabled(boolean enable);
            void lock();
            void unlock();

            void setBufferingEnabled(boolean mEnableBuffer);

            void delCache(String cachePath);
            void delIOCache(String cachePath);

        }

    }

}
