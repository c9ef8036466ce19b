/*
 * Subclasses the SDK's global config to switch on auto-login, tribe @ mentions, read status, input
 * status, blacklist, drafts and compressed contact heads. It also sets the profile re-update gap.
 * getInstance lazily builds one shared instance with a null pointcut, using double-checked locking
 * on the class.
 */
package android.peafowl.doubibi.com.user.common.im;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig extends com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig {

	/**
	 * volatile is what lets the double-checked locking in getInstance publish a fully built object
	 * to other threads.
	 */
	public static volatile YWSDKGlobalConfig mInstance;
	
	private YWSDKGlobalConfig(Pointcut pointcut) {
		super(pointcut);
	}
	
	public static YWSDKGlobalConfig getInstance() {
		// The unlocked check skips the lock after the first call, and the second check inside the
		// lock stops two racing threads from both constructing an instance.
		if (mInstance == null) {
			synchronized (YWSDKGlobalConfig.class) {
				if (mInstance == null) {
					mInstance = new YWSDKGlobalConfig(null);
				}
			}
		}
		return mInstance;
	}

	/*
	 * 自定义AutoLogin表示的含义：SDK帮应用做自动登录，除非应用主动调用YWIMKit.logout
	 */
	public boolean enableAutoLogin() {
		return true;
	};
	
	/**
	 * 控制是否支持群@相关功能，默认为false
	 * 设置属性控制生效，则群@功能启用，那么会有a）一个特殊联系人Everyone，b）有@我的特殊显示c）有@我时的消息提示（比普通消息有特殊声音提示）
	 * 注意
	 * 启用@功能，若使用服务器提供的自定义消息格式：则发送与接收@消息，服务器自动处理与获取群成员对象，建议使用这种
	 * 不使用服务提供的自定义消息：则发送时需要自己拼接@群成员TribeMemberInfo信息，接收时也要自己分析出@群成员TribeMemberInfo信息
	 */
	@Override
	public boolean enableTheTribeAtRelatedCharacteristic(){
		return true;
	}
	
	/**
	 * 启用已读/未读（点"对方"能够查看消息已读未读情况）
	 * @return
	 */
	public boolean enableMsgReadStatus() {
		return true;
	}	
	
	/**
	 * 启用输入状态显示，默认false
	 * @return
	 */
	@Override
	public boolean enableInputStatus() {
		return true;
	}
	
	/**
	 *isEnableBlackList true（百川默认值），不支持就请传入值false
	 * @return
	 */
	public boolean enableBlackList() {
		return true;
	}
	
	/**
	 * 会话草稿功能开关
	 */
	public boolean enableConversationDraft() {
		return true;
	}
	
	/**
	 * 联系人头像，使用压缩图（宽高为正常原图的二分之一），注意此接口会在MessageSDK启动初始化时调用一次，并在运行过程中不再调用了，容易使用错
     * 如无特殊场景，此接口一般设置一次就好，不要经常来回改变
	 * @return
	 */
	@Override
	public boolean enableCompressContactHead() {
		return true;
	}
	
	/**
	 * 重新尝试更新User资料的间隔时间，为了防止资料更新过于频繁，设置一个时间间隔
	 */
	@Override
	public long getReadyProfileReUpdateTimeGap() {
		return 300L;
	}
}
