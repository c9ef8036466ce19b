/*
 * Runs video upload-and-publish tasks in the background and reports their state back to the app.
 * Each task is a VideoPublishBean with a SHA-1 file key. The bean is cached on disk as a
 * serialized "<key>.txt" file, uploaded through a QiniuUploadVideo, then published through
 * BeautyPublishPresenter. Three static maps keyed by file key are shared by all paths: one holds
 * the beans, one holds the live uploaders, and one holds the draft save time. New tasks arrive
 * through onStartCommand, while retry, cancel and logout arrive as local broadcasts. Progress,
 * failure and success go back out as local broadcasts, plus a sticky EventBus event, and a task
 * must get its upload key before it can be published.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.peafowl.doubibi.com.user.common.eventbus.VideoPublishSuccess;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.stylist.common.qiniu.QiniuContract;
import com.solnonor.enterprise.stylist.common.qiniu.QiniuUploadVideo;
import com.solnonor.enterprise.stylist.ui.publish.bean.TagResultBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.contract.BeautyPublishContract;
import com.solnonor.enterprise.stylist.ui.publish.presenter.BeautyPublishPresenter;
import com.solnonor.enterprise.stylist.ui.vedio.common.DraftUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传视频服务
 */

public class UpLoadVideoService extends Service implements QiniuContract.View,BeautyPublishContract.View{
    /**
     * Actions for local broadcasts: this service sends FAILED, PROGRESS and SUCCESS and receives
     * RESTART_SAVE, RESTART_QINIU and CANCEL. VIDEO_UPLOAD_FAILED and VIDEO_SAVE_FAILED are also
     * stored on the bean through setSaveFailed, to record which step failed.
     */
    public static final String VIDEO_UPLOAD_FAILED = "video_upload_failed";
    public static final String VIDEO_SAVE_FAILED = "video_save_failed";
    public static final String VIDEO_UPLOAD_SUCCESS = "video_upload_success";
    public static final String VIDEO_UPLOAD_PAUSE = "video_upload_pause";
    public static final String VIDEO_UPLOAD_RESUME = "video_upload_resume";
    public static final String VIDEO_UPLOAD_PROGRESS = "video_upload_progress";
    public static final String VIDEO_UPLOAD_RESTART_SAVE = "video_upload_restart_save";
    public static final String VIDEO_UPLOAD_RESTART_QINIU = "video_upload_restart_qiniu";
    public static final String VIDEO_UPLOAD_CANCEL = "upload_cancel";

    /**
     * Created lazily in publishVideo, so a service that only uploads never builds it.
     */
    private BeautyPublishPresenter mPresenter;

    /**
     * Public and static, so other classes can read it; it holds each task from the time it is
     * added until it is cancelled or published.
     */
    public static HashMap<String, VideoPublishBean> mUploadVideoMap = new HashMap<>();
    /**
     * An entry exists while a file's upload is in progress or failed, and it is removed on upload
     * success, cancel or logout; isUploading reads this map.
     */
    private static HashMap<String, QiniuUploadVideo> mQiniuUploadVideoMap = new HashMap<>();
    /**
     * Filled in addNewUploadTask and read in publishSuccess to pick the draft to drop.
     */
    private static HashMap<String, String> mPublishMap = new HashMap<>();//<fileKey, draftSaveTime>
    private LocalBroadcastManager mLbm;
    /**
     * Overwritten by every start command and every received broadcast; the value stored for a task
     * is the one passed into addNewUploadTask.
     */
    private String draftSaveTime;//上传视频保存草稿箱的时间


    @Override
    public void onCreate() {
        super.onCreate();
        // Drops beans left in the static map by an earlier instance; their cache files on disk are
        // kept.
        mUploadVideoMap.clear();
        // Local broadcasts only reach receivers in this app; the receiver is unregistered in
        // onDestroy.
        mLbm = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VIDEO_UPLOAD_RESTART_SAVE);
        intentFilter.addAction(VIDEO_UPLOAD_RESTART_QINIU);
        intentFilter.addAction(VIDEO_UPLOAD_CANCEL);
        intentFilter.addAction("user_logout");
        mLbm.registerReceiver(receiver, intentFilter);
    }

    /**
     * Handles retry, cancel and logout. Both retry branches clear the failure state, put the bean
     * back under its file key and rewrite its cache file before restarting work.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            VideoPublishBean publishBean = (VideoPublishBean)intent.getSerializableExtra("publish_data");
            draftSaveTime = intent.getStringExtra("draftSaveTime");
            // A publish failure: the bean already carries its upload key, so only the publish
            // request is repeated.
            if (action.equals(VIDEO_UPLOAD_RESTART_SAVE)) {
                publishBean.setSaveFailed("");
                mUploadVideoMap.put(publishBean.getFileKey(), publishBean);
                updateFile(publishBean);
                publishVideo(publishBean);
            }else if (action.equals(VIDEO_UPLOAD_RESTART_QINIU)) {
                publishBean.setSaveFailed("");
                mUploadVideoMap.put(publishBean.getFileKey(), publishBean);
                updateFile(publishBean);
                QiniuUploadVideo qiniuUploadVideo;
                // Reuses the uploader kept after the failure, or registers a new one, so that
                // cancel and logout can still reach it.
                if (mQiniuUploadVideoMap.containsKey(publishBean.getFileKey())) {
                    qiniuUploadVideo = mQiniuUploadVideoMap.get(publishBean.getFileKey());
                }else {
                    qiniuUploadVideo = new QiniuUploadVideo(UpLoadVideoService.this);
                    mQiniuUploadVideoMap.put(publishBean.getFileKey(), qiniuUploadVideo);
                }
                // Same resume-then-upload order as for a new task.
                qiniuUploadVideo.resume();
                qiniuUploadVideo.uploadFile(publishBean);
            }else if (action.equals(VIDEO_UPLOAD_CANCEL)) {
                // Cancel only acts while an uploader is registered for the key; a task whose
                // upload already finished keeps its bean and cache file.
                String key = publishBean.getFileKey();
                // 删除队列中的，取消上传，删除文件
                if (mQiniuUploadVideoMap.containsKey(key)) {
                    mQiniuUploadVideoMap.get(key).cancel();
                    mQiniuUploadVideoMap.remove(publishBean.getFileKey());
                    mUploadVideoMap.remove(publishBean.getFileKey());

                    // 删除文件
                    if (!TextUtils.isEmpty(publishBean.getFileKey())) {
                        String cachePath = FileUtil.getAppVideoUploadCachePath();
                        String name = publishBean.getFileKey() + ".txt";
                        File file = new File(cachePath, name);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }else if (action.equals("user_logout")) {//退出时停止上传，清空map
                // Cancels every registered uploader and then empties the map; the bean map and the
                // cache files are not touched here.
                Iterator iterator = mQiniuUploadVideoMap.keySet().iterator();
                while (iterator.hasNext()){
                    String key = (String) iterator.next();
                    QiniuUploadVideo video = mQiniuUploadVideoMap.get(key);
                    video.cancel();
                }
                mQiniuUploadVideoMap.clear();
            }
        }
    };

    /**
     * True while any uploader is registered; a task that is only waiting on its publish request
     * does not count.
     */
    public static boolean isUploading() {
        return !mQiniuUploadVideoMap.isEmpty();
    }

    /**
     * Forgets all in-memory tasks and deletes every file in the upload cache directory, which
     * removes all saved tasks at once.
     */
    public static void deleteAction() {
        mUploadVideoMap.clear();
        String videoCachePath = FileUtil.getAppVideoUploadCachePath();
        File dir = new File(videoCachePath);
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default return value of super lets the system restart the service, and a restart can
        // deliver a null intent, which is ignored.
        if (intent != null) {
            VideoPublishBean publishBean = (VideoPublishBean)intent.getSerializableExtra("publish_data");
            draftSaveTime = intent.getStringExtra("draftSaveTime");
            if (publishBean != null) {
                addNewUploadTask(publishBean,draftSaveTime);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A bean without a file key is treated as new, and saveObject assigns its key; a bean with a
     * key is a retry. The key must exist before the map puts below.
     */
    private void addNewUploadTask(VideoPublishBean publishBean, String draftSaveTime) {
        if (TextUtils.isEmpty(publishBean.getFileKey())) {
            // 第一次调用该方法，缓存到本地，防止发布失败
            saveObject(publishBean);
        }else {
            // 已经存在过，说明是重试，更新状态为发布中
            publishBean.setSaveFailed("");
            updateFile(publishBean);
        }

        // Runs after the branch above, so a new bean is stored under the key saveObject just gave
        // it.
        mUploadVideoMap.put(publishBean.getFileKey(), publishBean);

        // 还没有七牛的key，说明视频还未上传
        if (TextUtils.isEmpty(publishBean.getUploadKey())) {
            // Registered below under the file key so that progress, cancel and logout can find it;
            // fileUploadSuccess removes it.
            QiniuUploadVideo qiniuUploadVideo = new QiniuUploadVideo(this);
            qiniuUploadVideo.resume();
            qiniuUploadVideo.uploadFile(publishBean);
            // 上传队列添加该文件
            mQiniuUploadVideoMap.put(publishBean.getFileKey(), qiniuUploadVideo);
        }else {
            // 七牛的key已经有了，说明只是第二次发布
            publishVideo(publishBean);
        }

        // Recorded on both paths, so publishSuccess can post the draft time whichever path
        // finished the task.
        mPublishMap.put(publishBean.getFileKey(), draftSaveTime);
    }

    /**
     * Builds the file key by hashing "customerId_millis_fileName" with SHA-1, e.g.
     * "42_1234567890123_clip.mp4". The millis make two picks of the same file get different keys.
     * It then writes the bean to "<key>.txt" in the upload cache directory. Write errors are only
     * printed, so the task goes on without a cache file, and later updateFile calls then write
     * nothing for it.
     */
    private void saveObject(VideoPublishBean publishBean) {
        String videoPath = publishBean.getVideoPath();
        // The file name is the part after the last "/", e.g. "/sdcard/DCIM/clip.mp4" gives
        // "clip.mp4"; a path with no slash is used whole.
        String[] split = videoPath.split("/");
        String name = split[split.length - 1];
        StringBuffer sb = new StringBuffer();
        sb.append(CommonResources.getCustomerId());
        sb.append("_");
        sb.append(String.valueOf(System.currentTimeMillis()));
        sb.append("_");
        sb.append(name);

        String random = sb.toString();
        // The key is set before the bean is serialized, so the cached copy carries its own key.
        publishBean.setFileKey(DigestUtil.encode(random, "SHA-1"));

        //创建缓存文件
        String path = FileUtil.getAppVideoUploadCachePath();
        String videoName = publishBean.getFileKey() + ".txt";
        File file = new File(path, videoName);
        try {
            file.createNewFile();
            FileOutputStream fis = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(fis);
            oos.writeObject(publishBean);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag callbacks of the presenter contract have no work to do in this service.
     */
    @Override
    public void successTagResult(TagResultBean backResult) {

    }

    @Override
    public void failed() {

    }

    @Override
    public void netWorkError() {

    }

    @Override
    public void successTags(ArrayList<TagBean> backResult) {

    }

    /**
     * Used only as a started service; binding returns no binder.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The uploader reports the returned upload key and the file key. Storing the upload key and
     * rewriting the cache means a later RESTART_SAVE retry can skip the upload. The task is then
     * published and its uploader dropped.
     */
    @Override
    public void fileUploadSuccess(String uploadKey, String key) {
        VideoPublishBean publishBean = mUploadVideoMap.get(key);
        //保存七牛地址
        publishBean.setUploadKey(uploadKey);
        updateFile(publishBean);
        publishVideo(publishBean);

        // 上传完成，移出上传队列
        mQiniuUploadVideoMap.remove(key);
    }

    /**
     * Builds the publish form. videoUrl, appUserId and content are always put, while the other
     * fields are put only when non-empty; latitude and longitude go in only when a position is
     * set.
     */
    private void publishVideo(VideoPublishBean bean) {
        if (mPresenter == null) {
            mPresenter = new BeautyPublishPresenter(this);
        }
        HashMap<String, String> map = new HashMap<>();
        //传的是七牛云返回的地址
        map.put("videoUrl", bean.getUploadKey());
        if (!TextUtils.isEmpty(bean.getVideoResolution())) {
            map.put("videoResolution", bean.getVideoResolution());
        }
        if (!TextUtils.isEmpty(bean.getPlayAngle())) {
            map.put("playAngle", bean.getPlayAngle());
        }
        if (!TextUtils.isEmpty(bean.getVideoCoverImg())) {
            map.put("videoCoverImg", bean.getVideoCoverImg());
        }
        map.put("appUserId", bean.getAppUserId());
        map.put("content", bean.getContent());
        if (!TextUtils.isEmpty(bean.getTagsNames())) {
            map.put("tagsNames", bean.getTagsNames());
        }
        if (!TextUtils.isEmpty(bean.getPosition())) {
            map.put("position", bean.getPosition());
            map.put("latitude", bean.getLatitude());
            map.put("longitude", bean.getLongitude());
        }
        if (!TextUtils.isEmpty(bean.getTopicName())) {
            map.put("topicName", bean.getTopicName());
        }
        if (!TextUtils.isEmpty(bean.getNoticeUserListJson())) {
            map.put("noticeUserListJson", bean.getNoticeUserListJson());
        }
        // The file key travels with the request, so successPublish or failedPublish can find the
        // task again.
        mPresenter.publishBeauty(map,bean.getFileKey());
    }

    /**
     * Marks the upload as failed, saves that state and broadcasts the key. The uploader stays
     * registered, so RESTART_QINIU can resume it.
     */
    @Override
    public void fileUploadFail(String uploadKey, String key) {
        if (mUploadVideoMap.containsKey(key)) {
            // 状态改变成失败，再次保存到本地
            VideoPublishBean param = mUploadVideoMap.get(key);
            param.setSaveFailed(VIDEO_UPLOAD_FAILED);

            updateFile(param);
            Intent intent = new Intent(VIDEO_UPLOAD_FAILED);
            intent.putExtra("key", key);
            mLbm.sendBroadcast(intent);
        }
    }

    @Override
    public void progressChange(String key, double percent) {
        // Truncates toward zero, e.g. 0.456 becomes 45.
        int percentage = (int)(percent * 100);

        if (mUploadVideoMap.containsKey(key)) {
            mUploadVideoMap.get(key).setPercentage(percentage);
        }

        // Broadcast even when the key is not in the bean map.
        Intent intent = new Intent(VIDEO_UPLOAD_PROGRESS);
        intent.putExtra("key", key);
        intent.putExtra("percentage", percentage);
        mLbm.sendBroadcast(intent);
    }

    /**
     * Rewrites the cache only if it already exists. Deleting and recreating the file leaves only
     * the latest serialized bean in it, and a missing file is never created here.
     */
    private void updateFile(VideoPublishBean publishBean) {
        String cachePath = FileUtil.getAppVideoUploadCachePath();
        String name = publishBean.getFileKey() + ".txt";
        File file = new File(cachePath, name);
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fis;
            try {
                fis = new FileOutputStream(file);
                ObjectOutputStream oos = new ObjectOutputStream(fis);
                oos.writeObject(publishBean);
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The state is stored as VIDEO_SAVE_FAILED, but the broadcast action is VIDEO_UPLOAD_FAILED
     * for both kinds of failure; only the saved state tells them apart.
     */
    @Override
    public void failedPublish(String key) {
        VideoPublishBean param = mUploadVideoMap.get(key);
        param.setSaveFailed(VIDEO_SAVE_FAILED);
        updateFile(param);

        Intent intent = new Intent(VIDEO_UPLOAD_FAILED);
        intent.putExtra("key", key);
        mLbm.sendBroadcast(intent);
    }

    @Override
    public void successPublish(BackResult<String> backResult, String key) {
        publishSuccess(key);
    }

    /**
     * 发布成功 删除本地缓存 发送消息
     * @param key
     */
    private void publishSuccess(String key) {
        //发送sticky event 订阅 VideoPublishSuccess
        if(mPublishMap.size() > 0 && !TextUtils.isEmpty(mPublishMap.get(key))){// 发布成功,删除草稿箱数据
            // A sticky post keeps the event for a subscriber that registers later; it is only sent
            // when a draft time was recorded for this key.
            String draftSaveTime = mPublishMap.get(key);
            VideoPublishSuccess publishSuccess = VideoPublishSuccess.getIntance();
            publishSuccess.setDraftSaveTime(draftSaveTime);
            EventBus.getDefault().postSticky(publishSuccess);
        }

        //发布成功 删除本地缓存
        if (mUploadVideoMap.containsKey(key)) {
            // Runs only while the task is still in memory; otherwise the video file is left in
            // place.
            String videoPath = mUploadVideoMap.get(key).getVideoPath();
            CommonUtils.DeleteVideoUpdateMedia(this,videoPath);
            mUploadVideoMap.remove(key);
        }
        //删除本地缓存
        String cachePath = FileUtil.getAppVideoUploadCachePath();
        String name = key + ".txt";
        File file = new File(cachePath, name);
        if (file.exists()) {
            DraftUtils draftUtils = new DraftUtils();
            VideoPublishBean draftBean = (VideoPublishBean) draftUtils.getObject(file);
            draftBean.getVideoPath();
            file.delete();

            // The success broadcast is tied to the cache file: a task without one is finished but
            // not announced.
            Intent intent = new Intent(VIDEO_UPLOAD_SUCCESS);
            intent.putExtra("key", key);
            mLbm.sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The uploader map is static and is not cancelled here, so live uploads are not stopped by
        // destroying the service.
        mUploadVideoMap.clear();
        mLbm.unregisterReceiver(receiver);
    }
}
