package com.solnonor.enterprise.stylist.ui.openstylist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;

import java.util.Map;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Logged in as the seeded stylist (10001, store 2001 of company 3001); helpers for lists. */
public abstract class OpenStoreTestSupport extends AppTestBase {

    protected static void loginAsStylist() {
        UserSession.logIn(UserSession.STYLIST);
    }

    /** Lays the list out on a phone-sized screen and answers its row at position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static Map<String, Object> find(String table, String field, String value) {
        return BackendServer.store().find(table, field, value);
    }
}
