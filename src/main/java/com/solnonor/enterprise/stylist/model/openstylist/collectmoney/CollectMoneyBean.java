/*
 * Serializable record of one collection bill: payment deadline, phone-payment state, billing and
 * flow numbers, service name, a key number, staff and nick names, creation time, three price
 * amounts and an overall status. Every value except the key number is a String, so status codes
 * are compared as text and prices must be parsed before any arithmetic.
 */
package com.solnonor.enterprise.stylist.model.openstylist.collectmoney;

import java.io.Serializable;

public class CollectMoneyBean implements Serializable {

    private String pay_end_time;//支付超时时间

    /**
     * The code is held as text, so a check must compare with "1", not the int 1.
     */
    private String is_phone_pay;//手机支付状态 0未支付 1支付

    private String billing_no;//扫单信息

    private String flow_number;//流水号

    private String name;//服务
    /**
     * Typed as Object, so its runtime type depends on whatever fills it. Java serialization of the
     * bean fails unless it holds a Serializable value or null.
     */
    private Object key_number;//key号
    private String staff_name;//发型师名称
    private String nick_name;//姓名
    private String create_time;//创建时间
    /**
     * The three amounts are independent Strings, and nothing here keeps paid_in or discount_price
     * consistent with all_price.
     */
    private String all_price;//目标价
    private String discount_price;//实际价格
    private String paid_in;//已付
    /**
     * The codes are text, so a switch on this value needs string cases. A switch on a never-set
     * null value throws NullPointerException, so check for null first.
     */
    private String status;//美纹支付状态 1未收款 2已收款 3已取消 4退款

    public String getPay_end_time() {
        return pay_end_time;
    }

    public void setPay_end_time(String pay_end_time) {
        this.pay_end_time = pay_end_time;
    }

    public String getIs_phone_pay() {
        return is_phone_pay;
    }

    public void setIs_phone_pay(String is_phone_pay) {
        this.is_phone_pay = is_phone_pay;
    }

    public String getBilling_no() {
        return billing_no;
    }

    public void setBilling_no(String billing_no) {
        this.billing_no = billing_no;
    }

    public String getFlow_number() {
        return flow_number;
    }

    public void setFlow_number(String flow_number) {
        this.flow_number = flow_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getKey_number() {
        return key_number;
    }

    public void setKey_number(Object key_number) {
        this.key_number = key_number;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAll_price() {
        return all_price;
    }

    public void setAll_price(String all_price) {
        this.all_price = all_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getPaid_in() {
        return paid_in;
    }

    public void setPaid_in(String paid_in) {
        this.paid_in = paid_in;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
