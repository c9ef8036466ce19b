/*
 * Tests the Mine page's tabs inside HomeActivity. The draft tab is expected to list a saved draft,
 * open it in NormalPublishActivity, and delete it. DraftService is expected to page drafts fifteen
 * at a time, and the album tab is expected to reload after an account switch. save() writes video
 * drafts through the same DraftService the screens read, and names() reads the draft cells after
 * forcing layout. mineTab() clicks through to a tab and pulls its fragment out of two levels of
 * child fragment managers.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment.DraftFragment;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment.MineFragmentContainer;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment.StaffAlbumFragment;
import com.solnonor.enterprise.stylist.ui.index.HomeActivity;
import com.solnonor.enterprise.stylist.ui.index.MineNewFrament;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.draft.DraftService;
import com.solnonor.enterprise.stylist.ui.vblogvideo.VBlogVideoActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** Mine's tabs in MineFragmentContainer: 草稿 (DraftFragment), the saved drafts opened and deleted; 主页 (StaffAlbumFragment). */
public class MineDraftsTest extends AppTestBase {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own DraftService on the
     * Robolectric application.
     */
    private final DraftService drafts = new DraftService(RuntimeEnvironment.getApplication());

    /** A video draft saved as the publish screens save one, its video a real file. */
    private void save(String content) throws Exception {
        // deleteOnExit removes the temp video only when the JVM ends, so files outlive the test
        // that made them.
        File video = File.createTempFile("draft", ".mp4");
        video.deleteOnExit();
        VideoPublishBean draft = new VideoPublishBean();
        draft.setType(1);
        draft.setContent(content);
        draft.setVideoPath(video.getPath());
        // nanoTime gives each draft a distinct, increasing value, even for the sixteen drafts
        // saved back to back in the paging test.
        draft.setCurrentTime(String.valueOf(System.nanoTime()));
        draft.setmSaveTime(Calendar.getInstance());
        drafts.saveDraft(draft);
    }

    /** The names in the cells the list lays out. */
    private static List<String> names(DraftFragment list) {
        RecyclerView cells = list.getView().findViewById(R.id.recyclerview);
        // A RecyclerView creates its child cells only during layout. Only the cells laid out at
        // that point are read.
        laidOut(cells);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView name = cells.getChildAt(i).findViewById(R.id.peaf_works_list_item_name);
            // Children without the name view are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Opens Mine on the home and its tab tabId in MineFragmentContainer, and gives the tab's page. */
    private static <T extends Fragment> T mineTab(HomeActivity home, int tabId, Class<T> page) {
        home.findViewById(R.id.peaf_nav_mine).performClick();
        // its tabs come with the stylist's page (staff/getuserpage)
        // the stylist page's tabs are MineNewFrament's own (child) fragments
        MineNewFrament mine = (MineNewFrament) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineNewFrament).findFirst().get();
        // The container fragment is expected only once the stylist's page has loaded, so the test
        // waits for it before clicking a tab.
        assertTrue(waitFor(() -> mine.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragmentContainer)));
        // The tab id is looked up on the home's whole view tree, because the tab belongs to a
        // nested fragment.
        home.findViewById(tabId).performClick();
        // Runs 200 ms of main-looper work so the tab switch can settle before its fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // get() fails with NoSuchElementException if either the container or the requested page is
        // missing. page.cast gives the caller the typed fragment.
        return page.cast(mine.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragmentContainer).findFirst().get()
                .getChildFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get());
    }

    @Test
    public void aSavedDraftIsListedOpensInTheComposerAndIsDeleted() throws Exception {
        UserSession.logIn(UserSession.STYLIST);
        // The draft is saved before the home is built, so the tab's first load can include it.
        save("没发完的视频");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        DraftFragment list = mineTab(home, R.id.tab_draft, DraftFragment.class);
        assertEquals(Arrays.asList("没发完的视频"), names(list));

        // The list's click callback is called directly with a null view and position 0.
        list.onItemClick(null, 0);
        Intent composer = shadowOf(home).getNextStartedActivity();
        assertEquals(NormalPublishActivity.class.getName(), composer.getComponent().getClassName());
        // The draft reaches the composer as the Serializable extra draftData. publish_type is
        // expected to be 1, the type set in save(); the -1 default would show the extra was
        // missing.
        assertEquals("没发完的视频", ((VideoPublishBean) composer.getSerializableExtra("draftData")).getContent());
        assertEquals(1, composer.getIntExtra("publish_type", -1));

        list.onItemDelete(null, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_action).performClick(); // "删除"
        // findCount reads storage directly, so this proves the delete reached the store and not
        // only the list.
        assertEquals(0, drafts.findCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the cell's removal animation
        assertEquals(Arrays.asList(), names(list));
    }

    /** The second page starts where the first (15) ends. */
    @Test
    public void sixteenDraftsComeInTwoPagesWithoutRepeats() throws Exception {
        UserSession.logIn(UserSession.STYLIST);
        // Sixteen drafts make one full page of 15 plus one.
        for (int i = 0; i < 16; i++) {
            save("草稿" + i);
        }
        assertEquals(15, drafts.findDraftList(1).size());
        List<VideoPublishBean> second = drafts.findDraftList(2);
        assertEquals(1, second.size());
        // The lone item on page 2 is the first draft saved, so the test expects newest-first
        // order, with 草稿15 down to 草稿1 on page 1.
        assertEquals("草稿0", second.get(0).getContent());
    }

    /** An account switch (logout, then the other's login) reloads the album; its video opens that account's videos. */
    @Test
    public void afterAnAccountSwitchAnAlbumVideoOpensTheNewAccountsVideos() {
        UserSession.logIn(UserSession.STYLIST);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        StaffAlbumFragment album = mineTab(home, R.id.tab_main, StaffAlbumFragment.class);
        // Two or more items are expected once 10001's posts have loaded.
        assertTrue(waitFor(() -> album.mLoadMoreWrapper.mInnerAdapter.getItemCount() > 1)); // 10001's two posts

        // Logging in as the manager switches to account 10002 without rebuilding the home. The
        // same album fragment is expected to reload on its own.
        UserSession.logIn(UserSession.MANAGER);
        assertTrue(waitFor(() -> album.mLoadMoreWrapper.mInnerAdapter.getItemCount() > 1)); // 10002's video 5005 first
        row(album.getView().findViewById(R.id.recyclerview), 0).performClick();
        Intent videos = shadowOf(home).getNextStartedActivity();
        assertEquals(VBlogVideoActivity.class.getName(), videos.getComponent().getClassName());
        // The started video screen must target the new account, 10002, and not the one the album
        // first loaded.
        assertEquals("10002", videos.getStringExtra("targetStaffAppUserId"));
    }
}
