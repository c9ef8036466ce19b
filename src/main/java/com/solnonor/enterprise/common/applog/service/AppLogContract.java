/*
 * Records video-viewing sessions in a local database and periodically uploads them to the server.
 * saveLog turns one playback into an AppLog holding a single AppLogItem and stores it through
 * AppLogDBHelper on an io thread, then reports the outcome only through log messages on the main
 * thread. reportAppLog starts a repeating timer. On each tick, if a customer id is present, it
 * reads stored logs, posts the first one as JSON in a form field, and deletes the uploaded item
 * ids from the database only when the server answers with the success code. The dbHelper field is
 * filled by reportAppLog and shared by every tick of its timer.
 */
package com.solnonor.enterprise.common.applog.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.applog.bean.AppLog;
import com.solnonor.enterprise.common.applog.bean.AppLogItem;
import com.solnonor.enterprise.common.applog.dao.AppLogDBHelper;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.player.VideoData;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class AppLogContract {
    /**
     * The app-wide tag with a ".log" suffix, so log-storage and upload messages can be filtered
     * apart from other output.
     */
    private final String TAG = AppConstant.TAG.value + ".log";

    /**
     * Set on the first reportAppLog call and reused by every timer tick; saveLog does not read it
     * and fetches the helper itself.
     */
    private AppLogDBHelper dbHelper;

    /**
     * The timer started by the latest reportAppLog call on any instance (callers make a new one
     * each time); disposed when a newer call starts one.
     */
    private static Disposable reportDisposable;

    /**
     * 存储APP日志
     */
    public void saveLog(final Context context, final VideoData videoData, final long progress) {
        // progress is the played time in milliseconds. The session is taken to end now and to have
        // started progress ms earlier, and the duration is whole seconds. Example: progress 65500
        // at clock time T gives start T-65500, pause T and duration 65.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Any failure while building or storing the record is logged and passed on as
                // onError, so the observer below reports it instead of onNext.
                try {
                    long useEndTime = System.currentTimeMillis();
                    long useStartTime = useEndTime - progress;
                    // Integer division drops the fraction, so any playback shorter than 1000 ms is
                    // stored with duration 0.
                    long duration = progress / 1000;
                    AppLog appLog = new AppLog();
                    appLog.setAppUserId(CommonResources.getCustomerId());

                    AppLogItem appLogItem = new AppLogItem();
                    // AppLogItem holds its fields as text, so numeric values are turned into
                    // strings by concatenation.
                    appLogItem.setBlogId(videoData.getBlogId() + "");
                    appLogItem.setBlogType(videoData.getBolgType() + "");
                    appLogItem.setDuration(duration + "");
                    appLogItem.setIsVideo(videoData.getIsVideo());
                    appLogItem.setPauseTime(useEndTime + "");
                    appLogItem.setStartTime(useStartTime + "");

                    List<AppLogItem> appLogItems = new ArrayList<>();
                    appLogItems.add(appLogItem);
                    appLog.setBrowseBlogLogItemList(appLogItems);
                    // The boolean from produce becomes the single emitted item; false means the
                    // store did not succeed but did not throw.
                    boolean result = AppLogDBHelper.getInstance(context).produce(appLog);
                    e.onNext(result);
                    e.onComplete();
                } catch (Exception exception) {
                    Log.e(TAG, "日志保存失败 ", exception);
                    e.onError(exception);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The database write runs on the io scheduler; only this result logging is
                // delivered on the main thread.
                if (aBoolean) {
                    Log.d(TAG, "视频播放日志已保存");
                } else {
                    Log.e(TAG, "视频播放日志已失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "保存日志存储失败", e);
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "保存日志存储结束");
            }
        });
    }

    /**
     * Retrofit endpoint used by reportAppLog; the whole AppLog travels as JSON in the logStr form
     * field after ParamsUtils.encoded builds the final parameter map.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("staffapp/log/savelog")
        Observable<BackResult<String>> uploadLog(@FieldMap Map<String, String> params);
    }

    /**
     * Each call starts a new timer, replacing any timer from an earlier call; its first tick comes
     * 2 seconds after subscription and then every 60 seconds.
     */
    public void reportAppLog(final Context context) {
        try {
            // Created lazily so later calls and all timer ticks reuse one helper instance.
            if (dbHelper == null) {
                dbHelper = AppLogDBHelper.getInstance(context);
            }
            Observable.interval(2, 60, TimeUnit.SECONDS).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    String appUserId = CommonResources.getCustomerId();
                    // Without a customer id the tick does nothing, and stored logs wait for a
                    // later tick.
                    if (appUserId != null) {
                        // Only the first AppLog returned is uploaded on each tick; any others stay
                        // in the database for later ticks.
                        List<AppLog> appLogList = dbHelper.findByTime(appUserId, System.currentTimeMillis());
                        if (appLogList != null && appLogList.size() > 0) {
                            // Item ids are captured before the request, so a successful upload
                            // deletes exactly the items that were sent, even if new items are
                            // stored while the request is in flight.
                            final Set ids = new HashSet<>();
                            AppLog appLog = appLogList.get(0);
                            List<AppLogItem> appLogItems = appLog.getBrowseBlogLogItemList();
                            for (AppLogItem appLogItem : appLogItems) {
                                ids.add(appLogItem.getId());
                            }
                            HashMap<String, String> formBody = new HashMap<>();
                            formBody.put("logStr", new Gson().toJson(appLog));
                            // The request runs on io, the success message is logged on the main
                            // thread, and then the chain switches back to io so the database
                            // delete does not run on the main thread.
                            ApiManager.create(Service.class).uploadLog(ParamsUtils.encoded(formBody)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<BackResult<String>>() {
                                @Override
                                public void accept(BackResult<String> stringBackResult) throws Exception {
                                    Log.d(TAG, "日志上传网络请求成功");
                                }
                            }).observeOn(Schedulers.io()).flatMap(new Function<BackResult<String>, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(final BackResult<String> backResult) throws Exception {
                                    return Observable.create(new ObservableOnSubscribe<Boolean>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                                            // Rows are deleted only for the success code; any
                                            // other code raises an error and leaves the rows in
                                            // place, so the next tick uploads them again.
                                            if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                                                try {
                                                    // If the delete throws after a successful upload,
                                                    // the rows stay in the database and are sent again
                                                    // on a later tick.
                                                    dbHelper.deleteAll(ids);
                                                    e.onNext(true);
                                                } catch (Exception exception) {
                                                    Log.e(TAG, "日志上传成功，数据库日志删除失败", exception);
                                                    e.onError(new Exception("日志上传成功，数据库日志删除失败:" + exception.getMessage()));
                                                }
                                            } else {
                                                e.onError(new Exception("日志上传失败"));
                                            }
                                        }
                                    });
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Object result) {
                                    Log.d(TAG, "日志上传成功，数据库记录删除成功");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "onError: ", e);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    if (reportDisposable != null && !reportDisposable.isDisposed()) {
                        reportDisposable.dispose();
                    }
                    reportDisposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    // aLong counts ticks from 0, so the first tick is logged as upload 1.
                    Log.d(TAG, "App日志第: " + (aLong + 1) + "次上传");
                }

                @Override
                public void onError(Throwable e) {
                    // An exception thrown inside a tick, for example from findByTime, ends the
                    // timer. No further uploads happen until reportAppLog is called again.
                    Log.e(TAG, "日志上传失败", e);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception exception) {
            // Only failures while setting up the timer arrive here; errors in later ticks go to
            // the onError above.
            Log.e(TAG, "APP日志上传失败", exception);
        }
    }

}
