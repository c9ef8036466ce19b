/*
 * Pre-caches a page of music files into a folder under the app's external cache dir. First it
 * scans that folder on an IO thread and records each file path in a static list. Then, on the main
 * thread, it queries the music list for a style and optional tag. It downloads every returned item
 * as a parallel queue and records each finished file's path. checkExist answers lookups from that
 * list, which all instances share.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MusicCache {
    /**
     * Style values sent as "styleType" in the music list query.
     */
    public static final String STYLE_CHANGJING = "1";
    public static final String STYLE_QUFENG = "0";
    /**
     * Tag value meaning "no tag filter"; it is left out of the query.
     */
    public static final String TAG_DEFAULT = "-1";

    private static final String CACHE_PATH = "solnonor_music_download";
    /**
     * Shared by every instance and filled both by the folder scan and by download completions, so
     * it is a synchronized list.
     */
    private static final List<String> CACHED_MUSICS = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Sent as pageSize, so one call asks for at most 15 tracks.
     */
    private final int CACHE_SIZE = 15;//默认缓存数量15首

    private Context context;

    public MusicCache(Context context) {
        this.context = context;
    }


    /**
     * The network query only starts after the local scan has emitted, so paths already on disk are
     * recorded before any download begins.
     */
    public void cacheHotMusic(final String musicStyle, final String musicTagId) {
         Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    //扫描本地文件
                    ArrayList<String> file = CommonUtils.getFile(getCachePath(null, null));
                    if (file != null && file.size() > 0) {
                        for (String f : file) {
                            addMusic(f);
                        }
                    }
                    // Emits one value only; the chain does not wait for onComplete.
                    emitter.onNext(true);
                } catch (Exception e) {
                    emitter.onError(new Exception("扫描本地音乐失败:" + e));
                }
            }
        }).subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Observer<Boolean>() {
                     @Override
                     public void onSubscribe(Disposable d) {

                     }

                     @Override
                     public void onNext(Boolean aBoolean) {
                         Log.d(AppConstant.TAG.value, "本地音乐扫描成功");
                         HashMap<String, String> queryMap = new HashMap<>();
                         queryMap.put("styleType", musicStyle);
                         // Always asks for page 1.
                         queryMap.put("pageSize", String.valueOf(CACHE_SIZE));
                         queryMap.put("pageNo", String.valueOf(1));
                         // An empty or "-1" tag id leaves musicTagId out, so the query covers all
                         // tags of the style.
                         if (!TextUtils.isEmpty(musicTagId) && !MusicCache.TAG_DEFAULT.equals(musicTagId))
                             queryMap.put("musicTagId", musicTagId);
                         //查询网络音乐列表
                         ApiManager.create(MusicService.class)
                                 .queryMusicTypeList(ParamsUtils.encoded(queryMap))
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(new Observer<BackResult<ArrayList<MusicBean>>>() {

                                     @Override
                                     public void onSubscribe(Disposable d) {
                                     }

                                     @Override
                                     public void onNext(BackResult<ArrayList<MusicBean>> musicBeanBackResult) {
                                         String code = musicBeanBackResult.getCode();
                                         // Any code other than the success value is only logged
                                         // and nothing is downloaded.
                                         if (code.equals(AppConstant.BACK_CODE_SUCCESS.value)) {
                                             Log.d(AppConstant.TAG.value, "音乐列表数据解析成功");
                                             ArrayList<MusicBean> musicList = musicBeanBackResult.getData();

                                             //下载音乐，完成后记录文件路径
                                             downloadFiles(musicList, new FileDownloadCallBack() {
                                                 @Override
                                                 public void callBack(BaseDownloadTask task) {
                                                     // The task's path is the file path set in
                                                     // downloadFiles, so the recorded entry matches what
                                                     // getCachePath returns for that name.
                                                     String rootPath = task.getPath();
                                                     if (rootPath != null && rootPath.length() > 0) {
                                                         addMusic(rootPath);
                                                     }
                                                 }
                                             });
                                         } else {
                                             Log.e(AppConstant.TAG.value, "音乐列表数据解析失败,错误：" + code);
                                         }
                                     }

                                     @Override
                                     public void onError(Throwable e) {
                                         Log.e(AppConstant.TAG.value, "音乐列表查询失败", e);
                                     }

                                     @Override
                                     public void onComplete() {

                                     }
                                 });
                     }

                     @Override
                     public void onError(Throwable e) {
                         Log.e(AppConstant.TAG.value, "本地音乐扫描失败", e);
                     }

                     @Override
                     public void onComplete() {

                     }
                 });
    }

    /**
     * 获取缓存文件路径
     *
     * @param cachePath 缓存目录名，为空时使用默认目录
     * @param fileName  如果传入fileName，则返回文件路径，否则返回目录路径
     * @return 外部缓存目录下的路径
     */
    public String getCachePath(String cachePath, String fileName) {
        // For example, getCachePath(null, "a.mp3") gives "<external cache
        // dir>/solnonor_music_download/a.mp3", and getCachePath("x", null) gives "<external cache
        // dir>/x".
        if (cachePath == null || cachePath.length() < 1) {
            cachePath = CACHE_PATH;
        }
        String absoluteBathPath = context.getExternalCacheDir() + File.separator + cachePath;
        if (fileName != null && fileName.length() > 0) {
            return absoluteBathPath + File.separator + fileName;
        }
        return absoluteBathPath;
    }

    /**
     * Exact string match against recorded paths, so the caller must build the path the same way
     * getCachePath does.
     */
    public boolean checkExist(String filePath) {
        return CACHED_MUSICS.contains(filePath);
    }

    private boolean isInCacheDir(String filePath) {
        try {
            // Canonical paths resolve ".." and links. The trailing separator stops a sibling
            // folder such as "solnonor_music_download2" from passing the prefix test.
            String base = new File(getCachePath(null, null)).getCanonicalPath() + File.separator;
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If either path cannot be resolved, the file is treated as outside the folder.
            return false;
        }
    }

    public void addMusic(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            // Paths are not checked for duplicates, so a scanned file that is also downloaded
            // again appears twice in the list.
            CACHED_MUSICS.add(filePath);
        }
    }

    /**
     * 多文件队列下载
     *
     * @param musics
     */
    public void downloadFiles(List<MusicBean> musics, FileDownloadCallBack fileDownloadCallBack) {
        // Replaces the listener field on each call; completed() compares against it, so tasks from
        // an earlier call no longer trigger the callback.
        fileDownloadListener = getFileDownloadListener(fileDownloadCallBack);

        //建立下载任务组包
        List<BaseDownloadTask> tasks = new ArrayList<BaseDownloadTask>();
        for (MusicBean musicBean : musics) {
            String filePath = getCachePath(null, musicBean.getName());
            // An item whose name resolves outside the cache folder, for example one containing
            // "../", is skipped and logged.
            if (!isInCacheDir(filePath)) {
                Log.e(AppConstant.TAG.value + ".music", "音乐文件路径无效:" + musicBean.getName());
                continue;
            }
            // The item's id is stored as an Integer tag on the task; the path is the cache folder
            // plus the item name.
            BaseDownloadTask url = FileDownloader.getImpl().create(musicBean.getPlayUrl()).setPath(filePath).setTag(Integer.valueOf(musicBean.getId()));
            tasks.add(url);
        }
        //创建任务队列
        FileDownloadQueueSet fileQueueSet = new FileDownloadQueueSet(fileDownloadListener);
        //进度回调次数
        fileQueueSet.setCallbackProgressTimes(300);
        //进度回调最小间隔：毫秒
        fileQueueSet.setCallbackProgressMinInterval(400);
        // A failing task is retried up to 3 times before error() is called.
        fileQueueSet.setAutoRetryTimes(3);
        //避免丢帧
        FileDownloader.enableAvoidDropFrame();

        // Starts all tasks in parallel rather than one after another.
        fileQueueSet.downloadTogether(tasks);
        //将任务组包加入队列，开始异步执行，通过FileDownloadListener监听执行情况
        fileQueueSet.start();
    }

    /**
     * Always the listener of the latest downloadFiles call.
     */
    private FileDownloadListener fileDownloadListener;
    //下载监听器
    private FileDownloadListener getFileDownloadListener(final FileDownloadCallBack fileDownloadCallBack) {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.d(AppConstant.TAG.value + ".music", "任务id:" + task.getId() + ",已连接收数据");
            }

            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                Log.d(AppConstant.TAG.value + ".music", "任务id:" + task.getId() + ",准备下载");
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                Log.d(AppConstant.TAG.value + ".music", "任务id:" + task.getId() + ",已连接服务器");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Ignores completions from queues started by earlier calls, since their listener
                // is no longer the current one.
                if (task.getListener() != fileDownloadListener) {
                    //不是本次最新的下载任务
                    return;
                }
                // True when the file was already fully present and no new download took place;
                // both cases still reach the callback.
                boolean reusedOldFile = task.isReusedOldFile();
                Log.d(AppConstant.TAG.value + ".music", "任务id:" + task.getId() + ",下载完成，是否新下载：" + (reusedOldFile ? "否" : "是"));
                if (fileDownloadCallBack != null) {
                    fileDownloadCallBack.callBack(task);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Failed tasks are only logged, so their paths are never recorded.
                Log.e(AppConstant.TAG.value + ".music", "任务id:" + task.getId() + ",下载失败", e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };
    }
}
