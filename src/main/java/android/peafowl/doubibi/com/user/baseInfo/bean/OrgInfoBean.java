/*
 * Write-only holder for organisation certification details. It has setters and no getters, so its
 * values can leave the object only through serialization or reflection. Every field is a String,
 * and any field never set stays null.
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;

/**
 * @describe 机构认证提交的资料，整体转为 JSON 作为 orgInfo 参数
 */
public class OrgInfoBean implements Serializable {

    private String appUserId;
    private String nickName;
    private String imgUrl;
    private String licenceNo;
    private String idCardName;
    private String idCardNo;
    private String phone;
    private String bankName;
    private String bankCardNo;
    private String bankUserName;

    /**
     * No setter validates its argument; null or empty values are stored as given.
     */
    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }
}
