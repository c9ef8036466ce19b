/*
 * Drives WorksPublishActivity through its checks in order and then through a full publish. With
 * nothing filled in, the right button asks for a name. With a name and a photo but no category, it
 * asks for a category. Once a category is tapped, it uploads the photo, saves the work, finishes,
 * and starts PublishFinishActivity. The saved row must carry category 3, the uploaded image as its
 * main image and the stylist as its owner.
 */
package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.publish.PublishFinishActivity;
import com.solnonor.enterprise.stylist.ui.works.publish.WorksPublishActivity;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.UserSession;

/** Publishing a work (WorksPublishActivity, opened from the works list's right button with no extras). */
public class WorksPublishActivityTest extends WorksSession {

    @Test
    public void aNameIsAskedForFirst() {
        UserSession.logIn(UserSession.STYLIST);
        WorksPublishActivity activity = Robolectric.buildActivity(WorksPublishActivity.class).setup().get();
        activity.onRightClick();
        assertEquals("请输入作品名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDesignerPicksACategoryThenThePhotoGoesUpAndTheWorkIsSaved() throws Exception {
        UserSession.logIn(UserSession.STYLIST);
        // a designer's store card, as the home's store header sets it
        CommonResources.currentStaffCategory = "3";
        WorksPublishActivity activity = Robolectric.buildActivity(WorksPublishActivity.class).setup().get();
        GridView categories = activity.findViewById(R.id.gl_works_category);
        // The category grid loads after setup; it must hold six entries before one is tapped.
        assertTrue(waitFor(() -> categories.getAdapter().getCount() == 6));
        ((EditText) activity.findViewById(R.id.et_works_name)).setText("空气刘海");

        File photo = File.createTempFile("work", ".jpg");
        photo.deleteOnExit();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ((GridView) activity.findViewById(R.id.gl_works_images)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("images", new String[]{photo.getPath()}));

        activity.onRightClick();
        assertEquals("请选择作品分类", ShadowToast.getTextOfLatestToast());

        // A category is tapped at position 2, so the next right click passes every check.
        categories.performItemClick(null, 2, 0);
        activity.onRightClick();
        assertTrue(waitFor(activity::isFinishing));
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishFinishActivity.class.getName(), finish.getComponent().getClassName());
        Map<String, Object> work = BackendServer.store().find("works", "worksName", "空气刘海");
        assertEquals("3", work.get("categoryId"));
        // The finish page's faceImage extra must equal the saved work's mainImage.
        assertEquals(finish.getStringExtra("faceImage"), work.get("mainImage"));
        // The owner is TONY, the account that UserSession.STYLIST logs in as.
        assertEquals(TONY, work.get("staffAppUserId"));
    }
}
