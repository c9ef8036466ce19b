package com.solnonor.enterprise.common.view;

import com.solnonor.enterprise.common.base.CommonResources;

/** The session the app's login leaves for a staff member of the seeded store (stubs/server/data.json). */
public final class CommonViewSession {

    private CommonViewSession() {
    }

    public static void loginAs(String staffId) {
        CommonResources.setCustomerId(staffId);
        CommonResources.setCompanyId("3001");
        CommonResources.currentStaffId = staffId;
        CommonResources.currentStoreId = "2001";
        CommonResources.currentCompanyId = "3001";
    }
}
