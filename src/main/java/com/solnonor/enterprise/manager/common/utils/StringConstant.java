/*
 * Holds string constants used as keys when passing values between screens, including the money and
 * people format keys.
 */
package com.solnonor.enterprise.manager.common.utils;

/**
 * 用于页面跳转的Key  常用常量
 */
public class StringConstant {
    //来自哪个界面的key
    public static final String KEY_FROM = "from";
    //来源于StoreInfoActivity
    private static final String KEY_FROM_STOREINFO = "StoreInfoActivity";

    public static final String MONEY_FORMAT = "money_format";
    public static final String PEOPLE_FORMAT = "people_format";
}
