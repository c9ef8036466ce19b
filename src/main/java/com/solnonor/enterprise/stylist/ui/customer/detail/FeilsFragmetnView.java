/*
 * Callbacks the presenter invokes on the main thread, reporting either success with the response
 * or failure.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import com.solnonor.enterprise.stylist.model.customer.FeilsBean;

public interface FeilsFragmetnView {
    void FeilsOK(FeilsBean fb);

    void FeilsError();
}
