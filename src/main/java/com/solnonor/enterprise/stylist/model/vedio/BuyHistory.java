/*
 * Holds one course purchase record: course id and name, image, paid time, amount paid and
 * validity, all as strings. The amount and the day count stay unparsed, so convert them before
 * comparing or summing.
 */
package com.solnonor.enterprise.stylist.model.vedio;

import java.io.Serializable;

/**
 * 购买记录
 */
public class BuyHistory implements Serializable {

    private String courseId;
    private String courseName;
    private String imgUrl;
    private String paidTime;
    private String payMoney;
    private String priceTime;  // 有效天数

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPriceTime() {
        return priceTime;
    }
}
