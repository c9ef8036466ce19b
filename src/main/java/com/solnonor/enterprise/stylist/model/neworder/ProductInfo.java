package com.solnonor.enterprise.stylist.model.neworder;

import java.util.HashMap;

/**
 * 开单的产品，按名字取值（name、unitPrice ...）
 */
public class ProductInfo extends HashMap<String, Object> {
}
