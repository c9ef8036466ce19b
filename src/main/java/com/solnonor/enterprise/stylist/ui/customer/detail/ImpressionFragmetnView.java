/*
 * Callbacks for a page of notes: FeilsOK receives the page's items and FeilsError signals any
 * failure.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import com.solnonor.enterprise.stylist.model.customer.ImpressionBean;

import java.util.List;

public interface ImpressionFragmetnView {
    void FeilsOK(List<ImpressionBean> resultData);

    void FeilsError();
}
