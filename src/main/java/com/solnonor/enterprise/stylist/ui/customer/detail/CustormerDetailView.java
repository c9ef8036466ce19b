/*
 * Callbacks the detail screen implements so that its presenter can report results: success carries
 * the loaded data object, faild a failure message, and updateTagSuccess a completed level change.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import com.solnonor.enterprise.common.base.BaseView;

public interface CustormerDetailView extends BaseView {
    public void updateTagSuccess();
    public void updataSuccess();
    public void updatafailed();
    public void deleteSuccess();
    public void deletefailed();
    /**
     * 提交失败
     */
    public void commitImpNError();
    public void commitImpNOk(String result);
    public void faild(String message);
    @Override
    public void success(Object data);
}
