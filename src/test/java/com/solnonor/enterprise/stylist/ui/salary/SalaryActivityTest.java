/*
 * Robolectric tests of the salary screens. The first counts this year's stored salaries for staff
 * "10001" and waits for the list to hold that many, then taps the first row. It opens the detail
 * screen with the SalaryBean passed in the intent and checks the formatted final pay and the two
 * detail pages. The second checks that a year chosen in the picker but cancelled does not stick.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.salary.SalaryBean;
import com.solnonor.enterprise.stylist.ui.SettingsSession;

import java.time.LocalDate;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Past salaries of this year and one month's detail. */
public class SalaryActivityTest extends SettingsSession {

    @Test
    public void thisYearsSalariesOpenTheirDetail() {
        login(STYLIST_PHONE);
        String year = String.valueOf(LocalDate.now().getYear());
        // Months are counted by their text starting with the current year and a dash, only for
        // staff "10001".
        long months = BackendServer.store().table("salaries").stream()
                .filter(m -> "10001".equals(m.get("staffId")) && String.valueOf(m.get("month")).startsWith(year + "-")).count();
        SalaryActivity activity = Robolectric.buildActivity(SalaryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.staff_salary);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == months));
        // The navigation bar's right text shows the year being listed.
        assertEquals(year, activity.navigationView.getRightText());

        // A RecyclerView has no view holders until measured and laid out; without these two calls
        // the lookup below returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_rl).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail screen receives the salary as a Serializable under the "serializable" key.
        SalaryBean salary = (SalaryBean) detail.getSerializableExtra("serializable");
        // The month taken from the bean finds its stored row, which must belong to this stylist.
        Map<String, Object> latest = BackendServer.store().find("salaries", "month", salary.getMonth());
        assertEquals("10001", latest.get("staffId"));

        SalaryDetailActivity page = Robolectric.buildActivity(SalaryDetailActivity.class, detail).setup().get();
        String finalPay = salary.getFinalPayAmount().getValue();
        // The detail shows the final pay after CommonUtils formatting, not the raw value.
        assertEquals(CommonUtils.getStringFormatString(finalPay), ((TextView) page.findViewById(R.id.salary_act_no)).getText().toString());
        // The detail holds two pages.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.salary_detail_vp)).getAdapter().getCount());
    }

    /** A year tapped and then cancelled is not the one asked for when the picker is confirmed later. */
    @Test
    public void aCancelledYearIsNotQueriedOnTheNextConfirm() {
        login(STYLIST_PHONE);
        String year = String.valueOf(LocalDate.now().getYear());
        SalaryActivity activity = Robolectric.buildActivity(SalaryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.staff_salary);
        assertTrue(waitFor(() -> list.getAdapter() != null));

        // Opens the year picker.
        activity.onRightClick();
        RecyclerView years = activity.findViewById(R.id.change_year_recycleview);
        // Tapping the first year only selects it; the cancel that follows must drop that choice.
        row(years, 0).findViewById(R.id.change_year_rl).performClick();
        activity.findViewById(R.id.change_year_cancel).performClick();
        activity.onRightClick();
        // Confirming with nothing chosen in this session keeps the current year as the right text.
        activity.findViewById(R.id.change_year_sure).performClick();
        assertEquals(year, activity.navigationView.getRightText());
    }
}
