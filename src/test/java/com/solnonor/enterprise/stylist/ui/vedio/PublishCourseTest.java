/*
 * Checks course publishing under Robolectric and against the BackendServer store: a link video, a
 * local upload, refused input and editing a rejected course. Each flow chains the screens by hand:
 * an intent started by one activity is read with shadowOf and used to build the next one.
 * chooseCategory answers the category picker by feeding its result intent back to the form.
 * publish presses the menu button that sends a form. Stored course rows are looked up by name or
 * id, and the waits cover asynchronous requests and the upload service.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.vedio.activity.CourseCategoryActivity;
import com.solnonor.enterprise.stylist.ui.vedio.activity.CoursePublishActivity;
import com.solnonor.enterprise.stylist.ui.vedio.activity.CourseUploadService;
import com.solnonor.enterprise.stylist.ui.vedio.activity.EditCourseActivity;
import com.solnonor.enterprise.stylist.ui.vedio.activity.UploadResultActivity;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;
import com.solnonor.enterprise.stylist.ui.vedio.contract.MyCourseContract;
import com.solnonor.enterprise.stylist.ui.vedio.publishvideo.AddOthersUrlActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Publishing a course: a link video or an uploaded local video goes into review; a rejected one is edited. */
public class PublishCourseTest extends AppTestBase {

    /**
     * The video link that the link flow enters and the category test passes as filePath.
     */
    private static final String LINK = "http://v.youku.example/v_show/id_XMz001.html";

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    /**
     * Looks a course up by its name; null until the server has saved one.
     */
    private static Map<String, Object> courseNamed(String name) {
        return BackendServer.store().find("courses", "name", name);
    }

    /** Opens the category picker from the screen and answers it with its first job category. */
    private static void chooseCategory(Activity form) {
        // Tapping the category row starts the picker for a result, whose intent is read back here.
        form.findViewById(R.id.more_category_lay).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        CourseCategoryActivity picker = Robolectric.buildActivity(CourseCategoryActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.professional_grid);
        // Waits until the picker's grid has its two categories before tapping the first one.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 2));
        grid.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // The first category is the one the publish tests later expect stored as categoryName.
        assertEquals("Cutting", shadowOf(picker).getResultIntent().getStringExtra("category_name"));
        // Sending the picker's result intent back with RESULT_OK is what fills the form's
        // category.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static void publish(Activity form) {
        // The right-hand menu text is the send button on both the link screen and the publish
        // form.
        form.findViewById(R.id.peaf_common_menu_righttext).performClick();
    }

    @Test
    public void linkVideoGoesIntoReview() {
        // as ChoseVideoDailog starts it
        AddOthersUrlActivity link = Robolectric.buildActivity(AddOthersUrlActivity.class, new Intent()).setup().get();
        ((EditText) link.findViewById(R.id.add_url)).setText(LINK);
        // Fetching the link fills its title asynchronously, so the title is awaited.
        link.findViewById(R.id.get_true_url).performClick();
        TextView title = link.findViewById(R.id.add_url_desc);
        assertTrue(waitFor(() -> "Braids in five minutes".equals(title.getText().toString())));
        publish(link);
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(CoursePublishActivity.class.getName(), next.getComponent().getClassName());
        // The link flow hands the form a type of "2".
        assertEquals("2", next.getStringExtra("type"));

        CoursePublishActivity form = Robolectric.buildActivity(CoursePublishActivity.class, next).setup().get();
        // The form starts with the title read from the link as the course name.
        assertEquals("Braids in five minutes", ((EditText) form.findViewById(R.id.course_name)).getText().toString());
        chooseCategory(form);
        publish(form);
        assertTrue(waitFor(() -> courseNamed("Braids in five minutes") != null));
        Map<String, Object> course = courseNamed("Braids in five minutes");
        // A new course is stored with status "0", under review, for the logged-in stylist.
        assertEquals("0", course.get("status"));
        assertEquals("10001", course.get("appUserId"));
        assertEquals("Cutting", course.get("categoryName"));
        // The test expects the id segment of the link to be stored as the videoId.
        assertEquals("XMz001", course.get("videoId"));
        // After saving, the form closes and opens the upload result screen.
        assertTrue(waitFor(form::isFinishing));
        assertEquals(UploadResultActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksThatAreNoVideoPageAreRefused() {
        // A link not starting with http is refused at once, so the toast is read without waiting.
        AddOthersUrlActivity link = Robolectric.buildActivity(AddOthersUrlActivity.class, new Intent()).setup().get();
        ((EditText) link.findViewById(R.id.add_url)).setText("ftp://example/video");
        link.findViewById(R.id.get_true_url).performClick();
        assertEquals("请输入合法的视频地址", ShadowToast.getTextOfLatestToast());

        ((EditText) link.findViewById(R.id.add_url)).setText("http://example.org/nothing.html");
        link.findViewById(R.id.get_true_url).performClick();
        assertTrue(waitFor(() -> "读取链接失败,请重新确认链接地址".equals(ShadowToast.getTextOfLatestToast())));
        // After a failed fetch, publishing is refused because no video link has been taken.
        publish(link);
        assertEquals("请输入或粘贴视频地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCourseWithoutNameOrCategoryIsNotSent() {
        // The size before the attempts lets the test prove that neither attempt stored a course.
        int before = BackendServer.store().table("courses").size();
        CoursePublishActivity form = Robolectric.buildActivity(CoursePublishActivity.class,
                new Intent().putExtra("type", "2").putExtra("filePath", LINK)).setup().get();
        // The name is checked first; the category is only checked once a name is given.
        publish(form);
        assertEquals("课程名称不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.course_name)).setText("No category yet");
        publish(form);
        assertEquals("请选择课程类别！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, BackendServer.store().table("courses").size());
        // Both refusals leave the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void localVideoIsUploadedThenSaved() throws IOException {
        // A temporary file of 5000 zero bytes, matching the fileSize given in the bean.
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[5000]);
        // the bean CoursePublishActivity.jumpToPublish hands over
        MyCourseBean bean = new MyCourseBean();
        bean.setFilePath(video.getPath());
        bean.setFileSize("5000");
        bean.setDuration("12000");
        bean.setCourseName("Fringe in ten minutes");
        bean.setCourseDesc("");
        bean.setCategoryId("32");
        bean.setCategoryName("Colouring");
        bean.setCategoryType("0");
        // The service starts directly with the bean, as the publish form would hand it over.
        Robolectric.buildService(CourseUploadService.class, new Intent().putExtra("publish_data", bean)).create().startCommand(0, 1);

        assertTrue(waitFor(() -> courseNamed("Fringe in ten minutes") != null));
        Map<String, Object> course = courseNamed("Fringe in ten minutes");
        assertEquals("0", course.get("status"));
        assertEquals("Colouring", course.get("categoryName"));
        String uploaded = (String) course.get("videoUrl");
        // The course's videoUrl points at an upload record whose size is the 5000 bytes written.
        assertEquals(5000, ((Number) BackendServer.store().find("uploads", "url", uploaded).get("size")).intValue());
        // The test expects the app's upload cache directory to be empty once the upload is done.
        assertTrue(waitFor(() -> new File(FileUtil.getAppUploadCachePath()).list().length == 0));
        // The service has no activity of its own, so the started result screen is read from the
        // application.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UploadResultActivity.class.getName(), result.getComponent().getClassName());
        // On this path the result screen is started with type set to true.
        assertTrue(result.getBooleanExtra("type", false));
    }

    @Test
    public void rejectedCourseIsEditedBackIntoReview() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appUserId", "10001");
        // blockingFirst waits for the API response, fetching the stylist's courses without any
        // screen.
        BackResult<Pager<MyCourseBean>> mine = ApiManager.create(MyCourseContract.Api.class)
                .queryMyCourseList(ParamsUtils.encoded(params)).blockingFirst();
        MyCourseBean rejected = null;
        // The loop keeps the last course in status "3", the rejected one.
        for (MyCourseBean b : mine.getData().getResult()) {
            if ("3".equals(b.getStatus())) {
                rejected = b;
            }
        }
        assertNotNull(rejected);
        // as MyCourseActivity opens a course whose status is "3"
        EditCourseActivity edit = Robolectric.buildActivity(EditCourseActivity.class,
                new Intent().putExtra("course_data", rejected)).setup().get();
        // The editor shows the stored reject message of that course.
        assertEquals("Too short", ((TextView) edit.findViewById(R.id.prompt_intro)).getText().toString());
        ((EditText) edit.findViewById(R.id.course_name)).setText("My long bob");
        // Sending the edited course closes the editor and raises a success toast.
        edit.findViewById(R.id.publish_text).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> course = BackendServer.store().find("courses", "id", rejected.getCourseId());
        assertEquals("My long bob", course.get("name"));
        assertEquals("0", course.get("status"));
        // Saving the edit puts the course back to status "0" and clears its reject message.
        assertNull(course.get("rejectMessage"));
    }
}
