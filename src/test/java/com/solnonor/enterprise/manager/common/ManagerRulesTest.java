/*
 * Checks the rules the manager's report screens rest on. Each report flag in
 * CommonResources.beanMap must name one fragment class per tab title, and TableFixHeaders must
 * report tapped rows counted from one while skipping its header. PeafLineChart must still reach
 * onDraw and keep its point's picture inside itself, and a ring of amounts below one must stay
 * visible. An empty warning table must lay out no cells, and a store tree that cannot load must
 * show the network error. Most tests build views straight on the application context; pointTop and
 * the store-tree test go through real activities.
 */
package com.solnonor.enterprise.manager.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.ActivityBean;
import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.AnnularComparisonView;
import com.solnonor.enterprise.manager.common.chart.PeafLineChart;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableHandleAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.search.ui.StoreFilterActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;

/** What the manager's screens rest on: the report tabs of setting.xml, the table's rows, a failed load. */
public class ManagerRulesTest extends AppTestBase {

    /** Every flag the manager's screens hand TabActivity and MulAchievementActivity. */
    private static final String[] FLAGS = {"storeIncome", "StoreExpenditure", "cashAndRefund", "staffAnalysis",
            "projectPerformance", "takeOutPerformance", "storedCardPerformance", "timeCardPerformance", "huliCardPerformance",
            "staffProjectPerformance", "staffTakeOutPerformance", "staffStoredCardPerformance", "staffTimeCardPerformance",
            "staffHuliCardPerformance", "multiple_projectPerformance", "multiple_takeOutPerformance",
            "multiple_storedCardPerformance", "multiple_timeCardPerformance", "multiple_huliCardPerformance"};

    @Test
    public void everyReportFlagNamesOneFragmentPerTitle() throws Exception {
        // For each flag, the bean must exist and its titles and fragments must be equal in number,
        // so tab i has a fragment i. Class.forName throws on an unknown class name, which also
        // fails the test.
        for (String flag : FLAGS) {
            ActivityBean bean = CommonResources.beanMap.get(flag);
            assertNotNull(flag, bean);
            assertEquals(flag, bean.getTitles().length, bean.getFragmentBeanList().size());
            for (ActivityBean.FragmentBean fragment : bean.getFragmentBeanList()) {
                assertTrue(fragment.getClassName(), Fragment.class.isAssignableFrom(Class.forName(fragment.getClassName())));
            }
        }
    }

    @Test
    public void aTappedRowIsCountedFromOneAndTheHeaderIsNoRow() {
        // The first row is the header; the next two are data rows with a label and one value each.
        List<List<String>> rows = new ArrayList<>();
        rows.add(Arrays.asList("门店", "营收"));
        rows.add(Arrays.asList("莲花店", "620"));
        rows.add(Arrays.asList("湖滨店", "500"));
        TableFixHeaders table = new TableFixHeaders(RuntimeEnvironment.getApplication());
        List<Integer> tapped = new ArrayList<>();
        // The listener is handed the row number of each tapped cell.
        table.setOnRowClickListener(tapped::add);
        table.setAdapter(new MatrixTableAdapter<>(RuntimeEnvironment.getApplication(), rows));

        // header cells, then the two rows: 2 columns each (the label column and one value column)
        assertEquals(6, table.getChildCount());
        // Every laid-out cell is clicked, header cells included, for 6 clicks in all.
        for (int i = 0; i < table.getChildCount(); i++) {
            table.getChildAt(i).performClick();
        }
        // Six clicks give four callbacks, one per data cell: rows 1 and 2 twice each. The header's
        // two cells report nothing, not even 0.
        assertFalse(tapped.contains(0));
        assertTrue(tapped.contains(1) && tapped.contains(2));
        assertEquals(4, tapped.size());
    }

    @Test
    public void aLineChartWithoutABackgroundStillDrawsItself() {
        // A one-element array lets the anonymous subclass record the call from inside onDraw.
        boolean[] drawn = {false};
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(new PeafLineChart(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawn[0] = true;
            }
        });
        // The parent is laid out and drawn onto a 1080 by 1920 bitmap; neither it nor the chart is
        // given a background, yet the overridden onDraw must still be reached.
        laidOut(parent).draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        assertTrue(drawn[0]);
    }

    /** The top of the picture that the line chart puts at its one point, of value y. */
    private static int pointTop(String y) {
        // The chart is a real activity's content and gets a single data point of value y before
        // initPic places its picture.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PeafLineChart chart = new PeafLineChart(screen);
        screen.setContentView(chart);
        chart.setDataSource(Collections.singletonList(Map.of("x", "林涛", "y", y, "id", "10001")));
        chart.initPic();
        // Idling the main looper for 800 ms runs work posted within that time before the point's
        // picture, the chart's first child, is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return ((FrameLayout.LayoutParams) chart.getChildAt(0).getLayoutParams()).topMargin;
    }

    @Test
    public void aLineChartOfValuesBelowFivePutsItsPointInside() {
        // A negative top margin would put the picture above the chart; the value 3 checks the
        // scale for values below five.
        assertTrue(pointTop("3") >= 0);
    }

    @Test
    public void aLineChartWhoseStepIsNotWholePutsItsPointInside() {
        // 54 and 754 are the values tied to a step that is not whole; both must still give a top
        // margin of zero or more.
        assertTrue(pointTop("54") >= 0);
        assertTrue(pointTop("754") >= 0);
    }

    @Test
    public void aRingOfAmountsBelowOneIsDrawn() {
        AnnularComparisonView ring = new AnnularComparisonView(RuntimeEnvironment.getApplication(), null);
        // Both parts are below one (0.50 and 0.00) and are formatted as money; the pie chart must
        // still be visible.
        ring.setComparisonViewData(R.string.sale_card_and_consume, new JsonParser()
                .parse("[{name:'售卡',value:'0.50'},{name:'耗卡',value:'0.00'}]").getAsJsonArray(), "money_format");
        assertEquals(View.VISIBLE, ring.findViewById(R.id.pie_chart).getVisibility());
    }

    @Test
    public void aWarningTableWithNoRowsShowsNoCells() {
        TableFixHeaders table = new TableFixHeaders(RuntimeEnvironment.getApplication());
        // An empty row list, with 1 as the last argument, must produce no child views.
        table.setAdapter(new MatrixTableHandleAdapter<String>(RuntimeEnvironment.getApplication(), new ArrayList<>(), 1));
        assertEquals(0, table.getChildCount());
    }

    @Test
    public void aStoreTreeThatCannotLoadSaysSo() {
        ManagerSession.loginAsManager("2");
        // The company id is cleared after login, overriding the session's company, and the test
        // relies on this to make the tree's load fail.
        CommonResources.setCompanyId("");
        StoreFilterActivity activity = Robolectric.buildActivity(StoreFilterActivity.class,
                new Intent().putExtra("from", "storelist")).setup().get();

        // Any toast is awaited first and must then be the net_error text; the list stays empty and
        // the breadcrumbs stay hidden.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.content_list)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.breadcrumbs_navigation).getVisibility());
    }
}
