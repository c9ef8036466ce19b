package com.solnonor.enterprise.stylist.model.user;

import java.io.Serializable;

/**
 * 登录的用户
 */
public class Customer implements Serializable {
}
