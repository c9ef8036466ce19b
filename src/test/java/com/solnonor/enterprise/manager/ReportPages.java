package com.solnonor.enterprise.manager;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.common.tableview.TableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Opens the manager's report screens and reads what their pages show. */
public final class ReportPages {

    private ReportPages() {
    }

    /** A report as IntentUtils opens it: every extra a string, the tabs taken from setting.xml by "flag". */
    public static TabActivity open(String... extras) {
        return start(TabActivity.class, extras);
    }

    /** A report screen started with these string extras (name, value, ...). */
    public static <T extends FragmentActivity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The view of a report page made by its own factory, shown alone in a bare activity. */
    public static View shown(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    public static ViewPager pager(FragmentActivity activity) {
        return activity.findViewById(R.id.fragment_pager);
    }

    /** The view of the pager's page (every page is kept alive). */
    public static View page(FragmentActivity activity, int index) {
        ViewPager pager = pager(activity);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** A cell's text; row -1 is the header, column -1 the fixed first column. */
    public static String cell(TableFixHeaders table, int row, int column) {
        TableAdapter adapter = table.getAdapter();
        View view = adapter.getView(row, column, null, table);
        return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }

    public static boolean hasRows(TableFixHeaders table) {
        return table.getAdapter() != null && table.getAdapter().getRowCount() > 0;
    }

    /** A legend row's texts, joined by "|". */
    public static String legendRow(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return texts(adapter.getView(position, null, list));
    }

    /** The texts shown under a view, in layout order, joined by "|" (coloured dots left out). */
    public static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join("|", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!"●".equals(text)) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** What a ring chart's legend says: each part's name and value. */
    public static String ring(View page, int chartId) {
        return texts(page.findViewById(chartId).findViewById(R.id.describe_lay));
    }

    /** Clicks the first data row of a table (its cells are the table's first children). */
    public static void clickFirstRow(TableFixHeaders table) {
        table.getChildAt(0).performClick();
    }

    /** BaseFrameLayout adds its empty page while it shows it. */
    public static boolean showsEmptyPage(View page) {
        return page.findViewById(R.id.peaf_default_page_icon) != null;
    }
}
