/*
 * Runs in the background to upload a course video with LargeFileUpload and then save or update the
 * course record through MyCoursePresenter. Each start intent carries a MyCourseBean; a bean
 * without a file key first gets one, and is written to a text file in the upload cache so the job
 * can be picked up again later. A bean that already has an upload key skips the file transfer and
 * goes straight to the course request. Upload callbacks, pause, resume, progress and logout
 * commands all travel as local broadcasts, and a static map of keys shared with other screens
 * marks which uploads are running. Success deletes the cache file and opens UploadResultActivity
 * with type true; failure broadcasts upload_failed and opens it with type false.
 */
package com.solnonor.enterprise.stylist.ui.vedio.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.stylist.common.qiniu.LargeFileUpload;
import com.solnonor.enterprise.stylist.common.qiniu.QiniuContract;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;
import com.solnonor.enterprise.stylist.ui.vedio.contract.MyCourseContract;
import com.solnonor.enterprise.stylist.ui.vedio.presenter.MyCoursePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseUploadService extends Service implements QiniuContract.View, MyCourseContract.View {
    private MyCourseBean myCourseBean;
    private LargeFileUpload mFileUpload;
    private LocalBroadcastManager mLbm;
    /**
     * Key of the bean this service last took up, from a start intent or a broadcast; static so
     * getCurrentKey can read it without an instance.
     */
    private static String mFileKey;

    //正在上传的队列
    private static HashMap<String, String> uploadStatusMap = new HashMap<String, String>();

    public CourseUploadService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver registered here stays live until onDestroy unregisters it, so commands are
        // handled only while the service exists.
        mLbm = LocalBroadcastManager.getInstance(CourseUploadService.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("upload_pause");
        intentFilter.addAction("upload_resume");
        intentFilter.addAction("upload_progress");
        intentFilter.addAction("user_logout");
        mLbm.registerReceiver(receiver, intentFilter);
        mFileUpload = new LargeFileUpload(CourseUploadService.this);
    }

    public static boolean isUploading(String key) {
        // A key enters the map only on its first progressChange and leaves on success, failure or
        // pause, so this is false between the start of an upload and its first progress report.
        return null != key && uploadStatusMap.containsKey(key);
    }

    /**
     * 删除上传的标志集合，删除缓存中的章节文本
     */
    public static void deleteAction() {
        // Only clears the markers and cached bean files; it does not stop an upload in progress.
        uploadStatusMap.clear();
        File file=new File(FileUtil.getAppUploadCachePath());
        File[] filess=file.listFiles();
        // listFiles returns null when the cache directory is missing or is not a directory.
        if (filess == null) {
            return;
        }
        for(int i=0;i<filess.length;i++){
            filess[i].delete();
        }

    }

    public static String getCurrentKey() {
        return mFileKey;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops any running upload before taking the new intent, so the service handles one file
        // at a time.
        mFileUpload.cancell();
        if (intent != null) {
            myCourseBean = (MyCourseBean) intent.getSerializableExtra("publish_data");
            if (null != myCourseBean) {
                // Only a new job lacks a file key; saveObject makes one and saves the bean under
                // it, while a resumed job keeps the key it already has.
                if (TextUtils.isEmpty(myCourseBean.getFileKey())) {
                    saveObject();
                }

                mFileKey = myCourseBean.getFileKey();
                // An empty upload key means the file has not reached storage yet, so resume is
                // called after the cancell above and the transfer begins; otherwise only the
                // course request still has to be sent.
                if (TextUtils.isEmpty(myCourseBean.getUploadKey())) {
                    mFileUpload.resume();
                    mFileUpload.uploadFile(myCourseBean);
                } else {
                    publishVideo(myCourseBean.getUploadKey());
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);

    }


    /**
     * 存储fileKey的序列化文本
     */
    private void saveObject() {
        // The key is the current millisecond time plus the last path segment, e.g. path
        // /sdcard/v/a.mp4 at time 1234 gives key 1234_a.mp4 and cache file 1234_a.mp4.txt.
        String[] urls = myCourseBean.getFilePath().split("/");
        String name = urls[urls.length - 1];
        long currentTime = System.currentTimeMillis();
        String fileKey = currentTime + "_" + name;
        myCourseBean.setFileKey(fileKey);
        String path = FileUtil.getAppUploadCachePath();
        String file = myCourseBean.getFileKey() + ".txt";
        File f = new File(path, file);
        try {
            // A failure here is only printed; the FileOutputStream below still tries to create the
            // file.
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //序列化过程：保存
        try {
            FileOutputStream fos = new FileOutputStream(f);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(myCourseBean);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新fileKey的序列化文本
     */
    private void updateFile() {
        String path = FileUtil.getAppUploadCachePath();
        String file = myCourseBean.getFileKey() + ".txt";
        File f = new File(path, file);
        // Rewrites only an existing file, so once publishSuccess or deleteAction has removed it,
        // later updates are not saved; delete and recreate leave the file holding just the new
        // bean.
        if (f.exists()) {
            f.delete();
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                FileOutputStream fos = new FileOutputStream(f);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(myCourseBean);
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void fileUploadSuccess(String fileKey, String token) {
        // The storage key is saved into the cached bean before the course request, so if that
        // request fails a restart with this bean calls publishVideo without uploading the file
        // again.
        myCourseBean.setUploadKey(fileKey);
        updateFile();
        if (uploadStatusMap.containsKey(myCourseBean.getFileKey())) {
            uploadStatusMap.remove(myCourseBean.getFileKey());
        }
        publishVideo(fileKey);
    }

    /**
     * 上传接口
     *
     * @param fileKey
     */
    private void publishVideo(String fileKey) {
        MyCoursePresenter presenter = new MyCoursePresenter(CourseUploadService.this);
        // An empty course id selects saveCourse for a new course; otherwise upateCourse edits the
        // existing one.
        if (TextUtils.isEmpty(myCourseBean.getCourseId())) { //说明上传接口走的是新增
            HashMap<String, String> params = new HashMap<>();
            params.put("appUserId", CommonResources.getCustomerId());
            params.put("categoryId", myCourseBean.getCategoryId());
            params.put("baseType", myCourseBean.getCategoryType());
            params.put("videoUrl", fileKey);
            params.put("courseName", myCourseBean.getCourseName());
            params.put("courseDesc", myCourseBean.getCourseDesc());
            params.put("videoType", "MP4");
            params.put("videoSize", myCourseBean.getFileSize());
            params.put("videoDuration", myCourseBean.getDuration());
            presenter.saveCourse(params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("appUserId", CommonResources.getCustomerId());
            params.put("courseId", myCourseBean.getCourseId());
            params.put("courseName", myCourseBean.getCourseName());
            params.put("courseDesc", myCourseBean.getCourseDesc());
            // On update, category id and type are sent only when both are non-empty.
            if (!TextUtils.isEmpty(myCourseBean.getCategoryId())&& !TextUtils.isEmpty(myCourseBean.getCategoryType())) {
                params.put("categoryId", myCourseBean.getCategoryId());
                params.put("baseType", myCourseBean.getCategoryType());
            }
            params.put("isCrawler","0");
            params.put("videoUrl", fileKey);
            params.put("videoType", "MP4");
            params.put("videoSize", myCourseBean.getFileSize());
            params.put("videoDuration", myCourseBean.getDuration());
            presenter.upateCourse(params);
        }
    }

    @Override
    public void fileUploadFail(String message, String reason) {
        if (uploadStatusMap.containsKey(myCourseBean.getFileKey())) {
            uploadStatusMap.remove(myCourseBean.getFileKey());
        }
        //将上传的进度保存文件中
        updateFile();
        // A cancel reported with this message counts as a pause: upload_pause goes out with the
        // current key, and this service's own receiver also gets it, removing the map entry and
        // calling cancell again.
        if (null != message && message.equals("cancelled by user")) {
            Intent pause = new Intent("upload_pause");
            pause.putExtra("key", mFileKey);
            mLbm.sendBroadcast(pause);
        } else {
            uploadFailedDeal();
        }
    }

    /**
     * 上传失败后的处理
     */
    private void uploadFailedDeal() {
        // Sent without a key, so listeners cannot tell which upload failed.
        Intent failed = new Intent("upload_failed");
        mLbm.sendBroadcast(failed);
        //页面的跳转
        Intent intent = new Intent(getBaseContext(), UploadResultActivity.class);
        intent.putExtra("type", false);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }

    @Override
    public void progressChange(String key, double percent) {
        //进度
        int percentage = (int) (percent * 100);
        // The first report for a key adds it to the map and is sent as upload_start; later reports
        // go out as upload_progress, which this service's receiver also hears and stores in the
        // bean.
        if (uploadStatusMap.containsKey(key)) {
            Intent intent = new Intent("upload_progress");
            intent.putExtra("key", key);
            intent.putExtra("percentage", percentage);
            mLbm.sendBroadcast(intent);
        } else {
            uploadStatusMap.put(key, "");
            Intent intent = new Intent("upload_start");
            intent.putExtra("key", key);
            intent.putExtra("percentage", percentage);
            mLbm.sendBroadcast(intent);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String key = intent.getStringExtra("key");
            if (null != key) {
                // If no start intent has set a bean yet, the bean comes from the broadcast's
                // publish_data extra and its key becomes the current key.
                if (null == myCourseBean) {
                    myCourseBean = (MyCourseBean) intent.getSerializableExtra("publish_data");
                    mFileKey = myCourseBean.getFileKey();
                }
                // Commands for any other key are ignored, since only this bean's upload can be
                // paused or resumed here.
                if (key.equals(myCourseBean.getFileKey())) {
                    if (action.equals("upload_pause")) {
                        if (uploadStatusMap.containsKey(key)) {
                            uploadStatusMap.remove(key);
                        }
                        mFileUpload.cancell();
                    } else if (action.equals("upload_resume")) {
                        // Resume follows the same choice as onStartCommand: upload the file if it
                        // has no upload key, otherwise only send the course request.
                        if (TextUtils.isEmpty(myCourseBean.getUploadKey())) {
                            mFileUpload.resume();
                            mFileUpload.uploadFile(myCourseBean);
                        } else {
                            publishVideo(myCourseBean.getUploadKey());
                        }
                    } else if (action.equals("upload_progress")) {
                        int percentage = intent.getIntExtra("percentage", 0);
                        myCourseBean.setPercentage(percentage);
                    }
                }
            } else if (action.equals("user_logout")) {
                if (uploadStatusMap.containsKey(key)) {
                    uploadStatusMap.remove(key);
                }
                mFileUpload.cancell();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLbm.unregisterReceiver(receiver);
    }

    @Override
    public void success(Object str) {

    }

    @Override
    public void successCourseCategory(List<Map<String, String>> courseCategory) {

    }

    @Override
    public void successSaveThirdParty(String courseId) {

    }

    @Override
    public void successQueryAddUrl(Map<String, String> thirdUrl) {

    }

    @Override
    public void successMyCourse(Pager<MyCourseBean> pager) {

    }

    @Override
    public void successDelete(String courseId) {

    }

    /**
     * Both the new-course and the update path end in publishSuccess.
     */
    @Override
    public void successSave(String courseId) {
        publishSuccess();
    }

    /**
     * 上传成功后的一些逻辑
     */
    private void publishSuccess() {
        // Removing the cache file ends the job's persistence; a later updateFile will not recreate
        // it.
        String path = FileUtil.getAppUploadCachePath();
        String file = myCourseBean.getFileKey() + ".txt";
        File f = new File(path, file);
        if (f.exists()) {
            f.delete();
        }
        Intent success = new Intent("upload_success");
        success.putExtra("key", myCourseBean.getFileKey());
        mLbm.sendBroadcast(success);
        //页面的跳转
        Intent intent = new Intent(getBaseContext(), UploadResultActivity.class);
        intent.putExtra("type", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }

    @Override
    public void sucessUpdate(String courseId) {
        publishSuccess();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void failed(String error) {
        // A failed course request is treated like a failed upload; the saved upload key stays in
        // the cache file, so a retry only needs the request again.
        uploadFailedDeal();
    }
}
