/*
 * Starts the full-screen player with a VideoData extra and checks that the player holds that URL
 * and is playing. A second test then rotates the activity to landscape and expects one more view
 * under the content root. Each test advances the main looper by a fixed time so that posted player
 * work runs before the assertions.
 */
package com.solnonor.enterprise.stylist.ui.discover.newvideourl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;

import com.pili.pldroid.player.PlayerState;
import com.solnonor.enterprise.common.player.StandardViewPlayer;
import com.solnonor.enterprise.common.player.VideoData;
import com.solnonor.enterprise.stylist.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestBase;

/** The full-screen player plays the video it is given. */
public class VideoPlayActivityNewTest extends AppTestBase {

    @Test
    public void playsTheGivenVideo() {
        VideoData video = new VideoData();
        // The URL points at the local host, so no outside network is involved.
        video.setVideoUrl("http://127.0.0.1/video/5005.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivityNew.class);
        intent.putExtra("videoData", video);
        VideoPlayActivityNew activity = Robolectric.buildActivity(VideoPlayActivityNew.class, intent).setup().get();
        // Runs main-looper tasks due within 100 ms, so posted player start-up work has run before
        // the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        StandardViewPlayer player = activity.findViewById(R.id.videoplayer);
        assertEquals("http://127.0.0.1/video/5005.mp4", player.getVideoData().getVideoUrl());
        // The player must have reached PLAYING, not just loaded the data.
        assertEquals(PlayerState.PLAYING, player.getPlayerState());
    }

    /** Turning the phone to landscape while the video plays lays the full-screen player over the page. */
    @Test
    public void turningToLandscapeWhilePlayingGoesFullScreen() {
        VideoData video = new VideoData();
        video.setVideoUrl("http://127.0.0.1/video/5005.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivityNew.class);
        intent.putExtra("videoData", video);
        ActivityController<VideoPlayActivityNew> controller = Robolectric.buildActivity(VideoPlayActivityNew.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // Counts the children of the content root before rotating, so the check below measures
        // only what the rotation adds.
        int pageViews = content.getChildCount();

        // Copies the current configuration and changes only its orientation, so every other
        // setting stays as it was.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange hands the new configuration to the running activity through the
        // controller.
        controller.configurationChange(landscape);
        // A longer idle than at start-up, giving any delayed full-screen switch time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Exactly one extra child means the full-screen player was added over the page and nothing
        // else was attached.
        assertEquals(pageViews + 1, content.getChildCount());
    }
}
