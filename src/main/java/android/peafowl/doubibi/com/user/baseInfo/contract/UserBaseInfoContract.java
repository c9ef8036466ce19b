/*
 * Backs a user base-info screen. It sends SMS codes, uploads an image, updates the profile, loads
 * the personal and interest tag lists, and fetches the base info as a NewUserBaseInfoBean. Each
 * call returns an RxJava Observable of BackResult, and all the maps go out as URL query
 * parameters. The view has one callback per outcome, plus a single failure callback for the
 * upload.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import android.peafowl.doubibi.com.user.baseInfo.bean.NewUserBaseInfoBean;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.view.tagview.TagBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public class UserBaseInfoContract {

    public interface View extends BaseView {
        void successVerify(BackResult bean);
        void imageUploadSuccess(String path);
        void imageUploadFailed();
        void successUpdateUserInfo(BackResult<Map<String,String>> isSuccess);

        void successPersonalTags(ArrayList<TagBean> personalTags);
        void successInterestTags(ArrayList<TagBean> interestTags);
    }

    public interface Service {
        /**
         * Declared with a raw BackResult, so the payload type is not checked, and successVerify
         * likewise receives the raw wrapper.
         */
        @POST("sms/sendverify")
        Observable<BackResult> sendVerify(@QueryMap Map<String, String> verifyWay);

        /**
         * Sends the file as a multipart part, while the extra map still goes into the URL query
         * string.
         */
        @Multipart
        @POST("showbeautiful/upload")
        Observable<BackResult<String>> upload(@Part MultipartBody.Part filePart, @QueryMap HashMap<String, String> filenameAndToken);

        /**
         * The server's reply is a string-to-string map, and the view's successUpdateUserInfo
         * receives it still wrapped in BackResult.
         */
        @POST("staff/update")
        Observable<BackResult<Map<String,String>>> updateUserInfo(@QueryMap Map<String, String> userBaseInfoBean);

        @POST("staff/personaltags")
        Observable<BackResult<ArrayList<TagBean>>> getPersonalTags(@QueryMap Map<String, String> tagsQueryParameter);

        @POST("staff/interesttags")
        Observable<BackResult<ArrayList<TagBean>>> interestTags(@QueryMap Map<String, String> tagsQueryParameter);

        @POST("staff/getbaseinfo")
        Observable<BackResult<NewUserBaseInfoBean>> getUserBaseInfo(@QueryMap Map<String,String> userIdAndToken);
    }
}
