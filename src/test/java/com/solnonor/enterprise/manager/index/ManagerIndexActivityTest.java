/*
 * Opens the manager's home with a single-store session and checks its store table. The rows are
 * ranked by today's revenue, with the fixed name column plus four value columns, and a tapped row
 * starts StoreInfoActivity with the store's id, name and one-based index. The test lays the screen
 * out so the cells have positions, finds the top data row by geometry and reads it through
 * rowText.
 */
package com.solnonor.enterprise.manager.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.manager.ManagerSession;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.index.ui.ManagerIndexActivity;
import com.solnonor.enterprise.manager.storeinfo.ui.StoreInfoActivity;

import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** The manager's home: the company's stores ranked by today's revenue, a row opens the store. */
public class ManagerIndexActivityTest extends AppTestBase {

    @Before
    public void login() {
        // Every test runs as a manager with store count "1".
        ManagerSession.loginAsManager("1");
    }

    /** The texts, left to right, of the cells laid out on the same line as the given cell. */
    private static String rowText(TableFixHeaders table, View rowCell) {
        // Keying by the left edge sorts the row's cells left to right, whatever order the table
        // added them in.
        TreeMap<Integer, CharSequence> cells = new TreeMap<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View cell = table.getChildAt(i);
            if (cell.getTop() == rowCell.getTop()) {
                cells.put(cell.getLeft(), ((TextView) ((ViewGroup) cell).getChildAt(0)).getText());
            }
        }
        return String.join("|", cells.values());
    }

    @Test
    public void showsTheStoresAndOpensOne() {
        // MainActivity and HomeActivity start it with no extras.
        ManagerIndexActivity activity = Robolectric.buildActivity(ManagerIndexActivity.class, new Intent()).setup().get();
        TableFixHeaders table = activity.findViewById(R.id.table);
        assertTrue(waitFor(() -> table.getAdapter() != null));
        // Layout gives the cells real positions, which the geometry below relies on.
        laidOut(activity.getWindow().getDecorView());

        // 2 stores of company 3001; today 莲花店 sold 300+200+120 and 湖滨店 500, so 莲花店 leads.
        assertEquals(2, table.getAdapter().getRowCount());
        // getColumnCount leaves out the fixed name column, so four value columns plus that column
        // make 5.
        assertEquals(5, table.getAdapter().getColumnCount() + 1);
        View first = table.getAdapter().getView(0, -1, null, table);
        assertEquals("莲花店", ((TextView) ((ViewGroup) first).getChildAt(0)).getText().toString());

        View firstRowCell = null;
        for (int i = 0; i < table.getChildCount(); i++) {
            View cell = table.getChildAt(i);
            // The top data row's name cell is the one in the left column (left 0), below the
            // header (top above 0), with the smallest top.
            if (cell.getLeft() == 0 && cell.getTop() > 0 && (firstRowCell == null || cell.getTop() < firstRowCell.getTop())) {
                firstRowCell = cell;
            }
        }
        // The row reads the name, then revenue 620 (300 + 200 + 120), then 5, 500 and 120.
        assertEquals("莲花店|620|5|500|120", rowText(table, firstRowCell));

        firstRowCell.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("storeId"));
        assertEquals("莲花店", next.getStringExtra("store"));
        // storeIndex is "1" for adapter row 0, so stores are counted from one.
        assertEquals("1", next.getStringExtra("storeIndex"));
    }
}
