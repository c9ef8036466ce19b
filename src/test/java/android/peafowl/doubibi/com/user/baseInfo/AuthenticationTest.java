/*
 * Tests the certification flow: choosing a role, then filling in the personal (ID card) or
 * organisation form, running the activities under Robolectric against the in-process
 * BackendServer. Each form test first logs in through UserSession. startPersonal builds the Intent
 * the personal form reads, and pickCard answers its gallery requests with a picture file. The
 * tests then submit and use waitFor to poll until the asynchronous answer shows up as a dialog, a
 * toast or changed CommonResources values. Both submit tests end with check status "0" in
 * CommonResources and in the backend's userAuthInfos record for that user.
 */
package android.peafowl.doubibi.com.user.baseInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.activity.OrganizationInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.PersonInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.ServiceStatementActivity;
import android.peafowl.doubibi.com.user.baseInfo.dialog.AuthenticationDialog;
import android.peafowl.doubibi.com.user.baseInfo.dialog.EnterRolesChoiceDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;

import com.solnonor.enterprise.common.base.CommonResources;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The role choice, then personal (ID card) or organisation certification, each submitted for review. */
public class AuthenticationTest extends AppTestBase {

    /**
     * One Gson instance builds every JSON string put into the intent extras.
     */
    private static final Gson GSON = new Gson();

    /**
     * Logs in as the stylist and opens the personal form with the extras it reads. setup() takes
     * the activity through create, start and resume, so its views can be found at once.
     */
    private static PersonInfoPerfectActivity startPersonal() {
        UserSession.logIn(UserSession.STYLIST);
        // as StaffInfoPerfectActivity starts it after the staff joined a store
        Map<String, String> extendInfo = new LinkedHashMap<>();
        // appUserId "10001" is the key that idCardPhotosAreSubmittedForReview later looks up in
        // userAuthInfos, and storeName is expected back in CommonResources.currentStoreName after
        // the login that follows.
        extendInfo.put("appUserId", "10001");
        extendInfo.put("staffName", "Lin Tao");
        extendInfo.put("storeId", "2001");
        extendInfo.put("storeName", "Lotus Salon");
        extendInfo.put("storeAddress", "88 Huaihai Road");
        extendInfo.put("staffJobId", "1");
        Map<String, String> params = new LinkedHashMap<>();
        // extendInfo is already a JSON string, so it is encoded a second time inside param_string;
        // its quotes end up backslash-escaped, as StaffInfoTest also asserts.
        params.put("extendInfo", GSON.toJson(extendInfo));
        params.put("tagsChange", "false");
        return Robolectric.buildActivity(PersonInfoPerfectActivity.class, new Intent()
                .putExtra("param_string", GSON.toJson(params)).putExtra("isCreateStore", false)
                .putExtra("position_name", "Stylist")).setup().get();
    }

    /** Taps a card side and answers the gallery pick that it starts with a picture file. */
    private static void pickCard(PersonInfoPerfectActivity activity, int side) throws IOException {
        // The file holds only the PNG signature bytes; the form only needs a file URI it can read.
        File picture = File.createTempFile("card", ".png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // Robolectric records the activity started for result instead of launching it, so the
        // gallery intent can be taken from the shadow and answered with receiveResult, which calls
        // the activity's onActivityResult.
        activity.findViewById(side).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void idCardPhotosAreSubmittedForReview() throws IOException {
        PersonInfoPerfectActivity activity = startPersonal();
        // Both card sides are picked before submitting.
        pickCard(activity, R.id.portrait);
        pickCard(activity, R.id.national_emblem);
        ((CheckBox) activity.findViewById(R.id.service_statement_checkbox)).setChecked(true);
        // submit is refused with a toast until the second upload's answer has reached the screen
        assertTrue(waitFor(() -> {
            // The toast record is cleared before each click, so a null latest toast means this
            // click was not refused.
            ShadowToast.reset();
            activity.findViewById(R.id.submit_btn).performClick();
            return ShadowToast.getTextOfLatestToast() == null;
        }));

        // The AuthenticationDialog appears only once the submission has been accepted.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthenticationDialog));
        // the app logs in again: the account now waits for review
        assertTrue(waitFor(() -> "0".equals(CommonResources.getCheckStatus())));
        // Role "3" and the stored check status are read only after the wait, because the new login
        // state arrives asynchronously.
        assertEquals("3", CommonResources.currentRoleId);
        Map<String, Object> auth = BackendServer.store().find("userAuthInfos", "appUserId", "10001");
        assertEquals("0", auth.get("checkStatus"));
        assertEquals("Lotus Salon", CommonResources.currentStoreName);
    }

    @Test
    public void backingOutOfThePickerKeepsTheForm() {
        // A cancelled pick with no data Intent must leave the form open rather than finish it.
        PersonInfoPerfectActivity activity = startPersonal();
        activity.findViewById(R.id.portrait).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertFalse(activity.isFinishing());
    }

    @Test
    public void statementMustBeReadFirst() {
        PersonInfoPerfectActivity activity = startPersonal();
        // The checkbox is left unticked, so the click is refused before any request and the toast
        // can be read without waiting.
        activity.findViewById(R.id.submit_btn).performClick();

        assertEquals("请确定您已经阅读了服务条款声明！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnedOrganisationCertificationIsSentAgain() {
        // The manager account's organisation certification comes back from the backend with a
        // rejection reason, and waitFor polls until the screen makes the reason visible.
        UserSession.logIn(UserSession.MANAGER);
        CommonResources.setHeadImageUrl("upload/org-head.png");
        OrganizationInfoPerfectActivity activity = Robolectric.buildActivity(OrganizationInfoPerfectActivity.class).setup().get();
        TextView reason = activity.findViewById(R.id.not_pass_reason);
        assertTrue(waitFor(() -> reason.getVisibility() == View.VISIBLE));
        assertEquals("审核未通过原因：Licence photo unclear", reason.getText().toString());

        // The SMS count is taken before the click, so the wait detects a newly sent code and not
        // an earlier one.
        int sent = UserSession.smsCount(UserSession.MANAGER);
        activity.findViewById(R.id.organization_get_verify_code).performClick();
        assertTrue(waitFor(() -> UserSession.smsCount(UserSession.MANAGER) > sent));
        ((TextView) activity.findViewById(R.id.verify_code_text)).setText(UserSession.lastSmsCode(UserSession.MANAGER));
        ((CheckBox) activity.findViewById(R.id.service_statement_checkbox)).setChecked(true);
        activity.findViewById(R.id.submit_btn).performClick();

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthenticationDialog));
        assertTrue(waitFor(() -> "0".equals(CommonResources.getCheckStatus())));
        assertEquals("6", CommonResources.currentRoleId);
        // "10002" is the manager's appUserId, the same id the password-reset test expects as the
        // manager's customer id.
        assertEquals("0", BackendServer.store().find("userAuthInfos", "appUserId", "10002").get("checkStatus"));
    }

    @Test
    public void roleChoiceOpensTheChosenForm() {
        // ServiceStatementActivity serves only as a host for the dialog. Tapping business_lay must
        // start the organisation form, and the shadow records that start without launching the
        // activity.
        ServiceStatementActivity host = Robolectric.buildActivity(ServiceStatementActivity.class).setup().get();
        new EnterRolesChoiceDialog(host).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.business_lay).performClick();

        assertEquals(OrganizationInfoPerfectActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
