/*
 * Logs in as the stylist, waits for the gift wall to list two gifts, checks the first row's name
 * and count, then taps that row. The intent it starts must target MyGiftDetailActivity and carry
 * the MyGiftBean with gift id 2. That same captured intent then builds the detail page, so the
 * page is driven by exactly what the wall sends. The test finishes by checking the giver row and
 * the total count shown there.
 */
package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.gift.MyGiftBean;
import com.solnonor.enterprise.stylist.ui.mygift.MyGiftActivity;
import com.solnonor.enterprise.stylist.ui.mygift.MyGiftDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.UserSession;

/** My gifts (MyGiftActivity, no extras): the gift wall, then who gave one gift. */
public class MyGiftActivityTest extends WorksSession {

    @Test
    public void theWallCountsEachGiftAndAGiftListsItsGivers() {
        UserSession.logIn(UserSession.STYLIST);
        MyGiftActivity wall = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        RecyclerView gifts = wall.findViewById(R.id.recy);
        // Rows are read only after the adapter reports both gifts, so row() is not asked for a
        // child that has not been bound yet.
        assertTrue(waitFor(() -> gifts.getAdapter().getItemCount() == 2));
        TextView coffee = row(gifts, 0).findViewById(R.id.my_gift_name);
        assertEquals("咖啡", coffee.getText().toString());
        assertEquals("X1", ((TextView) row(gifts, 0).findViewById(R.id.my_gift_count)).getText().toString());

        // The click goes on my_gift_root inside the row; the next started activity is then read
        // from the wall's shadow.
        row(gifts, 0).findViewById(R.id.my_gift_root).performClick();
        Intent intent = shadowOf(wall).getNextStartedActivity();
        assertEquals(MyGiftDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", ((MyGiftBean) intent.getParcelableExtra("giftbean")).getGiftId());

        // Reusing the captured intent passes the very parcelable the wall put in, rather than a
        // hand-built one.
        MyGiftDetailActivity detail = Robolectric.buildActivity(MyGiftDetailActivity.class, intent).setup().get();
        RecyclerView givers = detail.findViewById(R.id.recyclerview);
        // the header and Lily's row
        assertTrue(waitFor(() -> givers.getAdapter().getItemCount() >= 2));
        assertEquals("Lily", ((TextView) row(givers, 1).findViewById(R.id.admir_order_name)).getText().toString());
        assertEquals("X1", ((TextView) detail.findViewById(R.id.gift_detail_count)).getText().toString());
    }
}
