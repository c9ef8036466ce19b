package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solnonor.enterprise.common.view.viewpager.StaticViewPager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;

import org.junit.Before;
import org.junit.Test;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import testsupport.AppTestBase;
import testsupport.UserSession;

/**
 * Taking a picture or a video and editing it. TuSDK runs only with an app key bound to the app;
 * the tree has none, so the camera and the editors are built but refuse to start.
 */
public class TuPictureVideoActivityTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** As the stylist home opens it once the filter manager is ready: the picker and the camera. */
    @Test
    public void cameraScreenComesUpButTheUnlicensedCameraDoesNotStart() {
        TuPictureVideoActivity activity = Robolectric.buildActivity(TuPictureVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TuPictureVideoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StaticViewPager pager = activity.findViewById(R.id.static_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_ll).getVisibility());

        TuPictureVideoFragment camera = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TuPictureVideoFragment) camera = (TuPictureVideoFragment) f;
        }
        assertEquals(TuSdkStillCameraAdapter.CameraState.StateUnknow, camera.mVideoCamera.getCameraState());
        assertFalse(TuSdk.isLicensed());
        // the home's publish button waits on the filter manager, which never reports ready
        final boolean[] ready = {false};
        TuSdk.checkFilterManager(manager -> ready[0] = true);
        assertFalse(ready[0]);
    }

    /** As the publish page opens it to add pictures: the picker alone, without the mode tabs. */
    @Test
    public void fromThePublishPageOnlyThePickerShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuPictureVideoActivity.class);
        intent.putExtra("max_count", 9);
        intent.putExtra("From", "NormalPublish");
        intent.putExtra("chooseItem", 0);
        TuPictureVideoActivity activity = Robolectric.buildActivity(TuPictureVideoActivity.class, intent).setup().get();
        StaticViewPager pager = activity.findViewById(R.id.static_vp);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_ll).getVisibility());
    }

    /** The picked pictures open in the picture editor, as the picker's Next opens it. */
    @Test
    public void pickedPicturesOpenInTheEditor() throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("a.png"));
        paths.add(picture("b.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPictureActivity.class);
        intent.putStringArrayListExtra("save_select_picture_paths", paths);
        intent.putExtra("start_mode", "picture");
        EditPictureActivity activity = Robolectric.buildActivity(EditPictureActivity.class, intent).setup().get();
        assertEquals("1/2", ((android.widget.TextView) activity.findViewById(R.id.picture_num)).getText().toString());
    }

    /** Saving the edited video needs the licensed encoder: the editor says it failed and lets Next be tapped again. */
    @Test
    public void savingAnEditedVideoFailsWithoutTheLicensedEncoder() throws IOException {
        BeautyPublishBean bean = new BeautyPublishBean();
        bean.setType(1);
        bean.setVideoPath(picture("clip.mp4"));
        bean.setVideoResolution("720*1280");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieEditorActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("start_mode", "video");
        MovieEditorActivity activity = Robolectric.buildActivity(MovieEditorActivity.class, intent).setup().get();
        String failed = activity.getString(R.string.lsq_editor_save_failed);
        activity.findViewById(R.id.lsq_next).performClick();
        waitFor(() -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.lsq_next).performClick();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    private static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
