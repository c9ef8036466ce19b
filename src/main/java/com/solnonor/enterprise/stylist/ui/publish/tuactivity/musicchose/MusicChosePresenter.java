/*
 * Requests music tags and tag-filtered music pages from MusicService and passes the outcome to
 * MusicContract.View. Each call puts its form fields into a HashMap, encodes it with
 * ParamsUtils.encoded, runs the request on the io scheduler and delivers on the Android main
 * thread. A reply whose code equals AppConstant.BACK_CODE_SUCCESS goes to the matching success
 * callback, any other code to the failure callback, and a transport error to view.failed. The two
 * queries show the loader before the request and hide it in onNext, onError and onComplete;
 * updateUseCount shows no loader and ignores its reply.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 音乐page
 *
 */
public class MusicChosePresenter implements MusicContract.Presenter {


    private Context context;
    private MusicContract.View view;
    /**
     * Retrofit service built by ApiManager when the presenter is created.
     */
    private MusicService mMusicService = ApiManager.create(MusicService.class);

    public MusicChosePresenter(Context context, MusicContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void queryMusicType() {
        // hiddenLoading can run twice for one reply, once from onNext and again from onComplete.
        view.showLoading();
        // The tag request sends an empty field map into the encoder.
        HashMap<String, String> dataMap = new HashMap<>();
        mMusicService.queryMusicType(ParamsUtils.encoded(dataMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<MusicTypeListBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<MusicTypeListBean> backResult) {
                        view.hiddenLoading();
                        // Only an exact match with BACK_CODE_SUCCESS counts as success; the data
                        // goes to successMusicType without further checks.
                        if (backResult.getCode().equals(AppConstant.BACK_CODE_SUCCESS.value)) {
                            view.successMusicType(backResult.getData());
                        } else {
                            view.failedMusicType(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // failed receives null, not the error message.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryMusicTypeList(@NonNull String styleType, String musicTagId, int pageSize, int pageNo) {
        // styleType: 1 场景, 0 风格
        // musicTagId: 场景/风格类型, 为空或 -1 时不传
        // pageSize: 每页数据数量
        // pageNo: 请求页码
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("styleType", styleType);
        // Worked example: musicTagId "-1" with pageSize 10 and pageNo 2 sends styleType,
        // pageSize=10 and pageNo=2 with no musicTagId; "7" would add musicTagId=7, and null or
        // empty is omitted like "-1".
        if (!TextUtils.isEmpty(musicTagId) && !"-1".equals(musicTagId))
            dataMap.put("musicTagId", musicTagId);
        dataMap.put("pageSize", String.valueOf(pageSize));
        dataMap.put("pageNo", String.valueOf(pageNo));
        // The loader is shown only after the field map is built, just before the request.
        view.showLoading();
        mMusicService.queryMusicTypeList(ParamsUtils.encoded(dataMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<MusicBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<MusicBean>> backResult) {
                        view.hiddenLoading();
                        if (backResult.getCode().equals(AppConstant.BACK_CODE_SUCCESS.value)) {
                            view.successMusicTypeList(backResult.getData());
                        } else {
                            view.failedMusicTypeList(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });

    }

    /**
     * Fire-and-forget: sends musicId and ignores every reply and error, with no loader.
     */
    @Override
    public void updateUseCount(String musicId) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("musicId", musicId);
        mMusicService.updateUseCount(ParamsUtils.encoded(dataMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Object> backResult) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
