package com.solnonor.enterprise.manager;

import com.solnonor.enterprise.common.base.CommonResources;

import testsupport.UserSession;

/** The seeded manager (manager01 of company 3001, stubs/server/data.json) logged in, running storeCount stores. */
public final class ManagerSession {

    private ManagerSession() {
    }

    public static void loginAsManager(String storeCount) {
        UserSession.logIn(UserSession.MANAGER);
        CommonResources.setCurrentStoreCount(storeCount);
    }
}
