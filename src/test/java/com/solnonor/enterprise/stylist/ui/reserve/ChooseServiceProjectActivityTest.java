/*
 * Drives the booking screen that picks a service project: each test passes a Gson-parsed list of
 * categories, each with its own project list, as the "data" extra. Tapping a category row opens a
 * popup of its projects; tapping a project and the popup's OK marks it, and the screen's OK
 * finishes with RESULT_OK and the choice encoded in "chooseService". Each list goes through
 * laidOut before its rows are read or clicked.
 */
package com.solnonor.enterprise.stylist.ui.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.reserve.ServiceProjectBean;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;

/** Picking one project of a service category for a booking. */
public class ChooseServiceProjectActivityTest extends AppTestBase {

    /**
     * Two categories with one project each, both priced in whole numbers.
     */
    private static final String PROJECTS = "[{\"cid\":\"1\",\"cname\":\"剪发\",\"plist\":[{\"id\":\"11\",\"appAlias\":\"精剪\",\"sumprice\":\"88\",\"unitprice\":\"88\"}]},"
            + "{\"cid\":\"2\",\"cname\":\"烫发\",\"plist\":[{\"id\":\"21\",\"appAlias\":\"热烫\",\"sumprice\":\"380\",\"unitprice\":\"380\"}]}]";

    @Test
    public void theChosenProjectIsReturned() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ServiceProjectBean items.
        ArrayList<ServiceProjectBean> beans = new Gson().fromJson(PROJECTS, new TypeToken<ArrayList<ServiceProjectBean>>() {
        }.getType());
        // ArrayList is Serializable, so the list goes in through the Serializable overload of
        // putExtra.
        Intent intent = new Intent().putExtra("data", beans);
        ChooseServiceProjectActivity activity = Robolectric.buildActivity(ChooseServiceProjectActivity.class, intent).setup().get();

        ListView categories = activity.findViewById(R.id.lv_reserve_service_project_list);
        click(categories, 0);
        // The projects popup is read from the application's shadow as the latest PopupWindow
        // shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.lv_reserve_service_project_type), 0);
        popup.findViewById(R.id.lv_reserve_service_project_ok).performClick();
        activity.findViewById(R.id.txt_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Alias 精剪 is expected, joined by ",-[" to id 11, ":" and the number 1.
        assertEquals("精剪,-[11:1]", shadowOf(activity).getResultIntent().getStringExtra("chooseService"));
    }

    @Test
    public void anotherCategoryConfirmedWithoutAPickStaysUnchosen() {
        ChooseServiceProjectActivity activity = open(PROJECTS);
        ListView categories = activity.findViewById(R.id.lv_reserve_service_project_list);
        click(categories, 0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.lv_reserve_service_project_type), 0);
        popup.findViewById(R.id.lv_reserve_service_project_ok).performClick();
        // The second category is opened, but no project is tapped before its OK.
        click(categories, 1);
        // The OK tapped is on the popup content found for the first category.
        popup.findViewById(R.id.lv_reserve_service_project_ok).performClick();
        activity.findViewById(R.id.txt_ok).performClick();

        // Only the first category's choice is expected, so confirming without a pick adds nothing.
        assertEquals("精剪,-[11:1]", shadowOf(activity).getResultIntent().getStringExtra("chooseService"));
    }

    @Test
    public void aPriceWithCentsIsShown() {
        // One project priced 88.50 checks that the cents survive into the shown price.
        ChooseServiceProjectActivity activity = open("[{\"cid\":\"1\",\"cname\":\"剪发\",\"plist\":[{\"id\":\"11\",\"appAlias\":\"精剪\",\"sumprice\":\"88.50\",\"unitprice\":\"88.50\"}]}]");
        click(activity.findViewById(R.id.lv_reserve_service_project_list), 0);
        ListView projects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_reserve_service_project_type);

        // The price is expected as the raw string with 元 appended, keeping the trailing zero.
        assertEquals("88.50元", ((TextView) laidOut(projects).getChildAt(0).findViewById(R.id.project_price)).getText().toString());
    }

    private static ChooseServiceProjectActivity open(String projects) {
        ArrayList<ServiceProjectBean> beans = new Gson().fromJson(projects, new TypeToken<ArrayList<ServiceProjectBean>>() {
        }.getType());
        return Robolectric.buildActivity(ChooseServiceProjectActivity.class, new Intent().putExtra("data", beans)).setup().get();
    }

    /**
     * The list is laid out first so getChildAt(position) returns a row; the position is also
     * passed as the row id.
     */
    private static void click(ListView list, int position) {
        laidOut(list).performItemClick(list.getChildAt(position), position, position);
    }
}
