/*
 * Sends a temporary video file through QiniuUploadVideo and watches the outcome through a listener
 * that is also the context the uploader is given. The first test checks the success key, a final
 * progress of exactly 1.0 and that the backend's uploads table holds the same bytes. The second
 * cancels before uploading and expects the CANCELLED failure. It then resumes and uploads the same
 * bean to a success.
 */
package com.solnonor.enterprise.stylist.common.qiniu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import backend.BackendServer;

import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;

/** A video goes up to the backend block by block; a paused upload goes on when resumed. */
public class LargeFileUploadTest extends AppTestBase {

    /** The upload service as the uploader sees it: a context that hears the results. */
    static class Listener extends ContextWrapper implements QiniuContract.View {
        /**
         * Written by the callbacks and polled by the tests through waitFor; they stay null or zero
         * until a callback runs.
         */
        String url;
        String failure;
        double percent;

        Listener() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Only the first argument is kept, and the test expects it to be the stored path, such as
         * video/v-1.mp4 for key v-1.
         */
        @Override
        public void fileUploadSuccess(String uploadKey, String key) {
            url = uploadKey;
        }

        @Override
        public void fileUploadFail(String message, String key) {
            failure = message;
        }

        @Override
        public void progressChange(String key, double percent) {
            this.percent = percent;
        }
    }

    /**
     * Writes the bytes to a temp file that is removed when the JVM exits, then wraps its absolute
     * path and the key in the bean the uploader takes.
     */
    private static VideoPublishBean video(String key, byte[] content) throws Exception {
        File file = File.createTempFile("video", ".mp4");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        VideoPublishBean bean = new VideoPublishBean();
        bean.setVideoPath(file.getAbsolutePath());
        bean.setFileKey(key);
        return bean;
    }

    @Test
    public void uploadsTheVideoAndAnswersItsAddress() throws Exception {
        byte[] content = "a short video".getBytes(StandardCharsets.UTF_8);
        Listener listener = new Listener();
        new QiniuUploadVideo(listener).uploadFile(video("v-1", content));
        assertTrue(waitFor(() -> listener.url != null));
        assertEquals("video/v-1.mp4", listener.url);
        // The tolerance is zero, so progress must reach exactly 1.0 once the last block is sent.
        assertEquals(1.0, listener.percent, 0);
        Map<String, Object> stored = BackendServer.store().find("uploads", "key", "v-1");
        assertArrayEquals(content, (byte[]) stored.get("bytes"));
    }

    @Test
    public void aPausedUploadStopsAndGoesOnWhenResumed() throws Exception {
        Listener listener = new Listener();
        QiniuUploadVideo upload = new QiniuUploadVideo(listener);
        VideoPublishBean bean = video("v-2", new byte[]{1, 2, 3});
        // Cancelling before any upload still makes the next upload fail with CANCELLED, so the
        // cancelled state lasts until resume is called.
        upload.cancel();
        upload.uploadFile(bean);
        assertTrue(waitFor(() -> listener.failure != null));
        assertEquals(LargeFileUpload.CANCELLED, listener.failure);
        // After resume, the same uploader object can send the same bean again.
        upload.resume();
        upload.uploadFile(bean);
        assertTrue(waitFor(() -> listener.url != null));
    }
}
