package com.solnonor.enterprise.stylist.ui.appUpgrade;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestBase;

/** The update check the home runs: a newer version than the installed one is offered. */
public class AppCheckUpdateTest extends AppTestBase {

    @Test
    public void aNewerVersionIsOffered() {
        assertTrue(offers("2.7.0"));
    }

    @Test
    public void aVersionWithATwoDigitPartIsOffered() {
        assertTrue(offers("2.10.0"));
    }

    /** Whether the check offers an upgrade when the server names this version (2.6.0 is installed). */
    private boolean offers(String version) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BackendServer.store().find("homeAppVersions", "t", "android_stylist").put("versionName", version);
        try {
            new AppCheckUpdate().checkUpdate(host);
            return waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing();
            });
        } finally {
            BackendServer.store().find("homeAppVersions", "t", "android_stylist").put("versionName", "2.6.0");
        }
    }
}
