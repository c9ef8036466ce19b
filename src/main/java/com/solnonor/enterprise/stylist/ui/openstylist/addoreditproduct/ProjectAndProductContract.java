/*
 * Pairs view callbacks reporting the success or failure of item edits and deletions with presenter
 * calls that send an item as JSON along with an operation such as "update" or "delete".
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import com.solnonor.enterprise.common.base.BaseView;

public interface ProjectAndProductContract {
    interface View extends BaseView {
        void successAddOrEditProject(String args1);
        void failedAddOrEditProject(String args1);
        void successAddOrEditProduct(String args1);
        void failedAddOrEditProduct(String args1);
    }

    interface Presenter {
        void addOrEditProject(String itemJson, String operation);
        void addOrEditProduct(String itemJson, String operation);
    }
}
