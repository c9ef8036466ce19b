/*
 * Checks the vlog recorder and its cut screen without a TuSDK licence. The first test opens
 * VblogVideoActivity, runs pending main-looper work so the fragments attach, finds the
 * TuVblogVideoFragment and expects its camera in its starting state, so startRecording leaves it
 * not recording. The second opens the cut screen with a 2 s clip and expects Next to be refused
 * with a toast while the loading view stays hidden.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.activity.VblogMovieEditorCutActivity;

import org.junit.Before;
import org.junit.Test;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Recording a vlog; the recorder camera runs only with the TuSDK app key the tree lacks. */
public class VblogVideoActivityTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
        // All four permissions are granted so the recorder cannot stop at a permission request
        // instead of at the unlicensed camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** As the stylist home and the vlog player open it: the recorder comes up, its camera stays off. */
    @Test
    public void recorderComesUpButTheUnlicensedCameraDoesNotStart() {
        VblogVideoActivity activity = Robolectric.buildActivity(VblogVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VblogVideoActivity.class)).setup().get();
        // Idling the main looper runs posted work, such as fragment transactions, before the
        // fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        TuVblogVideoFragment recorder = null;
        // The last matching fragment is kept; assertNotNull below fails the test if none was
        // added.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TuVblogVideoFragment) recorder = (TuVblogVideoFragment) f;
        }
        assertNotNull(recorder);
        assertNotNull(activity.findViewById(R.id.recording_view));
        // The camera is expected never to leave its starting state.
        assertEquals(TuSdkStillCameraAdapter.CameraState.StateUnknow, recorder.mVideoCamera.getCameraState());
        // tapping record does not record while the camera is off
        recorder.startRecording();
        assertFalse(recorder.isRecording());
        assertFalse(TuSdk.isLicensed());
    }

    /** A cut shorter than 3 s is refused with the cut screen's warning, before any transcoding. */
    @Test
    public void tooShortCutIsRefused() {
        BeautyPublishBean bean = new BeautyPublishBean();
        bean.setType(1);
        // No file exists at this path; the duration alone is expected to decide the refusal.
        bean.setVideoPath(RuntimeEnvironment.getApplication().getCacheDir() + "/short.mp4");
        // 2000 ms is below the 3 s minimum named in the toast, so Next is refused.
        bean.setVideoDuration(2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VblogMovieEditorCutActivity.class);
        intent.putExtra("data", bean);
        VblogMovieEditorCutActivity activity = Robolectric.buildActivity(VblogMovieEditorCutActivity.class, intent).setup().get();
        activity.findViewById(R.id.lsq_next).performClick();
        assertEquals("请选择视频3s至120s内", ShadowToast.getTextOfLatestToast());
        // The loading view stays hidden, showing that no transcoding began.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.lsq_editor_cut_load).getVisibility());
    }
}
