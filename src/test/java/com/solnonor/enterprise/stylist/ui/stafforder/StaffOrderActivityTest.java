package com.solnonor.enterprise.stylist.ui.stafforder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.SettingsSession;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The store ranking of this month, with the stylist's own row after the top three. */
public class StaffOrderActivityTest extends SettingsSession {

    @Test
    public void storeRankingListsTheStaffAndMine() {
        login(STYLIST_PHONE);
        StaffOrderActivity activity = Robolectric.buildActivity(StaffOrderActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        Fragment store = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(store instanceof StaffOrderFragment);
        RecyclerView list = store.getView().findViewById(R.id.recy);

        // the two seeded staff with service sales this month, then the stylist's own row
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertEquals(StaffOrderRecyAdapter.ITEM_TYPE.ITEM_TYPE_MINE.ordinal(), list.getAdapter().getItemViewType(2));
    }
}
