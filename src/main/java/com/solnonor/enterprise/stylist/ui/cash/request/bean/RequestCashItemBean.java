/*
 * Describes one cash-amount option: an id, a cash_info part with a name, an int value and a
 * display string, and a button_info part with what the option button shows. RequestCashItemAdapter
 * reads only button_info, using button_value as the amount text and button_introduce as the
 * caption. click_message holds the head and body of a dialog shown on click, and reject_message
 * holds the refusal text.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.bean;

import java.io.Serializable;

/**
 * Function: 提现 item 实体类
 */
public class RequestCashItemBean implements Serializable{

    private String _id;
    /**
     * May be null; nothing in RequestCashItemAdapter reads it.
     */
    private CashInfoBean cash_info;
    /**
     * Must be non-null wherever RequestCashItemAdapter draws this item.
     */
    private ButtonInfoBean button_info;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public ButtonInfoBean getButton_info() {
        return button_info;
    }

    public void setButton_info(ButtonInfoBean button_info) {
        this.button_info = button_info;
    }

    public CashInfoBean getCash_info() {
        return cash_info;
    }

    public void setCash_info(CashInfoBean cash_info) {
        this.cash_info = cash_info;
    }

    /**
     * value is the amount as an int and value_display a separate string, and nothing here keeps
     * the two in agreement.
     */
    public static class CashInfoBean {
        private String name;
        private int value;
        private String value_display;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getValue_display() {
            return value_display;
        }

        public void setValue_display(String value_display) {
            this.value_display = value_display;
        }
    }

    /**
     * Both display fields are plain strings, passed straight to TextView.setText by the amount
     * adapter.
     */
    public static class ButtonInfoBean {
        private String button_value; // 按钮显示金额
        private String button_introduce; // 按钮简介
        private ClickMessageBean click_message; // 按钮点击触发的弹出框
        private String reject_message; // 拒绝提示信息

        public String getButton_value() {
            return button_value;
        }

        public void setButton_value(String button_value) {
            this.button_value = button_value;
        }

        public String getButton_introduce() {
            return button_introduce;
        }

        public void setButton_introduce(String button_introduce) {
            this.button_introduce = button_introduce;
        }

        public ClickMessageBean getClick_message() {
            return click_message;
        }

        public void setClick_message(ClickMessageBean click_message) {
            this.click_message = click_message;
        }

        public String getReject_message() {
            return reject_message;
        }

        public void setReject_message(String reject_message) {
            this.reject_message = reject_message;
        }

        /**
         * head and body are stored as given, with no formatting or checks applied here.
         */
        public static class ClickMessageBean {
            private String head; // 弹出框 head 部分内容
            private String body; // 弹出框 body 部分内容

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }
        }
    }
}
