/*
 * Checks the resume flow against the in-memory backend store. MyResumeActivity must show the year
 * steps and one picture. Its right button and chooser dialog must start AddResumeActivity for a
 * result, passing the years already used. That same intent drives an AddResumeActivity that
 * rejects a short entry and then saves a longer one under the current year. The other tests delete
 * an entry passed in as a ResumeBean after a confirm dialog, upload a picked picture through
 * AddRecumeImagesActivity, and check that reopening the year picker without a new choice keeps the
 * earlier pick.
 */
package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.resume.ResumeBean;
import com.solnonor.enterprise.stylist.ui.resume.AddRecumeImagesActivity;
import com.solnonor.enterprise.stylist.ui.resume.AddResumeActivity;
import com.solnonor.enterprise.stylist.ui.resume.MyResumeActivity;
import com.solnonor.enterprise.stylist.ui.works.dialog.ResumeAddChoseDialog;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.UserSession;

/** The resume: my resume (from my page, no extras), adding and deleting an entry, adding pictures. */
public class ResumeTest extends WorksSession {

    @Test
    public void myResumeShowsTheYearsAndPicturesAndAddsAnEntryForANewYear() {
        UserSession.logIn(UserSession.STYLIST);
        MyResumeActivity mine = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
        ViewGroup steps = mine.findViewById(R.id.vertical_view);
        GridView pictures = mine.findViewById(R.id.resume_images);
        // Both conditions are checked together: the first step must hold two child views and the
        // picture grid one item before anything is clicked.
        assertTrue(waitFor(() -> ((ViewGroup) steps.getChildAt(0)).getChildCount() == 2 && pictures.getAdapter().getCount() == 1));

        mine.onRightClick();
        shown(ResumeAddChoseDialog.class).findViewById(R.id.comment_reply).performClick();
        // The resume page starts the add page for a result, so the intent is read from the
        // for-result queue, not the plain one.
        Intent intent = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(AddResumeActivity.class.getName(), intent.getComponent().getClassName());
        // The year list passed on holds 2015 then 2018, the years already present, in that order.
        assertEquals(Arrays.asList("2015", "2018"), intent.getSerializableExtra("yearList"));

        AddResumeActivity add = Robolectric.buildActivity(AddResumeActivity.class, intent).setup().get();
        // Opening the picker and confirming without choosing leaves the default year, which the
        // final lookup expects to be the current year.
        add.findViewById(R.id.resume_default_add_rl).performClick();
        add.findViewById(R.id.change_year_sure).performClick();
        EditText content = add.findViewById(R.id.resume_add_et);
        content.setText("开店");
        add.onRightClick();
        // The short text fails the length check and the activity stays open, so the same screen is
        // reused below for a valid entry.
        assertEquals("履历内容不能少于6个字哦!", ShadowToast.getTextOfLatestToast());

        // The longer text passes the length check, so the second right click saves the entry and
        // finishes the page.
        content.setText("开了自己的工作室，专做烫染");
        add.onRightClick();
        assertTrue(waitFor(add::isFinishing));
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Saved entries are keyed by the year followed by -01-01, so this lookup finds the entry
        // just added for the current year.
        assertEquals("开了自己的工作室，专做烫染", BackendServer.store().find("resumes", "curriculumVitaeTime", year + "-01-01").get("curriculumVitaeContent"));
    }

    @Test
    public void anEntryOpenedFromTheResumeIsDeletedAfterConfirming() {
        UserSession.logIn(UserSession.MANAGER);
        // The same map is added to the table and kept here, so the status written by the delete
        // can be read from it afterwards.
        Map<String, Object> row = new LinkedHashMap<>(Map.of("id", "9199", "appUserId", LILY,
                "curriculumVitaeTime", "2016-01-01", "curriculumVitaeContent", "在 Lotus Salon 做店长"));
        BackendServer.store().table("resumes").add(row);
        ResumeBean bean = new ResumeBean();
        bean.setId("9199");
        bean.setCurriculumVitaeTime("2016-01-01");
        bean.setCurriculumVitaeContent("在 Lotus Salon 做店长");
        // The bean's id matches the stored row's id, which ties the delete request to that row.
        Intent intent = new Intent().putExtra("ResumeBean", bean).putExtra("yearList", new ArrayList<>(Arrays.asList("2016")));
        AddResumeActivity edit = Robolectric.buildActivity(AddResumeActivity.class, intent).setup().get();

        edit.findViewById(R.id.resume_delete).performClick();
        // Idling runs the transaction that shows the confirm dialog, so the smsDialog tag can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("smsDialog");
        confirm.getDialog().findViewById(R.id.dialog_done_button).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete shows up as the stored row's status becoming -1.
        assertEquals("-1", row.get("status"));
    }

    @Test
    public void picturesPickedForTheResumeGoUpAndAreAdded() throws Exception {
        UserSession.logIn(UserSession.MANAGER);
        // imagesNum is set to 9; the activity starts the image picker on its own during setup,
        // which the next line reads.
        Intent intent = new Intent().putExtra("imagesNum", 9);
        AddRecumeImagesActivity add = Robolectric.buildActivity(AddRecumeImagesActivity.class, intent).setup().get();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File photo = File.createTempFile("life", ".jpg");
        photo.deleteOnExit();
        // The picked file is given three bytes so it is not empty when uploaded.
        Files.write(photo.toPath(), new byte[]{4, 5, 6});
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("images", new String[]{photo.getPath()}));

        add.onRightClick();
        assertTrue(waitFor(add::isFinishing));
        // A result code of 2 is what the activity leaves when it finishes after the upload.
        assertEquals(2, shadowOf(add).getResultCode());
        assertTrue(BackendServer.store().find("resumePhotos", "appUserId", LILY) != null);
    }

    /** A year picked, then the picker reopened and confirmed untouched, keeps the picked year. */
    @Test
    public void aYearPickedAndConfirmedAgainIsTheOneSaved() {
        UserSession.logIn(UserSession.STYLIST);
        Intent intent = new Intent().putExtra("yearList", new ArrayList<>(Arrays.asList("2015", "2018")));
        AddResumeActivity add = Robolectric.buildActivity(AddResumeActivity.class, intent).setup().get();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Two years back, so the pick differs from the current year that the picker would
        // otherwise default to.
        String picked = String.valueOf(thisYear - 2);
        add.findViewById(R.id.resume_default_add_rl).performClick();
        RecyclerView years = add.findViewById(R.id.change_year_recycleview);
        // The row index is the year minus 1950, so the row for 1950 is 0 and each later year sits
        // one row further down.
        row(years, thisYear - 2 - 1950).findViewById(R.id.change_year_rl).performClick();
        add.findViewById(R.id.change_year_sure).performClick();

        // Reopening the picker from resume_year and confirming with no new tap must keep the
        // earlier choice shown on the label.
        add.findViewById(R.id.resume_year).performClick();
        add.findViewById(R.id.change_year_sure).performClick();
        assertEquals(picked + " 年", ((TextView) add.findViewById(R.id.resume_year)).getText().toString());
        ((EditText) add.findViewById(R.id.resume_add_et)).setText("在 Lotus Salon 学习烫染");
        add.onRightClick();
        assertTrue(waitFor(add::isFinishing));
        // The entry is found under the picked year with -01-01 appended, not under the current
        // year.
        assertEquals("在 Lotus Salon 学习烫染", BackendServer.store().find("resumes", "curriculumVitaeTime", picked + "-01-01").get("curriculumVitaeContent"));
    }
}
