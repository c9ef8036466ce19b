/*
 * Covers the rules screen and the item picker, both of which hand their results back through the
 * result intent. The rules screen must refuse an end date before the start date and accept valid
 * dates with weekends marked unavailable. The picker loads two categories and two items, and two
 * taps on one item give a single entry with a count of 2.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.AddGroupRulesActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity.CreateConsumeItemActivity;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupRulesBean;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The rules screen's date checks and picking the items an offer covers. */
public class GroupRulesAndItemsTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    @Test
    public void rulesNeedTheEndAfterTheStart() {
        // The dates are written straight into the text views, with no date picker, since the
        // checks read that text.
        AddGroupRulesActivity rules = Robolectric.buildActivity(AddGroupRulesActivity.class).setup().get();
        ((TextView) rules.findViewById(R.id.activity_start_time)).setText("2099-05-02");
        ((TextView) rules.findViewById(R.id.activity_end_time)).setText("2099-05-01");
        rules.onRightClick();
        // An end date one day before the start date is refused before any other field is checked.
        assertEquals("活动结束时间必须晚于开始时间！", ShadowToast.getTextOfLatestToast());

        ((TextView) rules.findViewById(R.id.activity_end_time)).setText("2099-06-01");
        ((TextView) rules.findViewById(R.id.consume_start_time)).setText("2099-05-02");
        ((TextView) rules.findViewById(R.id.consume_end_time)).setText("2099-06-30");
        // Ticking weekend sets the unavailable date that the bean carries back.
        rules.findViewById(R.id.time_weekend).performClick();
        rules.onRightClick();
        // A valid form sets RESULT_OK and puts a GroupRulesBean in the result intent under
        // rules_bean.
        assertEquals(Activity.RESULT_OK, shadowOf(rules).getResultCode());
        GroupRulesBean bean = (GroupRulesBean) shadowOf(rules).getResultIntent().getSerializableExtra("rules_bean");
        assertEquals("周末", bean.getUnavailableDate());
        // No reservation days were set here, so the bean carries "0".
        assertEquals("0", bean.getReserveDay());
    }

    @Test
    public void pickedItemsComeBack() {
        CreateConsumeItemActivity picker = Robolectric.buildActivity(CreateConsumeItemActivity.class).setup().get();
        ListView categories = picker.findViewById(R.id.category_list);
        // Both lists come from asynchronous requests, so their sizes are polled.
        assertTrue(waitFor(() -> categories.getAdapter().getCount() == 2));
        // Choosing the first category fills the item list with that category's items.
        categories.performItemClick(null, 0, 0);
        ListView items = picker.findViewById(R.id.item_list);
        assertTrue(waitFor(() -> items.getAdapter().getCount() == 2));
        items.performItemClick(null, 1, 1);
        // Tapping the same item twice adds to its count rather than adding a second entry.
        items.performItemClick(null, 1, 1);
        picker.findViewById(R.id.save).performClick();
        // The cast is unchecked; the extra is expected to hold a list of ConsumeItemBean.
        List<ConsumeItemBean> picked = (List<ConsumeItemBean>) shadowOf(picker).getResultIntent().getSerializableExtra("selected_items");
        assertEquals(1, picked.size());
        assertEquals("护理", picked.get(0).getItemName());
        // One entry with count 2, from the two taps above.
        assertEquals(2, picked.get(0).getItemNum());
    }
}
