/*
 * Singleton that sets up the IM SDK, keeps the current kit and its user, and handles login and
 * logout. initSDK_Sample must run first: it picks the environment, initializes the SDK with a
 * stored or default app key and sets isInit. Only after that does initIMKit create a kit for a
 * user and attach push listeners and profile callbacks. Both imLogin variants log out the existing
 * kit, rebuild the kit when the user changes, and log in with one fixed digest password. On error
 * code 1, the one-argument variant registers the user through a backend POST and then logs in
 * again.
 */
package android.peafowl.doubibi.com.user.common.im;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.tcms.env.EnvManager;
import com.alibaba.tcms.env.TcmsEnvType;
import com.alibaba.tcms.env.YWEnvManager;
import com.alibaba.tcms.env.YWEnvType;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class MessageLoginHelper {

    public static final String APP_KEY = "YOUR_APP_KEY";
    private static final String TAG = "MessageLoginHelper";

    /**
     * The seed is passed through DigestUtil "MD5" twice, once at class load. The same value serves
     * as the password for every user id.
     */
    private static final String IM_PASSWORD = DigestUtil.encode(
            DigestUtil.encode("YOUR_IM_PASSWORD_SEED", "MD5"), "MD5");
    /**
     * Starts as ONLINE and is overwritten from YWEnvManager in initSDK_Sample.
     */
    public static YWEnvType sEnvType = YWEnvType.ONLINE;

    private YWIMKit mIMKit;
    private String mIMKitUserId;
    /**
     * Eager instance created at class load, so getInstance never returns null.
     */
    private static MessageLoginHelper sInstance = new MessageLoginHelper();

    /**
     * Set only in initSDK_Sample for the ONLINE, PRE and TEST environments. It gates both
     * initIMKit and login.
     */
    private boolean isInit = false;
    private Application mApp;

    // 邀请信息&群用户
    private List<Map<YWTribe, YWTribeMember>> mTribeInviteMessages = new ArrayList<Map<YWTribe, YWTribeMember>>();

    public static MessageLoginHelper getInstance() {
        return sInstance;
    }


    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public void setIMKit(YWIMKit IMKit) {
        this.mIMKit = IMKit;
    }

    /**
     * Does nothing while isInit is false, leaving the old kit and user id in place. Otherwise it
     * records userId so imLogin can detect a change of user, and re-attaches the push listeners.
     */
    public void initIMKit(String userId, String appkey) {
        if (isInit) {
            mIMKit = YWAPI.getIMKitInstance(userId, appkey);
            mIMKitUserId = userId;

            addPushMessageListener();
            UserProfileHelper.initProfileCallback();
        }

    }

    /**
     * Starts idle and changes only through setAutoLoginState.
     */
    private YWLoginState mAutoLoginState = YWLoginState.idle;

    public YWLoginState getAutoLoginState() {
        return mAutoLoginState;
    }

    public void setAutoLoginState(YWLoginState autoLoginState) {
        mAutoLoginState = autoLoginState;
    }

    public void initSDK_Sample(Application application) {
        try {
            mApp = application;
            // 动态设置环境
            sEnvType = YWEnvManager.getEnv(mApp);
            // User and app key saved by an earlier auto-login; either may be empty.
            String userId = IMAutoLoginInfoStoreUtil.getLoginUserId();
            String appkey = IMAutoLoginInfoStoreUtil.getAppkey();
            TcmsEnvType envType = EnvManager.getInstance().getCurrentEnvType(mApp);

            // ONLINE and PRE prefer the stored app key and fall back to APP_KEY, while TEST always
            // uses APP_KEY. Any other environment leaves isInit false, so initIMKit and login then
            // do nothing.
            if (envType == TcmsEnvType.ONLINE || envType == TcmsEnvType.PRE) {
                isInit = true;
                if (TextUtils.isEmpty(appkey)) {
                    YWAPI.init(mApp, APP_KEY);
                } else {
                    YWAPI.init(mApp, appkey);
                }
            } else if (envType == TcmsEnvType.TEST) {
                isInit = true;
                YWAPI.init(mApp, APP_KEY);
            }

            // Recreates the kit for the previously logged-in user, so it is ready before an
            // explicit login.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appkey)) {
                getInstance().initIMKit(userId, appkey);
            }


            MessageNotificationInitHelper.init();
        } catch (Exception e) {
            Log.e("DDD", "E is " + e.toString());
        }
    }


    public void imLogin(String UserId) {
        // 1.注销
        imLoginOut();
        // 2.初始化
        if (mIMKit == null || !TextUtils.equals(mIMKitUserId, UserId)) {
            initIMKit(UserId, APP_KEY);
        }
        // 3.登录
        if (mIMKit != null && UserId != null && isInit) {
            YWLoginParam loginParam = YWLoginParam.createLoginParam(UserId,
                    IM_PASSWORD);
            // Only when APP_KEY is empty does it set server type 0 and the plain password type.
            if (TextUtils.isEmpty(APP_KEY)) {
                loginParam.setServerType(0);
                loginParam.setPwdType(YWPwdType.pwd);
            }
            mIMKit.getLoginService().login(loginParam, new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    LogUtils.d(TAG, "OpenIM登录成功");
                }

                @Override
                public void onProgress(final int arg0) {
                    LogUtils.d(TAG, "OpenIM正在登录");
                }

                @Override
                public void onError(final int errCode, final String description) {
                    // Error code 1 starts registration, whose success path calls imLogin again.
                    if (1 == errCode) {
                        regUserToOpenIM();
                    }
                    LogUtils.d(TAG, "OpenIM登录失败" + description);
                }
            });
        }
    }

    /**
     * 用给定的 appKey 登录 OpenIM，结果交给调用方的回调
     */
    public void imLogin(String userId, String appKey, IWxCallback callback) {
        imLoginOut();
        if (mIMKit == null || !TextUtils.equals(mIMKitUserId, userId)) {
            initIMKit(userId, appKey);
        }
        // When the SDK is not initialized or userId is null, a non-null callback gets onError(-1,
        // …) instead of silence.
        if (mIMKit != null && userId != null && isInit) {
            mIMKit.getLoginService().login(YWLoginParam.createLoginParam(userId, IM_PASSWORD), callback);
        } else if (callback != null) {
            callback.onError(-1, "OpenIM未初始化");
        }
    }

    /**
     * Sends customer id, user type, avatar URL and nickname, encoded by ParamsUtils. The request
     * runs on the IO scheduler and the result is handled on the Android main thread.
     */
    private void regUserToOpenIM(){
        HashMap<String,String> params = new HashMap<>();
        params.put("customerId", CommonResources.getCustomerId());
        params.put("userType", CommonResources.getUserType());
        params.put("imageUrl", CommonResources.getHeadImageUrl());
        params.put("nickName", CommonResources.getNickName());
        ApiManager.create(AccountService.class)
                .regUserToIM(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            // The login id is the customer id and user type joined by an
                            // underscore, for example customer 123 with type 2 gives "123_2".
                            String userId = CommonResources.getCustomerId() + "_" + CommonResources.getUserType();
                            imLogin(userId);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "OpenIM注册失败" + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Of each pushed batch, only messages with subtype 66 and a custom body whose transparent flag
     * is 1 are parsed as JSON and have their "text" field read. Malformed JSON is skipped without
     * error.
     */
    private IYWP2PPushListener mP2PListener = new IYWP2PPushListener() {

        @Override
        public void onPushMessage(IYWContact userContact, List<YWMessage> messages) {
            int count = messages.size();
            for (int i = 0; i < count; i++) {
                YWMessage message = messages.get(i);
                if (message.getSubType() == 66) {
                    if (message.getMessageBody() instanceof YWCustomMessageBody) {
                        YWCustomMessageBody yWCustomMessageBody = (YWCustomMessageBody) message.getMessageBody();
                        if (yWCustomMessageBody.getTransparentFlag() == 1) {
                            String data = yWCustomMessageBody.getContent();
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                if (jsonObject.has("text")) {
                                    jsonObject.getString("text");
                                }
                            } catch (JSONException exception) {
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Group pushes are received and ignored.
     */
    private IYWTribePushListener mTribeListener = new IYWTribePushListener() {

        @Override
        public void onPushMessage(final YWTribe tribe, final List<YWMessage> messages) {
        }

    };


    private void addPushMessageListener() {
        if (mIMKit == null) {
            return;
        }
        IYWConversationService conversationService = mIMKit.getConversationService();
        // Removing before adding keeps repeated initIMKit calls from registering the same listener
        // twice.
        conversationService.removeP2PPushListener(mP2PListener);
        conversationService.addP2PPushListener(mP2PListener);
        conversationService.removeTribePushListener(mTribeListener);
        conversationService.addTribePushListener(mTribeListener);
    }


    /**
     * Does nothing without a kit, and every logout outcome is ignored.
     */
    public void imLoginOut() {
        if (mIMKit == null) {
            return;
        }
        mIMKit.getLoginService().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
            }

            @Override
            public void onProgress(final int arg0) {
            }

            @Override
            public void onError(final int arg0, final String arg1) {
            }
        });
    }


    public List<Map<YWTribe, YWTribeMember>> getTribeInviteMessages() {
        return mTribeInviteMessages;
    }


    interface AccountService {
        @POST("customer/registerimuser")
        Observable<BackResult<String>> regUserToIM(@QueryMap HashMap<String, String> client);
    }
}
