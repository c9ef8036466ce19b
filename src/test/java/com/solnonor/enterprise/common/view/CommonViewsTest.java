/*
 * Tests rules of the shared views that screens depend on. The one-action dialog shows a single
 * button that dismisses the dialog and calls back once. The segment control reports only taps, not
 * setCurrentIndex. Single-choice flow tags keep one tag selected. Hiding the navigation bar's
 * right area hides its frame. Each test builds its views on a plain activity made for that test.
 */
package com.solnonor.enterprise.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.common.view.segment.SegmentControl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** The rules of the common dialogs and views that the screens lean on. */
public class CommonViewsTest extends AppTestBase {

    /**
     * JUnit creates a new instance for every test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void oneActionDialogShowsOneButtonThatDismissesAndCallsBack() {
        List<Integer> clicked = new ArrayList<>();
        // 0xFF000000 is opaque black for the single button's text.
        CommonDialog dialog = new CommonDialog.Builder(activity).setContentMessage("已保存")
                .setOneTextAttr("我知道了", 0xFF000000)
                .setOneActionListener((d, which) -> clicked.add(which))
                .create();
        dialog.show();

        // With only the one action set, the two-button row is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.two_action_lay).getVisibility());
        dialog.findViewById(R.id.one_action).performClick();

        // One click both dismisses the dialog and calls the listener once.
        assertFalse(dialog.isShowing());
        assertEquals(1, clicked.size());
    }

    @Test
    public void segmentTapSelectsAndReportsButSetCurrentIndexOnlySelects() {
        // The "|" separators split the texts into three segments.
        SegmentControl segment = new SegmentControl(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.segTexts, "日|周|月").build());
        // A width of 300 makes each of the three segments 100 px wide.
        segment.layout(0, 0, 300, 60);
        List<Integer> reported = new ArrayList<>();
        segment.setOnSegmentControlClickListener(reported::add);

        // Selecting by code reports nothing, so the only report below comes from the touch.
        segment.setCurrentIndex(2);
        long now = SystemClock.uptimeMillis();
        // x = 150 falls in the second segment (100 to 200 px), so the tap reports index 1.
        segment.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 30, 0));

        assertEquals(1, reported.size());
        assertEquals(1, (int) reported.get(0));
    }

    @Test
    public void singleChoiceFlowTagsKeepOneSelected() {
        FlowTagLayout tags = new FlowTagLayout(activity);
        // In single mode, selecting one tag clears the one selected before.
        tags.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        tags.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"短发", "卷发", "染发"}));

        // Tag 0 is selected first, then tapping tag 2 must move the selection to it.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();

        assertFalse(tags.getChildAt(0).isSelected());
        assertTrue(tags.getChildAt(2).isSelected());
    }

    @Test
    public void hidingTheNavigationBarsRightAreaHidesItsButtonsToo() {
        CommonNavigationView nav = new CommonNavigationView(activity);
        // The test expects HIDE to set the whole right frame to GONE, which hides its buttons as
        // well.
        nav.setHideRight(CommonNavigationView.HIDE);
        assertEquals(View.GONE, nav.getRightFrame().getVisibility());
    }
}
