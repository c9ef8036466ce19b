/*
 * Does the publish screen's network work: it loads the sub-categories of a base category, saves or
 * updates a work, and uploads a batch of images. Each call shows the view's loading indicator,
 * runs the request on the io scheduler and delivers the result on the Android main thread. There
 * it hides the indicator and reports through view.success, view.uploadSuccess or view.failed. A
 * response counts as success only when its code equals AppConstant.BACK_CODE_SUCCESS. Both
 * services are created once in the constructor and reused. onSubscribe ignores its Disposable, so
 * a request runs to its end once started.
 */
package com.solnonor.enterprise.stylist.ui.works.publish;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.CommonService;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.WorksService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WorksPublihPresenter implements WorksPublishContract.Presenter {

    private static final String TAG = "WorksPublihPresenter";
    private WorksService worksService;
    private CommonService commonService;
    private WorksPublishContract.View view;

    public WorksPublihPresenter(WorksPublishContract.View view) {
        worksService = ApiManager.create(WorksService.class);
        commonService = ApiManager.create(CommonService.class);
        this.view = view;
    }

    @Override
    public void queryWorksCategory(String id) {
        HashMap<String, String> map = new HashMap();
        // The request carries only baseCategoryId, encoded by ParamsUtils the same way as the
        // other calls here.
        map.put("baseCategoryId", id);
        view.showLoading();
        worksService.queryWorksCategory(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<List<Map<String, String>>>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<List<Map<String, String>>> result) {
                        view.hiddenLoading();
                        if (!AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.failed(null);
                        } else {
                            view.success(result.getData());
                        }
                    }
                });
    }

    @Override
    public void saveOrUpdateWorks(Map<String, String> param) {
        HashMap<String, String> map = new HashMap<>();
        // The whole map becomes one JSON string sent under the single field worksInfo; for example
        // {name=a} is sent as worksInfo={"name":"a"}.
        String worksInfo = GsonUtils.toJson(param);
        map.put("worksInfo", worksInfo);
        view.showLoading();
        worksService.saveOrUpdateWorks(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        view.hiddenLoading();
                        if (!AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.failed(null);
                        } else {
                            // Uses the same success callback as queryWorksCategory, but here the
                            // payload is a String.
                            view.success(result.getData());
                        }
                    }
                });
    }

    @Override
    public void uploadImage(List<File> param) {
        //可观察者的集合
        List<Observable<BackResult<String>>> observableList = new ArrayList<>();
        // There is one upload per file, in list order, so the zipped results line up with param.
        for (int i = 0; i < param.size(); i++) {
            observableList.add(createObservable(param.get(i)));
        }
        //现在开始合并 所有请求
        view.showLoading();
        // zip waits for one result from every upload and combines them in list order; if any
        // upload errors, the whole zip errors and onError reports failure. With an empty file
        // list, zip emits nothing and completes at once, so only hiddenLoading runs.
        Observable.zip(observableList, new Function<Object[], BackResult<List<String>>>() {
            @Override
            public BackResult<List<String>> apply(@NonNull Object[] objects) throws Exception {
                // The result starts as success and is downgraded on the first non-success item.
                // Example: with three uploads where the second returns an error code, the result
                // is BACK_CODE_EXCEPTION and its data holds only the first item, because the loop
                // stops before adding the rest.
                BackResult<List<String>> result = new BackResult<>();
                result.setCode(AppConstant.BACK_CODE_SUCCESS.value);
                List<String> resultData = new ArrayList<>();
                for (int i = 0; i < objects.length; i++) {
                    BackResult<String> temp = (BackResult<String>) objects[i];
                    if (!AppConstant.BACK_CODE_SUCCESS.value.equals(temp.getCode())) {
                        result.setCode(AppConstant.BACK_CODE_EXCEPTION.value);
                        break;
                    }
                    resultData.add(temp.getData());
                }
                result.setData(resultData);
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<List<String>>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed("");
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<List<String>> result) {
                        // getData() cannot be null here because apply always sets a list, even
                        // when it stops early.
                        LogUtils.e(TAG, "onNext:" + result.getCode() + "--" + result.getData().size() + "---" + result.getData());
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            // Hands back the uploaded data strings in the same order as the files
                            // passed to uploadImage.
                            view.uploadSuccess(result.getData());
                        } else {
                            view.failed("");
                        }
                    }
                });
    }

    private Observable<BackResult<String>> createObservable(File file) {
        // Every file is sent as a multipart part named "file" with the fixed name image.png and
        // the type image/png, whatever its real format.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", "image.png", requestFile);
        return commonService.upload(body,
                ParamsUtils.encoded());
    }
}
