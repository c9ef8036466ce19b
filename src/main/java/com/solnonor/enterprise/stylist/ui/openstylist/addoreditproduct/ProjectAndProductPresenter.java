/*
 * Sends add-or-edit requests for a project or a product to the server and reports the result to
 * the view. Each method puts the payload and the type into a map and encodes it with ParamsUtils.
 * It shows loading, runs the call on an IO thread and delivers callbacks on the main thread. On a
 * reply the view gets the result code, and on an error it gets a failure with a null message.
 * Loading is hidden in every terminal callback, so on success it is hidden twice, once in onNext
 * and again in onComplete.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import android.content.Context;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.PeojectAndProductService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * @Desc 添加完成或者编辑完成操作
 */
public class ProjectAndProductPresenter implements ProjectAndProductContract.Presenter {

    private Context context;
    private ProjectAndProductContract.View view;
    /**
     * Built once per presenter and shared by both request methods.
     */
    private PeojectAndProductService service= ApiManager.create(PeojectAndProductService.class);

    public ProjectAndProductPresenter(Context context, ProjectAndProductContract.View view){
        this.context=context;
        this.view=view;
    }


    @Override
    public void addOrEditProject(String data, String type) {
        // The project payload goes under "project", and type is passed through unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("project", data);
        params.put("type", type);
        view.showLoading();
        service.peojectOperation(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    // The Disposable is not stored, so nothing in this class ends the subscription
                    // once it starts.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

            @Override
            public void onNext(BackResult<String> value) {
                view.hiddenLoading();
                // A null reply still hides loading but calls neither the success nor the failure
                // callback on the view.
                if (value != null) {
                    view.successAddOrEditProject(value.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                // The message is always null here, so the view must supply its own failure text.
                view.failedAddOrEditProject(null);
            }

            @Override
            public void onComplete() {
                // On success this runs after onNext, so hiddenLoading is called a second time.
                view.hiddenLoading();
            }
        });
    }

    @Override
    public void addOrEditProduct(String data, String type) {
        HashMap<String, String> params = new HashMap<>();
        // Same flow as addOrEditProject, but the payload key is "item" instead of "project".
        params.put("item", data);
        params.put("type", type);
        view.showLoading();
        service.productOperation(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> value) {
                        view.hiddenLoading();
                        if (value != null) {
                            view.successAddOrEditProduct(value.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedAddOrEditProduct(null);

                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();

                    }
                });

    }
}
