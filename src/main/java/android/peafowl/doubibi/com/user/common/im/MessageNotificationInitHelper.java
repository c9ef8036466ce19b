/*
 * Supplies the IM SDK's notification behaviour by subclassing its IMNotification hook. The static
 * init switches notifications on for the kit held by MessageLoginHelper. The overridden callbacks
 * report the quiet, vibrate and sound flags, the app name and the icon resource. The three flags
 * are static fields written by instance setters and read by the callbacks, so a setter call on any
 * instance changes the answer for every conversation and message. The conversation and message
 * arguments are ignored.
 */
package android.peafowl.doubibi.com.user.common.im;

import android.content.Intent;
import android.peafowl.doubibi.com.user.R;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

/**
 * 消息通知设置callback
 */
public class MessageNotificationInitHelper extends IMNotification {

	/**
	 * Static, so every instance shares them; until a setter runs, the defaults are not quiet,
	 * vibrate on and sound on.
	 */
	private static boolean mNeedQuiet = false;
	private static boolean mNeedVibrator = true;
	private static boolean mNeedSound = true;

	public MessageNotificationInitHelper(Pointcut pointcut) {
		super(pointcut);
	}

	/**
	 * 开启IMKit消息通知
	 */

	public static void init() {
		// If the login helper has no kit yet, nothing is enabled, so this only has an effect once
		// the kit exists.
		YWIMKit imKit = MessageLoginHelper.getInstance().getIMKit();
		if (imKit != null) {
			imKit.setEnableNotification(true);
		}
	}

	/**
	 * 设置是否静音
	 * 
	 * @param needQuiet
	 */
	public void setNeedQuiet(boolean needQuiet) {
		// Writes the shared static, so the change holds for every instance and for all later
		// needQuiet calls.
		mNeedQuiet = needQuiet;
	}

	/**
	 * 设置是否震动
	 * 
	 * @param needVibrator
	 */
	public void setNeedVibrator(boolean needVibrator) {
		mNeedVibrator = needVibrator;
	}

	/**
	 * 设置是否需要声音
	 * 
	 * @param needSound
	 */
	public void setNeedSound(boolean needSound) {
		mNeedSound = needSound;
	}

	/**
	 * 是否需要静音
	 *
	 * @return
	 */
	@Override
	public boolean needQuiet(YWConversation conversation, YWMessage message) {
		return mNeedQuiet;
	}

	/**
	 * 是否需要震动
	 *
	 * @return
	 */
	@Override
	public boolean needVibrator(YWConversation conversation, YWMessage message) {
		return mNeedVibrator;
	}

	/**
	 * 是否需要铃声
	 *
	 * @return
	 */
	@Override
	public boolean needSound(YWConversation conversation, YWMessage message) {
		return mNeedSound;
	}

	/**
	 * 获取自定义铃音资源ID
	 *
	 * @return
	 */
	@Override
	public int getNotificationSoundResId() {
		return 0;// 设为0时会使用系统默认铃音
	}

	/**
	 * 获取自定义消息在状态栏中显示的内容
	 *
	 * @return
	 */
	@Override
	public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int unreadCount, IMSmilyCache smilyCache) {
		return null;
	}

	/**
	 * 获取自定义通知软件名字
	 *
	 * @return
	 */
	@Override
	public String getAppName() {
		// A fixed string used as the notification's app name rather than one read from app
		// resources.
		return "消息提示";
	}

	/**
	 * 获取图标资源ID
	 *
	 * @return
	 */
	@Override
	public int getNotificationIconResID() {
		return R.drawable.aliwx_notification_bg;
	}

	/**
	 * 获取消息自定义信息
	 *
	 * @return
	 */
	@Override
	public String getTicker(YWConversation conversation, YWMessage message, int unreadCount) {
		return null;
	}

	/**
	 * 获取自定义启动Activity
	 *
	 * @return
	 */
	@Override
	public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int unreadCount) {
		return null;
	}

}
