/*
 * Publish-success event carrying the saved time of the posted draft, which the sender sets after
 * creating the event.
 */
package android.peafowl.doubibi.com.user.common.eventbus;

/**
 * description: eventbus事件：作品发布成功；draftSaveTime 为发布的草稿的保存时间，订阅者据此删除草稿
 */

public class VideoPublishSuccess {
    private String draftSaveTime;

    /**
     * Each call builds a new instance, so a saved time set on one event never carries over to
     * another.
     */
    public static VideoPublishSuccess getIntance() {
        return new VideoPublishSuccess();
    }

    private VideoPublishSuccess() {

    }

    public String getDraftSaveTime() {
        return draftSaveTime;
    }

    public void setDraftSaveTime(String draftSaveTime) {
        this.draftSaveTime = draftSaveTime;
    }
}
