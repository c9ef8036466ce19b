package com.solnonor.enterprise.stylist.model.reserve;

import java.io.Serializable;

/**
 * 我的预约
 */
public class MyReserveBean implements Serializable {
}
