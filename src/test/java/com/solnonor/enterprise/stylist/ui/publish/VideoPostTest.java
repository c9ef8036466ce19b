/*
 * Covers the video side of publishing: the upload service posting a clip, and the selection and
 * cut screens handing a clip on to NormalPublishActivity. Each test writes a zero-filled file of a
 * chosen size into the app's video cache; the size decides whether the selection screen compresses
 * first, which the 3 MB clip does. For screens that run ffmpeg, putFfmpegInPlace writes a shell
 * script under that name which copies input to output, so assertComposerGetsACopyOf can check the
 * composer's clip has the original's length, also when the path holds a space.
 */
package com.solnonor.enterprise.stylist.ui.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.videoedit.VideoEditActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.activity.UpLoadVideoService;
import com.solnonor.enterprise.stylist.ui.publish.activity.VideoSelectedActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** A video post: UpLoadVideoService uploads the file and then posts it (the composer starts it with publish_data). */
public class VideoPostTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
        // Registered under "media", so media-store queries are answered by PhoneMedia: image rows
        // only from its PICTURES list, video queries empty.
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
    }

    @Test
    public void theServiceUploadsTheVideoAndPostsIt() throws IOException {
        // 300 KB of zeros; only the file and its size matter to the upload.
        File video = videoFile("clip.mp4", 300 * 1024);
        // what NormalPublishActivity.videoPublish hands over
        VideoPublishBean clip = new VideoPublishBean();
        clip.setVideoPath(video.getPath());
        // This resolution uses "*" and is expected back unchanged as blogVideoResolution.
        clip.setVideoResolution("720*1280");
        clip.setPlayAngle("V");
        clip.setAppUserId(CommonResources.getCustomerId());
        clip.setContent("编发教程");
        clip.setTopicName("秋冬发型");
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), UpLoadVideoService.class)
                .putExtra("publish_data", clip).putExtra("draftSaveTime", (String) null);
        // create() then startCommand(flags 0, startId 1) is what the system calls on startService;
        // the work carries on asynchronously, hence the waits below.
        Robolectric.buildService(UpLoadVideoService.class, upload).create().startCommand(0, 1);

        List<Map<String, Object>> posts = BackendServer.store().table("blogs");
        // The lambda re-reads the last row of posts on each check until it carries this content.
        assertTrue(waitFor(() -> "编发教程".equals(posts.get(posts.size() - 1).get("blogContent"))));
        Map<String, Object> post = posts.get(posts.size() - 1);
        assertTrue(!String.valueOf(post.get("blogShortVideoUrl")).isEmpty());
        assertEquals("720*1280", post.get("blogVideoResolution"));
        // topicId "t1" is expected for the topic name set above.
        assertEquals("t1", post.get("topicId"));
        // once posted, the recorded video leaves the phone and the upload queue
        assertTrue(waitFor(() -> !video.exists() && UpLoadVideoService.mUploadVideoMap.isEmpty()));
        assertTrue(!UpLoadVideoService.isUploading());
    }

    @Test
    public void aVideoWithoutAPictureToShowStillGoesToTheComposer() throws IOException {
        File video = videoFile("unreadable.mp4", 100 * 1024);
        // A 100 KB zero-filled file with a 10 000 ms duration yields no frame to show.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoSelectedActivity.class).putExtra("data", picked(video, 10_000));
        VideoSelectedActivity page = Robolectric.buildActivity(VideoSelectedActivity.class, open).setup().get();
        page.findViewById(R.id.completed_btn).performClick();
        // getNextStartedActivity takes the intent off the queue, so it is read once.
        Intent composer = shadowOf(page).getNextStartedActivity();
        assertEquals(NormalPublishActivity.class.getName(), composer.getComponent().getClassName());
    }

    @Test
    public void aClipWhosePathHasASpaceIsCutForTheComposer() throws IOException {
        File video = videoFile("my clip.mp4", 100 * 1024);
        // Put in place before the screen opens, since the done tap runs ffmpeg.
        putFfmpegInPlace();
        // 40 000 ms is the duration handed to the cut screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class).putExtra("data", picked(video, 40_000));
        VideoEditActivity page = Robolectric.buildActivity(VideoEditActivity.class, open).setup().get();
        page.findViewById(R.id.video_edit_done).performClick();
        assertComposerGetsACopyOf(video, page);
    }

    @Test
    public void aLargeClipWhosePathHasASpaceIsCompressedForTheComposer() throws IOException {
        // 3 MB lies above the 2 MB line named below, so this clip goes through compression.
        File video = videoFile("my large clip.mp4", 3 * 1024 * 1024);
        putFfmpegInPlace();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoSelectedActivity.class).putExtra("data", picked(video, 10_000));
        VideoSelectedActivity page = Robolectric.buildActivity(VideoSelectedActivity.class, open).setup().get();
        // above 2 MB the clip is compressed first
        page.findViewById(R.id.completed_btn).performClick();
        assertComposerGetsACopyOf(video, page);
    }

    private static File videoFile(String name, int size) throws IOException {
        // The files go to the app's video cache; mkdirs creates that folder on first use.
        File video = new File(FileUtil.getAppVideoCachePath(), name);
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Only the length matters to the checks, so zeros are enough.
            out.write(new byte[size]);
        }
        return video;
    }

    /** What ChoiceImageActivity hands over when a video of the album is tapped. */
    private static BeautyPublishBean picked(File video, long duration) {
        BeautyPublishBean picked = new BeautyPublishBean();
        // Type 1 is set in every video bean these tests build.
        picked.setType(1);
        picked.setVideoPath(video.getPath());
        picked.setVideoDuration(duration);
        // Unlike the upload bean, this resolution uses "x" as its separator.
        picked.setVideoResolution("720x1280");
        return picked;
    }

    /** Waits for the composer that the page opens once ffmpeg is done, with a copy of the whole clip. */
    private static void assertComposerGetsACopyOf(File video, Activity page) {
        // peek leaves the intent queued, so the wait can poll without using it up; get then takes
        // it.
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent composer = shadowOf(page).getNextStartedActivity();
        assertEquals(NormalPublishActivity.class.getName(), composer.getComponent().getClassName());
        // With zero-filled content, equal length is the check that the whole clip was copied.
        assertEquals(video.length(), new File(((BeautyPublishBean) composer.getSerializableExtra("data")).getVideoPath()).length());
    }

    /** No ffmpeg here: in its place a script copies the input (after -i) to the output (the last argument). */
    private static void putFfmpegInPlace() throws IOException {
        // The script is written as "ffmpeg" in the app's files directory, the place the screens
        // are expected to run it from.
        File ffmpeg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ffmpeg");
        // The first loop leaves the last argument in out; the second shifts up to -i so $2 is the
        // input. Quoting both keeps paths with spaces whole.
        Files.write(ffmpeg.toPath(), ("#!/bin/sh\nfor a; do out=$a; done\n"
                + "while [ $# -gt 0 ] && [ \"$1\" != -i ]; do shift; done\nexec cp \"$2\" \"$out\"\n").getBytes());
        // Without the execute bit the script could not be run as a program.
        ffmpeg.setExecutable(true);
    }
}
