/*
 * Checks the music picker and its presenter as a logged-in stylist. The first test opens
 * MusicChoseActivity with a clip path, waits until at least two tracks are loaded and attached,
 * lays the list out and expects the more-used track first; tapping the no-music control sets
 * result code 3. The second calls the presenter's updateUseCount directly with a view whose
 * callbacks do nothing, and waits for the stored useCount to rise by one.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicChoseActivity;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicChosePresenter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicContract;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose.MusicTypeListBean;

import java.util.ArrayList;
import java.util.Map;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Choosing music, as the video editor opens the picker with the video's path. */
public class MusicChoseActivityTest extends AppTestBase {

    @Before
    public void logIn() {
        UserSession.logIn(UserSession.STYLIST);
    }

    @Test
    public void sceneMusicIsListedMostUsedFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicChoseActivity.class);
        // No file is created at this path; the picker only receives it.
        intent.putExtra("path", RuntimeEnvironment.getApplication().getCacheDir() + "/clip.mp4");
        ActivityController<MusicChoseActivity> controller = Robolectric.buildActivity(MusicChoseActivity.class, intent).setup();
        MusicChoseActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits for both adapter data and attached rows, since the list loads asynchronously.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2));
        // Measuring and laying out at 1080 by 1920 binds the visible rows so getChildAt reads them
        // in list order.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The first row is expected to be the track with the higher use count.
        assertEquals("街角.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.chose_music_name)).getText().toString());
        assertEquals("晨光.mp3", ((TextView) list.getChildAt(1).findViewById(R.id.chose_music_name)).getText().toString());
        // "no music" hands result 3 back to the editor
        activity.findViewById(R.id.chose_music_clear_effect).performClick();
        assertEquals(3, shadowOf(activity).getResultCode());
    }

    /** Next in an editor reports the chosen track's use, which the music list sorts by. */
    @Test
    public void useOfAChosenTrackIsCounted() {
        // The test keeps this map and re-reads useCount from it, so it relies on the store
        // returning its live row.
        Map<String, Object> track = BackendServer.store().find("music", "id", "7003");
        int before = ((Number) track.get("useCount")).intValue();
        // Every callback does nothing; only the stored count is watched.
        MusicContract.View view = new MusicContract.View() {
            public void successMusicType(MusicTypeListBean bean) { }
            public void failedMusicType(String code) { }
            public void successMusicTypeList(ArrayList<MusicBean> list) { }
            public void failedMusicTypeList(String code) { }
            public void showLoading() { }
            public void showEmptyTips() { }
            public void hiddenLoading() { }
            public void success(Object data) { }
            public void failed(String message) { }
        };
        MusicChosePresenter presenter = new MusicChosePresenter(RuntimeEnvironment.getApplication(), view);
        presenter.updateUseCount("7003");
        // The count must rise by exactly one from the value read before the call.
        assertTrue(waitFor(() -> ((Number) track.get("useCount")).intValue() == before + 1));
    }
}
