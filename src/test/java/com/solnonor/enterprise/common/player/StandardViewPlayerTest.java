/*
 * Tests the list video player. A plain activity hosts the player, and a video's URL, title and
 * play count are passed to setUp. Starting it and letting the main looper run reaches the playing
 * state, and the on-screen button pauses it. Releasing straight after start must leave the player
 * idle even after the looper runs.
 */
package com.solnonor.enterprise.common.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.pili.pldroid.player.PlayerState;
import com.solnonor.enterprise.common.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** Playing a vlog video in the list player, as the discover list and the video pages set it up. */
public class StandardViewPlayerTest extends AppTestBase {

    /**
     * The player is made the content view before setUp, so it is attached to a window when it is
     * set up.
     */
    private static StandardViewPlayer player(Activity activity) {
        StandardViewPlayer player = new StandardViewPlayer(activity);
        activity.setContentView(player);
        VideoData data = new VideoData();
        data.setVideoUrl("http://127.0.0.1/video/1.mp4");
        data.setVideoTitle("Layered bob");
        data.setPlayCount(12345);
        player.setUp(activity, data);
        return player;
    }

    @Test
    public void startPlaysAndTheButtonPauses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandardViewPlayer player = player(activity);
        assertTrue(player.isSetUp);
        assertEquals("Layered bob", ((TextView) player.findViewById(R.id.title)).getText().toString());

        player.start();
        // Moving to PLAYING happens through work posted to the main looper, so 100 ms of looper
        // time is allowed before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(PlayerState.PLAYING, player.getPlayerState());

        // The pause takes effect during the click itself; no looper time is needed.
        player.findViewById(R.id.play_pause_right).performClick();
        assertEquals(PlayerState.PAUSED, player.getPlayerState());
    }

    @Test
    public void releaseRightAfterStartKeepsThePlayerStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandardViewPlayer player = player(activity);

        player.start();
        // Released before the looper has run the work that start posted. After idling, the state
        // must still be IDLE, so that work must not start playback.
        player.release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(PlayerState.IDLE, player.getPlayerState());
    }
}
