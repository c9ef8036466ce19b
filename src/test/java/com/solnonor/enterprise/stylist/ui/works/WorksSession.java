package com.solnonor.enterprise.stylist.ui.works;

import android.app.Dialog;

import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestBase;

/** Tests of the works part: the seeded stylist (Tony) and manager (Lily), dialogs found. */
public abstract class WorksSession extends AppTestBase {

    protected static final String TONY = "10001";
    protected static final String LILY = "10002";

    /** The dialog of that type now showing. */
    protected static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not showing");
    }
}
