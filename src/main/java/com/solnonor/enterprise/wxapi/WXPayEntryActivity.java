/*
 * Receives WeChat payment results. onCreate and onNewIntent hand each incoming intent to the SDK's
 * IWXAPI, which calls back onResp on this handler. onResp turns the response's error code into a
 * PayMentEvent on the default EventBus and closes the activity, so subscribers learn the outcome
 * through the event.
 */
package com.solnonor.enterprise.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.stylist.common.eventbus.PayMentEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // Created once in onCreate; onNewIntent relies on it already existing.
        api = WXAPIFactory.createWXAPI(this, AppConstant.WX_APP_KEY.value);
        api.handleIntent(getIntent(), this);
	    LogUtils.e(TAG, "onCreate: onCreate" );
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent keeps getIntent() current for a reused instance before the new intent is
        // parsed.
        setIntent(intent);
        api.handleIntent(intent, this);
        LogUtils.e(TAG, "onNewIntent: onNewIntent" );
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
            // Three outcomes: -2, 0 and every other code each post an event with a different
            // second argument, while the first argument is the same for all.
            if(resp.errCode == -2){
                EventBus.getDefault().post(new PayMentEvent(594, 101));
            }else if(resp.errCode == 0){
                EventBus.getDefault().post(new PayMentEvent(594, 650));
            }else{
                EventBus.getDefault().post(new PayMentEvent(594, 367));
            }
            finish();

    }
}
