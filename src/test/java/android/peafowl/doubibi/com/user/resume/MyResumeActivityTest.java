/*
 * Tests the resume editor. It opens with resume text and a photo list, and on submit it returns
 * the edited text and the photos to its caller. An empty resume is refused with a toast and the
 * screen stays open.
 */
package android.peafowl.doubibi.com.user.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.peafowl.doubibi.com.user.R;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;

/** The resume text and its photos go back to the caller. */
public class MyResumeActivityTest extends AppTestBase {

    /**
     * Every start passes one photo path. A null resume leaves the input empty, which the refusal
     * test needs.
     */
    private static MyResumeActivity start(String resume) {
        return Robolectric.buildActivity(MyResumeActivity.class, new Intent()
                .putExtra("resume_string", resume)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("upload/work1.png")))).setup().get();
    }

    @Test
    public void resumeAndPhotosComeBack() {
        MyResumeActivity activity = start("Ten years of cutting");
        ((TextView) activity.findViewById(R.id.input_edit)).setText("Ten years of cutting and coloring");
        // Submitting with text finishes the screen and sets a result intent.
        activity.onRightClick();

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Ten years of cutting and coloring", result.getStringExtra("resume_string"));
        // The photos come in under "images" and go back unchanged under "image_list".
        assertEquals(Arrays.asList("upload/work1.png"), result.getStringArrayListExtra("image_list"));
    }

    @Test
    public void emptyResumeIsRefused() {
        MyResumeActivity activity = start(null);
        // With no text, the submit shows the toast and returns without finishing.
        activity.onRightClick();

        assertEquals("请输入履历内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
