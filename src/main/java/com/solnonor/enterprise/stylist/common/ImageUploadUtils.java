/*
 * Sends one bitmap as a multipart "file" part to the upload endpoint and returns the response body
 * text. The shared encoded parameters go in the query string.
 */
package com.solnonor.enterprise.stylist.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步上传一张图片（在子线程里调用），返回服务器的原始json（code、data ...），失败返回null
 */
public class ImageUploadUtils {

    /**
     * execute() blocks until the server answers, so this must run off the main thread. Any
     * failure, non-2xx status or missing body yields null.
     */
    public static String upload(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Re-encodes in memory at JPEG quality 90, whatever the bitmap's source was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes.toByteArray()))
                .build();
        HttpUrl.Builder url = HttpUrl.parse(ApiConstant.REQ_BASE_URL + ApiConstant.UPLOAD_URL).newBuilder();
        // Parameters go into the URL query, not the form body; the body carries only the image.
        for (Map.Entry<String, String> entry : ParamsUtils.encoded().entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url.build()).post(body).build();
        // try-with-resources closes the response and releases its connection on every path.
        try (Response response = ApiManager.okHttpClient.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
