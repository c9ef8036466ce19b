/*
 * Declares the upload endpoint and the view callback used by ImageUploadPresenter. Api sends one
 * multipart file part to UPLOAD_URL with extra query parameters and yields the server result as an
 * Observable. View adds uploadSuccess, which receives the uploaded results as strings.
 */
package com.solnonor.enterprise.common.imageupload;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.UploadImageResultBean;
import com.solnonor.enterprise.common.network.ApiConstant;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public class ImageUploadContract {

    public interface Api {
        @Multipart
        @POST(ApiConstant.UPLOAD_URL)
        Observable<UploadImageResultBean> upload(@Part MultipartBody.Part file, @QueryMap HashMap<String, String> params);
    }

    public interface View extends BaseView {
        void uploadSuccess(List<String> data);
    }
}
