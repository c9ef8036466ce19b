/*
 * Tests the staff-info screen while logged in as the stylist, together with the store search and
 * the address search it uses. StaffInfoPerfectActivity loads the staff name asynchronously.
 * Choosing a store goes through an activity started for result, whose answer is produced by
 * running SearchStoreActivity separately in searchStore and passed back with receiveResult.
 * Submitting with a store opens PersonInfoPerfectActivity. Submitting without opening hours is
 * refused and starts nothing.
 */
package android.peafowl.doubibi.com.user.baseInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.AddressSearchActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.PersonInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.SearchStoreActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.StaffInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.bean.SearchStoreBean;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Staff info and joining a store: StaffInfoPerfectActivity as the stylist home starts it, SearchStoreActivity from there. */
public class StaffInfoTest extends AppTestBase {

    /**
     * Each test starts logged in as the stylist.
     */
    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    /**
     * Robolectric does not launch activities started for result, so this helper runs the search
     * screen by itself. It types the keyword, searches, waits for exactly one hit, picks it, and
     * returns the SearchStoreBean from the result Intent.
     */
    private static SearchStoreBean searchStore(String keyword) {
        SearchStoreActivity search = Robolectric.buildActivity(SearchStoreActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.input_edittext)).setText(keyword);
        search.findViewById(R.id.right_view).performClick();
        ListView stores = search.findViewById(R.id.inputlist);
        assertTrue(waitFor(() -> stores.getAdapter().getCount() == 1));
        stores.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        return (SearchStoreBean) shadowOf(search).getResultIntent().getSerializableExtra("store_bean");
    }

    @Test
    public void joiningAStoreGoesOnToAuthentication() {
        StaffInfoPerfectActivity activity = Robolectric.buildActivity(StaffInfoPerfectActivity.class).setup().get();
        // waitFor polls until the staff record has loaded into the screen, and only then is the
        // form used.
        assertTrue(waitFor(() -> "Lin Tao".equals(((TextView) activity.findViewById(R.id.name_text)).getText().toString())));
        activity.findViewById(R.id.store_name_lay).performClick();
        // Tapping the store row must start SearchStoreActivity for result, and that Intent is kept
        // so the answer can be matched to it.
        Intent searchIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchStoreActivity.class.getName(), searchIntent.getComponent().getClassName());

        SearchStoreBean store = searchStore("Lotus");
        shadowOf(activity).receiveResult(searchIntent, Activity.RESULT_OK, new Intent().putExtra("store_bean", store));
        // The picked store's opening hours fill business_hours, shown as "start - end".
        assertEquals("09:00 - 21:00", ((TextView) activity.findViewById(R.id.business_hours)).getText().toString());
        activity.findViewById(R.id.submit_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonInfoPerfectActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means the test fails if the extra is missing, not only if it is
        // true.
        assertFalse(next.getBooleanExtra("isCreateStore", true));
        // storeId sits in the extendInfo JSON, which is nested as a string inside param_string, so
        // its quotes show up backslash-escaped.
        assertTrue(next.getStringExtra("param_string").contains("\\\"storeId\\\":\\\"2001\\\""));
    }

    @Test
    public void newStoreNeedsItsOpeningHours() {
        StaffInfoPerfectActivity activity = Robolectric.buildActivity(StaffInfoPerfectActivity.class).setup().get();
        assertTrue(waitFor(() -> "Lin Tao".equals(((TextView) activity.findViewById(R.id.name_text)).getText().toString())));
        // No store has been chosen, so the submit is refused for empty opening hours and nothing
        // is started.
        activity.findViewById(R.id.submit_btn).performClick();

        assertEquals("营业时间不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelledOpeningHoursAreNotSubmitted() {
        StaffInfoPerfectActivity activity = Robolectric.buildActivity(StaffInfoPerfectActivity.class).setup().get();
        assertTrue(waitFor(() -> "Lin Tao".equals(((TextView) activity.findViewById(R.id.name_text)).getText().toString())));
        activity.findViewById(R.id.business_hours_lay).performClick();
        // The hours picker opens as a PopupWindow, which Robolectric records on the application
        // shadow.
        View hours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TimePicker) hours.findViewById(R.id.start_time)).setCurrentHour(9);
        // Cancelling drops the hour set on the picker, so the hours stay empty and the submit is
        // refused as before.
        hours.findViewById(R.id.cancel_action).performClick();
        activity.findViewById(R.id.submit_btn).performClick();

        assertEquals("营业时间不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storeSearchNeedsAKeyword() {
        SearchStoreActivity search = Robolectric.buildActivity(SearchStoreActivity.class).setup().get();
        // Searching with an empty keyword is refused with a toast.
        search.findViewById(R.id.right_view).performClick();

        assertEquals("请输入关键字查询", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressSearchMayHideTheLocation() {
        // Item 0 of the address list returns type "not_show_location" and finishes the screen. The
        // city, lat and log extras are passed as the screen reads them.
        AddressSearchActivity activity = Robolectric.buildActivity(AddressSearchActivity.class, new Intent()
                .putExtra("city", "021").putExtra("lat", 31.22).putExtra("log", 121.46)).setup().get();
        ((ListView) activity.findViewById(R.id.inputlist)).performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals("not_show_location", shadowOf(activity).getResultIntent().getStringExtra("type"));
    }
}
