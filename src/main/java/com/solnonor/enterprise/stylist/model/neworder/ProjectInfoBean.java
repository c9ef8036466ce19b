package com.solnonor.enterprise.stylist.model.neworder;

import java.util.HashMap;

/**
 * 开单的项目，按名字取值（name、sumPrice ...）
 */
public class ProjectInfoBean extends HashMap<String, Object> {
}
