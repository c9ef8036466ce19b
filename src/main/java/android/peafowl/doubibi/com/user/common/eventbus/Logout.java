/*
 * Data-less logout event; the private constructor means instances come only from getIntance, which
 * builds a new one on each call.
 */
package android.peafowl.doubibi.com.user.common.eventbus;

/**
 * description: eventbus事件：用户退出登录（UserCommonTask.userLogout 清空用户信息后发送）
 */

public class Logout {
    public static Logout getIntance() {
        return new Logout();
    }

    private Logout() {

    }
}
