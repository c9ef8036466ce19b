/*
 * Holds one user offered for following: server-supplied identity fields plus a local selection
 * flag that the screen toggles.
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;

/**
 * @describe 推荐关注的用户；selected 为界面上的勾选状态
 */
public class RecommendUserBean implements Serializable {

    private String userId;
    private String nickName;
    private String avatar;
    // "3" 为认证用户
    private String authStatus;
    private boolean vip;
    /**
     * This is the only field with a setter, so the checkbox state can change in place while the
     * server-supplied fields keep their received values.
     */
    private boolean selected;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
