/*
 * Read-only holder for certification data. It contains one nested record of submitted identity,
 * licence and bank details, and a list of organisation type entries. The class has getters only,
 * so nothing in it sets values. NewUserInfoPerfectActivity reads getAuthInfo and shows
 * getCheckReason when checkStatus is "-1".
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 认证信息（staff/getauthinfo）：已提交的个人或机构认证资料，以及机构类型和用户所选的类型
 */
public class AuthInfosBean implements Serializable {

    /**
     * May be null, and NewUserInfoPerfectActivity checks for that before reading it.
     */
    private AuthInfoBean authInfo;
    /**
     * Read but not used by NewUserInfoPerfectActivity, and may be null.
     */
    private List<OrgTypesBean> orgTypes;

    public AuthInfoBean getAuthInfo() {
        return authInfo;
    }

    public List<OrgTypesBean> getOrgTypes() {
        return orgTypes;
    }

    public static class AuthInfoBean implements Serializable {
        // 审核状态：-1 审核未通过
        private String checkStatus;
        /**
         * Displayed after a fixed prefix as the rejection reason, and only when checkStatus is
         * "-1".
         */
        private String checkReason;
        // "0" 时为门店管理员，需填写银行信息
        private String isAdmin;
        private String idCardFrontImg;
        private String idCardBackImg;
        private String idCardName;
        private String idCardNo;
        private String licenceNo;
        private String phone;
        private String bankName;
        private String bankCardNo;
        private String bankUserName;

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getCheckReason() {
            return checkReason;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public String getIdCardFrontImg() {
            return idCardFrontImg;
        }

        public String getIdCardBackImg() {
            return idCardBackImg;
        }

        public String getIdCardName() {
            return idCardName;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getLicenceNo() {
            return licenceNo;
        }

        public String getPhone() {
            return phone;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public String getBankUserName() {
            return bankUserName;
        }
    }

    /**
     * One organisation type entry, identified by id, with owner marking whether the user picked
     * it.
     */
    public static class OrgTypesBean implements Serializable {
        private String id;
        // "0" 表示用户已选
        private String owner;

        public String getId() {
            return id;
        }

        public String getOwner() {
            return owner;
        }
    }
}
