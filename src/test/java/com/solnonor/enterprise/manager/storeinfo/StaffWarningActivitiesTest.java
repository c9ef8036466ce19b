/*
 * Drives the staff tab's warning and target screens with the extras their callers set, logged in
 * as manager "1". The birthday and comment warnings share BirthReminderActivity and are told apart
 * by the "from" extra. Their tables are read through the adapter, and row clicks go to the first
 * fragment's row listener. Target completion leads to MyTargetActivity, whose three pages are
 * checked this month, after recreation, for last month and on a refused query. The last test reads
 * one staff member's handled reminders.
 */
package com.solnonor.enterprise.manager.storeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.common.tableview.TableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.storeinfo.ui.BirthReminderActivity;
import com.solnonor.enterprise.manager.storeinfo.ui.StaffDealInfoActivity;
import com.solnonor.enterprise.manager.storeinfo.ui.StaffTargetCompleteActivity;
import com.solnonor.enterprise.manager.storeinfo.ui.target.MyTargetActivity;
import com.solnonor.enterprise.manager.storeinfo.ui.target.StylistCardFragment;
import com.solnonor.enterprise.manager.storeinfo.ui.target.StylistTakeoutFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;

/** The staff tab's screens, started with the extras StoreStaffFragment and the staff tables give them. */
public class StaffWarningActivitiesTest extends AppTestBase {

    @Before
    public void login() {
        ManagerSession.loginAsManager("1");
    }

    /**
     * Every screen here is started for company 3001 and store 2001; "from" picks the warning kind
     * and is null for target completion.
     */
    private static Intent store(String from) {
        return new Intent().putExtra("companyId", "3001").putExtra("storeId", "2001").putExtra("from", from);
    }

    /**
     * Fails the test if the table's adapter never arrives; callers read cells from the returned
     * adapter.
     */
    private static TableAdapter tableOf(Activity activity) {
        TableFixHeaders table = activity.findViewById(R.id.table);
        assertTrue(waitFor(() -> table.getAdapter() != null));
        return table.getAdapter();
    }

    private static String cell(TableAdapter adapter, int row, int column) {
        // Builds the cell view afresh, with no recycled view or parent, and reads its first child,
        // which must be a TextView; column -1 is the row header holding the staff name.
        return ((TextView) ((ViewGroup) adapter.getView(row, column, null, null)).getChildAt(0)).getText().toString();
    }

    @Test
    public void birthdayRemindersListTheStaffAndOpenOnesAnalysis() {
        BirthReminderActivity activity = Robolectric.buildActivity(BirthReminderActivity.class, store("birth_warning")).setup().get();
        TableAdapter adapter = tableOf(activity);

        // 林涛 has one open and one handled birthday reminder, 周舟 one open.
        assertEquals(2, adapter.getRowCount());
        assertEquals("林涛", cell(adapter, 0, -1));
        // For 林涛, column 1 counts the open reminder and column 2 the handled one.
        assertEquals("1", cell(adapter, 0, 1));
        assertEquals("1", cell(adapter, 0, 2));

        ((TableFixHeaders.OnRowClickListener) activity.getSupportFragmentManager().getFragments().get(0)).itemRowClick(1);
        // The listener's row 1 maps to the adapter's row 0, 林涛, whose id the intent carries; the
        // comment test shows the same offset with 周舟.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("staffAnalysis", next.getStringExtra("flag"));
        assertEquals("10001", next.getStringExtra("staffId"));
    }

    @Test
    public void commentWarningsOpenTheStylistsComments() {
        BirthReminderActivity activity = Robolectric.buildActivity(BirthReminderActivity.class, store("comment_warning")).setup().get();
        TableAdapter adapter = tableOf(activity);
        assertEquals(1, adapter.getRowCount());
        assertEquals("周舟", cell(adapter, 0, -1));

        ((TableFixHeaders.OnRowClickListener) activity.getSupportFragmentManager().getFragments().get(0)).itemRowClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The comment screen is started by an implicit action rather than a class, carrying 周舟's
        // id.
        assertEquals("android.intent.action.mycommentactivity", next.getAction());
        assertEquals("10003", next.getStringExtra("staffId"));
    }

    @Test
    public void targetCompletionOpensAStaffsTargets() {
        StaffTargetCompleteActivity activity = Robolectric.buildActivity(StaffTargetCompleteActivity.class, store(null)).setup().get();
        TableAdapter adapter = tableOf(activity);
        // Both staff of the store have a target this month.
        assertEquals(2, adapter.getRowCount());
        assertEquals("林涛", cell(adapter, 0, -1));
        // The target column shows the whole number 2000, while the done amount has two decimals.
        assertEquals("2000", cell(adapter, 0, 3));
        // 周舟 has done 200 of 1000 today: rate, done amount and target each in their column's form.
        assertEquals("20.00%", cell(adapter, 1, 1));
        assertEquals("200.00", cell(adapter, 1, 2));
        assertEquals("1000", cell(adapter, 1, 3));
        // The card page: 林涛 has nothing done this month of his 4000.
        activity.onCategoryClick(2);
        // Fragment 2 of the manager holds the card page, and its table is looked up inside that
        // fragment's view.
        TableFixHeaders cards = activity.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.table);
        assertTrue(waitFor(() -> cards.getAdapter() != null));
        // With nothing done of 4000, the rate reads 0.00% and the done amount 0.00.
        assertEquals("0.00%", cell(cards.getAdapter(), 0, 1));
        assertEquals("0.00", cell(cards.getAdapter(), 0, 2));

        ((TableFixHeaders.OnRowClickListener) activity.getSupportFragmentManager().getFragments().get(0)).itemRowClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyTargetActivity.class.getName(), next.getComponent().getClassName());
        // The staff id is passed under the lowercase key "staffid", with "from" = "target".
        assertEquals("10001", next.getStringExtra("staffid"));
        assertEquals("target", next.getStringExtra("from"));

        // The captured intent starts the target screen itself, so it receives exactly the extras
        // the table handed over.
        MyTargetActivity targets = Robolectric.buildActivity(MyTargetActivity.class, next).setup().get();
        // The project page: 林涛's project target of the month is 2000.
        TextView goal = targets.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.target_thismonth);
        // The dial shows the target with grouping and two decimals; the message argument prints
        // the actual text when the check fails.
        assertTrue(goal.getText().toString(), waitFor(() -> "2,000.00".equals(goal.getText().toString())));
    }

    @Test
    public void targetPagesKeepTheirStaffWhenRecreated() {
        Intent intent = new Intent().putExtra("staffid", "10001").putExtra("staffName", "林涛");
        ActivityController<MyTargetActivity> controller = Robolectric.buildActivity(MyTargetActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity, and its three pages must come back still
        // bound to 林涛.
        controller.recreate();
        assertEquals(3, controller.get().getSupportFragmentManager().getFragments().size());
        // 林涛's takeout target of the month is 500, his cards' 2000 + 1000 + 1000.
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            // Card pages expect 2000 + 1000 + 1000 = 4,000.00 and takeout 500.00; any other page
            // expects the 2,000.00 project target.
            String expected = page instanceof StylistTakeoutFragment ? "500.00" : page instanceof StylistCardFragment ? "4,000.00" : "2,000.00";
            // The null check lets the wait poll without throwing while a restored page has no
            // target view yet.
            assertTrue(expected, waitFor(() -> page.getView().findViewById(R.id.target_thismonth) != null
                    && expected.equals(((TextView) page.getView().findViewById(R.id.target_thismonth)).getText().toString())));
        }
    }

    @Test
    public void anotherMonthKeepsOneCardRing() {
        Intent intent = new Intent().putExtra("staffid", "10001").putExtra("staffName", "林涛");
        MyTargetActivity activity = Robolectric.buildActivity(MyTargetActivity.class, intent).setup().get();
        // Fragment 2 is the card page, which holds the ring.
        View page = activity.getSupportFragmentManager().getFragments().get(2).getView();
        ViewGroup ring = page.findViewById(R.id.annularcomparison_target);
        // card_name appears once this month's card ring has been filled.
        assertTrue(waitFor(() -> ring.findViewById(R.id.card_name) != null));
        // This switches the page to the previous month.
        page.findViewById(R.id.last_date).performClick();
        // 林涛 has no target last month: the dial shows "--"
        assertTrue(waitFor(() -> "--".equals(((TextView) page.findViewById(R.id.target_thismonth)).getText().toString())));
        // After the switch the ring holds exactly one child.
        assertEquals(1, ring.getChildCount());
    }

    @Test
    public void aRefusedTargetQueryIsReportedAsAFailure() {
        // The server refuses a query without a staff id (8001).
        Intent intent = new Intent().putExtra("staffid", "").putExtra("staffName", "林涛");
        // Only setup() runs; the failure shows up as a toast, read from the latest one.
        Robolectric.buildActivity(MyTargetActivity.class, intent).setup();
        assertTrue(waitFor(() -> "网络错误,请稍后再试~".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void handledRemindersOfAStaff() {
        // The extras MatrixTableHandleAdapter gives when a staff's handled count is tapped.
        Intent intent = new Intent().putExtra("staffId", "10001").putExtra("staffName", "林涛").putExtra("remindItem", "生日提醒");
        StaffDealInfoActivity activity = Robolectric.buildActivity(StaffDealInfoActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.remind_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        // Two handled reminders are listed, and the count label agrees with the list.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2", ((TextView) activity.findViewById(R.id.remind_count)).getText().toString());
        // The store name comes from the staff member's data, since no store extra was passed.
        assertEquals("莲花店", ((TextView) activity.findViewById(R.id.store_name)).getText().toString());
    }
}
