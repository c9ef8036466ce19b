/*
 * Sends a video address query on an IO thread and delivers the outcome to the view on the main
 * thread. The loading indicator is shown before the request and hidden on every next, error and
 * completion event.
 */
package com.solnonor.enterprise.stylist.ui.discover.newvideourl;

import android.content.Context;
import android.util.Log;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 新视频地址获取
 **/

public class NewVideoUrlPresenter implements NewVideoUrlContract.Presenter{

    private Context context;
    private NewVideoUrlContract.View view;

    public NewVideoUrlPresenter(Context context, NewVideoUrlContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void queryNewVideoUrl(Long timestamp, String p) {
        HashMap<String, String> params = new HashMap<>();

        // String.valueOf on a null Long yields the text "null", so a missing timestamp is still
        // sent as a value.
        params.put("timestamp", String.valueOf(timestamp));
        params.put("p", p);

        view.showLoading();

        NewVideoApiManager
                .sVideoUrlService
                .queryNewVideoUrl(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception only reaches the log; the view receives null instead of a
                        // message.
                        Log.e("NewVideoUrlPresenter", "queryNewVideoUrl failed", e);
                        view.hiddenLoading();
                        view.failedNewVideoUrl(null);
                    }

                    @Override
                    public void onComplete() {
                        // A successful call runs onNext and then onComplete, so hiddenLoading is
                        // called twice and the view must tolerate that.
                        view.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        view.hiddenLoading();

                        // The code is forwarded without a success check, so the view has to
                        // inspect it; the data string is passed in the parameter the contract
                        // names msg.
                        view.successNewVideoUrl(result.getCode(),result.getData());
                    }
                });

    }

}
