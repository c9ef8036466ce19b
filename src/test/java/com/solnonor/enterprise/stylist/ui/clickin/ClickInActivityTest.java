/*
 * Opens clock-in through its implicit action after logging in through SettingsSession and granting
 * location, storage and phone-state permissions. Each test clicks the clock-in button and then
 * hands the activity's location listener a fix. Today's rows in the backend's signRecords table
 * give a staff member's clock-in count, and that count decides whether the label reads clock-on or
 * clock-off. A fix at store 2001's sign-setting coordinates adds one record and flips the label. A
 * fix elsewhere is refused with a toast and adds no record.
 */
package com.solnonor.enterprise.stylist.ui.clickin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.SettingsSession;

import java.time.LocalDate;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Clock-in, opened by its implicit action (the manager home starts it so). */
public class ClickInActivityTest extends SettingsSession {

    private ClickInActivity open(String phone) {
        login(phone);
        // Granted before the activity is built so its permission checks pass under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent("android.intent.action.clickinactivity");
        // Resolving the action through the package manager checks that the manifest maps it to
        // ClickInActivity before the activity is built.
        assertEquals(ClickInActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ClickInActivity.class, intent).setup().get();
    }

    /** The device's fix, handed to the activity's location listener as the location SDK does. */
    private static void locate(ClickInActivity activity, double latitude, double longitude) {
        // The clock-in click comes before the fix, and the fix is passed straight to the listener
        // without a location service.
        activity.findViewById(R.id.user_click_in).performClick();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        activity.mLocationListener.onLocationChanged(fix);
    }

    @Test
    public void clockingInAtTheStoreIsRecorded() {
        clockInAtTheStore(STYLIST_PHONE, "10001");
    }

    /** A manager (staff job type 1) signs in for the stores he runs. */
    @Test
    public void managerClockingInIsRecorded() {
        clockInAtTheStore("13800000002", "10002");
    }

    private void clockInAtTheStore(String phone, String staffId) {
        ClickInActivity activity = open(phone);
        TextView upOrDown = activity.findViewById(R.id.user_click_up_or_down);
        // An even count of today's records means the next action is clock-on (上班打卡) and an odd
        // count means clock-off (下班打卡). For example, 0 records shows 上班打卡, and after one more the
        // label reads 下班打卡.
        int before = count(staffId);
        String next = before % 2 == 0 ? "上班打卡" : "下班打卡";
        assertTrue(waitFor(() -> next.equals(upOrDown.getText().toString())));

        // The store's own sign-setting coordinates place the fix exactly at the store.
        Map<String, Object> store = BackendServer.store().find("signSettings", "storeId", "2001");
        locate(activity, (Double) store.get("latitude"), (Double) store.get("longitude"));

        assertTrue(waitFor(() -> count(staffId) == before + 1));
        // The signIn fragment appearing is the success shown to the user, awaited separately from
        // the stored record.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("signIn") != null));
        String after = before % 2 == 0 ? "下班打卡" : "上班打卡";
        assertTrue(waitFor(() -> after.equals(upOrDown.getText().toString())));
    }

    @Test
    public void clockingInAwayFromTheStoreIsRefused() {
        ClickInActivity activity = open(STYLIST_PHONE);
        int before = count("10001");
        locate(activity, 39.9, 116.4);

        assertTrue(waitFor(() -> "未在打卡范围内，请前往打卡".equals(ShadowToast.getTextOfLatestToast())));
        // The count is unchanged, so a refused attempt writes no record.
        assertEquals(before, count("10001"));
    }

    /**
     * Counts one staff member's records whose day equals today's local date in ISO form, as
     * LocalDate.toString gives it.
     */
    private static int count(String staffId) {
        String today = LocalDate.now().toString();
        return (int) BackendServer.store().table("signRecords").stream()
                .filter(r -> staffId.equals(r.get("staffId")) && today.equals(r.get("day"))).count();
    }
}
