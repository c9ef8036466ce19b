/*
 * Makes sure each request sent through this OkHttp interceptor carries a current new-order verify
 * code inside its encrypted "bodyData" query parameter. The code is kept in CommonResources. If no
 * code is stored yet, intercept fetches one first and sends a rewritten request. Otherwise it
 * sends the original request, reads the body and checks the "backData" code; on
 * BACK_CODE_CHECKERROR it refreshes the code and resends. A body that is not plain JSON is
 * unwrapped and DES-decrypted. In that case a sticky ForbidLogout event is posted when a customer
 * is logged in and the code is BACK_CODE_FORBIDLOGIN. getNeworderVcode does the refresh: it stores
 * the new code, then decrypts bodyData, replaces its accessToken and encrypts it again.
 */
package com.solnonor.enterprise.common.network.Interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.eventbus.ForbidLogout;
import com.solnonor.enterprise.common.network.NewOrderTokenApiManager;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:新订单专用重新请求验证码
 */

public class NewOrderVcodeInterceptor implements Interceptor {
    private static final String TAG = "VcodeInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");



    /**
     * One static Gson is shared by every call; Gson instances are thread-safe, so concurrent
     * requests can use it together.
     */
    private static final Gson gson = new Gson();
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response;
        Request request;
        // An empty stored code means no code is known yet, so one is fetched before sending. That
        // response is returned without the expiry check below, so this path refreshes at most
        // once.
        if (TextUtils.isEmpty(CommonResources.getNewOrderVerifyCode())) {
            //原始请求有accessToken的问题，需要做出调整。
            request = getNeworderVcode(originalRequest);
            return chain.proceed(request);
        } else {
            response = chain.proceed(originalRequest);
        }

        //获取返回信息，判断是否为accessToken过期
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // The whole body is buffered so it can be inspected here and still handed back to the
        // caller.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        //获取返回值
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        // Reading a clone leaves the buffered bytes in place, so the response that is returned
        // still has its full body.
        String bodyString = buffer.clone().readString(charset);
        try {
            // A parse failure, or an empty body or missing backData that makes the following lines
            // throw, sends control to the catch block, which treats the body as encrypted.
            Map<String,Map> returnMap = gson.fromJson(bodyString, new HashMap<String,Map>().getClass());
            Map<String, Object> backData = returnMap.get("backData");
            if (AppConstant.BACK_CODE_CHECKERROR.value.equals(backData.get("code"))) {
                //如果accessToken过期，那么需要执行对应的方法，这边是刷新token
                request = getNeworderVcode(originalRequest);
                // The first response is closed before the retry so its connection is released; the
                // retried response is returned as is.
                response.body().close();
                return chain.proceed(request);
            } else {
                return response;
            }
        } catch (Exception e) {
            // Fewer than two characters cannot hold the wrapper stripped below, so for example a
            // one-character body is returned untouched.
            if (bodyString.length() < 2)
                return response;
            // Drops the first and last characters; for example the 6-character body "AB12" becomes
            // the 4 characters AB12. Exceptions thrown from here on are not caught and propagate
            // out of intercept.
            bodyString=bodyString.substring(1,bodyString.length()-1);
            bodyString = DesUtil.decryptDES(bodyString, DesUtil.key);
            if(TextUtils.isEmpty(bodyString))
                return response;
            Map<String,Map> returnMap = gson.fromJson(bodyString, new HashMap<String,Map>().getClass());
            Map<String, Object> backData = returnMap.get("backData");
            //处理闪退问题，退出登录时有网络请求的操作，时序发生异常时，对象已经清空，会出现此种问题。
            if (!TextUtils.isEmpty(CommonResources.getCustomerId())&&AppConstant.BACK_CODE_FORBIDLOGIN.value.equals(backData.get("code"))) {
                EventBus.getDefault().postSticky(ForbidLogout.getIntance());
            }
            return response;
        }
    }
    public Request getNeworderVcode(Request originalRequest){
        try {
            // Cleared first, so if the refresh throws, the stored code stays empty and the next
            // intercept call tries again.
            CommonResources.setNewOrderVerifyCode("");
            HashMap<String, String> hashMap = new HashMap<>();
            // Runs synchronously on the calling thread, sending an empty parameter map.
            String bodyCode = NewOrderTokenApiManager.newOrderTokenService.refreshNewOrderVcode(ParamsUtils.newOrderEncoded(hashMap)).execute().body();
            //解密
            bodyCode=   DesUtil.decryptDES(bodyCode,DesUtil.key);
            HashMap<String,Map> returnMap = gson.fromJson(bodyCode, new HashMap<String,Map>().getClass());
            Map<String, Object> backData = returnMap.get("backData");
            // Only the string "6000" stores the new value. Gson reads untyped JSON numbers as
            // Double, so a numeric 6000 would not match.
            if("6000".equals(backData .get("code"))  ){
                CommonResources.setNewOrderVerifyCode((String) backData .get("data"));
            }
            //重新拼接查询参数
            HttpUrl httpUrl = originalRequest.url();
            Map<String,String> bodyMap=GsonUtils.jsonStrToMap(DesUtil.decryptDES(httpUrl.queryParameter("bodyData"),DesUtil.key));
            //校验token并修改
            Iterator<String> bodyKeys = bodyMap.keySet().iterator();
            while (bodyKeys.hasNext()){
                String key=bodyKeys.next();
                if("accessToken".equals(key)){
                    bodyMap.put("accessToken",CommonResources.getNewOrderVerifyCode());
                    break;
                }
            }
            //重新加密并构建新的url
            HttpUrl.Builder httpUrlBuild = httpUrl.newBuilder().scheme(httpUrl.scheme()).host(httpUrl.host())
                    .removeAllQueryParameters("bodyData").addQueryParameter("bodyData", DesUtil.encryptDES(GsonUtils.toJson(bodyMap), DesUtil.key));
            // Method, body and headers are kept, and only bodyData changes: it is removed and
            // re-added, not appended, holding the re-encrypted map.
            return  originalRequest.newBuilder().method(originalRequest.method(), originalRequest.body()).url(httpUrlBuild.build()).build();
        } catch (IOException e) {
            // Only IOException is caught here. When it occurs, the original request is returned
            // unchanged.
            LogUtils.e(TAG,"vcode获取失败："+e.toString());
        }
        return originalRequest;
    }
}
