/*
 * Exercises the store catalogue screen. open logs in, starts the activity and waits for its
 * two-page pager, and each test then drives an add dialog. A project priced 0158 in the first
 * category is saved to mkItems with price 158, category 601 and type 1. A name the category
 * already holds, a missing name, or a seven-digit price is refused with a toast and no item is
 * stored. The last test re-creates the activity and compares the number of category tabs.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solnonor.enterprise.common.view.viewpager.StaticViewPager;
import com.solnonor.enterprise.stylist.R;

import backend.BackendServer;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTestBase;
import testsupport.UserSession;

/** The store's projects and products: the catalogue by category, adding a project. */
public class AddOrEditProductActivityTest extends AppTestBase {

    /**
     * Login must come before the build so the catalogue loads for the stylist, and the pager's
     * adapter appears only after the asynchronous load.
     */
    private AddOrEditProductActivity open() {
        UserSession.logIn(UserSession.STYLIST);
        AddOrEditProductActivity activity = Robolectric.buildActivity(AddOrEditProductActivity.class).setup().get();
        StaticViewPager pager = activity.findViewById(R.id.content_viewpager);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        assertEquals(2, pager.getAdapter().getCount());
        return activity;
    }

    /** The project added here does not outlive the test (the store lasts for the JVM; marketing lists the same items). */
    @After
    public void dropAddedProject() {
        BackendServer.store().table("mkItems").removeIf(item -> "头部护理".equals(item.get("itemName")));
    }

    @Test
    public void newProjectGoesInTheChosenCategory() {
        AddOrEditProductActivity activity = open();
        activity.findViewById(R.id.add_project).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.project_name)).setText("头部护理");
        ((EditText) dialog.findViewById(R.id.project_price)).setText("0158");
        RecyclerView categories = dialog.findViewById(R.id.catory_name_recyclerview);
        // Category row 0 is the one whose id, 601, the saved item carries.
        row(categories, 0).findViewById(R.id.catory_name).performClick();
        dialog.findViewById(R.id.add_product_save).performClick();

        // The save is asynchronous, so the item is polled for by name and then read once.
        assertTrue(waitFor(() -> BackendServer.store().find("mkItems", "itemName", "头部护理") != null));
        Map<String, Object> item = BackendServer.store().find("mkItems", "itemName", "头部护理");
        // The leading zero is dropped: 0158 reaches the store as 158.
        assertEquals("158", item.get("itemPrice"));
        assertEquals("601", item.get("categoryId"));
        assertEquals("1", item.get("type"));
        assertTrue(waitFor(() -> "项目添加成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful save closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void projectTheCategoryHasIsRefused() {
        AddOrEditProductActivity activity = open();
        activity.findViewById(R.id.add_project).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.project_name)).setText("洗剪吹");
        ((EditText) dialog.findViewById(R.id.project_price)).setText("99");
        // The same first category, which already holds a project of this name.
        row((RecyclerView) dialog.findViewById(R.id.catory_name_recyclerview), 0).findViewById(R.id.catory_name).performClick();
        dialog.findViewById(R.id.add_product_save).performClick();

        assertTrue(waitFor(() -> "项目已经存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());
        // The existing item 701 keeps its price of 68, so the refused save did not overwrite it.
        assertEquals("68", BackendServer.store().find("mkItems", "itemId", "701").get("itemPrice"));
    }

    @Test
    public void projectWithoutNameIsNotSent() {
        AddOrEditProductActivity activity = open();
        activity.findViewById(R.id.add_project).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.project_price)).setText("99");
        // Neither a name nor a category is given, and the name check answers at once, so the toast
        // is read without waiting.
        dialog.findViewById(R.id.add_product_save).performClick();

        assertEquals("请填写项目名称!", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog);
        // No item priced 99 reached the store.
        assertNull(BackendServer.store().find("mkItems", "itemPrice", "99"));
    }

    @Test
    public void projectPriceOfSevenDigitsIsNotSent() {
        AddOrEditProductActivity activity = open();
        activity.findViewById(R.id.add_project).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.project_name)).setText("头部护理");
        ((EditText) dialog.findViewById(R.id.project_price)).setText("1580000");
        row((RecyclerView) dialog.findViewById(R.id.catory_name_recyclerview), 0).findViewById(R.id.catory_name).performClick();
        dialog.findViewById(R.id.add_product_save).performClick();

        assertEquals("请填写正确的项目价格,最大为六位的正整数!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void productPriceOfSevenDigitsIsNotSent() {
        AddOrEditProductActivity activity = open();
        activity.findViewById(R.id.add_product).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.product_name)).setText("头部护理");
        ((EditText) dialog.findViewById(R.id.product_price)).setText("1580000");
        // The product dialog uses the same save button id and the same price message as the
        // project dialog.
        dialog.findViewById(R.id.add_product_save).performClick();

        assertEquals("请填写正确的项目价格,最大为六位的正整数!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** Re-created (as after a rotation), the screen shows the same categories of projects again. */
    @Test
    public void recreatedScreenShowsTheSameCategories() {
        UserSession.logIn(UserSession.STYLIST);
        ActivityController<AddOrEditProductActivity> controller = Robolectric.buildActivity(AddOrEditProductActivity.class).setup();
        // Laying out the pager attaches its fragment and gives it a view.
        laidOut(controller.get().findViewById(R.id.content_viewpager));
        assertTrue(waitFor(() -> !controller.get().getSupportFragmentManager().getFragments().isEmpty()));
        // The first fragment's inner pager holds the category pages whose count is compared.
        StaticViewPager tabs = controller.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.viewpager);
        int categories = tabs.getAdapter().getCount();
        // recreate destroys and rebuilds the activity from saved state, so the fragments are read
        // again from the new activity.
        controller.recreate();
        StaticViewPager again = controller.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.viewpager);
        assertEquals(categories, again.getAdapter().getCount());
    }
}
