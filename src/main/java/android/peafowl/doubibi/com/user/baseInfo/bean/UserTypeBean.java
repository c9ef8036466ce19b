/*
 * Holds only the role id of the logged-in user, read through a single getter.
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;

/**
 * @describe 登录用户的角色（role），其 id 记为 CommonResources.currentRoleId
 */
public class UserTypeBean implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
