/*
 * Opens the badge wall with the extras its caller supplies: a user id, an empty head image and a
 * badge count of 1. It checks the count label, then the single community kind with two medals, one
 * dated and one whose time is null. Tapping the kind starts the detail screen titled with the
 * kind's type name.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.BadgeBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The badge wall, opened from Mine with the user, the head image and the badge count. */
public class MyBadgesActivityTest extends AppTestBase {

    @Test
    public void wallListsTheKindsOfEachTabAndOpensAKind() {
        UserSession.logIn(UserSession.STYLIST);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBadgesActivity.class);
        intent.putExtra("appUserId", "10001");
        intent.putExtra("headerimgurl", "");
        intent.putExtra("badgeNum", "1");
        MyBadgesActivity wall = Robolectric.buildActivity(MyBadgesActivity.class, intent).setup().get();
        // The count label comes straight from the badgeNum extra, so it is read without waiting,
        // unlike the list.
        assertEquals("1个徽章", ((TextView) wall.findViewById(R.id.badge_user_num)).getText().toString());

        ListView community = wall.findViewById(R.id.listview);
        assertEquals(true, waitFor(() -> community.getAdapter().getCount() == 1));
        BadgeBean kind = (BadgeBean) community.getAdapter().getItem(0);
        assertEquals("社区徽章", kind.getTypeName());
        assertEquals(2, kind.getMedals().size());
        assertEquals("2019-04-01", kind.getMedals().get(0).getTime());
        // A medal without a time keeps null rather than an empty string.
        assertEquals(null, kind.getMedals().get(1).getTime());

        // The shadow's performItemClick goes through the ListView's click listener with a real
        // row.
        shadowOf(community).performItemClick(0);
        Intent detail = shadowOf(wall).getNextStartedActivity();
        assertEquals(MyBadgeDetaiListlActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("社区徽章", detail.getStringExtra("title"));
    }
}
