// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.login.IYWLoginService): signs a user in and out. There is no messaging server here, so a
// login with a user id and password succeeds at once and is remembered for auto-login.
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

public class IYWLoginService {
    private final String mAppKey;
    private YWLoginState mState = YWLoginState.idle;

    public IYWLoginService(String appKey) {
        mAppKey = appKey;
    }

    public void login(YWLoginParam param, IWxCallback callback) {
        if (param.getUserId() == null || param.getUserId().isEmpty() || param.getPassword() == null) {
            mState = YWLoginState.fail;
            callback.onError(2, "userId or password is empty");
            return;
        }
        mState = YWLoginState.success;
        IMAutoLoginInfoStoreUtil.save(param.getUserId(), mAppKey);
        callback.onSuccess(param.getUserId());
    }

    public void logout(IWxCallback callback) {
        mState = YWLoginState.idle;
        IMAutoLoginInfoStoreUtil.save(null, null);
        callback.onSuccess();
    }
}
