/*
 * Opens MyWorksDetailActivity through one helper that logs in as the stylist and passes a title
 * and a works id. For work 8101 it waits for the delete title, switches to the second tab and
 * waits for the comment total. It then taps a comment and its reply button and expects the
 * download dialog showing work_detail_download. For work 8102 it waits for the refusal reason,
 * checks the valid_frame is shown, and checks that the right button reveals saveImg_rl.
 */
package com.solnonor.enterprise.stylist.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.detail.MyWorksDetailActivity;
import com.solnonor.enterprise.stylist.ui.works.dialog.WorksCommentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.UserSession;

/** A work of mine by its works id (MyWorksDetailActivity, opened from my works with "title" and "worksId"). */
public class MyWorksDetailActivityTest extends WorksSession {

    /**
     * Logs in before building, so the activity's first requests already run as the stylist; both
     * tests open their work through here.
     */
    private static MyWorksDetailActivity open(String title, String worksId) {
        UserSession.logIn(UserSession.STYLIST);
        Intent intent = new Intent().putExtra("title", title).putExtra("worksId", worksId);
        return Robolectric.buildActivity(MyWorksDetailActivity.class, intent).setup().get();
    }

    @Test
    public void customersCommentsShowUnderTheirTabAndAReplyNeedsTheCustomerApp() {
        MyWorksDetailActivity activity = open("层次长卷发", "8101");
        // The right title changing to the delete label is the sign that the work's detail has
        // arrived.
        assertTrue(waitFor(() -> "删除".contentEquals(activity.navigationView.getRightTitleView().getText())));
        ViewGroup tabs = activity.findViewById(R.id.type_segment_view);
        tabs.getChildAt(1).performClick();
        // The total view is looked up again on each check because it may still be null until the
        // comments tab has built it.
        assertTrue(waitFor(() -> {
            TextView total = activity.findViewById(R.id.total_num);
            return total != null && "共有1条评论".contentEquals(total.getText());
        }));

        // replying goes through the customer app, which is not installed here
        ListView comments = activity.findViewById(R.id.listview_works_comments);
        // Clicks list position 1 with id 0; the view argument is null, so only the position and id
        // reach the listener.
        comments.performItemClick(null, 1, 0);
        shown(WorksCommentDialog.class).findViewById(R.id.comment_reply).performClick();
        // Idling runs the pending fragment transaction; without it findFragmentByTag would not yet
        // find the download dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment download = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("workCommentDownloadDialog");
        assertEquals(activity.getString(R.string.work_detail_download),
                ((TextView) download.getDialog().findViewById(R.id.dialog_tip)).getText().toString());
    }

    @Test
    public void aRefusedWorkTellsWhyAndOffersToRevokeIt() {
        MyWorksDetailActivity activity = open("日系短发", "8102");
        TextView reason = activity.findViewById(R.id.valid_falid_reason);
        // endsWith is used because the shown text carries a prefix before the reason itself.
        assertTrue(waitFor(() -> reason.getText().toString().endsWith("原因：图片不清晰")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.valid_frame).getVisibility());
        activity.onRightClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saveImg_rl).getVisibility());
    }
}
