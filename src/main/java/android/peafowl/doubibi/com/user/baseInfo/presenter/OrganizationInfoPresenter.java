/*
 * Uploads an image file and reports the result to an OrganizationInfoContract.View. The
 * constructor builds the service through ApiManager.create and keeps the view, and uploadImage
 * sends the request on an IO thread and calls the view back on the Android main thread.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.contract.OrganizationInfoContract;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrganizationInfoPresenter {

    private OrganizationInfoContract.View  view;
    private OrganizationInfoContract.Service service;

    public OrganizationInfoPresenter(OrganizationInfoContract.View view) {
        this.service= ApiManager.create(OrganizationInfoContract.Service.class);
        this.view=view;
    }

    /**
     * The type string is final so the anonymous observer can capture it. It is handed back
     * unchanged with the response data, so the view receives the same tag it supplied.
     */
    public void uploadImage(File file, final String type){
        //封装图片
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "image.png", RequestBody.create(MediaType.parse("image/png"), file));
        //封装其他参数
        HashMap<String, String> map = ParamsUtils.encoded();
        // The part is hard-coded as image.png with type image/png, so any file is sent under that
        // name and type. The extra form fields come from the no-argument ParamsUtils.encoded().
        service.upload(part,map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> backResult) {
                if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                    view.imageUploadSuccess(backResult.getData(),type);
                }else{
                    // A non-success code and a transport error both call failed(null), so the view
                    // cannot tell them apart by the argument.
                    view.failed(null);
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

}
