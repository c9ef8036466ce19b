/*
 * Serializable holder for one video's metadata (title, URL, size, duration, cover image) and its
 * playback settings (looping, caching, UI display, wake and preview modes, logging). Each getter
 * returns its field and each setter overwrites it with no checks, so any value, including null or
 * negative, is accepted. Field initializers supply the defaults that callers get when they never
 * call a setter, such as looping on, IO cache on and live streaming off.
 */
package com.solnonor.enterprise.common.player;

import java.io.Serializable;
import java.util.Map;

public class VideoData implements Serializable{
	
	/**
	 * The fixed serialVersionUID lets serialized instances load after recompiling; changing it
	 * makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7100088769336791839L;
	
	private long blogId;					//微博ID
	
	private int bolgType;
	
	/**
	 * Kept as a String, not a boolean, with the default "true"; setIsVideo accepts any string, so
	 * readers must handle values other than "true" and "false", including null.
	 */
	private String isVideo = "true";		//是否为视频
	
	private String videoTitle;				//视频标题
	
	private String videoUrl;				//视频URL
	
	private String videoResolution;			// 视频分辨率
	
	private long videoDuration;				//视频长度
	
	private int videoWidth;					//视频宽
	
	private int videoHeight;				//视频高
	
	private int playCount;             		//播放次数
    
	private String playAngle;				//拍摄角度
	
	private String videoImage;				//视频图片
	
	private boolean isLoop = true;				//是否循环播放		 
		
	/**
	 * Null by default; when the object is serialized, the map stored here must itself be
	 * Serializable (a HashMap is), or writing fails with NotSerializableException.
	 */
	private Map<String, String> urlHeaders; // URL请求头
	
	private int wakeMode = 1;					//设置视频播放的电源模式

	private int previewMode = 1;				//预览模式
		
	private boolean isLiveStreaming = false;	//是否是直播视频
	
	private int videoRotation;				//视频旋转角度

	private boolean isCacheGop = true;

	private boolean isIoCache = true;				//是否使用IO缓存

	private boolean isForceCleanImg = false;

	/**
	 * Defaults to 10*1024 = 10240.
	 */
	private long ioCacheSize = 10*1024;
	
	/**
	 * Protected rather than private, so subclasses and classes in this package can read or change
	 * it without the accessors.
	 */
	protected boolean alwaysShowUI  = false;              // 是否一直显示UI
     
    /**
     * Public, so any code can change it directly without going through setUiShowTimeOut; the
     * default is 3000.
     */
    public int uiShowTimeOut = 3000;               // ui显示的时长
	
	private boolean log = true;                //是否记录日志
	
	public long getBlogId() {
		return blogId;
	}

	public void setBlogId(long blogId) {
		this.blogId = blogId;
	}

	public int getBolgType() {
		return bolgType;
	}

	public void setBolgType(int bolgType) {
		this.bolgType = bolgType;
	}
	
	public String getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(String isVideo) {
		this.isVideo = isVideo;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public boolean isLog() {
		return log;
	}

	public void setLog(boolean log) {
		this.log = log;
	}

	public long getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(long videoDuration) {
		this.videoDuration = videoDuration;
	}

	/**
	 * The boolean accessors drop the field's "is" prefix (isLoop becomes isLoop()/setLoop), so the
	 * bean property is named "loop"; the same pattern holds for liveStreaming, cacheGop, ioCache
	 * and forceCleanImg.
	 */
	public boolean isLoop() {
		return isLoop;
	}

	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	public Map<String, String> getUrlHeaders() {
		return urlHeaders;
	}

	/**
	 * Stores the caller's map reference without copying, so later changes to that map, or to the
	 * one getUrlHeaders returns, show through this object.
	 */
	public void setUrlHeaders(Map<String, String> urlHeaders) {
		this.urlHeaders = urlHeaders;
	}

	public int getWakeMode() {
		return wakeMode;
	}

	public void setWakeMode(int wakeMode) {
		this.wakeMode = wakeMode;
	}

	public int getVideoRotation() {
		return videoRotation;
	}

	public void setVideoRotation(int videoRotation) {
		this.videoRotation = videoRotation;
	}

	public int getPreviewMode() {
		return previewMode;
	}

	public void setPreviewMode(int previewMode) {
		this.previewMode = previewMode;
	}

	public boolean isLiveStreaming() {
		return isLiveStreaming;
	}

	public void setLiveStreaming(boolean isLiveStreaming) {
		this.isLiveStreaming = isLiveStreaming;
	}

	public long getIoCacheSize() {
		return ioCacheSize;
	}

	public void setIoCacheSize(long ioCacheSize) {
		this.ioCacheSize = ioCacheSize;
	}

	public boolean isCacheGop() {
		return isCacheGop;
	}

	public void setCacheGop(boolean isCacheGop) {
		this.isCacheGop = isCacheGop;
	}

	public boolean isIoCache() {
		return isIoCache;
	}

	public void setIoCache(boolean isIoCache) {
		this.isIoCache = isIoCache;
	}

	public boolean isAlwaysShowUI() {
		return alwaysShowUI;
	}

	public void setAlwaysShowUI(boolean alwaysShowUI) {
		this.alwaysShowUI = alwaysShowUI;
	}

	public int getUiShowTimeOut() {
		return uiShowTimeOut;
	}

	public void setUiShowTimeOut(int uiShowTimeOut) {
		this.uiShowTimeOut = uiShowTimeOut;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public String getPlayAngle() {
		return playAngle;
	}

	public void setPlayAngle(String playAngle) {
		this.playAngle = playAngle;
	}

	public String getVideoResolution() {
		return videoResolution;
	}

	public void setVideoResolution(String videoResolution) {
		this.videoResolution = videoResolution;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	/**
	 * Defaults to false, like isLiveStreaming; all the other boolean settings start as true.
	 */
	public boolean isForceCleanImg() {
		return isForceCleanImg;
	}

	public void setForceCleanImg(boolean isForceCleanImg) {
		this.isForceCleanImg = isForceCleanImg;
	}
}
