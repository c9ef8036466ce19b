/*
 * OkHttp interceptor that keeps the shared request code valid. If none is stored, it fetches one
 * and sends the request with it. Otherwise it sends the request and reads the reply: a check-error
 * code triggers one refetch and resend, and a forbidden-login code for a signed-in user posts a
 * sticky event. refreshVcode stores the code in CommonResources, and withVcode writes it,
 * encrypted, into the query string and any form body.
 */
package com.solnonor.enterprise.common.network.Interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.eventbus.ForbidLogout;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.TokenApiManager;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Description:请求验证码（vcode）：没有时先获取，服务端返回验证失败时重新获取并重发请求
 */

public class VcodeInterceptor implements Interceptor {
    private static final String TAG = "VcodeInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final Gson gson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Refetching only when the stored code is empty avoids an extra call per request. If the
        // fetch fails, the request is sent unchanged below.
        if (TextUtils.isEmpty(CommonResources.getVerifyCode()) && refreshVcode()) {
            // The resent reply is returned without being checked.
            return chain.proceed(withVcode(originalRequest));
        }
        Response response = chain.proceed(originalRequest);

        //获取返回信息，判断是否为vcode验证失败
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        MediaType contentType = responseBody.contentType();
        // Falls back to UTF-8 when the reply declares no charset or has no content type.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        // peekBody reads a copy, so the real body can still be read by the caller.
        String bodyString = response.peekBody(Long.MAX_VALUE).source().readString(charset);
        try {
            // A non-JSON reply throws here and is caught below, which logs it and returns the
            // reply unchanged.
            BackResult<?> backResult = gson.fromJson(bodyString, BackResult.class);
            if (backResult == null) {
                return response;
            }
            // Retries only once: the resent reply is returned directly, so a second check error
            // cannot cause a loop.
            if (AppConstant.BACK_CODE_CHECKERROR.value.equals(backResult.getCode()) && refreshVcode()) {
                // The first reply is closed before it is discarded, so its connection is freed.
                responseBody.close();
                return chain.proceed(withVcode(originalRequest));
            }
            //处理闪退问题，退出登录时有网络请求的操作，时序发生异常时，对象已经清空
            if (!TextUtils.isEmpty(CommonResources.getCustomerId()) && AppConstant.BACK_CODE_FORBIDLOGIN.value.equals(backResult.getCode())) {
                // Sticky, so a subscriber that registers after this post still receives the event.
                EventBus.getDefault().postSticky(ForbidLogout.getIntance());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "返回数据解析失败：" + e.toString());
        }
        return response;
    }

    /**
     * 获取新的 vcode 并保存
     */
    private boolean refreshVcode() {
        try {
            // Cleared first, so a failed fetch leaves the code empty and the next request tries to
            // fetch it again through the first branch.
            CommonResources.setVerifyCode("");
            // A synchronous call on the interceptor's thread; the original request waits until it
            // finishes.
            BackResult<String> result = TokenApiManager.tokenService.refreshVcode(ParamsUtils.encoded()).execute().body();
            if (result != null && AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                CommonResources.setVerifyCode(result.getData());
                return true;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "vcode获取失败：" + e.toString());
        }
        // Also reached for a null reply or a non-success code, in which case the stored code stays
        // empty.
        return false;
    }

    /**
     * 用新的 vcode 替换请求参数（查询参数与表单字段）中的 vcode
     */
    private Request withVcode(Request request) {
        // Encrypted on each call from the stored plain code.
        String vcode = DesUtil.encryptDES(CommonResources.getVerifyCode(), DesUtil.key);
        Request.Builder builder = request.newBuilder()
                .url(request.url().newBuilder().setQueryParameter("vcode", vcode).build());
        RequestBody body = request.body();
        // Only form bodies are rewritten; other body types get the new code in the query string
        // alone.
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                if (!"vcode".equals(form.name(i))) {
                    // Copying the encoded pairs avoids encoding them twice. For example,
                    // a=1&vcode=old becomes a=1&vcode=new.
                    formBuilder.addEncoded(form.encodedName(i), form.encodedValue(i));
                }
            }
            builder.method(request.method(), formBuilder.add("vcode", vcode).build());
        }
        return builder.build();
    }
}
