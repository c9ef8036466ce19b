// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push.CloudPushService): registers the
// device and binds it to the signed-in account. There is no push server here: registering gives
// the device an id, and binding or unbinding an account succeeds once the device is registered.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {
    private String mDeviceId;
    private String mAccount;

    public void register(Context context, CommonCallback callback) {
        if (mDeviceId == null) {
            mDeviceId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(mDeviceId);
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (mDeviceId == null) {
            callback.onFailed("-1", "push service not registered");
        } else if (account == null || account.isEmpty()) {
            callback.onFailed("-2", "account is empty");
        } else {
            mAccount = account;
            callback.onSuccess(account);
        }
    }

    public void unbindAccount(CommonCallback callback) {
        if (mDeviceId == null) {
            callback.onFailed("-1", "push service not registered");
        } else {
            mAccount = null;
            callback.onSuccess(mDeviceId);
        }
    }
}
