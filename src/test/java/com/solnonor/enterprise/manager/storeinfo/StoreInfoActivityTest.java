/*
 * Drives the store detail screen under Robolectric, signed in as manager 2, with the extras the
 * store list sends. The first test waits for the income card to fill and reads it. It then turns
 * the pager to the staff page and clicks the income card, checking that the report intent carries
 * the store's id and name. The second test posts a store change on the event bus and tears the
 * activity down at once. It then waits for the late answers to fill views it captured before
 * teardown.
 */
package com.solnonor.enterprise.manager.storeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.StoreChnageEvent;
import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.storeinfo.ui.StoreInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestBase;

/** A store's detail, as the store list opens it: the income tab, the staff tab, a report opened by its flag. */
public class StoreInfoActivityTest extends AppTestBase {

    /**
     * Reads the text of the view with this id under root; it throws if that view is missing or is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoreAndOpensItsIncomeReport() {
        ManagerSession.loginAsManager("2");
        Intent intent = new Intent().putExtra("storeId", "2001").putExtra("store", "莲花店").putExtra("storeIndex", "1");
        // setup() runs the create, start, resume and visible steps, so the fragments are attached
        // and have sent their requests before the first wait.
        StoreInfoActivity activity = Robolectric.buildActivity(StoreInfoActivity.class, intent).setup().get();
        View income = activity.findViewById(R.id.income_statistics);
        // Waits until zone_name can be found inside the income card, because the reads below would
        // fail on a null view before the card has its content.
        assertTrue(waitFor(() -> income.findViewById(R.id.zone_name) != null));

        assertEquals("营业收入 (排名第1名)", text(income, R.id.zone_name));
        // The dial's first line is today's revenue of the store: 300 + 200 + 120.
        assertEquals("今日营收", text(income, R.id.label_one));

        ((ViewPager) activity.findViewById(R.id.fragment_pager)).setCurrentItem(3);
        // Page index 3 holds staff_count, which stays empty until the staff answer arrives; the
        // expected text says store 2001 has two staff.
        TextView staffCount = activity.findViewById(R.id.staff_count);
        assertTrue(waitFor(() -> staffCount.getText().length() > 0));
        assertEquals("共2名员工", staffCount.getText().toString());

        // The click goes to the card's root view, and getNextStartedActivity removes the started
        // intent from the queue so its extras can be read.
        income.findViewById(R.id.root).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("storeIncome", report.getStringExtra("flag"));
        assertEquals("2001", report.getStringExtra("storeId"));
        assertEquals("莲花店", report.getStringExtra("title"));
    }

    @Test
    public void answersAfterTheStoreClosedDoNotCrash() {
        ManagerSession.loginAsManager("2");
        Intent intent = new Intent().putExtra("storeId", "2001").putExtra("store", "莲花店").putExtra("storeIndex", "1");
        // The controller is kept so the test can move the lifecycle through pause, stop and
        // destroy itself.
        ActivityController<StoreInfoActivity> controller = Robolectric.buildActivity(StoreInfoActivity.class, intent).setup();
        ((ViewPager) controller.get().findViewById(R.id.fragment_pager)).setCurrentItem(1);
        // Both views are captured before teardown: page 1 holds the sales breakdown and the
        // comment-warning block, and the second child of its describe_lay shows the staff count.
        ViewGroup sales = controller.get().findViewById(R.id.sale_type_detail);
        ViewGroup comments = controller.get().findViewById(R.id.comment_early_warning).findViewById(R.id.describe_lay);
        // The user picks 湖滨店 (one staff) and leaves before its sales and staff come back.
        EventBus.getDefault().post(new StoreChnageEvent("湖滨店", "2002"));
        // Destroying right after the post makes the answers for store 2002 arrive after the
        // activity is gone. The test passes only if handling them does not throw and they still
        // fill the held views, for example 1人 for the one staff member of 湖滨店.
        controller.pause().stop().destroy();
        assertTrue(waitFor(() -> sales.getChildCount() > 0 && "1人".equals(((TextView) comments.getChildAt(1)).getText().toString())));
    }
}
