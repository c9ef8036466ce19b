/*
 * Shows WorkCommentDownloadDialog on a bare FragmentActivity, recreates the activity as a screen
 * rotation does, and checks that the restored dialog still shows the tip and button texts passed
 * to its constructor.
 */
package com.solnonor.enterprise.stylist.ui.works.dialog;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestBase;

/** The customer comments' download notice, shown when the customer app is missing or old. */
public class WorkCommentDownloadDialogTest extends AppTestBase {

    @Test
    public void aTurnedScreenShowsTheNoticeWithItsTexts() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new WorkCommentDownloadDialog("请下载舍豆豆", "去下载").show(host.get().getSupportFragmentManager(), "download");
        // Commits the show transaction now, so the fragment is already in the manager's saved
        // state when the activity is recreated. Without this, recreate could run before the dialog
        // was ever added.
        host.get().getSupportFragmentManager().executePendingTransactions();
        host.recreate();
        // After recreate, the fragment manager builds a new instance, so these texts can only come
        // from what the dialog saved, not from the constructor arguments.
        DialogFragment shown = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("download");
        assertEquals("请下载舍豆豆", ((TextView) shown.getDialog().findViewById(R.id.dialog_tip)).getText().toString());
        assertEquals("去下载", ((TextView) shown.getDialog().findViewById(R.id.dialog_done_button)).getText().toString());
    }
}
