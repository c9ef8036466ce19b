package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;

/**
 * @describe 用户基本资料（staff/getbaseinfo 的返回）
 */
public class NewUserBaseInfoBean implements Serializable {
}
