/*
 * Tests the video viewing log. saveLog writes a record for the signed-in user into the local log
 * database. reportAppLog uploads the stored records to the backend and deletes each record that
 * was uploaded. Without a signed-in user the report uploads nothing and the stored record stays.
 * Both steps run off the calling thread, so the results are polled for.
 */
package com.solnonor.enterprise.common.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnonor.enterprise.common.applog.bean.AppLog;
import com.solnonor.enterprise.common.applog.dao.AppLogDBHelper;
import com.solnonor.enterprise.common.applog.service.AppLogContract;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.player.VideoData;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.UserSession;

/** The viewing log: a played video is stored in app_log.db, then the start-up report uploads it. */
public class AppLogContractTest extends AppTestBase {

    /**
     * Blog type 2 with isVideo "1" is the video form of a blog entry that saveLog records.
     */
    private static VideoData video(long blogId) {
        VideoData v = new VideoData();
        v.setBlogId(blogId);
        v.setBolgType(2);
        v.setIsVideo("1");
        return v;
    }

    /**
     * Reads the user's stored records, using the current time as the time limit.
     */
    private static List<AppLog> stored(String userId) {
        return AppLogDBHelper.getInstance(RuntimeEnvironment.application).findByTime(userId, System.currentTimeMillis());
    }

    @Test
    public void savedLogIsUploadedAndThenDeleted() {
        UserSession.logIn(UserSession.STYLIST);
        // The duration is given in milliseconds and stored as whole seconds: 65500 ms becomes
        // "65", with the half second dropped.
        new AppLogContract().saveLog(RuntimeEnvironment.application, video(777), 65500);
        assertTrue("log not stored", waitFor(() -> stored("10001").size() == 1));
        assertEquals("65", stored("10001").get(0).getBrowseBlogLogItemList().get(0).getDuration());

        // The report sends the stored record and then deletes it locally, so the upload is awaited
        // before the deletion.
        new AppLogContract().reportAppLog(RuntimeEnvironment.application);

        assertTrue("log not uploaded", waitFor(() -> uploaded("777") != null));
        // The uploaded record names the user from the session, here the stylist "10001".
        assertEquals("10001", uploaded("777").get("appUserId"));
        assertTrue("uploaded log kept", waitFor(() -> stored("10001").isEmpty()));
    }

    @Test
    public void withoutSignedInUserNothingIsUploaded() throws InterruptedException {
        UserSession.logIn(UserSession.MANAGER);
        new AppLogContract().saveLog(RuntimeEnvironment.application, video(888), 3000);
        assertTrue("log not stored", waitFor(() -> stored("10002").size() == 1));
        // Cleared after the record is stored, so only the report step runs without a user.
        CommonResources.setCustomerId(null);

        new AppLogContract().reportAppLog(RuntimeEnvironment.application);
        // Nothing should happen, so there is no condition to poll for; a fixed pause gives a
        // report enough time to show up if one were sent.
        Thread.sleep(3000);

        assertEquals(null, uploaded("888"));
        // The record written for manager "10002" is still there, unsent.
        assertEquals(1, stored("10002").size());
    }

    /**
     * Returns the uploaded record with this blogId from the backend's appLogs table, or null if
     * there is none.
     */
    private static Map<String, Object> uploaded(String blogId) {
        return BackendServer.store().find("appLogs", "blogId", blogId);
    }
}
