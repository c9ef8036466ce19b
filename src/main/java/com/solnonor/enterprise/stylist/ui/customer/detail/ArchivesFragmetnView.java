/*
 * Callback pair that the archive presenter uses to report success or failure.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import com.solnonor.enterprise.stylist.model.customer.ArchivesBean;

public interface ArchivesFragmetnView {
    void ArchivesOK(ArchivesBean archivesBean);

    void ArchivesError();
}
