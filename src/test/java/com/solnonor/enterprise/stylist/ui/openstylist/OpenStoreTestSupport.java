package com.solnonor.enterprise.stylist.ui.openstylist;

import backend.BackendServer;

import java.util.Map;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Logged in as the seeded stylist (10001, store 2001 of company 3001). */
public abstract class OpenStoreTestSupport extends AppTestBase {

    protected static void loginAsStylist() {
        UserSession.logIn(UserSession.STYLIST);
    }

    protected static Map<String, Object> find(String table, String field, String value) {
        return BackendServer.store().find(table, field, value);
    }
}
