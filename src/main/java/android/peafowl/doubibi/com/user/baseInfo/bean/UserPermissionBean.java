package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;

/**
 * @describe 登录用户可用的功能模块（moduleList 的一项）
 */
public class UserPermissionBean implements Serializable {
}
