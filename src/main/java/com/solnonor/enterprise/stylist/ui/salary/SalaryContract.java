/*
 * Sets out the salary screen's contract: the View receives the yearly salary list on top of
 * BaseView's callbacks, and the Presenter runs a salary query from a parameter map.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.salary.SalaryBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：工资契约
 */

public interface SalaryContract {


    interface View extends BaseView {
        void successStaffSalary(ArrayList<SalaryBean> salaryBeanArrayList);
    }

    interface Presenter {
        /**
         * SalaryActivity fills the map with the companyId, storeId, storestaffno, staffname and
         * year keys.
         */
        void querySalaryList(HashMap<String, String> param);
    }
}
