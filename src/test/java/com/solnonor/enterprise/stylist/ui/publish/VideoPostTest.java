package com.solnonor.enterprise.stylist.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.UpLoadVideoService;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** A video post: the composer hands it to UpLoadVideoService, which uploads the file and then posts. */
public class VideoPostTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
    }

    @Test
    public void theServiceUploadsTheVideoAndPostsIt() throws IOException {
        File video = new File(FileUtil.getAppVideoCachePath(), "clip.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[300 * 1024]);
        }
        BeautyPublishBean clip = new BeautyPublishBean();
        clip.setType(BeautyPublishBean.VIDEO_TYPE);
        clip.setVideoPath(video.getPath());
        clip.setVideoResolution("720x1280");
        NormalPublishActivity composer = NormalPublishActivityTest.compose(clip, 1);
        ((EditText) composer.findViewById(R.id.content_text)).setText("编发教程");
        composer.findViewById(R.id.publish_text).performClick();
        assertTrue(composer.isFinishing());

        Intent upload = shadowOf(composer).getNextStartedService();
        assertEquals(UpLoadVideoService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UpLoadVideoService.class, upload).create().startCommand(0, 1);
        assertTrue(waitFor(() -> "编发教程".equals(NormalPublishActivityTest.last("blogs").get("blogContent"))));
        Map<String, Object> post = NormalPublishActivityTest.last("blogs");
        assertTrue(!String.valueOf(post.get("blogShortVideoUrl")).isEmpty());
        assertEquals("720*1280", post.get("blogVideoResolution"));
        assertEquals("V", post.get("playAngle"));
        // once posted, the recorded video leaves the phone and the upload queue
        assertTrue(waitFor(() -> !video.exists() && UpLoadVideoService.mUploadVideoMap.isEmpty()));
        assertTrue(!UpLoadVideoService.isUploading());
    }
}
