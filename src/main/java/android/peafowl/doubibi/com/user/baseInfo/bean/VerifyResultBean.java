/*
 * Read-only result of a verification submit (kind, check status, avatar, nickname), also posted as
 * an event so the profile screen can refresh.
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;

/**
 * @describe 个人认证、机构认证提交后的结果，同时作为 EventBus 事件通知“我的”页面刷新
 */
public class VerifyResultBean implements Serializable {

    /**
     * Type and check status are text, so subscribers compare them as strings.
     */
    private String type;
    private String checkStatus;
    private String imgUrl;
    private String nickName;

    public String getType() {
        return type;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
