/*
 * Walks the stylist's customer screens under Robolectric: the customer list into a customer's
 * detail, the to-comment backlog into the comment form and on to the saved note, the empty-comment
 * guard, the reservation list and the good-rate table. Before each test the stylist logs in and
 * the shared CommonResources fields that the home would set are filled. Tests chain screens by
 * taking the next started intent from the shadow activity and building the target with it. They
 * check results both on the views and in the backend store's tables.
 */
package com.solnonor.enterprise.stylist.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.comment.customercomment.CustomerCommentActivity;
import com.solnonor.enterprise.stylist.ui.customer.backlog.BacklogListActivity;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustormerDetailActivity;
import com.solnonor.enterprise.stylist.ui.customer.goodrate.GoodRateActivity;
import com.solnonor.enterprise.stylist.ui.customer.list.CustomerListActivity;
import com.solnonor.enterprise.stylist.ui.stylistreserve.ReserveActivity;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The stylist's customers, their comments and reservations, started as the stylist home starts them. */
public class CustomersTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
        // what the home's store header then sets (IndexFragment.updateUserInfoUI); the login answer of
        // the backend stand-in has no staff number, store staff number or staff name in its mapping
        CommonResources.currentStoreStaffNo = "S10001";
        CommonResources.currentStaffJobNumber = "J10001";
        CommonResources.setName("Lin Tao");
    }

    /** A tap; ButterKnife lets the next one through once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(View root, int id) {
        return (ListView) root.findViewById(id);
    }

    @Test
    public void customerListShowsTheStylistsCustomers() {
        CustomerListActivity activity = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        // The first fragment is taken as the list's main page. Its view is null until created,
        // which is why the wait checks for null.
        Fragment all = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> all.getView() != null && list(all.getView(), R.id.customer_listView).getCount() == 3));

        ListView customers = list(all.getView(), R.id.customer_listView);
        // getChildAt(0) needs the rows laid out. The click starts the first customer's intent, and
        // the detail screen is built from it.
        customers.performItemClick(customers.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        CustormerDetailActivity detail = Robolectric.buildActivity(CustormerDetailActivity.class, next).setup().get();
        assertEquals("Zhao Min", ((TextView) detail.findViewById(R.id.tv_custormer_the_info_name)).getText().toString());
        TextView age = detail.findViewById(R.id.tv_feilsfragment_age);
        // The age view can be missing right after setup, so the wait checks for null first. The
        // text only has to contain 32.
        assertTrue(waitFor(() -> age != null && age.getText().toString().contains("32")));
        RecyclerView notes = detail.findViewById(R.id.list_impression);
        assertTrue(waitFor(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() >= 1));
    }

    /** The backlog's "to comment" list opens the comment screen; the comment leaves the list and becomes a note. */
    @Test
    public void commentingAWaitingBillWritesTheNote() {
        // Type 34 with this title opens the to-comment backlog, which is expected to hold two
        // waiting bills.
        Intent start = new Intent().putExtra("type", "34").putExtra("title", "待评价客户");
        BacklogListActivity backlog = Robolectric.buildActivity(BacklogListActivity.class, start).setup().get();
        assertTrue(waitFor(() -> list(backlog.getWindow().getDecorView(), R.id.customer_listView).getCount() == 2));

        // Acts on the first waiting bill. Its customer M50002 and bill B2001 are what the checks
        // below expect.
        backlog.dealActionClick(0);
        Intent next = shadowOf(backlog).getNextStartedActivity();
        assertEquals(CustomerCommentActivity.class.getName(), next.getComponent().getClassName());
        CustomerCommentActivity comment = Robolectric.buildActivity(CustomerCommentActivity.class, next).setup().get();
        FlowTagLayout tags = comment.findViewById(R.id.comment_tab1);
        assertTrue(waitFor(() -> tags.getChildCount() == 2));
        // Picks the second impression tag; its name is later found in the note's impressNames.
        tags.getChildAt(1).performClick();
        ((EditText) comment.findViewById(R.id.comment_content)).setText("发质细软，下次用小卷");
        // The third haircut option is stored as "2" in the saved note.
        click(comment.findViewById(R.id.cut_hair_three));
        click(comment.findViewById(R.id.sumbit_btn));

        // Passes the latest toast as the failure message, so a rejected submit reports why it
        // failed.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(comment::isFinishing));
        List<Map<String, Object>> notes = BackendServer.store().table("evernotes");
        // The new note is taken as the last row appended to evernotes.
        Map<String, Object> note = notes.get(notes.size() - 1);
        assertEquals("M50002", note.get("customerId"));
        assertEquals("安静", note.get("impressNames"));
        assertEquals("2", note.get("haircutPhoto"));
        // Commenting removes bill B2001 from waitComments, which is why the backlog row
        // disappears.
        assertEquals(null, BackendServer.store().find("waitComments", "billing_no", "B2001"));

        // the customer's notes then show the haircut picture
        Intent open = new Intent().putExtra("memberId", "M50002");
        RecyclerView list = Robolectric.buildActivity(CustormerDetailActivity.class, open).setup().get().findViewById(R.id.list_impression);
        // the list starts with a placeholder note: wait for the note's pictures
        assertTrue(waitFor(() -> ((GridView) row(list, 0).findViewById(R.id.grid_view_impressionlist_item)).getAdapter() != null));
        GridView pictures = row(list, 0).findViewById(R.id.grid_view_impressionlist_item);
        // One child: the note's single haircut picture.
        assertEquals(1, laidOut(pictures).getChildCount());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        Intent start = new Intent().putExtra("from", "newAddCsInfoActivity");
        CustomerCommentActivity comment = Robolectric.buildActivity(CustomerCommentActivity.class, start).setup().get();
        // Counts notes before the tap, so the check afterwards shows the empty form added none.
        int notes = BackendServer.store().table("evernotes").size();
        click(comment.findViewById(R.id.sumbit_btn));
        assertEquals(comment.getString(R.string.customer_comment_empty_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(notes, BackendServer.store().table("evernotes").size());
    }

    @Test
    public void reservationListShowsTheComingReservations() {
        ReserveActivity activity = Robolectric.buildActivity(ReserveActivity.class).setup().get();
        // The reservations are read from list_view after this toggle is tapped; two are expected.
        activity.findViewById(R.id.txt_list_view_rl).performClick();
        assertTrue(waitFor(() -> list(activity.getWindow().getDecorView(), R.id.list_view).getCount() == 2));
    }

    @Test
    public void goodRateShowsTheMonthsOfTheLastYear() {
        Intent start = new Intent().putExtra("user_name", "Tony");
        GoodRateActivity activity = Robolectric.buildActivity(GoodRateActivity.class, start).setup().get();
        // Only the table's visibility is checked, not the months it shows.
        assertTrue(waitFor(() -> activity.findViewById(R.id.table).getVisibility() == View.VISIBLE));
    }
}
