/*
 * Holds one stylist record from a search: identity, job, store, counts, score and images. Most
 * getters and setters move values in and out unchanged. The staff name and nick name are the
 * exception: they are stored as received and passed through EncodeUtils.urlDeCode each time they
 * are read.
 */
package com.solnonor.enterprise.stylist.model.user;

import com.solnonor.enterprise.common.utils.EncodeUtils;

import java.io.Serializable;

/**
 * Fields keep Java defaults (0, 0.0, 0L or null) until a setter runs, so a zero count, id or score
 * cannot be told apart from a missing one.
 */
public class SearchStylistBean implements Serializable {
    /**
     * 服务阶数；1为总监
     */
    private int baseCategoryId;
    /**
     * 造型师简介中的擅长风格
     */
    private String bloodType;
    /**
     * 公司Id
     */
    private int companyId;
    /**
     * 进店时间
     */
    private String entryTime;
    /**
     * 造型师粉丝数量
     */
    private int fansCount;
    /**
     * 造型师简介表id
     */
    private int id;
    /**
     * 职位名称
     */
    private String jobName;
    /**
     * 聊天中的昵称
     */
    private String nickName;
    /**
     * 拼音首字母
     */
    private String pinyinKeyWorkds;
    /**
     * 预约次数
     */
    private int reserveCount;
    /**
     * 评分
     */
    private double score;
    /**
     * 造型师展示照
     */
    private String showImage;
    /**
     * 员工表id
     */
    private String staffId;
    /**
     * 职位id
     */
    private int staffJobId;
    /**
     * 员工工号
     */
    private String staffJobNumber;
    /**
     * 员工名字
     */
    private String staffName;
    /**
     * 员工头像
     */
    private String staffPhoto;
    /**
     * 造型师等级
     */
    private int staffjoblevelId;
    /**
     * 门店编号
     */
    private int storeId;
    /**
     * 门店名
     */
    private String storeName;
    /**
     * 门店员工编号
     */
    private int storeStaffNo;
    /**
     * 更新时间
     */
    private long updateTime;
    /**
     * 作品数目
     */
    private int worksCount;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    /**
     * Decodes on each read, not once on write, so the field keeps the raw text; the null check
     * returns null directly instead of passing it to the decoder.
     */
    public String getStaffName() {
        return staffName!=null ? EncodeUtils.urlDeCode(staffName) : staffName;
    }

    /**
     * Stores the value as given without encoding it, so passing the getter's decoded result back
     * here means the next read decodes that text a second time.
     */
    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /**
     * Kept as a String and never parsed, so its format is whatever the setter received.
     */
    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getStaffJobNumber() {
        return staffJobNumber;
    }

    public void setStaffJobNumber(String staffJobNumber) {
        this.staffJobNumber = staffJobNumber;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getStaffJobId() {
        return staffJobId;
    }

    public void setStaffJobId(int staffJobId) {
        this.staffJobId = staffJobId;
    }

    public int getBaseCategoryId() {
        return baseCategoryId;
    }

    public void setBaseCategoryId(int baseCategoryId) {
        this.baseCategoryId = baseCategoryId;
    }

    /**
     * A raw long with no conversion to a date or time type.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    public String getStaffPhoto() {
        return staffPhoto;
    }

    public void setStaffPhoto(String staffPhoto) {
        this.staffPhoto = staffPhoto;
    }

    public String getShowImage() {
        return showImage;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    /**
     * No range check or rounding is applied to the score.
     */
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Stored and returned as is; nothing here builds it from staffName.
     */
    public String getPinyinKeyWorkds() {
        return pinyinKeyWorkds;
    }

    public void setPinyinKeyWorkds(String pinyinKeyWorkds) {
        this.pinyinKeyWorkds = pinyinKeyWorkds;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getStaffjoblevelId() {
        return staffjoblevelId;
    }

    public void setStaffjoblevelId(int staffjoblevelId) {
        this.staffjoblevelId = staffjoblevelId;
    }

    public int getStoreStaffNo() {
        return storeStaffNo;
    }

    public void setStoreStaffNo(int storeStaffNo) {
        this.storeStaffNo = storeStaffNo;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * staffId is a String while the other ids here are ints, so comparisons need equals rather
     * than ==.
     */
    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    /**
     * Same read-time decoding and null pass-through as getStaffName.
     */
    public String getNickName() {
        return nickName!=null ? EncodeUtils.urlDeCode(nickName) : nickName;
    }

    /**
     * Like setStaffName, stores the raw value, so only the getter decodes.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }
}
