/*
 * Data-less login event; the private constructor means instances come only from getIntance, which
 * builds a new one on each call.
 */
package android.peafowl.doubibi.com.user.common.eventbus;

/**
 * description: eventbus事件：用户登录（UserCommonTask.initUserInfo 填好用户信息后发送）
 */

public class LogIn {
    public static LogIn getIntance() {
        return new LogIn();
    }

    private LogIn() {

    }
}
