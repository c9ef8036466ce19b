package com.solnonor.enterprise.manager;

import com.solnonor.enterprise.common.base.CommonResources;

/** The session the app's login leaves for the seeded manager (manager01 of company 3001, stubs/server/data.json). */
public final class ManagerSession {

    private ManagerSession() {
    }

    public static void loginAsManager(String storeCount) {
        CommonResources.setCustomerId("10002");
        CommonResources.setCompanyId("3001");
        CommonResources.setManagementId("4001");
        CommonResources.setStaffJobType("1");
        CommonResources.setName("Wang Li");
        CommonResources.setCurrentStoreCount(storeCount);
        CommonResources.currentStaffId = "10002";
        CommonResources.currentStoreId = "2001";
        CommonResources.currentCompanyId = "3001";
    }
}
