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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BackendServer.store().find("homeAppVersions", "t", "android_stylist").put("versionName", "2.7.0");
        try {
            new AppCheckUpdate().checkUpdate(host);
            assertTrue(waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing();
            }));
        } finally {
            BackendServer.store().find("homeAppVersions", "t", "android_stylist").put("versionName", "2.6.0");
        }
    }

    @Test
    public void aVersionWithATwoDigitPartIsOffered() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BackendServer.store().find("homeAppVersions", "t", "android_stylist").put("versionName", "2.10.0");
        try {
            new AppCheckUpdate().checkUpdate(host);
            assertTrue(waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing();
            }));
        } finally {
            BackendServer.store().find("homeAppVersions", "t", "android_stylist").put("versionName", "2.6.0");
        }
    }
}
