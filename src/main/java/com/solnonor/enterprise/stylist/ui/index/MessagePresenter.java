/*
 * Builds a fresh parameter map for each request, encodes it with ParamsUtils and sends it through
 * MessageService, with each Observer receiving its result on the main thread. On a success code,
 * queryList hands the view the Pager as-is, while updateStatus and deleteMessage send the marker
 * strings "update" and "del" so the view can tell which call finished. A non-success code from any
 * call reaches failed with the server's code.
 */
package com.solnonor.enterprise.stylist.ui.index;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.MessageService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Each call posts encoded params and forwards the result to the view on the main thread. Network
 * errors on the list query reach the view as failed(null); other network errors are dropped
 * silently, so the view gets no callback at all.
 */
public class MessagePresenter implements MessageContract.Presenter {

    private MessageService service = ApiManager.create(MessageService.class);
    private MessageContract.View view;

    public MessagePresenter(MessageContract.View view) {
        this.view = view;
    }

    @Override
    public void queryList(int page) {

        HashMap<String,String> params = new HashMap<>();
        // The user id comes from the current login user at the moment of each call.
        params.put("appUserId", CommonResources.getCurrentLoginUser().getCustomerId());
        // The page number is sent as text, so page 1 becomes "1".
        params.put("page",page + "");

        service.queryMessageList(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<Pager<JsonObject>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<Pager<JsonObject>> result) {

                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    view.success(result.getData());
                }else{
                    // Passing the server code, while a network error passes null, lets the view
                    // tell a rejected request from a failed transport.
                    view.failed(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.failed(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateStatus(String ids) {
        HashMap<String,String> params = new HashMap<>();
        // The ids string is sent unchanged, so any joining of several ids is up to the caller.
        params.put("ids", ids);

        service.updateMessage(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> result) {

                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    // Sends a fixed marker instead of response data, because the response body is
                    // not used.
                    view.success("update");
                }else{
                    view.failed(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteMessage(String ids) {

        HashMap<String,String> params = new HashMap<>();
        params.put("ids", ids);

        service.deleteMessage(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> result) {

                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    // "del" marks a finished delete, in the same way "update" marks a finished
                    // status change.
                    view.success("del");
                }else{
                    view.failed(result.getCode());
                }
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
