/*
 * Sends the message-list, mark-status and delete requests through MessageService and reports each
 * outcome to the view. Each request is built as a string map and passed through
 * ParamsUtils.encoded. It runs on the io scheduler and is observed on the Android main thread, so
 * the view callbacks run on the UI thread. A response counts as success only when its code equals
 * AppConstant.BACK_CODE_SUCCESS; otherwise the code, or the error's text, goes to view.failed.
 */
package com.solnonor.enterprise.stylist.ui.message;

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
import java.util.Map;

public class MessagePresenter implements MessageContract.Presenter {
    private MessageContract.View view;
    /**
     * Created once per presenter by ApiManager and shared by all three requests.
     */
    private MessageService service = ApiManager.create(MessageService.class);

    public MessagePresenter(MessageContract.View view) {
        this.view = view;
    }

    /**
     * Requests one page for the current customer id; page 2 is sent as the string "2". On success
     * the view receives the Pager itself.
     */
    @Override
    public void queryList(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appUserId", CommonResources.getCustomerId());
        params.put("page", page + "");
        service.queryMessageList(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<Pager<JsonObject>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<Pager<JsonObject>> br) {
                // Both a non-success server code and a transport error end in view.failed, so the
                // view gets a code string in one case and an exception description in the other.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(br.getCode())) {
                    view.success(br.getData());
                } else {
                    view.failed(br.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.failed(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Marks the given ids, which are sent unchanged under "ids". Success reports the literal
     * "update" so the view can tell it from the other requests, which share the same success
     * callback.
     */
    @Override
    public void updateStatus(String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", ids);
        service.updateMessage(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> br) {
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(br.getCode())) {
                    view.success("update");
                } else {
                    view.failed(br.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.failed(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Deletes the given ids; success reports "del", letting the view separate it from the list
     * Pager and the "update" result.
     */
    @Override
    public void deleteMessage(String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", ids);
        service.deleteMessage(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> br) {
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(br.getCode())) {
                    view.success("del");
                } else {
                    view.failed(br.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.failed(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
