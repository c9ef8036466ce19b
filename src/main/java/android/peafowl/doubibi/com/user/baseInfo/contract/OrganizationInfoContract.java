/*
 * Uploads one image as a multipart part to showbeautiful/upload and gets back a string. The view's
 * success callback takes that path along with a type string.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public class OrganizationInfoContract {

    public interface View extends BaseView {
        void imageUploadSuccess(String path, String type);
        void imageUploadFailed();
    }

    public interface Service {
        @Multipart
        @POST("showbeautiful/upload")
        Observable<BackResult<String>> upload(@Part MultipartBody.Part filePart, @QueryMap HashMap<String, String> filenameAndToken);
    }
}
