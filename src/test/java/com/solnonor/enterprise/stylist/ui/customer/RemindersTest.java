/*
 * Records customer reminders in the staffReminds table through four paths: calling from the
 * birthday backlog, a batch of customers to care for, editing an existing reminder, and the
 * rejections for no way chosen or an unknown customer. CustomerRemindActivity is the screen they
 * share. submit waits until its ways of reminding show, taps one by its tag, then submits. reminds
 * reads the table, and tests take its last row as the one just written. Screens are chained with
 * next, and each test starts logged in as the stylist.
 */
package com.solnonor.enterprise.stylist.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.CustomerRemindItem;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.ui.customer.backlog.BacklogBriefActivity;
import com.solnonor.enterprise.stylist.ui.customer.backlog.BacklogListActivity;
import com.solnonor.enterprise.stylist.ui.customer.contact.CustomerContactActivity;
import com.solnonor.enterprise.stylist.ui.customer.greeting.GreetingCustomerFilterActivity;
import com.solnonor.enterprise.stylist.ui.customer.list.CustomerListActivity;
import com.solnonor.enterprise.stylist.ui.customer.warnning.CustomerRemindActivity;
import com.solnonor.enterprise.stylist.ui.customer.warnning.RemindDetailActivity;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The backlog of birthday and care reminders, and the reminders a stylist records for a customer. */
public class RemindersTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    private static List<Map<String, Object>> reminds() {
        return BackendServer.store().table("staffReminds");
    }

    /** The reminder screen once its ways of reminding have come: taps the way named, if any, and submits. */
    private static void submit(CustomerRemindActivity remind, String way) {
        View ways = remind.findViewById(R.id.remind_lay);
        // The 微信 tag's presence is the sign that the ways have loaded, whichever way is tapped
        // after.
        assertTrue(waitFor(() -> ways.findViewWithTag("微信") != null));
        // A null way taps nothing, which lets a test check the missing-way warning.
        if (way != null) {
            ways.findViewWithTag(way).performClick();
        }
        remind.findViewById(R.id.submit_btn).performClick();
        // Idling runs the work the submit posts to the main looper before the caller checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callingABirthdayCustomerFromTheBacklogRecordsTheReminder() {
        BacklogBriefActivity brief = Robolectric.buildActivity(BacklogBriefActivity.class).setup().get();
        TextView births = brief.findViewById(R.id.birth_number);
        // One birthday customer is waiting; the wait is for the count text before the tap into the
        // list.
        assertTrue(waitFor(() -> "1".equals(births.getText().toString())));
        brief.findViewById(R.id.ll_birth).performClick();
        BacklogListActivity backlog = next(brief, BacklogListActivity.class);
        ListView customers = backlog.findViewById(R.id.customer_listView);
        assertTrue(waitFor(() -> customers.getAdapter().getCount() == 1));

        backlog.dealActionClick(0);
        CustomerContactActivity contact = next(backlog, CustomerContactActivity.class);
        // Tapping the phone way records a phone reminder. The customer then leaves the backlog,
        // which shows as the count dropping to zero.
        contact.findViewById(R.id.contact_phone_lay).performClick();
        assertTrue(waitFor(() -> customers.getAdapter().getCount() == 0));
        Map<String, Object> remind = reminds().get(reminds().size() - 1);
        assertEquals("M50001", remind.get("memberId"));
        assertEquals("生日提醒", remind.get("remindContext"));
        assertEquals("phone", remind.get("staffRemindType"));
        // With no birthdays left, the brief hides its count.
        assertEquals(View.GONE, births.getVisibility());
    }

    /** The customers to care for, chosen all at once, get one reminder each with their warning as its context. */
    @Test
    public void aBatchReminderHandlesTheChosenCustomers() {
        GreetingCustomerFilterActivity filter = Robolectric.buildActivity(GreetingCustomerFilterActivity.class).setup().get();
        ListView customers = filter.findViewById(R.id.greeting_customer_list);
        assertTrue(waitFor(() -> customers.getAdapter().getCount() == 1));
        // Select-all picks the one listed customer, M50002, whose warning becomes the reminder
        // context.
        filter.findViewById(R.id.btn_select_all).performClick();
        filter.findViewById(R.id.btn_next_step).performClick();

        CustomerRemindActivity remind = next(filter, CustomerRemindActivity.class);
        ((EditText) remind.findViewById(R.id.remind_text)).setText("约了周六剪发");
        submit(remind, "微信");
        assertTrue(waitFor(remind::isFinishing));
        // After saving, the batch flow opens the customer list.
        assertEquals(CustomerListActivity.class.getName(), shadowOf(remind).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> saved = reminds().get(reminds().size() - 1);
        assertEquals("M50002", saved.get("memberId"));
        assertEquals("1", saved.get("remindItem"));
        assertEquals("剪发>30天", saved.get("remindContext"));
        assertEquals("微信", saved.get("staffRemindType"));
        // Saving also sets the member's progressStatus to 1.
        assertEquals("1", BackendServer.store().find("members", "id", "M50002").get("progressStatus"));
    }

    /** A customer's reminders list; one edited there is updated and the list shows it. */
    @Test
    public void editingAReminderUpdatesTheList() {
        // The member is built by hand and passed as the customer_info extra that the detail screen
        // reads.
        MemberBean member = new MemberBean();
        member.setId("M50001");
        member.setName("Zhao Min");
        member.setMemberTag("3");
        member.setMemberType("0");
        RemindDetailActivity detail = Robolectric.buildActivity(RemindDetailActivity.class,
                new Intent().putExtra("customer_info", member)).setup().get();
        ListView list = detail.findViewById(R.id.remind_list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        // RM1 is expected as the last row, and the count view shows the row total, last + 1.
        int last = list.getAdapter().getCount() - 1;
        assertEquals("RM1", ((CustomerRemindItem) list.getAdapter().getItem(last)).getId());
        assertEquals(String.valueOf(last + 1), ((TextView) detail.findViewById(R.id.remind_count)).getText().toString());

        // The row's edit action opens the editor filled with that reminder's text.
        list.getAdapter().getView(last, null, list).findViewById(R.id.edit_tv).performClick();
        CustomerRemindActivity remind = next(detail, CustomerRemindActivity.class);
        assertEquals("已电话祝福", ((EditText) remind.findViewById(R.id.remind_text)).getText().toString());
        ((EditText) remind.findViewById(R.id.remind_text)).setText("已电话祝福，约了下周");
        submit(remind, "短信");
        assertTrue(waitFor(() -> "已电话祝福，约了下周".equals(((CustomerRemindItem) list.getAdapter().getItem(last)).getRemindText())));
        Map<String, Object> saved = BackendServer.store().find("staffReminds", "id", "RM1");
        // The existing phone way is kept and SMS is added, in either order, joined by a comma.
        assertTrue(String.valueOf(saved.get("staffRemindType")).matches("电话,短信|短信,电话"));
        assertEquals("更新提醒成功", ShadowToast.getTextOfLatestToast());
    }

    /** Without a way of reminding nothing is sent; for a customer the backend doesn't know nothing is saved. */
    @Test
    public void aReminderWithoutAWayOrCustomerIsNotSaved() {
        int before = reminds().size();
        // The first submit has no way chosen, so it stops at the warning toast.
        Intent start = new Intent().putExtra("memberId", "M50004").putExtra("remindItem", "1").putExtra("remindContext", "客户预警");
        submit(Robolectric.buildActivity(CustomerRemindActivity.class, start).setup().get(), null);
        assertEquals("请选择已经提醒客户的方法", ShadowToast.getTextOfLatestToast());

        // Reusing the intent with the unknown id M59999 and a way chosen lets the request go out
        // and fail. The failure toast shows and the reminder count stays unchanged.
        start.putExtra("memberId", "M59999");
        submit(Robolectric.buildActivity(CustomerRemindActivity.class, start).setup().get(), "电话");
        assertTrue(waitFor(() -> "操作失败，稍候再试！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, reminds().size());
    }
}
