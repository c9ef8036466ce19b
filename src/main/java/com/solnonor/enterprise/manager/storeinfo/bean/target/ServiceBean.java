/*
 * Extends TakeoutBean with a list of DetailsBean entries, read through getDetails and with no
 * setter here.
 */
package com.solnonor.enterprise.manager.storeinfo.bean.target;

import java.util.ArrayList;

/**
 * 项目目标: 与外卖目标同样是目标额、完成额和完成率, 另有按项目分类的明细
 */
public class ServiceBean extends TakeoutBean {

    private ArrayList<DetailsBean> details;

    public ArrayList<DetailsBean> getDetails() {
        return details;
    }
}
