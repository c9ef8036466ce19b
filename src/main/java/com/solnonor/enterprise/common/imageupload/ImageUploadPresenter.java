/*
 * Uploads a batch of image files and reports one combined outcome to a view. uploadImage turns
 * each file into an upload Observable through createObservable. It zips them so the combining
 * function runs once every upload has answered, and folds the answers into a BackResult whose data
 * is the list of returned strings in file order. Work is subscribed on the io scheduler and
 * delivered on the main thread. There, the view's loading state is hidden and either uploadSuccess
 * or failed is called.
 */
package com.solnonor.enterprise.common.imageupload;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.UploadImageResultBean;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploadPresenter {

    /**
     * Created once per presenter and reused for every file in every batch.
     */
    private ImageUploadContract.Api commonService = ApiManager.create(ImageUploadContract.Api.class);

    private ImageUploadContract.View view;

    public ImageUploadPresenter(ImageUploadContract.View view) {
        this.view = view;
    }


    /**
     * 通过rxjava合并多个接口请求
     */
    public void uploadImage(List<File> files) {
        List<Observable<UploadImageResultBean>> observableList = new ArrayList<Observable<UploadImageResultBean>>();
        for (int i = 0; i < files.size(); i++) {
            observableList.add(createObservable(files.get(i)));
        }

        view.showLoading();
        // zip waits for one item from every source; if any request errors, the whole zip errors
        // and onError runs instead. An empty file list gives zip no sources, so it completes at
        // once and only onComplete runs, with neither uploadSuccess nor failed called.
        Observable.zip(observableList, new Function<Object[], BackResult<List<String>>>() {
            @Override
            public BackResult<List<String>> apply(@NonNull Object[] objects) throws Exception {
                BackResult<List<String>> backResult = new BackResult<>();
                backResult.setCode(AppConstant.BACK_CODE_SUCCESS.value);
                List<String> result = new ArrayList<>();
                for (int i = 0; i < objects.length; i++) {
                    UploadImageResultBean bean = (UploadImageResultBean) objects[i];
                    // Stops at the first failed result and marks the whole batch failed. Strings
                    // gathered before it stay in data but are never shown, since onNext passes
                    // data on only for success. Example: results ok, fail, ok give the exception
                    // code and data with one entry.
                    if (AppConstant.BACK_CODE_SUCCESS.value.equals(bean.getCode())) {//只要有一个失败就弹出失败
                        result.add(bean.getData());
                    } else {
                        backResult.setCode(AppConstant.BACK_CODE_EXCEPTION.value);
                        break;
                    }
                }
                backResult.setData(result);
                return backResult;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<List<String>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<List<String>> result) {
                        // On success both onNext and onComplete hide loading, so hiddenLoading is
                        // called twice.
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.uploadSuccess(result.getData());
                        } else {
                            view.failed("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed("");
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });


    }


    private Observable<UploadImageResultBean> createObservable(File file) {
        //利用这种方式才可以生成上传的参数名file
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "image.png",
                RequestBody.create(MediaType.parse("image/png"), file));

        // Only builds the request; it is sent when zip subscribes to it.
        return commonService.upload(part, ParamsUtils.encoded());

    }
}
