/*
 * Tests the profile screens while logged in as the stylist. NewUserInfoPerfectActivity loads its
 * interest tags asynchronously, saves the chosen sex and tags, and finishes on success. Started
 * with is_first, it offers a skip instead. SetUserNameActivity is driven through editName, and its
 * outcome is read from the result Intent, CommonResources or a toast.
 */
package android.peafowl.doubibi.com.user.baseInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.NewUserInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.SetUserNameActivity;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Editing the profile: NewUserInfoPerfectActivity as "我的" starts it, SetUserNameActivity from there. */
public class ProfileTest extends AppTestBase {

    /**
     * Each test starts logged in as the stylist.
     */
    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    @Test
    public void sexAndInterestTagsAreSaved() {
        NewUserInfoPerfectActivity activity = Robolectric.buildActivity(NewUserInfoPerfectActivity.class).setup().get();
        TagGroupView tags = activity.findViewById(R.id.tag_group);
        // The tag group is filled asynchronously and is expected to hold 4 tags.
        assertTrue(waitFor(() -> tags.getTags() != null && tags.getTags().size() == 4));

        activity.findViewById(R.id.sex_lay).performClick();
        ListView sexes = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // Position 1 in the sex dialog shows its label in sex_text, and the test expects this
        // choice to be stored as "0" both locally and in the backend staff record.
        sexes.performItemClick(null, 1, 1);
        assertEquals("女", ((TextView) activity.findViewById(R.id.sex_text)).getText().toString());
        // Clicking child 2 of the tag group changes the tag selection that is sent with the
        // submit.
        tags.getChildAt(2).performClick();
        activity.findViewById(R.id.submit_btn).performClick();

        assertTrue(waitFor(activity::isFinishing));
        assertEquals("0", CommonResources.getSex());
        assertEquals("0", BackendServer.store().find("staff", "customerId", "10001").get("sex"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstRegistrationMaySkip() {
        NewUserInfoPerfectActivity activity = Robolectric.buildActivity(NewUserInfoPerfectActivity.class,
                new Intent().putExtra("is_first", true)).setup().get();

        assertEquals("跳过", ((TextView) activity.findViewById(R.id.peaf_common_menu_righttext)).getText().toString());
        // With is_first the right menu text becomes the skip label, and onRightClick finishes the
        // screen at once, so no wait is needed.
        activity.onRightClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the name editor with the current nickname as its hint, types the new name and triggers
     * the right-menu save.
     */
    private static SetUserNameActivity editName(String name) {
        SetUserNameActivity activity = Robolectric.buildActivity(SetUserNameActivity.class,
                new Intent().putExtra("hint_name", CommonResources.getNickName())).setup().get();
        ((TextView) activity.findViewById(R.id.name_edit)).setText(name);
        activity.onRightClick();
        return activity;
    }

    @Test
    public void newNicknameComesBack() {
        SetUserNameActivity activity = editName("Tony Lin");

        assertTrue(waitFor(activity::isFinishing));
        // On success the name is handed back to the caller as the "name" extra with RESULT_OK and
        // is also kept in CommonResources.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Tony Lin", shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals("Tony Lin", CommonResources.getNickName());
    }

    @Test
    public void nicknameOfAnotherUserIsRefused() {
        // The backend already holds this nickname for another user, so its refusal arrives
        // asynchronously and the editor stays open.
        SetUserNameActivity activity = editName("Lily");

        assertTrue(waitFor(() -> "这个昵称已被使用".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyNicknameIsRefusedBeforeAnyRequest() {
        // An empty name is refused before any request is sent, so the toast can be read at once.
        SetUserNameActivity activity = editName("");

        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
