/*
 * Tests the stylist's group-buy screens against the in-process backend store.
 * MyGroupBuyingActivity shows counters and tabbed lists, and the draft 8102 is edited through
 * CreateGroupBuyingActivity. The create form's checks and its receiver cleanup are tested too. The
 * static helpers tab, text and forgetLists are also used by DiscountTest. tab selects a pager
 * page, waits for its row count and lays the list out so view holders exist. forgetLists must run
 * before another screen loads, so old list fragments are not reloaded by events.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.CreateGroupBuyingActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.MyGroupBuyingActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The stylist's group buys: counters, the running list, editing a draft, a form left empty. */
public class GroupBuyingTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    /** The list of one tab (0 running, 1 drafts, 2 ended) once its page has come. */
    static RecyclerView tab(android.app.Activity activity, int index, int rows) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Selecting the page makes the pager create its fragment.
        pager.setCurrentItem(index);
        // Runs the queued main-looper work, so the fragment's view exists before getView() is
        // called.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getItem(index) is expected to return the fragment the pager shows, since the view is
        // read from it.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.group_rv);
        // Waiting for the exact row count also fails the test when a tab holds extra rows.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == rows));
        list.measure(0, 0);
        // Items are only bound after measure and layout; the 1080 by 1920 size gives the list room
        // to lay out rows.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Takes the activity's lists off the event bus (they never leave it), so no later event reloads them. */
    static void forgetLists(android.app.Activity activity) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only registered fragments are unregistered.
            if (EventBus.getDefault().isRegistered(adapter.getItem(i))) {
                EventBus.getDefault().unregister(adapter.getItem(i));
            }
        }
        // Sticky events would otherwise be handed to the next subscriber that registers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    static String text(RecyclerView list, int position, int id) {
        // Throws a NullPointerException if the row at position has no bound view holder, so call
        // it only on a list returned by tab.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void draftIsEditedFromTheList() {
        MyGroupBuyingActivity activity = Robolectric.buildActivity(MyGroupBuyingActivity.class).setup().get();
        TextView reads = activity.findViewById(R.id.read_count);
        // The read and group counters load asynchronously; 160 and 24 are the totals in the seed
        // data.
        assertTrue(waitFor(() -> "160".equals(reads.getText().toString())));
        assertEquals("24", ((TextView) activity.findViewById(R.id.group_count)).getText().toString());
        // 8101 runs; 8103 is past its end date and so counts as ended
        assertEquals("秋季烫染拼团", text(tab(activity, 0, 1), 0, R.id.item_name));

        RecyclerView drafts = tab(activity, 1, 1);
        drafts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_text).performClick();
        // The edit screen is started after a delay, so the test polls until a start request is
        // queued.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateGroupBuyingActivity.class.getName(), edit.getComponent().getClassName());

        // The lists are unregistered before the form is built, so events sent by the edit do not
        // reach them.
        forgetLists(activity);
        CreateGroupBuyingActivity form = Robolectric.buildActivity(CreateGroupBuyingActivity.class, edit).setup().get();
        assertEquals("新人剪发拼团", ((EditText) form.findViewById(R.id.title_edit)).getText().toString());
        ((EditText) form.findViewById(R.id.title_edit)).setText("新人剪发两人拼");
        // Saves with the same action the right-hand menu button runs.
        form.onRightClick();
        assertTrue(waitFor(form::isFinishing));
        Map<String, Object> row = BackendServer.store().find("mkGroupBuys", "id", "8102");
        assertEquals("新人剪发两人拼", row.get("name"));
        // Fields the form did not change, such as unavailableDate, keep the draft's stored values.
        assertEquals("周末", row.get("unavailableDate"));
        // After editing, the row's status is still 0.
        assertEquals(0, ((Number) row.get("status")).intValue());
        assertEquals("拼团编辑成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupPriceOfAPointAloneIsRefused() {
        CreateGroupBuyingActivity form = Robolectric.buildActivity(CreateGroupBuyingActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.title_edit)).setText("拼团");
        ((EditText) form.findViewById(R.id.intro_edit)).setText("简介");
        ((EditText) form.findViewById(R.id.single_buy_price)).setText("99");
        ((EditText) form.findViewById(R.id.group_buy_price)).setText(".");
        // Calls the image-upload callback directly, so the form has an image without any upload.
        form.uploadImgSuccess("img/a.jpg");
        // Opens the item picker, which starts an activity for a result; its result is supplied by
        // hand below.
        form.findViewById(R.id.group_consume_lay).performClick();
        ConsumeItemBean item = new ConsumeItemBean();
        item.setItemPrice("68");
        item.setItemNum(1);
        // Returns a one-item selection as if the picker had finished with RESULT_OK.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selected_items", new ArrayList<>(Arrays.asList(item))));
        form.findViewById(R.id.group_preview).performClick();
        // Every other field is filled, so "." alone must be what makes the group price count as
        // empty.
        assertEquals("拼团价不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedFormLeavesNoReceiver() {
        // Destroying the activity must unregister its broadcast receiver.
        Robolectric.buildActivity(CreateGroupBuyingActivity.class).setup().destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Checks every receiver still registered with the application, so one MyReceiver of
            // any instance left behind fails the test.
            assertFalse(receiver.broadcastReceiver instanceof CreateGroupBuyingActivity.MyReceiver);
        }
    }

    @Test
    public void emptyTitleIsRefused() {
        CreateGroupBuyingActivity form = Robolectric.buildActivity(CreateGroupBuyingActivity.class).setup().get();
        // The title is the first check, and its toast is the one expected for a fully empty form.
        form.onRightClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
    }
}
