package com.solnonor.enterprise.stylist.common.qiniu;

import com.solnonor.enterprise.common.model.BackResult;

import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 分块上传大文件（视频）：一块一块传到服务器（key 文件，offset 这一块的位置），
 * 全部传完后合成文件，得到文件在服务器上的地址
 */
public class QiniuContract {

    public interface Api {
        /**
         * 上传一块，返回服务器已收到的字节数
         */
        @POST("qiniu/upload/block")
        Call<BackResult<Long>> uploadBlock(@Body RequestBody block, @QueryMap HashMap<String, String> params);

        /**
         * 合成文件（key、size），返回文件的地址
         */
        @POST("qiniu/upload/file")
        Call<BackResult<String>> makeFile(@QueryMap HashMap<String, String> params);
    }

    public interface View {
        /**
         * @param uploadKey 文件在服务器上的地址
         * @param key       上传的文件
         */
        void fileUploadSuccess(String uploadKey, String key);

        /**
         * @param message 失败的原因，暂停时为 "cancelled by user"
         * @param key     上传的文件
         */
        void fileUploadFail(String message, String key);

        /**
         * @param percent 0 到 1
         */
        void progressChange(String key, double percent);
    }
}
